package com.chat.base.config;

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
}
