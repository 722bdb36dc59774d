/*
 * Carries one Google Play order from its creation to the server's confirmation.
 * GooglePurchaseListener finds it in OrderCache by the purchase's developer payload, stores the
 * store's purchase data on it and saves it again. GoogleOrderUtils.payEventToAF reads its price,
 * currency and both order ids for AppsFlyer. The fields are plain values with no checks.
 */
package com.yr.gamesdk.bean;

/**
 * One Google Play order, cached until the server has confirmed it.
 */
public class OrderJson {

    /** The game's order id plus a unique id; the purchase's developer payload. */
    private String onlyCpOrderID;
    /**
     * The game's own order id, reported to AppsFlyer as af_content_id, while onlyCpOrderID goes as
     * af_order_id.
     */
    private String cpOrderID;
    private String userID;
    private String ext;
    private long createTime;
    /** The store's purchase data, sent to the server. */
    private String orderDataJson;
    /**
     * Price and currency go to AppsFlyer as af_revenue and af_currency.
     */
    private double price;
    private String currency;

    public String getOnlyCpOrderID() {
        return onlyCpOrderID;
    }

    public void setOnlyCpOrderID(String onlyCpOrderID) {
        this.onlyCpOrderID = onlyCpOrderID;
    }

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getOrderDataJson() {
        return orderDataJson;
    }

    /**
     * Filled from the purchase's original JSON once the store reports the purchase.
     */
    public void setOrderDataJson(String orderDataJson) {
        this.orderDataJson = orderDataJson;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
