/*
 * Delivers a result code and Bundle back to the object that created the receiver, even after it
 * has been parcelled into another process. An instance made with the public constructor delivers
 * locally, calling onReceiveResult directly or through its handler. writeToParcel gives such an
 * instance a LocalCallback stub and writes that binder. An instance read from a parcel holds a
 * proxy instead, so send travels over binder to the stub, which then calls onReceiveResult on the
 * instance that was written.
 */
package app.result;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

public class ResultReceiver implements Parcelable {
    public static final Parcelable.Creator<ResultReceiver> CREATOR = new Parcelable.Creator<ResultReceiver>() {

        @Override
        public ResultReceiver createFromParcel(Parcel parcel) {
            return new ResultReceiver(parcel);
        }

        @Override
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };
    /**
     * True only for instances built by the public constructor; it decides whether send delivers
     * locally or forwards over binder.
     */
    final boolean oneWay;
    final Handler handler;
    /**
     * In an instance read from a parcel this is the remote proxy; in a locally built instance it
     * stays null until the first writeToParcel.
     */
    ResultCallback callback;

    /**
     * A receiver made here delivers its own results; with a handler they run on its thread.
     */
    public ResultReceiver(Handler handler) {
        oneWay = true;
        this.handler = handler;
    }

    ResultReceiver(Parcel parcel) {
        oneWay = false;
        handler = null;
        // When the parcel holds a null binder, asInterface returns null and send then does
        // nothing.
        callback = ResultCallback.ResultCallbackStub.asInterface(parcel.readStrongBinder());
    }

    /**
     * Delivers a result: the original runs onReceiveResult itself, a copy read from a parcel
     * hands it over its binder to the original.
     */
    public void send(int resultCode, Bundle resultData) {
        if (oneWay) {
            if (handler != null) {
                handler.post(new ResultDelivery(resultCode, resultData));
            } else {
                onReceiveResult(resultCode, resultData);
            }
            return;
        }

        if (callback != null) {
            callback.onResult(resultCode, resultData);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Does nothing here; subclasses override it to handle results, which run on the handler's
     * thread when a handler was given.
     */
    protected void onReceiveResult(int resultCode, Bundle resultData) {

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Locking on the receiver means concurrent writes create one LocalCallback, and every
        // parcel carries that same binder.
        synchronized (this) {
            if (callback == null) {
                callback = new LocalCallback();
            }

            parcel.writeStrongBinder(callback.asBinder());
        }
    }

    class LocalCallback extends ResultCallback.ResultCallbackStub {

        @Override
        public void onResult(int codeId, Bundle data) {
            if (handler != null) {
                // Incoming binder calls arrive on a binder thread, so posting moves the delivery
                // onto the handler's thread.
                handler.post(new ResultDelivery(codeId, data));
            } else {
                ResultReceiver.this.onReceiveResult(codeId, data);
            }
        }

    }

    /**
     * Holds one code and Bundle pair until the handler runs it.
     */
    class ResultDelivery implements Runnable {

        final int code;
        final Bundle result;

        ResultDelivery(int code, Bundle result) {
            this.code = code;
            this.result = result;
        }

        @Override
        public void run() {
            ResultReceiver.this.onReceiveResult(code, result);
        }

    }

}
