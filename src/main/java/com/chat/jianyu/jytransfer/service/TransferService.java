/*
 * Declares the Retrofit endpoints for transfers, wallet and user lookup, each returning an RxJava
 * Observable that TransferModel subscribes to through its base request helper. POST calls take a
 * fastjson JSONObject as the request body, and GET calls pass their inputs as query or path
 * parameters.
 */
package com.chat.jianyu.jytransfer.service;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.jianyu.jytransfer.entity.WKTransferDetail;
import com.chat.jianyu.jytransfer.entity.WKUserInfo;
import com.chat.jianyu.jytransfer.entity.WKWalletInfo;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TransferService {
    @POST("user/transfer/refuse")
    Observable<CommonResponse> refuse(@Body JSONObject jsonMap);

    @POST("user/transfer")
    Observable<CommonResponse> sendTransfer(@Body JSONObject jsonMap);

    @GET("user/wallet")
    Observable<WKWalletInfo> getWalletInfo();

    @POST("user/transfer/receive")
    Observable<CommonResponse> openTransfer(@Body JSONObject jsonMap);

    @POST("user/transfer/remind")
    Observable<CommonResponse> reSendRemind(@Body JSONObject jsonMap);

    /**
     * Both values go into the query string; an int cannot be null, so transfer_message_type is
     * always present.
     */
    @GET("user/transfer")
    Observable<WKTransferDetail> transferDetail(@Query("transfer_id") String transferId,
                                             @Query("transfer_message_type") int transferMessageType);

    /**
     * uid is substituted into the path; if group_no is null, Retrofit omits that query parameter.
     */
    @GET("users/{uid}")
    Observable<WKUserInfo> getUserInfo(@Path("uid") String uid, @Query("group_no") String group_no);


}
