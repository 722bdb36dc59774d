/*
 * Keeps one process-wide logger that writes under the tag YRGameSDK unless a tag is given. e and i
 * write only when the kept level is at or below their priority, so with level ERROR e writes and i
 * is dropped.
 */
package com.yr.gamesdk.utils.logger;

import android.util.Log;

/**
 * The SDK's log, written to android.util.Log.
 */
public class SDKLoggerUtil {

    private static final String TAG = "YRGameSDK";

    private static final SDKLoggerUtil logger = new SDKLoggerUtil();

    /** The lowest priority written; SdkLoggerProvider sets it. */
    private int level = Log.VERBOSE;

    public static SDKLoggerUtil getLogger() {
        return logger;
    }

    /**
     * Package-private, so only code in this package, such as SdkLoggerProvider, changes the level.
     */
    void setLevel(int level) {
        this.level = level;
    }

    public void e(String msg) {
        e(TAG, msg);
    }

    public void e(String tag, String msg, Object... args) {
        if (level <= Log.ERROR) {
            Log.e(tag, format(msg, args));
        }
    }

    public void i(String tag, String msg, Object... args) {
        if (level <= Log.INFO) {
            Log.i(tag, format(msg, args));
        }
    }

    private static String format(String msg, Object... args) {
        // With no arguments the message is used as is, so a lone % is not read as a format; with
        // arguments it goes through String.format.
        return args.length == 0 ? msg : String.format(msg, args);
    }
}
