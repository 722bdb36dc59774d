/*
 * Central entry point of the SDK, reached through a lazily created singleton plus static state.
 * The host first calls the static sdkInitialize at app start. That checks the configured ids and
 * starts Facebook and the internal services. Next, initCorrectionSDK stores the current Activity,
 * the init callback and a Facebook CallbackManager. Then correctionSDK asks the server to
 * initialize, and a status-0 reply sets the static sdkInitialized flag through
 * setInitializedStatus. That flag gates the float, login, welcome-back and change-password entry
 * points. All UI work is posted to a main-looper Handler, so these methods can be called from HTTP
 * callbacks. logout and release tear down the session and views.
 */
package com.yr.gamesdk.manager;

import net.HttpRequest;
import net.HttpResultChecker;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import callback.HttpResultCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.yr.gamesdk.bean.BaseModel;
import com.yr.gamesdk.bean.FloatBean;
import com.yr.gamesdk.bean.Member;
import com.yr.gamesdk.bean.UserInfo;
import com.yr.gamesdk.config.GameSDKConfig;
import com.yr.gamesdk.config.SuperTool;
import com.yr.gamesdk.imp.GameSDKUserBehaviorListener;
import com.yr.gamesdk.utils.ContextUtil;
import com.yr.gamesdk.utils.FloatMenuManager;
import com.yr.gamesdk.utils.GameSDKRuntimeException;
import com.yr.gamesdk.utils.ParamSigner;
import com.yr.gamesdk.utils.SdkBootstrap;
import com.yr.gamesdk.utils.SessionCleaner;
import com.yr.gamesdk.utils.Utility;
import com.yr.gamesdk.utils.logger.SDKLoggerUtil;
import com.yr.gamesdk.utils.logger.SdkLoggerProvider;
import com.yr.gamesdk.utils.payutils.GooglePurchaseUtil;

import net.RequestType;
import request.GooglePayRequest;
import e.ServiceInitializer;
import i.ModuleStarter;
import j.MemberManager;
import data.AccountUtil;
import k.ChangePwdDialog;
import k.WelcomeBackDialog;
import web.UrlOpener;
import k.ViewCleaner;
import k.DialogReleaser;
import k.LoginDialog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/************************************************************************
 *                                                                       *
 * Description :  SDK入口类                                               *
 ************************************************************************/
public class YRGameSDKManager {

    /**
     * Log tag used with the SDK logger in the "SDK not initialized" and welcome-back branches.
     */
    private static  final String TAG = YRGameSDKManager.class.getSimpleName();

    /**
     * Sent as the "type" parameter in both the init request and the float-view request.
     */
    public static final int REQUEST_TYPE = 1;

    /**
     * 初始化成功的回调接口
     */
    public interface InitializeCallback {

        /**
         * Receives true when the server reply has status 0, and false on every other init outcome:
         * a failed request, a wrong tag, an unparsable body or a non-zero status.
         */
        void onInitialized(boolean isSuccess);
    }

    /**
     * 公共前缀
     */
    public static final String SDK_LAYOUT_PREFIX = "yr_sdk_";

    /**
     * SDK版本号
     */
    public static final String SDK_VERSION = "2.3.0";

    /**
     * 横屏
     */
    public static final int ORIENTATION_LANDSCAPE = 1;

    /**
     * 竖屏
     */
    public static final int ORIENTATION_PORTRAIT = 2;

    /**
     * 用于判断SDK是否已被初始化
     */
    private static boolean sdkInitialized = false;

    /**
     * 用于判断是否是Debug模式
     */
    private static boolean isDebugModel = false;

    /**
     * Tag attached to the init request; the callback accepts the reply only when tag[0] equals
     * this value.
     */
    private static final String INIT_SDK_FLAG = "init_sdk";

    /**
     * Tag attached to the float-view request.
     */
    private static final String FLOAT_FLAG = "float_flag";

    /**
     * 定义屏幕是竖屏还是横屏 取值为ORIENTATION_LANDSCAPE或ORIENTATION_PORTRAIT，默认-1
     */
    private static int mScreenOrientation = -1;

    /**
     * 当前的activity
     */
    private Activity mActivity;

    /**
     * Instances come only from getInstance, so all callers share one mActivity, callback and
     * listener.
     */
    private YRGameSDKManager() {
        // 单例实现
    }

    /**
     * 单例引用
     */
    private static YRGameSDKManager instance;

    /**
     * 获取YRGameSDKManager单例
     */
    public static YRGameSDKManager getInstance() {

        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the class lock stops two first callers from both constructing one.
        if (instance == null) {
            synchronized (YRGameSDKManager.class) {
                if (instance == null) {
                    instance = new YRGameSDKManager();
                }
            }
        }

        return instance;
    }

    /**
     * 获取应用签名的SHA散列（Base64编码），有多个签名时返回最后一个
     */
    public static String getKeyHash() {

        // Stays null if the package lookup or digest fails, or if the signatures array is null;
        // that null dereference lands in the generic Exception catch.
        String keyhash = null;

        try {
            String packageName = ContextUtil.getApplicationContext().getPackageName();
            PackageInfo info = ContextUtil.getApplicationContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

            Log.e("Package Name=", ContextUtil.getApplicationContext().getPackageName());

            // Each pass overwrites keyhash, so with several signing certificates only the last
            // one's hash is returned.
            for (Signature signature : info.signatures) {
                // "SHA" resolves to SHA-1, giving a 20-byte digest per certificate.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT wraps lines and appends a newline. A 20-byte SHA-1 digest becomes
                // 28 characters plus that trailing newline.
                keyhash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

        return keyhash;
    }


    /**
     * 获取用户信息
     */
    public UserInfo getUserInfo() {
        // Builds a fresh UserInfo on each call from the values AccountUtil holds at that moment.
        UserInfo user = new UserInfo();
        user.setAccounts(AccountUtil.getAccount());
        user.setUserSID(AccountUtil.getUserSid());
        return user;
    }


    /**
     * 关闭网络加载框
     */
    public void dismissNetLoadDialog() {
        SDKLoggerUtil.getLogger().e("onPause dismissNetLoadDialog");
        // Static call, so it closes the HTTP loading dialog whichever request opened it.
        HttpRequest.dismissLoadingDialog();
    }


    /**
     * 初始化Handler, 其他地方需要跟 UI Thread操作时使用
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Main-looper Handler shared by every UI post in this class. Runnables posted without delay
     * run in posting order, and several methods rely on that ordering.
     */
    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 应用启动的时候调用
     */
    public static synchronized void sdkInitialize(Application application) {

        // Reset on each initialization; nothing in this class sets it to true.
        isDebugModel = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            WebView webView = new WebView(application);
            webView.destroy();
        }

        // 初始化日志
        SdkLoggerProvider.getInstance().init();

        // Both values are read from the GameSDKConfig singleton, so they must be set there before
        // this call or the method throws.
        String appId = GameSDKConfig.getInstance().getAppId();
        String appKey = GameSDKConfig.getInstance().getAppKey();

        if (Utility.isNullOrEmpty(appId) || Utility.isNullOrEmpty(appKey)) {
            // The flag is forced false before throwing, so a failed start also clears any earlier
            // successful server initialization.
            sdkInitialized = false;
            throw new GameSDKRuntimeException(
                    "A valid YRGameSDK app id must be set in the AndroidManifest.xml or "
                            + "set by calling GameSDKConfig.setAppId And   GameSDKConfig.AppKey"
                            + "before initializing the sdk.");
        }

        String fbApplicationId = GameSDKConfig.getInstance().getFbApplicationId();
        if (Utility.isNullOrEmpty(fbApplicationId)) {

            sdkInitialized = false;
            // Thrown as the Facebook exception type even though the check happens here, before
            // FacebookSdk is touched.
            throw new FacebookException(
                    "A valid Facebook app id must be set in the AndroidManifest.xml or"
                            + " set by calling FacebookSdk.setApplicationId before initializing"
                            + " the sdk.");
        }

        // The id is set before FacebookSdk.sdkInitialize runs, and app activation follows
        // initialization, using the same id.
        FacebookSdk.setApplicationId(fbApplicationId);
        FacebookSdk.sdkInitialize(application);

        AppEventsLogger.activateApp(application, fbApplicationId);

        // The internal services and SdkBootstrap start only after the Facebook setup above has
        // succeeded; neither path sets sdkInitialized to true.
        ServiceInitializer.getInstance().init();
        ModuleStarter.getInstance().init();

        // 初始化
        SdkBootstrap.init();

    }

    /** 包名 */
    private String packageName="";

    /**
     * Empty string until a successful init reply supplies a non-empty packagename.
     */
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** 服务端返回的谷歌支付标识 */
    private int currentGooglePayIsMormal = 0;

    /**
     * Defaults to 0 and is replaced only by a positive wflag from the init reply.
     */
    public int getCurrentGooglePayIsMormal() {
        return currentGooglePayIsMormal;
    }

    public void setCurrentGooglePayIsMormal(int currentGooglePayIsMormal) {
        this.currentGooglePayIsMormal = currentGooglePayIsMormal;
    }

    /**
     * 从服务器请求获取是否初始化，并设置包名等信息。
     */
    public void correctionSDK() {

        // Only sends the request while the flag is false, so a repeat call after success does
        // nothing and fires no callback.
        if (!isSdkInitialized()) {

            SDKLoggerUtil.getLogger().i(TAG, "未请求过初始化SDK，发起请求通知服务端进行初始化SDK");
            GooglePayRequest request = new GooglePayRequest();
            request.put("appId", GameSDKConfig.getInstance().getAppId());
            request.put("type", REQUEST_TYPE);
            request.put("version", SDK_VERSION);
            request.put("channelId", GameSDKConfig.getInstance().getChannelId());

            // Signing happens after every parameter is put, so the signature covers appId, type,
            // version and channelId.
            request = ParamSigner.sign(request);

            // Passes mActivity, which is null unless initCorrectionSDK ran first.
            HttpRequest.create().setTags(new String[]{INIT_SDK_FLAG}).setActivity(mActivity, false).setParams(request).execute(RequestType.INIT_SDK, new HttpResultCallback() {
                @Override
                public void onHttpResult(String result, int requestCode, String[] tag, String msg) {
                    // A failed request reports false through setInitializedStatus.
                    if (HttpResultChecker.isSuccess(result, requestCode, msg)) {

                        if (INIT_SDK_FLAG.equals(tag[0])) {

                            // Parsed with a TypeReference into BaseModel; a null result sends the
                            // false path.
                            BaseModel baseModel = JSON.parseObject(result, new TypeReference<BaseModel>() {
                            });

                            if (baseModel != null) {

                                if (!Utility.isNullOrEmpty(baseModel.getPackagename())) {
                                    YRGameSDKManager.getInstance().setPackageName(baseModel.getPackagename());
                                }

                                // A zero or negative wflag keeps the previous value. For example,
                                // with a stored 0 and a reply wflag of 0, the value stays 0; a
                                // reply of 2 would set it to 2.
                                if (baseModel.getWflag() > 0) {
                                    YRGameSDKManager.this.currentGooglePayIsMormal = baseModel.getWflag();
                                }

                                // Here status 0 means success, whereas the float reply below
                                // treats status 1 as success.
                                if (baseModel.getStatus() == 0) {// 0成功

                                    YRGameSDKManager.getInstance().setInitializedStatus(true);

                                    // Orientation is read again on success, so it reflects the
                                    // configuration at reply time rather than at
                                    // initCorrectionSDK.
                                    int screenOrientation = getOrientation();

                                    SDKLoggerUtil.getLogger().e("screenOrientation:" + screenOrientation);

                                    YRGameSDKManager.setScreenOrientation(screenOrientation);

                                } else {
                                    YRGameSDKManager.this.setInitializedStatus(false);
                                }

                            } else {

                                YRGameSDKManager.this.setInitializedStatus(false);
                            }

                        } else {

                            YRGameSDKManager.this.setInitializedStatus(false);
                        }
                    } else {
                        YRGameSDKManager.this.setInitializedStatus(false);
                    }
                }
            });
        }
    }

    /**
     * Updates the static flag before notifying, so a callback that calls isSdkInitialized sees the
     * new value.
     */
    public void setInitializedStatus(boolean isInited) {

        YRGameSDKManager.sdkInitialized = isInited;

        if (mInitializeCallback != null) {
            mInitializeCallback.onInitialized(isInited);
        } else {

            // With no callback registered, the result is only logged; the flag is still updated.
            SDKLoggerUtil.getLogger().e("InitializeCallback  is null");
        }
    }

    /**
     * 打开浮层
     */
    public void openFloatView(String roleId, String serverCode) {

        // 停止上次浮层
        destroyFloat();

        // destroyFloat has already been posted before this check, so an uninitialized call still
        // tears down any existing float.
        if (sdkInitialized) {

            String loginUid = AccountUtil.getUserId();

            // A null or empty user id from AccountUtil counts as logged out; no request is made.
            if (Utility.isNullOrEmpty(loginUid)) {
                toast("Please log in first");
            } else {

                GooglePayRequest request = new GooglePayRequest();
                request.put("appId", GameSDKConfig.getInstance().getAppId());
                request.put("type", REQUEST_TYPE);
                request.put("channelId", GameSDKConfig.getInstance().getChannelId());

                request.put("uid", loginUid);
                request.put("roleId", roleId);
                request.put("serverId", serverCode);
                // ext is always sent as an empty string.
                request.put("ext", "");
                // Signed after all parameters are put, including uid, roleId and serverId.
                request = ParamSigner.sign(request);

                HttpRequest.create().setTags(new String[]{FLOAT_FLAG}).setParams(request).execute(RequestType.FLOAT_VIEW, new HttpResultCallback() {
                    @Override
                    public void onHttpResult(String result, int requestCode, String[] tag, String msg) {

                        // An empty or null result is ignored with no log, leaving the float
                        // destroyed by the earlier post.
                        if (!Utility.isNullOrEmpty(result)) {

                            FloatBean floatBean = JSON.parseObject(result, FloatBean.class);

                            if (floatBean != null) {

                                final List data = floatBean.getData();

                                // The menu is shown only for status 1 with a non-empty data list;
                                // any other reply destroys the float again.
                                if (floatBean.getStatus() == 1 && data != null && data.size() > 0) {

                                    SDKLoggerUtil.getLogger().e("floatBean:" + floatBean.toString());

                                    // Posted before the show runnable on the same Handler, so the
                                    // old menu is destroyed before the new one is built.
                                    destroyFloat();

                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Runs on the main thread with the stored mActivity
                                            // and the list captured as a final local.
                                            FloatMenuManager.showFloatMenu(mActivity, data);
                                        }
                                    });

                                } else {

                                    destroyFloat();

                                }

                            } else {
                                SDKLoggerUtil.getLogger().e("parse object fail");
                            }

                        }
                    }
                });
            }
        } else {
            SDKLoggerUtil.getLogger().e(TAG, "SDK not initialized");
            toast("Not Initialized");
        }
    }


    /**
     * Posted to the main looper so it can be called from HTTP callbacks. It uses the stored
     * mActivity, which initCorrectionSDK sets.
     */
    public void toast(final String str) {
        mainHandler.post(new Runnable() {
            public void run() {
                Toast.makeText(mActivity, str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 打开自动登录界面
     */
    public boolean isCanAutoLoginView() {

        // Returns true only when the SDK is initialized and a stored member has a non-empty user
        // name.
        if (sdkInitialized) {

            final Member member = MemberManager.getInstance().getMember();
            if (member != null) {
                if (!TextUtils.isEmpty(member.getUserName())) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            new WelcomeBackDialog(mActivity, member);
                        }
                    });
                    // True means the dialog was posted, not yet shown; construction happens later
                    // on the main thread.
                    return true;
                } else {
                    SDKLoggerUtil.getLogger().e(TAG, "还没登录过，不能弹出欢迎回来界面");
                }

            } else {
                // Both a null member and a member with an empty user name lead here and return
                // false.
                SDKLoggerUtil.getLogger().e(TAG, "还没登录过，不能弹出欢迎回来界面");
            }
        } else {
            SDKLoggerUtil.getLogger().e(TAG, "SDK not initialized");
            toast("Not Initialized");
        }

        return false;
    }

    /**
     * 打开登录界面
     */
    public void openLoginView() {
        // Same gate as the other entry points: without a successful server init, only a log line
        // and a toast result.
        if (sdkInitialized) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    new LoginDialog(mActivity);
                }
            });

        } else {
            SDKLoggerUtil.getLogger().e(TAG, "SDK not initialized");
            toast("Not Initialized");
        }
    }

    /**
     * 打开修改密码界面
     */
    public void openChangePwdView() {
        // Same initialization gate as openLoginView.
        if (sdkInitialized) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The account is read inside the runnable, so it is the value at display time,
                    // not at call time.
                    new ChangePwdDialog(mActivity, AccountUtil.getAccount());
                }
            });

        } else {
            SDKLoggerUtil.getLogger().e(TAG, "SDK not initialized");
            toast("Not Initialized");
        }
    }

    /**
     * SDK是否已被初始化的标识
     */
    public boolean isSdkInitialized() {
        // Reads the static flag, which all instances share, so its value does not depend on which
        // instance is asked.
        return sdkInitialized;
    }

    /** 初始化接口回调 */
    InitializeCallback mInitializeCallback;

    /** FaceBook的回调处理 */
    private CallbackManager mCallbackManager;

    /**
     * 初始化SDK
     *
     * @param mActivity
     * @param initializeCallback
     */
    public void initCorrectionSDK(Activity mActivity, InitializeCallback initializeCallback) {

        // Must run before correctionSDK, because the init request and callback delivery use these
        // two fields.
        this.mActivity = mActivity;
        this.mInitializeCallback = initializeCallback;

        // A new CallbackManager replaces any earlier one on each call, so Facebook results go to
        // the latest manager.
        mCallbackManager = CallbackManager.Factory.create();

        int screenOrientation = getOrientation();

        SDKLoggerUtil.getLogger().e("screenOrientation:" + screenOrientation);

        // Stores the mapped value from getOrientation; -1 if the configuration is neither
        // landscape nor portrait.
        YRGameSDKManager.setScreenOrientation(screenOrientation);

        // 请求广告ID
        GameSDKConfig.getInstance().requestAdvertisingID();
    }

    /** 用户行为监听 */
    private GameSDKUserBehaviorListener sdkUserBehaviorListener;

    /**
     * 请设置游戏SDK用户行为监听
     */
    public void setSdkUserBehaviorListener(GameSDKUserBehaviorListener listener) {
        // No null check here; a null listener makes the getter throw later.
        this.sdkUserBehaviorListener = listener;
    }

    public GameSDKUserBehaviorListener getSdkUserBehaviorListener() {

        // The getter throws if no listener was set, instead of returning null.
        if (sdkUserBehaviorListener == null) {
            throw new GameSDKRuntimeException("Uninitialized  GameSDKUserBehaviorListener ");
        }
        return sdkUserBehaviorListener;
    }

    /**
     * Returns the flag that sdkInitialize resets to false.
     */
    public static boolean isIsDebugModel() {
        return isDebugModel;
    }

    /**
     * Returns -1 until initCorrectionSDK or a successful init reply stores a value.
     */
    public static int getScreenOrientation() {
        return mScreenOrientation;
    }

    public static void setScreenOrientation(int screenOrientation) {
        YRGameSDKManager.mScreenOrientation = screenOrientation;
    }

    /**
     * 获取FaceBook回调处理管理类
     *
     * @return
     */
    public CallbackManager getFaceBookCallbackManager() {
        // Null until initCorrectionSDK has run.
        return this.mCallbackManager;
    }

    /**
     * 在对应FaceBook的Activity的onActivityResult注册
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Dispatch depends on the pay type stored in SuperTool. The Facebook manager is skipped
        // when initCorrectionSDK has not created it.
        if (SuperTool.getInstance().getPayType() == GameSDKConfig.ActivityResultType.FACEBOOK) {

            if (mCallbackManager != null) {
                mCallbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }

        // A separate check rather than else-if; each result still goes to at most one handler,
        // because the type cannot equal both values.
        if (SuperTool.getInstance().getPayType() == GameSDKConfig.ActivityResultType.GooglePay) {

             GooglePurchaseUtil.getInstance().onActivityResult(requestCode, resultCode, data);

        }
    }

    /**
     * 获取当前屏幕方向，未知时返回-1
     *
     * @return
     */
    public static int getOrientation() {

        // Starts at -1 so an undefined or other configuration orientation falls through the switch
        // unchanged.
        int orientation = -1;
        // Read from the application context, not from mActivity.
        int screenOrientation = ContextUtil.getApplicationContext().getResources().getConfiguration().orientation;

        switch (screenOrientation) {
            // The platform uses landscape = 2 and portrait = 1. This switch remaps them to the
            // SDK's own constants: landscape 2 becomes 1, and portrait 1 becomes 2.
            case Configuration.ORIENTATION_LANDSCAPE:
                orientation = ORIENTATION_LANDSCAPE;
                break;

            case Configuration.ORIENTATION_PORTRAIT:
                orientation = ORIENTATION_PORTRAIT;
                break;
        }
        return orientation;
    }

    /** 登出 */
    public void logout() {
        // 清除会员信息
        MemberManager.getInstance().clear();

        // 清除会话缓存
        SessionCleaner.getInstance().clear();

        // 清除用户登录信息缓存
        AccountUtil.clear();

        // 销毁悬浮窗
         destroyFloat();

        // The static sdkInitialized flag is left as is, so the login and float entry points stay
        // usable after logout.
        SDKLoggerUtil.getLogger().e("logout sdk");
    }

    /** 关闭登录框和欢迎界面 */
    public void release() {

        // Static releases of the dialog and view helpers come first, then the float teardown and
        // the purchase helper's onDestroy.
        ChangePwdDialog.release();
        WelcomeBackDialog.release();

        UrlOpener.release();
        ViewCleaner.release();
        DialogReleaser.release();

        // 登录界面要释放
        LoginDialog.release();

        // 销毁悬浮窗
        destroyFloat();

        // Called on each release, whatever pay type is set in SuperTool.
        GooglePurchaseUtil.getInstance().onDestroy();

        SDKLoggerUtil.getLogger().e("release sdk");
    }

    /**
     * 销毁悬浮窗
     */
    public void destroyFloat() {

        // Posted rather than run directly, so callers on any thread queue the teardown on the main
        // looper in call order.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                SDKLoggerUtil.getLogger().e("sdk destroyFloat");

                FloatMenuManager.destroyFloatMenu();
            }
        });
    }

    /**
     * 隐藏悬浮窗
     */
    public void hideFloat() {
        // Hides the menu on the main looper, unlike destroyFloat, which tears it down.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                FloatMenuManager.hideFloatMenu();
            }
        });
    }
}
