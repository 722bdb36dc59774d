/*
 * jumpTopupHelp checks the manager's current pay flag. When the flag is 2, it builds the web
 * top-up URL from the server address, the app id, the user id and the purchase details, opens it
 * through UrlOpener and returns true. Otherwise it does nothing and returns false. payEventToAF
 * copies an order's price, currency and ids into an af_purchase event for AppsFlyer. Every string
 * in the query goes through encode, which maps null to an empty value.
 */
package com.yr.gamesdk.utils.payutils;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;
import com.yr.gamesdk.R;
import com.yr.gamesdk.bean.OrderJson;
import com.yr.gamesdk.config.GameSDKConfig;
import com.yr.gamesdk.manager.YRGameSDKManager;
import com.yr.gamesdk.utils.ContextUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import data.AccountUtil;
import web.UrlOpener;

public class GoogleOrderUtils {

    /** The server's init flag (wflag) that asks for top-up through the web page. */
    private static final int WEB_TOPUP = 2;

    private static final String TOPUP_PATH = "/web/topup";

    /**
     * Opens the web top-up page instead of Google Play when the server asked for it.
     *
     * @return true when the page was opened
     */
    public static boolean jumpTopupHelp(Activity activity, String pid, String payload, String ext, int purchaseType) {
        // Any other value returns false without opening anything, so the caller goes on with
        // Google Play.
        if (YRGameSDKManager.getInstance().getCurrentGooglePayIsMormal() != WEB_TOPUP) {
            return false;
        }
        String url = GameSDKConfig.getInstance().getMailingAddress() + TOPUP_PATH
                + "?appId=" + encode(GameSDKConfig.getInstance().getAppId()) + "&uid=" + encode(AccountUtil.getUserId())
                + "&productId=" + encode(pid) + "&cpOrderId=" + encode(payload) + "&ext=" + encode(ext)
                + "&type=" + purchaseType;
        // Only the constructor is called; the UrlOpener instance is not kept.
        new UrlOpener(activity, activity.getString(R.string.yr_sdk_float_pay), url);
        return true;
    }

    /**
     * Reports a confirmed purchase to AppsFlyer.
     */
    public static void payEventToAF(OrderJson order) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("af_revenue", order.getPrice());
        values.put("af_currency", order.getCurrency());
        values.put("af_content_id", order.getCpOrderID());
        // af_order_id gets the unique onlyCpOrderID, while af_content_id above gets the game's own
        // order id.
        values.put("af_order_id", order.getOnlyCpOrderID());
        AppsFlyerLib.getInstance().logEvent(ContextUtil.getApplicationContext(), "af_purchase", values);
    }

    private static String encode(String value) {
        try {
            // URLEncoder uses form encoding, so "a b&c" becomes a+b%26c.
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not reached in practice.
            throw new IllegalStateException(e);
        }
    }
}
