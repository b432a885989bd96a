package com.chat.login.ui;

import android.text.TextUtils;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.net.IRequestResultListener;
import com.chat.base.utils.WKToastUtils;
import com.chat.base.utils.singleclick.SingleClickUtil;
import com.chat.login.databinding.ActLoginLayoutBinding;
import com.chat.login.service.LoginModel;
import com.xinbida.wukongim.WKIM;

/**
 * 手机号密码登录
 */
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
                    WKConfig.getInstance().saveUserInfo(result);
                    WKConfig.getInstance().addHistoryAccount(result);
                    WKIM.getInstance().init(result.uid);
                    finish();
                }

                @Override
                public void onFail(int code, String msg) {
                    WKToastUtils.getInstance().showToast(msg);
                }
            });
        });
    }
}
