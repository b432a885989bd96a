/*
 * Runs a four-digit guardian PIN screen for teen mode, set up by two intent extras: "from" picks
 * the purpose (0 enable, 1 disable, 2 usage limit exceeded) and "type" picks the step (0 enter a
 * new PIN, 1 confirm it, 2 verify a stored one). setupType wires the pin view so that both the
 * keyboard Done action and typing the fourth character run the same step logic. Step 0 hands its
 * entry to step 1 through prePwdInput. Results persist in shared preferences under the three keys
 * declared here. The two endpoint handlers registered in initListener are removed again in
 * onDestroy.
 */
package com.chat.uikit.setting.teen;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKConfig;
import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.base.endpoint.EndpointHandler;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.utils.ActManagerUtils;
import com.chat.base.utils.WKCommonUtils;
import com.chat.base.utils.WKLogUtils;
import com.chat.base.utils.WKToastUtils;
import com.chat.base.utils.singleclick.SingleClickUtil;
import com.chat.uikit.databinding.ActTeenPwdSetLayoutBinding;

public class TeenPwdSetActivity extends WKBaseActivity<ActTeenPwdSetLayoutBinding> {
    //0：开启青少年模式 1：关闭青少年模式 2：使用超过时长限制
    private int from = 0;

    /**
     * 青少年模式密码保存
     */
    public static final String teen_mode_pwd_save_key = "teen_mode_pwd_save_key";
    /**
     * 青少年模式状态
     * true：开启了青少年模式
     *
     */
    public static final String teen_mode_status_key = "teen_mode_status_key";
    /**
     * 青少年模式使用时间
     */
    public static final String teen_mode_time_key = "teen_mode_time_key";


    /**
     * Set by setTitle and read by setupFrom; it stays null until the base class calls setTitle.
     */
    TextView titleTv;
    @Override
    protected ActTeenPwdSetLayoutBinding getViewBinding() {
        return ActTeenPwdSetLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        this.titleTv = titleTv;
        // setupFrom reads from, which initPresenter fills in from the intent; if this runs first,
        // from is still 0 and the enable title is shown.
        setupFrom();
    }

    @Override
    protected void initPresenter() {
        Intent data = getIntent();
        // Missing extras default to 0, so a bare intent opens the enable flow at the new-PIN step.
        from = data.getIntExtra("from", 0);
        setupType(data.getIntExtra("type", 0));
    }

    @Override
    protected void initView() {
        //自动打开键盘
        wkVBinding.pinView.postDelayed(() -> {
            // 确保 EditText 获得焦点
            wkVBinding.pinView.requestFocus();
            // 获取 InputMethodManager 实例
            InputMethodManager imm = (InputMethodManager) wkVBinding.pinView.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService may return null, so the keyboard is requested only when a manager
            // exists; SHOW_IMPLICIT asks for the keyboard without forcing it, 200 ms after focus
            // is requested.
            if (imm != null) {
                // 显示软键盘
                imm.showSoftInput(wkVBinding.pinView, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    private void setupFrom() {
        // A from value outside 0 to 2 leaves the title text unchanged.
        switch (from) {
            case 0:
                titleTv.setText("开启青少年模式");
                break;
            case 1:
                titleTv.setText("关闭青少年模式");
                break;
            case 2:
                titleTv.setText("使用超过时长限制");
                break;
        }
    }

    /**
     * Holds the first entry from step 0 so that step 1 can compare against it; it is only kept in
     * memory, and only its digest is written to preferences after a match.
     */
    public String prePwdInput = "";

    /**
     * The single text listener attached for the current step, kept so that setupType can detach it
     * before attaching the next one.
     */
    TextWatcher watcher;

    private void setupType(int type) {
        // The text is cleared while the old watcher is still attached; that watcher sees an empty
        // string, which fails its length check, so no step fires.
        wkVBinding.pinView.setText("");
        if(watcher!=null) {
            // Detaching the previous watcher stops two steps from reacting to the same input; the
            // editor action listener needs no removal because setting a new one replaces it.
            wkVBinding.pinView.removeTextChangedListener(watcher);
        }
        switch (type) {
            case 0:
                //第一次输入密码
                wkVBinding.teenForgotPwdBtn.setVisibility(View.INVISIBLE);
                wkVBinding.tvTeenResetPwdInfo.setVisibility(View.INVISIBLE);
                wkVBinding.tvTeenPwdHint.setText("请输入四位监护密码");
                wkVBinding.pinView.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId== EditorInfo.IME_ACTION_DONE){
                        String code = wkVBinding.pinView.getText().toString();
                        // Only exactly four characters count as a finished entry; on Done with
                        // shorter input nothing happens, and the action is not consumed.
                        if (!TextUtils.isEmpty(code) && code.length() == 4) {
                            WKLogUtils.d("devlog ---- 输入完成");
                            prePwdInput = code.toString();
                            //输入完成
                            setupType(1);
                        }
                    }
                    // Returning false lets the default Done handling run even after the step has
                    // advanced.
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
                        // Reaching four characters completes the step without pressing Done; for
                        // example, typing 1, 2, 3, 4 stores "1234" in prePwdInput and switches to
                        // the confirm step, which clears the field.
                        if (!TextUtils.isEmpty(s) && s.length() == 4) {
                            WKLogUtils.d("devlog ---- 输入完成");
                            prePwdInput = s.toString();
                            //输入完成
                            setupType(1);
                        }
                    }
                };
                wkVBinding.pinView.addTextChangedListener(watcher);
                break;
            case 1:
                wkVBinding.teenForgotPwdBtn.setVisibility(View.INVISIBLE);
                wkVBinding.tvTeenResetPwdInfo.setVisibility(View.INVISIBLE);
                wkVBinding.tvTeenPwdHint.setText("请确认四位监护密码");
                wkVBinding.pinView.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId==EditorInfo.IME_ACTION_DONE){
                        String code = wkVBinding.pinView.getText().toString();
                        // On a match, the result of WKCommonUtils.digest over the PIN followed by
                        // the current uid is stored in place of the PIN itself, teen mode is
                        // switched on, and the screen closes.
                        if (!TextUtils.isEmpty(code) && code.length() == 4) {
                            WKLogUtils.d("devlog ---- 输入完成");
                            //两次密码检测 过
                            if (prePwdInput.equals(code.toString())) {
                                //密码检测成功 缓存密码
                                WKSharedPreferencesUtil.getInstance().putSP(teen_mode_pwd_save_key, WKCommonUtils.digest(prePwdInput + WKConfig.getInstance().getUid()));
                                //青少年模式开启
                                WKSharedPreferencesUtil.getInstance().putBoolean(teen_mode_status_key, true);
                                //完成当前界面
                                finish();
                            } else {
                                // On a mismatch the screen stays on the confirm step and
                                // prePwdInput still holds the first entry, so only the
                                // confirmation has to be retyped.
                                WKToastUtils.getInstance().showToast("两次密码不一致，请重新输入");
                                wkVBinding.pinView.setText("");
                            }
                        }
                        // In this step Done is consumed at any length, so the default Done
                        // handling never runs here.
                        return true;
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
                        // Same check as the Done path, so typing the fourth digit is enough to
                        // finish the confirmation.
                        if (!TextUtils.isEmpty(s) && s.length() == 4) {
                            WKLogUtils.d("devlog ---- 输入完成");
                            //两次密码检测 过
                            if (prePwdInput.equals(s.toString())) {
                                //密码检测成功 缓存密码
                                WKSharedPreferencesUtil.getInstance().putSP(teen_mode_pwd_save_key, WKCommonUtils.digest(prePwdInput + WKConfig.getInstance().getUid()));
                                //青少年模式开启
                                WKSharedPreferencesUtil.getInstance().putBoolean(teen_mode_status_key, true);
                                //完成当前界面
                                finish();
                            } else {
                                WKToastUtils.getInstance().showToast("两次密码不一致，请重新输入");
                                wkVBinding.pinView.setText("");
                            }

                        }
                    }
                };

                wkVBinding.pinView.addTextChangedListener(watcher);
                break;
            case 2:
                // The forgot and reset controls are shown only in the verify step.
                wkVBinding.teenForgotPwdBtn.setVisibility(View.VISIBLE);
                wkVBinding.tvTeenResetPwdInfo.setVisibility(View.VISIBLE);

                // When the screen was opened because the usage limit was exceeded, the hint says
                // that the PIN lifts the restriction.
                if (from==2) {
                    wkVBinding.tvTeenPwdHint.setText("请输入四位监护密码解除限制");
                }else{
                    wkVBinding.tvTeenPwdHint.setText("请输入四位监护密码");
                }
                wkVBinding.pinView.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId== EditorInfo.IME_ACTION_DONE){
                        String code = wkVBinding.pinView.getText().toString();
                        if (!TextUtils.isEmpty(code) && code.length() == 4) {
                            WKLogUtils.d("devlog ---- 输入完成");
                            //验证密码
                            String teenModePwdSP = WKSharedPreferencesUtil.getInstance().getSP(teen_mode_pwd_save_key);
                            // The entry is checked by recomputing the same digest of PIN plus
                            // current uid that the confirm step writes, and comparing it as a
                            // string with the stored value.
                            if (WKCommonUtils.digest(code.toString() + WKConfig.getInstance().getUid()).equals(teenModePwdSP)) {
                                //密码验证结果 成功
                                switch (from) {
                                    case 0:
                                        WKSharedPreferencesUtil.getInstance().putBoolean(teen_mode_status_key, true);

                                        Intent intent = new Intent(TeenPwdSetActivity.this, TeenViewedActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        WKLogUtils.d("关闭所有 页面 ，进入青少年模式");
                                        ActManagerUtils.getInstance().clearAllActivity();
                                        break;
                                    case 1:
                                        WKSharedPreferencesUtil.getInstance().putBoolean(teen_mode_status_key, false);
                                        //关闭所有页面并重启app
                                        ActManagerUtils.getInstance().clearAllActivity();
                                        WKLogUtils.d("关闭所有 页面 ，退出青少年模式");
                                        // On the Done path, disabling turns the flag off, clears
                                        // the tracked activities and invokes the restart_app
                                        // endpoint; on the typed-input path the same case invokes
                                        // main_show_home_view instead.
                                        EndpointManager.getInstance().invoke("restart_app", null);
                                        break;
                                    case 2:
                                        WKLogUtils.d(" 清理时间 ，进入青少年模式");
                                        // The usage time record becomes the current time in
                                        // milliseconds followed by "and0", for example
                                        // "1700000000000and0", and the screen then closes.
                                        WKSharedPreferencesUtil.getInstance().putSP(teen_mode_time_key, System.currentTimeMillis() + "and0");
                                        //finish 当前界面
                                        finish();
                                        break;
                                }
                            } else {
                                WKToastUtils.getInstance().showToast("监护密码错误！");
                                // A wrong PIN shows the error toast and clears the field, so the
                                // next four digits start a fresh check.
                                wkVBinding.pinView.setText("");
                            }
                            // Done is consumed only after a four-character attempt; any other Done
                            // falls through to return false.
                            return true;
                        }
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
                            WKLogUtils.d("devlog ---- 输入完成");
                            //验证密码
                            String teenModePwdSP = WKSharedPreferencesUtil.getInstance().getSP(teen_mode_pwd_save_key);
                            if (WKCommonUtils.digest(s.toString() + WKConfig.getInstance().getUid()).equals(teenModePwdSP)) {
                                //密码验证结果 成功
                                switch (from) {
                                    case 0:
                                        //进入青少年模式
                                        WKSharedPreferencesUtil.getInstance().putBoolean(teen_mode_status_key, true);

                                        Intent intent = new Intent(TeenPwdSetActivity.this, TeenViewedActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        WKLogUtils.d("关闭所有 页面 ，进入青少年模式");
                                        ActManagerUtils.getInstance().clearAllActivity();
                                        break;
                                    // Typing the fourth digit while disabling turns the flag off
                                    // and invokes main_show_home_view with 0, without clearing
                                    // activities or finishing this screen.
                                    case 1:
                                        //退出青少年模式
                                        WKSharedPreferencesUtil.getInstance().putBoolean(teen_mode_status_key, false);
                                        //需要重新显示主页，告知主页重新初始化
                                        EndpointManager.getInstance().invoke("main_show_home_view", 0);
                                        break;
                                    case 2:
                                        WKLogUtils.d(" 清理时间 ，进入青少年模式");
                                        WKSharedPreferencesUtil.getInstance().putSP(teen_mode_time_key, System.currentTimeMillis() + "and0");
                                        //finish 当前界面
                                        finish();
                                        break;
                                }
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

    /**
     * Registers two endpoint handlers by name so that other screens can call back into this one;
     * onDestroy removes them under the same names.
     */
    @Override
    protected void initListener() {
        //忘记密码
        EndpointManager.getInstance().setMethod("teen_reset_verify_passed", new EndpointHandler() {
            @Override
            public Object invoke(Object o) {
                //忘记密码验证通过 ，打开重置密码界面
                WKLogUtils.d("devlog 重置监管密码，验证通过！");
                // After the forgot-PIN check passes, the reset screen opens with type 0 and this
                // screen finishes, so going back does not land on the old verify step.
                Intent intent = new Intent(TeenPwdSetActivity.this, TeenPwdReSetActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                //关闭当前界面
                finish();
                return null;
            }
        });
        //重置密码成功
        EndpointManager.getInstance().setMethod("teen_reset_pwd_success", new EndpointHandler() {
            @Override
            public Object invoke(Object o) {
                //关闭当前界面
                finish();
                return null;
            }
        });
        SingleClickUtil.onSingleClick(wkVBinding.teenForgotPwdBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forgot button only invokes the teen_reset_pwd endpoint; this screen reacts
                // later, when teen_reset_verify_passed or teen_reset_pwd_success is invoked.
                EndpointManager.getInstance().invoke("teen_reset_pwd", null);
            }
        });
        // Unlike the forgot button, this link opens TeenPwdReSetActivity directly, with no type
        // extra, and leaves this screen open.
        SingleClickUtil.onSingleClick(wkVBinding.tvTeenResetPwdInfo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开重置密码界面
                startActivity(new Intent(TeenPwdSetActivity.this, TeenPwdReSetActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing both handlers means later invocations can no longer start activities from, or
        // finish, this destroyed screen.
        EndpointManager.getInstance().remove("teen_reset_verify_passed");
        EndpointManager.getInstance().remove("teen_reset_pwd_success");
    }
}
