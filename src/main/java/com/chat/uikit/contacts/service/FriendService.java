/*
 * Declares the PUT endpoint for one user's settings; the uid fills the {uid} path segment.
 */
package com.chat.uikit.contacts.service;

import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface FriendService {
    @PUT("users/{uid}/setting")
    Observable<JsonObject> updateUserSetting(@Path("uid") String uid, @Body JsonObject body);
}
