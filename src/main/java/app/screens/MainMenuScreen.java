/*
 * Runs the title menu. load builds five buttons and a title image once, and each resume slides
 * them in from off screen. Play and settings clicks set ready and a next screen, and render then
 * waits until allButtonsFinished reports true before calling setScreen. The achievements and
 * leaderboards buttons talk to the game service client. render also draws whichever overlay,
 * AchievementScreen or WorldSelectScreen, is marked finished, and rebuilds the menu once that
 * overlay is inactive and its actions have all completed.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gamesbykevin.blocks2.util.MyGdxGameHelper;
import assets.AssetStore;
import game.GameContext;
import storage.ProgressStore;
import app.gameservices.GameServiceClient;
import app.services.CloudSave;
import achievements.Achievement;
import achievements.AchievementCallback;
import com.badlogic.gdx.utils.Array;
import ui.themed.ThemedButton;
import ui.themed.ThemedImage;

/**
 * The ready flag doubles as a click lock: while it is true, the play and settings listeners return
 * at once.
 */
public class MainMenuScreen extends ButtonScreen {

    // Main menu buttons.
    private ThemedButton settingsButton, achievementsButton, playButton, leaderboardsButton, youtubeButton;

    // Title for the main menu.
    private ThemedImage title;

    // Screen for achievements list.
    private AchievementScreen achievementScreen;

    // World screen
    private WorldSelectScreen worldScreen;

    /**
     * Nothing is built here, so load must run before resume or render, since both read the buttons
     * and overlay screens created there.
     */
    public MainMenuScreen(GameContext Context) {
        super(Context);
    }

    public AchievementScreen getAchievementScreen() {
        return achievementScreen;
    }

    public ThemedButton getAchievementsButton() {
        return this.achievementsButton;
    }

    public ThemedButton getLeaderboardsButton() {
        return this.leaderboardsButton;
    }

    public ThemedButton getPlayButton() {
        return this.playButton;
    }

    public ThemedButton getSettingsButton() {
        return this.settingsButton;
    }

    public ThemedButton getYoutubeButton() {
        return this.youtubeButton;
    }

    public WorldSelectScreen getWorldScreen() {
        return worldScreen;
    }

    public ThemedImage getTitle() {
        return this.title;
    }

    @Override
    public void resume() {
        // The cloud save load is requested before the superclass resume and before any element is
        // repositioned.
        CloudSave.load(getGame().getServices());
        super.resume();
        super.setAssets(getMenuAssets());
        getGame().getAssetStore().playMusic(AssetStore.Track.Menu, true);
        setComplete(false);
        setNextScreen(null);
        // Ready starts true, so clicks are ignored during the entry slide; render clears it once
        // allButtonsFinished reports true with no next screen set.
        setReady(true);
        setShowPausedText(true);
        setButtonsEnabled(true);

        // Set positions of menu elements (off screen).
        getSettingsButton().setX(-getSettingsButton().getWidth());
        // Each element goes back to its disabled offset from load, such as settings at x -72 and
        // play at y -128, so every visit replays the slide-in instead of starting from wherever
        // the elements last stood.
        getSettingsButton().setY(16f);
        MyGdxGameHelper.center(getPlayButton());
        getPlayButton().setY(-getPlayButton().getHeight());
        getAchievementsButton().setX(getPlayButton().getX() - getAchievementsButton().getWidth());
        getAchievementsButton().setY(-getAchievementsButton().getHeight());
        getLeaderboardsButton().setX(getPlayButton().getX() + getPlayButton().getWidth());
        getLeaderboardsButton().setY(-getLeaderboardsButton().getHeight());
        getYoutubeButton().setX(800f);
        getYoutubeButton().setY(16f);
        MyGdxGameHelper.center(getTitle());
        getTitle().setY(480f);

        // Clear and re-add the buttons on the stage with back ParallaxBackground.
        getStage().clear();
        // The background is added first, and scene2d draws actors in the order they were added, so
        // it stays behind the title and buttons.
        getStage().addActor(getAssets());
        getStage().addActor(getTitle());
        getStage().addActor(getSettingsButton());
        getStage().addActor(getAchievementsButton());
        getStage().addActor(getPlayButton());
        getStage().addActor(getLeaderboardsButton());
        getStage().addActor(getYoutubeButton());
    }

    @Override
    public void render(final float delta) {
        super.render(delta);

        // Ready alone means a transition is under way; ready plus complete means it has ended.
        if (isReady()) {

            if (isComplete()) {

                // With no next screen, the finished transition was the entry slide from resume, so
                // both flags are cleared to unlock clicks.
                if (getNextScreen() != null) {
                    getGame().setScreen(getNextScreen());
                } else {
                    setComplete(false);
                    setReady(false);
                }
            } else {
                //Check if still on Scene transit.
                setComplete(allButtonsFinished());
            }
        }

        // Only one overlay is handled per frame, and the achievement panel is checked first.
        if (getAchievementScreen().isFinished()) {
            // The overlay keeps drawing after its back button sets it inactive, until every item
            // in its action list reports done, so its exit plays out.
            if (getAchievementScreen().isActive() || !getAchievementScreen().allActionsComplete()) {
                getAchievementScreen().render();
            } else {
                // Clearing finished stops the overlay from being drawn before the menu's rebuild
                // runs.
                getAchievementScreen().setFinished(false);
                super.rebuild();
            }
        } else if (getWorldScreen().isFinished()) {
            if (getWorldScreen().isActive() || !getWorldScreen().allActionsComplete()) {
                getWorldScreen().render();
            } else {
                getWorldScreen().setFinished(false);
                super.rebuild();
            }
        }

    }

    /**
     * Creates both overlay screens and every menu element, gives each a start point (disabled
     * offset), an end point (enabled offset) and a slide speed (scale factor), then wires the
     * click listeners.
     */
    @Override
    public void load() {
        // Get the skin.
        Skin skin = getGame().getAssetStore().getSkin();

        // Allow the Buttons to exclusively check themselves.
        ButtonGroup bg = new ButtonGroup();
        // At most one of the five buttons can be checked at a time, and zero is allowed, so no
        // button starts pressed.
        bg.setMinCheckCount(0);
        bg.setMaxCheckCount(1);

        achievementScreen = new AchievementScreen(this);
        worldScreen = new WorldSelectScreen(this);

        // Set buttons to their respective buttons and functions.
        settingsButton = new ThemedButton(skin, "small_settings");
        achievementsButton = new ThemedButton(skin, "medium_achievements");
        playButton = new ThemedButton(skin, "large_play");
        leaderboardsButton = new ThemedButton(skin, "medium_leaderboards");
        youtubeButton = new ThemedButton(skin, "small_yt");

        title = new ThemedImage(skin.getDrawable("title"));

        // Set the default size for the menu elements.
        getSettingsButton().setSize(72, 72);
        getAchievementsButton().setSize(96, 96);
        getPlayButton().setSize(128f, 128f);
        getLeaderboardsButton().setSize(96f, 96f);
        getYoutubeButton().setSize(72f, 72f);

        getTitle().setSize(300, 300);
        getTitle().setPosition(MyGdxGameHelper.getCenterX(getTitle()), 480f);
        getTitle().setDisabledOffset(getTitle().getX(), getTitle().getY());
        // The title slides from y 480 down to 480 - 300 - 16 = 164, leaving a 16 unit gap above
        // it.
        getTitle().setEnabledOffset(MyGdxGameHelper.getCenterX(getTitle()), 480f - getTitle().getHeight() - 16f);
        getTitle().setScaleFactor(5f);

        getSettingsButton().setPosition(-getSettingsButton().getWidth(), 16f);
        getSettingsButton().setDisabledOffset(getSettingsButton().getX(), getSettingsButton().getY());
        getSettingsButton().setEnabledOffset(0f, 16f);
        getSettingsButton().setScaleFactor(2.5f);

        // Play is centred and rises from y -128 to 24; the two medium buttons take their x from
        // play, so play must be positioned first.
        getPlayButton().setPosition(MyGdxGameHelper.getCenterX(getPlayButton()), -getPlayButton().getHeight());
        getPlayButton().setDisabledOffset(getPlayButton().getX(), getPlayButton().getY());
        getPlayButton().setEnabledOffset(MyGdxGameHelper.getCenterX(getPlayButton()), 24f);
        getPlayButton().setScaleFactor(2.5f);

        // Achievements sits flush left of play (play x minus 96) and leaderboards flush right
        // (play x plus 128), both rising to y 16.
        getAchievementsButton().setPosition(getPlayButton().getX() - getAchievementsButton().getWidth(), -getAchievementsButton().getHeight());
        getAchievementsButton().setDisabledOffset(getAchievementsButton().getX(), getAchievementsButton().getY());
        getAchievementsButton().setEnabledOffset(getAchievementsButton().getX(), 16f);
        getAchievementsButton().setScaleFactor(2.5f);

        getLeaderboardsButton().setPosition(getPlayButton().getX() + getPlayButton().getWidth(), -getLeaderboardsButton().getHeight());
        getLeaderboardsButton().setDisabledOffset(getLeaderboardsButton().getX(), getLeaderboardsButton().getY());
        getLeaderboardsButton().setEnabledOffset(getLeaderboardsButton().getX(), 16f);
        getLeaderboardsButton().setScaleFactor(2.5f);

        getYoutubeButton().setPosition(800f, 16f);
        getYoutubeButton().setDisabledOffset(getYoutubeButton().getX(), getYoutubeButton().getY());
        // This button slides in from x 800 to 800 - 72 = 728, ending against x 800, which mirrors
        // settings moving from -72 to 0.
        getYoutubeButton().setEnabledOffset(800f - getYoutubeButton().getWidth(), getYoutubeButton().getY());
        getYoutubeButton().setScaleFactor(2.5f);

        // Create bottom buttons in the same group.
        bg.add(getSettingsButton());
        bg.add(getAchievementsButton());
        bg.add(getLeaderboardsButton());
        bg.add(getYoutubeButton());

        // Also add the play button to a group.
        bg.add(getPlayButton());

        // If the play button is clicked, we will transition to the world screen.
        getPlayButton().addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A click during any transition is dropped, which also keeps a second click from
                // replacing the chosen next screen.
                if (isReady()) return;
                getGame().getAssetStore().playClick();
                setShowPausedText(false);
                // Ready with a next screen makes render call setScreen once allButtonsFinished
                // reports true.
                setReady(true);
                setNextScreen(BaseScreen2.ScreenType.World);
                super.clicked(event, x, y);
            }

        });

        // If the settings button is clicked, we will transition to the settings screen.
        getSettingsButton().addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (isReady()) return;
                getGame().getAssetStore().playClick();
                setShowPausedText(false);
                setReady(true);
                setNextScreen(BaseScreen2.ScreenType.Settings);
                super.clicked(event, x, y);
            }

        });

        // If the achievements button is clicked, we will show Achievements.
        getAchievementsButton().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                //make sure we hear the click
                getGame().getAssetStore().playClick();

                // This listener does not check ready, so it responds even while the menu is
                // sliding.
                if (getGame().getServices().isSignedIn()) {
                    try {

                        // The service's own achievements view is preferred; entries are fetched
                        // and handed to the in-game panel only when that view is unsupported and
                        // fetching is supported.
                        if (getGame().getServices().isSupported(GameServiceClient.Operation.ShowAchievementsUI)) {
                            getGame().getServices().showAchievementsUI();
                        } else if (getGame().getServices().isSupported(GameServiceClient.Operation.FetchAchievements)) {
                            getGame().getServices().fetchAchievements(new AchievementCallback() {
                                @Override
                                public void onAchievements(Array<Achievement> achievements) {
                                    CloudSave.load(getGame().getServices());

                                    // Each fetched percentage is stored in local progress under
                                    // its achievement id before the list goes to the panel.
                                    for (Achievement a : achievements) {
                                        ProgressStore.setAchievement(a.getId(), a.getPercent());
                                    }
                                    getAchievementScreen().setEntries(achievements);
                                }
                            });
                        }


                    } catch (Exception e) {
                        // Any exception from the service is printed and dropped, so the click
                        // still completes.
                        e.printStackTrace();
                    }
                } else {
                    // When signed out, the click only starts sign-in, so a second click is needed
                    // to reach achievements.
                    getGame().getServices().signIn();
                }

                super.clicked(event, x, y);
            }
        });

        getLeaderboardsButton().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                getGame().getAssetStore().playClick();
                if (getGame().getServices().isSignedIn()) {
                    CloudSave.load(getGame().getServices());
                    // Leaderboards are browsed per world, so this opens the world select panel,
                    // whose layout marks it finished and drives the menu's ready state.
                    getWorldScreen().layout();
                } else {
                    getGame().getServices().signIn();
                }
                super.clicked(event, x, y);
            }
        });

        getYoutubeButton().addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                //make sure we hear the click
                getGame().getAssetStore().playClick();

                playSound("https://channel.example/games");

                super.clicked(event, x, y);
            }
        });

        // Add buttons to list.
        getButtons().add(getTitle());
        // The title and five buttons form the list that allButtonsFinished checks, so a screen
        // change waits for all six to end their slides.
        getButtons().add(getSettingsButton());
        getButtons().add(getAchievementsButton());
        getButtons().add(getPlayButton());
        getButtons().add(getLeaderboardsButton());
        getButtons().add(getYoutubeButton());
    }
}
