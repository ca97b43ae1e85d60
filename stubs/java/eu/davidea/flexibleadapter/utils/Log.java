// Stand-in of eu.davidea FlexibleAdapter 5.0.x (utils.Log): the served builds are Java 21 class files with another
// API. Writes to the Android log.
package eu.davidea.flexibleadapter.utils;

public final class Log {

    private Log() {
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
    }
}
