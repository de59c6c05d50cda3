/*
 * Declares a Binder interface with one call, getInstallReferrer, that sends a Bundle and returns a
 * Bundle. asInterface chooses the implementation: the local object the binder returns for the
 * descriptor, if that object implements this interface, or otherwise a proxy that sends the call
 * through InstallReferrerProxy.
 */
package app.referrer.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.referrer.client.InstallReferrerProxy;
import app.referrer.client.ParcelHelper;
import app.referrer.client.RemoteStubBase;

public interface InstallReferrerService extends IInterface {

    Bundle getInstallReferrer(final Bundle referrerData) throws RemoteException;

    abstract class InstallReferrerStub extends RemoteStubBase implements InstallReferrerService {

        /**
         * A null binder gives null. The descriptor queried here must match the token
         * InstallReferrerProxy writes, or local and remote lookups would disagree.
         */
        public static InstallReferrerService asInterface(IBinder binder) {
            if (binder == null)
                return null;

            IInterface iInterface = binder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            if (iInterface instanceof InstallReferrerService)
                return (InstallReferrerService) iInterface;

            return new InstallReferrerServiceProxy(binder);
        }

        public static class InstallReferrerServiceProxy extends InstallReferrerProxy implements InstallReferrerService {

            public InstallReferrerServiceProxy(IBinder binder) {
                super(binder);
            }

            @Override
            public final Bundle getInstallReferrer(Bundle referrerData) throws RemoteException {
                Parcel data = newInterfaceParcel();
                // The Bundle is written after the interface token, so the receiving side reads the
                // token first.
                ParcelHelper.writeBundle(data, referrerData);
                // The reply replaces the request, which transactAndRead has already recycled.
                data = transactAndRead(data);

                Parcel reply = data;
                Bundle result = ParcelHelper.readParcelable(reply, Bundle.CREATOR);
                // Recycled here because transactAndRead hands ownership of the reply to its
                // caller.
                reply.recycle();
                return result;
            }
        }
    }
}
