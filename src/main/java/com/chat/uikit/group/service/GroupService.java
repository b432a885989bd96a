/*
 * Retrofit endpoints for one group, addressed by its number in the path. A PUT changes settings
 * from a JSON body, and a POST uploads the avatar as a raw request body.
 */
package com.chat.uikit.group.service;

import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface GroupService {
    @PUT("groups/{groupNo}/setting")
    Observable<JsonObject> updateGroupSetting(@Path("groupNo") String groupNo, @Body JsonObject body);

    @POST("groups/{groupNo}/avatar")
    Observable<JsonObject> uploadGroupAvatar(@Path("groupNo") String groupNo, @Body RequestBody image);
}
