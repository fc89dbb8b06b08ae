/*
 * Lets the user mark a start and end point on a waveform of one audio file, shows how long the
 * marked clip is, and cuts that range into an mp3 in the external temp dir. The audio arrives as
 * the first item of the "audios" list inside the "audio_bundle" extra, either when the activity is
 * created or as a result, and loadAudio resets the range to the whole file. Dragging the waveform
 * calls onSizeChanged, which stores the new range and clears busy. tryPlay then checks the range,
 * and either starts a TempoTask cut or, once busy is set, plays or saves outputPath.
 */
package com.velbedor.duck.ui.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.audio.callback.AudioCommandResultHandler;
import click.ActionClickListener2;
import app.file.FileUtils;
import app.file.PermissionChecker;
import app.session.StoragePaths;
import app.plugin.source.FileNameUtil;
import app.callback2.TempoTask;
import app.util2.MediaUtil;
import app.util2.StringUtils;
import app.util2.TimeFormat;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import cn.belnoro.android.utils.InfoFormatter;

import com.my.mylib.player.bean.Mp3Info;
import com.my.mylib.view.SizeChangeListener;
import com.my.mylib.view.WaveCutView;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.dialog.VipPayDialog;
import com.velbedor.duck.ui.home.SeekBarListener;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;

import kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2;

public class AudioCutActivity extends AudioBaseActivity implements SizeChangeListener {
    public TextView mAudioTitle;
    public TextView mArtistTv;
    public TextView mDurationTv;
    public ImageView mAnchorIv;
    public TextView mStartTv;
    public TextView mEndTv;
    public TextView titleText;
    public TextView authorText;
    public TextView durationLabelText;
    public ImageView coverImage;
    public String title;
    public WaveCutView waveCutView;
    public TextView startTimeText;
    public TextView endTimeText;
    public TextView clipTimeText;
    public ImageView playToggleImage;
    public ImageView playToggleImageAlt;
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView durationText;
    /**
     * Selection start in milliseconds. loadAudio resets it to 0, and it changes on a waveform drag
     * or through the "Start_Tag" result.
     */
    public int startPosition = DEFAULT_VALUE;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Despite its name, this is the selection end in milliseconds: loadAudio sets it to the file
     * length (at least 0), and onSizeChanged sets it to the dragged end. tryPlay cuts the range
     * from startPosition to this value.
     */
    public int totalDuration;
    public VipPayDialog progressDialog;
    /**
     * One listener instance is registered on several views in onCreate.
     */
    public final ActionClickListener2 clickListener = new ActionClickListener2(14, this);

    /**
     * Wraps the single item in a list so the receiving side reads the same "audios" layout as
     * launchWithList; the title extra replaces the default screen title.
     */
    public static void launchWithInfo(Activity activity, Mp3Info mp3Info, String title) {
        ArrayList<Mp3Info> audios = new ArrayList<>();
        audios.add(mp3Info);
        Intent intent = new Intent(activity, AudioCutActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("audios", audios);
        intent.putExtra("audio_bundle", bundle);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * No title extra is set, so onCreate falls back to R.string.audio_crop; only the list's first
     * element is ever loaded.
     */
    public static void launchWithList(Activity activity, ArrayList<Mp3Info> audios) {
        Intent intent = new Intent(activity, AudioCutActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("audios", audios);
        intent.putExtra("audio_bundle", bundle);
        activity.startActivityForResult(intent, 1000);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Result code 1000 carries a new audio list in the launch layout; its first item
            // replaces the current audio and resets the range to the whole file.
            if (resultCode == 1000) {
                Bundle bundle = data.getBundleExtra("audio_bundle");
                ArrayList<Mp3Info> audios = bundle.getParcelableArrayList("audios");
                mp3Info = audios.get(DEFAULT_VALUE);
                loadAudio(mp3Info);
            } else if (resultCode == 10008) {
                // Only the start moves here; the end label is redrawn from the current
                // totalDuration.
                startPosition = data.getIntExtra("Start_Tag", DEFAULT_VALUE);
                startTimeText.setText(TimeFormat.formatDuration(startPosition));
                endTimeText.setText(TimeFormat.formatDuration(totalDuration));
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.dialogLayout) {
            // After the base class handles the click, a tap on dialogLayout syncs the icons with
            // the player's real state.
            updatePlayIcons(player != null && player.isPlaying());
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_crop);
        titleText = findViewById(R.id.file_name);
        authorText = findViewById(R.id.file_artist);
        durationLabelText = findViewById(R.id.file_time);
        coverImage = findViewById(R.id.file_cover);
        startTimeText = findViewById(R.id.tv_wave_start_time);
        endTimeText = findViewById(R.id.tv_wave_end_time);
        MobclickAgent.onEvent(this, "page_visit","音频裁剪");
        MobclickAgent.onEvent(this, "audio_clip","音频剪辑");
        title = getIntent().getStringExtra("title");
        if(StringUtils.isEmpty(title)){
            setTitle(getString(R.string.audio_crop));
        }else {
            setTitle(title);
        }
        View showLayout = findViewById(R.id.unlockPanel);
        hideStatusBar(showLayout);
        initViews();

        waveCutView = findViewById(R.id.mwcv_waveCutView);
        waveCutView.setDragListener(this);
        clipTimeText = findViewById(R.id.wave_time_tv);
        // Before loadAudio runs, totalDuration is still 0, so this label reads "0.0秒" until an
        // audio is loaded.
        double val = (totalDuration / 1000.0);
        DecimalFormat df = new DecimalFormat("##0.0");
        String data = df.format(val);
        clipTimeText.setText("截取时间为：" + data + "秒");

        playToggleImage = findViewById(R.id.action_click_listener2_id_10);
        playToggleImageAlt = findViewById(R.id.playImg);
        seekBar = findViewById(R.id.play_sck_pro);
        currentTimeText = findViewById(R.id.playTime);
        findViewById(R.id.backLayout).setOnClickListener(clickListener);
        findViewById(R.id.action_click_listener2_id_10).setOnClickListener(clickListener);
        findViewById(R.id.action_click_listener2_id_5).setOnClickListener(clickListener);
        findViewById(R.id.action_click_listener2_id).setOnClickListener(clickListener);
        // Counter stored under the key "AudioCutActivity" with a default of 0; tryPlay increments
        // it and writes it back on each save.
        retryCount = (Integer) PermissionChecker.getRetryCount(this, "AudioCutActivity", 0);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(6,this));
        durationText = findViewById(R.id.file_duration);
        findViewById(R.id.backLayout).setOnClickListener(clickListener);
        findViewById(R.id.action_click_listener2_id_3).setOnClickListener(clickListener);
        findViewById(R.id.deleteLayout).setOnClickListener(clickListener);
        updatePlayIcons(player != null && player.isPlaying());
        Bundle bundle = getIntent().getBundleExtra("audio_bundle");
        // An audio is loaded only when the intent carries the bundle; otherwise the screen stays
        // empty until onActivityResult supplies one.
        if (getIntent().getBundleExtra("audio_bundle") != null) {
            ArrayList<Mp3Info> audios = bundle.getParcelableArrayList("audios");
            mp3Info = audios.get(DEFAULT_VALUE);
            loadAudio(mp3Info);
        }
    }
    @Override
    public final void onDestroy() {
        // Playback stops and the controls reset before the references are nulled, and
        // super.onDestroy runs last.
        stopPlayback();
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
        if (currentTimeText != null) {
            currentTimeText.setText(MediaUtil.formatMillis(0));
        }
        updatePlayIcons(false);
        u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.皑唡禙脱羉倔();
        dismissDialog();
        if (waveCutView != null) {
            // Clearing the drag listener stops the view from calling back into this finished
            // activity.
            waveCutView.setDragListener(null);
            waveCutView = null;
        }

        progressDialog = null;
        stateIcon = null;
        progressBar = null;
        currentTimeView = null;
        lastTimeView = null;
        dialog = null;
        mp3Info = null;
        outputPath = null;
        sourcePath = null;
        super.onDestroy();
    }
    @Override
    public final void onDismissed() {
        // When the dialog closes, the icons go back to the play state.
        updatePlayIcons(false);
    }
    @Override
    public final void updateProgress() {
        super.updateProgress();
        // Called while playback progresses, so the icons show the stop state.
        updatePlayIcons(true);
    }

    /**
     * 大小改变回调
     */
    @Override
    public final void onSizeChanged(int startTime, int endTime) {
        // Example: a drag from 2000 to 5500 ms gives 3500 / 1000.0 = 3.5, shown as "截取时间为：3.5秒";
        // the "##0.0" format keeps one decimal.
        double val = (endTime - startTime) / 1000.0;
        DecimalFormat df = new DecimalFormat("##0.0");
        String data = df.format(val);
        clipTimeText.setText("截取时间为：" + data + "秒");
        startPosition = startTime;
        totalDuration = endTime;
        endTimeText.setText(TimeFormat.formatDuration(endTime));
        // Clearing busy marks any earlier cut as stale, so the next tryPlay cuts again with the
        // new range.
        busy = false;
        reset();
    }
    /**
     * 加载音频信息
     *
     * @param mp3Info Audio info
     */
    public final void loadAudio(Mp3Info mp3Info) {
        if (mp3Info == null) {
            // A null input returns before any view or range state changes.
            return;
        }
        titleText.setText(mp3Info.fileName);
        InfoFormatter.appendLabel(new StringBuilder("作者："), mp3Info.artist, authorText);
        durationLabelText.setText("时长：" + MediaUtil.formatMillis(mp3Info.duration));
        durationText.setText(MediaUtil.formatMillis(mp3Info.duration));
        coverImage.setImageResource(R.drawable.cover_mp3);

        int duration = (int) mp3Info.duration;
        if (player != null && player.isPlaying()) {
            player.pause();
        }

        startPosition = DEFAULT_VALUE;
        // Clamping to 0 stops a negative duration from turning into a negative range end.
        totalDuration = Math.max(duration, 0);
        busy = false;
        reset();

        startTimeText.setText(TimeFormat.formatDuration(startPosition));
        endTimeText.setText(TimeFormat.formatDuration(totalDuration));
        currentTimeText.setText(MediaUtil.formatMillis(0));
        seekBar.setProgress(0);
        double val = totalDuration / 1000.0;
            DecimalFormat df = new DecimalFormat("##0.0");
            String data = df.format(val);
            clipTimeText.setText("截取时间为：" + data + "秒");
        // The waveform gets the full length, and its range fields are set directly to the reset
        // selection before it is marked loaded.
        waveCutView.setTotalDur(totalDuration);
        waveCutView.startTime = startPosition;
        waveCutView.endTime = totalDuration;
        waveCutView.loaded = true;
        waveCutView.setLoad(true);

        updatePlayIcons(false);
        // Hides the action_click_listener2_id_3 view and shows loadingLayout for the newly loaded
        // audio.
        findViewById(R.id.action_click_listener2_id_3).setVisibility(View.GONE);
        findViewById(R.id.loadingLayout).setVisibility(View.VISIBLE);
    }

    /**
     * 尝试播放音频
     */
    @Override
    public final void tryPlay(boolean play) {
        super.tryPlay(play);

        updatePlayIcons(player != null && player.isPlaying());
        // The base tryPlay sets canPlay; when it is false, nothing is validated or cut.
        if (!canPlay) {
            return;
        }

        // A missing audio or empty url is reported before any range check.
        if (mp3Info == null || StringUtils.isEmpty(mp3Info.url)) {
            showErrorToast("请选择背景音频文件！");
            return;
        }

        // Selection length in milliseconds. Example: start 500, end 1200 gives 700, which is
        // rejected as shorter than one second, while 0 or less gets the separate zero-length
        // message.
        long time = totalDuration - startPosition;
        if (time <= 0) {
            showErrorToast("裁剪时长不能为0！");
            return;
        }

        if (time < 1000) {
            showErrorToast("裁剪时长不能小于1秒！");
            return;
        }
        // Already cut: play the result or save it
        if (busy) {
            // play=true replays the cut file through the loadAudio(String) overload; play=false
            // bumps the stored counter, calls useVipQuota and opens the save dialog.
            if (play) {
                loadAudio(outputPath);
            } else {
                PermissionChecker.setRetryCount(this, "AudioCutActivity", ++retryCount);
                useVipQuota();
                showSaveDialog();
            }
            return;
        }
        // The progress dialog goes up before the cut starts, and the result goes to
        // AudioCommandResultHandler together with the play flag.
        showDialog("处理中...");

        // The processor gets a newly generated name, ".mp3", action 3 and the temp dir, so each
        // cut writes to a new file there.
        audioProcessor.setName(FileNameUtil.presenter());
        audioProcessor.setFormat(".mp3");
        audioProcessor.setAction(3);
        audioProcessor.setPath(StoragePaths.getExternalTmpDir());
        // The output path is built from the same name and format that were just given to
        // audioProcessor, so it points at the file the cut writes.
        outputPath =StoragePaths.getExternalTmpDir() + audioProcessor.getName() + audioProcessor.getFormat();

        // A source whose extension contains "pcm" is first copied as a WAV under the same
        // generated name in the temp dir, and sourcePath is switched to that copy. The TempoTask
        // then reads the WAV rather than the raw file; initialized records that this copy was
        // made.
        if (FileUtils.getFileExtension(sourcePath = mp3Info.url).contains("pcm")) {
            sourcePath = StoragePaths.getExternalTmpDir() + audioProcessor.getName() + ".wav";
            copyFileAsWav(mp3Info.url, sourcePath);
            initialized = true;
        }

        // The task receives the source, the output and both range ends in milliseconds, and
        // nothing keeps a reference to it after construction.
        new TempoTask(sourcePath, outputPath, startPosition, totalDuration,
                new AudioCommandResultHandler(3,this, play));
    }

    @Override
    public final void onCompleted() {
        // When playback finishes, the player state resets and the icons return to play.
        reset();
        updatePlayIcons(false);
    }

    /**
     * 更新播放按钮图标
     */
    public final void updatePlayIcons(boolean show) {
        // When show is true, the toolbar image shows stop and playImg shows "run". Null checks let
        // this run before the views are bound, as in onCreate, and during teardown.
        if (playToggleImage != null) {
            playToggleImage.setImageResource(show ? R.drawable.toolbar_stop : R.drawable.toolbar_play);
        }
        if (playToggleImageAlt != null) {
            playToggleImageAlt.setImageResource(show ? R.drawable.run : R.drawable.stop);
        }
    }

    @Override
    public final void onReset() {
        super.onReset();
        updatePlayIcons(false);
        seekBar.setProgress(100);
    }
}
