/*
 * Checks the SDK's start-up: the required ids for sdkInitialize, the init answer from the server
 * applied by correctionSDK, the callback on a failed or refused init, the key hash, and Facebook
 * activity results.
 */
package com.yr.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Base64;

import com.facebook.FacebookException;
import com.yr.gamesdk.config.GameSDKConfig;
import com.yr.gamesdk.config.SuperTool;
import com.yr.gamesdk.example.ExampleGame;
import com.yr.gamesdk.example.ExampleGameActivity;
import com.yr.gamesdk.manager.YRGameSDKManager;
import com.yr.gamesdk.utils.GameSDKRuntimeException;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.security.MessageDigest;

public class StartupTest extends SdkTestBase {

    @Test
    public void sdkInitializeNeedsTheAppIdAndTheFacebookAppId() {
        GameSDKConfig config = GameSDKConfig.getInstance();
        config.setAppId(null);
        // A null app id must throw; reaching fail means it did not.
        try {
            YRGameSDKManager.sdkInitialize(game.getApplication());
            fail();
        } catch (GameSDKRuntimeException expected) {
        }
        config.setAppId(ExampleGameActivity.APP_ID);
        // With the app id back, an empty Facebook app id is rejected by the Facebook SDK instead.
        config.setFbApplicationId("");
        try {
            YRGameSDKManager.sdkInitialize(game.getApplication());
            fail();
        } catch (FacebookException expected) {
        }
    }

    @Test
    public void correctionSdkKeepsWhatTheServerAnswers() {
        assertTrue(game.initialized);
        // -1 is overwritten by the server's answer, which sets portrait.
        YRGameSDKManager.setScreenOrientation(-1);
        sdk.setInitializedStatus(false);
        sdk.correctionSDK();
        ExampleGame.await(sdk::isSdkInitialized);
        assertEquals("com.yr.example", sdk.getPackageName());
        // The package name and the Google Pay mode also come from the server's answer.
        assertEquals(1, sdk.getCurrentGooglePayIsMormal());
        assertEquals(YRGameSDKManager.ORIENTATION_PORTRAIT, YRGameSDKManager.getScreenOrientation());
    }

    @Test
    public void aFailedInitRequestStillAnswersTheInitializeCallback() {
        // With the server stopped the init request fails, yet the callback still answers, with
        // false.
        server.stop();
        sdk.setInitializedStatus(false);
        game.initialized = null;
        sdk.correctionSDK();
        ExampleGame.await(() -> game.initialized != null);
        assertFalse(game.initialized);
    }

    @Test
    public void aBadSignIsRefusedAndLeavesTheSdkUninitialized() throws Exception {
        // A server with another app key refuses the sign, so init answers false and the status
        // stays unset.
        startGame("another-app-key", 1);
        assertFalse(game.initialized);
        assertFalse(sdk.isSdkInitialized());
    }

    @Test
    public void getKeyHashIsTheBase64ShaOfTheSignature() throws Exception {
        byte[] cert = {1, 2, 3, 4};
        PackageInfo info = shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName());
        info.signatures = new Signature[]{new Signature(cert)};
        // Base64 flag 0 is DEFAULT, which ends the text with a newline, and getKeyHash must match
        // it exactly.
        String expected = new String(Base64.encode(MessageDigest.getInstance("SHA").digest(cert), 0));
        assertEquals(expected, YRGameSDKManager.getKeyHash());
    }

    @Test
    public void facebookResultsReachTheCallbackManager() {
        SuperTool.getInstance().setPayType(GameSDKConfig.ActivityResultType.FACEBOOK);
        sdk.onActivityResult(64206, Activity.RESULT_OK, null);
        // Results with this request code go to Facebook's CallbackManager when the pay type is
        // FACEBOOK; RESULT_OK is -1.
        assertEquals("onActivityResult 64206 -1", ShadowLog.getLogsForTag("CallbackManager").get(0).msg);
    }
}
