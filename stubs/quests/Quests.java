// Stand-in for the Play games services quests API; nothing here calls any of its members.
package quests;

public interface Quests {
}
