/*
 * Base for network models. It builds Retrofit services against WKApiConfig.baseUrl that send the
 * stored token with each request, and runs an Observable on the io scheduler, delivering the
 * outcome on the main thread. Three request overloads share one path: two adapt it to callbacks
 * that report 200 on success, or the HTTP code (or -1) and a message on failure.
 */
package com.chat.base.base;

import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;
import com.chat.base.net.ICommonListener;
import com.chat.base.net.IRequestResultListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class WKBaseModel {

    protected <T> T createService(Class<T> service) {
        // getToken runs inside the interceptor for each request, so a token saved after the
        // service was built is still sent. Each call builds a new client.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().header("token", WKConfig.getInstance().getToken()).build())).build();
        // initBaseURL must have run, because Retrofit rejects an empty base URL. createSynchronous
        // runs the call on the subscribing thread, which subscribeOn moves to io.
        return new Retrofit.Builder().baseUrl(WKApiConfig.baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
                .build().create(service);
    }

    protected <T> void request(Observable<T> observable, IRequestResultListener<T> listener) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, e -> {
                    // An HTTP error status reports its code and the server's message, so 400 with
                    // {"msg":"bad"} gives onFail(400, "bad"). Any other failure, such as a lost
                    // connection, reports -1 with the exception's message.
                    if (e instanceof HttpException) {
                        HttpException http = (HttpException) e;
                        listener.onFail(http.code(), errorMsg(http));
                    } else listener.onFail(-1, String.valueOf(e.getMessage()));
                });
    }

    /**
     * For answers the caller doesn't read: 200 on success, else the server's code and message.
     */
    protected <T> void request(Observable<T> observable, ICommonListener listener) {
        request(observable, new IRequestResultListener<T>() {
            @Override
            public void onSuccess(T result) {
                listener.onResult(200, "");
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg);
            }
        });
    }

    /**
     * result is null unless code is 200.
     */
    public interface IResultListener<T> {
        void onResult(int code, String msg, T result);
    }

    protected <T> void request(Observable<T> observable, IResultListener<T> listener) {
        request(observable, new IRequestResultListener<T>() {
            @Override
            public void onSuccess(T result) {
                listener.onResult(200, "", result);
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg, null);
            }
        });
    }

    /**
     * The server answers an error with {"msg": "..."}.
     */
    private static String errorMsg(HttpException e) {
        // try-with-resources accepts a null body; a present body is read once and closed here.
        try (ResponseBody body = e.response() == null ? null : e.response().errorBody()) {
            JsonObject json = JsonParser.parseString(body == null ? "" : body.string()).getAsJsonObject();
            return json.has("msg") ? json.get("msg").getAsString() : e.message();
        } catch (Exception ignored) {
            // A missing, non-JSON or non-object body falls back to the HTTP status message.
            return e.message();
        }
    }
}
