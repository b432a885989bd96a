/*
 * Null-safe check that a list holds at least one element.
 */
package com.chat.base.utils;

import java.util.List;

public class WKReader {

    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
