/*
 * Teen password reset screen with two buttons. One requests an SMS code for the zone and phone,
 * read from the form at click time; the other verifies the typed code. A 200 from verification
 * invokes the teen_reset_verify_passed endpoint and closes the screen. Any other code shows the
 * server message, and the SMS request reports only failures.
 */
package com.chat.login.ui;

import android.widget.TextView;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.endpoint.EndpointManager;
import com.chat.login.R;
import com.chat.login.databinding.ActResetTeenPwdLayoutBinding;
import com.chat.login.service.LoginModel;

public class ResetTeenPwdActivity extends WKBaseActivity<ActResetTeenPwdLayoutBinding> {

    @Override
    protected ActResetTeenPwdLayoutBinding getViewBinding() {
        return ActResetTeenPwdLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.login_reset_teen_pwd_title);
    }

    @Override
    protected void initListener() {
        wkVBinding.resetPhoneGetCodeBtn.setOnClickListener(v -> LoginModel.getInstance().teenResetSms(zone(), phone(), (code, msg) -> {
            if (code != 200) showToast(msg);
        }));
        wkVBinding.sureBtn.setOnClickListener(v -> LoginModel.getInstance().teenResetVerify(zone(), phone(), wkVBinding.resetPhoneVerifyEdt.getText().toString(), (code, msg) -> {
            if (code == 200) {
                EndpointManager.getInstance().invoke("teen_reset_verify_passed", null);
                finish();
            } else {
                showToast(msg);
            }
        }));
    }

    private String zone() {
        return wkVBinding.codeTv.getText().toString();
    }

    private String phone() {
        return wkVBinding.resetPhoneEt.getText().toString();
    }
}
