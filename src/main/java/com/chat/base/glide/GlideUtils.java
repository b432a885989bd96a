package com.chat.base.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {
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

    public void showImgAsBitmap(Context context, String url, ImageView imageView) {
        Glide.with(context).asBitmap().load(url).into(imageView);
    }
}
