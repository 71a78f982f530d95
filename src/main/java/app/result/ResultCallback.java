/*
 * Defines a binder interface that carries one result (an int code and an optional Bundle) across
 * processes, with a stub for the receiving side and a proxy for the sending side. The proxy writes
 * the interface token, the code, a 0/1 presence flag and then the Bundle, and sends the parcel
 * one-way. The stub's onTransact checks the token, reads those fields in the same order and calls
 * onResult. asInterface returns the local object when the binder lives in this process and wraps
 * any other binder in a proxy.
 */
package app.result;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResultCallback extends IInterface {
    void onResult(int codeId, Bundle data);

    abstract class ResultCallbackStub extends Binder implements ResultCallback {

        /**
         * Both ends must agree on this descriptor, because the proxy writes it as the interface
         * token, enforceInterface checks it on arrival, and asInterface uses it to look up a local
         * implementation.
         */
        private static final String DESCRIPTOR = "android.support.v4.os.IResultReceiver";

        static final int TRANSACTION_send = IBinder.FIRST_CALL_TRANSACTION;

        public ResultCallbackStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ResultCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ResultCallback) {
                return (ResultCallback) iin;
            }
            // A binder with no matching local interface belongs to another process, so calls go
            // through a proxy that turns them into transactions.
            return new ResultCallback.ResultCallbackStub.ResultCallbackProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the platform's interface query with the descriptor and runs no callback.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_send:
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    Bundle resultData;
                    // This presence flag must mirror the proxy: 0 means the sender passed null,
                    // and any other value means a parcelled Bundle follows.
                    if ((0 != data.readInt())) {
                        resultData = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        resultData = null;
                    }
                    this.onResult(resultCode, resultData);
                    return true;
                default:
                    // Unknown transaction codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class ResultCallbackProxy implements ResultCallback {
            private IBinder binder;

            ResultCallbackProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public void onResult(int codeId, Bundle data) {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(codeId);
                    if (data != null) {
                        parcel.writeInt(1);
                        data.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    // With FLAG_ONEWAY and a null reply parcel, transact returns without waiting
                    // for the receiver, so nothing is read back.
                    binder.transact(TRANSACTION_send, parcel, null, IBinder.FLAG_ONEWAY);
                } catch (RemoteException e) {
                    // one-way call: a gone remote side has no one to report back to
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    parcel.recycle();
                }
            }
        }
    }
}
