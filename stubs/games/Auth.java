// Stand-in for the Play games services authentication API; nothing here calls any of its members.
package games;

public interface Auth {
}
