/*
 * Shows one chosen audio file's name, artist and duration, and converts it to one of four channel
 * layouts that the user picks in a grid. The file arrives either in the launching intent's
 * "audio_bundle" or as a picker result with code 1000, and both paths fill the same views and set
 * mp3Info and defaultTime. tryPlay starts a TempoTask that writes an mp3 into the external temp
 * directory, and an AudioCommandResultHandler receives the result. Once busy is set, later calls
 * reuse outputPath to play or save instead of converting again. Playback stops whenever the screen
 * stops.
 */
package com.velbedor.duck.ui.tools;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.belnoro.android.utils.InfoFormatter;

import com.dmcbig.mediapicker.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2;
import com.my.mylib.player.bean.Mp3Info;
import com.my.mylib.view.MYGridView;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.adapter.MultiTypeListAdapter;
import com.velbedor.duck.ui.dialog.VipPayDialog;
import com.velbedor.duck.ui.home.SeekBarListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import app.file.FileUtils;
import app.file.PermissionChecker;

import app.plugin.source.FileNameUtil;

import click.ActionClickListener2;

import app.audio.callback.AudioCommandResultHandler;

import app.session.StoragePaths;
import app.callback2.TempoTask;
import app.util2.MediaUtil;
import app.util2.StringUtils;

/**
 * 音频音轨
 */
public class AudioTrackActivity extends AudioBaseActivity {
    public TextView mAudioTitle;
    public TextView mArtistTv;
    public TextView mDurationTv;
    public ImageView mAnchorIv;
    public static final int defaultMode = 0;
    public TextView titleText;
    /**
     * 封面图片
     */
    public ImageView coverImage;
    public TextView labelText;
    public TextView authorText;
    public TextView timeText;
    /**
     * 播放按钮
     */
    public ImageView playIcon;
    /**
     * 进度条按钮
     */
    public SeekBar seekBar;
    /**
     * 时间
     */
    public TextView durationLabel;
    /**
     * 音轨类型
     */
    public MYGridView gridView;
    /**
     * 音轨类型
     */
    public MultiTypeListAdapter adapter;
    /**
     * 音轨
     */
    public String channelMode = "立体声";
    /**
     * 可编辑的音轨
     */
    public final String[] channelModes = {"立体声", "左声道", "右声道", "单声道"};
    /**
     * VIP窗口
     */
    public VipPayDialog dialog5;
    public String title;
    public int counter;
    public TextView infoText;
    /**
     * One listener handles clicks on the back image, the play icon and the two other action views
     * registered in onCreate.
     */
    public final ActionClickListener2 clickListener = new ActionClickListener2(18, this);

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Only result code 1000 carries a picked audio list, read from "audio_bundle" under
            // the key "audios".
            if (resultCode == 1000) {
                Bundle bundle = data.getBundleExtra("audio_bundle");
                ArrayList<Mp3Info> mlist = bundle.getParcelableArrayList("audios");
                // Only the first picked item is used, so the list must hold at least one entry.
                mp3Info = mlist.get(0);
                titleText.setText(mp3Info.fileName);
                InfoFormatter.appendLabel(new StringBuilder("作者："), mp3Info.artist, authorText);

                timeText.setText("时长：" + MediaUtil.formatMillis(mp3Info.duration));
                durationLabel.setText(MediaUtil.formatMillis(mp3Info.duration));

                coverImage.setImageResource(R.mipmap.audio);
                playIcon.setImageResource(R.mipmap.play);
            }
            // Runs for any result that carries data, so with another result code it reuses the
            // previous mp3Info, and does nothing when none was chosen yet.
            if (mp3Info == null) return;
            // The cast applies before the division, so milliseconds become whole seconds with the
            // remainder dropped, e.g. 185500 becomes 185.
            defaultTime = (int) mp3Info.duration / 1000;
            // Once a file is known, the action view with id_3 is hidden and the editing layout is
            // shown.
            findViewById(R.id.action_click_listener2_id_3).setVisibility(View.GONE);
            findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);
            durationLabel.setText(MediaUtil.formatMillis(mp3Info.duration));
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_track);
        hideStatusBar(findViewById(R.id.titleBar));
        // A missing or empty "title" extra falls back to the resource title, and the fixed label
        // then becomes the analytics value sent with "page_visit".
        title = getIntent().getStringExtra("title");
        if (StringUtils.isEmpty(title)) {
            setTitle(getString(R.string.AudioTrackActivity));
            title = "音频音轨";
        } else {
            setTitle(title);
        }
        MobclickAgent.onEvent(this, "page_visit", title);
        hideStatusBar(findViewById(R.id.titleBar));
        initViews();
        titleText = (TextView) findViewById(R.id.titleText);
        authorText = (TextView) findViewById(R.id.authorText);
        timeText = (TextView) findViewById(R.id.timeText);
        coverImage = (ImageView) findViewById(R.id.coverImage);
        labelText = (TextView) findViewById(R.id.labelText);
        playIcon = (ImageView) findViewById(R.id.action_click_listener2_id_10);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        durationLabel = (TextView) findViewById(R.id.Time);

        gridView = (MYGridView) findViewById(R.id.allTypeGridView);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The grid lists the four channelModes entries in their array order.
        adapter = new MultiTypeListAdapter(this, channelModes);
        gridView.setAdapter(adapter);
        infoText = (TextView) findViewById(R.id.tv_play_info);
        // The stored count is read under the key "AudioTrackActivity" with default 0. tryPlay
        // writes it back under the same key after incrementing it.
        retryCount = (Integer) PermissionChecker.target(this, "AudioTrackActivity", 0);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(10, this));
        gridView.setOnItemClickListener(new u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(11, this));
        findViewById(R.id.backImage).setOnClickListener(clickListener);
        findViewById(R.id.action_click_listener2_id_10).setOnClickListener(clickListener);
        findViewById(R.id.action_click_listener2_id_3).setOnClickListener(clickListener);
        findViewById(R.id.action_click_listener2_id_5).setOnClickListener(clickListener);
        //解析传输过来的音频文件
        if (getIntent().getBundleExtra("audio_bundle") != null) {
            Bundle bundle = getIntent().getBundleExtra("audio_bundle");
            ArrayList<Mp3Info> mlist = bundle.getParcelableArrayList("audios");
            mp3Info = mlist.get(0);

            titleText.setText(mp3Info.fileName);
            InfoFormatter.appendLabel(new StringBuilder("作者："), mp3Info.artist, authorText);
            timeText.setText("时长：" + MediaUtil.formatMillis(mp3Info.duration));
            durationLabel.setText(MediaUtil.formatMillis(mp3Info.duration));


            coverImage.setImageResource(R.mipmap.audio);
            defaultTime = (int) mp3Info.duration / 1000;
            findViewById(R.id.action_click_listener2_id_3).setVisibility(View.GONE);
            findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);
            durationLabel.setText(MediaUtil.formatMillis(mp3Info.duration));
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stops the player so audio does not keep running while the screen is not visible.
        stopPlayback();
    }

    @Override
    public final void tryPlay(boolean isDirectPlay) {
        super.tryPlay(isDirectPlay);
        // The base tryPlay decides canPlay, so it has to run before anything else here.
        if (!canPlay)
            return;
        //未选择音频文件
        if (mp3Info == null || StringUtils.isEmpty(mp3Info.url)) {
            showErrorToast("请选择音频文件！");
            return;
        }
        //已经进行过编辑
        if (busy) {
            if (isDirectPlay) {
                loadAudio(outputPath);
            } else {
                PermissionChecker.setRetryCount(AudioTrackActivity.this, "AudioTrackActivity", ++retryCount);
                AudioBaseActivity.useVipQuota();
                showSaveDialog();
            }
            return;
        }
        //进行声道编辑
        showDialog("处理中...");
        //获取唯一的文件名
        audioProcessor.setName(FileNameUtil.presenter());
        audioProcessor.setFormat(".mp3");
        audioProcessor.setAction(9);
        audioProcessor.setPath(StoragePaths.getExternalTmpDir());
        // For example, the name "a1" gives the temp directory path followed by "a1.mp3".
        outputPath = StoragePaths.getExternalTmpDir() + audioProcessor.getName() + audioProcessor.getFormat();
        //获取源文文件路径
        sourcePath = mp3Info.url;
        //判断该文件的类型是否是PCM类型，有的默认是PCM格式的
        String extension = FileUtils.getFileExtension(sourcePath);
        // Any extension containing "pcm" is first copied to a WAV file, and that copy becomes the
        // source the task reads.
        if (extension.contains("pcm")) {
            sourcePath = StoragePaths.getExternalTmpDir() + audioProcessor.getName() + ".wav";
            copyFileAsWav(mp3Info.url, sourcePath);
            initialized = true;
        }
        //开始混音
        // The task's modes 1-4 follow channelModes' order (stereo, left, right, mono).
        new TempoTask(sourcePath, outputPath, java.util.Arrays.asList(channelModes).indexOf(channelMode) + 1, new AudioCommandResultHandler(9, this, isDirectPlay));
    }
}
