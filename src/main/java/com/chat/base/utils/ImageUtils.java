/*
 * Image helpers sharing one OkHttp client: fetching a bitmap from a url on a fresh thread, drawing
 * a view into a bitmap, and saving a bitmap as a PNG in the app's pictures folder. Each download
 * result is posted back to the main thread. Saving runs on the caller's thread and calls back only
 * on success.
 */
package com.chat.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageUtils {
    private final OkHttpClient client = new OkHttpClient();

    private ImageUtils() {
    }

    private static class ImageUtilsBinder {
        final static ImageUtils utils = new ImageUtils();
    }

    public static ImageUtils getInstance() {
        return ImageUtilsBinder.utils;
    }

    public interface IDownload {
        void onResult(Bitmap bitmap);
    }

    public interface ISave {
        void onResult(String path);
    }

    /**
     * Fetches the image off the main thread; the bitmap (null when the download or decoding
     * failed) arrives on the main thread.
     */
    public void downloadImg(Context context, String url, IDownload iDownload) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    byte[] bytes = response.body().bytes();
                    // decodeByteArray returns null for bytes it cannot decode, so a reply that is
                    // not an image also yields null.
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
            } catch (IOException e) {
                WKLogUtils.e("downloadImg failed: " + e.getMessage());
            }
            // The lambda needs an effectively final variable, so the result is copied into one.
            Bitmap result = bitmap;
            main.post(() -> iDownload.onResult(result));
        }).start();
    }

    public Bitmap loadBitmapFromView(View view) {
        // createBitmap rejects a zero width or height, so a view not yet laid out yields a blank 1
        // by 1 bitmap instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public void saveBitmap(Context context, Bitmap bitmap, boolean notifyAlbum, ISave iSave) {
        // The app's own folder on external storage; it is null when that storage is unavailable.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".png");
        try {
            if (dir == null || (!dir.exists() && !dir.mkdirs())) throw new IOException("no pictures folder");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (IOException e) {
            WKLogUtils.e("saveBitmap failed: " + e.getMessage());
            // On failure iSave is never called, so the caller receives no result.
            return;
        }
        // The scan makes the file known to the media store so that galleries can list it.
        if (notifyAlbum) MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        iSave.onResult(file.getAbsolutePath());
    }
}
