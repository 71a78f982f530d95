package app.gameservices;

import achievements.AchievementCallback;
import leaderboards.LeaderboardCallback;
import savedgames.GameStateCallback;
import savedgames.SaveGameCallback;

public interface GameServiceClient {

    /**
     * Enum values for the different operations supported by the game service client
     * implementation.<br/>
     * Meant for use to check if the operation is supported by the implementation with
     * {@link #isSupported(app.gameservices.GameServiceClient.Operation)}
     */
    public enum Operation {
        FetchGameStates,
        GameStateStorage,
        GameStateDelete,
        GameStateMultipleFiles,
        FetchAchievements,
        ShowAchievementsUI,
        SubmitEvents,
        FetchLeaderBoardEntries,
        PlayerLogOut,
        ShowLeaderboardUI,
        ShowAllLeaderboardsUI
    }

    /**
     * Determine if an implementation supports the given operation.
     *
     * @param operation the operation to check
     * @return true if the operation is supported, false otherwise
     */
    public boolean isSupported(Operation operation);

    void fetchCallbackData(java.lang.String s, GameStateCallback gameStateCallback);

    boolean isSignedIn();

    /**
     * delete game state corresponding to the given key
     *
     * @param key the key string
     * @throws app.gameservices.GameServicesException.Failure on failure
     */
    void deleteGameState(java.lang.String key) throws GameServicesException.Failure;

    /**
     * Start signing the player in.
     *
     * @return true if the sign-in was started
     */
    boolean signIn();

    void showAchievementsUI();

    /**
     * The same checked Failure applies here, so it must be handled explicitly at each call site.
     */
    void signOut() throws GameServicesException.Failure;

    /**
     * This returns nothing; the outcome is reported only through saveGameCallback.
     */
    void saveGameState(java.lang.String fileName, byte[] data, long caller, SaveGameCallback saveGameCallback);

    boolean isConnecting();

    /**
     * Show the leader board user interface for the given leader board id
     *
     * @param leaderboardId id of the leader board to show
     */
    boolean showLeaderboard(String leaderboardId);

    /**
     * The entries come back through the callback, not through the boolean return value.
     */
    boolean fetchLeaderboardEntries(String leaderboardId, int count, boolean forceReload, LeaderboardCallback callback);

    /**
     * Submit a score to the given leader board.
     *
     * @param leaderboardId id of the leader board
     */
    boolean submitScore(String leaderboardId, long i, String normalizer);

    /**
     * Fetch the achievements with their state
     *
     * @param achievementCallback the callback that receives the achievements
     */
    boolean fetchAchievements(AchievementCallback achievementCallback);

    /**
     * Unlock the achievement with the given id
     *
     * @param achievementId id of the achievement
     * @return true if the unlock request was taken
     */
    boolean unlockAchievement(String achievementId);
}
