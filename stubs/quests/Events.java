// Stand-in for the Play games services events API; nothing here calls any of its members.
package quests;

public interface Events {
}
