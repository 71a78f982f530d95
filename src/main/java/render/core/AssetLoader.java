package render.core;

import assets.AssetManager;
import graphics.Material;

public interface AssetLoader {
    Material load(String code);

    /**
     * Resolves a material code by asking the AssetManager for a Material of that name.
     */
    class ManagerAssetLoader implements AssetLoader {
        public final AssetManager manager;

        public ManagerAssetLoader(AssetManager manager) {
            this.manager = manager;
        }

        @Override
        public Material load(String code) {
            return manager.get(code, Material.class);
        }
    }
}
