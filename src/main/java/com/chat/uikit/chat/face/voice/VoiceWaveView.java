/*
 * Draws 20 rounded bars centred in the view, with heights in dp that updateVolume nudges toward
 * the current volume and reset returns to the minimum. setProgress switches between animation
 * mode, where every bar uses the paint's last colour, and progress mode, where bars before the
 * progress index are white and the rest are #52B4F1. Only onDraw reads the heights and colours;
 * the other methods change them and request a redraw.
 */
package com.chat.uikit.chat.face.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.chat.uikit.R;

import java.util.Arrays;
import java.util.Random;

/**
 * 自定义语音波形View
 * 支持按播放进度将矩形着色为白色或#52B4F1
 */
public class VoiceWaveView extends View {

    private Paint mPaint;
    private static final int RECT_COUNT = 20;          // 矩形数量
    private static final int RECT_WIDTH = 2;           // 矩形宽度
    private static final int RECT_SPACING = 4;         // 矩形间距
    private static final int MIN_RECT_HEIGHT = 8;      // 最小高度
    private static final int MAX_RECT_HEIGHT = 20;     // 最大高度
    /**
     * Bar heights in dp, converted with mDensity at draw time; reset sets all to 8.
     */
    private int[] mRectHeights;                         // 每个矩形的当前高度
    private Random mRandom = new Random();              // 随机数

    private int whiteColor;
    // 进度状态
    private boolean progressMode = false;  // 进度模式
    private int progress;                   // 当前进度值（-1为动画模式）

    private int progressColor;
    // 布局参数
    private float mDensity;                              // 屏幕密度

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        init();
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public VoiceWaveView(Context context) {
        this(context, null);
    }

    /**
     * 初始化
     */
    private void init() {
        mPaint = new Paint();
        mPaint.setColor(getContext().getColor(R.color.white));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);

        // 初始化矩形高度数组
        mRectHeights = new int[RECT_COUNT];
        whiteColor = Color.parseColor("#FFFFFF");
        progressColor = Color.parseColor("#52B4F1");
        reset();
    }

    /**
     * 绘制
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Row width from the first bar's left edge to the last bar's right edge: 20 bars of 2 + 4
        // dp less the trailing gap, 116 dp, or 232 px at density 2.
        float totalWidth = (RECT_WIDTH + RECT_SPACING) * RECT_COUNT * mDensity - RECT_SPACING * mDensity;
        float startX = (getWidth() - totalWidth) / 2;
        // Each bar is centred vertically on this line, half its height above and half below.
        float centerY = getHeight() / 2;

        // 绘制每个矩形
        for (int i = 0; i < RECT_COUNT; i++) {
            float left = startX + i * (RECT_WIDTH + RECT_SPACING) * mDensity;
            float top = centerY - dpToPx(mRectHeights[i]) / 2;
            float right = left + RECT_WIDTH * mDensity;
            float bottom = centerY + dpToPx(mRectHeights[i]) / 2;
            if (progressMode) {
                // With progress 10, bars 0..9 are white and 10..19 blue; progress 0 leaves every
                // bar blue.
                if (i < progress) {
                    mPaint.setColor(whiteColor);
                } else {
                    mPaint.setColor(progressColor);
                }
            }
            // Corner radius 2 is in pixels, not scaled by density.
            canvas.drawRoundRect(left, top, right, bottom, 2, 2, mPaint);
        }
    }

    /**
     * dp转px
     *
     * @param dp dp值
     * @return px值
     */
    private float dpToPx(float dp) {
        return dp * mDensity;
    }

    public void updateVolume(int currentVolume) {
        // Integer arithmetic: volume 50 gives 8 + 600 / 100 = 14 dp, and volumes 0..100 span 8..20
        // dp.
        int baseHeight = MIN_RECT_HEIGHT + (currentVolume * (MAX_RECT_HEIGHT - MIN_RECT_HEIGHT) / 100);
        // 随机更新3-5个矩形的高度
        int randomSteps = mRandom.nextInt(3) + 3;
        for (int i = 0; i < randomSteps; i++) {
            int position = mRandom.nextInt(RECT_COUNT);
            int currentHeight = mRectHeights[position];
            if (currentHeight < baseHeight) {
                mRectHeights[position] = baseHeight;
            } else {
                int newHeight = currentHeight - 3;
                mRectHeights[position] = Math.max(MIN_RECT_HEIGHT, newHeight);
            }
        }
        invalidate();
    }

    /**
     * 设置进度
     *
     * @param progress 进度值（-1为动画模式）
     */
    public void setProgress(int progress) {
        if (progress == -1) {
            progressMode = false;
            mPaint.setColor(whiteColor);
        } else {
            progressMode = true;
        }
        this.progress = progress;
        // postInvalidate, unlike the invalidate in updateVolume and reset, can be called off the
        // UI thread.
        postInvalidate();
    }

    public void reset() {
        Arrays.fill(mRectHeights, MIN_RECT_HEIGHT);
        invalidate();
        // progressMode is left unchanged.
        progress = 0;
    }

}
