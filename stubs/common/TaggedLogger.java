// Stand-in for the Play services tagged logger: one log tag, with the caller's tag leading each
// message.
package common;

import android.util.Log;

public final class TaggedLogger {
    private final String tag;

    public TaggedLogger(String tag) {
        this.tag = tag;
    }

    public void debug(String caller, String message) {
        Log.d(tag, prefix(caller, message));
    }

    public void info(String caller, String message) {
        Log.i(tag, prefix(caller, message));
    }

    public void warn(String caller, String message, Throwable throwable) {
        Log.w(tag, prefix(caller, message), throwable);
    }

    public void error(String caller, String message, Throwable throwable) {
        Log.e(tag, prefix(caller, message), throwable);
    }

    private static String prefix(String caller, String message) {
        return "[" + caller + "] " + message;
    }
}
