/*
 * Retrofit endpoints for pins: a GET with channel_id and channel_type as query parameters returns
 * PinnedMsgs, and a POST with a JSON body clears all pins.
 */
package com.chat.uikit.message.pinned;

import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PinnedService {
    @GET("message/pinned")
    Observable<PinnedModel.PinnedMsgs> getPinnedMsgs(@Query("channel_id") String channelId, @Query("channel_type") byte channelType);

    @POST("message/pinned/clear")
    Observable<JsonObject> clearAll(@Body JsonObject body);
}
