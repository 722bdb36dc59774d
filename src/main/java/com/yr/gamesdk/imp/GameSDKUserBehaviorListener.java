/*
 * The game implements onLogin to receive the logged-in UserInfo.
 */
package com.yr.gamesdk.imp;

import com.yr.gamesdk.bean.UserInfo;

/**
 * The game's listener for what the user does in the SDK's dialogs.
 */
public interface GameSDKUserBehaviorListener {

    void onLogin(UserInfo userInfo);
}
