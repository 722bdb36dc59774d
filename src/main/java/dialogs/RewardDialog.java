/*
 * Builds a reward dialog with an underlined reward line, a share button and a get-award button,
 * all set up from the constructor. The static sharedDialog holds this class's open instance,
 * replaced on each new construction and cleared by the close icon. Share only shows a toast;
 * get-award opens a CopyCodeDialog titled with the get-award string.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.yr.gamesdk.R;
import com.yr.gamesdk.utils.UiUtils;

public class RewardDialog implements View.OnClickListener {
    private View view;
    private Activity context;
    private String text;
    private static final String TAG = RewardDialog.class.getSimpleName();

    public RewardDialog(Activity context, String text) {
        super();
        this.context = context;
        this.text = text;
        // A reward dialog that is already open is dismissed before the new one is built; the field
        // is static to this class only.
        if (sharedDialog != null) {
            if (sharedDialog.isShowing()) {
                sharedDialog.dismiss();
            }
            sharedDialog = null;
        }
        init();
    }

    public RewardDialog(Activity context, int resId) {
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

        tvAwardDesc = view.findViewById(R.id.tv_infos);
        tvAwardDesc.setVisibility(View.VISIBLE);
        // Html.fromHtml renders the whole line underlined.
        tvAwardDesc.setText(Html.fromHtml("<u>奖励：金币x10000,钻石x10000</u>"));

        // Both buttons stay visible, unlike the dialogs that hide one of them.
        btShare = view.findViewById(R.id.yr_sdk_tv_btn1);
        btShare.setText(R.string.yr_sdk_title_share);
        btShare.setOnClickListener(this);
        btGetAward = view.findViewById(R.id.yr_sdk_tv_btn2);
        btGetAward.setText(R.string.yr_sdk_title_get_award);
        btGetAward.setOnClickListener(this);
    }

    //领取奖励描述
    private TextView tvAwardDesc;
    //立即分享
    private TextView btShare;
    //获取奖励按钮
    private TextView btGetAward;

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.yr_sdk_tv_btn1) {//立即分享
            Toast.makeText(context, "立即分享", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.yr_sdk_tv_btn2) {//获取奖励
            // CopyCodeDialog keeps its own static field, so it opens over this dialog without
            // dismissing it, and closing it leaves this one showing.
            new CopyCodeDialog(context, R.string.yr_sdk_title_get_award);
        } else if (id == R.id.yr_sdk_iv_title_rigth) {//右上角退出
            dismissDialog();
        }
    }

    private static Dialog sharedDialog;

    /**
     * With no dialog open, the checks skip dismiss; the field is cleared either way, so the next
     * construction finds nothing to close.
     */
    private void dismissDialog() {
        if (sharedDialog != null && sharedDialog.isShowing()) {
            sharedDialog.dismiss();
        }
        sharedDialog = null;
    }
}
