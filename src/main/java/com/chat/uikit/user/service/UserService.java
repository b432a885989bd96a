/*
 * Retrofit declarations: GET user/invite returns a VercodeEntity, and POST user/invite/reset, with
 * no body, returns a CommonResponse.
 */
package com.chat.uikit.user.service;

import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.enity.VercodeEntity;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UserService {
    @GET("user/invite")
    Observable<VercodeEntity> invite();

    @POST("user/invite/reset")
    Observable<CommonResponse> inviteAction();
}
