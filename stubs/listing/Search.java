// Stand-in for the Play games services listing search: an id and the filter it applies.
package listing;

public final class Search {
    private final UUID uuid;
    private final Filter filter;

    public Search(UUID uuid, Filter filter) {
        this.uuid = uuid;
        this.filter = filter;
    }

    public UUID getUuid() {
        return uuid;
    }

    public Filter getFilter() {
        return filter;
    }
}
