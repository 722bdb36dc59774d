/*
 * Process-wide object whose clear empties the shared WebView CookieManager and then flushes it to
 * storage.
 */
package com.yr.gamesdk.utils;

import android.webkit.CookieManager;

/**
 * Clears the web session: the WebView cookies that the float menu's pages keep.
 */
public class SessionCleaner {

    private static final SessionCleaner instance = new SessionCleaner();

    public static SessionCleaner getInstance() {
        return instance;
    }

    public void clear() {
        CookieManager cookieManager = CookieManager.getInstance();
        // The null callback means the caller is not told when the removal finishes.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
