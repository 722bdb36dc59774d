/*
 * Builds a dialog that shows a fixed code in an edit box with a copy button and an underlined
 * reward line, all done in the constructor. One static Dialog per class holds the open instance:
 * constructing a new one dismisses and drops the previous one, and the close icon dismisses it and
 * clears the field. The copy button puts the edit box's current text on the clipboard and shows a
 * toast.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.yr.gamesdk.R;
import com.yr.gamesdk.utils.UiUtils;

public class CopyCodeDialog implements View.OnClickListener {
    private View view;
    private Activity context;
    private String text;
    private static final String TAG = CopyCodeDialog.class.getSimpleName();

    public CopyCodeDialog(Activity context, String text) {
        super();
        this.context = context;
        this.text = text;
        // Only a dialog of this same class is dismissed here; the field is static per class, so
        // dialogs of other classes stay open.
        if (sharedDialog != null) {
            if (sharedDialog.isShowing()) {
                sharedDialog.dismiss();
            }
            sharedDialog = null;
        }
        init();
    }

    public CopyCodeDialog(Activity context, int resId) {
        this(context, context.getString(resId));
    }

    private void init() {
        view = LayoutInflater.from(context).inflate(R.layout.yr_sdk_dialog_container_layout, null);
        setupViews();
        // The view is filled in before the dialog is created around it, and the dialog closes on a
        // touch outside it.
        sharedDialog = UiUtils.createDialog(context, view);
        sharedDialog.setCanceledOnTouchOutside(true);
    }

    private void setupViews() {
        ((TextView) view.findViewById(R.id.yr_sdk_tv_title)).setText(text);
        view.findViewById(R.id.yr_sdk_iv_title_left).setVisibility(View.GONE);
        view.findViewById(R.id.yr_sdk_iv_title_rigth).setVisibility(View.VISIBLE);
        view.findViewById(R.id.yr_sdk_iv_title_rigth).setOnClickListener(this);

        tvAwardDesc = view.findViewById(R.id.tv_infos);
        tvAwardDesc.setVisibility(View.VISIBLE);
        tvAwardDesc.setText(Html.fromHtml("<u>奖励：金币x10000,钻石x10000</u>"));

        // The first button is hidden, which leaves the copy button as the only action.
        view.findViewById(R.id.yr_sdk_tv_btn1).setVisibility(View.GONE);

        view.findViewById(R.id.ll_container_edit_text).setVisibility(View.VISIBLE);
        edCode = view.findViewById(R.id.yr_sdk_edit_text);
        edCode.setText("XSADFSSFFFFSSSS");//领奖码

        btCopy = view.findViewById(R.id.yr_sdk_tv_btn2);
        btCopy.setText(R.string.yr_sdk_copy_code);
        btCopy.setOnClickListener(this);

    }

    private TextView tvAwardDesc;
    //复制按钮
    private TextView btCopy;
    //领奖码
    private EditText edCode;

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.yr_sdk_iv_title_rigth) {
            dismissDialog();
        } else if (id == R.id.yr_sdk_tv_btn2) {//复制
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies what the edit box holds at click time, so text the user has edited is what
            // lands on the clipboard.
            cmb.setText(edCode.getText());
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
