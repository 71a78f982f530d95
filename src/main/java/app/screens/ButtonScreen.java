/*
 * Adds to the base screen a list of styled widgets that animate together, plus ready and complete
 * flags and a target screen type. Subclasses fill the list in load() and enable it on resume. A
 * click disables the list and sets ready, and render then polls allButtonsFinished before
 * switching to the target screen.
 */
package app.screens;

import java.util.ArrayList;

import app.screen.ParallaxBackground;
import assets.AssetStore;
import game.GameContext;
import ui.themed.StyledWidget;
import ui.themed.ThemedButton;

public abstract class ButtonScreen extends BaseScreen2 {

    /**
     * Static: one menu parallax background, built on first request and shared by every button
     * screen.
     */
    public static ParallaxBackground menuAssets;

    private boolean ready, complete;

    private long startTime = -1L;

    private BaseScreen2.ScreenType nextScreen;

    private ArrayList<StyledWidget> buttons;

    public long timeout = -1L;

    public ButtonScreen(GameContext game) {
        super(game);
    }

    /**
     * Static so any screen can build one: a 72x72 "small_left" button at (0,16); the screens using
     * it then set its slide offsets themselves.
     */
    public static ThemedButton createBackButton(GameContext game) {

        AssetStore assetStore = game.getAssetStore();

        ThemedButton button = new ThemedButton(assetStore.getSkin(), "small_left");
        button.setSize(72, 72);
        button.setPosition(0, 16);
        return button;
    }

    public ThemedButton createDefaultBackButton() {
        return createBackButton(getGame());
    }

    public ParallaxBackground getMenuAssets() {

        if (menuAssets == null) {
            menuAssets = new ParallaxBackground(getGame().getAssetStore(), ParallaxBackground.BackgroundSet.Menu);
        }

        return menuAssets;
    }

    public ArrayList<StyledWidget> getButtons() {

        if (buttons == null) {
            buttons = new ArrayList<>();
        }

        return buttons;

    }

    public BaseScreen2.ScreenType getNextScreen() {
        return nextScreen;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Returns true for an empty list; otherwise every widget must report isThemePressed. Subclass
     * render methods poll this after a click to learn when the exit animations are done.
     */
    public boolean allButtonsFinished() {

        for (int i = 0; i < getButtons().size(); i++) {

            if (!getButtons().get(i).isThemePressed()) {
                return false;
            }

        }

        //passed all of the test then we can return true
        return true;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isReady() {
        return ready;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setNextScreen(BaseScreen2.ScreenType nextScreen) {
        this.nextScreen = nextScreen;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Sets each widget's flag and then starts it, so one call both flips and starts every widget
     * in the list.
     */
    public void setButtonsEnabled(boolean enabled) {

        for (int i = 0; i < getButtons().size(); i++) {

            getButtons().get(i).setEnabled(enabled);
            getButtons().get(i).start();

        }

    }
}
