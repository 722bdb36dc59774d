/*
 * Shows a dialog with three password rows and checks that none is empty and that the new password
 * matches its repeat. It then sends a signed change-password request for the given account. On a
 * status-0 answer it toasts the server's message, updates the remembered member's password when it
 * belongs to the same account, and closes. Only one instance's dialog is tracked at a time,
 * through the static sharedDialog, which release closes and clears.
 */
package k;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.yr.gamesdk.R;
import com.yr.gamesdk.bean.Member;
import com.yr.gamesdk.config.GameSDKConfig;
import com.yr.gamesdk.utils.ParamSigner;
import com.yr.gamesdk.utils.UiUtils;

import java.util.Arrays;
import java.util.List;

import callback.HttpResultCallback;
import j.MemberManager;
import net.HttpRequest;
import net.RequestType;
import request.GooglePayRequest;
import style.DialogStyle;

/**
 * Old, new and repeated password rows; sends the change to the server and shows its answer.
 */
public class ChangePwdDialog implements View.OnClickListener {

    /**
     * The dialog of the most recently built instance; building a new one closes the previous one
     * first.
     */
    private static Dialog sharedDialog;

    private final Activity context;
    private final String account;
    private final List<EditText> fields;

    public ChangePwdDialog(Activity context, String account) {
        this.context = context;
        this.account = account;
        // Closes any earlier change-password dialog so that only one shows.
        release();
        View view = LayoutInflater.from(context).inflate(R.layout.yr_sdk_dialog_container_layout, null);
        // The fields come back in style order: old, new, repeated.
        fields = LoginDialog.setupViews(context, view, R.string.yr_sdk_change_pwd, Arrays.asList(
                new DialogStyle(0, R.mipmap.yr_sdk_icon_eye, false, 32, R.string.yr_sdk_old_pwd_hint, 3, true),
                new DialogStyle(0, R.mipmap.yr_sdk_icon_eye, false, 32, R.string.yr_sdk_new_pwd_hint, 3, true),
                new DialogStyle(0, R.mipmap.yr_sdk_icon_eye, false, 32, R.string.yr_sdk_repeat_pwd_hint, 3, true)), this);
        // Only the second button is used, as the confirm button.
        view.findViewById(R.id.yr_sdk_tv_btn1).setVisibility(View.GONE);
        TextView btSure = view.findViewById(R.id.yr_sdk_tv_btn2);
        btSure.setText(R.string.yr_sdk_sure);
        btSure.setOnClickListener(this);
        sharedDialog = UiUtils.createDialog(context, view);
    }

    @Override
    public void onClick(View v) {
        // The title bar's close icon shares this listener with the confirm button and is told
        // apart by its id.
        if (v.getId() == R.id.yr_sdk_iv_title_rigth) {
            release();
            return;
        }
        String[] texts = LoginDialog.readFields(context, fields);
        if (texts == null) {
            return;
        }
        // The texts were trimmed in readFields, so "abc" and "abc " count as equal.
        if (!texts[1].equals(texts[2])) {
            Toast.makeText(context, R.string.yr_sdk_pwd_mismatch, Toast.LENGTH_SHORT).show();
            return;
        }
        final String newPassword = texts[1];
        GooglePayRequest request = new GooglePayRequest();
        request.put("appId", GameSDKConfig.getInstance().getAppId());
        request.put("account", account);
        request.put("oldPassword", texts[0]);
        request.put("newPassword", newPassword);
        // Passing true to setActivity shows a loading dialog until the answer arrives.
        HttpRequest.create().setActivity(context, true).setParams(ParamSigner.sign(request))
                .execute(RequestType.CHANGE_PASSWORD, new HttpResultCallback() {
                    @Override
                    public void onHttpResult(String result, int requestCode, String[] tag, String msg) {
                        JSONObject answer = LoginDialog.answer(context, result, requestCode, msg);
                        // A null answer means the transport check failed or the status was not 0.
                        // answer has already toasted the reason, and the dialog stays open for
                        // another try.
                        if (answer != null) {
                            Toast.makeText(context, answer.getString("msg"), Toast.LENGTH_SHORT).show();
                            // The welcome-back login needs the new password.
                            Member member = MemberManager.getInstance().getMember();
                            if (member != null && account.equals(member.getUserName())) {
                                // Applies only when the member was remembered under this account;
                                // any other member keeps its stored password.
                                member.setPassword(newPassword);
                                MemberManager.getInstance().saveMember(member);
                            }
                            release();
                        }
                    }
                });
    }

    public static void release() {
        if (sharedDialog != null && sharedDialog.isShowing()) {
            sharedDialog.dismiss();
        }
        sharedDialog = null;
    }
}
