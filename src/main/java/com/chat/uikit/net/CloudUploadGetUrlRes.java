/*
 * Response fields holding a server-side file path and its upload token.
 */
package com.chat.uikit.net;

public class CloudUploadGetUrlRes {
    public String path;
    public String token;
}
