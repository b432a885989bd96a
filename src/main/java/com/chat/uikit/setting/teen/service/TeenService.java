/*
 * Retrofit declaration of a GET on the relative path teenager, returned as an RxJava Observable of
 * TeenRes.
 */
package com.chat.uikit.setting.teen.service;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;

public interface TeenService {
    @GET("teenager")
    Observable<TeenModel.TeenRes> getTeenViewedList();
}
