/*
 * Reads only productId, price_amount_micros and price_currency_code, each empty or zero when
 * absent; orderId stays null until setOrderId.
 */
package com.yr.gamesdk.googlepay.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the Google Play billing stand-in: a product's store listing, with the id of the order
 * that it prices.
 */
public class SkuDetails {

    private final String json;
    private final String sku;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;
    private String orderId;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        json = jsonSkuDetails;
        JSONObject o = new JSONObject(jsonSkuDetails);
        sku = o.optString("productId");
        priceAmountMicros = o.optLong("price_amount_micros");
        priceCurrencyCode = o.optString("price_currency_code");
    }

    public String getSku() {
        return sku;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
