/*
 * Plain holder of one purchase outcome for GameSDKPayListener.onPay: the status, the server's
 * order number, the price with its currency, and an error text.
 */
package com.yr.gamesdk.bean;

import com.yr.gamesdk.imp.GameSDKPayListener;

/**
 * What the game's GameSDKPayListener gets for one purchase.
 */
public class PayResult {

    /**
     * Either PayStatus.SUCCEED or FAILURE, or null while it is unset.
     */
    private GameSDKPayListener.PayStatus payStatus;
    /** The server's order number. */
    private String orderID;
    private double price;
    private String currency;
    private String errorInfo;

    public GameSDKPayListener.PayStatus getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(GameSDKPayListener.PayStatus payStatus) {
        this.payStatus = payStatus;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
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

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
