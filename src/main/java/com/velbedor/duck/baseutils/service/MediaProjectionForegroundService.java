/*
 * Runs a started foreground service that keeps a persistent notification up while media projection
 * is in use, so recording can go on in the background. onCreate registers the notification channel
 * on Android 8.0+, posts the notification under id 2015 and then raises the static isRunning flag.
 * onDestroy clears the flag and removes the notification.
 */
package com.velbedor.duck.baseutils.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import com.velbedor.duck.ui.main.NotificationChannelHelper;
import com.velbedor.duck.R;

public class MediaProjectionForegroundService extends Service {
    /**
     * Other code reads this flag without binding, hence volatile. It is true only from the end of
     * onCreate until onDestroy.
     */
    public static volatile boolean isRunning = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 将服务设置为粘性，以便在被系统杀死后重新启动
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        
        // 为Android 8.0+创建通知通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel channel = NotificationChannelHelper.createMediaProjectionChannel();
                notificationManager.createNotificationChannel(channel);
            }
        }
        
        // 创建一个持久性通知，这是系统强制要求的
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.logo)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在录制手机内部声音");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelHelper.setMediaProjectionChannel(builder);
        }

        Notification notification = builder.build();

        // Android 10及以上通过兼容方法启动前台服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10+ the foreground type must name media projection, or a projection
            // started under this service is refused.
            startForeground(2015, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        }
        else {
            startForeground(2015, notification);
        }
        // Set last, so the flag is raised only once startForeground has returned.
        isRunning = true;
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        super.onDestroy();
    }
}
