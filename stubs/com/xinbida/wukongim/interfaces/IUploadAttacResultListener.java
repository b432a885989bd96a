/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served: only the members the app
 * calls, written from its callers.
 */
package com.xinbida.wukongim.interfaces;

import com.xinbida.wukongim.msgmodel.WKMessageContent;

public interface IUploadAttacResultListener {
    void onUploadResult(boolean isSuccess, WKMessageContent messageContent);
}
