/*
 * Holds the logged-in user's account, user id and session id in static fields, in memory only.
 * save sets all three together, and clear resets them to null.
 */
package data;

/**
 * The logged-in user: account, user id and session id, saved by a login.
 */
public class AccountUtil {

    private static String account;
    private static String userId;
    private static String userSid;

    /**
     * LoginDialog.login calls this with the uid and sid from the server's answer.
     */
    public static void save(String account, String userId, String userSid) {
        AccountUtil.account = account;
        AccountUtil.userId = userId;
        AccountUtil.userSid = userSid;
    }

    public static String getAccount() {
        return account;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getUserSid() {
        return userSid;
    }

    public static void clear() {
        save(null, null, null);
    }
}
