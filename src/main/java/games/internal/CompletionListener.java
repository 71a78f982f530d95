/*
 * Adapts a result listener so that both success and failure end by calling finish on the held
 * notifier, ignoring the result object and the status.
 */
package games.internal;

import com.google.android.gms.common.api.Status;
import results.ResultListener;

final class CompletionListener implements ResultListener {
    private final common.Pending.Notifier listener;

    CompletionListener(ResultCallback callback, common.Pending.Notifier listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object object) {
        listener.finish();
    }

    @Override
    public final void onFailure(Status status) {
        listener.finish();
    }
}
