package com.chat.base;

import android.content.Context;
import android.content.Intent;

import com.chat.base.act.WKPlayVideoActivity;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.PlayVideoMenu;

import java.lang.ref.WeakReference;

public class WKBaseApplication {
    private WeakReference<Context> mContext;
    /**
     * Cleared while a screen hands the user to another app (the image picker), so that leaving
     * the app then is not taken for going to the background.
     */
    public boolean disconnect = true;

    private WKBaseApplication() {
    }

    private static class BaseApplicationBinder {
        final static WKBaseApplication application = new WKBaseApplication();
    }

    public static WKBaseApplication getInstance() {
        return BaseApplicationBinder.application;
    }

    public void init(Context context) {
        mContext = new WeakReference<>(context.getApplicationContext());
        EndpointManager.getInstance().setMethod("play_video", object -> {
            PlayVideoMenu menu = (PlayVideoMenu) object;
            menu.activity.startActivity(new Intent(menu.activity, WKPlayVideoActivity.class).putExtra("url", menu.playUrl).putExtra("title", menu.title));
            return null;
        });
    }

    public Context getContext() {
        return mContext.get();
    }
}
