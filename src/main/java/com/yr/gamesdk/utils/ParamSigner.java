/*
 * sign joins every parameter except sign, in the order getParams() iterates, and appends the app
 * key from GameSDKConfig. It then stores the lowercase hex MD5 of that text's UTF-8 bytes under
 * sign.
 */
package com.yr.gamesdk.utils;

import com.yr.gamesdk.config.GameSDKConfig;

import java.security.MessageDigest;
import java.util.Map;

import request.GooglePayRequest;

/**
 * Signs a request: "sign" is the MD5 (hex) of "name=value" pairs in name order joined with "&",
 * followed by "&key=" and the app key.
 */
public class ParamSigner {

    public static GooglePayRequest sign(GooglePayRequest request) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> param : request.getParams().entrySet()) {
            // An existing sign is skipped, so signing the same request twice gives the same value.
            if (!"sign".equals(param.getKey())) {
                text.append(param.getKey()).append('=').append(param.getValue()).append('&');
            }
        }
        // Example: params a=1 and b=x with app key K give the text a=1&b=x&key=K.
        text.append("key=").append(GameSDKConfig.getInstance().getAppKey());
        try {
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
                // %02x prints a negative byte as its unsigned value, so -1 becomes ff and every
                // byte gives exactly two digits.
                sign.append(String.format("%02x", b));
            }
            return request.put("sign", sign.toString());
        } catch (Exception e) {
            throw new GameSDKRuntimeException("Cannot sign the request: " + e);
        }
    }
}
