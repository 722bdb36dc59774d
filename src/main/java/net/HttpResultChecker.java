/*
 * Decides whether a transport result is usable: only HTTP 200 with a non-empty body passes.
 * Anything else is logged with its code and message and rejected; the body's own status is left
 * for the caller to check.
 */
package net;

import com.yr.gamesdk.utils.Utility;
import com.yr.gamesdk.utils.logger.SDKLoggerUtil;

public class HttpResultChecker {

    /**
     * An answer counts when the server replied HTTP 200 with a body.
     */
    public static boolean isSuccess(String result, int requestCode, String msg) {
        if (requestCode == 200 && !Utility.isNullOrEmpty(result)) {
            return true;
        }
        SDKLoggerUtil.getLogger().e("request failed, code " + requestCode + ": " + msg);
        return false;
    }
}
