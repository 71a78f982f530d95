package app.concurrent;

import android.os.Process;

import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * {@link ThreadFactory} that sets name for the new threads with given name prefix and order number
 * {@link android.os.Process#setThreadPriority(int) Process.setThreadPriority} is called to set thread priority
 */
public class NamedThreadFactory implements ThreadFactory {
    private final String namePrefix;
    private final int priority;
    private final AtomicInteger threadCounter = new AtomicInteger();
    /**
     * The default factory builds the thread; the name it assigns is then replaced below.
     */
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    /**
     * Constructor
     *  @param namePrefix the prefix for all threads created.
     *
     */
    public NamedThreadFactory(String namePrefix) {
        // Priority 0 is Android's default thread priority.
        this(namePrefix, Process.THREAD_PRIORITY_DEFAULT);
    }

    @Override
    public Thread newThread(Runnable r) {
        // setThreadPriority affects only the calling thread, so the priority is applied inside the
        // new thread when it starts running.
        final Thread thread = defaultFactory.newThread(new PriorityRunnable(r, priority));
        // The counter starts at 0, so threads are named prefix[0], prefix[1], and so on. The
        // atomic increment keeps names unique under concurrent calls.
        thread.setName(namePrefix + "[" + threadCounter.getAndIncrement() + "]");
        return thread;
    }

    private NamedThreadFactory(String prefix, int priority) {
        namePrefix = Objects.requireNonNull(prefix, "Name must not be null");
        this.priority = priority;
    }
}
