/*
 * Builds an achievements overlay over the main menu screen. setEntries fills a window-backed table
 * with a title and a Locked or Unlocked label per achievement, places the table and a back button
 * off screen, and hands both to the base screen's action list so they slide to their enabled
 * offsets. The back button's listener starts the reverse slide. The constructor only builds the
 * widgets, so nothing is on the stage until setEntries runs.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.gamesbykevin.blocks2.util.MyGdxGameHelper;

import achievements.Achievement;
import ui.themed.ThemedButton;
import ui.themed.ThemedTable;

/**
 * Overlay owned by MainMenuScreen, built like WorldSelectScreen: a window with a table that lists
 * each achievement and its state, and a back button that closes it.
 */
public class AchievementScreen extends BaseScreen {

    private final Skin skin;
    private final ThemedTable entryTable;
    private final ThemedButton backButton;

    public AchievementScreen(final MainMenuScreen screen) {
        super(screen);

        // The skin must already be loaded, because the labels use its label_24 style and the table
        // its window drawable.
        this.skin = screen.getGame().getAssetStore().getSkin();
        // The entries sit on the window drawable, so the window and its table move as one.
        this.entryTable = new ThemedTable();
        entryTable.setBackground(skin.getDrawable("window"));
        entryTable.pad(32);
        this.backButton = ButtonScreen.createBackButton(screen.getGame());

        // Same as the world overlay's back button: disable the widgets, which then slide out.
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!isFinished() && screen.isReady())
                    return;
                startActions(false);
                getGame().getGame().getAssetStore().playClick();
                super.clicked(event, x, y);
            }
        });
    }

    /**
     * Lists the achievements two to a row, then slides the overlay in.
     */
    public void setEntries(Array<Achievement> achievements) {

        // Drops the rows of any earlier call, so calling again replaces the list.
        entryTable.clear();
        for (int i = 0; i < achievements.size; i++) {
            Achievement achievement = achievements.get(i);
            entryTable.add(new Label(achievement.getTitle(), skin, "label_24")).left().pad(2, 8, 2, 8);
            entryTable.add(new Label(achievement.isUnlocked() ? "Unlocked" : "Locked", skin, "label_24")).left().pad(2, 8, 2, 24);
            // Each achievement fills two cells, so a row break after every odd index gives four
            // cells a row. With five achievements, rows end after indexes 1 and 3 and the fifth
            // sits alone.
            if (i % 2 == 1)
                entryTable.row();
        }
        // Sizes the table to its rows; the positions below read its height.
        entryTable.pack();

        // Centred across, from just below the screen up to 4 below the top edge.
        float x = MyGdxGameHelper.getCenterX(entryTable);
        entryTable.setPosition(x, -entryTable.getHeight());
        entryTable.setDisabledOffset(x, -entryTable.getHeight());
        entryTable.setEnabledOffset(x, 480 - entryTable.getHeight() - 4);
        entryTable.setScaleFactor(5f);

        backButton.setPosition(-backButton.getWidth(), 32f);
        backButton.setDisabledOffset(-backButton.getWidth(), 32f);
        backButton.setEnabledOffset(0, 32f);
        backButton.setScaleFactor(2.5f);

        // Clearing the stage and the action list first keeps a repeated call from adding the table
        // and button twice.
        getStage().clear();
        getStage().addActor(entryTable);
        getStage().addActor(backButton);
        getActions().clear();
        getActions().add(entryTable);
        getActions().add(backButton);

        activateScreen();
        getGame().setReady(true);
        getGame().setNextScreen(null);
        setFinished(true);
        startActions(true);
    }
}
