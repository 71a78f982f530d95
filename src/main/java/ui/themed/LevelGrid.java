package ui.themed;

import app.screens.BaseScreen2;
import app.screens.WorldScreen;
import app.stars.StarProgress;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import storage.ProgressStore;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import game.GameContext;

/**
 * Table of level buttons from start to end inclusive, styled by each level's star count.
 */
public class LevelGrid extends ThemedTable {

    private final WorldScreen game;

    private final StarProgress.World worldProgress;

    private LevelButton[] levelButtons;

    /**
     * start and end are both inclusive; start 1 and end 10 give 10 buttons.
     */
    public LevelGrid(WorldScreen game, StarProgress p, StarProgress.World w, int start, int end) {

        //keep track of our game
        this.game = game;

        //keep track of the progress
        this.worldProgress = w;

        //create array to hold all level buttons
        this.levelButtons = new LevelButton[end - start + 1];

        //get skin object
        final Skin skin = game.getGame().getAssetStore().getSkin();

        //unlock level 1 if needed
        if (p.getStars(w, 1) < 0) {
            // Always unlocks level 1, whatever start is, and saves the progress right away.
            p.setStars(w, 1, 0);
            ProgressStore.save(p);
        }

        //create the buttons based on if they are unlocked or not
        for (int i = 0; i < levelButtons.length; i++) {

            //get current level
            final int level = i + start;

            //lookup number of stars for current level
            int starCount = p.getStars(w, level);

            //get the level button
            levelButtons[i] = createLevelButton(skin, level, starCount);

            // Each cell is fixed at 128 by 128.
            super.add(levelButtons[i]).width(128).height(128);

            // A row ends after every level divisible by 5. With start 1, the rows are levels 1-5,
            // 6-10 and so on.
            if (level % 5 == 0)
                super.row();
        }
    }

    private LevelButton createLevelButton(Skin skin, final int level, int stars) {

        //get the style
        final String style = levelStyleName(stars);

        //create button for the current level
        LevelButton lb = new LevelButton(skin, style, stars, level);

        // Negative star counts mean locked, so no click listener is attached.
        if (stars >= 0) {

            //start the level when clicked
            lb.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {

                        // Clicks are ignored once the screen is ready, so a second click cannot
                        // start the level again.
                        if (game.isReady())
                            return;

                        //remember the selected level
                        ProgressStore.load().setLevel(level);

                        // These flags are set before the assets reset and the screen change that
                        // follow.
                        game.resetCardScales();
                        game.setComplete(false);
                        game.setReady(true);
                        game.setTransitioning(false);

                        //reset the assets
                        game.getGame().getAssetStore().playClick();

                        //set the next screen
                        game.setNextScreen(BaseScreen2.ScreenType.GameScreen);
                    }
            });
        }

        return lb;
    }

    /**
     * Star counts 0 to 3 map to their own styles. Any other value, negative or above 3, gets the
     * locked style.
     */
    private String levelStyleName(int stars) {

        String style;

        switch (stars) {

            case 0:
                style = "level_select_0";
                break;

            case 1:
                style = "level_select_1";
                break;

            case 2:
                style = "level_select_2";
                break;

            case 3:
                style = "level_select_3";
                break;

            default:
                style = "level_locked";
                break;
        }

        return style;
    }

    /**
     * Rebuilds the table from the current progress. Buttons are recreated only when their star
     * count changed; the rest are reused.
     */
    public void refresh() {

        super.clear();

        StarProgress p = ProgressStore.load();

        for (int i = 0; i < levelButtons.length; i++) {

            LevelButton lb = levelButtons[i];

            //look up number of stars for current level
            int starCount = p.getStars(worldProgress, lb.getLevel());

            if (starCount != lb.getState())
                levelButtons[i] = createLevelButton(game.getGame().getAssetStore().getSkin(), lb.getLevel(), starCount);

            levelButtons[i].setDisabled(starCount < 0);

            super.add(levelButtons[i]).width(128).height(128);

            // Uses the same row-break rule as the constructor, so the layout matches.
            if (levelButtons[i].getLevel() % 5 == 0)
                super.row();
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
}
