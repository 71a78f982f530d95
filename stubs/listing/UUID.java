// Stand-in for the Play games services listing id.
package listing;

public final class UUID {
    private final String value;

    public UUID(String value) {
        this.value = value;
    }

    public String asString() {
        return value;
    }
}
