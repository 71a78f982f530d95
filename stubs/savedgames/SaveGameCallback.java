// Stands in for the game-services client library's callback that reports a game state save.
package savedgames;

public interface SaveGameCallback {
    void onSaveResult(boolean success, String message);
}
