/*
 * Holds a member's user name and password as plain strings behind getters and setters, with no
 * checks.
 */
package com.yr.gamesdk.bean;

/**
 * The remembered member, logged in again by the welcome-back dialog.
 */
public class Member {

    private String userName;
    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
