package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the Facebook SDK's app events (an ad service): logs the activation
 * (tag "AppEventsLogger").
 */
public class AppEventsLogger {

    public static void activateApp(Application application, String applicationId) {
        Log.i("AppEventsLogger", "activateApp " + application.getPackageName() + " " + applicationId);
    }
}
