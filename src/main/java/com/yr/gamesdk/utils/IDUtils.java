/*
 * Strips the four hyphens from a random UUID, leaving its 32 lowercase hex digits.
 */
package com.yr.gamesdk.utils;

import java.util.UUID;

public class IDUtils {

    /**
     * A new unique id, 32 hex digits.
     */
    public static String getSingleID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
