/*
 * Submits the current world's star total, read from stored progress, to the leaderboard whose id
 * is that world's platformId; any exception, whether from loading, the lookup or the client, is
 * printed and swallowed.
 */
package app.services;

import app.stars.StarProgress;

import com.badlogic.gdx.Gdx;

import app.screens.GameScreen;

import storage.ProgressStore;

import app.gameservices.GameServiceClient;

public class Leaderboard
{
    public static void submitScore(GameScreen gs)
    {
        try
        {
            StarProgress progress = ProgressStore.load();
            String leaderBoardId = progress.getCurrentWorld().platformId;
            int score = progress.sumStarsIn(progress.getCurrentWorld());
            GameServiceClient client = gs.getGame().getServices();
            Gdx.app.log("leaderboard", "leaderBoardId = " + leaderBoardId);
            Gdx.app.log("leaderboard", "score = " + score);
            client.submitScore(leaderBoardId, score, leaderBoardId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
