/*
 * Retrofit declarations under user/wallet: GET reads WalletInfo. Each POST sends its JSONObject as
 * the body: pay_pwd sets the password and pay_pwd/verify checks it. Both answer with a
 * CommonResponse.
 */
package com.chat.uikit.user.service;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.enity.WalletInfo;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface WalletService {
    @GET("user/wallet")
    Observable<WalletInfo> getWalletInfo();

    @POST("user/wallet/pay_pwd")
    Observable<CommonResponse> setPayPwd(@Body JSONObject jsonObject);

    @POST("user/wallet/pay_pwd/verify")
    Observable<CommonResponse> verifyPayPwd(@Body JSONObject jsonObject);
}
