package com.chat.base.net;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain requests to whole addresses, outside the app's server. Called off the main thread; the
 * callback comes on the calling thread.
 */
public class HttpUtils {
    private static final OkHttpClient client = new OkHttpClient();

    public interface HttpCallback<T> {
        void onSuccess(T data);

        void onFailure(Exception ex);
    }

    public static <T> void get(String url, Class<T> clazz, HttpCallback<T> callback) {
        T data;
        try (Response response = client.newCall(new Request.Builder().url(resolve(url)).build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + url);
            data = JSON.parseObject(response.body().string(), clazz);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(data);
    }

    /**
     * The setting "host.&lt;name&gt;" (a system property) points a named host at another address:
     * "https://name/path" is then asked of "&lt;address&gt;/path".
     */
    private static String resolve(String url) {
        HttpUrl httpUrl = HttpUrl.get(url);
        String address = System.getProperty("host." + httpUrl.host());
        if (address == null) return url;
        String query = httpUrl.encodedQuery() == null ? "" : "?" + httpUrl.encodedQuery();
        return address.replaceAll("/+$", "") + httpUrl.encodedPath() + query;
    }
}
