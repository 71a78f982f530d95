/*
 * Creates a Shader for a given Renderable; being Disposable, it is released through dispose.
 */
package render.core;

import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;

public interface RenderFactory extends Disposable {
    Shader createPass(Renderable r);
}
