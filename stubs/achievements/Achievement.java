// Stands in for the game-services client library's achievement interface, which cannot be had here.
package achievements;

public interface Achievement {
    String getId();

    String getTitle();

    /** Progress as a fraction, 1 when complete. */
    float getPercent();

    boolean isUnlocked();
}
