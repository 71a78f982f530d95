// Stands in for the game-services client library's callback that hands back a saved game state.
package savedgames;

public interface GameStateCallback {
    void onGameState(byte[] data);
}
