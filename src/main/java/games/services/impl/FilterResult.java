/*
 * An apply-filter result that exposes only the Status it was built with. FilterCallBase creates it
 * when a call fails.
 */
package games.services.impl;

import com.google.android.gms.common.api.Status;
import listing.Listing.ApplyFilterResult;

final class FilterResult implements ApplyFilterResult {
    private final Status status;

    FilterResult(FilterCallBase callRef, Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return status;
    }
}
