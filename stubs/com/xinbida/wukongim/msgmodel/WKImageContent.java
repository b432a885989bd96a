/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served.
 */
package com.xinbida.wukongim.msgmodel;

/**
 * Type 2: an image (url once uploaded, localPath before).
 */
public class WKImageContent extends WKMediaMessageContent {

    public WKImageContent() {
        type = 2;
    }

    @Override
    public String getDisplayContent() {
        return "[图片]";
    }
}
