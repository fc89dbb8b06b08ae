/*
 * Plays back one saved work, passed as a serialized WorkData under "music_data", with a play/stop
 * toggle, a time label and a seek bar. onCreate reads the work, shows its duration and creates the
 * AudioPlayer and ProgressUpdater that the play button drives. Stopping releases the player and
 * stops the updater, and starting loads the file again and restarts the updater. The seek bar
 * divides its progress by 100 and uses the result as a fraction of the length, both for the label
 * while dragging and for the seek on release. onDestroy stops the updater and releases the player.
 */
package com.velbedor.duck.ui.main;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import app.player2.AudioPlayer;
import app.player2.PlayerListener;
import app.player2.ProgressUpdater;
import audioplayer.MarkerTag;

import com.velbedor.duck.R;
import com.umeng.analytics.MobclickAgent;

public class MusicPlayerActivity extends BaseActivity implements PlayerListener, MarkerTag, View.OnClickListener {

    public final cn.belnoro.android.u92adu9989u6033u847cu588cu6266_2 handler = new cn.belnoro.android.u92adu9989u6033u847cu588cu6266_2(11,this);

    public ImageView coverImage;
    public TextView timeText;
    public SeekBar seekBar;


    public app.model.WorkData musicFile;
    /**
     * Read once in onCreate from the file path; it fills the label in onCreate and while dragging,
     * but seeking uses the player's own duration.
     */
    public int duration;

    public AudioPlayer player;
    public ProgressUpdater progressUpdater;      // 进度更新守护

    @Override
    public final void onReady() {

    }

    @Override
    public final void onLoading() {
    }

    @Override
    public final void onReset() {

    }

    @Override
    public void onClick(final View v) {

        final int id = v.getId();
        if (id == R.id.leftBtn) {
            finish();
        } else if (id == R.id.playBtn) {
            final AudioPlayer player = this.player;
            final boolean playing;
            {
                // The state counts as not playing when the inner MediaPlayer is null or isPlaying
                // throws IllegalStateException, so a player that was never loaded or was already
                // released reads as stopped.
                boolean r = false;
                try {
                    if (player.player != null) {
                        r = player.player.isPlaying();
                    }
                } catch (final IllegalStateException e) {
                }
                playing = r;
            }
            if (playing) {
                // Stopping calls release, sends message 2 to the handler and stops the updater,
                // and the start branch always calls load again with the path.
                this.player.release();
                handler.sendEmptyMessage(2);
                this.progressUpdater.stop();
            } else {
                final String path = musicFile.getPath();
                // Loading happens only when the path is non-null and isFile2 accepts it; otherwise
                // the press only records the click.
                if (path != null && app.file.AppUtils.isFile2(musicFile.getPath())) {
                    // The listener is set before load so the player's callbacks reach this
                    // activity.
                    this.player.listener = this;
                    this.player.load(musicFile.getPath());
                    // 重新开始计时并立即刷新进度
                    final ProgressUpdater updater = this.progressUpdater;
                    // Both branches set lastUpdate to the current time, and subtracting 0 leaves
                    // it as is, so the net effect is lastUpdate = now.
                    switch (updater.mode) {
                        case 0:
                            updater.lastUpdate = System.currentTimeMillis();
                            break;
                        default:
                            updater.lastUpdate = System.currentTimeMillis();
                            break;
                    }
                    updater.lastUpdate -= 0L;
                    updater.running = true;
                    // handleMessage is called directly with a blank Message, after running is set,
                    // so progress refreshes at once.
                    updater.handleMessage(new Message());
                }
            }
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "page_visit", "音乐播放器");

        setContentView(R.layout.activity_music_player);
        coverImage = (ImageView) findViewById(R.id.coverImage);
        timeText = (TextView) findViewById(R.id.timeText);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        findViewById(R.id.leftBtn).setOnClickListener(this);
        findViewById(R.id.playBtn).setOnClickListener(this);

        hideStatusBar(findViewById(R.id.topView));

        setTitle("作品试听");

        player = new AudioPlayer();

        final Intent intent = getIntent();
        // The intent must carry "music_data"; its path is used on the next line.
        musicFile= (app.model.WorkData) intent.getSerializableExtra("music_data");
        duration = app.util2.MediaUtil.getDuration(musicFile.getPath());
        timeText.setText(app.util2.MediaUtil.formatMillis(duration));

        progressUpdater = new ProgressUpdater(1, this);

        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(final SeekBar seekBar,
                    final int progress,
                    final boolean fromUser) {
                // Only drags by the user change the label: progress 25 with a duration of 200000
                // gives 0.25 × 200000 = 50000 for formatMillis.
                if (fromUser) {
                    final float N = (float) progress / 100;
                    timeText.setText(app.util2.MediaUtil.formatMillis((int)(N * duration)));
                }
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                // A null player is skipped, and an IllegalStateException from seekTo is logged at
                // level 5 and ignored.
                final MediaPlayer player = MusicPlayerActivity.this.player.player;
                if (player != null) {
                    try {
                        final float N = (float) seekBar.getProgress() / 100;
                        player.seekTo((int) (N * player.getDuration()));
                    } catch (IllegalStateException e) {
                        logging.Logger.log(5, "MusicPlayer", "[WORK] cannot drag to " + seekBar.getProgress() + ", : " + e);
                    }
                }
            }
        });

    }

    @Override
    public final void onError(final String fileName, final String message) {

    }

    @Override
    public final void onStateChanged() {

    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // Null checks guard against onCreate not having reached these assignments; the updater is
        // stopped before the player is released.
        if (progressUpdater != null) {
            progressUpdater.stop();
        }
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }
}
