// Stand-in for the Play services configuration flag: a named value with its default.
package config;

public final class Flag<T> {
    private final String name;
    private final T defaultValue;

    private Flag(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public static <T> Flag<T> of(String name, T defaultValue) {
        return new Flag<>(name, defaultValue);
    }
}
