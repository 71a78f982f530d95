// Stands in for the game-services client library's callback that hands back the achievements.
package achievements;

import com.badlogic.gdx.utils.Array;

public interface AchievementCallback {
    void onAchievements(Array<Achievement> achievements);
}
