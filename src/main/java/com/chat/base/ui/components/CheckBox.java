package com.chat.base.ui.components;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chat.base.utils.AndroidUtilities;

/**
 * The agreement check box of the login and account screens. As a round selection mark it draws
 * a circle behind its button: filled in the background colour while checked, ringed by a border.
 */
public class CheckBox extends AppCompatCheckBox {

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final GradientDrawable round = new GradientDrawable();
    private boolean drawBackground, hasBorder;
    private int borderColor, strokeWidth, backgroundColor;

    public void setResId(Context context, int drawableRes) {
        setButtonDrawable(drawableRes);
    }

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
        updateRound();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        updateRound();
    }

    public void setHasBorder(boolean hasBorder) {
        this.hasBorder = hasBorder;
        updateRound();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        updateRound();
    }

    public void setSize(int dp) {
        setMinimumWidth(AndroidUtilities.dp(dp));
        setMinimumHeight(AndroidUtilities.dp(dp));
    }

    /**
     * background fills the circle while checked; check tints the mark.
     */
    public void setColor(int background, int check) {
        backgroundColor = background;
        setButtonTintList(ColorStateList.valueOf(check));
        updateRound();
    }

    public void setChecked(boolean checked, boolean animated) {
        setChecked(checked);
        updateRound();
    }

    private void updateRound() {
        round.setShape(GradientDrawable.OVAL);
        round.setColor(drawBackground && isChecked() ? backgroundColor : Color.TRANSPARENT);
        round.setStroke(hasBorder ? strokeWidth : 0, borderColor);
        setBackground(round);
    }
}
