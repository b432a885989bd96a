/*
 * Retrofit POST declarations for login and the two teen reset steps. Each fastjson body is passed
 * through as given, and each reply comes as an RxJava Observable.
 */
package com.chat.login.service;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.net.entity.CommonResponse;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginService {
    @POST("user/login")
    Observable<UserInfoEntity> login(@Body JSONObject jsonObject);

    @POST("user/sms/teen_reset")
    Observable<CommonResponse> teenResetSms(@Body JSONObject jsonObject);

    @POST("user/teen_reset/verify")
    Observable<CommonResponse> teenResetVerify(@Body JSONObject jsonObject);
}
