/*
 * Abstract leaderboard entry holding shared text fields, a modified time and a dirty flag; these
 * getters return the stored values unchanged.
 */
package app.gameservices;

public abstract class StateInfo implements leaderboards.LeaderboardEntry {
    protected String title, id, description, imageUrl, url;
    protected long modifiedTime;
    protected boolean dirty;

    @Override
    public String getImageUrl() {
        return this.imageUrl;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public String getId() {
        return this.id;
    }
}
