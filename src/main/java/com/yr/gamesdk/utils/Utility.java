/*
 * True for null or an empty string, but false for whitespace such as a single space.
 */
package com.yr.gamesdk.utils;

public class Utility {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
