/*
 * Registers the transfer chat message and its toolbar entry through one lazily created singleton.
 * init registers WKTransferContent with the IM SDK, adds JYTransferProvider as the item view
 * provider for type 10, and adds a transfer entry to the chat input's plus area. The entry is
 * offered only in person chats. Its callback hands the send off to the conversation's
 * sendTransferMsg.
 */
package com.chat.jianyu.jytransfer;

import android.content.Context;

import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.ChatToolBarMenu;
import com.chat.base.msg.IConversationContext;
import com.chat.base.msgitem.WKMsgItemViewManager;
import com.chat.jianyu.jytransfer.msgModel.WKTransferContent;
import com.chat.jianyu.jytransfer.provider.JYTransferProvider;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannelType;

public class JYTransferApplication {

    private JYTransferApplication() {

    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is built lazily,
     * and the JVM's class initialisation makes that build thread-safe without locking.
     */
    private static class TransferApplicationBinder {
        final static JYTransferApplication transfer = new JYTransferApplication();
    }

    public static JYTransferApplication getInstance() {
        return TransferApplicationBinder.transfer;
    }

    /**
     * The context argument is not read in this body. Each call runs all three registrations again.
     */
    public void init(Context context) {
        // Type 10 here must match WKTransferContent.type and the item view provider key.
        WKIM.getInstance().getMsgManager().registerContentMsg(WKTransferContent.class);
        WKMsgItemViewManager.getInstance().addChatItemViewProvider(10, new JYTransferProvider());
        // 注册转账到聊天输入框加号区域; in person chats only, whose user is the payee (there is no member picker)
        EndpointManager.getInstance().setMethod("wk_chat_tool_bar_transfer", "wk_chat_tool_bar", 90, (object) ->
                ((IConversationContext) object).getChatChannelInfo().channelType != WKChannelType.PERSONAL ? null :
                new ChatToolBarMenu("jy_chat_toolbar_transfer", R.mipmap.icon_chat_toolbar_transfer, -1, null, (inputEnable, iConversationContext) -> {
                    // A tap while the input is disabled does nothing; the send happens only when
                    // inputEnable is true.
                    if (inputEnable) iConversationContext.sendTransferMsg();
                }));
    }
}
