/*
 * Parses text as a float after trimming it, and gives 0 for null or unparsable input.
 */
package com.chat.base.utils;

public class StringUtils {

    public static float StringToFloat(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
