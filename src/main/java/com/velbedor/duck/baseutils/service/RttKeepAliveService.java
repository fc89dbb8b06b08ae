/*
 * Keeps real-time transcription running in the background with three parts: a foreground
 * notification, a partial wake lock and a muted, looping MediaPlayer. onCreate sets up all three
 * in that order. onStartCommand only restarts playback when the player is missing or stopped.
 * onDestroy tears the three down in reverse, and the wakeLock and mediaPlayer fields hold the
 * state these methods share.
 */
package com.velbedor.duck.baseutils.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.annotation.Nullable;

import com.velbedor.duck.R;

/**
 * 实时转写后台保活：前台服务 + 唤醒锁 + 静音循环播放。
 */
public class RttKeepAliveService extends Service {

    private static final String CHANNEL_ID = "rtt_keep_alive";
    private static final int NOTIFY_ID = 2026;

    public PowerManager.WakeLock wakeLock;
    public MediaPlayer mediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from API 26 on. The channel must be registered before
        // the builder below refers to CHANNEL_ID, and low importance keeps the notification quiet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (nm != null) {
                NotificationChannel channel = new NotificationChannel(
                        CHANNEL_ID,
                        "RealTimeTranscription",
                        NotificationManager.IMPORTANCE_LOW
                );
                nm.createNotificationChannel(channel);
            }
        }

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(R.mipmap.icon_txt)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在实时转写");

        // Promoting the service to the foreground with this notification is what lets it keep
        // running while the app is in the background.
        startForeground(NOTIFY_ID, builder.build());

        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            if (pm != null) {
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "RttKeepAliveService:WakeLock");
                // The lock is not reference counted, so the single release in onDestroy frees it
                // even if acquire ran more than once.
                wakeLock.setReferenceCounted(false);
            }
        }
        if (wakeLock != null && !wakeLock.isHeld()) {
            // The lock is acquired with no timeout, so the CPU stays awake until onDestroy
            // releases it.
            wakeLock.acquire();
        }

        startSilentPlayback();
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception ignored) {
            }
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart is skipped while the looping player from onCreate is still running, so
        // repeated start requests do not recreate it.
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
            startSilentPlayback();
        }
        // START_STICKY asks the system to recreate the service after killing it.
        return START_STICKY;
    }

    public final void startSilentPlayback() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception ignored) {
            }
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.rtt_keep_alive_service_raw);
        // If the raw resource cannot be prepared, no playback runs, but the wake lock and
        // foreground state stay in place.
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setLooping(true);
        mediaPlayer.setVolume(0f, 0f);
        mediaPlayer.start();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }
}
