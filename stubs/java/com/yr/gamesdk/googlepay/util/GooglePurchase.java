/*
 * Reads only productId and developerPayload (empty when absent), ignoring itemType and signature.
 */
package com.yr.gamesdk.googlepay.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the Google Play billing stand-in: one purchase, read from the store's purchase data.
 */
public class GooglePurchase {

    private final String originalJson;
    private final String sku;
    private final String developerPayload;

    public GooglePurchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        originalJson = jsonPurchaseInfo;
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        sku = json.optString("productId");
        developerPayload = json.optString("developerPayload");
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
