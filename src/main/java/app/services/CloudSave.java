/*
 * Keeps star progress in sync with a cloud saved game through the game service client. Each call
 * to load requests the saved game again until one fetch has been applied. The fetch callback turns
 * the UTF-8 JSON bytes into a StarProgress, copies it into the locally loaded progress, writes it
 * back to ProgressStore and sets loaded. save serializes progress the same way and uploads it
 * under the same slot name. Neither method does anything while the client is not signed in.
 */
package app.services;

import com.gamesbykevin.blocks2.util.MyGdxGameHelper;

import java.nio.charset.StandardCharsets;

import app.stars.StarProgress;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.utils.Json;

import storage.ProgressStore;

import app.gameservices.GameServiceClient;

import savedgames.GameStateCallback;
import savedgames.SaveGameCallback;

public class CloudSave
{
    /**
     * Only the fetch callback sets this, so a fetch that fails or never answers leaves it false
     * and a later load tries again.
     */
    private static boolean loaded = false;
    private static String platform = "Android";

    static void setLoaded(boolean value)
    {
        loaded = value;
    }

    public static void load(GameServiceClient client)
    {
        if (loaded)
        {
            return;
        }
        StarProgress progress = ProgressStore.load();
        fetchState(client, progress);
    }

    private static void fetchState(GameServiceClient client, StarProgress progress)
    {
        try
        {
            if (!client.isSignedIn())
            {
                return;
            }
            // The slot name is MyStarsWorld, with platform appended (MyStarsWorldAndroid) when the
            // helper's usePlatformSuffix is set; save builds the name the same way, so both use
            // one slot.
            client.fetchCallbackData(MyGdxGameHelper.usePlatformSuffix ? "MyStarsWorld" + platform : "MyStarsWorld",
            new GameStateCallback() {
                @Override
                public void onGameState(byte[] data)
                {
                    try
                    {
                        Gdx.app.debug("data", "deserializing");
                        String json = new String(data, StandardCharsets.UTF_8);
                        Gdx.app.log("data", json);

                        StarProgress temp = new Json().fromJson(StarProgress.class, json);
                        // The cloud data is copied into the existing progress object rather than
                        // replacing it, and setLoaded runs last, so an exception while parsing or
                        // saving keeps loaded false.
                        progress.copyFrom(temp);
                        ProgressStore.save(progress);
                        CloudSave.setLoaded(true);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Gdx.app.log("error", e.getMessage());
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Gdx.app.log("error", e.getMessage());
        }
    }

    public static void save(GameServiceClient client, StarProgress progress)
    {
        if (!client.isSignedIn())
        {
            return;
        }

        try
        {
            String json = new Json().toJson(progress, StarProgress.class);
            Gdx.app.log("save", json);
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);

            client.saveGameState(MyGdxGameHelper.usePlatformSuffix ? "MyStarsWorld" + platform : "MyStarsWorld", bytes,
                progress.getProgress(), new SaveGameCallback() {
                    @Override
                    public void onSaveResult(boolean success, String message)
                    {
                        Gdx.app.log("data", "save state success: " + success);
                    }
                });
        }
        catch (Exception e)
        {
            Gdx.app.log("error", e.getMessage());
        }
    }
}
