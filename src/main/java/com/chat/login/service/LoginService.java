package com.chat.login.service;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.entity.UserInfoEntity;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginService {
    @POST("user/login")
    Observable<UserInfoEntity> login(@Body JSONObject jsonObject);
}
