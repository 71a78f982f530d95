// Stand-in for the Play games services room that a games callback may carry; nothing here calls
// any of its members.
package rooms;

public final class Room {
}
