/*
 * Checks Google Play purchases end to end against the server. initPay makes a fresh RSA key pair
 * and gives its public key to initPurchaseData, and buyAndPay signs the purchase data with the
 * private key, so the SDK's signature check accepts it. Purchase results arrive through the
 * listener in results, and orders are checked in OrderCache, before and after the server confirms
 * them.
 */
package com.yr.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.yr.gamesdk.bean.OrderJson;
import com.yr.gamesdk.bean.PayResult;
import com.yr.gamesdk.example.ExampleGame;
import com.yr.gamesdk.example.ExampleGameActivity;
import com.yr.gamesdk.googlepay.util.IabHelper;
import com.yr.gamesdk.googlepay.util.SkuDetails;
import com.yr.gamesdk.imp.GameSDKPayListener.PayStatus;
import com.yr.gamesdk.utils.payutils.GooglePurchaseUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

import data.OrderCache;

public class GooglePayTest extends SdkTestBase {

    /**
     * Both the SDK and the purchase helper are singletons, so state outlives a single call and
     * each test sets up what it needs.
     */
    private final GooglePurchaseUtil pay = GooglePurchaseUtil.getInstance();
    private final List<PayResult> results = new ArrayList<>();
    private KeyPair keys;

    private void initPay() throws Exception {
        // A new key pair per initPay ensures that only data signed by buyAndPay in the same test
        // verifies.
        keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        installPlayStore();
        // The key is passed as Base64 with NO_WRAP, so it is one line with no line breaks.
        pay.initPurchaseData(game, Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP), results::add);
        idle();
    }

    private ShadowActivity.IntentForResult launched() {
        idle();
        // Returns null when nothing was launched, as the web top-up test expects.
        return shadowOf(game).getNextStartedActivityForResult();
    }

    /** Buys gem100 and hands in the store's result for a paid purchase with this Google order id. */
    private void buyAndPay(String googleOrderId) throws Exception {
        pay.buy("gem100", "cp1", GooglePurchaseUtil.PRODUCT_TYPE);
        // The developer payload is copied from the launched intent, so the result matches the
        // order that buy cached.
        String json = "{\"orderId\":\"" + googleOrderId + "\",\"productId\":\"gem100\",\"purchaseToken\":\"t1\","
                + "\"developerPayload\":\"" + launched().intent.getStringExtra("DEVELOPER_PAYLOAD") + "\"}";
        // Signs the exact UTF-8 bytes of the JSON that goes in INAPP_PURCHASE_DATA; changing
        // either one breaks verification.
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(json.getBytes("UTF-8"));
        // 1001 is the request code buy uses for a product, and response code 0 marks a paid
        // result.
        sdk.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", json)
                .putExtra("INAPP_DATA_SIGNATURE", Base64.encodeToString(signature.sign(), Base64.DEFAULT)));
    }

    private static OrderJson order(String id, long age, String data) {
        OrderJson order = new OrderJson();
        order.setOnlyCpOrderID(id);
        // The creation time is set age milliseconds in the past, which lets a test cache orders of
        // different ages.
        order.setCreateTime(System.currentTimeMillis() - age);
        order.setOrderDataJson(data);
        OrderCache.getInstance().saveOrder(order);
        return order;
    }

    @Test
    public void initPurchaseDataNeedsThePlayStore() throws Exception {
        pay.initPurchaseData(game, "key", results::add);
        idle();
        assertNull(pay.mHelper);
        initPay();
        assertTrue(pay.mHelper.isSetupDone());
        assertTrue(pay.canMakePayMent());
    }

    @Test
    public void buyCachesTheOrderAndLaunchesTheFlow() throws Exception {
        login();
        initPay();
        pay.buy("gem100", "cp1", GooglePurchaseUtil.PRODUCT_TYPE);
        // A product purchase is launched with request code 1001 and a subscription with 1002,
        // whose intent carries ITEM_TYPE "subs".
        assertEquals(1001, launched().requestCode);
        OrderJson order = OrderCache.getInstance().getOrders().get(0);
        assertEquals("cp1", order.getCpOrderID());
        // The cached order keeps the game's order id and adds a unique id that starts with it and
        // a dash.
        assertTrue(order.getOnlyCpOrderID().startsWith("cp1-"));
        assertEquals("100000", order.getUserID());

        pay.buy("vip", "cp2", GooglePurchaseUtil.SUBSCRIPTION_TYPE);
        ShadowActivity.IntentForResult subscription = launched();
        assertEquals(1002, subscription.requestCode);
        assertEquals("subs", subscription.intent.getStringExtra("ITEM_TYPE"));
        idle();
        assertEquals(2, OrderCache.getInstance().getOrders().size());
        // Launching the flow gives no result yet; orders stay cached until a store result is
        // handed in.
        assertTrue(results.isEmpty());
    }

    @Test
    public void aPaidPurchaseIsConfirmedOnceByTheServer() throws Exception {
        initPay();
        // 990000 micros is 0.99 USD, the price that the result reports.
        IabHelper.putSkuDetails(new SkuDetails("{\"productId\":\"gem100\",\"price_amount_micros\":990000,\"price_currency_code\":\"USD\"}"));
        buyAndPay("GPA.1");
        ExampleGame.await(() -> results.size() == 1);
        assertEquals(PayStatus.SUCCEED, results.get(0).getPayStatus());
        assertEquals("GPA.1", results.get(0).getOrderID());
        assertEquals(0.99, results.get(0).getPrice(), 0);
        assertEquals("USD", results.get(0).getCurrency());
        // A confirmed order is removed from the cache and the purchase is logged under AppsFlyer.
        assertTrue(OrderCache.getInstance().getOrders().isEmpty());
        assertTrue(ShadowLog.getLogsForTag("AppsFlyer").get(0).msg.startsWith("af_purchase"));

        // The server confirms a Google order id only once, so the same id fails and its new order
        // stays cached.
        buyAndPay("GPA.1");
        ExampleGame.await(() -> results.size() == 2);
        assertEquals(PayStatus.FAILURE, results.get(1).getPayStatus());
        assertEquals("The server could not confirm the payment", results.get(1).getErrorInfo());
        assertEquals(1, OrderCache.getInstance().getOrders().size());
    }

    @Test
    public void billingSetupResendsTheRecentCachedOrders() throws Exception {
        order("recent", 0, "{\"orderId\":\"GPA.2\",\"purchaseToken\":\"t2\"}");
        // 73 * 3600 * 1000 ms is 73 hours: such an order is not resent, and neither is an order
        // without purchase data.
        order("old", 73 * 3600 * 1000L, "{\"orderId\":\"GPA.3\",\"purchaseToken\":\"t3\"}");
        order("empty", 0, null);
        initPay();
        ExampleGame.await(() -> OrderCache.getInstance().getOrder("recent") == null);
        assertNotNull(OrderCache.getInstance().getOrder("old"));
        assertNotNull(OrderCache.getInstance().getOrder("empty"));
    }

    @Test
    public void buyNeedsBillingSetupAndWebTopupReplacesTheFlow() throws Exception {
        initPay();
        Field setUp = GooglePurchaseUtil.class.getDeclaredField("iap_is_ok");
        setUp.setAccessible(true);
        // Clearing the private flag iap_is_ok makes buy stop at its setup check and toast instead.
        setUp.set(pay, false);
        pay.buy("gem100", "cp1", GooglePurchaseUtil.PRODUCT_TYPE);
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Google Play init failed"));

        // A server started with wflag 2 makes buy open the web top-up page with its query, and no
        // store activity is launched.
        startGame(ExampleGameActivity.APP_KEY, 2);
        initPay();
        pay.buy("gem100", "cp1", GooglePurchaseUtil.PRODUCT_TYPE);
        WebView web = (WebView) ((ViewGroup) latest().findViewById(R.id.yr_sdk_ll_items)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.getAddress() + "/web/topup?"));
        assertNull(launched());
    }
}
