/*
 * Retrofit endpoints that each return a path and token; the upload-token call sends the target
 * path and a type tag as query parameters.
 */
package com.chat.uikit.net;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CloudUploadService {
    @GET("/oss/sign/file")
    Observable<CloudUploadGetUrlRes> getIcloudFile(@Query("path") String path, @Query("size") String size);

    /**
     * JYCloudUploader passes "chat" or a caller-chosen source string as type.
     */
    @GET("oss/generate/fileUrl")
    Observable<CloudUploadGetUrlRes> getUploadFileToken(@Query("path") String path, @Query("type") String type);
}
