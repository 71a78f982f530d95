package app.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.services.CloudSave;
import app.stars.StarProgress;
import game.GameContext;
import storage.ProgressStore;
import ui.themed.LevelButton;
import ui.themed.ThemedButton;

public class WorldSelectScreen2 extends ButtonScreen {

    private LevelButton worldButtons[];

    private ThemedButton backButton;

    public WorldSelectScreen2(GameContext game) {
        super(game);
    }

    private ClickListener createWorldListener(final StarProgress.World world) {

        return new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                //do nothing if we are ready
                if (isReady())
                    return;

                getGame().getAssetStore().playClick();

                //set current world we are on
                ProgressStore.load().setCurrentWorld(world);

                //we are ready
                setReady(true);

                //set buttons to be disabled
                setButtonsEnabled(false);

                //set level screen to be next
                setNextScreen(BaseScreen2.ScreenType.Level);

                //call parent
                super.clicked(event, x, y);
            }

        };

    }

    private LevelButton getWorldButton(int index) {
        return worldButtons[index];
    }

    /**
     * Four buttons in a 2 x 2 grid with corners at (160, 226), (400, 226), (160, 16) and (400,
     * 16). Each starts off screen on a different side, and the value named size is used as its
     * duration. Any index outside 0 to 3 uses the layout of index 0.
     */
    private void placeWorldButton(int index) {

        float startX, startY, endX, endY, size;

        //start and end position of each button
        switch (index) {

            default:
            case 0:
                startX = -238f;
                startY = 226f;
                endX = 160f;
                endY = 226f;
                size = 5.0f;
                break;

            case 1:
                startX = 400f;
                startY = 480f;
                endX = 400f;
                endY = 226f;
                size = 3.125f;
                break;

            case 2:
                startX = 160f;
                startY = -238f;
                endX = 160f;
                endY = 16f;
                size = 3.125f;
                break;

            case 3:
                startX = 800f;
                startY = 16f;
                endX = 400f;
                endY = 16f;
                size = 5f;
                break;

        }

        //set the location
        getWorldButton(index).setPosition(startX, startY);

        //the offset while transitioning
        getWorldButton(index).setDisabledOffset(getWorldButton(index).getX(), getWorldButton(index).getY());

        //where the ending destination should be
        getWorldButton(index).setEnabledOffset(endX, endY);

        getWorldButton(index).setScaleFactor(size);

    }

    private void createWorldButtons() {

        //get the star progress
        StarProgress progress = ProgressStore.load();

        StarProgress.World previous = StarProgress.World.World_1;
        updateWorldButton(0, progress, previous, previous, getGame().getAssetStore().getSkin());

        StarProgress.World current = StarProgress.World.World_2;
        updateWorldButton(1, progress, current, previous, getGame().getAssetStore().getSkin());

        previous = current;

        current = StarProgress.World.World_3;
        updateWorldButton(2, progress, current, previous, getGame().getAssetStore().getSkin());

        previous = current;

        current = StarProgress.World.World_4;
        updateWorldButton(3, progress, current, previous, getGame().getAssetStore().getSkin());

        //make sure we clear the buttons
        getButtons().clear();

        for (LevelButton button : worldButtons) {
            //add button to container
            getButtons().add(button);
        }

        //add button to container
        getButtons().add(getBackButton());

    }

    private void updateWorldButton(int index, StarProgress progress, StarProgress.World world, StarProgress.World previous, Skin skin) {

        //star requirement on the previous world
        final int modifier = (world == StarProgress.World.World_1) ? -1 : 1;

        //is this world unlocked
        boolean unlocked = progress.allAtLeast(previous, modifier);

        //do all levels of this world have 3 stars
        boolean complete = progress.allAtLeast(world, 3);

        //number of stars in this world
        int starCount = progress.sumStarsIn(world);

        //get current button
        LevelButton current = worldButtons[index];

        //if the level button doesn't contain anything
        if (current == null) {

            //the button has not been created yet
            String fileKey = (complete) ? world.completedKey : world.worldKey;

            //create our level button and add to container
            worldButtons[index] = new LevelButton(skin, fileKey);

            //place the button properly
            placeWorldButton(index);

            //only an unlocked world reacts to presses
            if (unlocked)
                worldButtons[index].addListener(createWorldListener(world));

        } else {

            //swap to the completed look when the star count changed
            if (complete && worldButtons[index].getState() != starCount) {

                //update the world button
                worldButtons[index] = new LevelButton(skin, world.completedKey);
                worldButtons[index].addListener(createWorldListener(world));

                //place the button properly
                placeWorldButton(index);

            }

        }

        //if unlocked make sure we add the proper listener
        if (unlocked) {

            //get the desired button
            LevelButton button = worldButtons[index];

            //a disabled button needs its listener again
            if (button.isDisabled())
                button.addListener(createWorldListener(world));

            //the user can now interact
            button.setDisabled(false);
            button.setTouchable(Touchable.enabled);

            if (!complete) {
                //if not all level have at least 3 star, tell current goal
                worldButtons[index].setText((starCount + " / " + (world.levelCount * 3)));
            } else {
                worldButtons[index].setText("");
            }

        } else {

            worldButtons[index].setDisabled(true);
            worldButtons[index].setTouchable(Touchable.disabled);
            worldButtons[index].setText("");

        }

        //make sure we assign the star count value
        worldButtons[index].setState(starCount);

    }

    public ThemedButton getBackButton() {
        return backButton;
    }

    @Override
    public void resume() {

        //load our cloud save
        CloudSave.load(getGame().getServices());

        //call parent
        super.resume();

        //make sure we set the background assets
        super.setAssets(getMenuAssets());

        //make sure we create the updated buttons
        createWorldButtons();

        setReady(false);

        setComplete(false);

        //when resume buttons are now enabled
        setButtonsEnabled(true);

        //set the screen
        getStage().clear();
        getStage().addActor(getAssets());

        //add the buttons
        for (LevelButton button : worldButtons) {
            getStage().addActor(button);
        }

        //add back button
        getStage().addActor(getBackButton());

    }

    @Override
    public void render(float delta) {

        super.render(delta);

        if (isReady()) {

            //now check that all of the buttons are finished
            if (allButtonsFinished()) {

                //if ready set next screen call game reset method
                getGame().setScreen(getNextScreen());

            }

        }

    }

    public void load() {

        super.setAssets(getMenuAssets());

        // The array must exist, and the back button must be created, before createWorldButtons(),
        // which fills the array and adds the back button to the list.
        worldButtons = new LevelButton[4];

        backButton = createDefaultBackButton();

        //create the buttons
        createWorldButtons();

        getBackButton().setPosition(-getBackButton().getWidth(), 16f);
        getBackButton().setDisabledOffset(getBackButton().getX(), getBackButton().getY());
        getBackButton().setEnabledOffset(0, getBackButton().getY());
        getBackButton().setScaleFactor(2.5f);

        //add listener when user selects back
        getBackButton().addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                //do nothing if already ready
                if (isReady())
                    return;

                //we are ready to transition
                setReady(true);

                //disable all buttons
                setButtonsEnabled(false);

                //our next screen
                setNextScreen(BaseScreen2.ScreenType.MainMenu);

                getGame().getAssetStore().playClick();

                //call parent
                super.clicked(event, x, y);

            }
        });

    }
}
