/*
 * Runs the pay-password entry as a small state machine over type: verify, then set, then confirm,
 * then save. PassWordLayout's onFinished feeds each full entry to onPwd, which moves type and
 * calls showStep to change the prompt and clear the input. verifiedPwd stays empty unless
 * verification succeeded, and it goes to the server as the old password. On success the screen
 * invokes "refresh_wallet" and finishes.
 */
package com.chat.uikit.user.security;

import android.widget.TextView;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.views.password.PassWordLayout;
import com.chat.uikit.databinding.ActInputWalletPayPwdLayoutBinding;
import com.chat.uikit.user.WalletActivity;
import com.chat.uikit.user.service.WalletModel;

/**
 * The wallet's pay password. Type TYPE_PWD_SET asks for a new one twice and keeps it;
 * TYPE_PWD_VERIFY checks the kept one first, then asks for the new one the same way.
 */
public class WalletSettingPayPwdActivity extends WKBaseActivity<ActInputWalletPayPwdLayoutBinding> {
    /**
     * A third state local to this screen; its value must differ from WalletActivity's TYPE_PWD_SET
     * and TYPE_PWD_VERIFY.
     */
    private static final int TYPE_PWD_CONFIRM = 1; //确认钱包密码
    private int type;
    private String firstPwd;
    /**
     * Stays empty until verification passes. showStep picks its wording from that, and setPayPwd
     * sends it as the old password.
     */
    private String verifiedPwd = "";

    @Override
    protected ActInputWalletPayPwdLayoutBinding getViewBinding() {
        return ActInputWalletPayPwdLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(type == WalletActivity.TYPE_PWD_VERIFY ? "验证支付密码" : "设置支付密码");
    }

    @Override
    protected void initPresenter() {
        // Without the extra the screen starts straight at setting a password, with no
        // verification.
        type = getIntent().getIntExtra("type", WalletActivity.TYPE_PWD_SET);
    }

    @Override
    protected void initView() {
        showStep();
    }

    @Override
    protected void initListener() {
        wkVBinding.pwdView.setPwdChangeListener(new PassWordLayout.pwdChangeListener() {
            @Override
            public void onChange(String pwd) {
            }

            @Override
            public void onNull() {
            }

            @Override
            public void onFinished(String pwd) {
                onPwd(pwd);
            }
        });
    }

    private void onPwd(String pwd) {
        if (type == WalletActivity.TYPE_PWD_VERIFY) {
            // On failure the screen stays in the verify state with a cleared input, so the user
            // can try again.
            WalletModel.getInstance().verifyPayPwd(pwd, (code, msg) -> {
                if (code == 200) {
                    verifiedPwd = pwd;
                    // Once verified, the flow goes on as setting a new password.
                    type = WalletActivity.TYPE_PWD_SET;
                    showStep();
                } else {
                    showToast(msg);
                    wkVBinding.pwdView.clearPwd();
                }
            });
        } else if (type == WalletActivity.TYPE_PWD_SET) {
            firstPwd = pwd;
            type = TYPE_PWD_CONFIRM;
            showStep();
        } else if (!pwd.equals(firstPwd)) {
            showToast("两次密码不一致，请重新输入");
            type = WalletActivity.TYPE_PWD_SET;
            showStep();
        } else {
            // Both entries match, so they are saved, with verifiedPwd as the old password ("" when
            // nothing was verified).
            WalletModel.getInstance().setPayPwd(pwd, verifiedPwd, (code, msg) -> {
                if (code == 200) {
                    showToast("支付密码设置成功");
                    EndpointManager.getInstance().invoke("refresh_wallet", null);
                    finish();
                } else {
                    showToast(msg);
                    // A failed save restarts the new-password entry; verifiedPwd is kept, so no
                    // second verification is asked.
                    type = WalletActivity.TYPE_PWD_SET;
                    showStep();
                }
            });
        }
    }

    private void showStep() {
        if (type == WalletActivity.TYPE_PWD_VERIFY) wkVBinding.payPwdTv.setText("请输入支付密码");
        else if (type == TYPE_PWD_CONFIRM) wkVBinding.payPwdTv.setText("请再次输入支付密码");
        else wkVBinding.payPwdTv.setText(verifiedPwd.isEmpty() ? "请设置6位数字支付密码" : "请设置新的支付密码");
        // Clears the input so each step starts empty.
        wkVBinding.pwdView.clearPwd();
    }
}
