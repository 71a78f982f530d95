/*
 * Holds one level's grid of tiles, 10 rows by 15 columns, all created once and reused, along with
 * the ball and the data for timed replay, and drives them each frame. loadLevel has
 * LevelHelper.parseLevel fill the grid and key map, and reset then rebuilds tile and ball state
 * and centres the offsets. update advances the ball and ticks every tile. It calls
 * LevelHelper.applyTileEffects with the asset store when a move starts, which fires sounds, and
 * with null when the ball comes to rest, which changes ball and tile state.
 */
package game.level;

import app.screens.BaseScreen2;
import app.services.Achievements;
import com.badlogic.gdx.utils.TimeUtils;
import com.gamesbykevin.blocks2.util.MyGdxGameHelper;
import entity.Entity;
import game.Ball;
import game.GameContext;
import game.model.KeyMap;
import game.tile.Sprite;

public class Level {

    /**
     * Set from the title each time reset runs, so it names the level most recently reset, without
     * needing a Level reference.
     */
    public static String currentLevelTitle;

    private Ball player;

    /**
     * Indexed [y][x], so the outer length (10) is the row count and tiles[0].length (15) the
     * column count; parseLevel loops with the same literal bounds.
     */
    private Sprite[][] tiles = new Sprite[10][15];

    /**
     * -1 means the replay timer has not started; update sets it on the first idle frame of a timed
     * level, and reset puts it back to -1.
     */
    private long startTime = -1;

    private KeyMap keyMap;

    private boolean timed;

    private String title;

    /**
     * Computed by reset from the level size, so they stay stale until reset runs after loading.
     */
    private int offsetX;
    private int offsetY;

    private int levelWidth;
    private int levelHeight;

    private boolean finished;

    public Ball getPlayer() {
        return this.player;
    }

    public int getOffsetX() {
        return this.offsetX;
    }

    public int getLevelWidth() {
        return this.levelWidth;
    }

    public String getTitle() {
        return this.title;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public int getOffsetY() {
        return this.offsetY;
    }

    public int getLevelHeight() {
        return this.levelHeight;
    }

    public KeyMap getKeyMap() {
        return this.keyMap;
    }

    /**
     * Returns null for any coordinate outside the grid, which getTileAhead and getPlayerTile rely
     * on when the ball or its neighbour is off the edge.
     */
    public Sprite getTile(int x, int y) {

        if (x < 0 || x >= tiles[0].length) {
            return null;
        }

        if (y < 0 || y >= tiles.length) {
            return null;
        }

        return tiles[y][x];

    }

    /**
     * A level counts as complete when every tile with a type reports completed; untyped cells are
     * skipped, so a grid with no typed tiles is complete.
     */
    public boolean isComplete() {

        for (int y = 0; y < tiles.length; y++) {
            for (int x = 0; x < tiles[0].length; x++) {

                Sprite tile = getTile(x, y);

                if (tile.getType() == null)
                    continue;

                if (!tile.isCompleted())
                    return false;
            }
        }

        return true;
    }

    public boolean isTimed() {
        return this.timed;
    }

    public boolean isFinished() {
        return this.finished;
    }

    /**
     * True when the ball is ready and on a tile, or when any tile anywhere is both solid and
     * visible; false only when neither holds.
     */
    public boolean hasActiveTile() {

        if (getPlayer().isReady()) {
            if (getPlayer().isOnTile())
                return true;
        }

        for (int y = 0; y < tiles.length; y++) {
            for (int x = 0; x < tiles[0].length; x++) {

                Entity tile = getTile(x, y);

                if (tile.isSolid() && tile.isVisible())
                    return true;

            }
        }

        return false;

    }

    /**
     * Fills all 150 cells with a fresh Sprite so later loops can call methods on getTile results
     * for in-range coordinates without null checks.
     */
    public Level() {
        this.player = new Ball();

        for (int y = 0; y < tiles.length; y++) {
            for (int x = 0; x < tiles[y].length; x++) {
                tiles[y][x] = new Sprite();
            }
        }
    }

    /**
     * Only fills in the data; reset must run afterwards to apply start state and offsets.
     */
    public void loadLevel(String title) {
        LevelHelper.parseLevel(this, title);
    }

    public void reset() {

        for (int y = 0; y < tiles.length; y++) {
            for (int x = 0; x < tiles[y].length; x++) {
                getTile(x, y).reset();
            }
        }

        getPlayer().reset();

        this.setStartTime(-1);

        Level.currentLevelTitle = getTitle();

        // Integer division centres the level on fixed values: width 8 gives 15 - 4 = 11, width 7
        // gives 15 - 3 = 12, height 6 gives 10 - 3 = 7.
        this.setOffsetX(15 - this.getLevelWidth() / 2);
        this.setOffsetY(10 - this.getLevelHeight() / 2);

    }

    public void setTimed(boolean timed) {
        this.timed = timed;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setLevelWidth(int width) {
        this.levelWidth = width;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setLevelHeight(int height) {
        this.levelHeight = height;
    }

    public void setKeyMap(KeyMap keyMap) {
        this.keyMap = keyMap;
    }

    public void update(GameContext context) {

        // Idleness is read before advance so the check below can detect the ball coming to rest
        // during this frame's advance.
        BaseScreen2 screen = context.getScreen();

        //are we currently idle
        final boolean currentlyIdle = this.getPlayer().isIdle();

        //if the player is ready update state
        if (this.getPlayer().isReady())
            this.getPlayer().advance(this);

        // Set only when handleKey accepts a key this frame; it drives the move count and the sound
        // pass at the end.
        boolean move = false;

        // Every tile ticks each frame, whatever state the ball is in.
        for (int y = 0; y < tiles.length; y++) {
            for (int x = 0; x < tiles[y].length; x++) {
                getTile(x, y).tick();
            }
        }

        // The ball has just come to rest: tile effects are applied with null assets so state
        // changes happen, then achievements and the move-complete callback follow, unless the
        // level is finished.
        if (!currentlyIdle && getPlayer().isIdle()) {

            LevelHelper.applyTileEffects(this, null);

            if (!isFinished()) {

                // The state read here is the one applyTileEffects just set, so for example a Weak
                // tile's Falling state is seen in the same frame.
                if (getPlayer().getState() != null) {
                    switch (getPlayer().getState()) {
                        case Sliding:
                            Achievements.unlockFirstExtra(context.getServices());
                            break;

                        case TeleportShrink:
                            Achievements.unlockSecondExtra(context.getServices());
                            break;

                        case Falling:
                            if (getPlayer().isActive() && LevelHelper.getPlayerTile(this).getType() == Sprite.TileType.Weak) {
                                Achievements.unlockThirdExtra(context.getServices());
                            }
                            break;
                    }
                }

                // Passes on the key code that applyTileEffects stored, then clears it to -1 for
                // the next move.
                MyGdxGameHelper.onMoveComplete(getPlayer().getKeyCode());
                getPlayer().setKeyCode(-1);
            }

        } else if (getPlayer().isIdle()) {

            if (!isTimed()) {

                // In untimed play the key comes from the shake effect while it has points,
                // otherwise from the fade effect; with neither active no move is made.
                if (!screen.getShakeEffect().getPoints().isEmpty()) {
                    move = getPlayer().handleKey(screen.getShakeEffect().getKeyCode());
                } else if (!screen.getFadeEffect().getPoints().isEmpty()) {
                    move = getPlayer().handleKey(screen.getFadeEffect().getKeyCode());
                }

            } else {

                // Starts the replay timer on the first idle frame.
                if (getStartTime() == -1)
                    setStartTime(TimeUtils.millis());

                // Replay steps at most once per 500 ms. The timer restarts even after the key map
                // runs out, so the ball then just waits.
                if (TimeUtils.timeSinceMillis(getStartTime()) >= 500) {

                    // The move count doubles as the index into the key map; for example after 3
                    // moves keyCodes[3] is replayed, and once the count reaches the array length
                    // nothing more is sent.
                    if (getPlayer().getMoveCount() < getKeyMap().keyCodes.length) {

                        int keyCode = getKeyMap().keyCodes[getPlayer().getMoveCount()];

                        move = getPlayer().handleKey(keyCode);

                    }

                    setStartTime(TimeUtils.millis());
                }

            }

        } else if (getPlayer().getZ() <= -16f) {
            // The ball is not idle and has fallen to z -16 or lower, so the level and the screen
            // effects restart.
            this.reset();
            // Runs only when the ball is neither idle nor above z -16.
            screen.resetEffects();
        }

        //if player just moved update
        if (move) {

            //set to new move count
            getPlayer().setMoveCount(getPlayer().getMoveCount() + 1);

            //if the game isn't over
            if (!isFinished()) {

                //if the game isn't finished process
                LevelHelper.applyTileEffects(this, context.getAssetStore());

            }

        }

    }
}
