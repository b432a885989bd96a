/*
 * Retrofit GET of message/prohibit_words, read as the ProhibitResponse whose list sync loads.
 */
package com.chat.uikit.message;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;

public interface ProhibitWordService {
    @GET("message/prohibit_words")
    Observable<ProhibitResponse> getProhibitWords();
}
