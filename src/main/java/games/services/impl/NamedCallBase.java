/*
 * Base for calls that carry a name string alongside the client. A failed call becomes a
 * NamedResult that keeps a reference back to the call and its Status.
 */
package games.services.impl;

import api.ApiClient;
import api.Result;
import com.google.android.gms.common.api.Status;
import games.Games.ApiMethod;

abstract class NamedCallBase extends ApiMethod<Object> {
    private final String name;

    public NamedCallBase(String ns, ApiClient apiClient) {
        super(apiClient);
        this.name = ns;
    }

    /**
     * The failure result keeps this call object, so the call stays reachable as long as the result
     * does.
     */
    @Override
    public Result createFailedResult(Status status) {
        return new NamedResult(this, status);
    }
}
