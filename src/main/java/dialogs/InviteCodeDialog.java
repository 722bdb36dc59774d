/*
 * Builds a dialog that shows an invite code in an edit box, a line describing the invite reward
 * and a copy button, all from the constructor. The class's static sharedDialog holds the open
 * instance: a new one dismisses the previous one, and the close icon dismisses and clears it. The
 * copy button puts the edit box's current text on the clipboard and shows a toast.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.yr.gamesdk.R;
import com.yr.gamesdk.utils.UiUtils;

public class InviteCodeDialog implements View.OnClickListener {
    private View view;
    private Activity context;
    private String text;
    private static final String TAG = InviteCodeDialog.class.getSimpleName();

    public InviteCodeDialog(Activity context, String text) {
        super();
        this.context = context;
        this.text = text;
        // Only an earlier dialog of this class is dismissed, since each class keeps its own static
        // field.
        if (sharedDialog != null) {
            if (sharedDialog.isShowing()) {
                sharedDialog.dismiss();
            }
            sharedDialog = null;
        }
        init();
    }

    public InviteCodeDialog(Activity context, int resId) {
        this(context, context.getString(resId));
    }

    private void init() {
        view = LayoutInflater.from(context).inflate(R.layout.yr_sdk_dialog_container_layout, null);
        setupViews();
        sharedDialog = UiUtils.createDialog(context, view);
        sharedDialog.setCanceledOnTouchOutside(true);
    }

    private void setupViews() {
        ((TextView) view.findViewById(R.id.yr_sdk_tv_title)).setText(text);
        view.findViewById(R.id.yr_sdk_iv_title_left).setVisibility(View.GONE);
        view.findViewById(R.id.yr_sdk_iv_title_rigth).setVisibility(View.VISIBLE);
        view.findViewById(R.id.yr_sdk_iv_title_rigth).setOnClickListener(this);

        // Here the first button copies and the second is hidden, the reverse of the copy-code
        // dialog's layout.
        btCopy = view.findViewById(R.id.yr_sdk_tv_btn1);
        btCopy.setOnClickListener(this);
        btCopy.setText(R.string.yr_sdk_copy);

        view.findViewById(R.id.ll_container_edit_text).setVisibility(View.VISIBLE);
        tvFlag = view.findViewById(R.id.tv_ed_flag);
        // The reward text fills a format string with two arguments: the count 5 and a reward
        // label.
        tvFlag.setText(context.getString(R.string.yr_sdk_invite_award_desc, 5, "1000个钻石"));
        tvFlag.setVisibility(View.VISIBLE);
        // Left gravity aligns the reward line to the left of its view.
        tvFlag.setGravity(Gravity.LEFT);
        edContent = view.findViewById(R.id.yr_sdk_edit_text);
        edContent.setText("KJKLJIIIILLLL");//邀请码
        view.findViewById(R.id.yr_sdk_tv_btn2).setVisibility(View.GONE);
    }

    //奖励说明文本
    private TextView tvFlag;
    //复制按钮
    private TextView btCopy;
    //邀请码内容
    private EditText edContent;

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.yr_sdk_iv_title_rigth) {
            dismissDialog();
        } else if (id == R.id.yr_sdk_tv_btn1) {//复制
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(edContent.getText());
            Toast.makeText(context, R.string.yr_sdk_copy_toast, Toast.LENGTH_LONG).show();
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
