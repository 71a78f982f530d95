package app.screens;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.gamesbykevin.blocks2.util.MyGdxGameHelper;
import app.services.Achievements;
import app.services.CloudSave;
import app.services.Leaderboard;
import app.stars.StarProgress;
import storage.ProgressStore;
import com.badlogic.gdx.utils.TimeUtils;
import game.Ball;

/**
 * Static state shared by every GameScreen. It is reset whenever there is no achievement to show.
 */
public class GameScreenHelper {

    private static boolean tooltipShown = false, tooltipToggle = false;
    private static long tooltipStartTime = -1;
    private static long tooltipDuration = 1750;

    /**
     * Each pass slides the tooltip in, holds it, then slides it out. unlockedAny is cleared once
     * the slide-out ends.
     */
    protected static void drawTooltip(GameScreen screen, Batch batch) {

        // Flipping the toggle alternates the direction: true shows the tooltip, false hides it.
        if (!tooltipShown) {
            tooltipToggle = !tooltipToggle;
            screen.getTooltip().setEnabled(tooltipToggle);
            screen.getTooltip().start();
            tooltipShown = true;
        }

        if (screen.getTooltip().isThemePressed()) {

            if (!tooltipToggle) {
                Achievements.unlockedAny = false;
            }
            // The hold time is counted from the first completed move of the cycle. Example: the
            // tooltip stays up for 1750 ms before its slide-out starts.
            if (tooltipStartTime < 0)
                tooltipStartTime = TimeUtils.millis();

            //if we've been waiting long enough we can display tooltip again
            if (TimeUtils.timeSinceMillis(tooltipStartTime) >= tooltipDuration) {
                tooltipShown = false;
            }
        }

        //update tooltip and draw
        screen.getTooltip().act(0);
        batch.begin();
        screen.getTooltip().draw(batch, 1.0f);
        batch.end();
    }

    /**
     * Called once per frame. It drives the order: win detected, delay, dialog, dialog exit, then a
     * reset or a screen change.
     */
    protected static void updateGame(GameScreen screen) {

        BaseScreen dialog = screen.getEndDialog();

        if (!MyGdxGameHelper.servicesDisabled) {
            if (Achievements.unlockedAny && screen.getTooltip() != null) {

                drawTooltip(screen, screen.getStage().getBatch());
            } else {
                tooltipToggle = tooltipShown = false;
                tooltipStartTime = -1;
            }
        }

        //if ready to move to next screen
        if (screen.isReady()) {

            //check if dialog is complete
            if (!dialog.isFinished()) {

                //if game is not complete we need to check a few things for completion
                if (!screen.isComplete()) {

                    // Completion requires both the buttons to be at rest and the board to be
                    // complete.
                    boolean complete = false;

                    //if the buttons have stopped moving and the board is complete
                    if (screen.allButtonsFinished() && screen.getBoard().isComplete())
                        complete = true;

                    //set the game complete
                    screen.setComplete(complete);
                    return;

                } else {

                    //if next screen is not set then we need to restart level
                    if (screen.getNextScreen() == null) {
                        // With no target screen, a completed exit falls back to playing again.
                        screen.setReady(false);
                        screen.setComplete(false);
                        return;
                    }

                }
            } else {

                //if all the actions are complete and the end dialog window is not moving we can proceed
                if (dialog.allActionsComplete() && !dialog.isActive()) {

                    //reset the dialog
                    dialog.setFinished(false);
                    screen.setReady(false);

                    //if the next screen isn't set we need to play again
                    if (screen.getNextScreen() == null) {
                        // True loads the next stored level. False replays the same one.
                        screen.resetBoard(dialog.isVisible());
                        return;
                    }

                } else {
                    //not finished so we stop
                    return;
                }
            }

            //move to the next screen
            screen.getGame().setScreen(screen.getNextScreen());

        } else {

            //don't check while win sequence is occurring
            if (!dialog.isFinished()) {

                //make sure player isn't moving and has reached the goal
                if (!screen.getBoard().getPlayer().isMoving() && screen.getBoard().getPlayer().getState() == Ball.Motion.Goal) {

                    //player reached the goal so mark the time
                    if (screen.getStartTime() == -1) {
                        // Runs only once per win, because the start time stays set until the
                        // dialog shows.
                        screen.setStartTime(TimeUtils.millis());
                        saveProgress(screen);
                    }

                    //delay a certain amount of time before displaying the dialog
                    if (TimeUtils.timeSinceMillis(screen.getStartTime()) >= 1000) {
                        // The dialog appears 1000 ms after the ball comes to rest at the goal.
                        screen.getEndDialog().show(screen);
                        screen.setStartTime(-1);
                    }
                }
            }
        }
    }

    /**
     * Stars only ever rise: an old 2 with a new 1 keeps 2.
     */
    private static void saveProgress(GameScreen screen) {
        StarProgress sp = ProgressStore.load();
        int level = sp.getLevel();
        // -1 stands for a locked level, and 0 for unlocked without stars.
        int starComparisonOld = sp.getStars(sp.getCurrentWorld(), level);
        int starComparisonNew = StarProgress.computeStarRating(screen.getBoard());
        screen.getEndDialog().setStars(starComparisonNew);
        boolean save = false;

        // update stars if better
        if (starComparisonNew > starComparisonOld) {
            sp.setStars(sp.getCurrentWorld(), level, starComparisonNew);
            save = true;
        }

        // unlock next level (in this world)
        if (level < sp.getCurrentWorld().levelCount && sp.getStars(sp.getCurrentWorld(), level + 1) == -1) {
            // Unlocks the next level only inside this world, and only if it is still locked.
            sp.setStars(sp.getCurrentWorld(), level + 1, 0);
            save = true;
        }

        // save locally
        ProgressStore.save(sp);
        Achievements.checkAchievements(screen);
        Leaderboard.submitScore(screen);
        // Progress is always saved locally. It goes to the cloud only when the stars or the unlock
        // state changed.
        if (save) {
            // save to cloud
            CloudSave.save(screen.getGame().getServices(), sp);
        }
    }
}
