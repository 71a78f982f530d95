/*
 * Runs scripted menu sessions in GameWindow's window setup. play replaces Gdx.net and Gdx.audio
 * with recording proxies before the game is created, skips the intro, and after every frame tests
 * the current step, moving on when it answers true and exiting after the last one or after 90
 * seconds. Steps come from then, which runs an action and passes, ready, which waits for a settled
 * screen, and input helpers that feed a whole gesture to the game's input processor within one
 * frame. opened and vibrations collect what the proxies saw.
 */
package app.screens;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import com.badlogic.gdx.*;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.lwjgl3.*;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import game.GameContext;
import services.LocalPlatform;

/**
 * Runs the game as GameWindow does (intro cut short), with opened addresses, vibrations and music
 * recorded; each step runs once a frame until it answers true.
 */
class MenuRun {

    static final List<String> opened = new ArrayList<>();
    static int vibrations;

    @SafeVarargs
    static void play(Predicate<GameContext>... steps) throws Exception {
        long end = System.currentTimeMillis() + 90_000;
        // An array so the anonymous class can advance the step index.
        int[] at = {0};
        new Lwjgl3Application(new GameContext(GameWindow.SERVICES, new LocalPlatform()) {
            @Override
            public void create() {
                Audio audio = Gdx.audio;
                // Any Net call records its first argument as a string, which captures opened
                // addresses without leaving the test.
                Gdx.net = proxy(Net.class, (p, m, a) -> opened.add((String) a[0]));
                // newMusic returns a fake Music; every other call goes to the real Audio.
                Gdx.audio = proxy(Audio.class, (p, m, a) -> m.getName().equals("newMusic") ? music() : m.invoke(audio, a));
                // The proxies go in before super.create, so music loaded during creation is the
                // fake one.
                super.create();
            }

            @Override
            public void render() {
                super.render();
                // The intro is cut short by switching to the main menu whenever it shows.
                if (getScreen() instanceof MenuScreen)
                    setScreen(BaseScreen2.ScreenType.MainMenu);
                // && binds before ||, so the index advances only when the step passes; with 3
                // steps the third passing makes the index 3, equal to the length, and the game
                // exits.
                if (steps[at[0]].test(this) && ++at[0] == steps.length || System.currentTimeMillis() > end)
                    Gdx.app.exit();
            }
        }, GameWindow.config());
    }

    @SuppressWarnings("unchecked")
    static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }

    private static Music music() {
        // An array so the handler can keep the on state.
        boolean[] on = {false};
        return proxy(Music.class, (p, m, a) -> {
            String name = m.getName();
            if (name.equals("play") || name.equals("stop"))
                on[0] = name.equals("play");
            // hashCode 0 and identity equals let the proxy be kept in maps; methods returning
            // float give 0, those returning boolean give whether play came after stop, and the
            // rest give null.
            return name.equals("hashCode") ? 0 : name.equals("equals") ? p == a[0] : m.getReturnType() == float.class ? 0f
                    : m.getReturnType() == boolean.class ? on[0] : null;
        });
    }

    static boolean playing(GameContext g) {
        // Reads the fake Music, whose isPlaying follows its last play or stop.
        return g.getAssetStore().<Music>get(assets.AssetStore.Track.Menu.path).isPlaying();
    }

    /** The screen is shown, its widgets have arrived and it takes presses. */
    static Predicate<GameContext> ready(Class<? extends ButtonScreen> type) {
        // All four conditions must hold on the same frame.
        return g -> type.isInstance(g.getScreen()) && !g.getScreen().isTransitioning()
                && ((ButtonScreen) g.getScreen()).allButtonsFinished() && !((ButtonScreen) g.getScreen()).isReady();
    }

    static Predicate<GameContext> then(Consumer<GameContext> action) {
        return g -> {
            // Always true, so the step passes after the frame it runs on.
            action.accept(g);
            return true;
        };
    }

    /** Feeds the input, events 16 ms apart. */
    static Predicate<GameContext> input(Consumer<InputProcessor> events) {
        // Input is swapped only while the events are fed, then restored. vibrate calls are
        // counted, and each event time query advances 16 ms; every other call reaches the real
        // Input.
        return then(g -> {
            Input real = Gdx.input;
            long[] time = {System.nanoTime()};
            Gdx.input = proxy(Input.class, (p, m, a) -> m.getName().equals("vibrate") ? vibrations++
                    : m.getName().equals("getCurrentEventTime") ? time[0] += 16_000_000 : m.invoke(real, a));
            // Events go straight to the processor the game installed, not through the window.
            events.accept(real.getInputProcessor());
            Gdx.input = real;
        });
    }

    static Predicate<GameContext> click(int x, int y) {
        return input(in -> {
            in.touchDown(x, y, 0, 0);
            in.touchUp(x, y, 0, 0);
        });
    }

    static Predicate<GameContext> click(Function<GameContext, Actor> actor) {
        return g -> {
            // A point 40, 40 inside the actor, in stage coordinates; touch y counts from the top,
            // so stage y 100 becomes 380.
            Vector2 at = actor.apply(g).localToStageCoordinates(new Vector2(40, 40));
            return click((int) at.x, (int) (480 - at.y)).test(g);
        };
    }

    static Predicate<GameContext> key(int keycode) {
        // Only keyDown is sent.
        return input(in -> in.keyDown(keycode));
    }

    /** A quick horizontal swipe along the bottom edge, where nothing is pressed. */
    static Predicate<GameContext> swipe(int dx) {
        return input(in -> {
            in.touchDown(400, 470, 0, 0);
            // Quarter steps: for dx -300 the drags are at 325, 250, 175 and 100, where the finger
            // lifts.
            for (int i = 1; i <= 4; i++)
                in.touchDragged(400 + dx * i / 4, 470, 0);
            in.touchUp(400 + dx, 470, 0, 0);
        });
    }
}
