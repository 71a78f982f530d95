/*
 * Keeps a ResultCallback reference on top of CounterHolder and adds no methods.
 */
package games.internal;

import games.services.impl.CounterHolder;

final class ForwardingCallback extends CounterHolder {
    private final ResultCallback callback;

    ForwardingCallback(ResultCallback callback) {
        super();
        this.callback = callback;
    }
}
