/*
 * A lazily built singleton that links the IM SDK to this module: initIMListener routes the SDK's
 * attachment uploads to WKSendMsgUtils, and msg2UiMsg wraps a message in a row entity.
 */
package com.chat.uikit.chat.manager;

import com.chat.base.msg.IConversationContext;
import com.chat.base.msgitem.WKUIChatMsgItemEntity;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKMsg;

public class WKIMUtils {

    private WKIMUtils() {
    }

    private static class IMUtilsBinder {
        private static final WKIMUtils utils = new WKIMUtils();
    }

    public static WKIMUtils getInstance() {
        return IMUtilsBinder.utils;
    }

    public void initIMListener() {
        WKIM.getInstance().getMsgManager().addOnUploadAttachListener((msg, listener) ->
                WKSendMsgUtils.getInstance().uploadChatAttachment(msg, listener));
    }

    public WKUIChatMsgItemEntity msg2UiMsg(IConversationContext iConversationContext, WKMsg msg, int memberCount, boolean showNickName, boolean isChoose) {
        // Parses the stored content only when no model is set yet, so an existing model is kept.
        if (msg.baseContentMsgModel == null && msg.content != null) {
            msg.baseContentMsgModel = WKIM.getInstance().getMsgManager().getMsgContentModel(msg.content);
        }
        return new WKUIChatMsgItemEntity(msg);
    }
}
