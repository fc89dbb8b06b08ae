/*
 * Plays one saved audio work, passed in the intent as a WorkData extra, through the
 * PlaybackManager instance and mirrors its state in a seek bar, time labels and a play/pause icon.
 * onCreate checks the extra and that the file exists, registers the activity as a
 * PlaybackListener, then shows the duration and sets the seek bar range. Player callbacks are
 * compared against this work's path via the player's currentUrl, so events for another file leave
 * the screen alone. The playing flag and currentPosition are shared by click handling, progress
 * callbacks and seeking, and onDestroy pauses playback and unregisters the listener.
 */
package com.velbedor.duck.ui.home;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velbedor.duck.R;

import com.velbedor.duck.ui.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import app.handler.MessageDispatcher;
import app.model.WorkData;
import app.player.PlaybackListener;
import app.player.PlaybackManager;
import app.file.FileUtils;

public class FilePlayActivity2 extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, PlaybackListener {

    // PlaybackListener's onStart/onStop defaults would narrow the activity's own callbacks.
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public static final int STATE_IDLE = 0;


    public SeekBar seekBar;
    public TextView currentTimeView, durationView;
    public View forwardButton, playButton, rewindButton, closeButton;
    public TextView titleView;
    //播放器
    public PlaybackManager player;

    public int currentPosition = 0;
    public boolean playing;
    public WorkData workData;
    public ImageView playIcon;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_play);
        View statusBar = findViewById(R.id.title_bar);
        hideStatusBar(statusBar);
        seekBar = findViewById(R.id.seek_bar_2);
        currentTimeView = findViewById(R.id.current_time_view_2);
        durationView = findViewById(R.id.duration_view_2);
        playButton = findViewById(R.id.icon_view_3);
        rewindButton = findViewById(R.id.rewind_button);
        forwardButton = findViewById(R.id.forward_button);
        playIcon = findViewById(R.id.play_icon_2);
        titleView = findViewById(R.id.title);
        closeButton = findViewById(R.id.back_button);
        findViewById(R.id.back_button).setOnClickListener(new FilePlayClickListener(this, 0));
        findViewById(R.id.icon_view_3).setOnClickListener(new FilePlayClickListener(this, 1));
        findViewById(R.id.rewind_button).setOnClickListener(new FilePlayClickListener(this, 2));
        findViewById(R.id.forward_button).setOnClickListener(new FilePlayClickListener(this, 3));

        // Registering here is paired with removeListener in onDestroy; without that pairing,
        // callbacks would keep reaching a finished activity.
        player = PlaybackManager.getInstance();
        player.addListener(this);

        workData = (WorkData) getIntent().getSerializableExtra("workData");
        // A missing extra or a path that is not a file ends the screen with a toast; finish() does
        // not return, so the analytics event below still fires in both cases.
        if (workData == null) {
            showErrorToast("数据错误");
            finish();
        } else {
            titleView.setText(workData.getName());
            String audioPath = workData.getFullPath();
            if (!FileUtils.isFile2(audioPath)) {
                showErrorToast("音频文件不存在");
                finish();
            } else {
                // Duration is in milliseconds (formatTime divides by 1000), and the seek bar uses
                // the same unit, so player progress and seekBy positions can be set on it
                // directly.
                int duration = workData.getDuration();
                String strDuration = formatTime(duration);
                durationView.setText(strDuration);
                seekBar.setMax(duration);

                //设置seekBar监听
                seekBar.setOnSeekBarChangeListener(new SeekBarListener(4, this));
                //判断当前播放状态
                refreshPlayState();
            }
        }

        MobclickAgent.onEvent(this, "page_visit", "作品播放2");

    }

    /**
     * Truncates milliseconds to whole seconds, then prints minutes and seconds without wrapping
     * minutes into hours, so 125000 gives "02:05" and 3725000 gives "62:05".
     */
    public final String formatTime(long duration) {
        duration /= 1000;
        return String.format("%02d:%02d", duration / 60, duration % 60);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_button:     //关闭
                finish();
                break;
            case R.id.icon_view_3:     //播放暂停
                // When playing, pauses through updatePlayState(true); otherwise sets the flag and
                // the playing icon before resume is called, so the icon changes without waiting
                // for a player callback.
                if (playing) {
                    updatePlayState(true);
                } else {
                    playing = true;
                    playIcon.setImageResource(R.drawable.file_play_activity_drawable);
                    String audioPath = workData == null ? null : workData.getFullPath();
                    player.resume(audioPath);
                }
                break;
            case R.id.rewind_button:          //快退
                // Rewind and forward each step five seconds; seekBy clamps the result to the
                // track.
                seekBy(-5 * 1000);
                break;
            case R.id.forward_button:         //快进
                seekBy(5 * 1000);
                break;
        }
    }

    @Override
    public final void onDestroy() {
        // Pausing stops the file from carrying on after the screen closes; clearing the handler
        // with a null token drops every pending message posted to it.
        player.pause();
        player.removeListener(this);
        progressHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshPlayState();
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {

    }

    @Override
    public final void onProgress(int progress, int duration) {
        String audioPath = workData == null ? null : workData.getFullPath();
        // Progress for any other URL is ignored, which keeps another track's position out of
        // currentPosition.
        if (audioPath == null || !audioPath.equals(player.currentUrl)) return;
        currentPosition = progress;
        String timer = formatTime(progress);
        if (!TextUtils.isEmpty(timer)) {
            if (currentTimeView != null) {
                currentTimeView.setText(timer);
            }
        }

        // The time label follows every matching update, but the seek bar and icon are refreshed
        // only while the player reports it is playing.
        boolean isPlaying = player.isPlaying();
        if (isPlaying) {
            refreshPlayState();
            seekBar.setProgress(progress);
        }
    }

    @Override
    public final void onError(String url, String error) {

    }

    @Override
    public final void onCompleted() {
        updatePlayState(false);
    }

    @Override
    public final void onBuffering() {

    }

    @Override
    public final void onReset() {
        // Resets the label and bar to zero and clears the playing flag without pausing, since the
        // player itself reported the reset.
        progressHandler.removeCallbacksAndMessages(null);

        String time = "00:00";
        currentTimeView.setText(time);
        seekBar.setProgress(0);

        updatePlayState(false);
    }

    @Override
    public final void onIdle() {

    }

    @Override
    public final void onStopped() {
        updatePlayState(false);
    }

    @Override
    public final void onStateChanged() {
        refreshPlayState();
    }


    /**
     * Messages to this handler are processed by a MessageDispatcher built with this activity;
     * onReset and onDestroy clear its queue.
     */
    public final Handler progressHandler = new Handler(new MessageDispatcher(9, this));

    /**
     * Always clears playing and shows the paused icon; the player is paused only when pause is
     * true, so onCompleted, onReset and onStopped pass false and only update the screen.
     */
    public final void updatePlayState(boolean pause) {
        playing = false;
        if (playIcon != null) {
            playIcon.setImageResource(R.drawable.file_play_activity_drawable_2);
        }

        if (pause) {
            if (player != null) {
                player.pause();
            }
        }
    }

    /**
     * 判断当前的播放状态
     */
    public final void refreshPlayState() {
        String audioPath = workData == null ? null : workData.getFullPath();
        // This local shadows the field: it ends true only when the player is playing and its
        // currentUrl equals this work's path, so another work playing yields false and the paused
        // icon.
        boolean playing = player != null && player.isPlaying();

        if (!TextUtils.isEmpty(audioPath) && playing) {
            playing = audioPath.equals(player.currentUrl);
        } else {
            playing = false;
        }
        this.playing = playing;

        if (playIcon != null) {
            playIcon.setImageResource(playing ? R.drawable.file_play_activity_drawable : R.drawable.file_play_activity_drawable_2);
        }
    }

    /**
     * 调整进度条
     *
     * @param delta 偏移的毫秒数
     */
    public final void seekBy(int delta) {
        if (workData == null) {
            return;
        }
        int duration = workData.getDuration();
        // Starts from currentPosition rather than the seek bar and clamps to 0..duration, e.g.
        // 3000 - 5000 = -2000 becomes 0; storing the result lets repeated taps add up before the
        // next progress callback.
        int position = currentPosition + delta;
        if (position < 0) {
            position = 0;
        }
        if (position > duration) {
            position = duration;
        }
        player.seekTo(position);
        seekBar.setProgress(position);
        String timer = formatTime(position);
        currentTimeView.setText(timer);
        currentPosition = position;
    }

}
