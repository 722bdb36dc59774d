/*
 * Builds the main invite dialog: a grid of three entries, a description line, a bottom note and a
 * keep-invite button, all set up from the constructor. Each grid entry is a map with an "img" key
 * and a "text" key, which a SimpleAdapter binds to the item layout's image and text views. Tapping
 * the first entry opens an InviteCodeDialog with this dialog's title; tapping any other shows an
 * alert with that entry's text. The static sharedDialog holds this class's open instance, replaced
 * by each new construction and cleared on close.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.yr.gamesdk.R;
import com.yr.gamesdk.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteDialog implements View.OnClickListener {
    private View view;
    private Activity context;
    private String text;
    private static final String TAG = InviteDialog.class.getSimpleName();

    public InviteDialog(Activity context, String text) {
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

    public InviteDialog(Activity context, int resId) {
        this(context, context.getString(resId));
    }

    private void init() {
        view = LayoutInflater.from(context).inflate(R.layout.yr_sdk_dialog_invite, null);
        setupViews();
        sharedDialog = UiUtils.createDialog(context, view);
        sharedDialog.setCanceledOnTouchOutside(true);
    }

    private void setupViews() {
        ((TextView) view.findViewById(R.id.yr_sdk_tv_title)).setText(text);
        view.findViewById(R.id.yr_sdk_iv_title_left).setVisibility(View.GONE);
        view.findViewById(R.id.yr_sdk_iv_title_rigth).setVisibility(View.VISIBLE);
        view.findViewById(R.id.yr_sdk_iv_title_rigth).setOnClickListener(this);

        gv = view.findViewById(R.id.gridView);
        // loadItems must run before the adapter is built, since arrList is null until it does.
        loadItems();
        String[] from = {"img", "text"};
        int[] to = {R.id.img, R.id.text};
        adapter = new SimpleAdapter(context, arrList, R.layout.yr_sdk_adapter_invite_gridview_item, from, to);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the check-award entry. The InviteCodeDialog it opens has its own
                // static field, so this dialog stays open beneath it.
                if (position != 0) {
                    new AlertDialog.Builder(context).setTitle("提示")
                            .setMessage(arrList.get(position).get("text").toString()).create().show();
                } else {
                    new InviteCodeDialog(context, text);

                }
            }
        });

        tvInviteDesc = view.findViewById(R.id.tv_desc);
        tvInviteDesc.setText(context.getString(R.string.yr_sdk_invite_dsc, 6));
        tvBottomDesc = view.findViewById(R.id.tv_bottom_desc_right);
        tvBottomDesc.setText(R.string.yr_sdk_invite_dsc_bottom);

        btKeep = view.findViewById(R.id.yr_sdk_tv_btn);
        btKeep.setText(R.string.yr_sdk_keep_invite);
        btKeep.setOnClickListener(this);
    }

    //上部分描述
    private TextView tvInviteDesc;
    //底部邀请描述
    private TextView tvBottomDesc;
    //保留邀请按钮
    private TextView btKeep;

    /**
     * The adapter reads arrList directly, so the grid reflects the list that loadItems builds.
     */
    private SimpleAdapter adapter = null;
    private GridView gv = null;
    private List<Map<String, Object>> arrList = null;

    private void loadItems() {
        int[] imgs = new int[]{R.mipmap.yr_sdk_icon_logo, R.mipmap.yr_sdk_icon_logo, R.mipmap.yr_sdk_icon_logo};
        // Texts line up with images by index, and the loop runs over imgs, so both arrays must
        // keep the same length. Entries two and three fill one format string, with 10 and 15.
        String[] menuItems = new String[]{context.getString(R.string.yr_sdk_check_award), context.getString(R.string.yr_sdk_invite_friend_get, 10), context.getString(R.string.yr_sdk_invite_friend_get, 15)};
        arrList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < imgs.length; i++) {
            Map<String, Object> temp = new HashMap<String, Object>();
            temp.put("img", imgs[i]);
            temp.put("text", menuItems[i]);
            arrList.add(temp);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.yr_sdk_iv_title_rigth) {
            dismissDialog();
        } else if (id == R.id.yr_sdk_tv_btn) {
            // The keep-invite button only shows a toast.
            Toast.makeText(context, R.string.yr_sdk_keep_invite, Toast.LENGTH_SHORT).show();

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
