// Stand-in for the Play games services entry point: reaching the connected games service, and the
// base of each call made to it.
package games;

import android.os.RemoteException;

import api.Api;
import api.ApiClient;
import api.PendingResult;
import api.Result;
import com.google.android.gms.common.api.Status;
import games.internal.ResultCallback;
import java.util.concurrent.CountDownLatch;
import results.ResultListener;

public final class Games {
    private Games() {
    }

    /**
     * The games service the client is connected to; null when it is not connected, unless
     * required, when that throws.
     */
    public static ResultCallback getClient(ApiClient apiClient, boolean required) {
        Api.Client client = apiClient.getClient();
        if (client == null && required) {
            throw new IllegalStateException("The client is not connected to the games service");
        }
        return (ResultCallback) client;
    }

    public static ResultCallback requireClient(ApiClient apiClient) {
        return getClient(apiClient, true);
    }

    /**
     * One call to the games service. The service reports back through this listener; a call
     * without a connection, or one the service dies on, ends with the failed result for its
     * status.
     */
    public abstract static class ApiMethod<R> implements Api.Call, PendingResult<R>, ResultListener {
        private final CountDownLatch done = new CountDownLatch(1);
        private Object result;

        protected ApiMethod(ApiClient apiClient) {
        }

        protected abstract void doExecute(Api.Client client) throws RemoteException;

        protected abstract Result createFailedResult(Status status);

        @Override
        public final void run(Api.Client client) {
            if (client == null) {
                onFailure(new Status(Status.NOT_CONNECTED));
                return;
            }
            try {
                doExecute(client);
            } catch (RemoteException e) {
                onFailure(new Status(Status.INTERNAL_ERROR));
            }
        }

        @Override
        public final void onSuccess(Object result) {
            deliver(result);
        }

        @Override
        public final void onFailure(Status status) {
            deliver(createFailedResult(status));
        }

        private synchronized void deliver(Object value) {
            if (done.getCount() > 0) {
                result = value;
                done.countDown();
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public final R await() {
            try {
                done.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // An interrupted wait gives the failed result for an internal error in this stub,
                // while the library's pending result fails with its interrupted status.
                return (R) createFailedResult(new Status(Status.INTERNAL_ERROR));
            }
            synchronized (this) {
                return (R) result;
            }
        }
    }
}
