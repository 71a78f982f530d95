// Stand-in for the Play games services listing filter options: the id of the search they belong to.
package listing;

public final class FilterOptions {
    private final UUID uuid;

    private FilterOptions(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    public static final class Builder {
        private UUID uuid;

        public Builder copyFrom(UUID uuid) {
            this.uuid = uuid;
            return this;
        }

        public FilterOptions build() {
            return new FilterOptions(uuid);
        }
    }
}
