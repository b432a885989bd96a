/*
 * Plays the video at the "url" extra in a VideoView built in code, under the "title" extra. The
 * view has no title of its own, so the base wraps it in its title bar.
 */
package com.chat.base.act;

import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewbinding.ViewBinding;

import com.chat.base.base.WKBaseActivity;

public class WKPlayVideoActivity extends WKBaseActivity<ViewBinding> {
    private VideoView videoView;

    @Override
    protected ViewBinding getViewBinding() {
        videoView = new VideoView(this);
        return () -> videoView;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initData() {
        videoView.setVideoPath(getIntent().getStringExtra("url"));
        // Playback starts as soon as the screen opens.
        videoView.start();
    }
}
