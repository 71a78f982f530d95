package app.services;

import com.gamesbykevin.blocks2.util.MyGdxGameHelper;

import java.nio.charset.StandardCharsets;

import app.stars.StarProgress;

import n.i_2;

import p0.s_2;

import storage.GameContext;

import app.gameservices.e_2;

import y2.a_2;
import y2.b_2;

public class CloudSave
{
    /**
     * Set only after a cloud state has been parsed and applied, so a skipped or failed load is
     * attempted again on the next call.
     */
    private static boolean loaded = false;
    private static String platform = "Android";

    static void setLoaded(boolean value)
    {
        loaded = value;
    }

    public static void load(e_2 client)
    {
        if (loaded)
        {
            return;
        }
        StarProgress progress = GameContext.getStarProgress();
        fetchState(client, progress);
    }

    private static void fetchState(e_2 client, StarProgress progress)
    {
        try
        {
            // Without a connection nothing is fetched and loaded stays false.
            if (!client.n())
            {
                return;
            }
            // save builds the same snapshot name, so change both together; the platform suffix
            // switches both.
            client.a(MyGdxGameHelper.usePlatformSuffix ? "MyStarsWorld" + platform : "MyStarsWorld",
            new a_2() {
                @Override
                public void a(byte[] data)
                {
                    try
                    {
                        i_2.a.f("data", "deserializing");
                        String json = new String(data, StandardCharsets.UTF_8);
                        i_2.a.d("data", json);

                        StarProgress temp = new s_2().e(StarProgress.class, json);
                        // The parsed state is copied into the shared instance rather than
                        // replacing it, then stored locally before loaded is set; a parse failure
                        // leaves both untouched.
                        progress.copyFrom(temp);
                        GameContext.saveProgress(progress);
                        CloudSave.setLoaded(true);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        i_2.a.d("error", e.getMessage());
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            i_2.a.d("error", e.getMessage());
        }
    }

    /**
     * Skips silently when not connected; the save result only reaches the log.
     */
    public static void save(e_2 client, StarProgress progress)
    {
        boolean connected = client.n();

        if (!connected)
        {
            return;
        }

        try
        {
            String json = new s_2().y(progress, StarProgress.class);
            i_2.a.d("save", json);
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);

            client.g(MyGdxGameHelper.usePlatformSuffix ? "MyStarsWorld" + platform : "MyStarsWorld", bytes,
                progress.getProgress(), new b_2() {
                    @Override
                    public void a(boolean success, String message)
                    {
                        i_2.a.d("data", "save state success: " + success);
                    }
                });
        }
        catch (Exception e)
        {
            i_2.a.d("error", e.getMessage());
        }
    }
}
