/*
 * Server-side base for a Binder interface: the object registers itself under a descriptor string
 * and serves incoming transactions. Each incoming call goes through onTransact, which lets the
 * platform Binder handle system codes and checks the interface token on ordinary ones. It then
 * hands the call to onTransactInternal, which subclasses override to decode the request and write
 * the reply.
 */
package games.services.impl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    /**
     * attachInterface lets queryLocalInterface return this same object for a matching descriptor,
     * so callers in the same process can skip Parcel marshalling.
     */
    protected BinderStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel from, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        // Codes above LAST_CALL_TRANSACTION are reserved for platform transactions, such as
        // interface queries, so the base Binder handles them first.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            handled = super.onTransact(code, from, reply, flags);
        } else {
            // The client's Parcel must start with the token that RemoteProxy.obtainRequestParcel
            // writes; a mismatched descriptor makes enforceInterface throw before any argument is
            // read.
            from.enforceInterface(this.getInterfaceDescriptor());
            handled = false;
        }
        // Short-circuit OR: onTransactInternal is reached only when the base class did not handle
        // the code, which includes every ordinary code because handled is false on that path.
        return handled || this.onTransactInternal(code, from, reply, flags);
    }

    protected boolean onTransactInternal(int code, Parcel from, Parcel reply, int flags) {
        throw null;
    }
}
