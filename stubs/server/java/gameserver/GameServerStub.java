/*
 * Parses each form-encoded request body into a key-sorted map, so sign() joins the parameters
 * other than sign in key order before appending the app key. Requests to /pay/google skip the
 * appId and sign checks, and every other path needs both. Failures on those other paths come back
 * as HTTP 200 with a nonzero status, while an unknown path gives 404 and a bad or repeated
 * purchase gives 400 or 409. Accounts exist only after addAccount, which gives uid 100000 plus the
 * count of accounts already held. A float menu is returned only for a uid that logged in since
 * start, with roleId and serverId sent.
 */
package gameserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK's game server, which can't be had here. It serves one app on this
 * machine's loopback and does the server's work for the SDK's requests: it checks each request's
 * sign (MD5 over the sorted parameters and the app key), keeps accounts, passwords and sessions,
 * answers init, login, change password and the float menu, and verifies each Google Play purchase
 * once (a purchase seen again is refused with HTTP 409).
 */
public class GameServerStub implements HttpHandler {

    private final String appId;
    private final String appKey;
    private final String packageName;
    private final int wflag;
    private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
    private final Map<String, String> uids = new ConcurrentHashMap<String, String>();
    private final Set<String> loggedIn = ConcurrentHashMap.newKeySet();
    private final Set<String> purchases = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    public GameServerStub(String appId, String appKey, String packageName, int wflag) throws IOException {
        this.appId = appId;
        this.appKey = appKey;
        this.packageName = packageName;
        this.wflag = wflag;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** The address to hand to GameSDKConfig.setMailingAddress. */
    public String getAddress() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void addAccount(String account, String password) {
        passwords.put(account, password);
        uids.put(account, String.valueOf(100000 + uids.size()));
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(read(exchange.getRequestBody()));
        String path = exchange.getRequestURI().getPath();
        JSONObject answer = new JSONObject();
        int code = 200;
        if ("/pay/google".equals(path)) {
            code = verifyPurchase(params.get("payData"), answer);
        } else if (!appId.equals(params.get("appId"))) {
            status(answer, 1, "unknown app");
        } else if (!sign(params).equals(params.get("sign"))) {
            status(answer, 2, "sign error");
        } else if ("/sdk/init".equals(path)) {
            status(answer, 0, "ok");
            answer.put("packagename", packageName);
            answer.put("wflag", wflag);
        } else if ("/user/login".equals(path)) {
            login(params, answer);
        } else if ("/user/changePassword".equals(path)) {
            changePassword(params, answer);
        } else if ("/sdk/float".equals(path)) {
            floatMenu(params, answer);
        } else {
            code = 404;
            status(answer, 404, "no such interface");
        }
        byte[] body = answer.toJSONString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private void login(Map<String, String> params, JSONObject answer) {
        String account = params.get("account");
        if (!matches(account, params.get("password"))) {
            status(answer, 1, "Wrong account or password");
            return;
        }
        status(answer, 0, "Login successful");
        answer.put("uid", uids.get(account));
        answer.put("sid", UUID.randomUUID().toString());
        loggedIn.add(uids.get(account));
    }

    private void changePassword(Map<String, String> params, JSONObject answer) {
        String account = params.get("account");
        if (!matches(account, params.get("oldPassword"))) {
            status(answer, 1, "Wrong password");
            return;
        }
        passwords.put(account, params.get("newPassword"));
        status(answer, 0, "Password changed");
    }

    private void floatMenu(Map<String, String> params, JSONObject answer) {
        if (!loggedIn.contains(params.get("uid")) || params.get("roleId") == null || params.get("serverId") == null) {
            status(answer, 0, "no menu for this role");
            answer.put("data", new Object[0]);
            return;
        }
        status(answer, 1, "ok");
        answer.put("data", JSON.parseArray("[{\"ID\":\"2\",\"url\":\"/web/service\"},{\"ID\":\"1\",\"url\":\"/web/topup\"}]"));
    }

    private int verifyPurchase(String payData, JSONObject answer) {
        JSONObject purchase = payData == null ? null : JSON.parseObject(payData);
        if (purchase == null || purchase.getString("orderId") == null) {
            status(answer, 1, "no purchase data");
            return 400;
        }
        String orderId = purchase.getString("orderId");
        if (!purchases.add(orderId + purchase.getString("purchaseToken"))) {
            status(answer, 1, "purchase already verified");
            return 409;
        }
        status(answer, 0, orderId);
        return 200;
    }

    private boolean matches(String account, String password) {
        return account != null && password != null && password.equals(passwords.get(account));
    }

    private static void status(JSONObject answer, int status, String msg) {
        answer.put("status", status);
        answer.put("msg", msg);
    }

    private String sign(Map<String, String> params) throws IOException {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!"sign".equals(param.getKey())) {
                text.append(param.getKey()).append('=').append(param.getValue()).append('&');
            }
        }
        text.append("key=").append(appKey);
        try {
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
                md5.append(String.format("%02x", b));
            }
            return md5.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new TreeMap<String, String>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
