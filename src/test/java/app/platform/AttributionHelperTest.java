package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import app.attribution.AttributionHelper;
import app.referrer.client.ParcelHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AttributionHelperTest {
    @Test
    public void readsTheInstallReferrerFromThePlayStoreService() {
        // The host's part: the Play Store referrer service answering transaction 1.
        Binder store = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                Bundle args = ParcelHelper.readParcelable(data, Bundle.CREATOR);
                Bundle answer = new Bundle();
                answer.putString("install_referrer", "utm_source=test&pkg=" + args.getString("package_name"));
                reply.writeNoException();
                ParcelHelper.writeBundle(reply, answer);
                return true;
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service),
                service, store);

        AttributionHelper helper = AttributionHelper.getInstance();
        helper.init(app);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(helper.isAttributionReady() && helper.isAttributionValid());
        assertEquals("utm_source=test&pkg=" + app.getPackageName(), helper.getAttributionData());
    }
}
