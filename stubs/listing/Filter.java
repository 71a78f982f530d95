// Stand-in for the Play games services listing filter; nothing here calls any of its members.
package listing;

public final class Filter {
}
