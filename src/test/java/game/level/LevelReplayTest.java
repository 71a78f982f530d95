/*
 * Replays every shipped level, misc/01 and each world's levels 1 to its level count, through the
 * headless board. It also checks the timed replay and the star thresholds on real level data.
 */
package game.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import app.stars.StarProgress;
import com.badlogic.gdx.Gdx;
import game.Ball;

public class LevelReplayTest {

    private static List<String> shipped() {
        List<String> names = new ArrayList<>();
        names.add("levels/misc/01/");
        for (StarProgress.World w : StarProgress.World.values())
            for (int n = 1; n <= w.levelCount; n++)
                names.add("levels/world_" + w.number + "/level_" + n + "/");
        return names;
    }

    /** Every shipped level's solution keys take the block onto the goal in exactly that many moves. */
    @Test
    public void everyLevelIsSolvedByItsKeys() {
        Set<String> grids = new HashSet<>();
        for (String name : shipped()) {
            Level level = Board.load(name);
            int[] keys = level.getKeyMap().keyCodes;
            // Two levels with the same key.txt text fail as copies.
            assertTrue(name + " is a copy", grids.add(Gdx.files.internal(name + "key.txt").readString()));
            // Scans a 15 by 10 area; any typed tile at or past the level's width or height fails.
            for (int y = 0; y < 10; y++)
                for (int x = 0; x < 15; x++)
                    if (level.getTile(x, y).getType() != null)
                        assertTrue(name + " tile outside its size", x < level.getLevelWidth() && y < level.getLevelHeight());
            Board.press(level, keys);
            // After the last key the block may still be rolling, so frames run until it is on the
            // goal.
            Board.run(level, () -> level.getPlayer().getState() == Ball.Motion.Goal);
            assertEquals(name, keys.length, level.getPlayer().getMoveCount());
            assertFalse(name + ": the screens wait for a block that is not moving", level.getPlayer().isMoving());
        }
    }

    /** The intro's level, timed, replays its own keys one per 500 ms until the block is on the goal. */
    @Test
    public void timedLevelReplaysItsKeys() throws InterruptedException {
        Level level = Board.load("levels/misc/01/");
        level.setTimed(true);
        int keys = level.getKeyMap().keyCodes.length;
        long start = System.currentTimeMillis();
        // Real time drives the timed replay, so the loop sleeps 4 ms per update and gives up after
        // 20 s.
        while (level.getPlayer().getState() != Ball.Motion.Goal && System.currentTimeMillis() - start < 20000) {
            level.update(Board.GAME);
            Thread.sleep(4);
        }
        assertEquals(Ball.Motion.Goal, level.getPlayer().getState());
        assertEquals(keys, level.getPlayer().getMoveCount());
        // One key per 500 ms means at least 500 ms per key, e.g. 1500 ms for 3 keys.
        assertTrue(System.currentTimeMillis() - start >= 500L * keys);
    }

    /** 3 stars at the solution's length, 2 up to 10 more moves, 1 beyond. */
    @Test
    public void starsFollowTheMovesBeyondTheSolution() {
        Level level = Board.load("levels/world_1/level_1/");
        int best = level.getKeyMap().keyCodes.length;
        // For world 1 level 1, best is 3: 3 moves give 3 stars, 4 and 13 give 2, 14 and 999 give
        // 1.
        int[][] movesToStars = {{best, 3}, {best + 1, 2}, {best + 10, 2}, {best + 11, 1}, {999, 1}};
        for (int[] m : movesToStars) {
            level.getPlayer().setMoveCount(m[0]);
            assertEquals(m[1], StarProgress.computeStarRating(level));
        }
    }
}
