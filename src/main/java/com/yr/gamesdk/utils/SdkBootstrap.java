/*
 * init only posts the creation of GooglePurchaseUtil to the SDK's main Handler and returns at
 * once; the instance exists only after the main looper has run that task.
 */
package com.yr.gamesdk.utils;

import com.yr.gamesdk.manager.YRGameSDKManager;
import com.yr.gamesdk.utils.payutils.GooglePurchaseUtil;

/**
 * Makes GooglePurchaseUtil on the main thread, so that its Handler runs on the main looper.
 */
public class SdkBootstrap {

    public static void init() {
        YRGameSDKManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                GooglePurchaseUtil.getInstance();
            }
        });
    }
}
