/*
 * Scripts a menu run. Progress is seeded and saved, the world select's cards are recorded, and a
 * press on locked world 4 followed by back shows that it ignores presses. World 3's last level
 * then gets a star, and the cards are read again before world 4 is entered.
 */
package app.screens;

import static app.screens.MenuRun.*;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.stars.StarProgress;
import app.stars.StarProgress.World;
import game.GameContext;
import storage.ProgressStore;
import ui.themed.LevelButton;

/** Which worlds open and how they look, a locked world ignored, back, an open world entered. */
public class WorldSelectTest {

    private static final List<Object> seen = new ArrayList<>();

    @BeforeClass
    public static void playTheWorldSelect() throws Exception {
        play(then(g -> {
                    StarProgress p = ProgressStore.load();
                    Arrays.fill(p.getWorldStars(World.World_1), 1);
                    // World 1 thus holds one star per level plus 2 extra on level 1: its 64 levels
                    // give 66 of 192.
                    p.setStars(World.World_1, 1, 3);
                    Arrays.fill(p.getWorldStars(World.World_2), 3);
                    Arrays.fill(p.getWorldStars(World.World_3), 1);
                    // World 3's last level, 35, has no star, so world 4 stays locked and world 3
                    // shows 34 of 105.
                    p.setStars(World.World_3, 35, 0);
                    ProgressStore.save(p);
                }),
                ready(MainMenuScreen.class), click(400, 392), ready(WorldSelectScreen2.class), then(WorldSelectTest::cards),
                // world 4 is locked: had it taken the press, back would be ignored
                click(480, 384), click(36, 428), ready(MainMenuScreen.class),
                then(g -> ProgressStore.load().setStars(World.World_3, 35, 1)),
                click(400, 392), ready(WorldSelectScreen2.class), then(WorldSelectTest::cards),
                click(480, 384), ready(WorldScreen.class), then(g -> seen.add(ProgressStore.load().getCurrentWorld())));
    }

    /** Each card: its style, its text, and whether it takes presses. */
    private static void cards(GameContext g) {
        for (Actor a : g.getScreen().getStage().getActors())
            if (a instanceof LevelButton)
                seen.add(g.getAssetStore().getSkin().find(((LevelButton) a).getStyle()) + " " + ((LevelButton) a).getText()
                        + " " + (a.getListeners().size > 1 && a.getTouchable() == Touchable.enabled));
    }

    @Test
    public void aWorldOpensWhenEveryLevelOfTheOneBeforeHasAStar() {
        // Each cards() call adds four entries, so indices 0 to 3 are the first pass, 4 to 7 the
        // second, and 8 the world entered.
        assertEquals(Arrays.asList("world_1 66 / 192 true", "world_2_completed  true", "world_3 34 / 105 true",
                "world_4  false"), seen.subList(0, 4));
        // the last level of world 3 gets its star: world 4 opens
        assertEquals("world_4 0 / 120 true", seen.get(7));
    }

    @Test
    public void anOpenWorldShowsItsLevels() {
        assertEquals(World.World_4, seen.get(8));
    }
}
