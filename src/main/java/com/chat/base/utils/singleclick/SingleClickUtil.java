package com.chat.base.utils.singleclick;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listeners that drop a second click on the same view within half a second.
 */
public class SingleClickUtil {
    private static final long INTERVAL = 500;

    public static void onSingleClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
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
}
