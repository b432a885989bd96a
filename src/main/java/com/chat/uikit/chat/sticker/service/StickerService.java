/*
 * Declares the Retrofit endpoints for sticker sets and custom stickers. Each returns an RxJava
 * Observable of the parsed body, and the paths are relative, so they resolve against the client's
 * base URL.
 */
package com.chat.uikit.chat.sticker.service;

import com.chat.uikit.chat.sticker.entity.Sticker;
import com.chat.uikit.chat.sticker.entity.StickerDetail;
import com.chat.uikit.chat.sticker.entity.StoreEntity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface StickerService {
    @GET("sticker/store")
    Observable<List<StoreEntity>> getStores();

    @GET("sticker/user/category")
    Observable<List<StoreEntity>> getCategoryList();

    @GET("sticker/detail")
    Observable<StickerDetail> getStickerDetail(@Query("category") String category);

    @POST("sticker/user/add")
    Observable<JsonObject> addByCategory(@Body JsonObject body);

    @POST("sticker/user/remove")
    Observable<JsonObject> removeByCategory(@Body JsonObject body);

    @GET("sticker/user/custom")
    Observable<ArrayList<Sticker>> getCustomStickers();

    /**
     * Unlike the other posts, the body here is a Sticker object, not a JsonObject.
     */
    @POST("sticker/user/custom/add")
    Observable<JsonObject> addCustomSticker(@Body Sticker sticker);

    @POST("sticker/user/custom/remove")
    Observable<JsonObject> removeCustomSticker(@Body JsonObject body);

    /**
     * Takes the same {"paths": [...]} body as removal.
     */
    @POST("sticker/user/custom/front")
    Observable<JsonObject> add2TopCustomSticker(@Body JsonObject body);
}
