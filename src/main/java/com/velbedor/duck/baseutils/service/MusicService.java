/*
 * Plays a list of MP3 files as a foreground service and reports playback state back to a client. A
 * start intent loads the playlist, the client's Messenger and the saved index. Commands then
 * arrive as message-bus events tagged "music" and are handled on the main thread by onPlayEvent,
 * which moves currentIndex and calls playIndex. playIndex resets the shared static player and
 * prepares it asynchronously, and onPrepared starts playback. The client is sent Message codes 2
 * (prepared), 3 (play state), 4 (closing) and 5 (track finished), and audio-focus changes pause,
 * duck or release the same player.
 */
package com.velbedor.duck.baseutils.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.core.app.u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.ui.main.NotificationChannelHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import com.hwangjr.rxbus.thread.EventThread;

import app.player.PlayerEvent;

import bus.MessageBus;

import app.util2.MediaUtil;
import app.util2.StringUtils;

import app.file.AppUtils;

public class MusicService extends Service implements
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Static, so every instance shares it. It is null after closeService or a full focus loss, and
     * command paths null-check it or call initPlayer before using it.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Set only when a transient focus loss or ducking hits a playing track. AUDIOFOCUS_GAIN
     * resumes playback only while it is true.
     */
    public static boolean isPaused = false;//是否暂停
    public int currentIndex;//当前播放音乐索引
    /**
     * Raw list whose elements playIndex casts to Mp3Info. It is replaced on every non-null start
     * intent.
     */
    public ArrayList playlist = new ArrayList();//播放列表
    public NotificationManager notificationManager;

    public final String channelId = "mp3ypzh";
    public final String channelName = "Mp3";

    /**
     * Taken from the start intent's "messenger" extra. Each send checks it for null, so without a
     * client the status messages are dropped.
     */
    public Messenger clientMessenger;
    /**
     * Holds the most recent status message built by onCompletion, sendPlayState or closeService.
     */
    public Message lastMessage;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        initPlayer();
        MessageBus.getInstance().register(this);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Registers this service as the focus listener, so later focus changes reach
        // onAudioFocusChange.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        new Random();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2.祏奀脎剰();
            NotificationChannel serviceChannel = NotificationChannelHelper.createChannel(channelId, channelName);
            notificationManager.createNotificationChannel(serviceChannel);
        }

        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(com.velbedor.duck.R.mipmap.ic_launcher2)
                .setContentTitle("Mp3转化器")
                .setContentText("正在运行中");
        
        // 仅在 Android O 及以上版本设置 notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelHelper.setChannelId(builder, channelId);
        }
        
        startForeground(1, builder.build());

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system restarts the sticky service after killing it, and
        // then nothing here is reloaded.
        if (intent != null) {
            playlist = MediaUtil.listMp3Files(this);//初始化播放列表
            if (intent.getExtras() != null) {
                clientMessenger = (Messenger) intent.getExtras().get("messenger");
            }
            //读取上次播放位置
            SharedPreferences sp = getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
            // The saved index defaults to 0 and is not range-checked here; playIndex ignores it if
            // it no longer fits the playlist.
            currentIndex = sp.getInt("music_current_position", 0);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Reuses an existing player and reattaches this service's listeners. It must run before
     * setDataSource whenever the player was released to null.
     */
    public void initPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call onCompletion.
     * The next-track action is broadcast instead.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        //获取音乐下一首广播
        Intent intent = new Intent();
        intent.setAction("com.velbedor.duck.musicplayer.next");
        sendBroadcast(intent);
        return true;
    }

    /**
     * Called once prepareAsync finishes. The client gets what=2 with the current index in arg1 and
     * a Boolean playing flag in obj.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer.start();
        if (clientMessenger != null) {
            Message message = new Message();
            message.what = 2;
            message.arg1 = currentIndex;
            message.obj = mediaPlayer.isPlaying();
            try {
                if (clientMessenger != null) {
                    clientMessenger.send(message);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        //播放完成，通知客户端
        lastMessage = Message.obtain();
        // Code 5 tells the client the track ended; the service does not advance the playlist
        // itself here.
        lastMessage.what = 5;
        try {
            if (clientMessenger != null) {
                clientMessenger.send(lastMessage);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 3 carries the Boolean playing state. Callers must make sure mediaPlayer is non-null,
     * and every caller in this class checks it first.
     */
    public void sendPlayState() {
        lastMessage = Message.obtain();
        lastMessage.what = 3;
        lastMessage.obj = mediaPlayer.isPlaying();
        try {
            if (clientMessenger != null) {
                clientMessenger.send(lastMessage);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles events posted to the bus with the "music" tag on the main thread, choosing the
     * branch by the event's action string.
     */
    @Subscribe(tags = {@Tag("music")}, thread = EventThread.MAIN_THREAD)
    public void onPlayEvent(PlayerEvent event) {
        switch (event.action) {
            case "com.velbedor.duck.musicplayer.prv"://上一首
                // Stepping back from index 0 wraps to the last entry; with an empty playlist that
                // is -1, and playIndex then does nothing.
                currentIndex--;
                if (currentIndex < 0) {
                    currentIndex = playlist.size() - 1;
                    playIndex(currentIndex);
                } else {
                    playIndex(currentIndex);
                }
                break;
            case "com.velbedor.duck.musicplayer.next": //下一首
                currentIndex++;
                // Past the last entry wraps to 0; with an empty playlist playIndex(0) does
                // nothing.
                if (currentIndex <= playlist.size() - 1) {
                    playIndex(currentIndex);
                } else {
                    currentIndex = 0;
                    playIndex(currentIndex);
                }
                break;
            case "com.velbedor.duck.musicplayer.pause": //暂停播放
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    mediaPlayer.pause();
                    sendPlayState();
                }
                break;
            case "com.velbedor.duck.musicplayer.close":
                closeService();
                break;
            case "com.velbedor.duck.musicplayer.play":
                // An existing player is resumed in place. A released one is rebuilt, and the
                // current index is prepared from the start.
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                    sendPlayState();
                } else {
                    initPlayer();
                    playIndex(currentIndex);
                }
                break;
            case "com.velbedor.duck.musicplayer.playitem":
                String playPath = null;
                if (!StringUtils.isEmpty(playPath)) {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                    } else {
                        initPlayer();
                    }
                    if (AppUtils.isFile(playPath)) {
                        try {
                            mediaPlayer.setDataSource(playPath);
                            mediaPlayer.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    currentIndex = 0;
                    playIndex(0);
                }
                break;
            // Always restarts from the first playlist entry.
            case "com.velbedor.duck.musicplayer.listitem":
                currentIndex = 0;
                playIndex(currentIndex);
                break;
            case "com.velbedor.duck.musicplayer.seek": //移动进度
                int progress;
                progress = event.progress;
                // progress is read as a percent of the track length; 240000 ms at 50 gives 120000
                // ms. A null player, for example after a close or a focus loss, is skipped.
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(mediaPlayer.getDuration() * progress / 100);
                }
                break;
            // When headphones are unplugged, pause is requested by broadcasting the pause action
            // rather than by pausing the player directly.
            case "android.media.AUDIO_BECOMING_NOISY":
                //发送暂停播放广播
                Intent intent = new Intent();
                intent.setAction("com.velbedor.duck.musicplayer.pause");
                sendBroadcast(intent);

                break;
        }
    }

    /**
     * 根据位置播放音乐
     */
    public void playIndex(int index) {
        // Makes an empty playlist or a stale saved index a no-op.
        if (index < 0 || index >= playlist.size()) {
            return;
        }
        if (mediaPlayer != null) {
            // reset returns the player to the idle state, which setDataSource requires.
            mediaPlayer.reset();
        } else {
            initPlayer();
        }
        try {
            // An index outside the playlist has already returned above.
            String path = ((Mp3Info) playlist.get(index)).url;
            mediaPlayer.setDataSource(path);
            // Returns at once; playback and the what=2 report happen later in onPrepared.
            mediaPlayer.prepareAsync();// 准备开始播放
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Closes the player and notifies the client, then leaves the message bus.
        closeService();
        MessageBus.getInstance().unregister(this);
    }

    /**
     * Sends code 4 to the client, then stops, releases and nulls the shared player, so a later
     * play event goes through initPlayer again. A second call finds the player null and only
     * resends code 4.
     */
    public void closeService() {
        if (notificationManager != null) {
            notificationManager.cancel(100);
        }
        lastMessage = Message.obtain();
        lastMessage.what = 4;
        try {
            if (clientMessenger != null) {
                clientMessenger.send(lastMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // Resumes only playback that a transient loss paused or ducking lowered, and restores
            // full volume after ducking.
            case AudioManager.AUDIOFOCUS_GAIN: // 获得了音频焦点
                //获取焦点，且自动暂停，继续播放
                if (mediaPlayer != null && MusicService.isPaused) {
                    MusicService.isPaused = false;
                    mediaPlayer.start();
                    //恢复正常音量
                    mediaPlayer.setVolume(1.0f, 1.0f);
                    sendPlayState();
                }
                break;
            // On a full loss isPaused is cleared, so a later gain does not resume. The player is
            // released and nulled, and the next play event rebuilds it.
            case AudioManager.AUDIOFOCUS_LOSS: //失去音频焦点
                //失去焦点，停止并释放播放器
                MusicService.isPaused = false;
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        sendPlayState();
                    }
                    mediaPlayer.release();
                }
                mediaPlayer = null;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: //暂时失去焦点
                //短暂失去焦点，暂停播放
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    MusicService.isPaused = true;
                    mediaPlayer.pause();
                    sendPlayState();
                }
                break;
            // Ducking keeps the track playing but sets isPaused, so the next gain calls start and
            // restores the volume to 1.0.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                //瞬间失去焦点，自动降低声音，继续播放
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    MusicService.isPaused = true;
                    //设为音量的十分之一
                    mediaPlayer.setVolume(0.1f, 0.1f);
                    sendPlayState();
                }
                break;
        }
    }
}
