package com.chat.base.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.chat.base.R;
import com.chat.base.msgitem.WKChatIteMsgFromType;
import com.chat.base.msgitem.WKMsgBgType;
import com.chat.base.utils.AndroidUtilities;

/**
 * A chat bubble: rounded, with the sender-side corners tightened where the bubble joins the
 * bubbles above or below it from the same sender. The user's own texts (type 1) take the send
 * colour, everything else white.
 */
public class BubbleLayout extends FrameLayout {
    private int bgColor;

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAll(WKMsgBgType bgType, WKChatIteMsgFromType fromType, int msgType) {
        float round = AndroidUtilities.dp(12);
        float joined = AndroidUtilities.dp(4);
        float top = bgType == WKMsgBgType.center || bgType == WKMsgBgType.bottom ? joined : round;
        float bottom = bgType == WKMsgBgType.center || bgType == WKMsgBgType.top ? joined : round;
        boolean send = fromType == WKChatIteMsgFromType.SEND;
        // corner order: top-left, top-right, bottom-right, bottom-left (x and y each)
        float topLeft = send ? round : top, topRight = send ? top : round;
        float bottomRight = send ? bottom : round, bottomLeft = send ? round : bottom;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        bgColor = ContextCompat.getColor(getContext(), send && msgType == 1 ? R.color.chat_bubble_send : R.color.white);
        drawable.setColor(bgColor);
        setBackground(drawable);
    }

    /**
     * The colour (a colour resource) the bubble takes while pressed or selected; set after setAll.
     */
    public void setBubbleSelectedColor(int colorRes) {
        if (!(getBackground() instanceof GradientDrawable)) return;
        GradientDrawable drawable = (GradientDrawable) getBackground();
        int selected = ContextCompat.getColor(getContext(), colorRes);
        drawable.setColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                new int[]{selected, selected, bgColor}));
    }
}
