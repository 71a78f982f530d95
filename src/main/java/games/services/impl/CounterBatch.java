/*
 * Accumulates integer counts per string key and reports their totals in batches. Any thread can
 * call increment, and flush passes each key's summed value to the subclass's onFlush and then
 * empties the map. Both methods synchronize on one private lock, so a flush sees either all or
 * none of a concurrent increment. CounterHolder can hold a batch and trigger its flush.
 */
package games.services.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class CounterBatch {
    private Object mLock = new Object();
    /**
     * Guarded by mLock. The map holds one counter per key, so repeated increments to a key add
     * together instead of adding entries.
     */
    private HashMap<String, AtomicInteger> mPending = new HashMap<>();

    /**
     * Adds to the key's pending count, which the next flush reports.
     */
    public final void increment(String key, int val) {
        synchronized (this.mLock) {
            // A new key starts at zero. For example, increment("a", 2) then increment("a", 3)
            // leaves 5 for "a". Negative values subtract, and the total wraps around on int
            // overflow.
            mPending.computeIfAbsent(key, k -> new AtomicInteger()).addAndGet(val);
        }
    }

    public final void flush() {
        synchronized (this.mLock) {
            // onFlush runs while mLock is held. An increment issued from inside onFlush on the
            // same thread would change the map during this iteration, and calls from other threads
            // wait until the flush ends. Keys come out in HashMap order, which is unspecified.
            for (Map.Entry<String, AtomicInteger> entry : mPending.entrySet()) {
                onFlush(entry.getKey(), entry.getValue().get());
            }
            // Clearing after reporting means each accumulated count is reported exactly once;
            // after a flush, every key starts again from zero.
            mPending.clear();
        }
    }

    /**
     * Receives one key and its summed value per pending entry during flush.
     */
    protected abstract void onFlush(String key, int val);
}
