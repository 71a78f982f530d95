/*
 * Wraps one AssetManager. The constructor loads the texts at once and queues the atlases, sounds
 * and music, which a caller finishes by calling update() until it returns true; load() fetches one
 * skin or atlas synchronously. Sound and music calls check the saved settings and whether the
 * asset has finished loading, so they do nothing while it is still queued.
 */
package assets;

import java.util.Locale;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.I18NBundle;

import app.screen.ParallaxBackground;
import storage.ProgressStore;

/**
 * Every asset of the game over one AssetManager: the skin, the atlases, the sounds, the music and
 * the texts. Sounds and music obey the sound and music settings.
 */
public class AssetStore {

    public enum Track {
        Menu, Music1, Music2, Music3, Music4;

        /**
         * Built from the constant's name, lowercased with the root locale so the path is the same
         * on every device: Music1 gives audio/music/music1.wav.
         */
        public final String path = "audio/music/" + name().toLowerCase(Locale.ROOT) + ".wav";
    }

    public enum GameEventType {
        Break, Die, Rotate2, Rotate3, Slide, Switch1, Switch2, Teleport, Win;

        public final String path = "audio/sound/" + name().toLowerCase(Locale.ROOT) + ".wav";
    }

    public static final String SKIN = "skins/default/default.json";
    public static final String TILES = "atlas/tiles/default.atlas";
    public static final String TEXTS = "i18n/texts";
    public static final String CLICK = "audio/sound/click.wav";

    private final AssetManager manager = new AssetManager();

    private Music music;

    /**
     * The texts load at once, as the paused label needs them on the first frame; the rest is
     * queued for update().
     */
    public AssetStore() {
        manager.load(TEXTS, I18NBundle.class);
        manager.finishLoadingAsset(TEXTS);
        // The skin is not queued here, so getSkin only works after load(SKIN).
        manager.load(TILES, TextureAtlas.class);
        for (ParallaxBackground.BackgroundSet set : ParallaxBackground.BackgroundSet.values())
            manager.load(set.atlasPath, TextureAtlas.class);
        for (GameEventType event : GameEventType.values())
            manager.load(event.path, Sound.class);
        for (Track track : Track.values())
            manager.load(track.path, Music.class);
        manager.load(CLICK, Sound.class);
    }

    /**
     * Loads one asset now: the skin (.json) or an atlas.
     */
    public void load(String path) {
        // The raw Class cast lets the conditional yield either type; any path not ending in .json
        // is loaded as an atlas.
        manager.load(path, path.endsWith(".json") ? (Class) Skin.class : TextureAtlas.class);
        manager.finishLoadingAsset(path);
    }

    public boolean isLoading() {
        return !manager.isFinished();
    }

    public boolean update() {
        // Returns true once every queued asset has loaded; each call advances the queue a step.
        return manager.update();
    }

    public <T> T get(String path) {
        // The result type comes from the caller's assignment and is not checked here. A wrong type
        // fails at that assignment with ClassCastException.
        return manager.get(path);
    }

    public TextureAtlas getAtlas(String path) {
        return manager.get(path, TextureAtlas.class);
    }

    public Skin getSkin() {
        return manager.get(SKIN, Skin.class);
    }

    public I18NBundle getTexts() {
        return manager.get(TEXTS, I18NBundle.class);
    }

    public void fireEvent(GameEventType event) {
        playSound(event.path);
    }

    public void playClick() {
        playSound(CLICK);
    }

    private void playSound(String path) {
        if (ProgressStore.getBoolean(ProgressStore.SOUND) && manager.isLoaded(path))
            manager.get(path, Sound.class).play();
    }

    /**
     * A track already playing goes on; with music off nothing plays.
     */
    public void playMusic(Track track, boolean loop) {
        if (!ProgressStore.getBoolean(ProgressStore.MUSIC) || !manager.isLoaded(track.path))
            return;
        Music next = manager.get(track.path, Music.class);
        // Switching tracks stops the old one first. The same track keeps its position, and only
        // its loop flag changes.
        if (next != music)
            stopMusic();
        music = next;
        music.setLooping(loop);
        if (!music.isPlaying())
            music.play();
    }

    public void stopMusic() {
        // The reference is kept, so a later playMusic of the same track finds it stopped and plays
        // it from the start.
        if (music != null)
            music.stop();
    }


    public void dispose() {
        manager.dispose();
    }
}
