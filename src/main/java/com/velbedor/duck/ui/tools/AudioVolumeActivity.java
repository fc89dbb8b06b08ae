package com.velbedor.duck.ui.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import appdata.FileUtils;
import appdata.RemoteConfig;
import app.audio.callback.AudioCommandResultHandler;
import app.audio.click.ClickHandler;
import common.AppUtils;
import listener.ScaleProgressListener;
import app.plugin.source.FileNameUtil;
import storage.StoragePaths;
import app.callback2.AudioTask;
import app.util2.MediaUtil;
import util.StringUtils;

import cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2;

import com.my.mylib.player.bean.Mp3Info;
import com.my.mylib.view.ScaleView;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.dialog.VipPayDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class AudioVolumeActivity extends AudioBaseActivity {

    public String speed = "1.0";

    public String title;
    public ImageView playPauseIcon;
    public SeekBar volumeSeekBar;
    public ImageView coverImage;
    public TextView timeView;
    public TextView titleView3;
    public TextView authorView;
    public TextView durationView;
    public ScaleView scaleView;
    public TextView volumeLabel;

    public static final int STATE_IDLE = 0;
    public VipPayDialog progressDialog;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Code 1000 means a new audio was picked. Only then are the title, author, duration
            // and cover refreshed, and the play icon reset to the paused state.
            if (resultCode == 1000) {
                Bundle bundle = data.getBundleExtra("audio_bundle");
                // Only the first entry of the "audios" list is used; any further picked audios are
                // ignored.
                ArrayList<Mp3Info> audiosList = bundle.getParcelableArrayList("audios");
                currentAudio = audiosList.get(0);
                titleView3.setText(currentAudio.fileName);
                u7105u8a16u9185u5d7fu7be7u501cu79ae_2.劲码龢寷墜嗋(new StringBuilder("作者："), currentAudio.artist, authorView);
                durationView.setText("时长：" + MediaUtil.formatMillis(currentAudio.duration));

                timeView.setText(MediaUtil.formatMillis(currentAudio.duration));
                coverImage.setImageResource(R.mipmap.audio_cover);
                playPauseIcon.setImageResource(R.mipmap.ic_play);
            }
            // The duration is reread whenever any result data arrives, not only for code 1000, so
            // durationSeconds follows whichever audio is current after the result.
            durationSeconds = (int) currentAudio.duration / 1000;
            findViewById(R.id.llEmpty).setVisibility(View.GONE);
            findViewById(R.id.llController).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_volume);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        title = getIntent().getStringExtra("title");
        if (StringUtils.isEmpty(title)) {
            setTitle(getString(R.string.title_volume));
            title = "音频音量";
        } else {
            setTitle(title);
        }
        MobclickAgent.onEvent(this, "page_visit", title);

        hideStatusBar(findViewById(R.id.toolbar));

        initViews();

        titleView3 = (TextView) findViewById(R.id.title);
        authorView = (TextView) findViewById(R.id.tvAuthor);
        durationView = (TextView) findViewById(R.id.tvLength);
        coverImage = (ImageView) findViewById(R.id.ivCover);

        // The stored counter keyed by this class name survives restarts. It is incremented each
        // time a mixed result is taken to the save dialog.
        retryCount = (Integer) RemoteConfig.get(this, "AudioVolumeActivity", 0);

        scaleView = (ScaleView) findViewById(R.id.scaleView);
        volumeLabel = (TextView) findViewById(R.id.tvVolumeSize);

        playPauseIcon = (ImageView) findViewById(R.id.ivPlayPause);
        playPauseIcon.setOnClickListener(clickListener);

        volumeSeekBar = (SeekBar) findViewById(R.id.sbVolume);
        volumeSeekBar.setOnSeekBarChangeListener(new com.velbedor.duck.ui.home.SeekBarListener(11, this));

        timeView = (TextView) findViewById(R.id.tvTime);


        findViewById(R.id.llSave).setOnClickListener(clickListener);
        findViewById(R.id.llEmpty).setOnClickListener(clickListener);
        findViewById(R.id.llChooseAudio).setOnClickListener(clickListener);
        scaleView.setProgressListener(new ScaleProgressListener(10, this));
        // This mirrors the result branch so the screen opens ready to play when the caller already
        // passed an audio. Without a bundle, the empty placeholder stays visible.
        if (getIntent().getBundleExtra("audio_bundle") != null) {
            Bundle bundle = getIntent().getBundleExtra("audio_bundle");
            ArrayList<Mp3Info> audiosList = bundle.getParcelableArrayList("audios");
            currentAudio = audiosList.get(0);
            titleView3.setText(currentAudio.fileName);
            u7105u8a16u9185u5d7fu7be7u501cu79ae_2.劲码龢寷墜嗋(new StringBuilder("作者："), currentAudio.artist, authorView);
            durationView.setText("时长：" + MediaUtil.formatMillis(currentAudio.duration));

            timeView.setText(MediaUtil.formatMillis(currentAudio.duration));
            coverImage.setImageResource(R.mipmap.audio_cover);
            durationSeconds = (int) currentAudio.duration / 1000;
            findViewById(R.id.llEmpty).setVisibility(View.GONE);
            findViewById(R.id.llController).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public final void tryPlay(boolean flag) {
        super.tryPlay(flag);
        // The super call runs first even when paused; the rest is skipped so no playback or
        // conversion starts for a screen that is not resumed.
        if (!isResumed) {
            return;
        }
        if (currentAudio == null || StringUtils.isEmpty(currentAudio.url)) {
            showErrorToast("请选择音频文件！");
            return;
        }
        // Once isMixEnabled is set, the processed file already exists at outputPath. The flag then
        // picks preview playback (true) or the save path (false) instead of converting again.
        if (isMixEnabled) {
            if (flag) {
                player.play(outputPath);
            } else {
                // The counter is bumped before the save dialog, so every save attempt is counted
                // even if the dialog is dismissed.
                RemoteConfig.put(this, "AudioVolumeActivity", ++retryCount);
                AudioBaseActivity.useVipQuota();
                showSaveDialog();
            }
        } else {
            showDialog("处理中...");
            convertParams.setName(FileNameUtil.createName());
            convertParams.setFormat(".mp3");
            convertParams.setAction(7);
            convertParams.setPath(StoragePaths.getExternalTmpDir());
            // The output path is built from the same name and format just stored in convertParams,
            // so both must be set before this line.
            outputPath = StoragePaths.getExternalTmpDir() + convertParams.getName() + convertParams.getFormat();
            tempFilePath = currentAudio.url;
            String type = FileUtils.getFileExtension(tempFilePath);
            // PCM 文件先转为 WAV 再处理
            if (type.contains("pcm")) {
                tempFilePath = StoragePaths.getExternalTmpDir() + convertParams.getName() + ".wav";
                AppUtils.copyFileAsWav(tempFilePath, tempFilePath);
                wavConverted = true;
            }
            // The flag is passed to the result handler so it can tell, after conversion, whether
            // playback or saving was requested.
            new AudioTask(tempFilePath, outputPath, speed,
                    new AudioCommandResultHandler(10, this, flag));
        }
    }

    public final ClickHandler clickListener = new ClickHandler(19, this);

}
