package com.chat.uikit.user.service;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.net.ICommonListener;
import com.chat.base.net.IRequestResultListener;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.enity.WalletInfo;

import io.reactivex.rxjava3.core.Observable;

/**
 * The user's wallet and its pay password. Success comes as 200, failure as the server's code and
 * message.
 */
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
        request(createService(WalletService.class).getWalletInfo(), new IRequestResultListener<WalletInfo>() {
            @Override
            public void onSuccess(WalletInfo result) {
                listener.onResult(200, "", result);
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg, null);
            }
        });
    }

    /**
     * Sets the pay password; when one is kept, oldPayPwd must be it.
     */
    public void setPayPwd(String payPwd, String oldPayPwd, ICommonListener listener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pay_pwd", payPwd);
        jsonObject.put("old_pay_pwd", oldPayPwd);
        common(createService(WalletService.class).setPayPwd(jsonObject), listener);
    }

    public void verifyPayPwd(String payPwd, ICommonListener listener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pay_pwd", payPwd);
        common(createService(WalletService.class).verifyPayPwd(jsonObject), listener);
    }

    private void common(Observable<CommonResponse> observable, ICommonListener listener) {
        request(observable, new IRequestResultListener<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                listener.onResult(200, "");
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg);
            }
        });
    }

    /**
     * walletInfo is null unless code is 200.
     */
    public interface IWalletInfoListener {
        void onResult(int code, String msg, WalletInfo walletInfo);
    }
}
