/*
 * Drives Google Play in-app billing for the SDK through a lazily created singleton wrapping an
 * IabHelper. initPurchaseData sets up the helper on the main thread and records whether setup
 * succeeded. buy then caches an OrderJson under a unique id and launches a product or subscription
 * flow with that id as the developer payload. Receipts are sent to the game server, and
 * onHttpResult, routed by the first request tag, reports to the GameSDKPayListener and removes the
 * cached order on success. Orders still cached are resent by handleExamineIsNeedReplacementOrder
 * if they are under 72 hours old. The host must forward onActivityResult so that the helper can
 * finish the purchase flow.
 */
package com.yr.gamesdk.utils.payutils;

import net.HttpResultChecker;
import net.RequestType;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import net.HttpRequest;
import callback.HttpResultCallback;

import request.GooglePayRequest;

import com.yr.gamesdk.R;
import com.yr.gamesdk.bean.OrderJson;
import com.yr.gamesdk.bean.PayResult;
import com.yr.gamesdk.config.GameSDKConfig;
import com.yr.gamesdk.config.SuperTool;
import com.yr.gamesdk.googlepay.util.IabHelper;
import com.yr.gamesdk.googlepay.util.IabResult;
import com.yr.gamesdk.googlepay.util.GooglePurchase;
import com.yr.gamesdk.googlepay.util.SkuDetails;
import com.yr.gamesdk.imp.GameSDKPayListener;
import com.yr.gamesdk.manager.YRGameSDKManager;
import com.yr.gamesdk.utils.IDUtils;
import com.yr.gamesdk.utils.UniqueIdentifierUtil;
import com.yr.gamesdk.utils.Utility;
import com.yr.gamesdk.utils.logger.SDKLoggerUtil;
import com.yr.gamesdk.utils.payutils.imp.GooglePurchaseListener;

import data.OrderCache;
import data.AccountUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePurchaseUtil implements HttpResultCallback {
    private static final String TAG = GooglePurchaseUtil.class.getSimpleName();
    /**
     * The first tag of each request decides which branch of onHttpResult handles the reply. The
     * second tag carries the cached order id.
     */
    private static final String REQ_SERVER_GOOGLE_PAY_DATA = "CallServerGooglePayData";
    private static final String REQ_REPLACEMENT_ORDER = "ReplacementOrder";
    static final int RC_REQUEST = 1001; // request code for the purchase flow
    static final int SUBS_REQUEST = 1002; // request code for the subscription purchase flow
    /**
     * Created on first use in getInstance and shared by every caller afterwards.
     */
    private static GooglePurchaseUtil instance;
    public Activity mActivity;
    public IabHelper mHelper;
    private String spParam = "YRGooglePayData";
    public String purchaseId = "";          // iap id
    /**
     * Reset to false at the start of init and set true only in a successful setup callback. It
     * gates buy through checkCanPayment and canMakePayMent.
     */
    private boolean iap_is_ok;       // 初始化结果
    private boolean initializing = false; // 是否初始化中
    // updates the price and currency of a cached order from its sku details
    public Handler iapHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Expects what == 0 with a SkuDetails whose orderId is an OrderCache key.
                    SkuDetails skuDetails = (SkuDetails) msg.obj;
                    if (skuDetails != null) {
                        String orderID = skuDetails.getOrderId();
                        if (!Utility.isNullOrEmpty(orderID)) {
                            OrderJson order = OrderCache.getInstance().getOrder(orderID);
                            saveLog("执行" + orderID + "订单的价格更新");
                            double priceMicros = skuDetails.getPriceAmountMicros();
                            if (priceMicros != 0.0) {
                                // For example, 1990000 micros becomes a price of 1.99. Zero micros
                                // leaves the cached price unchanged, while the currency is still
                                // overwritten.
                                order.setPrice(priceMicros / 1E06);
                            }
                            saveLog(skuDetails.toString());
                            order.setCurrency(skuDetails.getPriceCurrencyCode());
                            OrderCache.getInstance().saveOrder(order);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Starts as the app packet from config. buy overwrites it with the unique order id, and
     * verifyDeveloperPayload overwrites it again with the purchase's payload.
     */
    public String payload = GameSDKConfig.getInstance().getAppLoadPacket();
    private boolean isExamine;
    String base64EncodedPublicKey;

    private GooglePurchaseUtil() {

    }

    public static GooglePurchaseUtil getInstance() {
        if (instance == null) {
            synchronized (GooglePurchaseUtil.class) {
                if (instance == null) {
                    instance = new GooglePurchaseUtil();
                }
            }
        }

        return instance;
    }

    GameSDKPayListener payListener;

    /**
     * Setup is posted to the main handler, so this returns before the helper exists and before
     * setup has finished.
     */
    public void initPurchaseData(final Activity activity, final String base64EncodedPublicKey, GameSDKPayListener payListener) {
        YRGameSDKManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                init(activity, base64EncodedPublicKey, payListener);

            }
        });
    }

    private void init(Activity activity, String base64EncodedPublicKey, GameSDKPayListener payListener) {
        mActivity = activity;
        // 判断手机是否安装 自带google商店
        if (UniqueIdentifierUtil.checkPackageApp("com.android.vending")) {
            this.payListener = payListener;
            iap_is_ok = false;
            initializing = true;
            this.base64EncodedPublicKey = base64EncodedPublicKey;
            purchaseId = "";
            saveInfoLog("创建IAB helper...");
            // The exception is thrown inside the posted Runnable on the main thread, not to the
            // caller of initPurchaseData.
            if (TextUtils.isEmpty(base64EncodedPublicKey)) {
                throw new NullPointerException("A valid google publicKey must ");
            }
            mHelper = new IabHelper(mActivity, this.base64EncodedPublicKey);
            mHelper.enableDebugLogging(false);
            saveInfoLog("Starting setup.");
            mHelper.startSetup(new IabHelper.SetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    saveInfoLog("初化完成.");
                    if (!result.isSuccess()) {
                        saveLog("Problem setting up in-app billing: " + result);
                    } else {
                        iap_is_ok = true;
                        saveInfoLog("初始化in-app biling成功");
                        // The inventory query starts only when the helper is idle. Its results go
                        // to the listener held by GooglePurchaseListener.
                        if (mHelper.isSetupDone() && !mHelper.isAsyncInProgress()) {
                            saveInfoLog("queryInventoryAsync 查询我们已购买的物品");
                            mHelper.queryInventoryAsync(iap_is_ok, GooglePurchaseListener.getInstance().getQueryInventoryFinishedListener());
                        } else {
                            saveInfoLog("in-app biling成功后不能启动查询已购买的物品..setupDone:"+mHelper.isSetupDone()+"  asyncInProgress:"+mHelper.isAsyncInProgress());
                        }
                    }
                }
            });
        } else {
            saveLog("Please install Google store first");
        }

    }

    /**
     * provide To buy commodity information
     */
    public void buy(String purchaseId, String payload, int type) {
        buy(purchaseId, payload, "", type);
    }

    /**
     * Guards run in a fixed order: Play Store present, external top-up not taken, setup succeeded,
     * helper not disposed, no async operation running, setup done. Only then is an order cached
     * and a flow launched.
     */
    public void buy(final String pid, final String payload, final String ext, final int purchaseType) {
        YRGameSDKManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {

                if (UniqueIdentifierUtil.checkPackageApp("com.android.vending")) {
                    SuperTool.getInstance().setPayType(GameSDKConfig.ActivityResultType.GooglePay);
                    // 判断下 是否执行了外链支付
                    if(GoogleOrderUtils.jumpTopupHelp(mActivity,pid, payload, ext, purchaseType)){
                        return;
                    }
                    // checkCanPayment returns true when payment cannot proceed, and it shows the
                    // failure toast itself.
                    if (checkCanPayment()) {
                        return;
                    }
                    if (mHelper == null) {
                        return;
                    }
                    if (mHelper.isAsyncInProgress()) {
                        SDKLoggerUtil.getLogger().e("Can't start ,   because another async in progress.");
                    } else if (!mHelper.isSetupDone()) {
                        saveLog("Illegal state for operation (launchPurchaseFlow ): IAB helper is not set up.");
                    } else {
                        initializing = false;
                        saveLog("googlePlay productID is: " + pid);
                        if (iap_is_ok) {
                            saveLog("iap_is_ok");

                            purchaseId = pid;
                            OrderJson oj = new OrderJson();
                            // For example, payload "cp123" becomes "cp123-" followed by
                            // IDUtils.getSingleID(). That unique id keys the cached order and is
                            // passed as the developer payload.
                            oj.setOnlyCpOrderID(payload + "-" + IDUtils.getSingleID());
                            oj.setCreateTime(System.currentTimeMillis());
                            oj.setExt(Utility.isNullOrEmpty(ext)?"":ext);
                            oj.setUserID(AccountUtil.getUserId());
                            oj.setCpOrderID(payload);
                            OrderCache.getInstance().saveOrder(oj);
                            GooglePurchaseUtil.this.payload = oj.getOnlyCpOrderID();
                            // With a purchaseType other than PRODUCT_TYPE or SUBSCRIPTION_TYPE,
                            // the order stays cached but no flow is launched.
                            if (purchaseType == PRODUCT_TYPE) {
                                mHelper.launchPurchaseFlow(mActivity, purchaseId, RC_REQUEST, GooglePurchaseListener.getInstance().getOnIabPurchaseFinishedListener(), GooglePurchaseUtil.this.payload);
                            } else if (purchaseType == SUBSCRIPTION_TYPE) {
                                mHelper.launchSubscriptionPurchaseFlow(mActivity, purchaseId, SUBS_REQUEST, GooglePurchaseListener.getInstance().getOnIabPurchaseFinishedListener(), GooglePurchaseUtil.this.payload);
                            }
                        } else {
                            saveLog("iap_is_not_ok");
                            Toast.makeText(
                                    mActivity,
                                    "Google Play init failed,You can't pay now,Make sure your area support Google Play or restart game again!",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    saveLog("Please install Google store first");
                    Toast.makeText(mActivity, "Please install Google store first", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static final int PRODUCT_TYPE = 1;
    public static final int SUBSCRIPTION_TYPE = 2;

    public boolean verifyDeveloperPayload(GooglePurchase p) {
        // Replaces the payload set by buy with the one returned in the completed purchase.
        payload = p.getDeveloperPayload();
        saveInfoLog("payload:" + payload + "-----p.getDeveloperPayload(): " + p.getDeveloperPayload());
        /*
         * TODO: verify that the developer payload of the purchase is correct.
		 * It will be the same one that you sent when initiating the purchase.
		 */
        return true;
    }


    /**
     * The reply arrives in onHttpResult under REQ_SERVER_GOOGLE_PAY_DATA, with orderId as tags[1]
     * for the cache lookup.
     */
    public void handleCallServerGooglePayData(String orderId, String payData) {

        saveLog("google 够买完成 数据处理OK开始向服务端发送凭证校正。");
        GooglePayRequest googlePayRequest = new GooglePayRequest();
        googlePayRequest.setPayData(payData);
        HttpRequest.create().setTags(new String[]{REQ_SERVER_GOOGLE_PAY_DATA, orderId}).setActivity(mActivity, false)
                .setParams(googlePayRequest).execute(RequestType.GOOGLE_PAY, this);

    }

    public void handleExamineIsNeedReplacementOrder() {
        // isExamine blocks a new scan while a resend is pending. It is cleared when any
        // REQ_REPLACEMENT_ORDER reply arrives.
        if(isExamine){
            return;
        }
        List<OrderJson> orders = OrderCache.getInstance().getOrders();
        if (orders != null && orders.size() > 0) {
            saveLog("有" + orders.size() + "条补单数据");
            for (OrderJson o : orders) {
                long createTime = o.getCreateTime();
                long currentTime = System.currentTimeMillis();
                long timeDifference = currentTime - createTime;
                SDKLoggerUtil.getLogger().i(TAG , "need replenishment id:%s",o.getOnlyCpOrderID());
                SDKLoggerUtil.getLogger().i(TAG , " order :currentTiem：%s-createTime：%s=%s",currentTime,createTime,timeDifference);
                // 72 * 60 * 60 * 1000 is 259,200,000 ms, which fits in an int. Older orders, and
                // orders with an empty JSON body, are skipped but stay in the cache.
                if (timeDifference <= 72 * 60 * 60 * 1000) {
                    GooglePayRequest googlePayRequest = new GooglePayRequest();
                    if (!Utility.isNullOrEmpty(o.getOrderDataJson())) {
                        saveLog("开始向服务端发送请求处理" + o.getOnlyCpOrderID() + "漏单数据！");
                        googlePayRequest.setPayData(o.getOrderDataJson());
                        isExamine = true;
                        HttpRequest.create().setTags(new String[]{REQ_REPLACEMENT_ORDER, o.getOnlyCpOrderID()}).setActivity(mActivity, false)
                                .setParams(googlePayRequest).execute(RequestType.GOOGLE_PAY, this);
                    } else {
                        saveLog("检索到" + o.getOnlyCpOrderID() + "为漏单数据，但 json 体是空的！");
                    }
                }
            }
        } else {
            saveLog("没有漏单数据");
        }
    }

    @Override
    public void onHttpResult(String response, int requestCode, String[] tags, final String errorMsg) {
        // tags must hold at least two entries, the kind and the order id, as both request builders
        // in this class set them.
        if (REQ_SERVER_GOOGLE_PAY_DATA.equals(tags[0])) { // 验签及存储 callserver
            // 回调
            PayResult payResult = new PayResult();
            String orderID = tags[1];
            OrderJson order = OrderCache.getInstance().getOrder(orderID);
            // On failure, the cached order is kept, so a later handleExamineIsNeedReplacementOrder
            // can resend its receipt.
            if (!HttpResultChecker.isSuccess(response, requestCode, errorMsg)) {
                payResult.setErrorInfo(mActivity.getString(R.string.yr_sdk_net_server_receives_the_failure));
                payResult.setPayStatus(GameSDKPayListener.PayStatus.FAILURE);
                if (order != null) {
                    SDKLoggerUtil.getLogger().e("服务器接收异常,有" + orderID + "的订单信息 ，不做任何处理，等初始化进入检索时向服务器进行验证");
                }
            } else {

                // SUCCEED is set as soon as the HTTP check passes. The body's status field only
                // decides whether order id, price and currency are filled in and the cached order
                // is removed.
                payResult.setPayStatus(GameSDKPayListener.PayStatus.SUCCEED);
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (!Utility.isNullOrEmpty(status) && status.equals("0")) {
                        String msg = jsonObject.getString("msg");
                        if(!Utility.isNullOrEmpty(msg)){
                            // The server's msg field becomes the order id reported to the game.
                            payResult.setOrderID(msg);
                        }
                        if (order != null) {
                            if(!Utility.isNullOrEmpty(order.getCurrency())){
                                payResult.setCurrency(order.getCurrency());
                            }

                            payResult.setPrice(order.getPrice());
                            // The purchase event is sent before the order leaves the cache,
                            // because payEventToAF reads the order.
                            GoogleOrderUtils.payEventToAF(order);

                            saveLog("删除原有预存记录:" + order.getOnlyCpOrderID());
                            OrderCache.getInstance().removeOrder(order.getOnlyCpOrderID());
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Called for both outcomes. payListener is only set when init ran with the Play Store
            // present.
            if (payListener != null) {
                // 回调
                payListener.onPay(payResult);
            }
        } else if (REQ_REPLACEMENT_ORDER.equals(tags[0])) {
            String orderID = tags[1];
            OrderJson order = OrderCache.getInstance().getOrder(orderID);
            // Replacement replies never reach payListener. Success only reports the event and
            // removes the cached order.
            if (HttpResultChecker.isSuccess(response, requestCode, errorMsg)) {
                saveLog("补单成功");
                if (order != null) {
                    GoogleOrderUtils.payEventToAF(order);
                    saveLog("补单成功删除补单数据:" + order.getOnlyCpOrderID());
                    OrderCache.getInstance().removeOrder(order.getOnlyCpOrderID());

                }
            }else{
                saveLog("补单失败");
            }
            // Cleared on every reply, success or failure, so the next scan can run.
            isExamine = false;
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleActivityResult returns true when the helper consumed the result of its own
        // purchase flow.
        if (mHelper != null && mHelper.handleActivityResult(requestCode, resultCode, data)) {
            saveInfoLog("onActivityResult结果已被IABUtil处理.");
        }
    }

    public void onDestroy() {
        if (mHelper != null) {
            // After disposal, buy stops silently at the mHelper null check until initPurchaseData
            // runs again.
            mHelper.dispose();
            mHelper = null;
        }
    }


    public boolean canMakePayMent() {
        return iap_is_ok;
    }

    /**
     * Inverted sense: returns true when setup has not succeeded, after logging and showing a
     * toast.
     */
    private boolean checkCanPayment() {
        if (!canMakePayMent()) {
            SDKLoggerUtil.getLogger().e("pay init is fail ,not launch pay view");
            saveLog("iap_is_not_ok");
            Toast.makeText(
                    mActivity,
                    "Google Play init failed,You can't pay now,Make sure your area support Google Play or restart game again!",
                    Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }


    public void log(String log) {
        Log.e(TAG, log);
    }

    public void saveLog(String log) {
        SDKLoggerUtil.getLogger().e(TAG, log);
    }

    public void saveInfoLog(String log) {
        SDKLoggerUtil.getLogger().i(TAG, log);
    }

}
