/*
 * Runs a foreground audio playback service that plays either through an AudioPlayerThread or
 * through a MediaPlayer, as chosen by playCurrent and stored in useAudioThread. onCreate posts the
 * notification and builds a looping keep-alive player. onStartCommand registers once with
 * MessageBus, and events on the "music" tag then start, stop, release or seek playback. The fields
 * position, playerThread, mediaPlayer and prepared are shared by the event handlers and the player
 * callbacks. When a track completes or the thread reports a reset, position returns to 0 and
 * playCurrent runs again; onDestroy restarts the service unless a "stop_play" event set
 * stopRequested.
 */
package com.velbedor.duck.baseutils.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import audioplayer.AudioPlayerThread;
import audioplayer.PlayerState;

import cn.belnoro.engine.TaskRunner;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.main.NotificationChannelHelper;

import app.ai.model.MediaSelectedEvent;
import app.player.PlayerEvent;

import bus.MessageBus;

import localmedia.FileMediaSource;

import app.file.FileUtils;

import app.handler.MessageDispatcher;

import logging.Logger;

import media.MediaSource;

import app.player.PlaybackListener;

import app.session.StoragePaths;

import app.util2.StringUtils;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import com.hwangjr.rxbus.thread.EventThread;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Only onPlaybackReset, onCompletion, onError and onPrepared have bodies among the callbacks; the
 * other listener methods are empty.
 */
public class PlayerService extends Service implements PlaybackListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {


    public NotificationManager notificationManager;



    /**
     * The same id creates the channel in onCreate and tags the notification in defaultNofity, so
     * both must match for the notification to appear on API 26 and above.
     */
    public final String channelId = "serviceid";

    public final String channelName = "servicename";

    /**
     * Set true by "activity_destroy" and false by "play_music_pcm".
     */
    public boolean activityDestroyed;
    /**
     * Start offset handed to setStartPosition or MediaPlayer.seekTo, which reads it as
     * milliseconds; reset to 0 on completion or reset, so the next playCurrent starts at the
     * beginning.
     */
    public int position ;
    public Context appContext;
    public MediaPlayer mediaPlayer;
    /**
     * True only from onPrepared until release; releasePlayback frees the MediaPlayer only while
     * this is set.
     */
    public boolean prepared;
    /**
     * Volatile guard so repeated onStartCommand calls register with the bus once, and onDestroy
     * unregisters once.
     */
    public volatile boolean registered = false;
    /**
     * Stays false unless a "stop_play" event arrives; while false, onDestroy starts the service
     * again.
     */
    public boolean stopRequested = false;
    //是否使用AudioThread播放器
    public boolean useAudioThread = true;

    /**
     * Created during construction, so the Handler uses that thread's Looper; its queue is cleared
     * on stop, activity destroy, release and destroy.
     */
    public final Handler messageHandler = new Handler(new MessageDispatcher(3, this));

    public MediaPlayer keepAlivePlayer;

    /**
     * Null until playCurrent or a seek event creates it; this service is set as its listener
     * whenever it is created here.
     */
    public AudioPlayerThread playerThread;


    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; any bind request reaches this throw.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        int sdkInt = Build.VERSION.SDK_INT;
        // Notification channels exist from API 26, and the channel must be created before
        // defaultNofity posts a notification on it.
        if (sdkInt >= 26) {
            //8.0适配
            NotificationChannel channel = NotificationChannelHelper.createChannel(
                    channelId,
                    channelName
            );
            notificationManager.createNotificationChannel(channel);
        }
        // The service runs in the foreground with its notification from creation onward.
        defaultNofity();
        // 创建保持唤醒的MediaPlayer
        keepAlivePlayer = MediaPlayer.create(getApplicationContext(), R.raw.rtt_keep_alive_service_raw);
        keepAlivePlayer.setLooping(true); // 循环播放
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand can run many times for one instance, so the flag keeps a single bus
        // registration.
        if (!registered) {
            MessageBus.getInstance().register(this);
            registered = true;
        }
        // Every start command launches a fresh thread, so repeated starts run this task again.
        new Thread(new TaskRunner(13, this)).start();
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public final void onDestroy() {
        stopForeground(true);

        stopSelf();
        // 停止后台播放
        if (keepAlivePlayer != null) {
            Logger.log(2,"ZTY","关闭后台播放音乐");
            keepAlivePlayer.stop();
        }
        // Frees only the player of the path currently chosen by useAudioThread.
        releasePlayback();
        // 删除消息
        messageHandler.removeCallbacksAndMessages(null);
        //重新启动本service
        if(!stopRequested){
            startService(new Intent(getApplicationContext(), PlayerService.class));
        }

        if(registered ){
            MessageBus.getInstance().unregister(this);
            registered = false;

        }
        super.onDestroy();
    }


    @Override
    public final void onStatusChanged(String s, String status) {

    }

    /**
     * 播放结束
     */
    @Override
    public final void onCompletion(MediaPlayer mp) {

        // Releases the finished MediaPlayer so that playCurrent starts from a fresh state.
        if (mediaPlayer != null) {
            prepared = false;
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        boolean destroyed = activityDestroyed;
        position = 0;
        // With position set to 0, the track that ended starts again from its beginning.
        playCurrent();
    }


    /**
     * 播放错误
     */
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, and the player is released here.
        if (mediaPlayer != null) {
            prepared = false;
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion
        // and the failing source is not started again.
        return true;
    }

    @Subscribe(tags = @Tag("refresh"), thread = EventThread.MAIN_THREAD)
    public void onMusicEvent(MediaSelectedEvent t) {
        // Actions other than "stop_play" are ignored.
        switch (t.action) {
            case "stop_play":

                // Only records the request; the service keeps running and the flag matters once
                // onDestroy runs.
                stopRequested = true;

                break;
        }
    }


    @Subscribe(tags = @Tag("music"), thread = EventThread.MAIN_THREAD)
    public void onPlayEvent(PlayerEvent t) {
        switch (t.action) {
            case "play_music_pcm":
                // The event supplies the start offset, and playCurrent decides which player to
                // use.
                position = t.position;
                activityDestroyed = false;
                playCurrent();
                break;
            case "stop_music_pcm":
                // Does nothing when no player thread exists, including while the MediaPlayer path
                // is active.
                if(playerThread != null){
//                    通知播放列表切换播放状态
                    MessageBus.getInstance().post(new PlayerEvent("reset_music"), "music");
                    messageHandler.removeCallbacksAndMessages(null);
                    // 停止播放线程并释放音频资源
                    AudioPlayerThread stoppingThread = playerThread;
                    // Tears the thread down field by field; the inner try still clears audioTrack
                    // when AudioTrack.stop throws, such as IllegalStateException on an
                    // uninitialized track.
                    try {
                        stoppingThread.stopRequested = true;
                        Thread playThread = stoppingThread.playThread;
                        if (playThread != null) {
                            playThread.interrupt();
                            stoppingThread.playThread = null;
                        }
                        AudioTrack track = stoppingThread.audioTrack;
                        if (track != null) {
                            try {
                                track.stop();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            stoppingThread.audioTrack = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MediaSource oldSource = stoppingThread.source;
                    if (oldSource != null) {
                        try {
                            // Assumes the source is a FileMediaSource; only IOException from
                            // closing the file is caught here.
                            FileMediaSource fileSource = (FileMediaSource) oldSource;
                            RandomAccessFile randomAccessFile = fileSource.file;
                            if (randomAccessFile != null) {
                                randomAccessFile.close();
                                fileSource.file = null;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        stoppingThread.source = null;
                    }
                    // Leaves the thread in READY with no source or track before the reference is
                    // dropped.
                    stoppingThread.state = PlayerState.READY;
                    // The listener is normally this service, whose onPlaybackReset would start
                    // playCurrent again, so only another listener is told of the reset.
                    PlaybackListener listener = stoppingThread.listener;
                    if (listener != null && listener != this) {
                        listener.onPlaybackReset();
                    }
                    // The next play or seek creates a new AudioPlayerThread.
                    playerThread = null;
                }
                break;
            case "pause_music_pcm":
                // Pause releases the player entirely and keeps position, so a later play event
                // supplies its own offset.
                releasePlayback();
                break;
            case "lrc_click":
                // On the thread path the offset is moved back 200 before starting, so a click at
                // 5000 starts at 4800 and 100 becomes -100; the MediaPlayer branch seeks to the
                // unadjusted value.
                position = t.position;
                if (useAudioThread) {
                    if (playerThread == null) {
                        // 创建新的播放线程
                        playerThread = new AudioPlayerThread();
                        playerThread.listener = this;
                    }
                    // stopPlayback is called even on a thread created just above.
                    playerThread.stopPlayback();
                    try {
                        position -= 200;
                        FileMediaSource source = new FileMediaSource(null);
                        source.setStartPosition(position);
                        playerThread.startPlayback(source);

                    } catch (Exception e) {
                        // 处理播放错误
                        e.printStackTrace();
                        // Returning here has the same effect as the break below.
                        return;
                    }

                } else {
                    // 使用 MediaPlayer 播放
                    if (mediaPlayer != null) {
                        // An existing MediaPlayer seeks in place; otherwise prepareMediaPlayer
                        // runs, and onPrepared seeks to position if it is positive.
                        mediaPlayer.seekTo(position);
                    } else {
                        prepareMediaPlayer();
                    }
                }
                break;
            case "activity_destroy":
                activityDestroyed = true;
                // Only pending handler messages are dropped; playback itself continues.
                messageHandler.removeCallbacksAndMessages(null);
                break;
            case "stop_tracking_touch":

                // Same as "lrc_click" without the 200 offset, and stopPlayback runs only when a
                // thread already exists.
                position = t.position;
                if (useAudioThread) {
                    // 如果已有播放线程，停止当前播放
                    if (playerThread != null) {
                        playerThread.stopPlayback();
                    } else {
                        // 创建新的播放线程
                        playerThread = new AudioPlayerThread();
                        playerThread.listener = this;
                    }

                    try {
                        FileMediaSource source = new FileMediaSource(null);
                        source.setStartPosition(position);
                        playerThread.startPlayback(source);
                    } catch (Exception e) {
                        // 处理播放错误
                        e.printStackTrace();
                        return;
                    }

                } else {
                    // 使用 MediaPlayer 播放
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(position);
                    } else {
                        prepareMediaPlayer();
                    }
                }
                break;
        }
    }

    /**
     * Builds the service notification and moves the service to the foreground with it.
     */
    private void defaultNofity() {
        // 创建通知
        Notification.Builder notificationBuilder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher2)
                .setContentTitle("文字转语音")
                .setContentText("正在运行中");
        // On API 26 and above the builder gets the channel id created in onCreate.
        if (Build.VERSION.SDK_INT >= 26){
            NotificationChannelHelper.setChannelId(notificationBuilder,channelId);
        }

// 构建通知
        Notification notification = notificationBuilder.build();
// 启动前台服务，并显示通知
        startForeground(1, notification);
    }

    @Override
    public final void onPlaybackReady() {


    }

    @Override
    public final void onPlaybackStarted() {

    }

    @Override
    public final void onPlaybackStopped() {

    }

    @Override
    public final void onPlaybackReset() {

        // 播放切换
        boolean destroyed = activityDestroyed;
        position = 0;
        playCurrent();

    }

    public final void onPlaybackStopped2() {

    }

    @Override
    public final void onProgressChanged(int currentPosition, int totalDuration) {

    }

    @Override
    public final void onPlaybackError() {


    }
    public final void playCurrent() {
        boolean empty = StringUtils.isEmpty(null);
        if (!empty) {
            // 使用 AudioThread 播放
            useAudioThread = true;
            // On the thread path any MediaPlayer is released first, so the two players are not
            // kept together.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (playerThread == null) {
                // 创建新的播放线程
                playerThread = new AudioPlayerThread();
                playerThread.listener = this;
            }
            // Acts as a toggle: a PLAYING thread is stopped, and any other state starts playback
            // at position.
            if (playerThread.state == PlayerState.PLAYING) {
                playerThread.stopPlayback();
            } else {
                if (!StringUtils.isEmpty(null) && FileUtils.isFile2(null)) {
                    new File((String) null).exists();
                }

                // Posted on "refresh" before starting; onMusicEvent has no case for "loop_status".
                MessageBus.getInstance().post(new MediaSelectedEvent("loop_status"), "refresh");

                // 开始播放
                try {
                    FileMediaSource source = new FileMediaSource(null);
                    source.setStartPosition(position);
                    playerThread.startPlayback(source);
                } catch (Exception e) {
                    // Failures show a long toast instead of propagating, and playerThread is kept
                    // for the next call.
                    Toast.makeText(appContext, "播放错误", Toast.LENGTH_LONG).show();
                }
            }
        } else if (!StringUtils.isEmpty(null)) {
            // 使用 MediaPlayer 播放
            useAudioThread = false;
            prepareMediaPlayer();
        }
    }
    public final void prepareMediaPlayer() {

        // 如果正在用播放线程播放，停止并释放
        if (playerThread != null && playerThread.state == PlayerState.PLAYING) {
            playerThread.stopPlayback();
            playerThread = null;
        }

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        File audioFile = new File(StoragePaths.getAudioPath());

        try {
            // reset returns the player to idle so that listeners and a data source can be set on a
            // reused instance.
            mediaPlayer.reset();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(this);
            // The stored audio file is used only if it exists and is non-empty.
            if (audioFile.exists() && audioFile.length() > 0) {
                mediaPlayer.setDataSource(audioFile.getAbsolutePath());
            } else {
                mediaPlayer.setDataSource((String) null);
            }

            // prepareAsync returns at once; playback begins in onPrepared, and the exceptions
            // caught below are only printed.
            mediaPlayer.prepareAsync();
        } catch (
                IllegalArgumentException e) {
            e.printStackTrace();
        } catch (
                SecurityException e) {
            e.printStackTrace();
        } catch (
                IllegalStateException e) {
            e.printStackTrace();
        } catch (
                IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * 准备播放
     */
    @Override
    public final void onPrepared(MediaPlayer mp) {
        // A position of 0 plays from the start with no seek.
        if (position > 0) {
            mediaPlayer.seekTo(position);
        }
        mediaPlayer.start();
        prepared = true;
    }
    /**
     * 释放播放资源
     */
    public final void releasePlayback() {
        if (useAudioThread) {
            if (playerThread != null) {
                playerThread.stopPlayback();
                // Clearing listener before dropping the thread leaves the stopped thread with no
                // reference to this service.
                playerThread.listener = null;
                playerThread = null;
            }
        } else {

            // 删除消息
            messageHandler.removeCallbacksAndMessages(null);
            // A MediaPlayer that has not reached onPrepared is not released here.
            if (mediaPlayer != null && prepared) {
                prepared = false;
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
}
