/*
 * Stand-in for FloatingX (com.petterp.floatingx), which is not served: the handle of one float.
 */
package com.petterp.floatingx.listener.control;

import android.view.View;

public interface IFxAppControl {
    void show();

    void hide();

    void cancel();

    View getView();
}
