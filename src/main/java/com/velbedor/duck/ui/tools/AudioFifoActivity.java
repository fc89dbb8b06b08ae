/*
 * Screen that applies a fade in and fade out to one chosen audio file. Every button is wired to a
 * single shared click listener, and the seek bar has its own listener. The track details are
 * filled from an audio bundle, either passed in the launching intent or returned by the picker in
 * onActivityResult. tryPlay reads the selected Mp3Info, its length in whole seconds and the output
 * path from fields, so a file must be loaded before anything is processed. While busy is set,
 * tryPlay plays the existing output or opens the save dialog instead of starting a new AudioTask.
 */
package com.velbedor.duck.ui.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.dialog.LoadingDialog;
import com.velbedor.duck.ui.home.SeekBarListener;
import com.umeng.analytics.MobclickAgent;

import app.file.FileUtils;
import app.file.PermissionChecker;

import app.plugin.source.FileNameUtil;


import click.ActionClickListener2;

import app.audio.callback.AudioCommandResultHandler;

import app.callback2.AudioTask;

import app.util2.MediaUtil;
import app.util2.StringUtils;

import app.session.StoragePaths;

/**
 * Description:
 * 音频淡入淡出
 */
public class AudioFifoActivity extends AudioBaseActivity {
    public TextView mAudioTitle;
    public TextView mArtistTv;
    public TextView mDurationTv;
    public ImageView mAnchorIv;
    public TextView headerView, currentTimeText, startLabel, endLabel;
    public TextView nameView3, authorView, durationView,lengthView;
    public ImageView coverView, playIcon;
    public SeekBar seekBar;
    public LoadingDialog loadingDialog;


    public String title;

    // 处理
    public int quality = 3;
    public int channelMode = 3;
    /**
     * Track length in whole seconds, truncated from milliseconds; it stays 0 until a file is
     * loaded.
     */
    public int durationSeconds = 0;

    /**
     * Default used when no stored counter exists under the "AudioFifoActivity" key.
     */
    public static final int INITIAL_VALUE = 0;
    /**
     * One listener instance serves every clickable view below; the first argument selects its
     * behaviour for this screen.
     */
    public final ActionClickListener2 clickListener = new ActionClickListener2(15,this);


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_fade_inout);
        title = getIntent().getStringExtra("title");
        // A missing or empty "title" extra falls back to the default string, so the analytics
        // event below always gets a label.
        if (StringUtils.isEmpty(title)) {
            setTitle(getString(R.string.audio_fifo_title));
            title = "音频淡入淡出";
        } else {
            setTitle(title);
        }
        MobclickAgent.onEvent(this, "page_visit", title);

        hideStatusBar(findViewById(R.id.rl_headerbar));
        nameView3 = findViewById(R.id.nameView3);
        authorView = findViewById(R.id.authorView);
        durationView = findViewById(R.id.durationView);
        coverView = findViewById(R.id.coverView);
        initViews();
        startLabel = findViewById(R.id.startLabel);
        endLabel = findViewById(R.id.endLabel);
        findViewById(R.id.action_click_listener2_id_7).setOnClickListener(clickListener);
        findViewById(R.id.action_click_listener2_id_6).setOnClickListener(clickListener);
        findViewById(R.id.action_click_listener2_id_9).setOnClickListener(clickListener);
        findViewById(R.id.action_click_listener2_id_8).setOnClickListener(clickListener);
        findViewById(R.id.audioNull).setOnClickListener(clickListener);
        findViewById(R.id.action_click_listener2_id_5).setOnClickListener(clickListener);
        headerView = findViewById(R.id.headerView);
        currentTimeText = findViewById(R.id.infoView2);
        playIcon = findViewById(R.id.action_click_listener2_id_10);
        seekBar = findViewById(R.id.seekBar3);
        lengthView = findViewById(R.id.lengthView);
        findViewById(R.id.img_play_button).setOnClickListener(clickListener);
        playIcon.setOnClickListener(clickListener);

        // Restores the per-screen save counter, which tryPlay increments and writes back under the
        // same key.
        retryCount = (Integer) PermissionChecker.target(this, "AudioFifoActivity", INITIAL_VALUE);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(7,this));
        if(getIntent().getBundleExtra("audio_bundle")!=null){
            Bundle audioBlock = getIntent().getBundleExtra("audio_bundle");
            // Only the first entry of the "audios" list is used; any further entries are ignored.
            mp3Info = (Mp3Info) audioBlock.getParcelableArrayList("audios").get(0);
            nameView3.setText(mp3Info.fileName);
            authorView.setText("作者：" + mp3Info.artist);
            durationView.setText("时长：" + MediaUtil.formatMillis(mp3Info.duration));
            lengthView.setText(MediaUtil.formatMillis(mp3Info.duration));
            coverView.setImageResource(R.drawable.coverme);
            // The duration is cast to int before the division, so 65432 ms gives 65 seconds.
            durationSeconds = ((int)mp3Info.duration) / 1000;
            // Hides the empty placeholder and shows the loaded-track panel.
            findViewById(R.id.audioNull).setVisibility(View.GONE);
            findViewById(R.id.audioLocal).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Result code 1000 marks a returned pick. Any other result with data keeps the
            // previous mp3Info but still refreshes its duration and panels below.
            if (resultCode == 1000) {
                Bundle audioBlock = data.getBundleExtra("audio_bundle");
                mp3Info = (Mp3Info) audioBlock.getParcelableArrayList("audios").get(0);
                nameView3.setText(mp3Info.fileName);
                authorView.setText("作者：" + mp3Info.artist);
                durationView.setText("时长：" + MediaUtil.formatMillis(mp3Info.duration));
				lengthView.setText(MediaUtil.formatMillis(mp3Info.duration));
                coverView.setImageResource(R.drawable.coverme);
                // Resets the play icon, because a newly chosen file has not been played yet.
                playIcon.setImageResource(R.drawable.player_play);
            }
            // With no file chosen yet there is nothing to show.
            if (mp3Info == null) return;
            durationSeconds = ((int)mp3Info.duration) / 1000;
            findViewById(R.id.audioNull).setVisibility(View.GONE);
            findViewById(R.id.audioLocal).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public final void tryPlay(boolean flag) {
        super.tryPlay(flag);
        // canPlay is decided by the base class in super.tryPlay; when it is false, nothing happens
        // here.
        if (!canPlay) {
            return;
        }
        if (mp3Info == null || StringUtils.isEmpty(mp3Info.url)) {
            showErrorToast("请选择音频文件！");
            return;
        }

        // When busy is set, the previous output is reused. flag true plays it, and flag false
        // counts one more save and spends a VIP quota unit before the dialog opens.
        if (busy) {
            if (flag) {
                loadAudio(outputPath);
            } else {
                PermissionChecker.put(this, "AudioFifoActivity", ++retryCount);
                AudioBaseActivity.useVipQuota();
                showSaveDialog();
            }
        } else {
            showDialog("处理中...");
            audioProcessor.setName(FileNameUtil.presenter());
            audioProcessor.setFormat(".mp3");
            audioProcessor.setAction(5);
            audioProcessor.setPath(StoragePaths.getExternalTmpDir());
            // The output file lives in the external temp dir and is named after the processor, for
            // example tmp dir + name + ".mp3".
            outputPath = StoragePaths.getExternalTmpDir() + audioProcessor.getName() + audioProcessor.getFormat();

            sourcePath = mp3Info.url;
            String srcExt = FileUtils.getFileExtension(sourcePath);
            // Any extension containing "pcm" is first copied to a .wav file with the same
            // generated name, and processing then reads that copy instead of the original url.
            if (srcExt.contains("pcm")) {
                sourcePath = StoragePaths.getExternalTmpDir() + audioProcessor.getName() + ".wav";
                copyFileAsWav(mp3Info.url, sourcePath);
                initialized = true;
            }

            // The fourth argument is durationSeconds minus channelMode, so a 65-second track with
            // channelMode 3 passes 62. The result handler receives flag and so knows whether to
            // play or save afterwards.
            new AudioTask(sourcePath, outputPath, quality, durationSeconds - channelMode, channelMode,
                    new AudioCommandResultHandler(4,this, flag));
        }

    }
}
