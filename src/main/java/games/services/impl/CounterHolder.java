/*
 * Holds a replaceable reference to one CounterBatch and forwards flush requests to it. The
 * reference is atomic, so a batch can be swapped from one thread while another thread flushes.
 */
package games.services.impl;

import java.util.concurrent.atomic.AtomicReference;

public abstract class CounterHolder {
    private final AtomicReference<CounterBatch> counterRef;

    public CounterHolder() {
        this.counterRef = new AtomicReference<>();
    }

    /**
     * Replaces any previous batch; a batch that has been replaced is no longer flushed from here.
     * Passing null detaches the holder from any batch.
     */
    public final void setBatch(CounterBatch batch) {
        counterRef.set(batch);
    }

    public final void flush() {
        // The reference is read once into a local, so a concurrent setBatch cannot make the null
        // check and the flush see different batches.
        CounterBatch cb = counterRef.get();
        if (cb != null) {
            cb.flush();
        }
    }
}
