/*
 * Closes HttpRequest's loading dialog if one is showing; the request itself keeps running.
 */
package k;

import net.HttpRequest;

/**
 * Closes the loading view that HttpRequest shows.
 */
public class ViewCleaner {

    public static void release() {
        HttpRequest.dismissLoadingDialog();
    }
}
