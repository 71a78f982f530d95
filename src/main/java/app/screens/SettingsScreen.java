/*
 * Lets the player toggle sound, music and, off desktop, vibration, and each click writes its
 * toggle straight to ProgressStore. The back button returns to the main menu. Widgets slide
 * between an off-screen disabled offset and an on-screen enabled offset. Pressing back disables
 * them all and sets ready; render then waits until allButtonsFinished reports the exit animations
 * done before switching. load() builds and places everything once; resume() resets the flags,
 * re-enables the widgets and refills the stage.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gamesbykevin.blocks2.util.MyGdxGameHelper;

import assets.AssetStore;
import game.GameContext;
import storage.ProgressStore;
import ui.themed.ThemedButton;
import ui.themed.ThemedImage;

public class SettingsScreen extends ButtonScreen {

    private ThemedButton soundButton, musicButton, vibrateButton, backButton;

    private ThemedImage titleImage;

    public SettingsScreen(GameContext game) {
        super(game);
    }

    /**
     * The given position becomes the disabled offset, and the same x at y=16 becomes the enabled
     * offset. Passing a y one height below the screen makes the button slide up, e.g. a 128-high
     * button goes from y=-128 to y=16.
     */
    private void placeButton(ThemedButton button, float enabledX, float enabledY) {

        //start position
        button.setPosition(enabledX, enabledY);
        button.setDisabledOffset(button.getX(), button.getY());

        //enabled on screen
        button.setEnabledOffset(button.getX(), 16f);

        //duration
        button.setScaleFactor(2.5f);

    }

    public ThemedButton getBackButton() {
        return backButton;
    }
    public ThemedButton getMusicButton() {
        return musicButton;
    }
    public ThemedButton getSoundButton() {
        return soundButton;
    }
    public ThemedButton getVibrateButton() {
        return vibrateButton;
    }
    public ThemedImage getTitleImage() {
        return titleImage;
    }

    @Override
    public void resume() {

        //call parent
        super.resume();

        //set the proper background
        super.setAssets(getMenuAssets());

        //play menu music
        getGame().getAssetStore().playMusic(AssetStore.Track.Menu, true);

        // Runs after super.resume has already rebuilt the input chain; clearing ready and complete
        // keeps render from switching until back is pressed again.
        setReady(false);

        setComplete(false);

        //buttons are now enabled
        setButtonsEnabled(true);

        // The stage is cleared before actors are re-added, so each resume shows one copy of each;
        // getAssets is the shared menu background set just above.
        getStage().clear();
        getStage().addActor(getAssets());

        getStage().addActor(getTitleImage());
        getStage().addActor(getSoundButton());
        getStage().addActor(getMusicButton());
        getStage().addActor(getBackButton());

        //the vibrate button is left out on desktop
        if (!MyGdxGameHelper.isDesktop) {
            getStage().addActor(getVibrateButton());
        }
    }

    @Override
    public void render(float delta) {

        super.render(delta);

        if (isReady()) {

            // complete is read before it is refreshed, so the switch happens one frame after
            // allButtonsFinished first returns true.
            if (isComplete()) {

                //go to next screen from item
                getGame().setScreen(getNextScreen());
            }

            // Recomputed every frame, but only while ready, meaning after the back button was
            // pressed.
            setComplete(super.allButtonsFinished());

        }

    }

    /**
     * Runs once from the constructor: creates the widgets, applies the saved toggles, places
     * everything, attaches listeners and fills the button list. resume later reuses these same
     * objects.
     */
    public void load() {

        super.setAssets(getMenuAssets());

        final Skin skin = getGame().getAssetStore().getSkin();

        soundButton = new ThemedButton(skin, "normal_sound");
        musicButton = new ThemedButton(skin, "normal_music");
        vibrateButton = new ThemedButton(skin, "normal_vibrate");
        backButton = createDefaultBackButton();

        titleImage = new ThemedImage(skin.getDrawable("title"));

        //check current settings
        getSoundButton().setChecked(ProgressStore.getBoolean("settingSound"));
        getMusicButton().setChecked(ProgressStore.getBoolean("settingMusic"));
        getVibrateButton().setChecked(ProgressStore.getBoolean("settingVibrate"));

        //set the correct size
        getSoundButton().setSize(128f, 128f);
        getMusicButton().setSize(128f, 128f);
        getVibrateButton().setSize(128f, 128f);

        getTitleImage().setSize(300f, 300f);

        //place the buttons
        if (!MyGdxGameHelper.isDesktop) {

            // Off desktop, sound sits at the horizontal center and music and vibrate flank it
            // exactly one button width to each side; all three start one height below the screen.
            placeButton(getSoundButton(), MyGdxGameHelper.getCenterX(getSoundButton()), -getSoundButton().getHeight());

            placeButton(getMusicButton(), getSoundButton().getX() - getMusicButton().getWidth(), -getMusicButton().getHeight());

            placeButton(getVibrateButton(), getSoundButton().getX() + getSoundButton().getWidth(), -getVibrateButton().getHeight());

        } else {

            // On desktop there are only two buttons, and they meet at x=400, half the 800 width:
            // sound spans 272 to 400 and music spans 400 to 528.
            placeButton(getSoundButton(), 400f - getSoundButton().getWidth(), -getSoundButton().getHeight());

            placeButton(getMusicButton(), 400f, -getMusicButton().getHeight());

        }

        //back button
        getBackButton().setPosition(-getBackButton().getWidth(), 16f);
        // Back starts one width left of the screen (x=-72) and slides to x=0 at the same y.
        getBackButton().setDisabledOffset(getBackButton().getX(), getBackButton().getY());
        getBackButton().setEnabledOffset(0, getBackButton().getY());
        getBackButton().setScaleFactor(2.5f);

        // Title starts just above the top edge at y=480 and drops to 480 - 300 - 16 = 164, leaving
        // a 16 px top margin.
        getTitleImage().setPosition(MyGdxGameHelper.getCenterX(getTitleImage()), 480f);

        getTitleImage().setDisabledOffset(getTitleImage().getX(), getTitleImage().getY());

        getTitleImage().setEnabledOffset(getTitleImage().getX(), 480f - getTitleImage().getHeight() - 16f);

        getTitleImage().setScaleFactor(5f);

        //store the sound setting when pressed
        getSoundButton().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                //update setting
                ProgressStore.putBoolean("settingSound", getSoundButton().isChecked());

                getGame().getAssetStore().playClick();

                //call parent
                super.clicked(event, x, y);
            }
        });

        //store the music setting when pressed
        getMusicButton().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                //update setting
                ProgressStore.putBoolean("settingMusic", getMusicButton().isChecked());

                getGame().getAssetStore().playClick();

                //we must update the music appropriately
                if (getMusicButton().isChecked()) {

                    // Checked means music on, so the looping menu track restarts at once;
                    // unchecked stops whatever is playing.
                    getGame().getAssetStore().playMusic(AssetStore.Track.Menu, true);

                } else {

                    getGame().getAssetStore().stopMusic();

                }

                //call parent
                super.clicked(event, x, y);
            }
        });

        //store the vibrate setting when pressed
        if (!MyGdxGameHelper.isDesktop) {

            // The vibrate listener is attached only off desktop, matching where the button is
            // added to the stage and to the list.
            getVibrateButton().addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    //update setting
                    ProgressStore.putBoolean("settingVibrate", getVibrateButton().isChecked());

                    getGame().getAssetStore().playClick();

                    //vibrate the device
                    MyGdxGameHelper.vibrate();

                    //call parent
                    super.clicked(event, x, y);
                }
            });

        }

        // Disabling the widgets starts their exit animations, and setting ready makes render begin
        // polling them; MainMenu is the target.
        getBackButton().addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                //disable all buttons
                setButtonsEnabled(false);

                //we are ready to transition
                setReady(true);

                //set home screen
                setNextScreen(BaseScreen2.ScreenType.MainMenu);

                getGame().getAssetStore().playClick();

                //call parent
                super.clicked(event, x, y);

            }
        });

        //add all buttons to list
        getButtons().add(getSoundButton());
        getButtons().add(getMusicButton());
        getButtons().add(getBackButton());
        // The title is in the list too, so the screen switch also waits for its animation; vibrate
        // joins only off desktop.
        getButtons().add(getTitleImage());

        if (!MyGdxGameHelper.isDesktop) {
            getButtons().add(getVibrateButton());
        }

    }
}
