/*
 * Reaches the running Application by reflection on the platform's ActivityThread class; any
 * reflection failure becomes a GameSDKRuntimeException.
 */
package com.yr.gamesdk.utils;

import android.app.Application;

/**
 * The application, found without an init call through ActivityThread.currentApplication().
 */
public class ContextUtil {

    public static Application getApplicationContext() {
        try {
            // currentApplication is static, so invoke takes null as its target.
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new GameSDKRuntimeException("Cannot find the application: " + e);
        }
    }
}
