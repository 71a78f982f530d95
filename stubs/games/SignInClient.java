// Stand-in for the Play games services sign-in client, as handed out by the games service.
package games;

public interface SignInClient {
}
