/*
 * Carries one search request, a query with a string, FilterOptions and a Filter, from ListingImpl
 * to the client's search. A failure becomes a SimpleResult.
 */
package games.services.impl;

import android.os.RemoteException;
import api.Api.Client;
import api.ApiClient;
import games.internal.ResultCallback;
import listing.Filter;
import listing.FilterOptions;

final class SearchCall extends StatusCallBase {
    private final String query;
    private final String locale;
    private final FilterOptions filter;
    private final Filter options;

    /**
     * When called from ListingImpl.search, locale holds the Search UUID's string form, filter
     * holds options built from that UUID, and options holds the Search's Filter.
     */
    SearchCall(ListingImpl listingImpl, ApiClient apiClient, String query, String locale, FilterOptions filter, Filter options) {
        super(apiClient);
        this.query = query;
        this.locale = locale;
        this.filter = filter;
        this.options = options;
    }

    @Override
    protected final void doExecute(Client apiClient) throws RemoteException {
        ((ResultCallback) apiClient).search(this, query, locale, filter, options);
    }
}
