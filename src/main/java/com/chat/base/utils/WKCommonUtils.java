/*
 * Singleton with Base64 helpers, plus a static MD5 digest that it returns as lowercase hex.
 */
package com.chat.base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WKCommonUtils {

    /**
     * The holder class is loaded, and the instance created, only on the first getInstance call.
     */
    private static class CommonUtilsBinder {
        final static WKCommonUtils utils = new WKCommonUtils();
    }

    public static WKCommonUtils getInstance() {
        return CommonUtilsBinder.utils;
    }

    /**
     * NO_WRAP leaves out line breaks, so the encoded result is a single line.
     */
    public String base64Encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public byte[] base64Decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x pads each byte to two digits, so the result is always 32 characters long.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has to provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
