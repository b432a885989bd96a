package com.chat.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.ChatToolBarMenu;
import com.chat.base.msg.IConversationContext;
import com.chat.base.utils.AndroidUtilities;

/**
 * The panel under the input row: one icon per menu registered in "wk_chat_tool_bar", in their
 * order, each tagged with its sid, its word (the string resource named as its sid, where there is
 * one) under the icon. A tap hands the conversation to the menu; the panel's enabled
 * state tells the menu whether input is allowed.
 */
public class ChatMorePanel extends GridLayout {

    public ChatMorePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(IConversationContext iConversationContext) {
        removeAllViews();
        for (Object object : EndpointManager.getInstance().invokes("wk_chat_tool_bar", iConversationContext)) {
            ChatToolBarMenu menu = (ChatToolBarMenu) object;
            TextView entryView = new TextView(getContext());
            entryView.setCompoundDrawablesWithIntrinsicBounds(0, menu.imgResourceID, 0, 0);
            int word = getResources().getIdentifier(menu.sid, "string", getContext().getPackageName());
            if (word != 0) entryView.setText(word);
            entryView.setGravity(Gravity.CENTER_HORIZONTAL);
            entryView.setTag(menu.sid);
            int padding = AndroidUtilities.dp(16);
            entryView.setPadding(padding / 2, padding, padding / 2, padding);
            entryView.setOnClickListener(v -> menu.iChatToolBarListener.onClick(isEnabled(), iConversationContext));
            addView(entryView);
        }
    }
}
