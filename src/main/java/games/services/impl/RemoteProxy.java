/*
 * Client-side counterpart of BinderStub: it wraps a remote IBinder and the descriptor string used
 * to label requests. Subclasses call obtainRequestParcel, write their arguments, and then send the
 * Parcel with transactForResult or transactVoid. Both send methods recycle the request Parcel, so
 * it must not be used after sending.
 */
package games.services.impl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    /**
     * The descriptor must match the one the remote BinderStub was built with, because the stub
     * checks it on each ordinary call.
     */
    protected RemoteProxy(IBinder binder, String descriptor) {
        this.remote = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    protected final Parcel obtainRequestParcel() {
        Parcel data = Parcel.obtain();
        // Writing the token first puts it where the stub's enforceInterface reads it on the other
        // side.
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    /**
     * On success, the caller owns the returned reply and must recycle it after reading. The
     * request Parcel is recycled in every case.
     */
    protected final Parcel transactForResult(int what, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(what, data, reply, 0);
            // readException rethrows any exception the remote side wrote into the reply, so a
            // reply that comes back is known to hold a normal result. A flags value of 0 makes the
            // call wait for that reply.
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            // On failure the reply is recycled here, because the caller never receives it.
            reply.recycle();
            throw e;
        } finally {
            // Runs on both success and failure, so the request Parcel must not be reused once
            // passed in.
            data.recycle();
        }
    }

    /**
     * For calls without a return value: remote exceptions still surface through readException, and
     * both Parcels are recycled before the method returns or throws.
     */
    protected final void transactVoid(int what, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(what, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
