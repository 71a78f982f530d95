/*
 * Base for apply-filter calls: it fixes the result type that a failed call produces.
 */
package games.services.impl;

import api.ApiClient;
import api.Result;
import com.google.android.gms.common.api.Status;
import games.Games.ApiMethod;

abstract class FilterCallBase extends ApiMethod {
    FilterCallBase(ApiClient apiClient) {
        super(apiClient);
    }

    /**
     * On failure, the only content is the Status. FilterResult carries nothing besides it.
     */
    @Override
    public Result createFailedResult(Status status) {
        return new FilterResult(this, status);
    }
}
