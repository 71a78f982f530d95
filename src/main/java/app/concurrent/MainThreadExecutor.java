package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Simple executor implementation that forwards work to be done on the thread having the given looper
 */
public class MainThreadExecutor implements Executor {

    /**
     * Work is queued on this handler, so it always runs on the looper's thread.
     */
    private final Handler handler;

    public MainThreadExecutor(Looper looper) {
        handler = new Handler(looper);
    }

    @Override
    public void execute(Runnable command) {
        // Posting is asynchronous: the command runs later, even when called from the looper's
        // thread.
        handler.post(command);
    }
}
