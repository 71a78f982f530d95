/*
 * Turns a level's text and data files into tile settings, and applies what the tile under the ball
 * and the tile ahead of it do to the ball and the grid. applyTileEffects has two modes chosen by
 * its assets argument: with an asset store it fires the sound for the situation and mostly returns
 * before any state change, and with null it sets the ball's motion, slides it, toggles switches or
 * breaks weak tiles. getPlayerTile, getTileAhead and isEmptyTile supply its inputs, and
 * toggleSwitch applies a switch link's targets. parseLevel clears all 150 tiles, then reads the
 * key file from its last line up and assigns types, neighbour flags, links and the start position.
 */
package game.level;

import game.Ball;
import game.BallRules;
import assets.AssetStore;
import assets.AssetStore.GameEventType;
import game.model.KeyMap;
import game.model.LevelData;
import game.model.Position;
import game.model.SwitchLink;
import game.model.SwitchTarget;
import game.model.TeleportLink;
import game.tile.Sprite;

import com.badlogic.gdx.Gdx;

public class LevelHelper {

    /**
     * Toggle the switch tiles
     *
     * @param level Our game level
     * @param tile  The tile we are standing on
     */
    protected static void toggleSwitch(Level level, Sprite tile) {

        //toggle state
        tile.setToggled(!tile.isToggled());

        // The state is flipped first, so turning on applies targetsOn and turning off applies
        // targetsOff; each target only sets the present flag of the tile at its position.
        if (tile.isToggled()) {

            //enable all tiles activated by switch
            for (int index = 0; index < tile.getSwitchLink().targetsOn.size(); index++) {

                SwitchTarget target = tile.getSwitchLink().targetsOn.get(index);
                Position p = target.position;
                level.getTile(p.x, p.y).setPresent(target.present);

            }

        } else {

            //update all tiles affected by switch
            for (int index = 0; index < tile.getSwitchLink().targetsOff.size(); index++) {
                SwitchTarget target = tile.getSwitchLink().targetsOff.get(index);
                Position p = target.position;
                level.getTile(p.x, p.y).setPresent(target.present);

            }

        }

    }

    /**
     * Apply the effects of the tile
     *
     * @param level  Our game level
     * @param assets If assets are provided, sound effects will be played, otherwise state is set
     */
    public static void applyTileEffects(Level level, AssetStore assets) {

        // tile is null when the ball is off the grid, and tileAhead is null unless getTileAhead
        // finds a direction to look.
        Sprite tile = getPlayerTile(level);
        Sprite tileAhead = getTileAhead(level);
        Ball player = level.getPlayer();

        //if all is well continue
        if (!isEmptyTile(tile) && (player.isActive() || !isEmptyTile(tileAhead))) {

            // Reached when the tile under the ball is non-empty and either the ball is active or
            // the tile ahead is non-empty; every other case falls through to the final else, which
            // drops the ball.
            if (player.isActive()) {

                // Whatever key code is stored on the ball is later handed to
                // MyGdxGameHelper.onMoveComplete by Level.update; this branch stores 50 unless the
                // Goal case overrides it.
                player.setKeyCode(50);

                // Plain tiles only make a sound; the others return early with assets so that state
                // changes happen only in the null pass.
                switch (tile.getType()) {

                    case Regular:
                    case Hidden:
                    case Block:
                    case TeleportDst:
                        if (assets != null)
                            assets.fireEvent(GameEventType.Rotate2);
                        break;

                    // With assets only the sound fires; with null the ball is marked as switching
                    // and the switch's targets are applied.
                    case Switch_1:
                        if (assets != null) {
                            assets.fireEvent(GameEventType.Switch1);
                            return;
                        }

                        player.setSwitching(true);
                        toggleSwitch(level, tile);
                        return;
                    case Switch_2:

                        if (assets != null) {
                            assets.fireEvent(GameEventType.Switch2);
                            return;
                        }

                        player.setSwitching(true);
                        toggleSwitch(level, tile);
                        return;

                    case TeleportSrc:

                        if (assets != null) {
                            assets.fireEvent(GameEventType.Teleport);
                            return;
                        }

                        player.setState(Ball.Motion.TeleportShrink);
                        return;

                    case SlideNorth:

                        if (assets != null) {
                            assets.fireEvent(GameEventType.Slide);
                            return;
                        }

                        //update player state
                        player.setState(Ball.Motion.Sliding);
                        // Sliding north moves the ball one tile up in y, for example tileY 3
                        // becomes 4, and shifts its offset by the same amount.
                        player.setTileY(player.getTileY() + 1);
                        player.setOffsetY(player.getOffsetY() + 1);
                        player.setVelocityY(0.05f);
                        return;

                    case SlideEast:

                        if (assets != null) {
                            assets.fireEvent(GameEventType.Slide);
                            return;
                        }

                        //update player state
                        player.setState(Ball.Motion.Sliding);
                        player.setTileX(player.getTileX() + 1);
                        player.setOffsetX(player.getOffsetX() + 1);
                        player.setVelocityX(0.05f);
                        return;

                    case SlideSouth:

                        if (assets != null) {
                            assets.fireEvent(GameEventType.Slide);
                            return;
                        }

                        //update player state
                        player.setState(Ball.Motion.Sliding);
                        // Sliding south is the mirror case, lowering tileY by one, for example 4
                        // becomes 3.
                        player.setTileY(player.getTileY() - 1);
                        player.setOffsetY(player.getOffsetY() - 1);
                        player.setVelocityY(0.05f);
                        return;

                    case SlideWest:

                        if (assets != null) {
                            assets.fireEvent(GameEventType.Slide);
                            return;
                        }

                        //update player state
                        player.setState(Ball.Motion.Sliding);
                        player.setTileX(player.getTileX() - 1);
                        player.setOffsetX(player.getOffsetX() - 1);
                        player.setVelocityX(0.05f);
                        return;

                    // With assets the key code becomes 125 before the win sound; with null the
                    // ball enters its Goal state.
                    case Goal:
                        if (assets != null) {
                            player.setKeyCode(125);
                            assets.fireEvent(GameEventType.Win);
                            return;
                        }

                        player.setState(Ball.Motion.Goal);
                        return;

                    case Weak:
                        if (assets != null) {
                            assets.fireEvent(GameEventType.Break);
                            return;
                        }

                        // The tile under the ball is removed at the same time as the ball starts
                        // to fall.
                        player.setState(Ball.Motion.Falling);
                        tile.setPresent(false);
                        return;

                }

            } else {

                // The ball is not active but the tile ahead is solid: the sound is chosen from the
                // current tile first, then possibly replaced by the tile ahead.
                player.setKeyCode(125);

                GameEventType sound = null;

                // In this branch Switch_1 counts as a plain tile; only Switch_2 toggles, and only
                // in the null pass.
                switch (tile.getType()) {

                    case Regular:
                    case Hidden:
                    case Block:
                    case TeleportDst:
                    case Switch_1:
                        if (assets != null)
                            sound = GameEventType.Rotate2;
                        break;

                    case Switch_2:
                        if (assets != null) {
                            sound = GameEventType.Switch2;
                        } else {
                            player.setSwitching(true);
                            toggleSwitch(level, tile);
                        }

                        break;

                    case Weak:
                        if (assets != null)
                            sound = GameEventType.Rotate3;
                        break;

                }

                if (!isEmptyTile(tileAhead)) {

                    switch (tileAhead.getType()) {

                        case Regular:
                        case Block:
                        case Hidden:
                        case TeleportDst:
                        case Switch_1:
                            // Plain tiles ahead give Rotate2 only when nothing else was chosen, so
                            // a Weak tile underneath keeps Rotate3; a Switch_2 or Weak tile ahead
                            // always wins, for example Regular underneath with Weak ahead gives
                            // Rotate3.
                            if (assets != null && (sound == null || sound == GameEventType.Rotate2))
                                sound = GameEventType.Rotate2;
                            break;

                        case Switch_2:
                            if (assets != null) {
                                sound = GameEventType.Switch2;
                            } else {
                                player.setSwitching(true);
                                toggleSwitch(level, tileAhead);
                            }

                            break;

                        case Weak:
                            if (assets != null)
                                sound = GameEventType.Rotate3;
                            break;

                    }

                }

                // sound is non-null only when assets was supplied, since every assignment above
                // checks for it.
                if (sound != null)
                    assets.fireEvent(sound);

            }

        } else {

            // Empty tile underneath, or an inactive ball with nothing solid ahead: the sound pass
            // plays the death sound, and the null pass picks a fall direction and sets Falling.
            if (assets != null) {
                assets.fireEvent(GameEventType.Die);
            } else {
                BallRules.chooseDirection(player, tile, tileAhead);
                player.setState(Ball.Motion.Falling);
            }

        }

    }

    /**
     * Get the tile that we are standing on
     *
     * @param level Our collection of tile objects
     * @return The tile we are on
     */
    public static Sprite getPlayerTile(Level level) {

        Ball player = level.getPlayer();

        // May return null when the ball's coordinates lie outside the grid.
        return level.getTile(player.getTileX(), player.getTileY());

    }

    /**
     * If the player has a direction or will roll into a direction this tile will be returned.<br>
     * Otherwise null is returned
     *
     * @param level Our collection of tile objects
     * @return The destination tile based on the direction we are traveling
     */
    public static Sprite getTileAhead(Level level) {

        //get the player from the level
        Ball player = level.getPlayer();

        //default tile we check for is nothing
        Sprite tile = null;

        //if we are not active and not falling, check the tile ahead
        if (!player.isActive() && player.getState() != Ball.Motion.Falling) {

            // A moving ball only looks North (y - 1) or South (y + 1); otherwise only West maps to
            // x + 1 and East to x - 1; any other facing leaves the result null.
            if (player.isMoving()) {

                switch (player.getFacing()) {
                    case North:
                        tile = level.getTile(player.getTileX(), player.getTileY() - 1);
                        break;

                    case South:
                        tile = level.getTile(player.getTileX(), player.getTileY() + 1);
                        break;

                    default:
                        break;
                }

            } else {

                switch (player.getFacing()) {
                    case West:
                        tile = level.getTile(player.getTileX() + 1, player.getTileY());
                        break;

                    case East:
                        tile = level.getTile(player.getTileX() - 1, player.getTileY());
                        break;

                    default:
                        break;
                }

            }

        }

        //return the tile
        return tile;

    }

    /**
     * The row index is a text line of the key file, not a level row; H, V and any unlisted
     * character give false, as do positions past the end of the text.
     */
    private static boolean isTileSymbol(String[] rows, int x, int y) {

        if (x < 0)
            return false;

        if (y >= rows.length)
            return false;

        if (x >= rows[y].length())
            return false;

        String symbol = rows[y].substring(x, x + 1);

        switch (symbol) {

            case "I":
            case "#":
            case "E":
            case "W":
            case "N":
            case "S":
            case "=":
            case "A":
            case "B":
            case "G":
            case "O":
            case "X":
                return true;

            default:
                return false;

        }

    }

    /**
     * Null tiles, untyped tiles and non-solid tiles all count as empty, so callers need no
     * separate null check.
     */
    public static boolean isEmptyTile(Sprite tile) {

        if (tile == null)
            return true;

        if (tile.getType() == null)
            return true;

        return !tile.isSolid();

    }

    /**
     * Parse/Construct the game level objects
     *
     * @param level Our game level
     * @param name  The name of the level we are parsing
     */
    protected static void parseLevel(Level level, String name) {

        //create new model
        LevelData levelData = new LevelData(name);

        //read data from file
        level.setTitle(levelData.title);
        // Width and height come from the level data, not from the key file's text, and reset uses
        // them to centre the grid.
        level.setLevelWidth(levelData.width);
        level.setLevelHeight(levelData.height);

        //read map of key codes for the player to move
        level.setKeyMap(new KeyMap(name));

        // The key file path is the level name with key.txt appended, read from the internal files
        // of the application.
        String componentId = name + "key.txt";
        String tmp = Gdx.files.internal(componentId).readString();

        // Lines must end in CRLF; a file using LF alone splits into a single row.
        String[] rows = tmp.split("\\r\\n");

        //loop all rows/cols and set default values
        for (int y = 0; y < 10; y++) {
            // The first pass clears every cell, so tiles outside the text stay untyped and
            // disabled after loading.
            for (int x = 0; x < 15; x++) {

                //get the current tile
                Sprite tile = level.getTile(x, y);

                //reset tile
                tile.setType(null);

                //disable tile for now, we still have to determine if beyond level parameters
                tile.setEnabled(false);

                //this is our location on screen
                tile.setTileX(x);
                tile.setTileY(y);

                //reset properties
                tile.reset();

            }
        }

        //loop through all tiles and set values
        for (int y = 0; y < 10; y++) {
            for (int x = 0; x < 15; x++) {

                //get the current tile
                Sprite tile = level.getTile(x, y);

                // Level rows at or beyond the number of text lines are left as the first pass set
                // them.
                if (y < rows.length) {

                    // The text is flipped vertically: with 4 lines, level row 0 reads rows[3] and
                    // row 3 reads rows[0].
                    String row = rows[rows.length - 1 - y];

                    // Cells past the end of a short line also stay cleared.
                    if (x < row.length()) {

                        //default values
                        tile.setToggled(false);
                        tile.setPresent(true);
                        tile.setEnabled(true);

                        //this is our location on screen
                        tile.setTileX(x);
                        tile.setTileY(y);

                        // Any character not matched below, such as a space, leaves the type null
                        // while the tile stays enabled and present.
                        String s = row.substring(x, x + 1);

                        boolean connectedLeft = false;
                        boolean connectedAbove = false;

                        // Left connection checks the character before this one on the same text
                        // line.
                        if (x > 0)
                            connectedLeft = isTileSymbol(rows, x - 1, rows.length - 1 - y);

                        // Above checks the next text line down, which is level row y - 1; for y 0
                        // that index equals rows.length, so isTileSymbol returns false.
                        if (y < rows.length)
                            connectedAbove = isTileSymbol(rows, x, rows.length - 1 - y + 1);

                        tile.setConnectedLeft(connectedLeft);
                        tile.setConnectedAbove(connectedAbove);

                        //what is the character
                        switch (s) {

                            case "#":
                                tile.setType(Sprite.TileType.Regular);
                                break;

                            case "X":
                                tile.setType(Sprite.TileType.TeleportDst);
                                break;

                            case "O":
                                tile.setType(Sprite.TileType.TeleportSrc);
                                break;

                            case "E":
                                tile.setType(Sprite.TileType.SlideEast);
                                break;

                            case "G":
                                tile.setType(Sprite.TileType.Goal);
                                break;

                            case "N":
                                tile.setType(Sprite.TileType.SlideNorth);
                                break;

                            case "S":
                                tile.setType(Sprite.TileType.SlideSouth);
                                break;

                            case "A":
                                tile.setType(Sprite.TileType.Switch_1);
                                break;

                            case "B":
                                tile.setType(Sprite.TileType.Switch_2);
                                break;

                            case "=":
                                tile.setType(Sprite.TileType.Weak);
                                break;

                            case "W":
                                tile.setType(Sprite.TileType.SlideWest);
                                break;

                            // An H tile starts hidden, absent and disabled, for switches to
                            // reveal.
                            case "H":
                                tile.setType(Sprite.TileType.Hidden);
                                tile.setPresent(false);
                                tile.setEnabled(false);
                                break;

                            // A V tile is a Hidden type that starts present.
                            case "V":
                                tile.setType(Sprite.TileType.Hidden);
                                tile.setPresent(true);
                                break;

                            // The start cell is an ordinary tile that also records the ball's
                            // start coordinates.
                            case "I":

                                tile.setType(Sprite.TileType.Regular);

                                //set start position for our level
                                level.getPlayer().setStartX(x);
                                level.getPlayer().setStartY(y);
                                break;
                        }

                        if (tile.getType() != null) {

                            // Each link whose position matches is assigned in turn, so when
                            // several match, the last in the list stays attached.
                            switch (tile.getType()) {
                                case Switch_1:
                                case Switch_2:

                                    //look for associated switch
                                    for (int i = 0; i < levelData.switchLinks.size(); i++) {

                                        SwitchLink link = levelData.switchLinks.get(i);

                                        if (link.isAt(x, y)) {
                                            tile.setSwitchLink(link);
                                        }

                                    }
                                    break;

                                // Teleport sources get their link the same way; TeleportDst tiles
                                // get none.
                                case TeleportSrc:

                                    //look for associated teleporter
                                    for (int i = 0; i < levelData.teleportLinks.size(); i++) {

                                        TeleportLink link = levelData.teleportLinks.get(i);

                                        if (link.isAt(x, y)) {
                                            tile.setTeleportLink(link);
                                        }

                                    }
                                    break;
                            }
                        }

                        //reset properties
                        tile.reset();

                    }

                }

            }
        }

    }

}
