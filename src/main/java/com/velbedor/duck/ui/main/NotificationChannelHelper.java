/*
 * Groups static Android helpers for notification channel creation and lookup, receiver
 * registration, starting foreground services from two activities, and one hardware buffer factory.
 * Each named channel is tied to a fixed ID string that its create, set and get methods each repeat
 * literally. Renaming an ID therefore means editing every method that uses it. The named channels
 * are built at IMPORTANCE_LOW, while createChannel builds a caller-chosen channel at
 * IMPORTANCE_HIGH.
 */
package com.velbedor.duck.ui.main;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.HardwareBuffer;
import android.os.Build;

import com.velbedor.duck.ui.tools.RecordActivity;

public abstract class NotificationChannelHelper {
    /**
     * Allocates a single-layer RGBA_8888 buffer of w by h pixels, passing the usage flags value
     * 819L as it stands.
     */
    public static HardwareBuffer createHardwareBuffer(int w, int h) {
        return HardwareBuffer.create(w, h, HardwareBuffer.RGBA_8888, 1, 819L);
    }

    /**
     * With a null receiver nothing is registered, and the call only returns the current sticky
     * broadcast matching filter, or null if there is none.
     */
    public static Intent registerReceiver(Context context, IntentFilter filter) {
        return context.registerReceiver(null, filter, Context.RECEIVER_EXPORTED);
    }

    /**
     * Registers a receiver of the app's own broadcasts. From Android 13 on it is not exported, so
     * other apps can't send it those actions (an app targeting 34 must say so on Android 14).
     */
    public static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * A service started this way has to call startForeground within the system's time limit, or
     * Android stops it with an error.
     */
    public static void startRttForegroundService(RttActivity self, Intent intent) {
        self.startForegroundService(intent);
    }

    /**
     * The service faces the same rule as in startRttForegroundService: it must call
     * startForeground soon after it starts.
     */
    public static void startRecordForegroundService(RecordActivity self, Intent intent) {
        self.startForegroundService(intent);
    }



    /**
     * Unlike the fixed channels below, this one uses IMPORTANCE_HIGH, which lets its notifications
     * make sound and appear as heads-up.
     */
    public static NotificationChannel createChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * The returned object takes effect only once it is passed to
     * NotificationManager.createNotificationChannel. Its ID must match the string in
     * setRttRecordingChannel and getRttRecordingChannel.
     */
    public static NotificationChannel createRttRecordingChannel() {
        return new NotificationChannel("rtt_recording",
                "实时录音", NotificationManager.IMPORTANCE_LOW);
    }

    public static void setRttRecordingChannel(Notification.Builder builder) {
        builder.setChannelId("rtt_recording");
    }

    /**
     * Returns null when no channel with this ID has been created yet.
     */
    public static NotificationChannel getRttRecordingChannel(NotificationManager nm) {
        return nm.getNotificationChannel("rtt_recording");
    }

    /**
     * Playback has only create and get helpers here, so builders must set the rtt_playback ID
     * through setChannelId.
     */
    public static NotificationChannel createRttPlaybackChannel() {
        return new NotificationChannel("rtt_playback",
                "音频播放", NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel getRttPlaybackChannel(NotificationManager nm) {
        return nm.getNotificationChannel("rtt_playback");
    }

    public static NotificationChannel createAiGenerationChannel() {
        return new NotificationChannel("ai_generation",
                "AI 生成", NotificationManager.IMPORTANCE_LOW);
    }

    public static void setAiGenerationChannel(Notification.Builder builder) {
        builder.setChannelId("ai_generation");
    }

    public static NotificationChannel getAiGenerationChannel(NotificationManager nm) {
        return nm.getNotificationChannel("ai_generation");
    }

    /**
     * This ID has no lookup helper, and setMediaProjectionChannel must repeat the same string.
     */
    public static NotificationChannel createMediaProjectionChannel() {
        return new NotificationChannel("media_projection_record",
                "MediaProjectionRecord", NotificationManager.IMPORTANCE_LOW);
    }

    public static void setMediaProjectionChannel(Notification.Builder builder) {
        builder.setChannelId("media_projection_record");
    }

    /**
     * From API 26 on, a notification whose channel ID has no created channel is not shown, so
     * channelId should name a channel that already exists.
     */
    public static void setChannelId(Notification.Builder builder, String channelId) {
        builder.setChannelId(channelId);
    }
}
