package com.chat.uikit.chat.manager;

import com.xinbida.wukongim.WKIM;

public class WKIMUtils {

    private WKIMUtils() {
    }

    private static class IMUtilsBinder {
        private static final WKIMUtils utils = new WKIMUtils();
    }

    public static WKIMUtils getInstance() {
        return IMUtilsBinder.utils;
    }

    /**
     * The IM uploads a message's attachment through the chat's uploader before sending it.
     */
    public void initIMListener() {
        WKIM.getInstance().getMsgManager().addOnUploadAttachListener((msg, listener) ->
                WKSendMsgUtils.getInstance().uploadChatAttachment(msg, listener));
    }
}
