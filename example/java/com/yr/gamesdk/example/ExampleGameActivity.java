/*
 * Configures the SDK and starts it as a game would. Every GameSDKConfig field is set before
 * sdkInitialize, then the init callback is registered and correctionSDK is called. The callback's
 * answer is kept in initialized for ExampleGame to poll.
 */
package com.yr.gamesdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.yr.gamesdk.config.GameSDKConfig;
import com.yr.gamesdk.manager.YRGameSDKManager;

/**
 * The example game: the host's part of starting the SDK.
 */
public class ExampleGameActivity extends Activity {

    public static final String APP_ID = "10001";
    public static final String APP_KEY = "example-app-key";
    /** The Intent extra with the game server's address. */
    public static final String EXTRA_SERVER = "server";

    /** What the InitializeCallback got; null until it is called. */
    public Boolean initialized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameSDKConfig config = GameSDKConfig.getInstance();
        config.setAppId(APP_ID);
        config.setAppKey(APP_KEY);
        config.setChannelId("example");
        config.setFbApplicationId("1000000000001");
        // The server address comes from the Intent extra that ExampleGame supplies; without that
        // extra it is null.
        config.setMailingAddress(getIntent().getStringExtra(EXTRA_SERVER));
        YRGameSDKManager.sdkInitialize(getApplication());

        YRGameSDKManager.getInstance().initCorrectionSDK(this, new YRGameSDKManager.InitializeCallback() {
            @Override
            public void onInitialized(boolean isSuccess) {
                // A boxed Boolean, so null keeps meaning that the callback has not run yet.
                initialized = isSuccess;
                System.out.println("ExampleGame: onInitialized(" + isSuccess + ")");
            }
        });
        YRGameSDKManager.getInstance().correctionSDK();
    }
}
