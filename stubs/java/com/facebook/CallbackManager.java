package com.facebook;

import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the Facebook SDK's CallbackManager: it has no Facebook activity to answer, so it
 * logs each activity result that it is handed (tag "CallbackManager") and handles none.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    Log.i("CallbackManager", "onActivityResult " + requestCode + " " + resultCode);
                    return false;
                }
            };
        }
    }
}
