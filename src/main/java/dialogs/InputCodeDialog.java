/*
 * Builds a dialog that asks the user for an invite code, with a close icon and a confirm button,
 * all set up from the constructor. The static sharedDialog holds the open instance of this class,
 * so a new instance dismisses the previous one and closing clears it. Confirm trims the typed text
 * and shows a prompt toast when it is empty, otherwise a confirm toast; nothing else is done with
 * the code.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.yr.gamesdk.R;
import com.yr.gamesdk.utils.UiUtils;
import com.yr.gamesdk.utils.Utility;

public class InputCodeDialog implements View.OnClickListener {
    private View view;
    private Activity context;
    private String text;
    private static final String TAG = InputCodeDialog.class.getSimpleName();

    public InputCodeDialog(Activity context, String text) {
        super();
        this.context = context;
        this.text = text;
        if (sharedDialog != null) {
            if (sharedDialog.isShowing()) {
                sharedDialog.dismiss();
            }
            sharedDialog = null;
        }
        init();
    }

    public InputCodeDialog(Activity context, int resId) {
        this(context, context.getString(resId));
    }

    private void init() {
        view = LayoutInflater.from(context).inflate(R.layout.yr_sdk_dialog_container_layout, null);
        setupViews();
        // Unlike the other dialogs, this one does not call setCanceledOnTouchOutside, so outside
        // touches behave as the dialog returned by createDialog is set up.
        sharedDialog = UiUtils.createDialog(context, view);
    }

    private void setupViews() {
        ((TextView) view.findViewById(R.id.yr_sdk_tv_title)).setText(text);
        view.findViewById(R.id.yr_sdk_iv_title_left).setVisibility(View.GONE);
        view.findViewById(R.id.yr_sdk_iv_title_rigth).setVisibility(View.VISIBLE);
        view.findViewById(R.id.yr_sdk_iv_title_rigth).setOnClickListener(this);

        view.findViewById(R.id.yr_sdk_tv_btn1).setVisibility(View.GONE);

        view.findViewById(R.id.ll_container_edit_text).setVisibility(View.VISIBLE);
        edContent = view.findViewById(R.id.yr_sdk_edit_text);
        // The edit box is enabled and set to plain text input, with a Done key that does not open
        // the full-screen editor.
        edContent.setEnabled(true);
        edContent.setHint(R.string.yr_sdk_invite_code_hint);
        edContent.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        edContent.setInputType(InputType.TYPE_CLASS_TEXT);

        btSure = view.findViewById(R.id.yr_sdk_tv_btn2);
        btSure.setText(R.string.yr_sdk_sure);
        btSure.setOnClickListener(this);

    }

    //输入邀请码
    private EditText edContent;
    //确定按钮
    private TextView btSure;

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.yr_sdk_iv_title_rigth) {
            dismissDialog();
        } else if (id == R.id.yr_sdk_tv_btn2) {//确定提交
            // Trimming first means input made only of spaces reaches the emptiness check as an
            // empty string.
            String content = edContent.getText().toString().trim();
            if (Utility.isNullOrEmpty(content)) {
                Toast.makeText(context, R.string.yr_sdk_invite_code_hint, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.yr_sdk_sure, Toast.LENGTH_SHORT).show();
            }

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
