/*
 * Unchecked exception that ContextUtil and ParamSigner throw, with the cause's text in its
 * message.
 */
package com.yr.gamesdk.utils;

public class GameSDKRuntimeException extends RuntimeException {

    public GameSDKRuntimeException(String message) {
        super(message);
    }
}
