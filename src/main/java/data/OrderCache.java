/*
 * Keeps orders in a private SharedPreferences file, one entry per order, keyed by its
 * onlyCpOrderID and holding the order as fastjson text. saveOrder overwrites an entry with the
 * same ID, getOrder returns null for an unknown ID, and getOrders parses every entry in the file.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.yr.gamesdk.bean.OrderJson;
import com.yr.gamesdk.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders that the server has not confirmed yet, by their onlyCpOrderID, kept in
 * SharedPreferences so that a later start can send them again.
 */
public class OrderCache {

    private static final OrderCache instance = new OrderCache();

    public static OrderCache getInstance() {
        return instance;
    }

    /**
     * Looked up on each call from the application context, so ContextUtil must hold that context
     * before any method here runs.
     */
    private SharedPreferences preferences() {
        return ContextUtil.getApplicationContext().getSharedPreferences("yr_sdk_orders", Context.MODE_PRIVATE);
    }

    public OrderJson getOrder(String onlyCpOrderID) {
        String json = preferences().getString(onlyCpOrderID, null);
        return json == null ? null : JSON.parseObject(json, OrderJson.class);
    }

    public void saveOrder(OrderJson order) {
        // apply writes to disk in the background, while the in-memory preferences already show the
        // change.
        preferences().edit().putString(order.getOnlyCpOrderID(), JSON.toJSONString(order)).apply();
    }

    public List<OrderJson> getOrders() {
        List<OrderJson> orders = new ArrayList<OrderJson>();
        // Every value in the file is taken as an order's JSON string, in no set order.
        for (Object json : preferences().getAll().values()) {
            orders.add(JSON.parseObject((String) json, OrderJson.class));
        }
        return orders;
    }

    public void removeOrder(String onlyCpOrderID) {
        preferences().edit().remove(onlyCpOrderID).apply();
    }
}
