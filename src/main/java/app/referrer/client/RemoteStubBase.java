package app.referrer.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Local (service) side of the install referrer binder interface: registers itself under the
 * interface descriptor, so asInterface finds it in-process without a proxy.
 */
public abstract class RemoteStubBase extends Binder implements IInterface {

    public RemoteStubBase() {
        attachInterface(this, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
