/*
 * Checks the float menu the SDK adds over the game after login. The logo is found by its content
 * description, and the menu is the second child of the logo's parent. Tests open it by clicking or
 * by touches dispatched through the game window, and close it by a touch elsewhere, an entry,
 * hideFloat or destroyFloat.
 */
package com.yr.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.yr.gamesdk.example.ExampleGame;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

import data.AccountUtil;

public class FloatMenuTest extends SdkTestBase {

    /** The float logo on the activity, or null. */
    static View logo(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        // The logo is the first view whose content description is "Game menu"; an empty result
        // means no logo is on screen.
        activity.getWindow().getDecorView().findViewsWithText(found, "Game menu", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(0);
    }

    private ViewGroup openMenu() {
        login();
        sdk.openFloatView("role1", "s1");
        ExampleGame.await(() -> logo(game) != null);
        logo(game).performClick();
        // The menu is child 1 of the logo's parent and is returned by reference, so later tests
        // can read its visibility after each action.
        return (ViewGroup) ((ViewGroup) logo(game).getParent()).getChildAt(1);
    }

    private static TextView entry(ViewGroup menu, int position) {
        // Each menu row's first child is its TextView, which carries the title and the left
        // drawable.
        return (TextView) ((ViewGroup) menu.getChildAt(position)).getChildAt(0);
    }

    private void touch(int action, float at) {
        // Runs pending main-looper work first, so the touch meets the layout as it stands after
        // earlier actions.
        idle();
        long now = SystemClock.uptimeMillis();
        // The event passes through the window callback like a real touch, landing at (at, at) on
        // screen.
        game.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at, at, 0));
    }

    @Test
    public void theLogoOpensTheMenuOfTheServersEntries() {
        ViewGroup menu = openMenu();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(3, menu.getChildCount());
        String[] titles = {"Customer service", "Top-up", "Hide"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], entry(menu, i).getText().toString());
            assertNotNull(entry(menu, i).getCompoundDrawables()[0]);
        }
    }

    @Test
    public void anEntryOpensItsPageAndHideRemovesTheMenu() {
        ViewGroup menu = openMenu();
        // Entry 1 is Top-up: it opens its page at the server's /web/topup and hides the menu.
        menu.getChildAt(1).performClick();
        View page = latest();
        assertEquals("Top-up", text(page, R.id.yr_sdk_tv_title));
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.yr_sdk_ll_items)).getChildAt(0);
        assertEquals(server.getAddress() + "/web/topup", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, menu.getVisibility());

        logo(game).performClick();
        // Entry 2 is Hide and removes the logo altogether.
        menu.getChildAt(2).performClick();
        assertNull(logo(game));
    }

    @Test
    public void aTouchOnTheGameOrHideFloatClosesTheMenuAndDestroyFloatRemovesIt() {
        ViewGroup menu = openMenu();
        // A touch released at (500, 500), away from the logo, closes the menu but keeps the logo.
        touch(MotionEvent.ACTION_UP, 500);
        assertEquals(View.GONE, menu.getVisibility());
        assertNotNull(logo(game));
        for (int i = 0; i < 2; i++) { // a tap on the logo opens the menu, and the next closes it
            touch(MotionEvent.ACTION_DOWN, 5);
            touch(MotionEvent.ACTION_UP, 5);
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, menu.getVisibility());
        }

        logo(game).performClick();
        sdk.hideFloat();
        idle();
        assertEquals(View.GONE, menu.getVisibility());
        sdk.destroyFloat();
        idle();
        assertNull(logo(game));
    }

    @Test
    public void theMenuNeedsInitLoginAndAFullAnswer() {
        sdk.openFloatView("role1", "s1");
        awaitToast("Please log in first");
        openMenu();
        // An unknown user id makes the server's float answer fail, so the logo that was shown is
        // removed.
        AccountUtil.save("player1", "999999", "sid");
        // Clearing the log first means only the removals caused by this call are counted.
        ShadowLog.clear();
        sdk.openFloatView("role1", "s1");
        // one removal before the request, one when the server's answer (status 0) is handled
        ExampleGame.await(() -> ShadowLog.getLogsForTag("YRGameSDK").stream().filter(l -> l.msg.equals("sdk destroyFloat")).count() == 2);
        idle();
        assertNull(logo(game));
        sdk.setInitializedStatus(false);
        sdk.openFloatView("role1", "s1");
        awaitToast("Not Initialized");
    }
}
