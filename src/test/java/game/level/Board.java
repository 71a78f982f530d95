/*
 * Loads a level headlessly and steps it frame by frame until a condition holds. A fixed context is
 * used whose screen exists only to take key presses and reset effects.
 */
package game.level;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import app.screens.BaseScreen2;
import game.GameContext;

/**
 * Plays a level the way a game screen does: arrow keys go to the screen's keyboard input and
 * Level.update runs once a frame. Levels are loaded through Gdx.files from the class path.
 */
class Board {

    static final int U = Input.Keys.UP, D = Input.Keys.DOWN, L = Input.Keys.LEFT, R = Input.Keys.RIGHT;

    /** The current screen is only asked for its input and for resetEffects(), so it is not built. */
    static class Unbuilt extends BaseScreen2 {
        Unbuilt() {
            super(null);
        }

        @Override
        public void load() {
        }
    }

    /**
     * The context's screen field is set directly to an instance whose constructor never ran.
     */
    static final GameContext GAME = new GameContext(null, null) {{
        screen = unbuilt();
    }};

    static {
        if (Gdx.files == null)
            new HeadlessApplication(new ApplicationAdapter() {});
    }

    private static BaseScreen2 unbuilt() {
        try {
            Class<?> unsafe = Class.forName("sun.misc.Unsafe");
            java.lang.reflect.Field f = unsafe.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            // allocateInstance makes the object without running any constructor or field
            // initializer, so super(null) and BaseScreen2's setup never execute.
            return (BaseScreen2) unsafe.getMethod("allocateInstance", Class.class)
                    .invoke(f.get(null), Unbuilt.class);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Loads and starts a level as a game screen does, without sounds and achievements. */
    static Level load(String name) {
        Level level = new Level();
        level.loadLevel(name);
        level.setFinished(true);
        level.reset();
        GAME.getScreen().resetEffects();
        return level;
    }

    static void run(Level level, BooleanSupplier until) {
        // At most 3000 frames are run; the check after the loop fails with the level's title if
        // the condition never held.
        for (int frame = 0; frame < 3000 && !until.getAsBoolean(); frame++)
            level.update(GAME);
        assertTrue("board never got there: " + level.getTitle(), until.getAsBoolean());
    }

    /** Waits until the block is idle, presses each key and waits until the move is taken. */
    static void press(Level level, int... keys) {
        for (int key : keys) {
            run(level, level.getPlayer()::isIdle);
            int moves = level.getPlayer().getMoveCount();
            // Keys enter through the screen's shake effect; the next key waits until the move
            // count has risen.
            GAME.getScreen().getShakeEffect().keyDown(key);
            run(level, () -> level.getPlayer().getMoveCount() > moves);
        }
    }
}
