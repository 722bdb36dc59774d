/*
 * Checks the account flows against the game and server that SdkTestBase starts, whose one account
 * is player1 with password secret1. Each test drives real dialogs through their buttons and rows
 * and waits on toasts or the login listener. The tests cover login validation, the welcome-back
 * dialog, password change, logout and release.
 */
package com.yr.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import com.yr.gamesdk.example.ExampleGame;
import com.yr.gamesdk.utils.payutils.GooglePurchaseUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import data.AccountUtil;
import dialogs.InviteDialog;
import j.MemberManager;
import k.LoginDialog;
import web.UrlOpener;

public class AccountTest extends SdkTestBase {

    @Test
    public void openLoginViewNeedsTheInit() {
        // Without the initialized status, openLoginView only toasts and shows no dialog.
        sdk.setInitializedStatus(false);
        sdk.openLoginView();
        awaitToast("Not Initialized");
    }

    @Test
    public void loginChecksTheFieldsAndThePassword() {
        sdk.openLoginView();
        View view = latest();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The login dialog has two rows, account then password, which submit fills in that order.
        assertEquals(2, ((ViewGroup) view.findViewById(R.id.yr_sdk_ll_items)).getChildCount());
        submit(view, "player1", "");
        awaitToast("Please fill in every field");
        // A missing field keeps the same dialog open rather than opening a new one.
        assertSame(dialog, ShadowDialog.getLatestDialog());

        submit(view, "player1", "wrong");
        awaitToast("Wrong account or password");
        // A wrong password leaves no user id saved.
        assertNull(AccountUtil.getUserId());

        submit(view, "player1", "secret1");
        // The listener that SdkTestBase registers adds each login to logins, so one successful
        // login gives exactly one entry.
        ExampleGame.await(() -> logins.size() == 1);
        assertEquals("player1", AccountUtil.getAccount());
        assertEquals("100000", AccountUtil.getUserId());
        assertEquals(AccountUtil.getUserSid(), logins.get(0).getUserSID());
        assertEquals("player1", sdk.getUserInfo().getAccounts());
        assertNotNull(sdk.getUserInfo().getUserSID());
        assertEquals("player1", MemberManager.getInstance().getMember().getUserName());
        // A successful login dismisses the login dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void welcomeBackLogsTheMemberInAgainOrSwitchesAccount() {
        assertFalse(sdk.isCanAutoLoginView());
        login();
        // Clearing AccountUtil still leaves isCanAutoLoginView true, which shows the welcome-back
        // dialog for player1.
        AccountUtil.clear();
        assertTrue(sdk.isCanAutoLoginView());
        assertEquals("Welcome back, player1", text(latest(), R.id.tv_infos));
        // Button 2 logs the remembered member in again, which adds a second login; button 1
        // further down opens the two-row login dialog instead.
        latest().findViewById(R.id.yr_sdk_tv_btn2).performClick();
        ExampleGame.await(() -> logins.size() == 2);
        assertEquals("100000", AccountUtil.getUserId());

        sdk.isCanAutoLoginView();
        latest().findViewById(R.id.yr_sdk_tv_btn1).performClick();
        assertEquals(2, ((ViewGroup) latest().findViewById(R.id.yr_sdk_ll_items)).getChildCount());
    }

    @Test
    public void changePasswordReplacesTheOldOne() {
        login();
        sdk.openChangePwdView();
        View view = latest();
        // The rows are old password, new password and its repeat; a repeat that differs is refused
        // with a toast.
        submit(view, "secret1", "secret2", "secret3");
        awaitToast("The new passwords do not match");
        submit(view, "secret1", "secret2", "secret2");
        awaitToast("Password changed");

        // Opening the login dialog directly shows that the old password no longer works.
        new LoginDialog(game);
        submit(latest(), "player1", "secret1");
        awaitToast("Wrong account or password");
    }

    @Test
    public void logoutForgetsTheUserAndTheWebSession() {
        login();
        sdk.openFloatView("role", "s1");
        ExampleGame.await(() -> FloatMenuTest.logo(game) != null);
        // Sets a cookie for the server so that logout's clearing of it can be seen.
        CookieManager.getInstance().setCookie(server.getAddress(), "session=1");
        sdk.logout();
        idle();
        assertNull(MemberManager.getInstance().getMember());
        assertNull(AccountUtil.getAccount());
        assertNull(CookieManager.getInstance().getCookie(server.getAddress()));
        assertNull(FloatMenuTest.logo(game));
        assertFalse(sdk.isCanAutoLoginView());
        sdk.openFloatView("role", "s1");
        awaitToast("Please log in first");
    }

    @Test
    public void releaseClosesEverything() {
        login();
        sdk.openFloatView("role", "s1");
        ExampleGame.await(() -> FloatMenuTest.logo(game) != null);
        // Without the Play Store package, initPurchaseData leaves mHelper null, and then its
        // release could not be checked.
        installPlayStore();
        GooglePurchaseUtil.getInstance().initPurchaseData(game, "key", null);
        sdk.openLoginView();
        idle();
        Dialog login = ShadowDialog.getLatestDialog();
        // isCanAutoLoginView also shows the welcome dialog, which is why it is called here.
        sdk.isCanAutoLoginView();
        idle();
        Dialog welcome = ShadowDialog.getLatestDialog();
        sdk.openChangePwdView();
        idle();
        Dialog changePwd = ShadowDialog.getLatestDialog();
        new InviteDialog(game, "Invite");
        Dialog invite = ShadowDialog.getLatestDialog();
        new UrlOpener(game, "Page", server.getAddress());
        Dialog page = ShadowDialog.getLatestDialog();
        // Matching new passwords send the change request, and its loading dialog is still showing
        // when release is called.
        submit(changePwd.getWindow().getDecorView(), "a", "b", "b");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        sdk.release();
        idle();
        for (Dialog dialog : new Dialog[]{login, welcome, changePwd, invite, page, loading}) {
            assertFalse(dialog.isShowing());
        }
        assertNull(FloatMenuTest.logo(game));
        assertNull(GooglePurchaseUtil.getInstance().mHelper);
    }
}
