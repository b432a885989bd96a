/*
 * Key events fill a buffer of at most six digits. Every change goes through changed(), which
 * redraws the six child boxes from that buffer and then calls the listener. The view declares
 * itself a text editor to the input method and opens the keyboard when tapped. clearPwd empties
 * the buffer through the same path.
 */
package com.chat.base.views.password;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chat.base.R;
import com.chat.base.utils.AndroidUtilities;

/**
 * A six-digit password entry: one box per digit, a dot in each filled one. Digits come from the
 * number keyboard; the listener hears each change, the emptied entry and the full password.
 */
public class PassWordLayout extends LinearLayout {
    private static final int LENGTH = 6;
    private final StringBuilder password = new StringBuilder();
    private pwdChangeListener pwdChangeListener;

    public PassWordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // This lets requestFocus succeed on touch, so the keyboard can attach to this view.
        setFocusableInTouchMode(true);
        // changed() finds the boxes by child index 0 to 5, so they must stay the first six
        // children.
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setBackgroundResource(R.drawable.bg_pass_word_box);
            LayoutParams params = new LayoutParams(0, AndroidUtilities.dp(44), 1);
            params.setMargins(AndroidUtilities.dp(3), 0, AndroidUtilities.dp(3), 0);
            addView(box, params);
        }
        setOnClickListener(v -> {
            requestFocus();
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this, 0);
        });
    }

    public void setPwdChangeListener(pwdChangeListener pwdChangeListener) {
        this.pwdChangeListener = pwdChangeListener;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        // Not a full editor: committed text arrives as key events.
        return new BaseInputConnection(this, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            if (password.length() < LENGTH) {
                // keyCode minus KEYCODE_0 gives the digit, so KEYCODE_7 appends '7'. A seventh
                // digit is consumed but ignored.
                password.append((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
                changed();
            }
            return true;
        }
        // Delete on an empty entry is still consumed and changes nothing.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
                changed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void clearPwd() {
        // The listener hears onNull even when the entry was already empty.
        password.setLength(0);
        changed();
    }

    private void changed() {
        for (int i = 0; i < LENGTH; i++) {
            ((TextView) getChildAt(i)).setText(i < password.length() ? "●" : "");
        }
        // Without a listener, only the boxes are redrawn.
        if (pwdChangeListener == null) return;
        String pwd = password.toString();
        // An empty entry gets onNull instead of onChange.
        if (pwd.isEmpty()) pwdChangeListener.onNull();
        else pwdChangeListener.onChange(pwd);
        // Reaching six digits calls onFinished right after onChange, so 123456 gives onChange and
        // then onFinished with the same string.
        if (pwd.length() == LENGTH) pwdChangeListener.onFinished(pwd);
    }

    public interface pwdChangeListener {
        void onChange(String pwd);

        void onNull();

        void onFinished(String pwd);
    }
}
