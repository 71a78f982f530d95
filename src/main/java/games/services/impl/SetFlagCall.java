/*
 * Carries one boolean from ShowcaseImpl.loadShowcase to the client's loadShowcase. A failure
 * becomes a SetFlagResult.
 */
package games.services.impl;

import android.os.RemoteException;
import api.Api.Client;
import api.ApiClient;
import games.internal.ResultCallback;

final class SetFlagCall extends FlagCallBase {
    private final boolean flag;

    SetFlagCall(ShowcaseImpl showcaseImpl, ApiClient apiClient, boolean flag) {
        super(apiClient);
        this.flag = flag;
    }

    /**
     * The call passes itself as the callback, unlike RequestCall, which passes null.
     */
    @Override
    public final void doExecute(Client apiClient) throws RemoteException {
        ((ResultCallback) apiClient).loadShowcase(this, flag);
    }
}
