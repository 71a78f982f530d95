/*
 * A VoidCallBase subclass whose two overrides each throw AbstractMethodError, so an instance
 * cannot complete a call.
 */
package games.services.impl;

import api.Api.Client;
import api.Result;
import com.google.android.gms.common.api.Status;

final class VoidCallStub extends VoidCallBase {
    protected Result createFailedResult(Status status) {
        throw new AbstractMethodError();
    }

    protected void doExecute(Client connection) {
        throw new AbstractMethodError();
    }
}
