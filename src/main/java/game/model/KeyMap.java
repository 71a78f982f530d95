/*
 * Reads the keys array through LevelData.read, so name is the level's folder prefix. Without a
 * keys entry the lookup gives null and construction fails.
 */
package game.model;

/**
 * The level's solution: the key codes (Input.Keys UP 19, DOWN 20, LEFT 21, RIGHT 22) that take
 * the block from the start to the goal, read from "keys" in the level's "level.json".
 */
public class KeyMap {

    public final int[] keyCodes;

    public KeyMap(String name) {
        this.keyCodes = LevelData.read(name).get("keys").asIntArray();
    }
}
