/*
 * init reads the FLAG_DEBUGGABLE bit of the application's flags and sets the SDK logger's level to
 * VERBOSE when the bit is set, ERROR otherwise. Until init runs, the logger keeps its VERBOSE
 * default.
 */
package com.yr.gamesdk.utils.logger;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.yr.gamesdk.utils.ContextUtil;

/**
 * Sets up the SDK's log: everything in a debuggable app, errors only otherwise.
 */
public class SdkLoggerProvider {

    private static final SdkLoggerProvider instance = new SdkLoggerProvider();

    public static SdkLoggerProvider getInstance() {
        return instance;
    }

    public void init() {
        boolean debuggable = (ContextUtil.getApplicationContext().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        SDKLoggerUtil.getLogger().setLevel(debuggable ? Log.VERBOSE : Log.ERROR);
    }
}
