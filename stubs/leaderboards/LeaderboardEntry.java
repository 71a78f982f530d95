// Stands in for the game-services client library's leaderboard entry interface, which cannot be had here.
package leaderboards;

public interface LeaderboardEntry {
    String getId();

    String getDescription();

    String getImageUrl();

    String getRank();

    String getName();

    String getScore();
}
