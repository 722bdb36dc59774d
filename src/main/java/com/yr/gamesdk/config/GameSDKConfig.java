/*
 * Keeps one process-wide settings object, created eagerly and reached through getInstance. The
 * game fills it through plain setters before starting the SDK, and other parts read it later:
 * ParamSigner takes the app key, and GoogleOrderUtils takes the server address and app id. The
 * setters do no checks or locking. Only advertisingId is volatile, because requestAdvertisingID
 * writes it from a worker thread.
 */
package com.yr.gamesdk.config;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.yr.gamesdk.utils.ContextUtil;
import com.yr.gamesdk.utils.logger.SDKLoggerUtil;

/**
 * The game's settings for the SDK, set before YRGameSDKManager.sdkInitialize.
 */
public class GameSDKConfig {

    /**
     * Which SDK part YRGameSDKManager.onActivityResult hands the result to.
     */
    public enum ActivityResultType {
        /**
         * SuperTool keeps one of these values so that a later activity result goes to the SDK part
         * waiting for it.
         */
        FACEBOOK, GooglePay
    }

    private static final GameSDKConfig instance = new GameSDKConfig();

    private String appId;
    private String appKey;
    private String channelId;
    private String fbApplicationId;
    /** The server's address, e.g. "http://host:port", also the base of the float menu's pages. */
    private String mailingAddress;
    /**
     * Null until the worker thread has read the id, and still null if that read failed.
     */
    private volatile String advertisingId;

    public static GameSDKConfig getInstance() {
        return instance;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getFbApplicationId() {
        return fbApplicationId;
    }

    public void setFbApplicationId(String fbApplicationId) {
        this.fbApplicationId = fbApplicationId;
    }

    public String getMailingAddress() {
        return mailingAddress;
    }

    public void setMailingAddress(String mailingAddress) {
        this.mailingAddress = mailingAddress;
    }

    /**
     * The app's package name.
     */
    public String getAppLoadPacket() {
        // Goes through ContextUtil, so it throws GameSDKRuntimeException when the application
        // cannot be found.
        return ContextUtil.getApplicationContext().getPackageName();
    }

    /**
     * Reads the advertising id off the main thread and keeps it.
     */
    public void requestAdvertisingID() {
        // Each call starts a new thread, because the advertising id lookup blocks and Google Play
        // services does not allow it on the main thread. The method returns before the id is
        // known.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(ContextUtil.getApplicationContext()).getId();
                } catch (Exception e) {
                    // A failure is only logged; the id keeps its earlier value.
                    SDKLoggerUtil.getLogger().e("advertising id: " + e);
                }
            }
        }).start();
    }
}
