/*
 * Lets the user pick one audio track, shows its name, artist and duration, and renders it at a
 * chosen tempo into an MP3 in the external temp directory. A track arrives either in the launching
 * intent or through onActivityResult. Both paths read the first Mp3Info of the "audios" list in
 * the "audio_bundle" extra and switch the screen from the root view to the processing view. State
 * such as mp3Info, busy, outputPath and retryCount lives in AudioBaseActivity and is shared with
 * it. tryPlay either starts a TempoTask at the current speed or, when busy is set, reuses the last
 * outputPath to play or save.
 */
package com.velbedor.duck.ui.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

import cn.belnoro.android.utils.InfoFormatter;

import com.my.mylib.player.bean.Mp3Info;
import com.my.mylib.view.ScaleView;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.dialog.VipPayDialog;
import com.velbedor.duck.ui.home.SeekBarListener;
import com.umeng.analytics.MobclickAgent;

import app.file.FileUtils;
import app.file.PermissionChecker;

import app.plugin.source.FileNameUtil;

import app.media2.TaskResultHandler;

import click.ActionClickListener2;

import app.audio.callback.AudioCommandResultHandler;

import app.util2.MediaUtil;
import app.util2.StringUtils;

import app.session.StoragePaths;


import app.callback2.TempoTask;

public class AudioSpeedActivity extends AudioBaseActivity {
    public TextView mAudioTitle;
    public TextView mArtistTv;
    public TextView mDurationTv;
    public ImageView mAnchorIv;

    public String title;

    /**
     * Five labels handed to scaleView in onCreate.
     */
    public final String[] speedScale = new String[]{"0.5X", "0.75X", "1.0X", "2.5X", "4.0X"};
    public static final int DEFAULT_INDEX = 0;

    public TextView authorTv;
    public TextView nameTv;
    public TextView durationText;
    public ImageView iconIv;
    public ScaleView scaleView;
    public SeekBar seekBar;
    public TextView speedTv;
    public TextView cTimeTv;
    public TextView tvHint;
    public ImageView playIcon;
    public VipPayDialog vipPayDialog;

    /**
     * Factor passed to TempoTask on each render in tryPlay; it starts at 1.0f.
     */
    public float speed = 1.0f;
    /**
     * This one listener instance serves all five clickable views wired in onCreate.
     */
    public final ActionClickListener2 clickHandler = new ActionClickListener2(17, this);

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Only result code 1000 carries a new selection. The first entry of the "audios" list
            // replaces mp3Info, and any further entries are ignored.
            if (resultCode == 1000) {
                Bundle bundle = data.getBundleExtra("audio_bundle");
                ArrayList<Mp3Info> infos = bundle.getParcelableArrayList("audios");
                mp3Info = infos.get(0);

                nameTv.setText(mp3Info.fileName);
                InfoFormatter.appendLabel(new StringBuilder("作者："), mp3Info.artist, authorTv);
                durationText.setText("时长：" + MediaUtil.formatMillis(mp3Info.duration));

                cTimeTv.setText(MediaUtil.formatMillis(mp3Info.duration));
                iconIv.setImageResource(R.mipmap.cover_default);
                // Resets the play icon, which the launch path in onCreate leaves at its layout
                // image.
                playIcon.setImageResource(R.mipmap.cover_play);
            }

            // This block runs whenever data is non-null, even when resultCode is not 1000, so it
            // uses whichever mp3Info is already held. The cast binds before the division: a
            // duration of 125400 ms becomes 125 whole seconds. With none chosen yet there is
            // nothing to show.
            if (mp3Info == null) return;
            defaultTime = (int) mp3Info.duration / 1000;
            findViewById(R.id.root).setVisibility(View.GONE);
            findViewById(R.id.rootProcess).setVisibility(View.VISIBLE);
            cTimeTv.setText(MediaUtil.formatMillis(mp3Info.duration));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_speed);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // A missing or empty "title" extra falls back to a string resource for the screen title
        // and to a fixed string for the analytics event below.
        title = getIntent().getStringExtra("title");
        if (StringUtils.isEmpty(title)) {
            setTitle(getString(R.string.default_work_record_seeder_string_14));
            title = "音频变速";
        } else {
            setTitle(title);
        }

        MobclickAgent.onEvent(this, "page_visit", title);
        hideStatusBar(findViewById(R.id.title));
        initViews();

        nameTv = (TextView) findViewById(R.id.audio_name);
        authorTv = (TextView) findViewById(R.id.audio_description);
        durationText = (TextView) findViewById(R.id.audio_length);
        iconIv = (ImageView) findViewById(R.id.audio_icon);
        scaleView = (ScaleView) findViewById(R.id.scale_view);
        // The scale shows the speedScale labels.
        scaleView.setScaleStr(speedScale);
        tvHint = (TextView) findViewById(R.id.hint);
        playIcon = (ImageView) findViewById(R.id.action_click_listener2_id_10);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        speedTv = (TextView) findViewById(R.id.speed);
        seekBar.setOnSeekBarChangeListener(
            new SeekBarListener(9, this));
        cTimeTv = (TextView) findViewById(R.id.current_time);
        findViewById(R.id.play_btn).setOnClickListener(clickHandler);
        findViewById(R.id.root).setOnClickListener(clickHandler);
        findViewById(R.id.add).setOnClickListener(clickHandler);
        findViewById(R.id.action_click_listener2_id_10).setOnClickListener(clickHandler);
        findViewById(R.id.action_click_listener2_id_5).setOnClickListener(clickHandler);

        // Reads a stored count under the key "AudioSpeedActivity", defaulting to 0. tryPlay
        // increments it and passes it back under the same key.
        retryCount = (Integer) PermissionChecker.getTarget(this, "AudioSpeedActivity", 0);
        scaleView.setProgressListener(new TaskResultHandler(6, this));

        // This is the launch-time counterpart of onActivityResult: the same fields are filled and
        // the processing view is shown, but playIcon keeps its layout image.
        if (getIntent().getBundleExtra("audio_bundle") != null) {
            Bundle bundle = getIntent().getBundleExtra("audio_bundle");
            ArrayList<Mp3Info> infos = bundle.getParcelableArrayList("audios");
            mp3Info = infos.get(0);

            nameTv.setText(mp3Info.fileName);
            InfoFormatter.appendLabel(new StringBuilder("作者："), mp3Info.artist, authorTv);
            durationText.setText("时长：" + MediaUtil.formatMillis(mp3Info.duration));

            cTimeTv.setText(MediaUtil.formatMillis(mp3Info.duration));
            iconIv.setImageResource(R.mipmap.cover_default);

            defaultTime = (int) mp3Info.duration / 1000;
            findViewById(R.id.root).setVisibility(View.GONE);
            findViewById(R.id.rootProcess).setVisibility(View.VISIBLE);
            cTimeTv.setText(MediaUtil.formatMillis(mp3Info.duration));
        }
    }

    @Override
    public final void tryPlay(boolean fromPlayer) {
        super.tryPlay(fromPlayer);
        // The check follows super.tryPlay, so any change the base class makes to canPlay takes
        // effect here.
        if (!canPlay) {
            return;
        }

        // With no selected track, or with an empty url, nothing is processed and only the error
        // toast is shown.
        if (mp3Info != null && !StringUtils.isEmpty(mp3Info.url)) {
            // When busy is set, the branch below reuses outputPath from the last render instead of
            // rendering again.
            if (!busy) {
                showDialog("处理中...");
                audioProcessor.setName(FileNameUtil.presenter());
                audioProcessor.setFormat(".mp3");
                audioProcessor.setAction(8);
                audioProcessor.setPath(StoragePaths.getExternalTmpDir());
                // The output path joins the temp dir, the processor's name and ".mp3". For
                // example, a name of a1 yields the temp dir followed by a1.mp3.
                outputPath = StoragePaths.getExternalTmpDir() + audioProcessor.getName() + audioProcessor.getFormat();

                sourcePath = mp3Info.url;
                // PCM input goes through a WAV file before the tempo change
                if (FileUtils.getFileExtension(sourcePath).contains("pcm")) {
                    // The WAV copy shares the output's base name, so a name of a1 puts a1.wav
                    // beside a1.mp3. initialized is set only on this PCM path.
                    sourcePath = StoragePaths.getExternalTmpDir() + audioProcessor.getName() + ".wav";
                    copyFileAsWav(mp3Info.url, sourcePath);
                    initialized = true;
                }

                // The task is constructed but not stored. Its handler receives this activity and
                // fromPlayer.
                new TempoTask(sourcePath, outputPath, speed, new AudioCommandResultHandler(8, this, fromPlayer));
            } else {
                // A player request just loads the earlier output and skips the save steps.
                if (fromPlayer) {
                    loadAudio(outputPath);
                    return;
                }

                // A save request increments retryCount, passes it to dispatchRetry under the same
                // key read in onCreate, draws on the VIP quota and opens the save dialog, in that
                // order.
                retryCount++;
                PermissionChecker.dispatchRetry(this, "AudioSpeedActivity", retryCount);
                AudioBaseActivity.useVipQuota();
                showSaveDialog();
            }
        } else {
            showErrorToast("请选择音频文件！");
        }
    }
}
