// Stand-in for the Play services contents handle that a games callback may carry; nothing here
// calls any of its members.
package contents;

public final class Contents {
}
