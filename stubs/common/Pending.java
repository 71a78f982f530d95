// Stand-in for the Play services pending-work latch: a waiter blocks until its notifier finishes.
package common;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class Pending {
    private final CountDownLatch latch = new CountDownLatch(1);
    private final Notifier notifier = new Notifier();

    public Notifier getNotifier() {
        return notifier;
    }

    /**
     * True once the notifier finished, false when the time ran out first.
     */
    public boolean await(long timeout, TimeUnit unit) throws InterruptedException {
        return latch.await(timeout, unit);
    }

    public final class Notifier {
        private Notifier() {
        }

        public void finish() {
            latch.countDown();
        }
    }
}
