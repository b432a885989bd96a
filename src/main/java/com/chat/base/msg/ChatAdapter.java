package com.chat.base.msg;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chat.base.msgitem.WKChatBaseProvider;
import com.chat.base.msgitem.WKMsgItemViewManager;
import com.chat.base.msgitem.WKUIChatMsgItemEntity;

import java.util.List;

/**
 * A conversation's message list: each row is drawn by the provider registered in
 * WKMsgItemViewManager for its message type; a type with none is drawn as a text (type 1).
 */
public class ChatAdapter extends BaseProviderMultiAdapter<WKUIChatMsgItemEntity> {

    public enum AdapterType {
        chatMessage, pinnedMessage
    }

    public ChatAdapter(IConversationContext iConversationContext, AdapterType adapterType) {
        super();
        for (WKChatBaseProvider provider : WKMsgItemViewManager.getInstance().getChatItemProviders()) {
            addItemProvider(provider);
        }
    }

    @Override
    protected int getItemType(List<? extends WKUIChatMsgItemEntity> data, int position) {
        int type = data.get(position).wkMsg.type;
        return getItemProvider(type) != null ? type : 1;
    }
}
