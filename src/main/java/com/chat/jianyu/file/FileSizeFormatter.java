/*
 * Turns a byte count into a compact string with no space before the unit. The value is divided by
 * 1024 at each step while it exceeds 900, so units switch early: 1000 bytes gives "0.98KB".
 * Precision then depends on the magnitude.
 */
package com.chat.jianyu.file;

import android.content.Context;

import java.util.Locale;

public class FileSizeFormatter {

    /**
     * Locale.US keeps '.' as the decimal separator whatever the device locale.
     */
    public static String formatFileSize(Context context, long fileSize) {
        return formatFileSize(context, fileSize, false, Locale.US);
    }

    public static String formatFileSize(Context context, long fileSize, Locale locale) {
        return formatFileSize(context, fileSize, false, locale);
    }

    private static String formatFileSize(
            Context context, long size, boolean shortest, Locale locale) {
        // The context is only checked for null here, and null yields an empty string.
        if (context == null) {
            return "";
        }

        float result = size;
        String suffix = "B";
        // Negative sizes never pass this test and stay in bytes, e.g. -5 gives "-5.00B".
        if (result > 900) {
            suffix = "KB";
            result = result / 1024;
        }
        if (result > 900) {
            suffix = "MB";
            result = result / 1024;
        }
        if (result > 900) {
            suffix = "GB";
            result = result / 1024;
        }
        if (result > 900) {
            suffix = "TB";
            result = result / 1024;
        }
        if (result > 900) {
            suffix = "PB";
            result = result / 1024;
        }
        String value;
        // With shortest false, values under 100 get two decimals and the rest none. For example,
        // 1572864 bytes goes to 1536KB, then 1.5MB, giving "1.50MB".
        if (result < 1) {
            value = String.format(locale, "%.2f", result);
        } else if (result < 10) {
            if (shortest) {
                value = String.format(locale, "%.1f", result);
            } else {
                value = String.format(locale, "%.2f", result);
            }
        } else if (result < 100) {
            if (shortest) {
                value = String.format(locale, "%.0f", result);
            } else {
                value = String.format(locale, "%.2f", result);
            }
        } else {
            value = String.format(locale, "%.0f", result);
        }
        return String.format("%s%s", value, suffix);
    }
}
