/*
 * Carries one apply-filter request, a Search plus FilterOptions, from ListingImpl.applyFilter to
 * the connected client. If the call fails, the FilterCallBase parent turns it into a FilterResult.
 */
package games.services.impl;

import android.os.RemoteException;
import api.Api.Client;
import api.ApiClient;
import games.internal.ResultCallback;
import listing.FilterOptions;
import listing.Search;

final class FilterCall extends FilterCallBase {
    private final FilterOptions options;
    private final Search filter;

    FilterCall(ListingImpl listingImpl, ApiClient apiClient, Search filter, FilterOptions options) {
        super(apiClient);
        this.filter = filter;
        this.options = options;
    }

    /**
     * The connection is cast to ResultCallback, so it must implement that interface. The call
     * passes itself as the first argument, which presumably lets the client report the outcome
     * back to this request.
     */
    @Override
    protected final void doExecute(Client apiClient) throws RemoteException {
        ((ResultCallback) apiClient).applyFilter(this, filter, options);
    }
}
