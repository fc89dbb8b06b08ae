/*
 * Keeps the process in the foreground with an ongoing notification and a partial wake lock while
 * AI content is generated. Each start command reads optional text, tab and record extras and
 * builds a notification that opens RttSegmentDetailsActivity. The first command starts the
 * foreground state, and later ones, once isForeground is set, just update the same notification
 * id. onDestroy releases the wake lock and leaves the foreground, undoing what onStartCommand set
 * up.
 */
package com.velbedor.duck.baseutils.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import com.velbedor.duck.ui.home.RttSegmentDetailsActivity;
import com.velbedor.duck.ui.main.NotificationChannelHelper;
import com.velbedor.duck.R;
import logging.Logger;
import app.model.RecordInfo;

/**
 * AI 内容生成期间保持前台通知 + 部分唤醒锁的服务。
 */
public class RttAiGenerationService extends Service {

    /**
     * Used both as the notification id and as the PendingIntent request code, so each start
     * replaces the same notification and intent.
     */
    private static final int NOTIFICATION_ID = 10241;

    /**
     * Held without reference counting and with a timeout; null before acquisition or after it
     * failed.
     */
    public PowerManager.WakeLock wakeLock;
    /** 是否已调用 startForeground（用于 onDestroy 配对 stopForeground） */
    public boolean isForeground = false;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        String text = "";
        int defaultTab = -1;
        RecordInfo recordInfo = null;
        // A null intent keeps the defaults: default text, no tab and no record.
        if (intent != null) {
            text = intent.getStringExtra("extra_notification_text");
            defaultTab = intent.getIntExtra("extra_tab", -1);
            recordInfo = (RecordInfo) intent.getSerializableExtra("extra_record");
        }
        if (TextUtils.isEmpty(text)) {
            text = "正在生成AI内容…";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only when missing, so repeated start commands don't recreate
            // it.
            if (nm != null && NotificationChannelHelper.getAiGenerationChannel(nm) == null) {
                nm.createNotificationChannel(NotificationChannelHelper.createAiGenerationChannel());
            }
        }
        try {
            Notification notification = buildNotification(text, defaultTab, recordInfo);
            // Calling startForeground only once keeps isForeground in step with the single
            // stopForeground in onDestroy.
            if (isForeground) {
                // 已在前台：直接更新通知
                NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm != null) nm.notify(NOTIFICATION_ID, notification);
            } else {
                startForeground(NOTIFICATION_ID, notification);
                isForeground = true;
            }
            acquireWakeLock();
        } catch (Exception e) {
            Logger.log(5, "##############", "RttAiGenerationSvc startForeground failed=" + e);
            try { stopSelf(); } catch (Exception ignored) {}
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    public final Notification buildNotification(String contentText, int defaultTab, RecordInfo recordInfo) {
        Intent notifyIntent = new Intent(this, RttSegmentDetailsActivity.class);
        if (recordInfo != null) {
            notifyIntent.putExtra("record", recordInfo);
        }
        // Negative tabs, including the -1 default, add no extra.
        if (defaultTab >= 0) {
            notifyIntent.putExtra("default_tab", defaultTab);
        }
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, so the notification opens the latest record and tab; FLAG_IMMUTABLE is
        // added from API 23.
        PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, notifyIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                        : PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelHelper.setAiGenerationChannel(builder);
        }
        return builder.build();
    }

    public final void acquireWakeLock() {
        // Returns early while a lock is held, so repeated start commands don't create new locks; a
        // lock whose timeout ran out is replaced by a new one.
        if (wakeLock != null && wakeLock.isHeld()) {
            return;
        }
        try {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (pm == null) return;
            // 10 * 60 * 1000 = 600000 ms, ten minutes, after which the system releases the lock
            // even if onDestroy never runs.
            long timeoutMs = 10 * 60 * 1000L;
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "RttAiGenerationService:WakeLock");
            // Without reference counting, the single release in onDestroy is enough to free the
            // lock.
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire(timeoutMs);
        } catch (Exception e) {
            Logger.log(5, "##############", "RttAiGenerationSvc acquireWakeLock failed=" + e);
            wakeLock = null;
        }
    }

    @Override
    public final void onDestroy() {
        // Release errors are ignored so that the foreground state below is still cleared.
        if (wakeLock != null) {
            try {
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
            } catch (Exception ignored) {
            }
            wakeLock = null;
        }
        if (isForeground) {
            try { stopForeground(true); } catch (Exception ignored) {}
            isForeground = false;
        }
        Logger.log(5, "##############", "RttAiGenerationSvc onDestroy");
        super.onDestroy();
    }
}
