/*
 * Shows one picked local video (cover frame, name, size, extension and length) with a simple
 * play/pause preview, then hands that file to an import flow. A path arrives from saved state, the
 * launching intent's "filePath" extra, or the media picker's result, and every route goes through
 * loadVideo, which resets playback and fills the info views. play and stopPlayer move between the
 * cover image and the live VideoView, while onProgress drives the time label and seek bar. The
 * path and resume position live in fields that saveCurrentPosition, the lifecycle callbacks and
 * the instance-state bundle keep in step.
 */
package com.velbedor.duck.ui.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import android.support.v4.media.MessageBuilder;
import app.audio.FeatureGate;
import app.file.AppContext;
import app.player2.ProgressCallback;
import app.player2.ProgressUpdater;
import app.session.StoragePaths;
import app.util2.TimeFormatHolder;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.dialog.LoginPromptDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class Video2TextActivity extends BaseActivity implements ProgressCallback, View.OnClickListener {
    /**
     * Request code for the picker launched in selectFile; onActivityResult only reacts to results
     * carrying this code.
     */
    private static final int SELECT_FILE_CODE = 0x42;
    /**
     * Result list from the picker; only its first entry is used, since the picker is opened with a
     * maximum of one selection.
     */
    public ArrayList selectedMedia;

    public LinearLayout selectButton;
    public ImageView thumbnailView;
    public TextView durationText;
    public TextView fileNameView;
    public TextView fileSizeView;
    public TextView extensionView;
    public TextView hintView;
    public TextView tipView;
    public ImageView playPauseIcon;
    public LinearLayout loadingView;
    public FrameLayout contentFrame;
    public LinearLayout playerPanel;
    public LinearLayout selectContainer;
    public VideoView videoView;
    public LinearLayout controlBar;
    public SeekBar progressBar;
    public TextView totalTimeView;
    public TextView currentTimeView;
    public ProgressUpdater timerHandler;

    /**
     * Play state the activity intends, checked together with videoView.isPlaying() so a click
     * toggles correctly even if the two disagree.
     */
    public boolean playing = false;

    public String videoPath;
    /**
     * Length read from the file in loadVideo; zero or less means unknown, and callers then fall
     * back to the VideoView's own duration.
     */
    public int videoDurationMs;
    /**
     * Position to resume from in milliseconds, never negative after loadVideo; play, onResume and
     * the saved bundle all read it.
     */
    public int playbackPositionMs;

    private static final String KEY_VIDEO_PATH = "state_saved_video_path";
    /**
     * Bundle key for the resume position, paired with KEY_VIDEO_PATH in onSaveInstanceState and
     * onCreate.
     */
    private static final String KEY_MEDIA_SELECTION_STATUS = "state_saved_position_ms";

    public static final int defaultValue = 0;

    public Video2TextActivity() {
        new MediaMetadataRetriever();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.velbedor.duck.R.layout.activity_video2_text);
        hideStatusBar(findViewById(com.velbedor.duck.R.id.root));
        videoView = findViewById(com.velbedor.duck.R.id.video_view);
        playPauseIcon = findViewById(com.velbedor.duck.R.id.play_pause_icon);
        thumbnailView = findViewById(com.velbedor.duck.R.id.video_thumbnail);
        loadingView = findViewById(com.velbedor.duck.R.id.select_progress_container);
        contentFrame = findViewById(com.velbedor.duck.R.id.content_frame);
        playerPanel = findViewById(com.velbedor.duck.R.id.player_panel);
        fileNameView = findViewById(com.velbedor.duck.R.id.file_name_text);
        durationText = findViewById(com.velbedor.duck.R.id.duration_text);
        fileSizeView = findViewById(com.velbedor.duck.R.id.file_size_text);
        extensionView = findViewById(com.velbedor.duck.R.id.file_extension_text);
        hintView = findViewById(com.velbedor.duck.R.id.hint_text);
        tipView = findViewById(com.velbedor.duck.R.id.tip_text);
        selectButton = (LinearLayout) findViewById(com.velbedor.duck.R.id.tapper_select);
        controlBar = (LinearLayout) findViewById(com.velbedor.duck.R.id.control_bar);
        selectContainer = (LinearLayout) findViewById(com.velbedor.duck.R.id.select_container);
        // The updater is given this activity as its ProgressCallback, so its ticks arrive in
        // onProgress.
        timerHandler = new ProgressUpdater(0, this);

        ((Integer) AppContext.PermissionChecker.checkPermission(this, "Video2TextActivity", 0)).intValue();

        progressBar = findViewById(com.velbedor.duck.R.id.progress_bar);
        totalTimeView = findViewById(com.velbedor.duck.R.id.time_total);
        currentTimeView = findViewById(com.velbedor.duck.R.id.time_current);

        findViewById(com.velbedor.duck.R.id.next).setOnClickListener(this);
        findViewById(com.velbedor.duck.R.id.select_progress_container).setOnClickListener(this);
        findViewById(com.velbedor.duck.R.id.back).setOnClickListener(this);

        playPauseIcon.setOnClickListener(this);
        videoView.setOnClickListener(this);
        selectContainer.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        controlBar.setOnClickListener(this);

        MobclickAgent.onEvent(this,"page_visit","视频转文字");
        new app.model.WorkData();
        // Listeners are set before any video URI is assigned, so the first loadVideo already has
        // them in place.
        videoView.setOnCompletionListener(new VideoCompletionListener2(this));
        videoView.setOnInfoListener(new VideoInfoListener(this));
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnErrorListener(new VideoPlayerErrorListener(this));

        // A restored path is only kept if it is non-empty and passes isValidVideoPath; otherwise
        // the position is ignored too and the intent extra is used.
        if (savedInstanceState != null) {
            String savedVideoPath = savedInstanceState.getString(KEY_VIDEO_PATH);
            if (!TextUtils.isEmpty(savedVideoPath) && MessageBuilder.isValidVideoPath(savedVideoPath)) {
                videoPath = savedVideoPath;
                playbackPositionMs = savedInstanceState.getInt(KEY_MEDIA_SELECTION_STATUS, 0);
            }
        }

        // 检查是否有传入的文件路径
        String filePath = null;
        // A restored path takes priority over the intent extra, so after recreation the same video
        // reloads at its saved position instead of at 0.
        if (!TextUtils.isEmpty(videoPath)) {
            filePath = videoPath;
        } else {
            Intent intent = getIntent();
            filePath = intent.getStringExtra("filePath");
        }
        if (!TextUtils.isEmpty(filePath)) {
            loadVideo(playbackPositionMs, filePath);
        }

    }

    @Override
    public final void onProgress() {
        // Reads live duration and position from the VideoView instead of the cached fields, so the
        // bar follows real playback.
        int duration = videoView.getDuration();
        int currentPos = videoView.getCurrentPosition();
        updateProgress(currentPos, duration);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code is ignored; only an OK result with null data
        // shows the error toast.
        if (requestCode == SELECT_FILE_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia != null && selectedMedia.size() > 0) {
                    // 视频路径在 Media.path 中，单选时结果集只有一个
                    Media media = (Media) selectedMedia.get(0);
                    loadVideo(0, media.path);
                }
            } else {
                showErrorToast("视频文件出错，请重新选择文件！");
            }
        }

    }

    /**
     * Resets the whole screen for a new file: stops ticking and playback, fills the info views,
     * shows the cover in place of the video, and sets the URI last. Negative positionMs is clamped
     * to 0.
     */
    public final void loadVideo(int positionMs, String path) {
        videoPath = path;
        timerHandler.stop();
        playing = false;
        playbackPositionMs = Math.max(0, positionMs);


        // IllegalStateException from a player not in a usable state is swallowed so a new file can
        // still load.
        try {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
            videoView.stopPlayback();
        } catch (IllegalStateException e) {

        }

        videoDurationMs = app.util2.MediaUtil.getDuration(videoPath);
        // Example: a 95000 ms clip shows its formatted length in both labels; a file whose length
        // can't be read shows placeholders until playback gives a duration.
        if (videoDurationMs > 0) {
            totalTimeView.setText(app.util2.MediaUtil.formatMillis(videoDurationMs));
            durationText.setText(app.util2.MediaUtil.formatMillis(videoDurationMs));
        } else {
            totalTimeView.setText("--:--");
            durationText.setText("加载中...");
        }

        playPauseIcon.setImageResource(com.velbedor.duck.R.drawable.ic_play);

        // 取第 1 秒的画面作为封面
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap;
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime(1000000L);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        } finally {
            // release is in finally so the retriever is freed even when setDataSource or frame
            // extraction throws.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap != null) {
            thumbnailView.setImageBitmap(bitmap);
        }

        // 显示文件名+后缀
        String fileName = videoPath;
        if (fileName == null) {
            fileName = "";
        } else {
            int slashIndex = fileName.lastIndexOf("/");
            if (slashIndex >= 0) {
                fileName = fileName.substring(slashIndex + 1);
            }
        }
        fileNameView.setText(fileName);

        File file = new File(videoPath);
        // A missing file counts as 0 bytes and shows "0 B".
        long length = file.exists() ? file.length() : 0L;
        NumberFormat format = new DecimalFormat("##0.00");
        // Uses binary units with two decimals: 500 gives "500 B", 2048 gives "2.00 KB", 1572864
        // gives "1.50 MB" (1572864 / 1048576 = 1.5).
        fileSizeView.setText(length < 1024L ? length + " B"
                : length < 1048576L ? format.format(length / 1024.0) + " KB"
                : length < 1073741824L ? format.format(length / 1.048576E06) + " MB"
                : format.format(length / 1.073741824E09) + " GB");

        String extension = "";
        if (videoPath != null) {
            int dotIndex = videoPath.lastIndexOf(".");
            // dotIndex > 0 skips a dot in the first character; e.g. "/x/clip.mp4" yields "MP4".
            if (dotIndex > 0) {
                extension = videoPath.substring(dotIndex + 1).toUpperCase();
            }
        }
        extensionView.setText(extension);

        loadingView.setVisibility(View.GONE);
        contentFrame.setVisibility(View.VISIBLE);
        playerPanel.setVisibility(View.VISIBLE);

        // The VideoView stays hidden until play, so the cover frame is what the user sees after
        // loading.
        videoView.setVisibility(View.GONE);
        thumbnailView.setVisibility(View.VISIBLE);
        playPauseIcon.setVisibility(View.VISIBLE);

        updateProgress(playbackPositionMs, videoDurationMs);
        videoView.setVideoURI(ShareUtils.ShareHelper.parseUri(videoPath));
        videoView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Sets the current-time label and seek bar as a percentage; an unknown duration shows 0.
     * Example: 30000 of 120000 ms gives 25; 130000 of 120000 is clamped to 120000 and gives 100.
     */
    public final void updateProgress(int progressMs, int durationMs) {

        if (durationMs <= 0) {
            currentTimeView.setText(app.util2.MediaUtil.formatMillis(0L));
            progressBar.setProgress(0);
        } else {
            int displayProgress = Math.max(0, Math.min(progressMs, durationMs));
            currentTimeView.setText(app.util2.MediaUtil.formatMillis(displayProgress));
            progressBar.setProgress((int) (displayProgress * 100.0 / durationMs));
        }

    }

    public final void selectFile() {
        // Playback is stopped first so the resume position is saved before the picker covers this
        // screen.
        if (playing || videoView.isPlaying()) {
            stopPlayer();
        }
        Intent intent = new Intent();
        intent.setClass(Video2TextActivity.this, PickerActivity.class);
        // Asks the picker for a single item.
        intent.putExtra("select_mode", 102);
        intent.putExtra("max_select_count", 1);   // 最多选择
        startActivityForResult(intent, SELECT_FILE_CODE);
    }

    /**
     * Starts playback from playbackPositionMs and starts the progress ticks; with no path it only
     * shows a toast.
     */
    private void play() {
        if (TextUtils.isEmpty(videoPath)) {
            showErrorToast("请选择视频文件！");
            return;
        }

        // Falls back to the player's duration when the file length couldn't be read in loadVideo.
        int targetDuration = videoDurationMs;
        if (targetDuration <= 0) {
            targetDuration = videoView.getDuration();
        }

        // A position at or past the end restarts from 0, e.g. 120000 saved on a 120000 ms clip
        // replays from the start.
        if (targetDuration > 0 && playbackPositionMs > targetDuration) {
            playbackPositionMs = 0;
        } else if (targetDuration > 0 && playbackPositionMs == targetDuration) {
            playbackPositionMs = 0;
        }

        playing = true;

        thumbnailView.setVisibility(View.GONE);
        playPauseIcon.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        int seekTarget = playbackPositionMs;
        // No seek at 0, since start already begins there.
        if (seekTarget > 0) {
            videoView.seekTo(seekTarget);
        }
        videoView.start();

        // 启动进度刷新
        ProgressUpdater updater = timerHandler;
        // Both branches stamp the current time as the updater's start point before it is marked
        // running.
        switch (updater.mode) {
            case 0:
                updater.lastUpdate = System.currentTimeMillis();
                break;
            default:
                updater.lastUpdate = System.currentTimeMillis();
                break;
        }
        updater.running = true;
        // Calls handleMessage directly so the first tick happens at once instead of waiting for a
        // queued message.
        updater.handleMessage(new Message());
    }

    /**
     * Saves the position before pausing so it reflects where playback actually was; the VideoView
     * stays visible with the play icon over it.
     */
    public final void stopPlayer() {
        saveCurrentPosition();
        if (videoView.isPlaying()) {
            videoView.pause();
        }

        playing = false;

        timerHandler.stop();

        playPauseIcon.setImageResource(com.velbedor.duck.R.drawable.ic_play);
        playPauseIcon.setVisibility(View.VISIBLE);
        int durationMs = videoDurationMs;
        if (durationMs <= 0) {
            durationMs = videoView.getDuration();
        }
        updateProgress(playbackPositionMs, durationMs);
    }

    /**
     * Only records positions strictly between 0 and the duration; an unprepared player (duration 0
     * or less), position 0 or the end leaves the previous value in place.
     */
    public final void saveCurrentPosition() {
        if (videoView == null) {
            return;
        }
        int durationMs = videoView.getDuration();
        if (durationMs <= 0) {
            return;
        }
        int currentPosition = videoView.getCurrentPosition();
        if (currentPosition <= 0 || currentPosition >= durationMs) {
            return;
        }
        playbackPositionMs = Math.min(currentPosition, durationMs);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // With nothing loaded only the ticks are stopped; there is no position to keep.
        if (videoView == null || TextUtils.isEmpty(videoPath)) {
            timerHandler.stop();
            return;
        }
        // Both branches save the position; only the playing branch also pauses the player and
        // brings back the play icon.
        if (!playing && !videoView.isPlaying()) {
            saveCurrentPosition();
        } else {
            saveCurrentPosition();
            videoView.pause();
            playing = false;
            playPauseIcon.setImageResource(com.velbedor.duck.R.drawable.ic_play);
            playPauseIcon.setVisibility(View.VISIBLE);
        }
        // Ticks stop in every path so no progress updates run while the activity is paused.
        timerHandler.stop();
    }

    /**
     * Restores the saved position and progress display but does not restart playback; the user
     * must press play again.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (videoView == null || TextUtils.isEmpty(videoPath)) {
            // 没有有效视频时，不恢复播放状态
            return;
        }
        if (playbackPositionMs > 0) {
            videoView.seekTo(playbackPositionMs);
        }
        int durationMs = videoView.getDuration();
        if (durationMs <= 0) {
            durationMs = videoDurationMs;
        }
        updateProgress(playbackPositionMs, durationMs);
        playPauseIcon.setImageResource(com.velbedor.duck.R.drawable.ic_play);
        playPauseIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // Saved before writing the bundle so a rotation mid-playback resumes at the latest
        // position.
        saveCurrentPosition();
        if (!TextUtils.isEmpty(videoPath)) {
            savedInstanceState.putString(KEY_VIDEO_PATH, videoPath);
            savedInstanceState.putInt(KEY_MEDIA_SELECTION_STATUS, playbackPositionMs);
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the ticks so no further callbacks reach this activity after it is destroyed.
        timerHandler.stop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in order: logged-in user, a chosen video, quota, then a known duration;
            // each failure stops here with a dialog or toast.
            case com.velbedor.duck.R.id.next:
                if (!app.session.SessionManager.getCurrentUser().isValid()) {
                    LoginPromptDialog.showLoginRequiredDialog(getSupportFragmentManager(), new Video2TextResultCallback(this));
                    break;
                }
                if (TextUtils.isEmpty(videoPath)) {
                    showErrorToast("请选择视频文件");

                    break;
                }
                if (!VipQuotaUtils.checkLoginOrPrompt(this)) {
                    break;
                }
                // Playback stops before the import starts; stopPlayer may fall back to the
                // player's duration for display, but the check below uses only the file length
                // read in loadVideo.
                stopPlayer();
                if (videoDurationMs <= 0) {
                    showErrorToast("视频信息加载中，请稍后重试");
                    break;
                }

                showDialog("正在提取音频...", true);
                FeatureGate.AppUtils.importVideoFile(this,new Video2TextResultCallback(this),videoPath,"本地导入|视频转文字",true);

                // 免费次数减一
                Long  freeUseTimes = getSharedPreferences("freeUseTimes", MODE_PRIVATE).getLong("freeTimes", 0);
                Long subTimes = freeUseTimes - 1;
                SharedPreferences.Editor editor5 = getSharedPreferences("freeUseTimes", MODE_PRIVATE).edit();
                editor5.putLong("freeTimes", subTimes);
                editor5.commit();
                break;
            case com.velbedor.duck.R.id.select_progress_container:
            case com.velbedor.duck.R.id.select_container:
            case com.velbedor.duck.R.id.tapper_select:
                selectFile();
                break;
            case com.velbedor.duck.R.id.play_pause_icon:
                if (playing || videoView.isPlaying()) {
                    stopPlayer();
                } else {
                    play();
                }
                break;
            case com.velbedor.duck.R.id.video_view:
                if (playing || videoView.isPlaying()) {
                    stopPlayer();
                }
                break;
            case com.velbedor.duck.R.id.back:
                this.finish();
                break;

        }
        // Runs after the switch for every click, including those that left early through break.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }
}
