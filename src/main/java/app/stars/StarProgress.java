/*
 * Tracks star ratings for every level of four worlds and saves them through libGDX Json. Each
 * world owns an int array, stored at its World.index, with one slot per level. The value -1 means
 * no stars recorded, so sums skip it and counts can search for it. progress caches the total
 * across worlds; updateTotal recomputes it, and write calls updateTotal before saving.
 */
package app.stars;

import assets.AssetStore;
import app.screen.ParallaxBackground;
import game.level.Level;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class StarProgress implements Json.Serializable {
    private long progress;
    /**
     * Neither field is written by write() or read by read().
     */
    private transient int level;
    private transient World currentWorld = World.World_1;

    // Three stars for no moves beyond the minimum, two for up to 10 extra, one for up to 999 extra.
    public static int computeStarRating(Level level) {
        if (level.getPlayer().getMoveCount() <= level.getKeyMap().keyCodes.length + 0)
            return 3;
        else if (level.getPlayer().getMoveCount() <= level.getKeyMap().keyCodes.length + 10)
            return 2;
        else if (level.getPlayer().getMoveCount() <= level.getKeyMap().keyCodes.length + 999)
            return 1;
        else return 0;
    }

    /**
     * Adds only non-negative entries, so levels still at -1 count as zero instead of lowering the
     * sum.
     */
    private int sumStars(int[] arr) {
        int sum = 0;
        for (int i = 0; i < arr.length; i++) {
            int star = arr[i];
            if (star>-1) sum += star;
        }
        return sum;
    }

    public void updateTotal() {
        int t = 0;
        for (World world : World.values()) {
            t += sumStarsIn(world);
        }
        progress = t;
    }

    /**
     * Passing -1 counts the levels with no stars recorded.
     */
    public int countLevelsWithValue(World world, int value) {
        int sum = 0;
        int[] arr = getWorldStars(world);
        for (int i = 0; i < arr.length; i++) {
            int star = arr[i];
            if (star == value) sum++;
        }
        return sum;
    }

    public int countValueAcrossWorlds(int v) {
        int sum = 0;
        for (World world : World.values()) {
            sum += countLevelsWithValue(world, v);
        }
        return sum;
    }

    public int sumStarsIn(World world) {
        return sumStars(getWorldStars(world));
    }

    public int getLevel() {
        return level;
    }

    public long getProgress() {
        return progress;
    }

    /**
     * levelIndex is 1-based, so level 1 reads slot 0; 0 or a value above the world's level count
     * throws ArrayIndexOutOfBoundsException.
     */
    public int getStars(World world, int levelIndex) {
        int[] arr = getWorldStars(world);
        return arr[levelIndex - 1];
    }

    @Override
    public void read(Json serializer, JsonValue reader) {
        // These keys must match the ones write() writes, and progress is taken as saved rather than
        // recomputed.
        progress = reader.get("progress").asLong();
        // Each saved array replaces the current one outright, so its length follows the save
        // rather than levelCount; a missing key makes reader.get return null and this line throw.
        for (World world : World.values()) {
            setWorldStars(world, reader.get(world.saveKey).asIntArray());
        }
    }

    private int[][] stars;

    public StarProgress() {
        setLevel(1);
        // Four slots, one for each World.index from 0 to 3.
        stars = new int[4][];
        for (World world : World.values()) {
            int[] arr = new int[world.levelCount];
            // -1 marks a level with no stars recorded
            for (int i = 0; i < arr.length; i++) {
                arr[i] = -1;
            }
            setWorldStars(world, arr);
        }
    }

    public int[] getWorldStars(World world) {
        return stars[world.index];
    }

    public World getCurrentWorld() {
        return currentWorld;
    }

    /**
     * An unplayed level's -1 fails any value of 0 or more, so true for value 1 means every level
     * has been rated.
     */
    public boolean allAtLeast(World world, int value) {
        int[] arr = getWorldStars(world);
        for (int i = 0; i < arr.length; i++) {
            int star = arr[i];
            if (star < value) {
                return false;
            }
        }
        return true;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Uses the same 1-based indexing as getStars; progress is not touched, so getProgress lags
     * until updateTotal, copyFrom or write runs.
     */
    public void setStars(World world, int levelIndex, int starNum) {
        int[] arr = getWorldStars(world);
        arr[levelIndex - 1] = starNum;
    }

    /**
     * Keeps the given array itself, so later changes made through either holder show in both.
     */
    public void setWorldStars(World world, int[] copy) {
        stars[world.index] = copy;
    }

    /**
     * Afterwards both objects hold the same world arrays, and progress is recomputed rather than
     * taken from src.
     */
    public void copyFrom(StarProgress src) {
        for (World world : World.values()) {
            setWorldStars(world, src.getWorldStars(world));
        }
        updateTotal();
    }

    public void setCurrentWorld(World world) {
        this.currentWorld = world;
    }

    @Override
    public void write(Json writer) {
        updateTotal();
        writer.writeValue("progress", getProgress());
        for (World world : World.values()) {
            writer.writeValue(world.saveKey, getWorldStars(world));
        }
    }

    /**
     * Each constant gives a world's 1-based number, its slot in the star arrays, its level count,
     * and the keys, background and music that belong to it.
     */
    public enum World {

        World_1(1, 0, 64, "MyStarsWorld1", ParallaxBackground.BackgroundSet.World_1, AssetStore.Track.Music1, "world_1", "world_1_completed",  "SERVICE_ID_WORLD_1") ,
        World_2(2, 1, 77, "MyStarsWorld2", ParallaxBackground.BackgroundSet.World_2, AssetStore.Track.Music2, "world_2", "world_2_completed",  "SERVICE_ID_WORLD_2") ,
        World_3(3, 2, 35, "MyStarsWorld3", ParallaxBackground.BackgroundSet.World_3, AssetStore.Track.Music3, "world_3", "world_3_completed",  "SERVICE_ID_WORLD_3"),
        World_4(4, 3, 40, "MyStarsWorld4", ParallaxBackground.BackgroundSet.World_4, AssetStore.Track.Music4, "world_4", "world_4_completed",  "SERVICE_ID_WORLD_4");
        public final int number;
        public final int index;
        public final int levelCount;
        public final String platformId;
        public final String saveKey;

        public final ParallaxBackground.BackgroundSet worldDef;

        public final AssetStore.Track music;

        public final String worldKey;

        public final String completedKey;


        /**
         * Arguments come in a different order from the fields: saveKey is the fourth argument and
         * platformId the last.
         */
        World(int number, int index, int levelCount, String saveKey, ParallaxBackground.BackgroundSet worldDef, AssetStore.Track music, String worldKey, String completedKey, String platformId) {
            this.number = number;
            this.index = index;
            this.levelCount = levelCount;
            this.platformId = platformId;
            this.saveKey = saveKey;
            this.worldDef = worldDef;
            this.music = music;
            this.worldKey = worldKey;
            this.completedKey = completedKey;
        }

    }
}
