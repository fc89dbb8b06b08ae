/*
 * Plays back one saved recording, passed in the intent extra "record", through the shared
 * PlaybackManager and keeps a time label, seek bar and play icon in step with it. onCreate binds
 * the views, registers this activity as a playback listener and closes the screen with a toast
 * when the record is missing or its audio file is absent. onViewClicked toggles play and pause or
 * seeks by five seconds, while player callbacks update the UI. Since the player is shared,
 * onProgress and updatePlayState compare its current URL with this record's path before treating
 * playback as this screen's.
 */
package com.velbedor.duck.ui.home;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velbedor.duck.R;

import app.handler.MessageDispatcher;
import app.model.RecordInfo;
import app.player.PlaybackListener;
import app.player.PlaybackManager;

import com.velbedor.duck.ui.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class FilePlayActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, PlaybackListener {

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
    public View backButton;
    /**
     * Screen-side flag: recomputed from the player by updatePlayState, set true on a play tap
     * before the player confirms, and cleared by resetPlayback.
     */
    public boolean isPlaying;
    /**
     * Last known position in milliseconds, set by onProgress and seekBy; seekBy offsets from it,
     * so a seek before any progress callback counts from 0.
     */
    public int currentPosition = 0;
    /**
     * Handler messages are cleared in onDestroy and onStopped so none reach a finished
     * activity.
     */
    public final Handler handler = new Handler(new MessageDispatcher(8, this));

    public RecordInfo record;
    public PlaybackManager player;

    public TextView currentTimeView;
    public TextView durationView;
    public SeekBar seekBar;
    public TextView titleView;
    public View forwardButton;
    public ImageView playIcon;

    public View playButton;
    public View rewindButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_play);
        View titleBar = findViewById(R.id.title_bar);
        hideStatusBar(titleBar);
        seekBar = findViewById(R.id.seek_bar_2);
        currentTimeView = findViewById(R.id.current_time_view_2);
        durationView = findViewById(R.id.duration_view_2);
        playButton = findViewById(R.id.icon_view_3);
        rewindButton = findViewById(R.id.rewind_button);
        forwardButton = findViewById(R.id.forward_button);
        playIcon = findViewById(R.id.play_icon_2);

        titleView = findViewById(R.id.title);
        backButton = findViewById(R.id.back_button);

        findViewById(R.id.back_button).setOnClickListener(new RemoteConfig(this, 0));
        findViewById(R.id.icon_view_3).setOnClickListener(new RemoteConfig(this, 1));
        findViewById(R.id.rewind_button).setOnClickListener(new RemoteConfig(this, 2));
        findViewById(R.id.forward_button).setOnClickListener(new RemoteConfig(this, 3));

        // The manager is shared, so this listener stays registered until onDestroy removes it.
        player = PlaybackManager.getInstance();
        player.addListener(this);

        Intent intent = getIntent();
        // Null when no record extra was passed, which closes the screen with a data-error toast
        // below.
        record = (RecordInfo) intent.getSerializableExtra("record");
        if (record != null) {
            // Set title
            titleView.setText(record.getTitle());
            // Check if audio file exists
            if (!app.file.FileUtils.isFile2(app.session.StoragePaths.getExternalWorksDir() + record.getAudioName())) {
                showErrorToast("音频文件不存在");
                // finish only schedules closing; onCreate still runs on to the analytics event.
                finish();
            } else {
                // Set duration and seekbar max
                int duration = (int) record.getDuration();
                durationView.setText(formatTime(duration));
                // Bar range and positions are milliseconds, matching formatTime and the 5000 ms
                // steps in seekBy.
                seekBar.setMax(duration);

                // Set up listeners
                seekBar.setOnSeekBarChangeListener(new SeekBarListener(3, this));

                // Initialize UI
                updatePlayState();
            }
        } else {
            showErrorToast("数据错误");
            finish();
        }

        MobclickAgent.onEvent(this, "page_visit", "作品播放");
    }

    public void onViewClicked(View view) {
        int id = view.getId();

        if (id == R.id.back_button) {
            finish();
        } else if (id == R.id.icon_view_3) {
            // Toggle play/pause
            if (isPlaying) {
                // A tap while playing pauses the shared player as well as resetting the icon.
                resetPlayback(true);
            } else {
                // Set before resume so the icon flips at once; updatePlayState later recomputes it
                // from the player.
                isPlaying = true;
                playIcon.setImageResource(R.drawable.file_play_activity_drawable);
                String audioPath = getAudioFilePath();
                player.resume(audioPath);
            }
        } else if (id == R.id.rewind_button) {
            // Rewind 5 seconds
            seekBy(-5000);
        } else if (id == R.id.forward_button) {
            // Forward 5 seconds
            seekBy(5000);
        }
    }


    @Override
    public final void onDestroy() {
        // Pausing stops this screen's audio on exit; removing the listener and clearing messages
        // keep player callbacks and queued work from reaching the destroyed activity.
        player.pause();
        player.removeListener(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onProgress(int position, int duration) {
        String audioPath = getAudioFilePath();
        // The shared player reports progress for whatever it plays; positions for another file, or
        // when there is no record path, are ignored.
        if (audioPath == null || !audioPath.equals(player.currentUrl)) return;
        currentPosition = position;
        // Update current time text
        String timeProgress = formatTime(position);
        if (!TextUtils.isEmpty(timeProgress)) {
            if (null != currentTimeView) {
                currentTimeView.setText(timeProgress);
            }
        }
        // Progress may arrive while paused; the bar moves only while playing.
        if (player.isPlaying()) {
            updatePlayState();
            seekBar.setProgress(position);
        }
    }


    @Override
    public final void onResume() {
        super.onResume();
        updatePlayState();
    }


    @Override
    public final void onPlayerIdle() {

    }

    @Override
    public final void onCompletion(MediaPlayer mp) {

    }

    @Override
    public final void onPrepared(MediaPlayer mp) {

    }

    /**
     * Clamps the target to 0..duration: from 3000, seekBy(-5000) gives -2000 and lands on 0; from
     * 58000 in a 60000 ms record, +5000 lands on 60000.
     */
    public final void seekBy(int offset) {
        if (record == null) return;
        int duration = (int) record.getDuration();
        int newPosition = currentPosition + offset;

        // Ensure the position is within valid bounds (0 to duration)
        if (newPosition < 0) newPosition = 0;
        if (newPosition > duration) newPosition = duration;

        // Seek to the new position
        player.seekTo(newPosition);
        seekBar.setProgress(newPosition);
        currentTimeView.setText(formatTime(newPosition));
        // Stored here so quick repeated taps accumulate before the next progress callback arrives.
        currentPosition = newPosition;
    }

    public final void updatePlayState() {
        String audioPath = getAudioFilePath();
        // Playing only when the player is on this record's file
        isPlaying = player != null && player.isPlaying() && !TextUtils.isEmpty(audioPath) && audioPath.equals(player.currentUrl);
        if (playIcon != null) {
            // The first drawable marks playing and the second paused, the same pair resetPlayback
            // and the play tap use.
            playIcon.setImageResource(isPlaying ? R.drawable.file_play_activity_drawable : R.drawable.file_play_activity_drawable_2);
        }
    }

    /**
     * isUserPause is true only from the play button; player callbacks pass false because the
     * player has already paused or stopped, so only the flag and icon change.
     */
    public final void resetPlayback(boolean isUserPause) {
        isPlaying = false;
        if (playIcon != null) {
            playIcon.setImageResource(R.drawable.file_play_activity_drawable_2);
        }
        if (isUserPause && player != null) {
            player.pause();
        }
    }

    /**
     * Builds the path from the external works directory and the record's audio name, or returns
     * null when the record is missing or the name is empty.
     */
    public final String getAudioFilePath() {

        String audioPath = null;
        if (record != null && !TextUtils.isEmpty(record.getAudioName())) {
            audioPath = app.session.StoragePaths.getExternalWorksDir() + record.getAudioName();
        }
        return audioPath;
    }
    /**
     * Truncates to whole seconds and prints minutes and seconds: 125999 ms gives 02:05, and
     * minutes are not folded into hours, so 3725000 ms gives 62:05.
     */
    public final String formatTime(long milliseconds) {
        long seconds = milliseconds / 1000;
        long minutes = seconds / 60;
        seconds = seconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }
    @Override
    public final void onSongChanged(String lastPlayUrl, String url) {

    }

    @Override
    public final void onStopped() {
        // Runs on any stop of the shared player, without checking its current URL, and rewinds the
        // label and bar to zero.
        handler.removeCallbacksAndMessages(null);
        currentTimeView.setText("00:00");
        seekBar.setProgress(0);
        resetPlayback(false);
    }

    @Override
    public final void onStateChanged() {
        updatePlayState();
    }

    @Override
    public final void onReset() {

    }

    @Override
    public final void onPlayerStopped() {
        resetPlayback(false);
    }

    @Override
    public final void onPaused() {
        resetPlayback(false);
    }
}
