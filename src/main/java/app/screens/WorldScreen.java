package app.screens;

import com.badlogic.gdx.Input;
import java.util.HashMap;
import game.GameContext;
import storage.ProgressStore;
import app.screen.ParallaxBackground;
import app.stars.StarProgress.World;
import ui.themed.LevelGrid;

/**
 * Level selection for the current world: a parallax background plus one LevelPager per World.
 */
public class WorldScreen extends ButtonScreen {

    // current parallax background
    public static ParallaxBackground background2;

    // current world index
    public static int currentWorldIndex = -1;

    // Per-world level pager.
    private HashMap<World, LevelPager> pagesByWorld;

    private boolean dirty = false;

    public WorldScreen(GameContext Context) {
        super(Context);
    }

    /**
     * Update the background
     */
    private void updateBackground() {
        World current = ProgressStore.load().getCurrentWorld();
        // The background is rebuilt only when the world number changes. The static -1 forces the
        // first build, and the static cache carries over to later WorldScreen instances.
        if (current.number != currentWorldIndex) {
            // set the new world index
            currentWorldIndex = current.number;
            // create the new ParallaxBackground and set to the new ParallaxBackground
            background2 = new ParallaxBackground(getGame().getAssetStore(), current.worldDef);
        }
        setAssets(background2);
    }

    /**
     * Get the LevelPager for the current world.
     */
    private LevelPager currentPager() {
        World world = ProgressStore.load().getCurrentWorld();
        // Returns null until load() has filled pagesByWorld.
        return pagesByWorld.get(world);
    }

    /**
     * Reset the transition speed of every page of every world
     */
    public void resetCardScales() {
        // Needs load() first. Every World must have a pager, or this throws.
        for (World u : World.values()) {
            LevelPager pager = pagesByWorld.get(u);
            for (int i = 0; i < pager.getPages().length; i++) {
                pager.getPages()[i].setScaleFactor(5f);
            }
        }
    }

    @Override
    public void resume() {
        updateBackground();
        super.resume();
        setAssets(background2);
        getGame().getAssetStore().playMusic(ProgressStore.load().getCurrentWorld().music, true);

        // Clear the buttons as the cards will get re-added
        getButtons().clear();

        // Clear the stage and re-add the ParallaxBackground.
        getStage().clear();
        getStage().addActor(getAssets());

        resetCardScales();

        // Add the pages to the stage and reset their position.
        final LevelPager current = currentPager();

        // Only the current world's pages go on the stage and into the buttons list.
        for (int i = 0; i < current.getPages().length; i++) {
            LevelGrid grid = current.getPages()[i];
            grid.refresh();
            getStage().addActor(grid);
            getButtons().add(grid);
        }
        // Added after the pages, so it is drawn over them.
        getStage().addActor(current.getPaginationTable());
        getButtons().add(current.getPaginationTable());
        // no longer ready
        setReady(false);
        setComplete(false);
        setNextScreen(null);
        setButtonsEnabled(true);
        setShowPausedText(true);
        rebuild();
    }

    @Override
    public void render(final float delta) {
        super.render(delta);
        // When ready, it waits for all buttons to finish and then switches screens. When not
        // ready, pending key transitions turn pages instead.
        if (isReady()) {

            if (isComplete()) {

                //Setting NextScreen as Level Screen
                ((GameScreen) getGame().getScreen(getNextScreen())).resetBoard(true);
                getGame().setScreen(getNextScreen());

            } else {
                //Check if still on Scene transit
                setComplete(allButtonsFinished());
            }
        } else {
            int next;
            final int selected = currentPager().getSelected();
            final LevelPager current = currentPager();
            if (!getShakeEffect().getTransition().isEmpty()) {
                switch (getShakeEffect().getKeycode()) {

                    // decrement
                    case Input.Keys.LEFT:
                        // Under the shake effect, LEFT goes to the previous page and RIGHT to the
                        // next. The fade branch below maps them the other way.
                        next = selected - 1;
                        break;

                    // increment
                    case Input.Keys.RIGHT:
                        next = selected + 1;
                        break;

                    default:
                        return;
                }
            } else if (!getFadeEffect().getTransition().isEmpty()) {
                switch (getFadeEffect().getKeycode()) {

                    // increment
                    case Input.Keys.LEFT:
                        next = selected + 1;
                        break;

                    // decrement
                    case Input.Keys.RIGHT:
                        next = selected - 1;
                        break;

                    default:
                        return;
                }
            } else {
                return;
            }

            // selectPage wraps out-of-range values. -1 becomes the last page and the page count
            // becomes 0.
            current.selectPage(next);
            setShowPausedText(true);
        }
    }

    @Override
    public void load() {
        updateBackground();

        // Builds a pager for every World. This must run before resume, which reads currentPager.
        pagesByWorld = new HashMap<>();
        // Create every pager.
        for (final World u : World.values()) {
            pagesByWorld.put(u, new LevelPager(this, u));
        }
    }
}
