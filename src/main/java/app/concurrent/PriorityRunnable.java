package app.concurrent;

import android.os.Process;

/**
 * {@link Runnable} implementation that sets the given thread priority before executing the given runnable
 */
final class PriorityRunnable implements Runnable {

    private final Runnable runnable;
    private final int priority;

    /**
     * Constructor
     *
     * @param runnable the runnable code to execute after setting the priority to current thread
     * @param priority the priority for the runnable
     */
    public PriorityRunnable(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    @Override
    public final void run() {
        // This must run on the worker thread before the delegate, because it changes the calling
        // thread's priority. The priority stays set after the delegate returns.
        Process.setThreadPriority(priority);
        runnable.run();
    }
}
