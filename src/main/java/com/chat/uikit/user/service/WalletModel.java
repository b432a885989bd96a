/*
 * Singleton front for the wallet endpoints. getWalletInfo reads the wallet. setPayPwd and
 * verifyPayPwd wrap their passwords in a fastjson JSONObject body. Every call goes through
 * request, whose listener gets the code and message.
 */
package com.chat.uikit.user.service;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.net.ICommonListener;
import com.chat.uikit.enity.WalletInfo;

public class WalletModel extends WKBaseModel {

    private WalletModel() {
    }

    private static class WalletModelBinder {
        final static WalletModel walletModel = new WalletModel();
    }

    public static WalletModel getInstance() {
        return WalletModelBinder.walletModel;
    }

    public void getWalletInfo(IWalletInfoListener listener) {
        request(createService(WalletService.class).getWalletInfo(), listener);
    }

    /**
     * Sets the pay password; when one is kept, oldPayPwd must be it.
     */
    public void setPayPwd(String payPwd, String oldPayPwd, ICommonListener listener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pay_pwd", payPwd);
        // old_pay_pwd is put on every call, even when empty, as it is when
        // WalletSettingPayPwdActivity skipped verification.
        jsonObject.put("old_pay_pwd", oldPayPwd);
        request(createService(WalletService.class).setPayPwd(jsonObject), listener);
    }

    public void verifyPayPwd(String payPwd, ICommonListener listener) {
        // Verification sends only pay_pwd.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pay_pwd", payPwd);
        request(createService(WalletService.class).verifyPayPwd(jsonObject), listener);
    }

    public interface IWalletInfoListener extends IResultListener<WalletInfo> {
    }
}
