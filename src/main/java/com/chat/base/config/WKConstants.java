package com.chat.base.config;

import android.os.Environment;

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
    private static int keyboardHeight;

    /**
     * The last soft-keyboard height seen, for the panels that open in its place.
     */
    public static void setKeyboardHeight(int height) {
        keyboardHeight = height;
    }

    /**
     * Where a channel's avatar is served: a person's (channel type 1) under users/, others under groups/.
     */
    public static String getAvatarURL(String channelId, byte channelType) {
        return WKApiConfig.baseUrl + (channelType == 1 ? "users/" : "groups/") + channelId + "/avatar";
    }
}
