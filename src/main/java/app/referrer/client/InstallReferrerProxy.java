/*
 * Wraps an IBinder so requests go to it as Binder transactions under one fixed interface
 * descriptor. The call order is fixed: newInterfaceParcel returns a request parcel that already
 * carries the descriptor token, the caller writes its arguments, and transactAndRead sends the
 * request and returns the reply. transactAndRead recycles the request on every path, and the
 * caller owns the reply and must recycle it.
 */
package app.referrer.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InstallReferrerProxy implements IInterface {

    public final IBinder binder;
    public final String descriptor;

    public InstallReferrerProxy(IBinder binder) {
        this.binder = binder;
        this.descriptor = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    public final Parcel newInterfaceParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    public final Parcel transactAndRead(Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Transaction code 1 with flags 0 makes a blocking two-way call; readException then
            // rethrows any exception the remote side wrote into the reply.
            binder.transact(1, parcel, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
        return reply;
    }
}
