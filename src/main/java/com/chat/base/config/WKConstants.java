package com.chat.base.config;

import android.os.Environment;

import com.xinbida.wukongim.entity.WKChannelType;

public class WKConstants {
    /**
     * The app's own folder for chat files (set by the file module at start); ends with "/".
     */
    public static String fileDir;
    /**
     * The app's own folder for voice clips (set by the uikit at start); ends with "/".
     */
    public static String voiceDir;
    /**
     * The public folder downloads go to where app folders aren't used (below API 29).
     */
    public static String chatDownloadFileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";

    /**
     * The last soft-keyboard height seen; no panel opens in its place yet.
     */
    public static void setKeyboardHeight(int height) {
    }

    public static String getAvatarURL(String channelId, byte channelType) {
        return channelType == WKChannelType.PERSONAL ? WKApiConfig.getAvatarUrl(channelId) : WKApiConfig.getGroupUrl(channelId);
    }
}
