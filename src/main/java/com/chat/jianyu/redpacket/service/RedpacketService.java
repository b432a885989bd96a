/*
 * A Retrofit interface with two calls, each returning an RxJava Observable: a GET of
 * user/redpacket with the ID as query parameter red_pack_id, and a POST of user/redpacket/open
 * with a JSON body.
 */
package com.chat.jianyu.redpacket.service;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.jianyu.redpacket.entity.WKRedpacketDetail;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RedpacketService {
    @GET("user/redpacket")
    Observable<WKRedpacketDetail> redpacketDetail(@Query("red_pack_id") String redPackId);

    @POST("user/redpacket/open")
    Observable<CommonResponse> openRedpacket(@Body JSONObject jsonMap);
}
