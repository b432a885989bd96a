/*
 * Bars share the width equally, are scaled to the view's height and centred vertically.
 * setWaveform and setProgress store their value and invalidate, so the next draw shows it.
 */
package com.chat.uikit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.chat.base.ui.Theme;
import com.chat.base.utils.AndroidUtilities;

/**
 * A voice clip's levels as bars, one per level (0..255 each); the played part in the accent
 * colour.
 */
public class VoiceWaveformView extends View {
    private final Paint playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint restPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private byte[] waveform = new byte[0];
    private float progress;

    public VoiceWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playedPaint.setColor(Theme.colorAccount);
        restPaint.setColor(Color.parseColor("#C8C8C8"));
    }

    public void setWaveform(byte[] waveform) {
        // Null becomes an empty array, for which onDraw draws nothing.
        this.waveform = waveform == null ? new byte[0] : waveform;
        invalidate();
    }

    /**
     * progress: 0..1 of the clip played.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = waveform.length;
        if (count == 0) return;
        // Width 300 with 100 levels gives a 3 px slot. The bar is the slot less 1 dp of gap, but
        // never under 1 px.
        float step = (float) getWidth() / count;
        float barWidth = Math.max(1, step - AndroidUtilities.dp(1));
        int minHeight = AndroidUtilities.dp(2);
        for (int i = 0; i < count; i++) {
            // & 0xFF reads the signed byte as 0..255, so -1 becomes 255, full height. The 2 dp
            // minimum keeps silent parts visible.
            float barHeight = Math.max(minHeight, getHeight() * (waveform[i] & 0xFF) / 255f);
            float top = (getHeight() - barHeight) / 2;
            // Bar i counts as played when i < progress * count: progress 0.5 over 100 bars colours
            // bars 0 to 49.
            canvas.drawRect(i * step, top, i * step + barWidth, top + barHeight, i < progress * count ? playedPaint : restPaint);
        }
    }
}
