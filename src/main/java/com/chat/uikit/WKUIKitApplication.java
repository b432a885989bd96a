package com.chat.uikit;

import android.content.Context;

import com.chat.base.msgitem.WKMsgItemViewManager;
import com.chat.uikit.chat.manager.WKIMUtils;
import com.chat.uikit.chat.provider.WKTextProvider;

public class WKUIKitApplication {

    private WKUIKitApplication() {

    }

    private static class UIKitApplicationBinder {
        final static WKUIKitApplication uikit = new WKUIKitApplication();
    }

    public static WKUIKitApplication getInstance() {
        return UIKitApplicationBinder.uikit;
    }

    public void init(Context context) {
        // Media messages go out once their files are uploaded; texts are drawn by the text row.
        WKIMUtils.getInstance().initIMListener();
        WKMsgItemViewManager.getInstance().addChatItemViewProvider(1, new WKTextProvider());
    }
}
