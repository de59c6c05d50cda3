package app.platform;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import app.referrer.client.ParcelHelper;
import app.referrer.service.InstallReferrerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerServiceTest {
    @Test
    public void proxyReadsTheReferrerBundleFromTheService() throws Exception {
        // The Play Store side: answers transaction 1 with a referrer bundle.
        Binder store = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                Bundle answer = new Bundle();
                answer.putString("install_referrer", "utm_source=test");
                reply.writeNoException();
                ParcelHelper.writeBundle(reply, answer);
                return code == 1;
            }
        };
        Bundle referrer = InstallReferrerService.InstallReferrerStub.asInterface(store)
                .getInstallReferrer(new Bundle());
        assertEquals("utm_source=test", referrer.getString("install_referrer"));
    }
}
