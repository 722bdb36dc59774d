package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK (a sign-in service that can't be had here): it only refuses to
 * start without an app id.
 */
public final class FacebookSdk {

    private static volatile String applicationId;

    public static void setApplicationId(String applicationId) {
        FacebookSdk.applicationId = applicationId;
    }

    public static void sdkInitialize(Context context) {
        // The real SDK also falls back to the manifest's app id.
        if (applicationId == null) {
            throw new FacebookException("A valid Facebook app id must be set before initializing the sdk.");
        }
    }
}
