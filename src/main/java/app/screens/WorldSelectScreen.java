/*
 * Shows a panel over the main menu: a window image holding a two by two grid of world buttons,
 * with a leaderboard table occupying the same rectangle. Clicking a world either opens the
 * service's leaderboard view or fetches the top ten entries and swaps the grid for a table of
 * them. layout must be called to show the panel. It sets every element's start and end offsets,
 * rebuilds the stage and action list, routes input to this stage and starts the slide-in. The back
 * button stops the actions, and the menu's render then keeps drawing the panel until they
 * complete.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gamesbykevin.blocks2.util.MyGdxGameHelper;
import assets.AssetStore;
import app.stars.StarProgress.World;
import app.gameservices.GameServiceClient;
import leaderboards.LeaderboardCallback;
import leaderboards.LeaderboardEntry;
import com.badlogic.gdx.utils.Array;
import ui.themed.LevelButton;
import ui.themed.ThemedButton;
import ui.themed.ThemedImage;
import ui.themed.ThemedLabel;
import ui.themed.ThemedTable;

public class WorldSelectScreen extends BaseScreen {

    //local class objects
    private ThemedImage window;
    /**
     * Fifty labels give ten leaderboard rows of five columns each, and the same labels are reused
     * on every fetch.
     */
    private ThemedLabel[] cells;
    private ThemedTable worldTable;
    private ThemedTable leaderboardTable;

    private ThemedButton backButton;

    public WorldSelectScreen(final MainMenuScreen screen) {
        super(screen);

        //create the objects
        AssetStore assets = screen.getGame().getAssetStore();
        Skin skin = assets.getSkin();

        this.window = new ThemedImage(skin.getDrawable("window"));
        this.cells = new ThemedLabel[50];

        this.worldTable = new ThemedTable();
        this.leaderboardTable = new ThemedTable();
        this.backButton = ButtonScreen.createBackButton(screen.getGame());


        //create each label
        for (int i = 0; i < cells.length; i++) {
            this.cells[i] = new ThemedLabel(skin, "label_24");
        }

        //hide this screen when the back button is pressed
        getBackButton().addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                //ignore if this screen isn't shown and the menu is busy
                if (!isFinished() && screen.isReady())
                    return;

                //de-activate controls
                startActions(false);

                //play the click sound
                getGame().getGame().getAssetStore().playClick();

                //continue like normal
                super.clicked(event, x, y);
            }
        });

        //create the button for the specific world
        final Actor worldOne   = new LevelButton(skin, World.World_1.worldKey);
        final Actor worldTwo   = new LevelButton(skin, World.World_2.worldKey);
        final Actor worldThree = new LevelButton(skin, World.World_3.worldKey);
        final Actor worldFour  = new LevelButton(skin, World.World_4.worldKey);

        //show the leaderboard of the world when its button is pressed
        worldOne.addListener(createWorldListener(screen, World.World_1));
        worldTwo.addListener(createWorldListener(screen, World.World_2));
        worldThree.addListener(createWorldListener(screen, World.World_3));
        worldFour.addListener(createWorldListener(screen, World.World_4));

        //the world table
        getWorldTable()
            .add(worldOne)
            .width(192)
            .height(192)
            .pad(16);

        getWorldTable()
            .add(worldTwo)
            .width(192)
            .height(192)
            .pad(16);

        //move to next row
        getWorldTable().row();

        getWorldTable()
            .add(worldThree)
            .width(192)
            .height(192)
            .pad(16);

        // The window and leaderboard table sizes are taken from the packed grid. Each cell is 192
        // plus 16 padding per side, 224 in all, so a 448 by 448 grid gives a 512 by 480 window.
        getWorldTable()
            .add(worldFour)
            .width(192)
            .height(192)
            .pad(16);

        //pack items before calculating remaining position/size
        getWorldTable().pack();

        //calculate size of the window
        getWindow().setSize(getWorldTable().getWidth() + 64, getWorldTable().getHeight() + 32);

        //this will be positioned in the same place as the world table
        getLeaderboardTable().setSize(getWorldTable().getWidth(), getWorldTable().getHeight());
    }

    /**
     * Plays the click first. The service is queried only while the client is signed in.
     * Exceptions from the service calls are printed and swallowed, so the click still completes.
     */
    private ClickListener createWorldListener(final MainMenuScreen screen, final World world) {

        // The listener does not check whether the panel is shown or the menu is ready.
        return new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                //make sure we hear the click
                screen.getGame().getAssetStore().playClick();

                GameServiceClient client = screen.getGame().getServices();

                if (client.isSignedIn()) {
                    try {

                        // The service's own leaderboard view is preferred; the in-panel table is
                        // used only when that view is unsupported and fetching entries is
                        // supported.
                        if (client.isSupported(GameServiceClient.Operation.ShowLeaderboardUI)) {
                            client.showLeaderboard(leaderboardId(world));
                        } else if (client.isSupported(GameServiceClient.Operation.FetchLeaderBoardEntries)) {
                            // Ten entries are requested, matching the ten rows the labels can
                            // hold.
                            client.fetchLeaderboardEntries(world.platformId, 10, true, new LeaderboardCallback() {
                                @Override
                                public void onResult(Array<LeaderboardEntry> entries) {
                                    // The grid is hidden and the table shown in its place; layout
                                    // switches them back the next time the panel opens.
                                    getWorldTable().setVisible(false);
                                    getLeaderboardTable().setVisible(true);
                                    getLeaderboardTable().clear();

                                    String undersized = "";
                                    int charactersPerRow = 20;
                                    // A row with no entry gets this string of 20 spaces as its
                                    // name, so empty rows keep the width of a full name.
                                    for (int i = 0; i < charactersPerRow; i++) {
                                        undersized += " ";
                                    }
                                    for (int i = 0; i < 10; i++) {

                                        // Row i uses labels i*5 to i*5+4 for rank, a dash, name, a
                                        // dash and score; row 3, for example, uses labels 15 to
                                        // 19.
                                        int index = i * 5;
                                        getCell(index + 1).setText("-");
                                        getCell(index + 3).setText("-");

                                        // With fewer than ten entries, the remaining rows stay
                                        // blank apart from their dashes.
                                        if (i < entries.size) {
                                            LeaderboardEntry e = entries.get(i);
                                            getCell(index).setText(e.getRank());
                                            String theName = e.getName();
                                            // Names of up to 20 characters are shown whole; a
                                            // longer name shows only its first 19, so a 25
                                            // character name shows 19.
                                            getCell(index + 2).setText(theName.length() <= charactersPerRow ? theName : theName.substring(0, charactersPerRow - 1));
                                            getCell(index + 4).setText(e.getScore());
                                        } else {
                                            getCell(index).setText("");
                                            getCell(index + 2).setText(undersized);
                                            getCell(index + 4).setText("");
                                        }

                                        // The table was cleared above, so each row's five labels
                                        // are added again before row ends the line.
                                        getLeaderboardTable().add(getCell(index)).pad(4);
                                        getLeaderboardTable().add(getCell(index + 1)).pad(4);
                                        getLeaderboardTable().add(getCell(index + 2)).pad(4);
                                        getLeaderboardTable().add(getCell(index + 3)).pad(4);
                                        getLeaderboardTable().add(getCell(index + 4)).pad(4);
                                        getLeaderboardTable().row();

                                    }

                                }
                            });
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // When signed out, the click only starts sign-in and no entries are fetched.
                    screen.getGame().getServices().signIn();
                }

                super.clicked(event, x, y);
            }
        };
    }

    /**
     * Maps a world to the identifier passed to the leaderboard view; World_1 and any world not
     * listed fall to the default case.
     */
    private String leaderboardId(World world) {
        String leaderboard;
        switch (world) {
            case World_2:
                leaderboard = "LEADERBOARD_ID_WORLD_2";
                break;
            case World_3:
                leaderboard = "LEADERBOARD_ID_WORLD_3";
                break;
            case World_4:
                leaderboard = "LEADERBOARD_ID_WORLD_4";
                break;
            default:
                leaderboard = "LEADERBOARD_ID_WORLD_1";
                break;
        }
        return leaderboard;
    }

    /**
     * The window is added first so it draws behind both tables, and the action list mirrors the
     * stage so allActionsComplete covers all four items.
     */
    void refreshStage() {
        getStage().clear();
        getStage().addActor(getWindow());
        getStage().addActor(getWorldTable());
        getStage().addActor(getLeaderboardTable());
        getStage().addActor(getBackButton());

        getActions().clear();
        getActions().add(getWindow());
        getActions().add(getWorldTable());
        getActions().add(getLeaderboardTable());
        getActions().add(getBackButton());
    }

    public ThemedButton getBackButton() {
        return this.backButton;
    }

    public ThemedImage getWindow() {
        return this.window;
    }

    /**
     * There is no bounds check, so index must be 0 to 49.
     */
    public ThemedLabel getCell(int index) {
        return cells[index];
    }

    public ThemedTable getWorldTable() {
        return worldTable;
    }

    public ThemedTable getLeaderboardTable() {
        return leaderboardTable;
    }

    /**
     * The grid is re-enabled and shown and the leaderboard hidden each time, so a reopened panel
     * starts at world selection.
     */
    public void layout() {

        //place world in center of screen
        getWorldTable().setTouchable(Touchable.enabled);
        getWorldTable().setVisible(true);
        getLeaderboardTable().setVisible(false);

        //get target start/end for transition
        float targetStartX = MyGdxGameHelper.getCenterX(getWindow());
        float targetStartY = -getWindow().getHeight();
        // The window ends 4 units below the top edge; with a 480 high window that is y -4.
        float targetEndY = 480 - getWindow().getHeight() - 4;

        //initial location and size
        getWindow().setPosition(targetStartX, targetStartY);

        //set animation location
        getWindow().setDisabledOffset(targetStartX, targetStartY);
        getWindow().setEnabledOffset(targetStartX, targetEndY);

        //set speed
        getWindow().setScaleFactor(5f);


        //get target start/end for transition
        targetStartX = MyGdxGameHelper.getCenterX(getWorldTable());
        // Both tables are centred vertically in the window at each end of the slide: window y plus
        // half the window height minus half the table height. targetEndY still holds the window's
        // end value when it is used here.
        targetStartY = getWindow().getY() + (getWindow().getHeight() / 2) - (getWorldTable().getHeight() / 2);
        targetEndY = targetEndY + (getWindow().getHeight() / 2) - (getWorldTable().getHeight() / 2);

        //initial table location and size
        getWorldTable().setPosition(targetStartX, targetStartY);

        //set animation location
        getWorldTable().setDisabledOffset(targetStartX, targetStartY);
        getWorldTable().setEnabledOffset(targetStartX, targetEndY);

        //set speed
        getWorldTable().setScaleFactor(5f);

        // The leaderboard table shares the grid's path, so whichever one is visible lines up with
        // the window.
        getLeaderboardTable().setPosition(targetStartX, targetStartY);
        getLeaderboardTable().setDisabledOffset(targetStartX, targetStartY);
        getLeaderboardTable().setEnabledOffset(targetStartX, targetEndY);
        getLeaderboardTable().setScaleFactor(5f);


        ///////////////////////////////
        // back button initial settings
        targetStartX = -getBackButton().getWidth();

        // The back button slides from just left of the screen, at minus its width, to x 0, staying
        // at y 32.
        getBackButton().setPosition(targetStartX, 32f);
        getBackButton().setDisabledOffset(targetStartX, 32f);
        getBackButton().setEnabledOffset(0, 32f);
        getBackButton().setScaleFactor(2.5f);


        // Stage and action list are rebuilt before activateScreen replaces the menu's input
        // processors with this stage.
        refreshStage();
        //activate this screen
        activateScreen();

        // Ready with no next screen sends the menu's render down the branch that clears ready and
        // complete once allButtonsFinished reports true; the back button also reads this ready
        // flag.
        getGame().setReady(true);
        getGame().setNextScreen(null);
        // Finished makes the menu's render draw this panel each frame, unless the achievement
        // panel is also finished.
        setFinished(true);

        //turn on all actions
        startActions(true);

    }
}
