/*
 * Returns the sign-in client of the connected client that Games.requireClient supplies.
 */
package games.services.impl;

import api.ApiClient;
import games.Games;
import games.SignIn;
import games.SignInClient;

public final class SignInIntentProvider implements SignIn {

    @Override
    public final SignInClient getClient(ApiClient apiClient) {
        return Games.requireClient(apiClient).getSignInClient();
    }
}
