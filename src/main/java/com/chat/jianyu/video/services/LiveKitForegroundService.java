/*
 * Foreground service for a running call; it cannot be bound. On every start command it makes sure
 * its notification channel exists. It then enters the foreground with one ongoing, low-importance
 * notification.
 */
package com.chat.jianyu.video.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.chat.jianyu.video.R;

public class LiveKitForegroundService extends Service {
    private static final String CHANNEL_ID = "live_kit_call";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Channels exist only from Android O; creating one that already exists is a no-op, so
        // repeated starts add no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.video_ringing_channel), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.video_ringing_channel))
                .setSmallIcon(R.mipmap.icon_chat_toolbar_audio)
                .setOngoing(true)
                .build();
        // Reusing id 1 replaces the notification on later starts instead of adding another.
        startForeground(1, notification);
        // Once the service is killed, the system does not restart it on its own.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
