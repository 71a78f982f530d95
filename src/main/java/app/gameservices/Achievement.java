/*
 * Holds achievement fields set by subclasses or same-package code; the getters just return them.
 */
package app.gameservices;

public class Achievement implements achievements.Achievement {
    protected float percent;
    protected String title, id, description;

    @Override
    public float getPercent() {
        return percent;
    }

    @Override
    public java.lang.String getTitle() {
        return title;
    }

    @Override
    public boolean isUnlocked() {
        // Unlocked only at percent 1.0 or above, so 0.99 stays locked.
        return percent >= 1f;
    }

    @Override
    public java.lang.String getId() {
        return id;
    }
}
