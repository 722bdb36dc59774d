/*
 * Shows one web page in a dialog. The constructor first closes any page an earlier UrlOpener left
 * open, then fills the shared container layout with only a title, a close icon and a WebView, and
 * keeps the new dialog in a static field. The close icon and the static release both dismiss that
 * dialog and clear the field, so at most one page is open at a time.
 */
package web;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yr.gamesdk.R;
import com.yr.gamesdk.utils.UiUtils;

/**
 * A dialog with a title and a WebView on the given url.
 */
public class UrlOpener implements View.OnClickListener {

    private static Dialog sharedDialog;

    public UrlOpener(Activity context, String title, String url) {
        // Runs before sharedDialog is reassigned at the end, so the earlier dialog is dismissed
        // rather than left showing.
        release();
        View view = context.getLayoutInflater().inflate(R.layout.yr_sdk_dialog_container_layout, null);
        ((TextView) view.findViewById(R.id.yr_sdk_tv_title)).setText(title);
        view.findViewById(R.id.yr_sdk_iv_title_left).setVisibility(View.GONE);
        view.findViewById(R.id.yr_sdk_iv_title_rigth).setOnClickListener(this);
        view.findViewById(R.id.yr_sdk_tv_btn1).setVisibility(View.GONE);
        view.findViewById(R.id.yr_sdk_tv_btn2).setVisibility(View.GONE);
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // The WebView is added at full width and 400 dp high: with a display density of 2.0 that
        // is 800 pixels.
        webView.loadUrl(url);
        ((LinearLayout) view.findViewById(R.id.yr_sdk_ll_items)).addView(webView,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (400 * context.getResources().getDisplayMetrics().density)));
        sharedDialog = UiUtils.createDialog(context, view);
    }

    @Override
    public void onClick(View v) {
        release();
    }

    public static void release() {
        // A dialog that was never shown or is already dismissed is skipped, but the field is still
        // cleared.
        if (sharedDialog != null && sharedDialog.isShowing()) {
            sharedDialog.dismiss();
        }
        sharedDialog = null;
    }
}
