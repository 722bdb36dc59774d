/*
 * Each request is configured through chained setters. execute then shows an optional loading
 * dialog, form-encodes the parameters and POSTs them on the shared thread pool that init creates.
 * The worker collects the response body, status code and an error message and posts them to the
 * main handler, where the loading dialog is closed and the callback runs. Only one loading dialog
 * is tracked at a time, in a static field, so a newer request replaces an older one's dialog.
 */
package net;

import android.app.Activity;
import android.app.ProgressDialog;

import com.yr.gamesdk.R;
import com.yr.gamesdk.config.GameSDKConfig;
import com.yr.gamesdk.manager.YRGameSDKManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callback.HttpResultCallback;
import request.GooglePayRequest;

/**
 * POSTs a request's parameters, form-encoded, to the SDK's server off the main thread and hands
 * the answer back on the main thread.
 */
public class HttpRequest {

    /**
     * Connect and read timeouts, each in milliseconds.
     */
    private static final int TIMEOUT = 15000;

    private static ExecutorService executor;

    private static ProgressDialog loadingDialog;

    /**
     * Handed back unchanged to the callback; empty unless setTags is called.
     */
    private String[] tags = new String[0];
    private Activity activity;
    private boolean showLoading;
    private GooglePayRequest request = new GooglePayRequest();

    /**
     * Prepares the threads that send the requests; run once at start-up.
     */
    public static synchronized void init() {
        // Repeat calls keep the first pool; execute needs the pool to exist.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
    }

    public static HttpRequest create() {
        return new HttpRequest();
    }

    public HttpRequest setTags(String[] tags) {
        this.tags = tags;
        return this;
    }

    public HttpRequest setActivity(Activity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
        return this;
    }

    public HttpRequest setParams(GooglePayRequest request) {
        this.request = request;
        return this;
    }

    public void execute(RequestType type, final HttpResultCallback callback) {
        // Needs an activity: without one, no loading dialog shows even when asked for.
        if (showLoading && activity != null) {
            // Any earlier loading dialog is closed first, so only the latest shows.
            dismissLoadingDialog();
            loadingDialog = ProgressDialog.show(activity, null, activity.getString(R.string.yr_sdk_loading));
        }
        // The type's path is appended to the configured address as it is, with no separator added.
        final String url = GameSDKConfig.getInstance().getMailingAddress() + type.getPath();
        // The parameters are encoded on the calling thread, before the worker runs.
        final String body = encode(request.getParams());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                // -1 reaches the callback when no response code was read, as on a connect timeout,
                // with the exception text in msg.
                int code = -1;
                String msg = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT);
                    connection.setReadTimeout(TIMEOUT);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    code = connection.getResponseCode();
                    // Any status other than 200 puts the reason phrase in msg, and the body is
                    // still read.
                    if (code != 200) {
                        msg = connection.getResponseMessage();
                    }
                    // Codes from 400 up have their body in the error stream; read returns null
                    // when that stream is null.
                    result = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
                    connection.disconnect();
                } catch (IOException e) {
                    // An IOException leaves result null and code at its last value, which is -1 if
                    // the failure came before a response code.
                    msg = e.toString();
                }
                final String answer = result;
                final int requestCode = code;
                final String errorMsg = msg;
                YRGameSDKManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread, where Android requires dialogs to be dismissed.
                        if (showLoading) {
                            dismissLoadingDialog();
                        }
                        callback.onHttpResult(answer, requestCode, tags, errorMsg);
                    }
                });
            }
        });
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    private static String encode(Map<String, Object> params) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // Puts a separator between pairs. A map with appId=1 and account "a b" gives
                // "appId=1&account=a+b", in the map's iteration order.
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        } catch (IOException e) {
            // Java always supports UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return body.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies up to 4096 bytes at a time until the end of the stream, then decodes the whole as
        // UTF-8.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
