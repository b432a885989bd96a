/*
 * Runs a guardian password reset as a small state machine on one PIN input: check the current
 * four-digit password, then enter a new one, then confirm it. setupType switches state by clearing
 * the input and swapping the hint, the editor-action listener and the text watcher. The watcher
 * reacts as soon as four characters are typed, while the editor action reacts to the keyboard's
 * done key, and both run the same check in each state. A matching confirmation stores a digest of
 * the password joined with the current uid and turns teen mode on before the screen closes.
 */
package com.chat.uikit.setting.teen;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKConfig;
import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.base.utils.WKCommonUtils;
import com.chat.base.utils.WKLogUtils;
import com.chat.base.utils.WKToastUtils;
import com.chat.uikit.databinding.ActTeenPwdResetLayoutBinding;

public class TeenPwdReSetActivity extends WKBaseActivity<ActTeenPwdResetLayoutBinding> {
    private String randomKey;
    TextView titleTv;
    TextWatcher watcher;
    /**
     * Holds the new password typed in state 0 until state 1 compares the confirmation with it; it
     * starts empty so equals never sees null.
     */
    public String prePwdInput = "";

    @Override
    protected ActTeenPwdResetLayoutBinding getViewBinding() {
        return ActTeenPwdResetLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {

        titleTv.setText("重置监护密码");
        this.titleTv = titleTv;
    }

    @Override
    protected void initPresenter() {
        // Starts in the state given by the type extra, defaulting to 2 so the current password is
        // asked for first when no extra is sent.
        int type = getIntent().getIntExtra("type", 2);
        setupType(type);
    }

    @Override
    protected void initView() {

        // Focus and the soft keyboard request are delayed 200 ms after initView; the null check
        // covers getSystemService returning no input method manager.
        wkVBinding.pinView.postDelayed(() -> {
            wkVBinding.pinView.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) wkVBinding.pinView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(wkVBinding.pinView, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    private void setupType(int type) {
        // 0: set a new password, 1: confirm the new password, 2: check the current password
        wkVBinding.pinView.setText("");
        // The input is cleared while the old watcher is still attached, so that watcher sees an
        // empty value and ignores it. Removing it afterwards keeps only one watcher active;
        // otherwise the previous state's check would keep running against the new state's input.
        if (watcher != null) {
            wkVBinding.pinView.removeTextChangedListener(watcher);
        }
        switch (type) {
            case 0:
                wkVBinding.tvTeenPwdHint.setText("请设置新的四位监护密码");
                // Done-key path: it moves on only with exactly four characters and returns true to
                // consume the action; anything else returns false and leaves the keyboard's
                // default handling.
                wkVBinding.pinView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            String txt = wkVBinding.pinView.getText().toString();
                            if (!TextUtils.isEmpty(txt) && txt.length() == 4) {
                                WKLogUtils.d("devuser ---- 输入完成");
                                prePwdInput = txt.toString();
                                setupType(1);
                                return true;
                            }
                            return false;
                        }
                        return false;
                    }
                });
                // Typing the fourth digit moves straight to state 1 without the done key;
                // setupType is called from inside afterTextChanged, so the next state's watcher is
                // attached during this callback.
                watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!TextUtils.isEmpty(s) && s.length() == 4) {
                            WKLogUtils.d("devuser ---- 输入完成");
                            prePwdInput = s.toString();
                            setupType(1);
                        }
                    }
                };
                wkVBinding.pinView.addTextChangedListener(watcher);
                break;
            case 1:
                wkVBinding.tvTeenPwdHint.setText("请确认新的四位监护密码");
                wkVBinding.pinView.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        String txt = wkVBinding.pinView.getText().toString();
                        if (!TextUtils.isEmpty(txt) && txt.length() == 4) {
                            WKLogUtils.d("devuser ---- 输入完成");
                            // Confirmation compares the input against prePwdInput from state 0:
                            // 1234 then 1234 saves, while 1234 then 1243 shows a toast and clears
                            // the input, staying in state 1 for another try.
                            if (prePwdInput.equals(txt.toString())) {
                                // The stored value is WKCommonUtils.digest of the password
                                // followed by the uid, so password 1234 with uid u1 digests
                                // "1234u1"; state 2 and TeenModeActivity read this same key.
                                WKSharedPreferencesUtil.getInstance().putSP("teen_mode_pwd_save_key", WKCommonUtils.digest(prePwdInput + WKConfig.getInstance().getUid()));
                                // Teen mode is switched on only after the password value is saved,
                                // and then the activity finishes.
                                WKSharedPreferencesUtil.getInstance().putBoolean("teen_mode_status_key", true);
                                finish();
                            } else {
                                WKToastUtils.getInstance().showToast("两次密码不一致，请重新输入");
                                wkVBinding.pinView.setText("");
                            }
                            return true;
                        }
                        return false;
                    }
                    return false;
                });
                watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!TextUtils.isEmpty(s) && s.length() == 4) {
                            WKLogUtils.d("devuser ---- 输入完成");
                            if (prePwdInput.equals(s.toString())) {
                                WKSharedPreferencesUtil.getInstance().putSP("teen_mode_pwd_save_key", WKCommonUtils.digest(prePwdInput + WKConfig.getInstance().getUid()));
                                WKSharedPreferencesUtil.getInstance().putBoolean("teen_mode_status_key", true);
                                finish();
                            } else {
                                WKToastUtils.getInstance().showToast("两次密码不一致，请重新输入");
                                // Clearing the input fires this watcher again with an empty value,
                                // which the length check ignores.
                                wkVBinding.pinView.setText("");
                            }
                        }
                    }
                };
                wkVBinding.pinView.addTextChangedListener(watcher);
                break;
            case 2:
                wkVBinding.tvTeenPwdHint.setText("请输入四位监护密码");
                wkVBinding.pinView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            String txt = wkVBinding.pinView.getText().toString();
                            if (!TextUtils.isEmpty(txt) && txt.length() == 4) {
                                WKLogUtils.d("devuser ---- 输入完成");
                                // State 2 checks the current password by digesting the input with
                                // the uid the same way and comparing the result with the stored
                                // value; if nothing is stored, equals gets null and the check
                                // fails.
                                String status = WKSharedPreferencesUtil.getInstance().getSP("teen_mode_pwd_save_key");
                                if (WKCommonUtils.digest(txt.toString() + WKConfig.getInstance().getUid()).equals(status)) {
                                    // A correct current password moves to state 0, where the new
                                    // password is entered.
                                    setupType(0);
                                } else {
                                    WKToastUtils.getInstance().showToast("监护密码错误！");
                                    wkVBinding.pinView.setText("");
                                }
                                return true;
                            }
                            return false;
                        }
                        return false;
                    }
                });
                watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Same check as the done-key branch, run on every edit once four
                        // characters are present.
                        String txt = wkVBinding.pinView.getText().toString();
                        if (!TextUtils.isEmpty(txt) && txt.length() == 4) {
                            WKLogUtils.d("devuser ---- 输入完成");
                            String status = WKSharedPreferencesUtil.getInstance().getSP("teen_mode_pwd_save_key");
                            if (WKCommonUtils.digest(txt.toString() + WKConfig.getInstance().getUid()).equals(status)) {
                                setupType(0);
                            } else {
                                WKToastUtils.getInstance().showToast("监护密码错误！");
                                wkVBinding.pinView.setText("");
                            }
                        }
                    }
                };
                wkVBinding.pinView.addTextChangedListener(watcher);
                break;
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
