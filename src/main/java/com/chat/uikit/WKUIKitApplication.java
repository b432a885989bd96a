package com.chat.uikit;

import android.content.Context;

import com.chat.base.msgitem.WKMsgItemViewManager;
import com.chat.uikit.chat.manager.WKIMUtils;
import com.chat.uikit.chat.provider.WKTextProvider;

import java.lang.ref.WeakReference;

public class WKUIKitApplication {
    private WeakReference<Context> mContext;

    private WKUIKitApplication() {

    }

    private static class UIKitApplicationBinder {
        final static WKUIKitApplication uikit = new WKUIKitApplication();
    }

    public static WKUIKitApplication getInstance() {
        return UIKitApplicationBinder.uikit;
    }

    public void init(Context context) {
        mContext = new WeakReference<>(context.getApplicationContext());
        // Media messages go out once their files are uploaded; texts are drawn by the text row.
        WKIMUtils.getInstance().initIMListener();
        WKMsgItemViewManager.getInstance().addChatItemViewProvider(1, new WKTextProvider());
    }

    public Context getContext() {
        return mContext.get();
    }
}
