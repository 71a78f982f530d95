// Stand-in for the Play games services social API; nothing here calls any of its members.
package social;

public interface Social {
}
