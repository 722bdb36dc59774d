/*
 * Asks the PackageManager for the package's info with no flags, and a NameNotFoundException means
 * the app is not installed. A missing application in ContextUtil still throws.
 */
package com.yr.gamesdk.utils;

import android.content.pm.PackageManager;

public class UniqueIdentifierUtil {

    /**
     * Whether the app with this package name is installed.
     */
    public static boolean checkPackageApp(String packageName) {
        try {
            ContextUtil.getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
