/*
 * Builds server URLs from one base set at startup. initBaseURL normalises the base and derives the
 * websocket rtc URL, and the getters append paths to it.
 */
package com.chat.base.config;

import android.net.Uri;

public class WKApiConfig {
    public static String baseUrl = "";
    public static String rtcUrl = "";

    public static void initBaseURL(String url) {
        // A bare domain, as the enterprise setup takes it, is reached over http.
        if (!url.contains("://")) url = "http://" + url;
        baseUrl = url.endsWith("/") ? url : url + "/";
        rtcUrl = baseUrl.replaceFirst("^http", "ws") + "rtc";
    }

    public static String getAttachmentShowUrl(String path, long size) {
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        // Absolute URLs pass through unchanged; relative paths are encoded except for their
        // slashes.
        return baseUrl + "file/preview?path=" + Uri.encode(path, "/") + "&size=" + size;
    }

    public static String getAvatarUrl(String uid) {
        return baseUrl + "users/" + uid + "/avatar";
    }

    public static String getShowUrl(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return baseUrl + "file/preview?path=" + Uri.encode(path, "/");
    }

    public static String getGroupUrl(String groupNo) {
        return baseUrl + "groups/" + groupNo + "/avatar";
    }
}
