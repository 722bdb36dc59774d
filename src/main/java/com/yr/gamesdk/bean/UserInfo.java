/*
 * Plain holder of the logged-in user's accounts and userSID values, handed to the game through
 * GameSDKUserBehaviorListener.onLogin.
 */
package com.yr.gamesdk.bean;

/**
 * The logged-in user, for the game.
 */
public class UserInfo {

    private String accounts;
    private String userSID;

    public String getAccounts() {
        return accounts;
    }

    public void setAccounts(String accounts) {
        this.accounts = accounts;
    }

    public String getUserSID() {
        return userSID;
    }

    public void setUserSID(String userSID) {
        this.userSID = userSID;
    }
}
