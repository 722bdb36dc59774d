/*
 * Shows the login dialog and holds the helpers that ChangePwdDialog and WelcomeBackDialog build
 * on. setupViews fills the shared container layout with input rows, readFields collects non-empty
 * trimmed texts, answer turns an HTTP result into a status-0 JSON object or a toast, and login
 * sends the request. A successful login stores the session in AccountUtil and the credentials in
 * MemberManager, closes both login dialogs and calls the game's onLogin. As in the other dialogs,
 * the static sharedDialog tracks one open dialog, which release closes.
 */
package k;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yr.gamesdk.R;
import com.yr.gamesdk.bean.Member;
import com.yr.gamesdk.config.GameSDKConfig;
import com.yr.gamesdk.manager.YRGameSDKManager;
import com.yr.gamesdk.utils.ParamSigner;
import com.yr.gamesdk.utils.UiUtils;
import com.yr.gamesdk.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapters.LoginItemAdapter;
import callback.HttpResultCallback;
import data.AccountUtil;
import j.MemberManager;
import net.HttpRequest;
import net.HttpResultChecker;
import net.RequestType;
import request.GooglePayRequest;
import style.DialogStyle;

/**
 * Account and password rows with a login button.
 */
public class LoginDialog implements View.OnClickListener {

    private static Dialog sharedDialog;

    private final Activity context;
    private final List<EditText> fields;

    public LoginDialog(Activity context) {
        this.context = context;
        // Closes any previous login dialog before building this one.
        release();
        View view = LayoutInflater.from(context).inflate(R.layout.yr_sdk_dialog_container_layout, null);
        // The account row comes first and the password row second, the order on which texts[0] and
        // texts[1] in onClick rely.
        fields = setupViews(context, view, R.string.yr_sdk_login, Arrays.asList(
                new DialogStyle(0, 0, true, 32, R.string.yr_sdk_account_hint, 0, true),
                new DialogStyle(0, R.mipmap.yr_sdk_icon_eye, false, 32, R.string.yr_sdk_password_hint, 3, true)), this);
        view.findViewById(R.id.yr_sdk_tv_btn1).setVisibility(View.GONE);
        TextView btLogin = view.findViewById(R.id.yr_sdk_tv_btn2);
        btLogin.setText(R.string.yr_sdk_login);
        btLogin.setOnClickListener(this);
        sharedDialog = UiUtils.createDialog(context, view);
    }

    /**
     * Sets the title bar and adds one input row for each style through LoginItemAdapter.
     *
     * @return the rows' input fields
     */
    static List<EditText> setupViews(Activity context, View view, int title, List<DialogStyle> styles,
                                     View.OnClickListener closeListener) {
        ((TextView) view.findViewById(R.id.yr_sdk_tv_title)).setText(title);
        // The title bar's left icon is hidden. The right one closes the dialog through
        // closeListener, whose onClick must check for that id.
        view.findViewById(R.id.yr_sdk_iv_title_left).setVisibility(View.GONE);
        view.findViewById(R.id.yr_sdk_iv_title_rigth).setOnClickListener(closeListener);
        LinearLayout rows = view.findViewById(R.id.yr_sdk_ll_items);
        LoginItemAdapter adapter = new LoginItemAdapter(context, styles);
        List<EditText> fields = new ArrayList<EditText>();
        for (int i = 0; i < styles.size(); i++) {
            // Each row comes from the adapter with no recycled view, and its edit text is
            // collected in row order; an empty style list gives a dialog with no fields.
            View row = adapter.getView(i, null, rows);
            rows.addView(row);
            fields.add(row.findViewById(R.id.yr_sdk_login_item_login_edtext));
        }
        return fields;
    }

    /**
     * The fields' texts, or null after a toast when one is empty.
     */
    static String[] readFields(Activity context, List<EditText> fields) {
        String[] texts = new String[fields.size()];
        // Stops at the first empty field. With rows "bob" and "  ", the second trims to empty, one
        // toast shows and null is returned, so no request is sent.
        for (int i = 0; i < texts.length; i++) {
            texts[i] = fields.get(i).getText().toString().trim();
            if (Utility.isNullOrEmpty(texts[i])) {
                Toast.makeText(context, R.string.yr_sdk_input_empty, Toast.LENGTH_SHORT).show();
                return null;
            }
        }
        return texts;
    }

    @Override
    public void onClick(View v) {
        // The close icon; any other click comes from the login button.
        if (v.getId() == R.id.yr_sdk_iv_title_rigth) {
            release();
        } else {
            String[] texts = readFields(context, fields);
            if (texts != null) {
                login(context, texts[0], texts[1]);
            }
        }
    }

    /**
     * Sends the signed login request. On success the user and the member are kept, the login
     * dialogs close and the game's listener is told.
     */
    static void login(final Activity context, final String account, final String password) {
        GooglePayRequest request = new GooglePayRequest();
        request.put("appId", GameSDKConfig.getInstance().getAppId());
        request.put("account", account);
        request.put("password", password);
        // The callback runs on the main thread, so it may touch dialogs and views directly.
        HttpRequest.create().setActivity(context, true).setParams(ParamSigner.sign(request))
                .execute(RequestType.LOGIN, new HttpResultCallback() {
                    @Override
                    public void onHttpResult(String result, int requestCode, String[] tag, String msg) {
                        JSONObject answer = answer(context, result, requestCode, msg);
                        if (answer != null) {
                            // The uid and sid from the answer become the current user's ids.
                            AccountUtil.save(account, answer.getString("uid"), answer.getString("sid"));
                            Member member = new Member();
                            member.setUserName(account);
                            member.setPassword(password);
                            // The password is kept with the account so that WelcomeBackDialog can
                            // log in again without typing.
                            MemberManager.getInstance().saveMember(member);
                            // Closes this dialog as well as the welcome-back one, since either may
                            // have started the login.
                            release();
                            WelcomeBackDialog.release();
                            YRGameSDKManager manager = YRGameSDKManager.getInstance();
                            manager.getSdkUserBehaviorListener().onLogin(manager.getUserInfo());
                        }
                    }
                });
    }

    /**
     * The server's answer when its status is 0; otherwise null after a toast with the server's
     * message.
     */
    static JSONObject answer(Activity context, String result, int requestCode, String msg) {
        // Parsing runs only after the transport check has passed, that is, HTTP 200 with a body.
        JSONObject answer = HttpResultChecker.isSuccess(result, requestCode, msg) ? JSON.parseObject(result) : null;
        // For code 500 the toast shows the HTTP reason phrase; for a body with status 1, it shows
        // that body's msg.
        if (answer == null || answer.getIntValue("status") != 0) {
            Toast.makeText(context, answer == null ? msg : answer.getString("msg"), Toast.LENGTH_SHORT).show();
            return null;
        }
        return answer;
    }

    public static void release() {
        if (sharedDialog != null && sharedDialog.isShowing()) {
            sharedDialog.dismiss();
        }
        sharedDialog = null;
    }
}
