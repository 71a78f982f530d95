/*
 * Three no-argument callbacks that a host platform implements for screen events.
 */
package game;

/**
 * What the platform around the game does when a screen shows, pauses or loads (ads on a phone).
 */
public interface PlatformHooks {

    void onShow();

    void onPause();

    void onLoading();
}
