package com.chat.uikit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.chat.base.msg.IConversationContext;
import com.chat.uikit.R;
import com.chat.uikit.chat.sticker.views.StickersKeyboardView;
import com.xinbida.wukongim.msgmodel.WKTextContent;

/**
 * The chat's input row: the text field, the sticker button that opens the sticker keyboard under
 * the row, the more button that opens the more panel, and send.
 */
public class ChatInputPanel extends LinearLayout {
    private final EditText editText;
    private IConversationContext iConversationContext;
    private StickersKeyboardView stickersKeyboardView;

    public ChatInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.chat_input_panel_layout, this);
        editText = findViewById(R.id.chatEt);
        findViewById(R.id.sendBtn).setOnClickListener(v -> send());
        findViewById(R.id.stickerBtn).setOnClickListener(v -> toggleStickers());
    }

    public void init(IConversationContext iConversationContext, ChatMorePanel morePanel) {
        this.iConversationContext = iConversationContext;
        findViewById(R.id.moreBtn).setOnClickListener(v -> morePanel.setVisibility(morePanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
    }

    private void toggleStickers() {
        if (stickersKeyboardView == null) {
            stickersKeyboardView = new StickersKeyboardView(getContext());
            ViewGroup parent = (ViewGroup) getParent();
            parent.addView(stickersKeyboardView, parent.indexOfChild(this) + 1);
        } else {
            stickersKeyboardView.setVisibility(stickersKeyboardView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A text of only blanks sends nothing.
     */
    private void send() {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) return;
        iConversationContext.sendMessage(new WKTextContent(text));
        editText.setText("");
    }
}
