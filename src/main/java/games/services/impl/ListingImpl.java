/*
 * Listing entry points that turn each request into a call object and pass it to ApiClient.execute.
 * load and loadInternal build PanelCall, search and loadInternalFiltered build SearchCall, and
 * applyFilter builds FilterCall. search splits its Search argument into a UUID string,
 * FilterOptions copied from that UUID, and the Search's Filter before forwarding.
 */
package games.services.impl;

import api.ApiClient;
import api.PendingResult;
import listing.Filter;
import listing.FilterOptions;
import listing.Listing;
import listing.Listing.ApplyFilterResult;
import listing.Listing.LoadResult;
import listing.Search;
import listing.UUID;

public final class ListingImpl implements Listing {
    /**
     * Delegates with -1 as the last argument, so PanelCall receives a count of -1.
     */
    @Override
    public final PendingResult<LoadResult> load(ApiClient apiClient, String panel, boolean forceReload) {
        return loadInternal(apiClient, panel, forceReload, -1);
    }

    @Override
    public final PendingResult<LoadResult> search(ApiClient apiClient, String query, Search filter) {
        // The filter must be non-null; its UUID supplies both the options and the string ID below.
        UUID uuid = filter.getUuid();
        // The options are built fresh from the UUID. Any FilterOptions the caller might hold
        // elsewhere is not consulted here.
        FilterOptions options = new FilterOptions.Builder().copyFrom(uuid).build();
        // The UUID string lands in the chunk-ID position, which is the SearchCall parameter named
        // locale, and filter.getFilter() becomes its Filter argument.
        return loadInternalFiltered(apiClient, query, uuid.asString(), options, filter.getFilter());
    }

    /**
     * Unlike the load paths, this produces an ApplyFilterResult. A failure yields a FilterResult
     * through FilterCallBase.
     */
    @Override
    public final PendingResult<ApplyFilterResult> applyFilter(ApiClient apiClient, Search id, FilterOptions options) {
        return apiClient.execute(new FilterCall(this, apiClient, id, options));
    }

    /**
     * Arguments map by position into PanelCall: syncId becomes name, refresh becomes flag, and
     * forceRefresh becomes count.
     */
    public final PendingResult<LoadResult> loadInternal(ApiClient apiClient, String syncId, boolean refresh, int forceRefresh) {
        return apiClient.execute(new PanelCall(this, apiClient, syncId, refresh, forceRefresh));
    }

    /**
     * Arguments map by position into SearchCall: chunkId becomes query, selectedProfileId becomes
     * locale, chunkGroupId becomes the FilterOptions, and refresh becomes the Filter.
     */
    public final PendingResult<LoadResult> loadInternalFiltered(ApiClient apiClient, String chunkId, String selectedProfileId, FilterOptions chunkGroupId, Filter refresh) {
        return apiClient.execute(new SearchCall(this, apiClient, chunkId, selectedProfileId, chunkGroupId, refresh));
    }
}
