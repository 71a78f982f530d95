/*
 * Parses a level's JSON once in the constructor into final fields and link lists. Title, width and
 * height are required. Switches and teleports, and each switch's on and off lists, may be left
 * out. Cells are read as [x, y] pairs, and a switch target's third number becomes its presence
 * flag.
 */
package game.model;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * What a level holds beside its grid, read from "level.json" in the level's folder: the title
 * (the level's hint address), the grid's width and height, and the switch and teleport links,
 * e.g. {"title":"https://...","width":7,"height":4,"keys":[22,19],
 * "switches":[{"at":[2,1],"on":[[4,1,1]],"off":[[4,1,0]]}],"teleports":[{"at":[1,1],"to":[5,2]}]}.
 * A target is [x, y, present] with present 1 or 0.
 */
public class LevelData {

    public static final String FILE = "level.json";

    public final String title;
    public final int width;
    public final int height;
    public final List<SwitchLink> switchLinks = new ArrayList<>();
    public final List<TeleportLink> teleportLinks = new ArrayList<>();

    public LevelData(String name) {
        JsonValue root = read(name);
        this.title = root.getString("title");
        this.width = root.getInt("width");
        this.height = root.getInt("height");

        if (root.has("switches")) {
            for (JsonValue s : root.get("switches")) {
                SwitchLink link = new SwitchLink(position(s.get("at")));
                addTargets(s.get("on"), link.targetsOn);
                addTargets(s.get("off"), link.targetsOff);
                switchLinks.add(link);
            }
        }

        if (root.has("teleports")) {
            for (JsonValue t : root.get("teleports")) {
                teleportLinks.add(new TeleportLink(position(t.get("at")), position(t.get("to"))));
            }
        }
    }

    static JsonValue read(String name) {
        // The name is joined to the file name with no separator, so it must end in one: levels/3/
        // reads levels/3/level.json from the internal files.
        return new JsonReader().parse(Gdx.files.internal(name + FILE));
    }

    private static Position position(JsonValue xy) {
        // Reads only the first two numbers, which lets a three-number target reuse it.
        return new Position(xy.getInt(0), xy.getInt(1));
    }

    private static void addTargets(JsonValue targets, List<SwitchTarget> into) {
        if (targets == null)
            return;
        for (JsonValue t : targets) {
            // Any non-zero third number means present: 1 adds the tile and 0 removes it.
            into.add(new SwitchTarget(position(t), t.getInt(2) != 0));
        }
    }
}
