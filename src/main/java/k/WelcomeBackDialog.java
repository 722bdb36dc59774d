/*
 * Shows a dialog that greets the remembered member by user name, with a switch-account button and
 * a login button. Login reuses LoginDialog.login with the stored user name and password, and a
 * successful login closes this dialog from there. Switching closes this dialog and opens an empty
 * LoginDialog.
 */
package k;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yr.gamesdk.R;
import com.yr.gamesdk.bean.Member;
import com.yr.gamesdk.utils.UiUtils;

import java.util.Collections;

import style.DialogStyle;

/**
 * Welcomes the remembered member back: log in as that member, or switch account.
 */
public class WelcomeBackDialog implements View.OnClickListener {

    private static Dialog sharedDialog;

    private final Activity context;
    private final Member member;

    public WelcomeBackDialog(Activity context, Member member) {
        this.context = context;
        this.member = member;
        release();
        View view = LayoutInflater.from(context).inflate(R.layout.yr_sdk_dialog_container_layout, null);
        // An empty style list gives the shared layout's title bar with no input rows.
        LoginDialog.setupViews(context, view, R.string.yr_sdk_login, Collections.<DialogStyle>emptyList(), this);
        TextView tvWelcome = view.findViewById(R.id.tv_infos);
        tvWelcome.setVisibility(View.VISIBLE);
        // member must not be null, since its user name fills the greeting.
        tvWelcome.setText(context.getString(R.string.yr_sdk_welcome_back, member.getUserName()));
        TextView btSwitch = view.findViewById(R.id.yr_sdk_tv_btn1);
        btSwitch.setText(R.string.yr_sdk_switch_account);
        btSwitch.setOnClickListener(this);
        TextView btLogin = view.findViewById(R.id.yr_sdk_tv_btn2);
        btLogin.setText(R.string.yr_sdk_login);
        btLogin.setOnClickListener(this);
        sharedDialog = UiUtils.createDialog(context, view);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.yr_sdk_iv_title_rigth) {
            release();
        } else if (id == R.id.yr_sdk_tv_btn1) {
            release();
            new LoginDialog(context);
        } else {
            // Success and failure toasts both come from LoginDialog, and this dialog stays open
            // when the login fails.
            LoginDialog.login(context, member.getUserName(), member.getPassword());
        }
    }

    public static void release() {
        if (sharedDialog != null && sharedDialog.isShowing()) {
            sharedDialog.dismiss();
        }
        sharedDialog = null;
    }
}
