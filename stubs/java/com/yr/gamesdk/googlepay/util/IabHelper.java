package com.yr.gamesdk.googlepay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play billing, which can't be had here. Setup succeeds and the store owns
 * nothing: a purchase flow starts the store's purchase screen for a result and ends unpaid unless
 * that result (RESPONSE_CODE 0, INAPP_PURCHASE_DATA and an INAPP_DATA_SIGNATURE that the app's
 * public key verifies) is handed to handleActivityResult. A paid purchase stays owned until it is
 * consumed. The store lists no product unless a test puts its listing in with putSkuDetails.
 */
public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";

    /** What the store owns and lists, shared by every helper as one store is. */
    private static final List<GooglePurchase> owned = new ArrayList<GooglePurchase>();
    private static final Map<String, SkuDetails> listings = new HashMap<String, SkuDetails>();

    private final String signatureBase64;
    private boolean setupDone;
    private int requestCode = -1;
    private String purchasingItemType;
    private OnIabPurchaseFinishedListener purchaseListener;

    public interface SetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, GooglePurchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(GooglePurchase purchase, IabResult result);
    }

    public IabHelper(Context context, String base64PublicKey) {
        signatureBase64 = base64PublicKey;
    }

    /** Puts a product's listing in the store; only a test calls this. */
    public static void putSkuDetails(SkuDetails details) {
        listings.put(details.getSku(), details);
    }

    /**
     * Empty here; the billing helper this imitates turns its debug log on or off.
     */
    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(SetupFinishedListener listener) {
        setupDone = true;
        // The listener runs before startSetup returns, with no billing service bound, whereas the
        // imitated helper reports only after binding.
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public boolean isSetupDone() {
        return setupDone;
    }

    public boolean isAsyncInProgress() {
        // Fixed false here, as nothing runs in the background; the imitated helper reports an
        // async call in flight.
        return false;
    }

    /**
     * Never throws here, unlike the imitated helper, which throws IabException on a failed store
     * query.
     */
    public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) {
        Inventory inventory = new Inventory();
        inventory.purchases.addAll(owned);
        if (querySkuDetails && moreSkus != null) {
            for (String sku : moreSkus) {
                if (listings.containsKey(sku)) {
                    inventory.skuMap.put(sku, listings.get(sku));
                }
            }
        }
        return inventory;
    }

    public void queryInventoryAsync(boolean querySkuDetails, QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                queryInventory(querySkuDetails, null));
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        launch(act, sku, ITEM_TYPE_INAPP, requestCode, listener, extraData);
    }

    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        launch(act, sku, ITEM_TYPE_SUBS, requestCode, listener, extraData);
    }

    private void launch(Activity act, String sku, String itemType, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        this.requestCode = requestCode;
        purchasingItemType = itemType;
        purchaseListener = listener;
        act.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra("ITEM_ID", sku)
                .putExtra("ITEM_TYPE", itemType).putExtra("DEVELOPER_PAYLOAD", extraData), requestCode);
    }

    /**
     * Takes the store screen's result; false when it is not the pending purchase's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data == null ? null : data.getStringExtra("INAPP_DATA_SIGNATURE");
        if (resultCode != Activity.RESULT_OK || data.getIntExtra("RESPONSE_CODE", 0) != BILLING_RESPONSE_RESULT_OK
                || purchaseData == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "Purchase not paid."), null);
        } else if (!verify(purchaseData, signature)) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed."), null);
        } else {
            try {
                GooglePurchase purchase = new GooglePurchase(purchasingItemType, purchaseData, signature);
                owned.add(purchase);
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
            } catch (Exception e) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Bad purchase data."), null);
            }
        }
        return true;
    }

    public void consumeAsync(GooglePurchase purchase, OnConsumeFinishedListener listener) {
        // Runs at once on the caller's thread; the imitated helper consumes on a background thread
        // and then calls back.
        owned.remove(purchase);
        listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
    }

    public void dispose() {
        setupDone = false;
        purchaseListener = null;
    }

    private boolean verify(String signedData, String signature) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(signatureBase64, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            sig.update(signedData.getBytes("UTF-8"));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
