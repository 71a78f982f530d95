/*
 * Checks that the minimum and maximum particle counts survive a write and read through libGDX
 * Json.
 */
package app.particles;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g3d.particles.ParticleControllerComponent;
import com.badlogic.gdx.utils.Json;

import org.junit.Test;

public class ParticleCountRangeTest {

    /**
     * A concrete public static subclass, since copy must be implemented and Json creates the
     * object through its no-argument constructor.
     */
    public static class Range extends ParticleCountRange {
        @Override
        public ParticleControllerComponent copy() {
            return new Range();
        }
    }

    @Test
    public void countsWrittenAsJsonReadBack() {
        Range range = new Range();
        range.minParticleCount = 2;
        range.maxParticleCount = 9;
        Json json = new Json();

        Range back = json.fromJson(Range.class, json.toJson(range));
        assertEquals(2, back.minParticleCount);
        assertEquals(9, back.maxParticleCount);
    }
}
