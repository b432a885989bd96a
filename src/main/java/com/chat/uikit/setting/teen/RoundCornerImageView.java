/*
 * Clips an image view's drawing to a rounded rectangle covering the whole view. The clip path is
 * rebuilt from the stored bounds and radius whenever the size changes or setCornerRadius is
 * called, and onDraw applies it before the normal image drawing.
 */
package com.chat.uikit.setting.teen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundCornerImageView extends AppCompatImageView {
    /**
     * Corner radius in pixels, used as both the x and y radius of every corner; a value of 0 or
     * below turns clipping off in onDraw.
     */
    private float radius = 8;
    private Path path;
    private RectF rect;

    public RoundCornerImageView(Context context) {
        super(context);
        init();
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        path = new Path();
        rect = new RectF();
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The rectangle spans the full new size, so a 200×100 view with the default radius is
        // clipped to 200×100 with 8 px corners.
        rect.set(0, 0, w, h);
        resetPath();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    private void resetPath() {
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        path.close();
    }

    public void setCornerRadius(float radius) {
        this.radius = radius;
        resetPath();
        invalidate();
    }

    public float getCornerRadius() {
        return radius;
    }
}
