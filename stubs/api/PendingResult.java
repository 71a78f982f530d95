// Stand-in for the Play services client API: the result of a call that may still be running.
package api;

public interface PendingResult<R> {
    /**
     * Blocks until the call has a result (a success, or the failure result built from its status).
     */
    R await();
}
