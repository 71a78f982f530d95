/*
 * Carries one panel-load request, made of a name, a flag and a count, from ListingImpl to the
 * client's loadPanel. A failure yields a SimpleResult through StatusCallBase.
 */
package games.services.impl;

import android.os.RemoteException;
import api.Api.Client;
import api.ApiClient;
import games.internal.ResultCallback;

final class PanelCall extends StatusCallBase {
    private final String name;
    private final int count;
    private final boolean flag;

    /**
     * Note the parameter order, flag before count; ListingImpl.loadInternal relies on it. load
     * supplies -1 as the count.
     */
    PanelCall(ListingImpl listingImpl, ApiClient apiClient, String name, boolean flag, int count) {
        super(apiClient);
        this.name = name;
        this.flag = flag;
        this.count = count;
    }

    /**
     * The connection must implement ResultCallback, or this cast throws ClassCastException.
     */
    @Override
    protected final void doExecute(Client apiClient) throws RemoteException {
        ((ResultCallback) apiClient).loadPanel(this, name, flag, count);
    }
}
