/*
 * Base for showcase-flag calls: a failed call becomes a SetFlagResult holding only the failure
 * Status.
 */
package games.services.impl;

import api.ApiClient;
import api.Result;
import com.google.android.gms.common.api.Status;
import games.Games.ApiMethod;

abstract class FlagCallBase extends ApiMethod {
    FlagCallBase(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public Result createFailedResult(Status status) {
        return new SetFlagResult(this, status);
    }
}
