// Stand-in for the phone platform's hooks (the ad service shown around screens).
package services;

import game.PlatformHooks;

/**
 * On the desktop there is no ad to show, so each hook only logs that it was called.
 */
public class LocalPlatform implements PlatformHooks {

    @Override
    public void onShow() {
        log("show");
    }

    @Override
    public void onPause() {
        log("pause");
    }

    @Override
    public void onLoading() {
        log("loading");
    }

    private static void log(String event) {
        com.badlogic.gdx.Gdx.app.debug("platform", event);
    }
}
