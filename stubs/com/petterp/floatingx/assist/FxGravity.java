/*
 * Stand-in for FloatingX (com.petterp.floatingx), which is not served: where a float sits.
 */
package com.petterp.floatingx.assist;

import android.view.Gravity;

public enum FxGravity {
    TOP_OR_CENTER(Gravity.TOP | Gravity.CENTER_HORIZONTAL),
    RIGHT_OR_TOP(Gravity.TOP | Gravity.END);

    public final int value;

    FxGravity(int value) {
        this.value = value;
    }
}
