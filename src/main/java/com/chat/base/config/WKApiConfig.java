package com.chat.base.config;

import android.net.Uri;

/**
 * The server address the app talks to; set at start from the app's setting.
 */
public class WKApiConfig {
    public static String baseUrl = "";

    public static void initBaseURL(String url) {
        // A bare domain, as the enterprise setup takes it, is reached over http.
        if (!url.contains("://")) url = "http://" + url;
        baseUrl = url.endsWith("/") ? url : url + "/";
    }

    /**
     * Where an uploaded file (the path the upload answered) is fetched from; a full address stays
     * as it is.
     */
    public static String getAttachmentShowUrl(String path, long size) {
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return baseUrl + "file/preview?path=" + Uri.encode(path, "/") + "&size=" + size;
    }

    /**
     * The user's avatar image.
     */
    public static String getAvatarUrl(String uid) {
        return baseUrl + "users/" + uid + "/avatar";
    }

    public static String getGroupUrl(String groupNo) {
        return baseUrl + "groups/" + groupNo + "/avatar";
    }
}
