/*
 * Showcase result used when a call fails. It carries the failure Status and an empty showcase
 * buffer, so readers get an empty buffer instead of null.
 */
package games.services.impl;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import showcase.Showcase.ShowcaseResult;
import showcase.ShowcaseBuffer;

final class SetFlagResult implements ShowcaseResult {
    private final Status status;

    SetFlagResult(FlagCallBase callRef, Status status) {
        this.status = status;
    }

    @Override
    public final void release() {
    }

    /**
     * Builds a new buffer over an empty DataHolder on each call; release has nothing to free.
     */
    @Override
    public final ShowcaseBuffer getShowcase() {
        return new ShowcaseBuffer(DataHolder.empty(14));
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
