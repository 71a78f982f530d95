/*
 * Base for score-loading calls: a failed call becomes a LoadResultImpl holding only the failure
 * Status.
 */
package games.services.impl;

import api.ApiClient;
import api.Result;
import com.google.android.gms.common.api.Status;
import games.Games.ApiMethod;

abstract class LoadCallBase extends ApiMethod {
    LoadCallBase(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public Result createFailedResult(Status status) {
        return new LoadResultImpl(this, status);
    }
}
