// Stands in for the game-services client library's callback that hands back leaderboard entries.
package leaderboards;

import com.badlogic.gdx.utils.Array;

public interface LeaderboardCallback {
    void onResult(Array<LeaderboardEntry> entries);
}
