/*
 * createDialog shows a view in a title-less dialog and records it in a static list until it is
 * dismissed. getDialogs hands out a copy of that list, and requestFocus makes a view focusable
 * before asking for focus.
 */
package com.yr.gamesdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

public class UiUtils {

    /**
     * The dialogs made here that still show.
     */
    private static final List<Dialog> dialogs = new ArrayList<Dialog>();

    /**
     * Shows the view in a new dialog without a title.
     */
    public static Dialog createDialog(Activity activity, View view) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // This dismiss listener is what keeps the list limited to dialogs still showing.
                dialogs.remove(dialog);
            }
        });
        dialog.show();
        dialogs.add(dialog);
        return dialog;
    }

    public static List<Dialog> getDialogs() {
        // A copy, so callers can dismiss dialogs while walking it without touching the live list.
        return new ArrayList<Dialog>(dialogs);
    }

    public static void requestFocus(View view) {
        // requestFocus fails on a view that is not focusable, so both focus flags are set first.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }
}
