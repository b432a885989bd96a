package com.chat.base.endpoint.entity;

import android.app.Activity;
import android.view.View;

/**
 * What "play_video" is handed: the video to play, where from, and the message it belongs to.
 */
public class PlayVideoMenu {
    public Activity activity;
    public String title;
    public String playUrl;
    public String messageId;

    public PlayVideoMenu(Activity activity, View view, String title, String playUrl, String coverImg) {
        this.activity = activity;
        this.title = title;
        this.playUrl = playUrl;
    }
}
