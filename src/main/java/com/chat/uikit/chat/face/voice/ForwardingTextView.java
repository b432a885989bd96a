/*
 * Handles its own touches as a text view, then forwards a copy of each event to an optional target
 * view in the target's coordinates.
 */
package com.chat.uikit.chat.face.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class ForwardingTextView extends AppCompatTextView {

    private View targetView;

    public ForwardingTextView(Context context) {
        super(context);
    }

    public ForwardingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForwardingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean onTouchEvent = super.onTouchEvent(event); // 处理自身的触摸事件
        if (targetView != null) {
            // 复制MotionEvent并转发给目标组件
            MotionEvent copyEvent = MotionEvent.obtain(event);
            // getLeft and getTop are parent-relative, so this holds when both views share a
            // parent: with this view at left 100 and the target at 40, x = 10 becomes 70.
            copyEvent.offsetLocation(getLeft() - targetView.getLeft(), getTop() - targetView.getTop()); // 根据目标组件的位置偏移事件坐标

            // 转发触摸事件给目标组件
            targetView.dispatchTouchEvent(copyEvent);
            copyEvent.recycle(); // 回收MotionEvent的副本

        }
        // The target's result is ignored.
        return onTouchEvent;
    }
}
