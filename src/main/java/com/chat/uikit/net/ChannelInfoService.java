/*
 * Retrofit GET of channels/{channelType}/{channelID}, read as a ChannelInfoEntity.
 */
package com.chat.uikit.net;

import com.chat.base.entity.ChannelInfoEntity;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ChannelInfoService {
    @GET("channels/{channelType}/{channelID}")
    Observable<ChannelInfoEntity> getChannelInfo(@Path("channelType") byte channelType, @Path("channelID") String channelID);
}
