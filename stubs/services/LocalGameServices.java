// Stand-in for the online game services (sign-in, achievements, leaderboards, saved games): a
// local service for one player on this machine, keeping what it holds in its own preferences file.
package services;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;

import achievements.AchievementCallback;
import app.gameservices.Achievement;
import app.gameservices.GameServiceClient;
import app.gameservices.StateInfo;
import leaderboards.LeaderboardCallback;
import leaderboards.LeaderboardEntry;
import savedgames.GameStateCallback;
import savedgames.SaveGameCallback;

/**
 * Keeps the unlocked achievements, the best score per leaderboard and the saved games in the
 * preferences file blocks-services. It fetches achievements and leaderboard entries; it has no
 * native user interface of its own.
 */
public class LocalGameServices implements GameServiceClient {

    /** The achievements this service defines, by id, with their titles. */
    private static final String[][] CATALOGUE = {
        {"CgkInrqim-EREAIQAw", "First win"},
        {"CgkInrqim-EREAIQDA", "World 1: every level"}, {"CgkInrqim-EREAIQEA", "World 1: three stars"},
        {"CgkInrqim-EREAIQDQ", "World 2: every level"}, {"CgkInrqim-EREAIQEQ", "World 2: three stars"},
        {"CgkInrqim-EREAIQDg", "World 3: every level"}, {"CgkInrqim-EREAIQEg", "World 3: three stars"},
        {"CgkInrqim-EREAIQDw", "World 4: every level"}, {"CgkInrqim-EREAIQEw", "World 4: three stars"},
        {"CgkInrqim-EREAIQBA", "10 three-star levels"}, {"CgkInrqim-EREAIQBQ", "20 three-star levels"},
        {"CgkInrqim-EREAIQBg", "30 three-star levels"}, {"CgkInrqim-EREAIQBw", "40 three-star levels"},
        {"CgkInrqim-EREAIQCA", "50 three-star levels"},
        {"CgkInrqim-EREAIQCQ", "Slide"}, {"CgkInrqim-EREAIQCw", "Teleport"}, {"CgkInrqim-EREAIQCg", "Weak tile"},
    };

    private final String playerName;

    private final Map<String, LocalAchievement> achievements = new LinkedHashMap<>();

    private final Map<String, Map<String, Long>> scores = new HashMap<>();

    private final Map<String, byte[]> savedGames = new HashMap<>();

    /** Where the unlocks, best scores and saved games are kept; read on first use. */
    private Preferences kept;

    /** The local player is signed in from the start. */
    private boolean signedIn = true;

    public LocalGameServices(String playerName) {
        this.playerName = playerName;
        for (String[] entry : CATALOGUE)
            achievements.put(entry[0], new LocalAchievement(entry[0], entry[1]));
    }

    /**
     * Reads the kept state on first use, since the launcher creates this before libGDX starts.
     * Keys: achievement/id, score/leaderboard/player, save/file name.
     */
    private Preferences kept() {
        if (kept != null)
            return kept;
        // Everything lives in this machine's preferences file, so unlike the online services
        // nothing follows the player to another device.
        kept = Gdx.app.getPreferences("blocks-services");
        for (Map.Entry<String, ?> entry : kept.get().entrySet()) {
            String[] key = entry.getKey().split("/", 3);
            String value = entry.getValue().toString();
            if (key[0].equals("achievement") && achievements.containsKey(key[1]))
                achievements.get(key[1]).unlock();
            else if (key[0].equals("score") && key.length == 3)
                scores.computeIfAbsent(key[1], id -> new HashMap<>()).put(key[2], Long.parseLong(value));
            else if (key[0].equals("save"))
                savedGames.put(entry.getKey().substring(5), Base64.getDecoder().decode(value));
        }
        return kept;
    }

    private void keep(String key, String value) {
        kept().putString(key, value).flush();
    }

    @Override
    public boolean isSupported(Operation operation) {
        switch (operation) {
            case FetchAchievements:
            case FetchLeaderBoardEntries:
            case FetchGameStates:
            case GameStateStorage:
            case GameStateDelete:
                return true;
            default:
                return false;
        }
    }

    /**
     * A local service signs in at once, so it is never still connecting.
     */
    @Override
    public boolean isConnecting() {
        return false;
    }

    @Override
    public boolean isSignedIn() {
        return signedIn;
    }

    /**
     * Signs the local player in again.
     */
    @Override
    public boolean signIn() {
        signedIn = true;
        return true;
    }

    @Override
    public void signOut() {
        signedIn = false;
    }

    @Override
    public void showAchievementsUI() {
        // The online services show their achievements screen here, while this stub throws, and
        // isSupported does not offer it.
        throw new UnsupportedOperationException("no achievements user interface");
    }

    @Override
    public boolean showLeaderboard(String leaderboardId) {
        // This stub has no leaderboard screen, so the call always reports false where the online
        // services would show the board.
        return false;
    }

    @Override
    public boolean unlockAchievement(String achievementId) {
        kept();
        LocalAchievement achievement = achievements.get(achievementId);
        if (!signedIn || achievement == null)
            return false;
        achievement.unlock();
        keep("achievement/" + achievementId, "true");
        return true;
    }

    /**
     * Fetches every achievement this service defines, with its state.
     */
    @Override
    public boolean fetchAchievements(AchievementCallback callback) {
        if (!signedIn)
            return false;
        kept();
        callback.onAchievements(new Array<>(achievements.values().toArray(new achievements.Achievement[0])));
        return true;
    }

    /**
     * Keeps each player's best score.
     */
    @Override
    public boolean submitScore(String leaderboardId, long score, String tag) {
        if (!signedIn)
            return false;
        kept();
        long best = scores.computeIfAbsent(leaderboardId, id -> new HashMap<>()).merge(playerName, score, Math::max);
        keep("score/" + leaderboardId + "/" + playerName, String.valueOf(best));
        return true;
    }

    @Override
    public boolean fetchLeaderboardEntries(String leaderboardId, int count, boolean forceReload, LeaderboardCallback callback) {
        if (!signedIn)
            return false;
        kept();
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(scores.getOrDefault(leaderboardId, new HashMap<>()).entrySet());
        ranked.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        Array<LeaderboardEntry> entries = new Array<>();
        for (int i = 0; i < Math.min(count, ranked.size()); i++)
            entries.add(new LocalEntry(i + 1, ranked.get(i).getKey(), ranked.get(i).getValue()));
        callback.onResult(entries);
        return true;
    }

    @Override
    /**
     * Hands back the saved game; with none saved, or signed out, there is nothing to hand back.
     */
    public void fetchCallbackData(String fileName, GameStateCallback callback) {
        kept();
        if (signedIn && savedGames.containsKey(fileName))
            callback.onGameState(savedGames.get(fileName));
    }

    @Override
    public void saveGameState(String fileName, byte[] data, long progress, SaveGameCallback callback) {
        if (signedIn) {
            kept();
            savedGames.put(fileName, data.clone());
            keep("save/" + fileName, Base64.getEncoder().encodeToString(data));
        }
        callback.onSaveResult(signedIn, signedIn ? null : "not signed in");
    }

    @Override
    public void deleteGameState(String fileName) {
        kept();
        savedGames.remove(fileName);
        kept.remove("save/" + fileName);
        kept.flush();
    }

    private static class LocalAchievement extends Achievement {

        LocalAchievement(String id, String title) {
            this.id = id;
            this.title = title;
        }

        void unlock() {
            percent = 1f;
        }
    }

    private static class LocalEntry extends StateInfo {

        private final int rank;
        private final String name;
        private final long score;

        LocalEntry(int rank, String name, long score) {
            this.rank = rank;
            this.name = name;
            this.score = score;
        }

        @Override
        public String getRank() {
            return String.valueOf(rank);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getScore() {
            return String.valueOf(score);
        }
    }
}
