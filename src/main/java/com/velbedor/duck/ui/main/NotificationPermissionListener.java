/*
 * Handles the buttons of the notification-permission dialog by position. Position 0 aborts the
 * recording start with a message, position 1 opens notification settings, and any other position
 * starts recording. Each branch then records the click through the tracking helper.
 */
package com.velbedor.duck.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import app.file.AppUtils;

public final class NotificationPermissionListener implements DialogInterface.OnClickListener {

    public final int position;
    public final RttActivity activity;

    public NotificationPermissionListener(RttActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (position == 0) {
            activity.onPlaybackEnded("未开启通知，无法开始实时录音", true);
            GravityEngineAutoTrackHelper.trackDialog(dialog, which);
        } else if (position == 1) {
            // Set before the settings screen is launched, and cleared below if no screen could be
            // opened.
            activity.awaitingExternal = true;
            Intent intent;
            // API 26 and later open the app's own notification page; older versions open the app
            // details page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            } else {
                intent = AppUtils.buildAppDetailsIntent(activity);
            }
            boolean opened = false;
            try {
                // If the first intent throws, the app details page is tried instead. If both
                // throw, the request is given up.
                activity.startActivityForResult(intent, 2028);
                opened = true;
            } catch (RuntimeException e) {
                try {
                    activity.startActivityForResult(AppUtils.buildAppDetailsIntent(activity), 2028);
                    opened = true;
                } catch (RuntimeException ignored) {
                    opened = false;
                }
            }
            if (!opened) {
                activity.awaitingExternal = false;
                activity.onPlaybackEnded("无法打开通知设置，请在系统设置中手动开启应用通知", true);
            }
            GravityEngineAutoTrackHelper.trackDialog(dialog, which);
        } else {
            activity.setRecording(true);
            GravityEngineAutoTrackHelper.trackDialog(dialog, which);
        }
    }
}
