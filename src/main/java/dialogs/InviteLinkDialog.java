/*
 * Builds a dialog that shows an invite code in an edit box labelled by a prefix line, with a copy
 * button and an invite-now button, all set up from the constructor. The class's static
 * sharedDialog holds its open instance: building a new one dismisses the old one, and the close
 * icon dismisses and clears it. Copy puts the edit box's current text on the clipboard with a
 * toast; invite-now only shows a toast.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.yr.gamesdk.R;
import com.yr.gamesdk.utils.UiUtils;

public class InviteLinkDialog implements View.OnClickListener {
    private View view;
    private Activity context;
    private String text;
    private static final String TAG = InviteLinkDialog.class.getSimpleName();

    public InviteLinkDialog(Activity context, String text) {
        super();
        this.context = context;
        this.text = text;
        // Only a previous dialog of this class is closed; dialogs of other classes keep their own
        // static field.
        if (sharedDialog != null) {
            if (sharedDialog.isShowing()) {
                sharedDialog.dismiss();
            }
            sharedDialog = null;
        }
        init();
    }

    public InviteLinkDialog(Activity context, int resId) {
        this(context, context.getString(resId));
    }

    private void init() {
        view = LayoutInflater.from(context).inflate(R.layout.yr_sdk_dialog_container_layout, null);
        setupViews();
        // The view is fully set up before createDialog wraps it, and a touch outside closes the
        // dialog.
        sharedDialog = UiUtils.createDialog(context, view);
        sharedDialog.setCanceledOnTouchOutside(true);
    }

    private void setupViews() {
        ((TextView) view.findViewById(R.id.yr_sdk_tv_title)).setText(text);
        view.findViewById(R.id.yr_sdk_iv_title_left).setVisibility(View.GONE);
        view.findViewById(R.id.yr_sdk_iv_title_rigth).setVisibility(View.VISIBLE);
        view.findViewById(R.id.yr_sdk_iv_title_rigth).setOnClickListener(this);

        // Both buttons stay in use here: the first copies and the second invites.
        btCopy = view.findViewById(R.id.yr_sdk_tv_btn1);
        btCopy.setOnClickListener(this);
        btCopy.setText(R.string.yr_sdk_copy);

        view.findViewById(R.id.ll_container_edit_text).setVisibility(View.VISIBLE);
        tvFlag = view.findViewById(R.id.tv_ed_flag);
        // The label is the invite-code string followed by a full-width colon.
        tvFlag.setText(context.getString(R.string.yr_sdk_invite_code) + "：");
        tvFlag.setVisibility(View.VISIBLE);
        edContent = view.findViewById(R.id.yr_sdk_edit_text);
        edContent.setText("test123456789");

        btInvite = view.findViewById(R.id.yr_sdk_tv_btn2);
        btInvite.setText(R.string.yr_sdk_promptly_invite);
        btInvite.setOnClickListener(this);

    }

    //邀请码标签
    private TextView tvFlag;
    //复制按钮
    private TextView btCopy;
    //邀请码内容
    private EditText edContent;
    //立即邀请按钮
    private TextView btInvite;

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.yr_sdk_iv_title_rigth) {
            dismissDialog();
        } else if (id == R.id.yr_sdk_tv_btn1) {//复制
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Reads the edit box at click time, so edited text is what gets copied.
            cmb.setText(edContent.getText());
            Toast.makeText(context, R.string.yr_sdk_copy_toast, Toast.LENGTH_LONG).show();
        } else if (id == R.id.yr_sdk_tv_btn2) {//立即邀请
            Toast.makeText(context, R.string.yr_sdk_promptly_invite, Toast.LENGTH_SHORT).show();


        }
    }

    private static Dialog sharedDialog;

    private void dismissDialog() {
        if (sharedDialog != null && sharedDialog.isShowing()) {
            sharedDialog.dismiss();
        }
        sharedDialog = null;
    }
}
