package com.yr.gamesdk.googlepay.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the Google Play billing stand-in: the owned purchases and the listings asked for.
 */
public class Inventory {

    final Map<String, SkuDetails> skuMap = new HashMap<String, SkuDetails>();
    final List<GooglePurchase> purchases = new ArrayList<GooglePurchase>();

    public SkuDetails getSkuDetails(String sku) {
        return skuMap.get(sku);
    }

    public List<GooglePurchase> getAllPurchases() {
        return new ArrayList<GooglePurchase>(purchases);
    }
}
