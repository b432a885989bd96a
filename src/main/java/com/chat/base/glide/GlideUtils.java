/*
 * Wraps Glide image loading for plain, rounded and avatar images, and opens the PictureSelector
 * gallery for picking photos. One shared instance comes from getInstance. Each load binds to the
 * given context, and picks reach the caller through ISelectBack as ChooseResult paths.
 */
package com.chat.base.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.signature.ObjectKey;
import com.chat.base.config.WKConstants;
import com.chat.base.utils.AndroidUtilities;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class GlideUtils {
    private GlideUtils() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so the class loader builds the
     * instance lazily and exactly once.
     */
    private static class GlideUtilsBinder {
        final static GlideUtils utils = new GlideUtils();
    }

    public static GlideUtils getInstance() {
        return GlideUtilsBinder.utils;
    }

    public void showImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public void showImg(Context context, String url, ImageView imageView, int radius) {
        // radius is in dp and is turned into pixels first; with a density of 3, a radius of 8
        // becomes a 24-pixel corner.
        Glide.with(context).load(url).transform(new RoundedCorners(AndroidUtilities.dp(radius))).into(imageView);
    }

    /**
     * A person's or a group's avatar; a new avatarCacheKey loads it afresh.
     */
    public void showAvatarImg(Context context, String channelID, byte channelType, String avatarCacheKey, ImageView imageView) {
        // The signature joins the cache key to the URL, so a changed avatarCacheKey misses the
        // cache and refetches, while the same key reuses the cached image. A null key is treated
        // as the same key as an empty one.
        Glide.with(context).load(WKConstants.getAvatarURL(channelID, channelType)).signature(new ObjectKey(avatarCacheKey == null ? "" : avatarCacheKey)).into(imageView);
    }

    public interface ISelectBack {
        void onBack(List<ChooseResult> paths);

        void onCancel();
    }

    public void chooseIMG(Activity activity, int maxCount, boolean isCamera, ChooseMimeType mimeType, boolean isGif, ISelectBack iSelectBack) {
        // A maxCount of 1 opens single-pick mode and any other count opens multi-pick capped at
        // that count, so 9 allows up to nine photos. isCamera adds a camera entry and isGif lets
        // GIFs be shown.
        PictureSelector.create(activity).openGallery(SelectMimeType.ofImage()).setImageEngine(new GlideEngine())
                .setSelectionMode(maxCount == 1 ? SelectModeConfig.SINGLE : SelectModeConfig.MULTIPLE).setMaxSelectNum(maxCount)
                .isDisplayCamera(isCamera).isGif(isGif).forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        List<ChooseResult> paths = new ArrayList<>();
                        // Paths keep the order the picker returned them in.
                        for (LocalMedia media : result) paths.add(new ChooseResult(media.getRealPath()));
                        iSelectBack.onBack(paths);
                    }

                    @Override
                    public void onCancel() {
                        iSelectBack.onCancel();
                    }
                });
    }

    public void showImgAsBitmap(Context context, String url, ImageView imageView) {
        // asBitmap decodes to a still bitmap, so an animated GIF shows only one frame.
        Glide.with(context).asBitmap().load(url).into(imageView);
    }
}
