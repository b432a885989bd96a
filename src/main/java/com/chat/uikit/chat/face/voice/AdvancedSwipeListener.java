/*
 * Tracks one finger gesture on a layout to pick one of a set of registered views. A press starts a
 * 300 ms timer, and either that timer firing or movement past the touch slop switches into sliding
 * mode with haptic feedback. While the finger moves, its screen point is hit-tested against the
 * targets: the one under it is scaled up and reported as selected, and the one before it is scaled
 * back and reported as unselected. Releasing while sliding activates the current view or reports a
 * cancel, then shrinks every target. The down point, the selection and the sliding flag live in
 * fields shared by onTouch and the long-press runnable on the main-thread Handler.
 */
package com.chat.uikit.chat.face.voice;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动手势识别 监听器
 * */
public class AdvancedSwipeListener implements View.OnTouchListener {
    /**
     * Converted to pixels in the constructor, so on a density-3 screen 10 dp becomes 30 px.
     */
    private static final float TOUCH_SLOP = 10; // dp
    /**
     * Milliseconds a press must be held, without moving past the slop, before sliding mode starts
     * on its own.
     */
    private static final int LONG_PRESS_TIMEOUT = 300;

    private final RelativeLayout parentLayout;
    private List<View> targetViews;

    private OnViewSelectedListener selectionListener;

    /**
     * The target currently scaled up and reported as selected; null when the finger is over no
     * target.
     */
    private View lastSelectedView;
    private float downX, downY;
    private boolean isSliding = false;

    public AdvancedSwipeListener(RelativeLayout parentLayout) {
        this.parentLayout = parentLayout;
        this.touchSlop = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                TOUCH_SLOP,
                parentLayout.getResources().getDisplayMetrics()
        );
        initTargetViews();
        // On move, a hit test runs only after the finger travels more than this many pixels on
        // either axis from the last tested point.
        mHitTestStep = 50;
    }

    private void initTargetViews() {
        targetViews = new ArrayList<>();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Dropping any pending timer first keeps a long press left over from an earlier
                // gesture from firing during this one.
                handler.removeCallbacks(longPressRunnable);
                handler.postDelayed(longPressRunnable, LONG_PRESS_TIMEOUT);
                // 记录初始坐标
                downX = event.getX();
                downY = event.getY();
                // mStartX/Y anchors the throttled hit tests, while downX/Y stays fixed for
                // measuring the slop.
                mStartX = (int) event.getX();
                mStartY = (int) event.getY();
                checkViewUnderTouch(event.getRawX(), event.getRawY());
                // Returning true for the down event makes the view keep delivering the move and up
                // events of this gesture.
                return true;

            case MotionEvent.ACTION_MOVE:
                // 检查滑动阈值
                if (!isSliding && isOverSlopThreshold(event)) {
                    handler.removeCallbacks(longPressRunnable);
                    startSlidingMode();
                }
                // Example: with the anchor at (100, 200) and the finger at (140, 260), dy is 60 >
                // 50, so the hit test runs and the anchor moves to (140, 260); a move to (130,
                // 230) would be skipped.
                if (((int) Math.abs(event.getX() - mStartX) > mHitTestStep) || (int) Math.abs(event.getY() - mStartY) > mHitTestStep) {
                    mStartX = (int) event.getX();
                    mStartY = (int) event.getY();
                    checkViewUnderTouch(event.getRawX(), event.getRawY());
                }

                return true;

            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longPressRunnable);
                // A release before a slide or a long press does nothing, so a tap leaves the
                // current selection and scale as they are.
                if (isSliding) {
                    // A release over a target activates it, and a release away from every target
                    // reports a cancel instead.
                    if (lastSelectedView != null) {
                        triggerViewActivation(lastSelectedView);
                    } else {
                        selectionListener.onCancel();
                    }
                    resetAllViews();
                    isSliding = false;
                }
                return true;

            // The stream was taken away (a parent intercepted it): the slide ends with no target
            // activated, so the next press starts afresh.
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressRunnable);
                if (lastSelectedView != null && selectionListener != null) {
                    selectionListener.onViewUnselected(lastSelectedView);
                }
                resetAllViews();
                isSliding = false;
                return true;
        }
        // Other actions, such as a second pointer going down, are left unconsumed.
        return false;
    }

    /**
     * 判断是否超过滑动阈值
     * */
    private boolean isOverSlopThreshold(MotionEvent event) {
        float dx = Math.abs(event.getX() - downX);
        float dy = Math.abs(event.getY() - downY);
        // Either axis alone can cross the threshold, so the area tested is a square around the
        // down point, not a circle.
        return dx > touchSlop || dy > touchSlop;
    }

    /**
     * 启动滑动模式
     * */
    private void startSlidingMode() {
        isSliding = true;
        // Reached from a move past the slop or from the long-press timer, and the vibration marks
        // the switch in both cases.
        parentLayout.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }

    private int mHitTestStep;
    private int mStartX;
    private int mStartY;

    /**
     * Selected views grow to 150 % of their size over 150 ms.
     */
    private final float scale = 1.5f;

    /**
     * 坐标检测和视图切换
     * */
    private void checkViewUnderTouch(float rawX, float rawY) {
        // Targets are tested in the order they were added, and where hit boxes overlap the first
        // one that contains the point wins.
        boolean overTarget = false;
        // 遍历所有目标 View，判断触摸点是否在某个 View 的范围内
        for (View target : targetViews) {
            if (isPointInView(target, rawX, rawY)) {
                // 切换 View
                if (lastSelectedView != target) {
                    switchToNewView(target);
                }
                overTarget = true;
                break;
            }
        }
        if (!overTarget){
            // Away from all targets, the previous selection is shrunk and reported as unselected.
            if (lastSelectedView != null) {
                resetView(lastSelectedView);
                if (selectionListener != null){
                    selectionListener.onViewUnselected(lastSelectedView);
                    lastSelectedView = null;
                }
            }
        }
    }

    /**
     * 判断触摸点是否在 View 范围内
     */
    private boolean isPointInView(View view, float rawX, float rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location); // 获取 View 的屏幕位置

        // 扩展触摸范围（单位为像素）
        int padding = 16;

        // Example: an 80×80 view at screen (300, 500) gets a hit box from (284, 484) to (396,
        // 596), 16 px larger on each side.
        int left = location[0] - padding;
        int top = location[1] - padding;
        int right = left + view.getWidth() + 2 * padding;
        int bottom = top + view.getHeight() + 2 * padding;

        // Both sides are screen coordinates (getLocationOnScreen and getRawX/Y), so targets need
        // not share a parent with the touched view.
        return rawX >= left && rawX <= right && rawY >= top && rawY <= bottom;
    }
    /**
     * 切换到新的 View
     */
    private void switchToNewView(View newView) {
        // 恢复之前选中的 View
        if (lastSelectedView != null && lastSelectedView != newView) {
            resetView(lastSelectedView);
            if (selectionListener != null) {
                selectionListener.onViewUnselected(lastSelectedView); // 通知取消选中
            }
        }

        // 更新当前选中的 View
        lastSelectedView = newView;
        scaleView(newView);
        if (selectionListener != null) {
            selectionListener.onViewSelected(newView); // 通知选中新 View
        }
    }
    /**
     * 放大 View
     */
    private void scaleView(View view) {
        view.animate().scaleX(scale).scaleY(scale).setDuration(150).start();
    }
    /**
     * 恢复 View 原始大小
     */
    private void resetView(View view) {
        view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(150).start();
    }
    private void triggerViewActivation(View view) {
        if(selectionListener != null) {
            selectionListener.onViewActivated(view);
        }
    }

    private void resetAllViews() {
        for (View v : targetViews) {
            resetView(v);
        }
        lastSelectedView = null;
    }

    private void cancelCurrentAnimation() {
        if (scaleAnimator != null && scaleAnimator.isRunning()) {
            scaleAnimator.cancel();
        }
    }

    private float touchSlop;
    /**
     * Bound to the main looper so the long-press runnable runs on the same UI thread that delivers
     * the touches.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable longPressRunnable = this::startSlidingMode;


    private ValueAnimator scaleAnimator;

    public interface OnViewSelectedListener {
        void onViewSelected(View selectedView);
        void onViewActivated(View activatedView);

        void onCancel();

        void onViewUnselected(View lastSelectedView);
    }

    public void setOnViewSelectedListener(OnViewSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void addTargetView(View view) {
        // Duplicates are ignored, so each view is hit-tested and reset once per pass.
        if (!targetViews.contains(view)) {
            targetViews.add(view);
        }
    }

    public void setFirstView(View view){
        // Assigning it first makes switchToNewView skip its reset-and-unselect branch, so for this
        // view only the scale-up and onViewSelected run.
        lastSelectedView = view;
        switchToNewView(view);
    }

    public void removeTargetView(ImageView view) {
        targetViews.remove(view);
    }

    /**
     * The value is in dp and replaces the 10 dp default with its pixel equivalent.
     */
    public void setTouchSlop(float value) {
        this.touchSlop = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                value,
                parentLayout.getResources().getDisplayMetrics()
        );
    }

    public void cleanup() {
        // Removes the pending long-press runnable so it cannot fire after the listener is
        // discarded.
        handler.removeCallbacksAndMessages(null);
        cancelCurrentAnimation();
    }

    private void setActivated(View view) {
    }
}
