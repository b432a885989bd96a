/*
 * Retrofit description of the discover endpoint: the fastjson body is posted to discover, and the
 * reply is read as a Gson JsonObject.
 */
package com.chat.uikit.find.service;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FindService {
    @POST("discover")
    Observable<JsonObject> addDiscover(@Body JSONObject jsonObject);
}
