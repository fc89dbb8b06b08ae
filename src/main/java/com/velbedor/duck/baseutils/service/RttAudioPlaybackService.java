/*
 * Keeps the app running as a foreground service with a low-priority ongoing notification while RTT
 * audio plays. Callers start it through startRttPlayback. onStartCommand makes sure the
 * notification channel exists, posts the notification and records in foregroundStarted whether
 * that worked, so onDestroy leaves foreground state only if it was entered. The service offers no
 * binding.
 */
package com.velbedor.duck.baseutils.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.velbedor.duck.ui.main.NotificationChannelHelper;
import com.velbedor.duck.R;

import logging.Logger;

/**
 * RTT 音频播放时以前台服务运行。
 */
public class RttAudioPlaybackService extends Service {

    public static final int STATE_IDLE = 0;
    /**
     * Set only after startForeground succeeds and cleared in onDestroy, where it guards
     * stopForeground.
     */
    public boolean foregroundStarted;

    public static void startRttPlayback(Context context) {
        // A null context is ignored without logging.
        if (context == null) return;
        Context app = context.getApplicationContext();
        Intent intent = new Intent(app, RttAudioPlaybackService.class);
        try {
            // On Android O and later a service started this way must call startForeground soon
            // after it starts, and onStartCommand does this.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                app.startForegroundService(intent);
            } else {
                app.startService(intent);
            }
        } catch (Exception e) {
            Logger.log(5, "##############",
                    android.support.v4.media.StringHelpers.appendMessage(e,
                            new StringBuilder("RttAudioPlaybackSvc start failed=")));
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onDestroy() {
        if (foregroundStarted) {
            try {
                // Passing true also removes the notification.
                stopForeground(true);
            } catch (Exception ignored) {
            }
            foregroundStarted = false;
        }
        Logger.log(5, "##############", "RttAudioPlaybackSvc onDestroy");
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.app.NotificationManager nm = (android.app.NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            // The channel is created only when the helper finds none, so repeated starts reuse it.
            if (nm != null && NotificationChannelHelper.getRttPlaybackChannel(nm) == null) {
                nm.createNotificationChannel(NotificationChannelHelper.createRttPlaybackChannel());
            }
        }
        try {
            Notification notification = new NotificationCompat.Builder(this, "rtt_playback")
                    .setSmallIcon(R.mipmap.logo)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("正在播放音频…")
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .build();
            // startForeground needs a nonzero id, and reusing the same id updates the one
            // notification.
            startForeground(10242, notification);
            foregroundStarted = true;
        } catch (Exception e) {
            Logger.log(5, "##############",
                    android.support.v4.media.StringHelpers.appendMessage(e,
                            new StringBuilder("RttAudioPlaybackSvc startForeground failed=")));
            // If foreground mode cannot be entered, the service stops itself instead of running
            // without the notification.
            try {
                stopSelf();
            } catch (Exception ignored) {
            }
        }
        // The system will not recreate the service after killing it, so a new startRttPlayback
        // call is needed.
        return START_NOT_STICKY;
    }
}
