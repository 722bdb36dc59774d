package com.yr.gamesdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.yr.gamesdk.utils.payutils.GooglePurchaseUtil;

/**
 * Makes GooglePurchaseUtil on the main thread, so that its Handler runs on the main looper.
 */
public class SdkBootstrap {

    public static void init() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GooglePurchaseUtil.getInstance();
            }
        });
    }
}
