package com.chat.base.glide;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.chat.base.config.WKApiConfig;
import com.chat.base.utils.WKLogUtils;
import com.xinbida.wukongim.entity.WKChannelType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GlideUtils {
    private final AtomicInteger requests = new AtomicInteger();

    private GlideUtils() {
    }

    private static class GlideUtilsBinder {
        final static GlideUtils utils = new GlideUtils();
    }

    public static GlideUtils getInstance() {
        return GlideUtilsBinder.utils;
    }

    public void showImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * A person's or a group's avatar; a new avatarCacheKey loads it afresh.
     */
    public void showAvatarImg(Context context, String channelID, byte channelType, String avatarCacheKey, ImageView imageView) {
        String url = channelType == WKChannelType.GROUP ? WKApiConfig.getGroupUrl(channelID) : WKApiConfig.getAvatarUrl(channelID);
        Glide.with(context).load(url).signature(new ObjectKey(avatarCacheKey == null ? "" : avatarCacheKey)).into(imageView);
    }

    public interface ISelectBack {
        void onBack(List<ChooseResult> paths);

        void onCancel();
    }

    /**
     * Opens the system's picker for the MIME type; at most maxSelectNum of the picked files are
     * copied into the app's cache and handed back by their paths. The system picker offers its
     * own camera and takes the files as they are, so showCamera and compress ask nothing of it.
     */
    public void chooseIMG(Activity activity, int maxSelectNum, boolean showCamera, ChooseMimeType mimeType, boolean compress, ISelectBack iSelectBack) {
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("wk_choose_img_" + requests.incrementAndGet(),
                new ActivityResultContracts.GetMultipleContents(), uris -> {
                    launcher[0].unregister();
                    if (uris == null || uris.isEmpty()) {
                        iSelectBack.onCancel();
                        return;
                    }
                    List<ChooseResult> list = new ArrayList<>();
                    for (Uri uri : uris.subList(0, Math.min(maxSelectNum, uris.size()))) {
                        String path = copyToCache(activity, uri);
                        if (path != null) list.add(new ChooseResult(path));
                    }
                    iSelectBack.onBack(list);
                });
        launcher[0].launch(mimeType.mimeType);
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = uri.getLastPathSegment();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
        } catch (RuntimeException ignored) {
            // a plain file uri has no provider to ask: its last segment is the name
        }
        File dir = new File(context.getCacheDir(), "choose");
        File file = new File(dir, System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null || (!dir.exists() && !dir.mkdirs())) return null;
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            WKLogUtils.e("copyToCache failed: " + e.getMessage());
            return null;
        }
    }
}
