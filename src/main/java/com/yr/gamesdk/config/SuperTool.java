/*
 * Process-wide holder of one ActivityResultType; it is null until set, and each set replaces the
 * previous value.
 */
package com.yr.gamesdk.config;

/**
 * Keeps which SDK part is waiting for an activity result.
 */
public class SuperTool {

    private static final SuperTool instance = new SuperTool();

    private GameSDKConfig.ActivityResultType payType;

    public static SuperTool getInstance() {
        return instance;
    }

    public GameSDKConfig.ActivityResultType getPayType() {
        return payType;
    }

    public void setPayType(GameSDKConfig.ActivityResultType payType) {
        this.payType = payType;
    }
}
