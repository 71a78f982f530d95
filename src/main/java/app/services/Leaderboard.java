package app.services;

import app.stars.StarProgress;

import n.i_2;

import screen.GameScreen;

import storage.GameContext;

import app.gameservices.e_2;

public class Leaderboard
{
    /**
     * Submits the current world's star total to the board named by that world's platformId; any
     * failure is only printed.
     */
    public static void submitScore(GameScreen gs)
    {
        try
        {
            StarProgress progress = GameContext.getStarProgress();
            String leaderBoardId = progress.getCurrentWorld().platformId;
            int score = progress.sumStarsIn(progress.getCurrentWorld());
            e_2 client = gs.getGame().getServiceClient();
            i_2.a.d("leaderboard", "leaderBoardId = " + leaderBoardId);
            i_2.a.d("leaderboard", "score = " + score);
            client.q(leaderBoardId, score, leaderBoardId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
