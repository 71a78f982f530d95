/*
 * Tests how a ResultReceiver crosses a parcel: writeToParcel writes a binder and CREATOR builds a
 * new receiver from one. A copy read back from the original's own binder sends to the original,
 * which delivers through its handler. A copy read from a different binder sends through transact,
 * and the original, having no handler, runs the callback at once.
 */
package app.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultReceiverTest {
    final List<String> received = new ArrayList<>();

    ResultReceiver receiver(Handler handler) {
        return new ResultReceiver(handler) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // Records the code, the "k" value and whether the callback ran on the main looper.
                received.add(resultCode + " " + (resultData == null ? null : resultData.getString("k"))
                        + " " + (Looper.myLooper() == Looper.getMainLooper()));
            }
        };
    }

    static ResultReceiver readBack(IBinder binder) {
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(binder);
        parcel.setDataPosition(0);
        ResultReceiver copy = ResultReceiver.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    static IBinder written(ResultReceiver receiver) {
        Parcel parcel = Parcel.obtain();
        receiver.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        IBinder binder = parcel.readStrongBinder();
        parcel.recycle();
        return binder;
    }

    @Test
    public void copyDeliversToOriginalOnItsHandler() {
        ResultReceiver original = receiver(new Handler(Looper.getMainLooper()));
        ResultReceiver copy = readBack(written(original));
        // The copy is another object, yet its sends reach the original's callback.
        assertNotSame(original, copy);
        Bundle data = new Bundle();
        data.putString("k", "v");

        copy.send(7, data);
        // Nothing yet, because delivery was posted to the main looper's handler.
        assertTrue(received.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("7 v true"), received);
    }

    @Test
    public void copyInAnotherProcessDeliversThroughTransactWithoutHandler() {
        // A receiver without a handler; its written binder is the local Binder object.
        final Binder local = (Binder) written(receiver(null));
        // a binder that is not the local one makes the copy parcel its calls
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Forwards every call to the local binder, so each send is parceled as a code and
                // a bundle.
                return local.transact(code, data, reply, flags);
            }
        };
        ResultReceiver copy = readBack(remote);
        Bundle data = new Bundle();
        data.putString("k", "w");
        copy.send(3, data);
        // A null bundle arrives as null.
        copy.send(4, null);
        // Both arrived without idling the looper, since there is no handler to post to; the test
        // thread is the main looper's.
        assertEquals(List.of("3 w true", "4 null true"), received);
    }
}
