/*
 * Robolectric tests of three concurrency helpers. MainThreadExecutor queues work on the given
 * looper instead of running it inline, NamedThreadFactory numbers its threads from zero in
 * creation order, and PriorityRunnable sets the Android thread priority on the thread that runs
 * the work.
 */
package app.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConcurrentTest {

    @Test
    public void mainThreadExecutorRunsLaterOnTheLoopersThread() {
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        new MainThreadExecutor(Looper.getMainLooper()).execute(() -> ranOn.set(Thread.currentThread()));
        // Still null because the task was only queued on the main looper, which runs it when
        // idled.
        assertNull(ranOn.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Looper.getMainLooper().getThread(), ranOn.get());
    }

    @Test
    public void factoryNamesThreadsInOrderAndRunsTheWork() throws InterruptedException {
        NamedThreadFactory factory = new NamedThreadFactory("io");
        AtomicReference<String> ranAs = new AtomicReference<>();
        Thread first = factory.newThread(() -> ranAs.set(Thread.currentThread().getName()));
        // The second thread made is named [1] before the first has started, so the number is fixed
        // at creation.
        assertEquals("io[1]", factory.newThread(() -> { }).getName());
        first.start();
        first.join();
        assertEquals("io[0]", ranAs.get());
    }

    @Test
    public void priorityIsSetOnTheThreadThatRunsTheWork() throws InterruptedException {
        int callerPriority = Process.getThreadPriority(Process.myTid());
        AtomicReference<Integer> inside = new AtomicReference<>();
        Thread worker = new Thread(new PriorityRunnable(
                () -> inside.set(Process.getThreadPriority(Process.myTid())), 10));
        worker.start();
        worker.join();
        assertEquals(Integer.valueOf(10), inside.get());
        // The caller keeps its own priority, as the change was made on the worker thread only.
        assertEquals(callerPriority, Process.getThreadPriority(Process.myTid()));
    }
}
