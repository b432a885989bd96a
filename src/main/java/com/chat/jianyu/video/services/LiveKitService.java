/*
 * Retrofit declarations of the call-room endpoints. Each one is a POST whose JSON body is
 * serialized as given and whose reply comes as an RxJava Observable. The paths are relative to the
 * base URL of the Retrofit instance that creates the service.
 */
package com.chat.jianyu.video.services;

import com.chat.base.net.entity.CommonResponse;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LiveKitService {
    @POST("rtc/room")
    Observable<CreateRoomRes> createRoom(@Body JsonObject body);

    @POST("rtc/room/accept")
    Observable<AcceptRes> accept(@Body JsonObject body);

    @POST("rtc/room/refuse")
    Observable<CommonResponse> refuse(@Body JsonObject body);

    @POST("rtc/room/cancel")
    Observable<CommonResponse> cancel(@Body JsonObject body);

    @POST("rtc/room/hangup")
    Observable<CommonResponse> hangUp(@Body JsonObject body);
}
