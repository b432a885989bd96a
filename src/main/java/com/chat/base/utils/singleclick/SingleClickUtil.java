/*
 * Drops repeat clicks that come within 500 ms. It does this either through a wrapping listener
 * with its own timestamp, or through a static map keyed by view for calls made from existing
 * handlers.
 */
package com.chat.base.utils.singleclick;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class SingleClickUtil {
    private static final long INTERVAL = 500;
    /**
     * Weak keys let views that are no longer used drop out of the map.
     */
    private static final Map<View, Long> lastTriggers = new WeakHashMap<>();

    public static void onSingleClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            // Starting at -INTERVAL lets the first click through. Dropped clicks do not move the
            // timestamp, so taps at 1000, 1300 and 1600 ms run at 1000 and 1600.
            private long lastClick = -INTERVAL;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - lastClick < INTERVAL) return;
                lastClick = now;
                listener.onClick(v);
            }
        });
    }

    public static void determineTriggerSingleClick(View view, View.OnClickListener listener) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastTriggers.get(view);
        if (last != null && now - last < INTERVAL) return;
        lastTriggers.put(view, now);
        listener.onClick(view);
    }
}
