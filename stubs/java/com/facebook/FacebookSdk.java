package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK (a sign-in service that can't be had here): keeps the app id and
 * the context that the SDK is initialized with.
 */
public final class FacebookSdk {

    private static volatile String applicationId;
    private static volatile Context applicationContext;

    public static void setApplicationId(String applicationId) {
        FacebookSdk.applicationId = applicationId;
    }

    public static synchronized void sdkInitialize(Context context) {
        if (applicationId == null) {
            throw new FacebookException("A valid Facebook app id must be set before initializing the sdk.");
        }
        applicationContext = context.getApplicationContext();
    }
}
