package com.chat.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.ChatToolBarMenu;
import com.chat.base.msg.IConversationContext;
import com.chat.base.utils.AndroidUtilities;

/**
 * The panel under the input row: one icon per menu registered in "wk_chat_tool_bar", in their
 * order, each tagged with its sid. A tap hands the conversation to the menu; the panel's enabled
 * state tells the menu whether input is allowed.
 */
public class ChatMorePanel extends GridLayout {

    public ChatMorePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(IConversationContext iConversationContext) {
        removeAllViews();
        for (Object object : EndpointManager.getInstance().invokes("wk_chat_tool_bar", iConversationContext)) {
            if (!(object instanceof ChatToolBarMenu)) continue;
            ChatToolBarMenu menu = (ChatToolBarMenu) object;
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(menu.imgResourceID);
            imageView.setTag(menu.sid);
            int padding = AndroidUtilities.dp(16);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setOnClickListener(v -> menu.iChatToolBarListener.onClick(isEnabled(), iConversationContext));
            addView(imageView);
        }
    }
}
