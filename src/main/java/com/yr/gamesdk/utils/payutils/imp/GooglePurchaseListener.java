/*
 * Hands GooglePurchaseUtil two billing listeners and runs each purchase they report through the
 * same steps. Both listeners do nothing when util.mHelper is null. The purchase listener logs a
 * failed result or a failed payload check and otherwise handles the purchase. The inventory
 * listener handles every purchase found, then calls handleExamineIsNeedReplacementOrder. Handling
 * a purchase updates its cached order, sends the SKU details to iapHandler when both exist,
 * consumes the purchase and, once the consume succeeds, reports it to the server.
 */
package com.yr.gamesdk.utils.payutils.imp;

import com.yr.gamesdk.bean.OrderJson;
import com.yr.gamesdk.googlepay.util.GooglePurchase;
import com.yr.gamesdk.googlepay.util.IabHelper;
import com.yr.gamesdk.googlepay.util.IabResult;
import com.yr.gamesdk.googlepay.util.Inventory;
import com.yr.gamesdk.googlepay.util.SkuDetails;
import com.yr.gamesdk.utils.payutils.GooglePurchaseUtil;

import java.util.Collections;

import data.OrderCache;

/**
 * The billing listeners of GooglePurchaseUtil: a paid purchase, and each unconsumed purchase that
 * the inventory query finds, is kept on its order, consumed and sent to the server.
 */
public class GooglePurchaseListener {

    private static final GooglePurchaseListener instance = new GooglePurchaseListener();

    public static GooglePurchaseListener getInstance() {
        return instance;
    }

    private final IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, GooglePurchase purchase) {
            GooglePurchaseUtil util = GooglePurchaseUtil.getInstance();
            // A null helper makes the callback return without logging anything.
            if (util.mHelper == null) {
                return;
            }
            if (result.isFailure()) {
                util.saveLog("Error purchasing: " + result);
            } else if (!util.verifyDeveloperPayload(purchase)) {
                util.saveLog("Error purchasing. Authenticity verification failed.");
            } else {
                handlePurchase(purchase);
            }
        }
    };

    private final IabHelper.QueryInventoryFinishedListener queryInventoryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            GooglePurchaseUtil util = GooglePurchaseUtil.getInstance();
            if (util.mHelper == null) {
                return;
            }
            if (result.isFailure()) {
                util.saveLog("Failed to query inventory: " + result);
                return;
            }
            // Every purchase in the answer goes through handlePurchase, including ones whose order
            // is not in the cache.
            for (GooglePurchase purchase : inventory.getAllPurchases()) {
                handlePurchase(purchase);
            }
            // Called once after the loop, even when the inventory held no purchases.
            util.handleExamineIsNeedReplacementOrder();
        }
    };

    public IabHelper.OnIabPurchaseFinishedListener getOnIabPurchaseFinishedListener() {
        return purchaseFinishedListener;
    }

    public IabHelper.QueryInventoryFinishedListener getQueryInventoryFinishedListener() {
        return queryInventoryFinishedListener;
    }

    private void handlePurchase(GooglePurchase purchase) {
        final GooglePurchaseUtil util = GooglePurchaseUtil.getInstance();
        // The developer payload is the cache key, the onlyCpOrderID that was set when the order
        // was made.
        final String orderId = purchase.getDeveloperPayload();
        OrderJson order = OrderCache.getInstance().getOrder(orderId);
        // Without a cached order the save and the SKU message are skipped, but the purchase is
        // still consumed and reported.
        if (order != null) {
            order.setOrderDataJson(purchase.getOriginalJson());
            OrderCache.getInstance().saveOrder(order);
            // A second, synchronous query for just this SKU with details (true); getSkuDetails
            // returns null when the SKU is not in the answer, which skips the message.
            SkuDetails skuDetails = util.mHelper.queryInventory(true, Collections.singletonList(purchase.getSku()))
                    .getSkuDetails(purchase.getSku());
            if (skuDetails != null) {
                skuDetails.setOrderId(orderId);
                // The details, tagged with the order id, are sent as message 0 and handled on
                // iapHandler's looper.
                util.iapHandler.obtainMessage(0, skuDetails).sendToTarget();
            }
        }
        // The consume runs whether or not the order was found.
        util.mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
            @Override
            public void onConsumeFinished(GooglePurchase purchase, IabResult result) {
                if (result.isSuccess()) {
                    // The reported id is the outer orderId, while the JSON comes from the purchase
                    // handed to this callback.
                    util.handleCallServerGooglePayData(orderId, purchase.getOriginalJson());
                } else {
                    // A failed consume is only logged, and the server is not called.
                    util.saveLog("Error while consuming: " + result);
                }
            }
        });
    }
}
