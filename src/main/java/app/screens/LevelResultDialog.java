/*
 * Draws the level-end panel over a GameScreen: a window, a star panel with up to three stars, the
 * move count, and next, reload, rating and menu buttons. show() lays every element out between an
 * off-screen disabled offset and an on-screen enabled offset. It then marks the game screen ready
 * and this dialog finished, and starts the slide-in. Each button handler records a target screen,
 * starts the slide-out and restarts the game screen's tile animation. GameScreenHelper.updateGame
 * later reads this dialog's finished, active and visible state to choose between the next level, a
 * retry or another screen. The dialog's visibility only carries that choice; it is true after the
 * next button and false after reload or menu.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gamesbykevin.blocks2.util.MyGdxGameHelper;
import app.stars.StarProgress;
import storage.ProgressStore;
import ui.themed.ThemedButton;
import ui.themed.ThemedImage;
import ui.themed.ThemedLabel;

public class LevelResultDialog extends BaseScreen {

    /**
     * Star count for the last win, set by GameScreenHelper.saveProgress before show() is called;
     * only 0 to 3 change the star images.
     */
    private int stars;
    private ThemedImage windowImage, panelImage, starLeftImage, starRightImage, starTopImage;
    private ThemedLabel scoreLabel;
    private ThemedButton nextButton, reloadButton, ratingButton, menuButton;

    public LevelResultDialog(final GameScreen screen) {
        super(screen);

        final Skin skin = screen.getGame().getAssetStore().getSkin();

        // Starts the owning screen with no pending destination.
        screen.setNextScreen(null);

        this.windowImage = new ThemedImage(skin.getDrawable("window"));
        this.panelImage = new ThemedImage(skin.getDrawable("star_background"));
        this.starLeftImage = new ThemedImage(skin.getDrawable("star_1"));
        this.starRightImage = new ThemedImage(skin.getDrawable("star_1"));
        this.starTopImage = new ThemedImage(skin.getDrawable("star_2"));
        this.scoreLabel = new ThemedLabel("000", skin, "label_48");
        this.nextButton = new ThemedButton(skin, "normal_right");
        this.reloadButton = new ThemedButton(skin, "normal_reload");
        this.ratingButton = new ThemedButton(skin, "normal_rating");
        // Unlike the others, this button is not sized here and keeps the size createBackButton
        // gives it.
        this.menuButton = ButtonScreen.createBackButton(screen.getGame());

        getWindowImage().setSize(500, 250);
        getPanelImage().setSize(284, 125);
        getStarLeftImage().setSize(96, 96);
        getStarRightImage().setSize(96, 96);
        getStarTopImage().setSize(117, 117);
        getNextButton().setSize(112, 112);
        getReloadButton().setSize(96, 96);
        getRatingButton().setSize(96, 96);

        getRatingButton().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (MyGdxGameHelper.servicesDisabled) {
                    // Picks between two fixed strings for playSound depending on whether services
                    // are disabled.
                    screen.playSound("https://play.google.com/store/apps/details?id=com.example.blocks2");
                } else {
                    screen.playSound("https://play.google.com/store/apps/developer?id=Example+Developer");
                }
                screen.getGame().getAssetStore().playClick();
                super.clicked(event, x, y);
            }
        });
        getReloadButton().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Hiding the dialog makes GameScreenHelper call resetBoard(false), so the same
                // level restarts.
                setVisible(false);
                startActions(false);
                screen.startIntroAnimation(true);
                screen.setNextScreen(null);
                screen.getGame().getAssetStore().playClick();
                super.clicked(event, x, y);
            }
        });
        getNextButton().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Ignores clicks unless the dialog is currently shown.
                if (!isFinished())
                    return;
                final BaseScreen2.ScreenType screenType;
                final StarProgress progress = ProgressStore.load();
                final int nextLevel = progress.getLevel() + 1;
                // For example, with 10 levels in the world and level 10 just played, nextLevel is
                // 11, so the world screen is chosen and progress is left unchanged. From level 4,
                // level 5 is saved, nextScreen stays null and the dialog is made visible, so the
                // helper calls resetBoard(true) and loads level 5.
                if (nextLevel > progress.getCurrentWorld().levelCount) {
                    screenType = BaseScreen2.ScreenType.World;
                } else {
                    screenType = null;
                    progress.setLevel(nextLevel);
                    ProgressStore.save(progress);
                    setVisible(true);
                }
                screen.setNextScreen(screenType);
                startActions(false);
                screen.startIntroAnimation(true);
                screen.getGame().getAssetStore().playClick();
                super.clicked(event, x, y);
            }
        });
        getMenuButton().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Returns only when the dialog is not shown while the game screen is ready, which
                // blocks clicks during the screen's own transitions.
                if (!isFinished() && screen.isReady())
                    return;
                setVisible(false);
                startActions(false);
                screen.startIntroAnimation(true);
                screen.setNextScreen(BaseScreen2.ScreenType.MainMenu);
                screen.getGame().getAssetStore().playClick();
                super.clicked(event, x, y);
            }
        });

        rebuildActors();
    }

    private void updateStarVisibility() {
        // Any value outside 0 to 3 matches no case and leaves the images as they were.
        switch (getStars()) {
            case 3:
                getStarLeftImage().setVisible(true);
                getStarRightImage().setVisible(true);
                getStarTopImage().setVisible(true);
                break;
            case 2:
                getStarLeftImage().setVisible(true);
                getStarRightImage().setVisible(true);
                getStarTopImage().setVisible(false);
                break;
            case 1:
                getStarLeftImage().setVisible(true);
                getStarRightImage().setVisible(false);
                getStarTopImage().setVisible(false);
                break;
            case 0:
                getStarLeftImage().setVisible(false);
                getStarRightImage().setVisible(false);
                getStarTopImage().setVisible(false);
                break;
        }
    }

    /**
     * Each element gets a disabled position off the top of the screen and an enabled position
     * relative to the centered window. Positions read from getX or getY return the disabled
     * position set just before, so the order of the blocks matters.
     */
    private void layoutElements(final int score) {

        float windowEnabledX, windowEnabledY, windowDisabledX, windowDisabledY;

        windowDisabledX = MyGdxGameHelper.getCenterX(getWindowImage());
        // With the 112-high next button this is 592, which places the window above the visible
        // area.
        windowDisabledY = getNextButton().getHeight() + 480;

        windowEnabledX = windowDisabledX;
        windowEnabledY = MyGdxGameHelper.getCenterY(getWindowImage());

        getWindowImage().setPosition(windowDisabledX, windowDisabledY);
        getWindowImage().setDisabledOffset(windowDisabledX, windowDisabledY);
        getWindowImage().setEnabledOffset(windowEnabledX, windowEnabledY);
        getWindowImage().setScaleFactor(5f);

        //set the position of the panel
        windowDisabledX = MyGdxGameHelper.getCenterX(getPanelImage());
        // Uses the window's disabled Y: 592 + 250 - 125 - 32 = 685, keeping the panel 32 below the
        // window's top edge.
        windowDisabledY = getWindowImage().getY() + getWindowImage().getHeight() - getPanelImage().getHeight() - 32;
        windowEnabledX = windowDisabledX;
        windowEnabledY = MyGdxGameHelper.getCenterY(getWindowImage()) + getWindowImage().getHeight() - getPanelImage().getHeight() - 32;

        getPanelImage().setPosition(windowDisabledX, windowDisabledY);
        getPanelImage().setDisabledOffset(windowDisabledX, windowDisabledY);
        getPanelImage().setEnabledOffset(windowEnabledX, windowEnabledY);
        getPanelImage().setScaleFactor(5f);

        //set the position of the star
        float margin = 3;

        windowDisabledX = getPanelImage().getX() + margin;
        windowDisabledY = getPanelImage().getY() + margin;
        windowEnabledX = getPanelImage().getX() + margin;
        // Adds the margin to the panel's enabled Y computed above; the right and top stars reuse
        // this same value, so all three stars share one enabled Y.
        windowEnabledY = windowEnabledY + margin;
        getStarLeftImage().setPosition(windowDisabledX, windowDisabledY);
        getStarLeftImage().setDisabledOffset(windowDisabledX, windowDisabledY);
        getStarLeftImage().setEnabledOffset(windowEnabledX, windowEnabledY);
        getStarLeftImage().setScaleFactor(5f);

        //set the position of the star
        windowDisabledX = getPanelImage().getX() + getPanelImage().getWidth() - getStarRightImage().getWidth() - margin;
        windowDisabledY = getPanelImage().getY() + margin;
        windowEnabledX = getPanelImage().getX() + getPanelImage().getWidth() - getStarRightImage().getWidth() - margin;
        getStarRightImage().setPosition(windowDisabledX, windowDisabledY);
        getStarRightImage().setDisabledOffset(windowDisabledX, windowDisabledY);
        getStarRightImage().setEnabledOffset(windowEnabledX, windowEnabledY);
        getStarRightImage().setScaleFactor(5f);

        //set the position of the star
        windowDisabledX = MyGdxGameHelper.getCenterX(getStarTopImage());
        windowDisabledY = getPanelImage().getY() + margin;
        windowEnabledX = MyGdxGameHelper.getCenterX(getStarTopImage());
        getStarTopImage().setPosition(windowDisabledX, windowDisabledY);
        getStarTopImage().setDisabledOffset(windowDisabledX, windowDisabledY);
        getStarTopImage().setEnabledOffset(windowEnabledX, windowEnabledY);
        getStarTopImage().setScaleFactor(5f);

        //set the next button position
        windowDisabledX = getWindowImage().getX() + getWindowImage().getWidth() - 32 - getNextButton().getWidth();
        // The next button straddles the window's bottom edge, half of its 112 height below it,
        // with its right side 32 in from the window's right side.
        windowDisabledY = getWindowImage().getY() - (getNextButton().getHeight() / 2);
        windowEnabledX = windowDisabledX;
        windowEnabledY = MyGdxGameHelper.getCenterY(getWindowImage()) - (getNextButton().getHeight() / 2);

        getNextButton().setPosition(windowDisabledX, windowDisabledY);
        getNextButton().setDisabledOffset(windowDisabledX, windowDisabledY);
        getNextButton().setEnabledOffset(windowEnabledX, windowEnabledY);
        getNextButton().setScaleFactor(5);

        //set the reload button position
        windowDisabledX = getWindowImage().getX() + 32;
        windowDisabledY = getWindowImage().getY() - (getReloadButton().getHeight() / 2);
        windowEnabledX = windowDisabledX;
        windowEnabledY = MyGdxGameHelper.getCenterY(getWindowImage()) - (getReloadButton().getHeight() / 2);

        getReloadButton().setPosition(windowDisabledX, windowDisabledY);
        getReloadButton().setDisabledOffset(windowDisabledX, windowDisabledY);
        getReloadButton().setEnabledOffset(windowEnabledX, windowEnabledY);
        getReloadButton().setScaleFactor(5);

        //set the rating button position
        windowDisabledX = getReloadButton().getX() + getReloadButton().getWidth();
        windowDisabledY = getWindowImage().getY() - (getRatingButton().getHeight() / 2);
        windowEnabledX = windowDisabledX;
        windowEnabledY = MyGdxGameHelper.getCenterY(getWindowImage()) - (getRatingButton().getHeight() / 2);

        getRatingButton().setPosition(windowDisabledX, windowDisabledY);
        getRatingButton().setDisabledOffset(windowDisabledX, windowDisabledY);
        getRatingButton().setEnabledOffset(windowEnabledX, windowEnabledY);
        getRatingButton().setScaleFactor(5);

        //set the menu button position
        windowDisabledX = -getMenuButton().getWidth();
        windowDisabledY = 32;
        windowEnabledX = 0;
        windowEnabledY = 32;

        getMenuButton().setPosition(windowDisabledX, windowDisabledY);
        getMenuButton().setDisabledOffset(windowDisabledX, windowDisabledY);
        getMenuButton().setEnabledOffset(windowEnabledX, windowEnabledY);
        getMenuButton().setScaleFactor(2.5f);

        //set the score text
        getScoreLabel().setText(score);
        // Lays the label out first so the glyph width below is measured for the new score text.
        getScoreLabel().layout();
        // Centers the text on x 400; for example, a 60-wide score starts at 370.
        windowDisabledX = 400 - (getScoreLabel().getGlyphLayout().width / 2);
        windowDisabledY = getWindowImage().getY() + 48;
        windowEnabledX = windowDisabledX;
        windowEnabledY = MyGdxGameHelper.getCenterY(getWindowImage()) + 48;

        getScoreLabel().setPosition(windowDisabledX, windowDisabledY);
        getScoreLabel().setDisabledOffset(windowDisabledX, windowDisabledY);
        getScoreLabel().setEnabledOffset(windowEnabledX, windowEnabledY);
        getScoreLabel().setScaleFactor(5f);
    }

    public void setStars(final int stars) {
        this.stars = stars;
    }

    public void show(GameScreen screen) {

        // The score shown is the player's move count.
        layoutElements(screen.getBoard().getPlayer().getMoveCount());

        // Positions must be set by layoutElements before the dialog becomes active and starts its
        // actions.
        activateScreen();

        //we are ready
        screen.setReady(true);

        //we aren't moving anywhere
        screen.setNextScreen(null);

        // Must be set before startActions and before the next and menu handlers, which test
        // isFinished.
        setFinished(true);

        startActions(true);
        // Relies on stars already set by setStars; show() itself never changes the count.
        updateStarVisibility();
        rebuildActors();
    }

    /**
     * The stage and the actions list both hold the same ten actors in the same order; both are
     * cleared first so repeated calls from show() do not duplicate them.
     */
    protected void rebuildActors() {

        getStage().clear();
        getStage().addActor(getWindowImage());
        getStage().addActor(getPanelImage());
        getStage().addActor(getStarLeftImage());
        getStage().addActor(getStarRightImage());
        getStage().addActor(getStarTopImage());
        getStage().addActor(getScoreLabel());
        getStage().addActor(getNextButton());
        getStage().addActor(getReloadButton());
        getStage().addActor(getRatingButton());
        getStage().addActor(getMenuButton());

        getActions().clear();
        getActions().add(getWindowImage());
        getActions().add(getPanelImage());
        getActions().add(getStarLeftImage());
        getActions().add(getStarRightImage());
        getActions().add(getStarTopImage());
        getActions().add(getScoreLabel());
        getActions().add(getNextButton());
        getActions().add(getReloadButton());
        getActions().add(getRatingButton());
        getActions().add(getMenuButton());
    }

    public ThemedButton getMenuButton() {
        return menuButton;
    }

    public ThemedButton getNextButton() {
        return nextButton;
    }

    public ThemedButton getRatingButton() {
        return ratingButton;
    }

    public ThemedButton getReloadButton() {
        return reloadButton;
    }

    public ThemedImage getStarLeftImage() {
        return starLeftImage;
    }

    public ThemedImage getStarRightImage() {
        return starRightImage;
    }

    public ThemedImage getStarTopImage() {
        return starTopImage;
    }

    public ThemedImage getPanelImage() {
        return panelImage;
    }

    public ThemedImage getWindowImage() {
        return windowImage;
    }

    public ThemedLabel getScoreLabel() {
        return scoreLabel;
    }

    public int getStars() {
        return this.stars;
    }
}
