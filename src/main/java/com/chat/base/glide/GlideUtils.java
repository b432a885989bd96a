package com.chat.base.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chat.base.utils.AndroidUtilities;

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

    /**
     * The image with its corners rounded by radius dp.
     */
    public void showImg(Context context, String url, ImageView imageView, int radius) {
        Glide.with(context).load(url).transform(new RoundedCorners(AndroidUtilities.dp(radius))).into(imageView);
    }
}
