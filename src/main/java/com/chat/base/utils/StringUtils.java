package com.chat.base.utils;

public class StringUtils {

    /**
     * The number the text holds; 0 when it holds none.
     */
    public static float StringToFloat(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
