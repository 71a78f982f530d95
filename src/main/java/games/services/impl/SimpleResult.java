/*
 * Listing load result used when a call fails. Every search accessor returns null, and only the
 * Status has content.
 */
package games.services.impl;

import com.google.android.gms.common.api.Status;
import listing.Listing.LoadResult;
import listing.Search;

final class SimpleResult implements LoadResult {
    private final Status status;

    SimpleResult(StatusCallBase callRef, Status status) {
        this.status = status;
    }

    /**
     * Callers must check for null, because no Search is ever built here.
     */
    @Override
    public final Search getSearch() {
        return null;
    }

    @Override
    public final String getSearchId() {
        return null;
    }

    @Override
    public final Status getStatus() {
        return status;
    }

    @Override
    public final Search getOtherSearch() {
        return null;
    }
}
