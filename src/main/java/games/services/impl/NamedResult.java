/*
 * Result for NamedCallBase calls. It stores the originating call and the Status, and only the
 * Status is exposed.
 */
package games.services.impl;

import api.Result;
import com.google.android.gms.common.api.Status;

final class NamedResult implements Result {
    private final NamedCallBase callRef;
    private final Status status;

    NamedResult(NamedCallBase callRef, Status status) {
        this.callRef = callRef;
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
