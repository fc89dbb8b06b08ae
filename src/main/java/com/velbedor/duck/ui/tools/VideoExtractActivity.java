/*
 * Lets the user pick one video, mark a time range on a waveform cutter, preview that range in a
 * VideoView and extract its audio through a background task into a temporary mp3 file. The picker
 * result arrives in onActivityResult and sets videoPath, which every extraction needs.
 * onSizeChanged keeps startPosition and endPosition in milliseconds, and both playback and
 * extraction read them. Playback starts from startPosition, and a ProgressUpdater calls
 * onProgress, which refreshes the time and progress bar and pauses once the position passes
 * endPosition. The confirm button checks login, the chosen file and VIP quota, in that order,
 * before starting the task.
 */
package com.velbedor.duck.ui.tools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.dmcbig.mediapicker.AudioItemClickListener;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.my.mylib.view.MYGridView;
import com.my.mylib.view.WaveCutView;
import com.my.mylib.view.SizeChangeListener;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.adapter.CompletionHandler;
import com.velbedor.duck.ui.adapter.MultiTypeListAdapter;
import com.velbedor.duck.ui.adapter.PlayerPreparedListener;
import com.velbedor.duck.ui.dialog.LoginPromptDialog;
import com.velbedor.duck.ui.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.model.WorkData;

import app.plugin.source.FileNameUtil;

import app.callback2.TempoTask;

import app.media2.TaskResultHandler;

import app.callback3.PlaybackInfoListener;
import app.callback3.ActivityCallback;

import app.ui.common.MultiTypeHelper;

import app.player2.ProgressCallback;
import app.player2.ProgressUpdater;

import app.file.PermissionChecker;
import app.session.SessionManager;
import app.session.StoragePaths;
import app.util2.MediaUtil;

/**
 * Acts as the cutter's drag listener, the updater's progress callback and the click listener for
 * all four buttons, so all of those callbacks land on the fields below.
 */
public class VideoExtractActivity extends BaseActivity implements SizeChangeListener, ProgressCallback, View.OnClickListener {
    public MYGridView gridView;
    public SeekBar progressBar;
    /**
     * Range bounds in milliseconds, written only by onSizeChanged; endPosition stays 0 until the
     * cutter reports a range.
     */
    public int startPosition = 0;
    public int endPosition;
    public ProgressUpdater progressTimer;
    public WaveCutView waveCutView;
    public VideoView videoView;
    public MultiTypeHelper playerHelper;
    public ImageView playButton;
    /**
     * Raw list from the picker's select_result extra; only its first Media is used.
     */
    public ArrayList selectedMedia;
    /**
     * Grid index of the target format, copied at confirm time; it indexes audioFormats.
     */
    public int spareCount;
    public TextView selectedDurationView;
    public TextView currentTimeView;
    public TextView hintView;
    /**
     * Temporary mp3 path built from the task's name and format, so it has to be computed after
     * those setters run.
     */
    public String outputPath;
    public WorkData task;
    public MultiTypeListAdapter adapter;
    public String videoPath;
    /**
     * Grid entries in adapter order; index 0 is mp3, the format the first extraction always
     * writes.
     */
    public final String[] audioFormats = {"mp3", "aac", "mov", "wav", "flac", "m4a"};

    public VideoExtractActivity() {
        new MediaMetadataRetriever();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.velbedor.duck.R.layout.activity_video_extract);
        hideStatusBar(findViewById(com.velbedor.duck.R.id.status_bar));
        videoView = findViewById(com.velbedor.duck.R.id.video_view);
        // 设置activity的标题
        setTitle(getString(com.velbedor.duck.R.string.default_work_record_seeder_string_9));

        MobclickAgent.onEvent(this, "page_visit", "视频提取");
        waveCutView = findViewById(com.velbedor.duck.R.id.wave_cut_view);
        waveCutView.setDragListener(this);
        // Created once and reused: the play button restarts it, while onProgress and onDestroy
        // stop it.
        progressTimer = new ProgressUpdater(0, this);
        ((Integer) PermissionChecker.getIntConfig(this, "VideoExtractActivity", 0)).intValue();
        // 选中的时间长度
        selectedDurationView = findViewById(com.velbedor.duck.R.id.selected_duration_view);
        // endPosition is still 0 here, so the label starts as 已选0.0秒; the ##0.0 pattern gives one
        // decimal place.
        @SuppressLint("DefaultLocale") String format = new DecimalFormat("##0.0").format(endPosition / 1000d);
        selectedDurationView.setText("已选" + format + "秒");
        // 进度条
        progressBar = findViewById(com.velbedor.duck.R.id.seek_bar_2);
        hintView= findViewById(com.velbedor.duck.R.id.time_view_2);
        currentTimeView = findViewById(com.velbedor.duck.R.id.current_time_view_3);
        // 确定按钮
        findViewById(com.velbedor.duck.R.id.action_click_listener2_id_5).setOnClickListener(this);
        // 选择文件按钮
        findViewById(com.velbedor.duck.R.id.video_extract_activity_id).setOnClickListener(this);
        task = new WorkData();
        // Each player listener wraps this activity together with a fixed int argument.
        videoView.setOnCompletionListener(new CompletionHandler(3, this));
        videoView.setOnInfoListener(new PlaybackInfoListener(this, 1));
        playButton = findViewById(com.velbedor.duck.R.id.play_button_2);
        playButton.setOnClickListener(this);
        playerHelper = new MultiTypeHelper(videoView);
        videoView.setOnPreparedListener(new PlayerPreparedListener(3, this));
        // 格式列表选择
        gridView = findViewById(com.velbedor.duck.R.id.grid_view);
        // A transparent selector hides the default highlight, leaving the display of the chosen
        // format to the adapter, which tracks selectedPosition.
        gridView.setSelector(new ColorDrawable(0));
        adapter = new MultiTypeListAdapter(this, audioFormats);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AudioItemClickListener(12, this));
        // 返回按钮
        findViewById(com.velbedor.duck.R.id.back_button).setOnClickListener(this);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);

        // 66 is the request code used when launching the picker in onClick. A missing intent shows
        // the error toast, while an empty selection returns without any message.
        if (i == 66) {
            if (intent != null) {
                selectedMedia = intent.getParcelableArrayListExtra("select_result");
                if (selectedMedia.size() > 0) {
                    Media media = (Media) selectedMedia.get(0);
                    videoPath = media.path;
                    // The video is loaded into both the VideoView and the helper. The chooser
                    // button is then swapped for the editing area.
                    videoView.setVideoURI(MultiTypeHelper.parseUri(videoPath));
                    playerHelper.setVideo(videoPath);
                    findViewById(com.velbedor.duck.R.id.remove_watermark_activity_id).setVisibility(View.VISIBLE);
                    findViewById(com.velbedor.duck.R.id.video_extract_activity_id).setVisibility(View.GONE);
                    return;
                }
                return;
            }
            showErrorToast("视频文件出错，请重新选择文件！");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Halts the updater so no further onProgress ticks arrive for this activity.
        progressTimer.stop();
    }

    @Override
    public final void onSizeChanged(int startPosition, int endPosition) {
        // Example: a range from 1500 to 4000 ms gives 2500 / 1000 = 2.5, shown as 已选2.5秒.
        @SuppressLint("DefaultLocale") String format = new DecimalFormat("##0.0").format((endPosition - startPosition) / 1000d);
        selectedDurationView.setText("已选" + format + "秒");
        // Stored after the label update; the next play or confirm uses these values.
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    @Override
    public final void onProgress() {
        currentTimeView.setText(MediaUtil.formatMillis(videoView.getCurrentPosition()));
        // Percentage of the whole video: at 30000 ms of 120000 ms the bar is set to 25.
        progressBar.setProgress((int) (videoView.getCurrentPosition() * 100.0 / videoView.getDuration()));
        //播放到设定位置停止播放
        if (endPosition < videoView.getCurrentPosition()) {
            videoView.pause();
            progressTimer.stop();
            playButton.setImageResource(com.velbedor.duck.R.mipmap.play);
        }
    }

    @Override
    public void onClick(View view) {
        // Each early return below calls trackViewOnClick itself because it skips the call at the
        // end, which keeps one tracking call per click.
        if (view.getId() == com.velbedor.duck.R.id.action_click_listener2_id_5) {
            if (SessionManager.getCurrentUser().isValid()) {
                if (videoPath == null) {
                    showErrorToast("请选择视频文件！");
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                    return;
                }

                // Quota is checked only after a file is present, so clicks without a file never
                // reach it.
                if (!VipQuotaUtils.peekQuota(this, "vip_quota_audio_video_tools")) {
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                    return;
                }

                // Pausing stops the preview from running while the processing dialog is shown.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setImageResource(com.velbedor.duck.R.mipmap.play);
                }

                showDialog("处理中...");
                // The format picked in the grid: any but mp3 (index 0) gets a second pass into it
                // once the mp3 below is made.
                spareCount = adapter.selectedPosition;
                task.setName(FileNameUtil.generateFileName());
                task.setFormat(".mp3");
                task.setAction(10);
                task.setPath(StoragePaths.getExternalTmpDir());
                // Example: the tmp dir followed by the generated name and .mp3.
                outputPath = StoragePaths.getExternalTmpDir() + task.getName() + task.getFormat();

                // Start and length are passed in seconds: the range 1500 to 4000 ms becomes 1.5
                // and 2.5. The result comes back through a TaskResultHandler bound to this
                // activity.
                new TempoTask(videoPath, outputPath, startPosition / 1000f, (endPosition - startPosition) / 1000f, new TaskResultHandler(14, this));
            } else {
                // Without a valid user nothing is extracted; the login dialog gets a callback
                // bound to this activity.
                LoginPromptDialog.showLoginRequiredDialog(getSupportFragmentManager(), new ActivityCallback(15, this));
            }
        } else if (view.getId() == com.velbedor.duck.R.id.play_button_2) {
            if (videoView.isPlaying()) {
                playButton.setImageResource(com.velbedor.duck.R.mipmap.play);
                videoView.pause();
            } else {
                playButton.setImageResource(com.velbedor.duck.R.mipmap.pause);
                // Each play starts from startPosition, so the preview always covers the selected
                // range from its beginning.
                videoView.seekTo(startPosition);
                videoView.start();
                // 开始定时刷新播放进度
                ProgressUpdater updater = progressTimer;
                switch (updater.mode) {
                    case 0:
                        updater.lastUpdate = System.currentTimeMillis();
                        break;
                    default:
                        updater.lastUpdate = System.currentTimeMillis();
                        break;
                }
                // running is set and handleMessage is called directly, so the first tick runs at
                // once rather than waiting.
                updater.running = true;
                updater.handleMessage(new Message());
            }
        } else if (view.getId() == com.velbedor.duck.R.id.video_extract_activity_id) {
            Intent intent = new Intent();
            intent.setClass(this, PickerActivity.class);
            // The picker is limited to one item, matching onActivityResult, which reads only the
            // first entry; request code 66 routes the result back there.
            intent.putExtra("select_mode", 102);
            intent.putExtra("max_select_count", 1);
            startActivityForResult(intent, 66);
        } else if (view.getId() == com.velbedor.duck.R.id.back_button) {
            finish();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }
}
