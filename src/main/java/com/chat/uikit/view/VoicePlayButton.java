/*
 * Image button showing a play or pause icon. While loading it shows no icon, only a ring arc drawn
 * clockwise from the top over progress percent of the circle. setPlay and setPause put
 * loadingProgress back to -1, which hides the ring.
 */
package com.chat.uikit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.chat.base.utils.AndroidUtilities;
import com.chat.uikit.R;

public class VoicePlayButton extends AppCompatImageView {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means not loading; onDraw draws no ring for any negative value.
     */
    private int loadingProgress = -1;

    public VoicePlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(AndroidUtilities.dp(2));
    }

    public void setProgressColor(int color) {
        ringPaint.setColor(color);
        invalidate();
    }

    public void setPlay() {
        loadingProgress = -1;
        setImageResource(R.mipmap.record_icon_play);
    }

    public void setPause() {
        loadingProgress = -1;
        setImageResource(R.mipmap.record_icon_pause);
    }

    /**
     * progress: 0..100 of the download.
     */
    public void enableLoading(int progress) {
        loadingProgress = progress;
        // The icon is cleared so only the ring shows.
        setImageDrawable(null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (loadingProgress < 0) return;
        // Inset by the stroke width so the stroke isn't clipped at the view's edges.
        float inset = ringPaint.getStrokeWidth();
        // Starts at -90°, the top. Progress 25 gives a sweep of 90°, reaching the right side.
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, 360f * loadingProgress / 100, false, ringPaint);
    }
}
