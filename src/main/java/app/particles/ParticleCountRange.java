/*
 * Holds a minimum and maximum particle count for a libGDX particle controller component, and saves
 * and loads both through Json under the same two keys. A new instance starts with a minimum of 0
 * and a maximum of 4.
 */
package app.particles;

import com.badlogic.gdx.graphics.g3d.particles.ParticleControllerComponent;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

/**
 * <b>ParticleCountRange</b>
 * Component holding the minimum and maximum particle count.
 */
public abstract class ParticleCountRange extends ParticleControllerComponent {
    public ParticleCountRange() {
        maxParticleCount = 4;
    }

    public int minParticleCount, maxParticleCount;

    @Override
    public void read(Json tag, JsonValue context) {
        minParticleCount = tag.readValue("minParticleCount", int.class, context);
        maxParticleCount = tag.readValue("maxParticleCount", int.class, context);
    }

    @Override
    public void write(Json tag) {
        tag.writeValue("minParticleCount", minParticleCount);
        tag.writeValue("maxParticleCount", maxParticleCount);
    }
}
