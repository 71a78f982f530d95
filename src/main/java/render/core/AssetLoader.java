/*
 * Looks up a Texture by a string code; the nested implementation reads it from a libGDX
 * AssetManager, which must already have loaded that asset.
 */
package render.core;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

public interface AssetLoader {
    Texture load(String code);

    class ManagerAssetLoader implements AssetLoader {
        public final AssetManager manager;

        public ManagerAssetLoader(AssetManager manager) {
            this.manager = manager;
        }

        @Override
        public Texture load(String code) {
            return manager.get(code, Texture.class);
        }
    }
}
