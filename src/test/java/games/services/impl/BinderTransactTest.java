/*
 * Checks the binder plumbing of games.services.impl in process, with the stub itself passed as the
 * IBinder. The Doubler stub answers each transaction by multiplying the sent int by the
 * transaction code. The Proxy writes requests from obtainRequestParcel and sends them either
 * waiting for a reply (transactForResult) or without one (transactVoid). A proxy built with a
 * descriptor other than the stub's is expected to be refused with a SecurityException before the
 * stub runs.
 */
package games.services.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderTransactTest {
    private static final String DESCRIPTOR = "test.Doubler";

    static final class Doubler extends BinderStub {
        int last;

        Doubler() {
            super(DESCRIPTOR);
        }

        @Override
        protected boolean onTransactInternal(int code, Parcel from, Parcel reply, int flags) {
            // Keeps the product in a field so the test can see calls sent by transactVoid, whose
            // reply is never read; for example, code 3 with value 5 gives 15.
            last = from.readInt() * code;
            // The reply is laid out as the no-exception header followed by the product.
            reply.writeNoException();
            reply.writeInt(last);
            return true;
        }
    }

    static final class Proxy extends RemoteProxy {
        Proxy(IBinder binder, String descriptor) {
            super(binder, descriptor);
        }

        int call(int code, int value) throws RemoteException {
            Parcel data = obtainRequestParcel();
            data.writeInt(value);
            // The caller owns the returned reply parcel; the finally block recycles it even when
            // readInt throws.
            Parcel reply = transactForResult(code, data);
            try {
                return reply.readInt();
            } finally {
                reply.recycle();
            }
        }

        void send(int code, int value) throws RemoteException {
            Parcel data = obtainRequestParcel();
            data.writeInt(value);
            transactVoid(code, data);
        }
    }

    @Test
    public void proxyTransactsWithTheStubsToken() throws RemoteException {
        Doubler stub = new Doubler();
        // Asking with the stub's own descriptor is expected to give back the stub itself.
        assertSame(stub, stub.queryLocalInterface(DESCRIPTOR));
        assertEquals(42, new Proxy(stub, DESCRIPTOR).call(2, 21));
        new Proxy(stub, DESCRIPTOR).send(3, 5);
        assertEquals(15, stub.last);
        try {
            new Proxy(stub, "test.Other").call(2, 1);
            fail("a foreign token must be refused");
        } catch (SecurityException expected) {
            // last still being 15 shows the refused call never reached onTransactInternal.
            assertEquals(15, stub.last);
        }
    }
}
