// Stand-in for the Play games services listing API: load a panel, search, and apply a filter.
package listing;

import api.ApiClient;
import api.PendingResult;
import api.Result;

public interface Listing {
    PendingResult<LoadResult> load(ApiClient apiClient, String panel, boolean forceReload);

    PendingResult<LoadResult> search(ApiClient apiClient, String query, Search filter);

    PendingResult<ApplyFilterResult> applyFilter(ApiClient apiClient, Search id, FilterOptions options);

    interface ApplyFilterResult extends Result {
    }

    interface LoadResult extends Result {
        Search getSearch();

        String getSearchId();

        Search getOtherSearch();
    }
}
