/*
 * A single instance holds at most one MediaPlayer and its key. playVoice stops the current clip
 * first, prepares the new one synchronously, then starts it and posts the progress loop on the
 * main looper. release cancels the loop and clears the player and key. Completion and stop read
 * the key before releasing, so listeners still get it. Listeners are called over a copy of the
 * list, so they may remove themselves during a callback.
 */
package com.chat.uikit.view;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.chat.base.utils.WKLogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays one voice clip at a time through MediaPlayer. The listeners hear, by the clip's key, its
 * progress (0..1) while it plays, its end, and its stop when another clip starts or it is stopped.
 */
public class WKPlayVoiceUtils {
    private static final long PROGRESS_INTERVAL = 50;
    private final List<IPlayListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private String playingKey;

    private WKPlayVoiceUtils() {
    }

    private static class PlayVoiceUtilsBinder {
        final static WKPlayVoiceUtils utils = new WKPlayVoiceUtils();
    }

    public static WKPlayVoiceUtils getInstance() {
        return PlayVoiceUtilsBinder.utils;
    }

    public interface IPlayListener {
        void onCompletion(String audioPath);

        void onProgress(String audioPath, float progress);

        void onStop(String audioPath);
    }

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The loop ends by itself once nothing plays; release also removes it.
            if (!isPlaying()) return;
            int duration = mediaPlayer.getDuration();
            // A duration of zero or less gives 0, and the ratio is capped at 1: 1500 ms of 3000 ms
            // gives 0.5.
            float progress = duration > 0 ? Math.min(1f, (float) mediaPlayer.getCurrentPosition() / duration) : 0;
            for (IPlayListener listener : new ArrayList<>(listeners)) listener.onProgress(playingKey, progress);
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public void setPlayListener(IPlayListener listener) {
        // Adding the same listener again is ignored, so it is never called twice.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(IPlayListener listener) {
        listeners.remove(listener);
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void playVoice(String localPath, String key) {
        stopPlay();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(localPath);
            player.prepare();
        } catch (IOException | RuntimeException e) {
            WKLogUtils.e("playVoice failed: " + e.getMessage());
            player.release();
            return;
        }
        player.setOnCompletionListener(mp -> {
            // Read before release sets the key to null.
            String completed = playingKey;
            release();
            for (IPlayListener listener : new ArrayList<>(listeners)) listener.onCompletion(completed);
        });
        // The fields are set only after prepare succeeds, so a failure leaves them null.
        mediaPlayer = player;
        playingKey = key;
        player.start();
        handler.post(progressTask);
    }

    public void stopPlay() {
        // Does nothing and notifies no one when nothing is playing.
        if (mediaPlayer == null) return;
        String stopped = playingKey;
        release();
        for (IPlayListener listener : new ArrayList<>(listeners)) listener.onStop(stopped);
    }

    private void release() {
        handler.removeCallbacks(progressTask);
        // Requires a non-null player; both callers guarantee it.
        mediaPlayer.release();
        mediaPlayer = null;
        playingKey = null;
    }
}
