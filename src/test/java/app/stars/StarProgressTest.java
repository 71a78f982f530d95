/*
 * Checks the star rule against real level data and the JSON round trip of saved progress.
 */
package app.stars;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.utils.Json;

import app.stars.StarProgress.World;
import game.level.Level;

public class StarProgressTest {

    /** World 1 level 1 is solved in 3 moves: 3 stars up to 3, 2 up to 13, 1 beyond (moves stop at 999). */
    @Test
    public void starsFollowTheMovesBeyondTheSolution() {
        // Level files are read through Gdx.files, which needs an application; a headless one is
        // started only if none exists.
        if (Gdx.files == null)
            new HeadlessApplication(new ApplicationAdapter() {});
        Level level = new Level();
        level.loadLevel("levels/world_1/level_1/");
        // Each pair is moves then expected stars; 999 and 5000 both give 1.
        int[][] movesAndStars = {{3, 3}, {4, 2}, {13, 2}, {14, 1}, {999, 1}, {5000, 1}};
        for (int[] ms : movesAndStars) {
            level.getPlayer().setMoveCount(ms[0]);
            assertEquals("moves " + ms[0], ms[1], StarProgress.computeStarRating(level));
        }
    }

    /** The saved form keeps every world's stars; its total counts stars and skips unplayed levels. */
    @Test
    public void savedProgressReadsBackWithItsStarTotal() {
        StarProgress progress = new StarProgress();
        progress.setStars(World.World_1, 1, 3);
        progress.setStars(World.World_1, 2, 0);
        progress.setStars(World.World_4, 40, 2);
        Json json = new Json();
        StarProgress read = json.fromJson(StarProgress.class, json.toJson(progress, StarProgress.class));
        // The total is 3 + 0 + 2 = 5; unplayed levels, held as -1, add nothing.
        assertEquals(5, read.getProgress());
        for (World world : World.values())
            assertArrayEquals(progress.getWorldStars(world), read.getWorldStars(world));
        // Level 3 was never set, so it reads back as unplayed.
        assertEquals(-1, read.getStars(World.World_1, 3));
    }
}
