/*
 * Unlocks game-service achievements from the locally stored star progress. checkAchievements loads
 * the progress once and passes it to checkWorld for each of four worlds, then checks five
 * cumulative thresholds. Every unlock goes through unlock, which skips any id already marked in
 * ProgressStore. The static unlockedAny flag is shared state that only ever turns true here.
 */
package app.services;

import app.stars.StarProgress;

import com.badlogic.gdx.Gdx;

import app.screens.GameScreen;

import storage.ProgressStore;

import app.gameservices.GameServiceClient;

public class Achievements
{
    // set once an unlock request to the game service returns true
    public static boolean unlockedAny = false;

    public static void checkAchievements(GameScreen gs)
    {
        GameServiceClient client = gs.getGame().getServices();
        // Requested unconditionally on every check; once its stored flag is set, later calls do
        // nothing.
        unlock(client, "CgkInrqim-EREAIQAw");
        final StarProgress progress = ProgressStore.load();
        //World 1
        checkWorld(progress, StarProgress.World.World_1, client,
                "CgkInrqim-EREAIQDA",
                "CgkInrqim-EREAIQEA");
        checkWorld(progress, StarProgress.World.World_2, client,
                "CgkInrqim-EREAIQDQ",
                "CgkInrqim-EREAIQEQ");
        checkWorld(progress, StarProgress.World.World_3, client,
                "CgkInrqim-EREAIQDg",
                "CgkInrqim-EREAIQEg");
        checkWorld(progress, StarProgress.World.World_4, client,
                "CgkInrqim-EREAIQDw",
                "CgkInrqim-EREAIQEw");

        // The thresholds below are separate ifs, not else-ifs, so a total of 25 passes both the 10
        // and the 20 checks and requests both ids in one call.
        final int stars = progress.countValueAcrossWorlds(3);
        if (stars >= 10)
        {
            unlock(client, "CgkInrqim-EREAIQBA");
        }
        if(stars >= 20)
        {
            unlock(client, "CgkInrqim-EREAIQBQ");
        }
        if(stars >= 30)
        {
            unlock(client, "CgkInrqim-EREAIQBg");
        }
        if(stars >= 40)
        {
            unlock(client, "CgkInrqim-EREAIQBw");
        }
        if(stars >= 50)
        {
            unlock(client, "CgkInrqim-EREAIQCA");
        }
    }

    private static void checkWorld(
            StarProgress progress,
            StarProgress.World world,
            GameServiceClient client,
            String atLeastOneId,
            String atLeastThreeId
    )
    {
        // Both checks can pass in one call; a world whose entries are all at least 3 also
        // satisfies the at-least-1 test, and the first id's stored flag keeps it from being resent
        // later.
        if (progress.allAtLeast(world, 1))
        {
            unlock(client, atLeastOneId);
        }
        if (progress.allAtLeast(world, 3))
        {
            unlock(client, atLeastThreeId);
        }
    }

    private static void unlock(GameServiceClient client, String achievementId)
    {
        // The flag is recorded as soon as unlockAchievement returns, whatever boolean it gives, so
        // the id is not sent again; if the call throws, the flag stays unset and the next check
        // retries it.
        if (!ProgressStore.getFlag(achievementId))
        {
            try
            {
                Gdx.app.log("achievement", "achievement = " + achievementId);
                boolean unlocked = client.unlockAchievement(achievementId);
                ProgressStore.setFlag(achievementId, true);

                if(unlocked)
                {
                    unlockedAny = true;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public static void unlockFirstExtra(GameServiceClient client)
    {
        unlock(client, "CgkInrqim-EREAIQCQ");
    }

    public static void unlockSecondExtra(GameServiceClient client)
    {
        unlock(client, "CgkInrqim-EREAIQCw");
    }

    public static void unlockThirdExtra(GameServiceClient client)
    {
        unlock(client, "CgkInrqim-EREAIQCg");
    }
}
