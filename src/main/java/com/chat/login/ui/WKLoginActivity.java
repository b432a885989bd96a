/*
 * Login screen: an empty phone or password sends nothing and shows nothing. A successful login
 * hands the returned user to the change_account_login endpoint, then closes the screen. The login
 * module registers that endpoint to save the account and start the IM SDK. A failure shows the
 * server message.
 */
package com.chat.login.ui;

import android.text.TextUtils;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.net.IRequestResultListener;
import com.chat.base.utils.singleclick.SingleClickUtil;
import com.chat.login.databinding.ActLoginLayoutBinding;
import com.chat.login.service.LoginModel;

public class WKLoginActivity extends WKBaseActivity<ActLoginLayoutBinding> {

    @Override
    protected ActLoginLayoutBinding getViewBinding() {
        return ActLoginLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initListener() {
        SingleClickUtil.onSingleClick(wkVBinding.loginBtn, view -> {
            String phone = wkVBinding.phoneEt.getText().toString();
            String pwd = wkVBinding.userPwdEdt.getText().toString();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
                return;
            }
            LoginModel.getInstance().login(phone, pwd, new IRequestResultListener<UserInfoEntity>() {
                @Override
                public void onSuccess(UserInfoEntity result) {
                    EndpointManager.getInstance().invoke("change_account_login", result);
                    finish();
                }

                @Override
                public void onFail(int code, String msg) {
                    showToast(msg);
                }
            });
        });
    }
}
