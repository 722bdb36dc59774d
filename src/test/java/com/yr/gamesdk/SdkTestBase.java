/*
 * Starts ExampleGameActivity against a new GameServerStub before each test, with player1/secret1
 * as its account, and waits until the game's init callback has answered. After each test it
 * releases the SDK, logs out, runs pending work and stops the server. The SDK is a singleton
 * shared by all tests, so each start resets its initialized status. The helpers read the newest
 * dialog and fill its input rows.
 */
package com.yr.gamesdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.yr.gamesdk.bean.UserInfo;
import com.yr.gamesdk.example.ExampleGame;
import com.yr.gamesdk.example.ExampleGameActivity;
import com.yr.gamesdk.manager.YRGameSDKManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import data.AccountUtil;
import gameserver.GameServerStub;

/**
 * Starts the example game against a new game server stand-in, as the README's start command does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    /**
     * One SDK instance for the whole run, so each test must leave it released and logged out.
     */
    protected final YRGameSDKManager sdk = YRGameSDKManager.getInstance();
    /**
     * Every login reported by the SDK's user behavior listener lands here, in order.
     */
    protected final List<UserInfo> logins = new ArrayList<>();
    protected GameServerStub server;
    protected ExampleGameActivity game;

    @Before
    public void startGame() throws IOException {
        startGame(ExampleGameActivity.APP_KEY, 1);
    }

    protected void startGame(String serverKey, int wflag) throws IOException {
        // A test that restarts the game, with another key or wflag, has the old server stopped
        // first.
        if (server != null) {
            server.stop();
        }
        server = new GameServerStub(ExampleGameActivity.APP_ID, serverKey, "com.yr.example", wflag);
        server.addAccount("player1", "secret1");
        // Resetting the status lets the activity's setup run the init again instead of finding it
        // done.
        sdk.setInitializedStatus(false);
        game = Robolectric.buildActivity(ExampleGameActivity.class,
                new Intent().putExtra(ExampleGameActivity.EXTRA_SERVER, server.getAddress())).setup().get();
        sdk.setSdkUserBehaviorListener(logins::add);
        // initialized becomes non-null once the init callback has answered with true or false, and
        // startGame waits for either.
        ExampleGame.await(() -> game.initialized != null);
    }

    @After
    public void stopGame() {
        // Release comes before logout and the idle run, so dialogs and the float menu are closed
        // before the server stops.
        sdk.release();
        sdk.logout();
        idle();
        server.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View latest() {
        // Runs the main looper first, so a dialog that has just been posted is shown before it is
        // read.
        idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static void awaitToast(String text) {
        ExampleGame.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Fills the input rows of the dialog's view and taps its button 2.
     */
    protected static void submit(View dialog, String... texts) {
        ViewGroup rows = dialog.findViewById(R.id.yr_sdk_ll_items);
        // Only the first texts.length rows are filled; other rows keep their text.
        for (int i = 0; i < texts.length; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.yr_sdk_login_item_login_edtext)).setText(texts[i]);
        }
        dialog.findViewById(R.id.yr_sdk_tv_btn2).performClick();
    }

    protected void installPlayStore() {
        PackageInfo store = new PackageInfo();
        // The Play Store's package name, which the SDK's Google Play setup looks for.
        store.packageName = "com.android.vending";
        shadowOf(game.getPackageManager()).installPackage(store);
    }

    protected void login() {
        sdk.openLoginView();
        submit(latest(), "player1", "secret1");
        // Returns once a user id is saved, which happens only after the server accepts the login.
        ExampleGame.await(() -> AccountUtil.getUserId() != null);
    }

}
