// Stand-in for the Play games services requests API; nothing here calls any of its members.
package requests;

public interface Requests {
}
