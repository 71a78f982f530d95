/*
 * Plays world 1's level select through MenuRun. It stores stars for levels 1 to 4, goes from the
 * main menu to the world select and into world 1, and records the page layout and the first five
 * button styles. Then it presses locked level 5, turns pages by keys, a pagination dot and swipes,
 * recording the checked dot after each, and starts level 1. Last it presses the game screen's
 * Levels button and records the move counter's x every frame until the world screen returns.
 */
package app.screens;

import static app.screens.MenuRun.*;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

import app.stars.StarProgress.World;
import game.GameContext;
import storage.ProgressStore;
import ui.themed.LevelButton;
import ui.themed.LevelGrid;

/** World 1's level pages, their looks, a locked level ignored, pages turned, a level started; the game screen's Levels button. */
public class LevelSelectTest {

    private static final List<Object> seen = new ArrayList<>();
    private static final List<Integer> pages = new ArrayList<>();
    private static final List<Float> counter = new ArrayList<>();

    @BeforeClass
    public static void playTheLevelSelect() throws Exception {
        // Every input waits for a ready screen first; the bare predicate after starting level 1
        // waits for the game screen before the world and level are read.
        play(then(g -> {
                    // Level n gets 4 - n stars, so levels 1 to 4 hold 3, 2, 1 and 0, and level 5
                    // has none and stays locked.
                    for (int level = 1; level <= 4; level++)
                        ProgressStore.load().setStars(World.World_1, level, 4 - level);
                    // Saves the shared instance that load returns, so the game reads these stars.
                    ProgressStore.save(ProgressStore.load());
                }),
                ready(MainMenuScreen.class), click(400, 392), ready(WorldSelectScreen2.class),
                click(240, 174), ready(WorldScreen.class),
                then(g -> {
                    // Index 1 is the first page, right after the background.
                    LevelGrid first = (LevelGrid) group(g, 1);
                    // Records the stage's actor count and the first page's rows and columns.
                    seen.addAll(Arrays.asList(g.getScreen().getStage().getActors().size, first.getRows(), first.getColumns()));
                    // Records the skin's name for the style of each of levels 1 to 5.
                    for (int i = 0; i < 5; i++)
                        seen.add(g.getAssetStore().getSkin().find(((LevelButton) first.getChild(i)).getStyle()));
                }),
                click(g -> group(g, 1).getChild(4)), key(Keys.LEFT), ready(WorldScreen.class), then(LevelSelectTest::page),
                key(Keys.RIGHT), ready(WorldScreen.class), then(LevelSelectTest::page),
                click(g -> group(g, -1).getChild(2)), ready(WorldScreen.class), then(LevelSelectTest::page),
                swipe(-300), ready(WorldScreen.class), then(LevelSelectTest::page),
                swipe(300), ready(WorldScreen.class), then(LevelSelectTest::page),
                click(g -> group(g, -1).getChild(0)), ready(WorldScreen.class),
                click(g -> group(g, 1).getChild(0)), g -> g.getScreen() instanceof GameScreen,
                then(g -> seen.addAll(Arrays.asList(ProgressStore.load().getCurrentWorld(), ProgressStore.load().getLevel()))),
                ready(GameScreen.class), click(36, 52), g -> {
                    // Click (36, 52) is the Levels button; the counter's x is sampled every frame
                    // while the game screen still shows.
                    if (g.getScreen() instanceof GameScreen)
                        counter.add(((GameScreen) g.getScreen()).getTileActor().getBlock().getX());
                    // The run ends once the world screen is back.
                    return g.getScreen() instanceof WorldScreen;
                });
    }

    /** The stage's actors: the background, the pages, the pagination buttons (-1). */
    private static Group group(GameContext g, int index) {
        // Negative indices wrap: with 7 actors, -1 gives (-1 + 7) % 7 = 6, the pagination buttons.
        Actor[] actors = g.getScreen().getStage().getActors().toArray(Actor.class);
        return (Group) actors[(index + actors.length) % actors.length];
    }

    private static void page(GameContext g) {
        // Adds the index of each checked dot among the first five, one per call when a single dot
        // is checked.
        for (int i = 0; i < 5; i++)
            if (((Button) group(g, -1).getChild(i)).isChecked())
                pages.add(i);
    }

    /**
     * The styles follow the stored stars, from level_select_3 for level 1 down to level_locked for
     * level 5.
     */
    @Test
    public void pagesOfFifteenInRowsOfFiveLookAsTheirStars() {
        // the background, 5 pages of world 1's 64 levels and the pagination buttons
        assertEquals(Arrays.asList(7, 3, 5, "level_select_3", "level_select_2", "level_select_1", "level_select_0",
                "level_locked"), seen.subList(0, 8));
    }

    /**
     * These are the world and level read as soon as the game screen appears after page child 0 was
     * clicked.
     */
    @Test
    public void aLockedLevelIgnoresPressesAndAnOpenOneStarts() {
        // a locked level would have started, leaving no level select to turn pages on
        assertEquals(Arrays.asList(World.World_1, 1), seen.subList(8, 10));
    }

    /**
     * The LinkedHashSet drops frames that repeat an x and keeps their order; the last step is only
     * 5 because it reaches the target.
     */
    @Test
    public void theLevelsButtonLeadsBackAsTheMoveCounterSlidesOutOneStepAFrame() {
        // from 720 to 800 in steps of 2.5 x 10
        assertEquals(Arrays.asList(745f, 770f, 795f, 800f), new ArrayList<>(new LinkedHashSet<>(counter)));
    }

    /**
     * Each number is the index of the checked pagination dot after that turn; dot child 2 selects
     * index 2.
     */
    @Test
    public void keysDotsAndSwipesTurnPagesWrappingAtBothEnds() {
        // left from the first page to the last, right from there to the first, dot 3, swipe left, swipe right
        assertEquals(Arrays.asList(4, 0, 2, 3, 2), pages);
    }
}
