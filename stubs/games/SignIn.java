// Stand-in for the Play games services sign-in entry: the sign-in client of a connected client.
package games;

import api.ApiClient;

public interface SignIn {
    SignInClient getClient(ApiClient apiClient);
}
