package app.services;

import app.stars.StarProgress;

import n.i_2;

import screen.GameScreen;

import storage.GameContext;

import app.gameservices.e_2;

/**
 * Unlocks achievements at most once per id; a local flag named by each id records that a request
 * was made.
 */
public class Achievements
{
    // set once an unlock request to the game service returns true
    public static boolean unlockedAny = false;

    public static void checkAchievements(GameScreen gs)
    {
        e_2 client = gs.getGame().getServiceClient();
        // Requested on every check; the flag in unlock keeps it to one request.
        unlock(client, "CgkInrqim-EREAIQAw");
        final StarProgress progress = GameContext.getStarProgress();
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

        // The tiers below are separate ifs, so one check requests every tier already reached: 35
        // requests the 10, 20 and 30 tiers.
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

    /**
     * Each world has two ids, one for every entry at least 1 and one for every entry at least 3;
     * both can unlock in the same call.
     */
    private static void checkWorld(
            StarProgress progress,
            StarProgress.World world,
            e_2 client,
            String atLeastOneId,
            String atLeastThreeId
    )
    {
        if (progress.allAtLeast(world, 1))
        {
            unlock(client, atLeastOneId);
        }
        if (progress.allAtLeast(world, 3))
        {
            unlock(client, atLeastThreeId);
        }
    }

    private static void unlock(e_2 client, String achievementId)
    {
        if (!GameContext.getFlag(achievementId))
        {
            try
            {
                i_2.a.d("achievement", "achievement = " + achievementId);
                boolean unlocked = client.p(achievementId);
                // The flag is set whether the service answers true or false, so a false answer is
                // not retried; an exception skips this line and leaves the id to be tried again.
                GameContext.setFlag(achievementId, true);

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

    public static void unlockFirstExtra(e_2 client)
    {
        unlock(client, "CgkInrqim-EREAIQCQ");
    }

    public static void unlockSecondExtra(e_2 client)
    {
        unlock(client, "CgkInrqim-EREAIQCw");
    }

    public static void unlockThirdExtra(e_2 client)
    {
        unlock(client, "CgkInrqim-EREAIQCg");
    }
}
