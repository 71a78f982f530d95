/*
 * Base for listing-load calls, PanelCall and SearchCall: a failed call becomes a SimpleResult
 * holding only the Status.
 */
package games.services.impl;

import api.ApiClient;
import api.Result;
import com.google.android.gms.common.api.Status;
import games.Games.ApiMethod;

abstract class StatusCallBase extends ApiMethod {
    StatusCallBase(ApiClient client) {
        super(client);
    }

    @Override
    public Result createFailedResult(Status status) {
        return new SimpleResult(this, status);
    }
}
