/*
 * Keeps the player's star progress as one JSON string in libGDX Preferences, beside boolean
 * settings, achievement flags and achievement percentages stored under their own keys. load builds
 * the shared StarProgress once and fills it from the stored JSON, so every later call returns that
 * same object, including changes not yet saved. save serialises whatever progress it is given, and
 * every write flushes at once.
 */
package storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

import app.stars.StarProgress;

/**
 * The stored progress and settings, over libGDX Preferences. Every caller gets the one shared
 * StarProgress, as its level and world are kept only in memory.
 */
public class ProgressStore {

    public static final String SOUND = "settingSound";
    public static final String MUSIC = "settingMusic";
    public static final String VIBRATE = "settingVibrate";

    private static final String PROGRESS = "progress";

    /**
     * Null until the first load; after that it is the one instance all callers share.
     */
    private static StarProgress progress;

    private static Preferences getPreferences() {
        return Gdx.app.getPreferences("blocks-progress");
    }

    public static StarProgress load() {
        if (progress == null) {
            progress = new StarProgress();
            // A null default means nothing was stored yet, and the progress stays a fresh
            // StarProgress.
            String json = getPreferences().getString(PROGRESS, null);
            if (json != null)
                progress.copyFrom(new Json().fromJson(StarProgress.class, json));
        }
        return progress;
    }

    public static void save(StarProgress starProgress) {
        getPreferences().putString(PROGRESS, new Json().toJson(starProgress, StarProgress.class)).flush();
    }

    /**
     * A setting that was never stored is on.
     */
    public static boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, true);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().putBoolean(key, value).flush();
    }

    /**
     * Whether an achievement was already requested.
     */
    public static boolean getFlag(String achievementId) {
        // Flags share the boolean keys with the settings, but an absent flag reads false while an
        // absent setting reads true.
        return getPreferences().getBoolean(achievementId, false);
    }

    public static void setFlag(String achievementId, boolean value) {
        putBoolean(achievementId, value);
    }

    public static void setAchievement(String achievementId, float percent) {
        // The "percent_" prefix keeps the percentage apart from the boolean flag stored under the
        // same achievement id.
        getPreferences().putFloat("percent_" + achievementId, percent).flush();
    }
}
