/*
 * Checks that ForwardingTextView passes a touch on to its target view, with the point moved from
 * the text view's coordinates into the target's coordinates. The two views' left and top
 * positions, taken from layout, are both measured in one shared parent.
 */
package com.chat.uikit.chat.face.voice;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForwardingTextViewTest {

    @Test
    public void theTargetGetsTheTouchWhereItLiesOnTheTarget() {
        float[] got = new float[2];
        View target = new View(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                got[0] = event.getX();
                got[1] = event.getY();
                return true;
            }
        };
        // layout gives the target a left/top of (10, 20), and the forwarding reads these offsets
        // since the views are never attached to a parent.
        target.layout(10, 20, 210, 120);
        ForwardingTextView text = new ForwardingTextView(RuntimeEnvironment.getApplication());
        text.layout(100, 50, 200, 100);
        text.setTargetView(target);
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 6, 0);
        // onTouchEvent is called directly, so the event is at (5, 6) in the text view's own
        // coordinates.
        text.onTouchEvent(touch);
        touch.recycle();
        // (5, 6) on the text is (105, 56) in the parent they share, so (95, 36) on the target.
        assertEquals(95, got[0], 0);
        assertEquals(36, got[1], 0);
    }
}
