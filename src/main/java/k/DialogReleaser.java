/*
 * Dismisses every dialog from UiUtils.getDialogs that is still showing and skips those already
 * closed.
 */
package k;

import android.app.Dialog;

import com.yr.gamesdk.utils.UiUtils;

/**
 * Closes the dialogs that UiUtils.createDialog opened and that still show.
 */
public class DialogReleaser {

    public static void release() {
        for (Dialog dialog : UiUtils.getDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
