/*
 * The game implements onPay to receive each purchase's PayResult with its PayStatus.
 */
package com.yr.gamesdk.imp;

import com.yr.gamesdk.bean.PayResult;

/**
 * The game's listener for Google Play purchases.
 */
public interface GameSDKPayListener {

    enum PayStatus {
        SUCCEED, FAILURE
    }

    void onPay(PayResult payResult);
}
