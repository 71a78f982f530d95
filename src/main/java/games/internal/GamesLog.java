/*
 * Routes games log calls to one shared TaggedLogger built with "Games", mapping plain messages to
 * debug, events to info, and their error variants to warn and error.
 */
package games.internal;

import common.TaggedLogger;
import config.Flag;

public final class GamesLog {
    private static final TaggedLogger logger = new TaggedLogger("Games");
    private static final Flag<Boolean> playGamesDogfoodFlag = Flag.of("games.play_games_dogfood", false);

    public static void logMessage(String tag, String message) {
        logger.debug(tag, message);
    }

    public static void logMessageWithError(String tag, String message, Throwable throwable) {
        logger.warn(tag, message, throwable);
    }

    public static void logEvent(String tag, String message) {
        logger.info(tag, message);
    }

    /**
     * Event errors go to error level, one step above message errors at warn.
     */
    public static void logEventWithError(String tag, String message, Throwable throwable) {
        logger.error(tag, message, throwable);
    }
}
