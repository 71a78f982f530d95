// Stand-in for the Play games services analytics API; nothing here calls any of its members.
package games;

public interface Analytics {
}
