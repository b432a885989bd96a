/*
 * Uploads a file to a presigned URL with a PUT whose body is a ProgressRequestBody, so progress
 * goes to its listener as the bytes are written. One static OkHttpClient serves all uploads. The
 * outcome reaches OnResultListener as a success flag plus either the exception message or the HTTP
 * status.
 */
package com.chat.uikit.net;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MinioPresignedUploader {
    /**
     * Shared by all uploads, so connections and threads are pooled across calls.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public interface OnResultListener {
        void onResult(boolean success, String message);
    }

    /**
     * contentType null sends application/octet-stream. The result comes on OkHttp's thread.
     */
    public static void uploadFileWithProgress(String presignedUrl, File file, String contentType, ProgressRequestBody.ProgressListener progressListener, OnResultListener listener) {
        Request request = new Request.Builder().url(presignedUrl).put(new ProgressRequestBody(file, contentType, progressListener)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Network errors give false and the exception's message.
                listener.onResult(false, e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Closing releases the connection. The status code is already known, so it can
                // still be read: a 403 reply, for example, gives false with "HTTP 403".
                response.close();
                listener.onResult(response.isSuccessful(), "HTTP " + response.code());
            }
        });
    }
}
