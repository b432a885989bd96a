/*
 * Text field for a short PIN: input is capped at four characters, the keyboard is numeric with
 * masked digits, and the action key shows Done.
 */
package com.chat.uikit.setting.teen;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

public class PinView extends AppCompatEditText {

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFilters replaces any filters set from XML attributes, so the four-character cap
        // always applies.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
    }
}
