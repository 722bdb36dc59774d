/*
 * Names each server interface and keeps its path, which getPath returns to be appended to the
 * server's address.
 */
package net;

/**
 * The server's interfaces, each with its path below GameSDKConfig.getMailingAddress().
 */
public enum RequestType {
    INIT_SDK("/sdk/init"),
    FLOAT_VIEW("/sdk/float"),
    GOOGLE_PAY("/pay/google"),
    LOGIN("/user/login"),
    CHANGE_PASSWORD("/user/changePassword");

    private final String path;

    RequestType(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
