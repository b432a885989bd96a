package com.chat.base.config;

public class WKConstants {
    private static int keyboardHeight;

    /**
     * The last soft-keyboard height seen, for the panels that open in its place.
     */
    public static void setKeyboardHeight(int height) {
        keyboardHeight = height;
    }
}
