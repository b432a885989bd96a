package com.chat.base;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The base module's hold on the application context, set by the app at start.
 */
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
    }

    public Context getContext() {
        return mContext.get();
    }
}
