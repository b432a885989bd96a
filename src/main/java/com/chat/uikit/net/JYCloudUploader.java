/*
 * Uploads local files in two steps: a cloudUpload overload asks the server for an upload token for
 * a remote path, then upload hands that token and the file to MinioPresignedUploader. Progress and
 * the final result come back on background callbacks and are re-posted to the UI thread. There
 * they update WKProgressManager, keyed by the caller's tag, and then the caller's IUploadBack. The
 * single shared instance comes from getInstance.
 */
package com.chat.uikit.net;

import android.text.TextUtils;
import android.util.Log;

import com.chat.base.base.WKBaseModel;
import com.chat.base.net.IRequestResultListener;
import com.chat.base.net.ud.WKProgressManager;
import com.chat.base.utils.WKLogUtils;
import com.luck.picture.lib.thread.PictureThreadUtils;

import java.io.File;

public class JYCloudUploader extends WKBaseModel {

    private JYCloudUploader() {

    }

    /**
     * Holder idiom: the nested class is only initialised on the first getInstance call, and JVM
     * class initialisation ensures exactly one instance is built.
     */
    private static class UploadBinder {
        static final JYCloudUploader upload = new JYCloudUploader();

    }

    public static JYCloudUploader getInstance() {
        return UploadBinder.upload;
    }

    /**
     * remotePath is the server-returned path, echoed back on success. tag keys WKProgressManager
     * updates.
     */
    public void upload(String uploadFilePath, Object tag, String remotePath, String token, IUploadBack iUploadBack) {
        File file = new File(uploadFilePath);

        // Both outcomes run on the UI thread. On success the progress entry is closed before the
        // callback receives remotePath, not the local file path. On failure the callback fires
        // before the progress entry is marked failed.
        MinioPresignedUploader.OnResultListener resultListener = new MinioPresignedUploader.OnResultListener() {
            @Override
            public void onResult(boolean success, String message) {
                Log.d("upload", "结果:" + success + ", " + message);
                PictureThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            WKProgressManager.Companion.getInstance().onSuccess(tag, uploadFilePath);
                            WKLogUtils.d("tester  Manager().put  complete url:" + remotePath);
                            iUploadBack.onResult(remotePath, null);
                        } else {
                            WKLogUtils.d("tester  Manager().put  onError url:" + message);
                            iUploadBack.onError();
                            WKProgressManager.Companion.getInstance().onFail(tag, uploadFilePath);
                        }
                    }
                });

            }
        };
        // Each progress tick is posted separately to the UI thread, so progress updates and the
        // final result share one thread.
        MinioPresignedUploader.uploadFileWithProgress(token, file, null, new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                PictureThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The value passed on is the percentage times 100, so 50 percent is sent
                        // as 5000.
                        WKProgressManager.Companion.getInstance().seekProgress(tag, progress * 100);
                    }
                });
                Log.d("upload", "当前进度: " + progress + "%");
            }
        }, resultListener);
    }

    /**
     * Builds the remote path from the channel and the file name, then fetches a token before
     * uploading.
     */
    public void cloudUpload(String channelID, byte channelType, String uploadFilePath, Object tag, IUploadBack iUploadBack) {
        String fileName = "";
        File file = new File(uploadFilePath);
        try {
            fileName = file.getName();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A missing file name is reported through onResult with a null result and a message, not
        // through onError.
        if (TextUtils.isEmpty(fileName)) {
            iUploadBack.onResult(null, "获取文件失败!");
        } else {
            // The byte prints in decimal. For example, channelType 2, channelID "g1" and name
            // "a.jpg" give "/2/g1/a.jpg".
            String path = "/" + channelType + "/" + channelID + "/" + fileName;
            WKLogUtils.d("tester ---cloudUpload " + path);
            // The type sent with the token request is fixed to "chat".
            request(createService(CloudUploadService.class).getUploadFileToken(path, "chat"), new IRequestResultListener<CloudUploadGetUrlRes>() {
                @Override
                public void onSuccess(CloudUploadGetUrlRes result) {
                    // The server's path and token, not the locally built path, are what upload
                    // uses and echoes back.
                    upload(uploadFilePath, tag, result.path, result.token, iUploadBack);
                }

                @Override
                public void onFail(int code, String msg) {
                    // A failed token request is reported as onResult(null, msg). Only a failed
                    // file transfer reaches onError.
                    iUploadBack.onResult(null, msg);
                }
            });
        }

    }

    /**
     * The caller supplies the remote path and type, and that path also serves as the
     * WKProgressManager tag.
     */
    public void cloudUpload(String uploadFilePath, String path, String source, IUploadBack iUploadBack) {
        request(createService(CloudUploadService.class).getUploadFileToken(path, source), new IRequestResultListener<CloudUploadGetUrlRes>() {
            @Override
            public void onSuccess(CloudUploadGetUrlRes result) {
                upload(uploadFilePath, path, result.path, result.token, iUploadBack);
            }

            @Override
            public void onFail(int code, String msg) {
                iUploadBack.onResult(null, msg);
            }
        });
    }


    /**
     * A non-null result is the server path on success. A null result comes with a failure message
     * in extraInfo.
     */
    public interface IUploadBack {
        void onResult(String result, String extraInfo);

        void onError();
    }
}
