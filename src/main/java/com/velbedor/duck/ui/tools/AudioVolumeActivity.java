/*
 * Shows one chosen audio file, runs it through an audio task into a temporary MP3, and then either
 * plays that output or leads to saving it. The audio comes from the starting intent's
 * "audio_bundle" or from a later activity result with code 1000. In both cases the first Mp3Info
 * in its "audios" list fills the title, author, duration and time views and swaps the controller
 * into view. tryPlay overrides the base method: it checks canPlay and a non-empty url, then either
 * reuses outputPath or starts a conversion. retryCount is persisted under the
 * "AudioVolumeActivity" key and advanced on each save.
 */
package com.velbedor.duck.ui.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.file.FileUtils;
import app.audio.callback.AudioCommandResultHandler;
import click.ActionClickListener2;
import app.callback3.ActivityCallback;
import app.file.PermissionChecker;
import app.plugin.source.FileNameUtil;
import app.session.StoragePaths;
import app.callback2.AudioTask;
import app.util2.MediaUtil;
import app.util2.StringUtils;

import cn.belnoro.android.utils.InfoFormatter;

import com.my.mylib.player.bean.Mp3Info;
import com.my.mylib.view.ScaleView;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.dialog.VipPayDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class AudioVolumeActivity extends AudioBaseActivity {
    public TextView mAudioTitle;
    public TextView mArtistTv;
    public TextView mDurationTv;
    public ImageView mAnchorIv;

    /**
     * Passed unchanged as the third argument of every AudioTask started here; this class never
     * changes it from "1.0".
     */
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
            // Code 1000 is the only result that replaces the current audio; other results that
            // carry data keep the previous mp3Info.
            if (resultCode == 1000) {
                Bundle bundle = data.getBundleExtra("audio_bundle");
                // Only the first entry of the "audios" list is used, so the list is expected to
                // hold at least one item.
                ArrayList<Mp3Info> audiosList = bundle.getParcelableArrayList("audios");
                mp3Info = audiosList.get(0);
                titleView3.setText(mp3Info.fileName);
                InfoFormatter.appendLabel(new StringBuilder("作者："), mp3Info.artist, authorView);
                durationView.setText("时长：" + MediaUtil.formatMillis(mp3Info.duration));

                timeView.setText(MediaUtil.formatMillis(mp3Info.duration));
                coverImage.setImageResource(R.mipmap.audio_cover);
                playPauseIcon.setImageResource(R.mipmap.ic_play);
            }
            // The duration is reread whenever any result data arrives, not only for code 1000, so
            // defaultTime follows whichever audio is current after the result; with none chosen
            // yet there is nothing to show.
            if (mp3Info == null) return;
            // The cast binds to duration before the division, giving whole seconds, e.g. 185400 ms
            // becomes 185.
            defaultTime = (int) mp3Info.duration / 1000;
            findViewById(R.id.action_click_listener2_id_3).setVisibility(View.GONE);
            findViewById(R.id.llController).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_volume);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // When the title extra is empty or missing, the visible title comes from the string
        // resource while the title field gets a fixed label, so the page_visit event below gets a
        // label either way.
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

        // Read once at creation, defaulting to 0; tryPlay increments it and writes it back, so the
        // key string here and in tryPlay must match.
        retryCount = (Integer) PermissionChecker.getRetryCount(this, "AudioVolumeActivity", 0);

        scaleView = (ScaleView) findViewById(R.id.scaleView);
        volumeLabel = (TextView) findViewById(R.id.tvVolumeSize);

        playPauseIcon = (ImageView) findViewById(R.id.action_click_listener2_id_10);
        playPauseIcon.setOnClickListener(clickListener);

        volumeSeekBar = (SeekBar) findViewById(R.id.sbVolume);
        volumeSeekBar.setOnSeekBarChangeListener(new com.velbedor.duck.ui.home.SeekBarListener(11, this));

        timeView = (TextView) findViewById(R.id.tvTime);


        findViewById(R.id.action_click_listener2_id_5).setOnClickListener(clickListener);
        findViewById(R.id.action_click_listener2_id_3).setOnClickListener(clickListener);
        findViewById(R.id.action_click_listener2_id).setOnClickListener(clickListener);
        scaleView.setProgressListener(new ActivityCallback(10, this));
        // Mirrors the code-1000 branch of onActivityResult, except that the play icon is not reset
        // here.
        if (getIntent().getBundleExtra("audio_bundle") != null) {
            Bundle bundle = getIntent().getBundleExtra("audio_bundle");
            ArrayList<Mp3Info> audiosList = bundle.getParcelableArrayList("audios");
            mp3Info = audiosList.get(0);
            titleView3.setText(mp3Info.fileName);
            InfoFormatter.appendLabel(new StringBuilder("作者："), mp3Info.artist, authorView);
            durationView.setText("时长：" + MediaUtil.formatMillis(mp3Info.duration));

            timeView.setText(MediaUtil.formatMillis(mp3Info.duration));
            coverImage.setImageResource(R.mipmap.audio_cover);
            defaultTime = (int) mp3Info.duration / 1000;
            // With an audio present, the view action_click_listener2_id_3 is hidden and
            // llController is shown, the same swap onActivityResult makes.
            findViewById(R.id.action_click_listener2_id_3).setVisibility(View.GONE);
            findViewById(R.id.llController).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public final void tryPlay(boolean flag) {
        // canPlay is read only after the base call, so whatever that call sets decides whether
        // anything below runs.
        super.tryPlay(flag);
        if (!canPlay) {
            return;
        }
        if (mp3Info == null || StringUtils.isEmpty(mp3Info.url)) {
            showErrorToast("请选择音频文件！");
            return;
        }
        // Once busy is set, the processed file already exists at outputPath. The flag then
        // picks preview playback (true) or the save path (false) instead of converting again.
        if (busy) {
            if (flag) {
                loadAudio(outputPath);
            } else {
                // The pre-increment stores the new count, e.g. a stored 2 becomes 3 and 3 is
                // written back.
                PermissionChecker.setRetryCount(this, "AudioVolumeActivity", ++retryCount);
                AudioBaseActivity.useVipQuota();
                showSaveDialog();
            }
        } else {
            showDialog("处理中...");
            // Each conversion run gets a fresh name, and both the output path and any PCM-to-WAV
            // copy below are derived from it.
            audioProcessor.setName(FileNameUtil.createName());
            audioProcessor.setFormat(".mp3");
            audioProcessor.setAction(7);
            audioProcessor.setPath(StoragePaths.getExternalTmpDir());
            // The output path is built from the same name and format just stored in audioProcessor,
            // so both must be set before this line.
            outputPath = StoragePaths.getExternalTmpDir() + audioProcessor.getName() + audioProcessor.getFormat();
            sourcePath = mp3Info.url;
            String type = FileUtils.getFileExtension(sourcePath);
            // PCM 文件先转为 WAV 再处理
            if (type.contains("pcm")) {
                // The WAV copy shares the output's directory and name and differs only by
                // extension, e.g. name abc gives <tmp>/abc.wav as the source and <tmp>/abc.mp3 as
                // the output.
                sourcePath = StoragePaths.getExternalTmpDir() + audioProcessor.getName() + ".wav";
                copyFileAsWav(mp3Info.url, sourcePath);
                // initialized is set only on this PCM branch.
                initialized = true;
            }
            // The task object is not kept. AudioCommandResultHandler receives this activity and
            // flag, so the caller's preview-or-save choice travels with the conversion.
            new AudioTask(sourcePath, outputPath, speed,
                    new AudioCommandResultHandler(10, this, flag));
        }
    }

    /**
     * Created as a field initializer, so it exists before onCreate attaches it to the play icon
     * and the other click targets.
     */
    public final ActionClickListener2 clickListener = new ActionClickListener2(19, this);

}
