/*
 * Shared colours and ripple backgrounds for views, plus tinting an ImageView from a colour
 * resource.
 */
package com.chat.base.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

public class Theme {
    /**
     * Public and mutable, so any code may change the accent for later readers.
     */
    public static int colorAccount = Color.parseColor("#2F7CF6");

    public static void setPressedBackground(View view) {
        // A ripple with no content and no mask is unbounded, drawing past the view into its
        // parent.
        view.setBackground(new RippleDrawable(ColorStateList.valueOf(Color.parseColor("#33000000")), null, null));
    }

    public static int getPressedColor() {
        return Color.parseColor("#1A000000");
    }

    public static Drawable createSelectorDrawable(int color) {
        // The white content under the ripple both fills the background and bounds where the ripple
        // draws.
        return new RippleDrawable(ColorStateList.valueOf(color), null, new ColorDrawable(Color.WHITE));
    }

    public static void setColorFilter(Context context, ImageView imageView, int colorRes) {
        // SRC_IN keeps the image's shape and alpha but replaces its colour with the colour
        // resolved from colorRes.
        imageView.setColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_IN);
    }
}
