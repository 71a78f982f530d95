/*
 * Sends a request ID to the client's submitRequest. ShowcaseImpl.sendRequest creates it, and the
 * NamedCallBase parent stores the name key.
 */
package games.services.impl;

import android.os.RemoteException;
import api.Api.Client;
import api.ApiClient;
import games.internal.ResultCallback;

final class RequestCall extends NamedCallBase {
    private final String requestId;

    /**
     * The key goes to the parent's name and requestId2 is stored for sending; ShowcaseImpl passes
     * the same string for both.
     */
    RequestCall(ShowcaseImpl listingImpl, String key, ApiClient apiClient, String requestId2) {
        super(key, apiClient);
        this.requestId = requestId2;
    }

    /**
     * The callback argument is null, so no result is routed back through this call.
     */
    @Override
    public final void doExecute(Client apiClient) throws RemoteException {
        ((ResultCallback) apiClient).submitRequest(null, requestId);
    }
}
