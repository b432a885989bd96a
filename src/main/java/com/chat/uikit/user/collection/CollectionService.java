/*
 * Retrofit declarations: GET collections returns the list, DELETE collections/{unique_key} removes
 * one item, its key filling the path.
 */
package com.chat.uikit.user.collection;

import com.chat.base.net.entity.CommonResponse;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CollectionService {
    @GET("collections")
    Observable<List<CollectionEntity>> collections();

    @DELETE("collections/{unique_key}")
    Observable<CommonResponse> collectionsDel(@Path("unique_key") String uniqueKey);
}
