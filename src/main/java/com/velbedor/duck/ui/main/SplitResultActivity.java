/*
 * Shows the outcome of a vocal separation and lets the user play, share or save each part. When
 * not opened in history mode, it starts the separation itself (watermark removal, transcoding or a
 * direct upload, depending on the source page) and shows the empty layout until callbacks deliver
 * a result. In history mode it binds a saved record from the intent instead. Three track holders
 * tie a play button, seek bar and two time labels to one URL each. Playback goes through the
 * shared PlaybackManager singleton, and the listener callbacks update currentTrack only while the
 * player's currentUrl still matches it.
 */
package com.velbedor.duck.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.my.mylib.bizinterface.http.PowerServices;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.bean.VocalSplitBean;
import com.umeng.analytics.MobclickAgent;
import config.AppConfig;
import app.session.StoragePaths;
import media.ApiConfigHolder;
import app.oaid.identity.OaidProvider;
import app.file.PermissionChecker;
import app.player.PlaybackListener;
import app.player.PlaybackManager;
import app.home.RecordResponseHandler;
import separation.ConvertCallback;
import app.ai.model.SeparationApi;
import separation.WatermarkCallback;
import share.DownloadCallback;
import app.upload.AudioWorker;
import app.callback2.FfmpegTask;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 分离结果页：原音频 / 人声 / 伴奏三种音频的播放控制、进度展示、分享与保存。
 */
public class SplitResultActivity extends BaseActivity implements PlaybackListener {

    /**
     * Index of the single permission checked in the grant results of the storage request.
     */
    public static final int ZERO_INDEX = 0;

    public TextView titleView;
    public LinearLayout mLoadingLayout;
    public LinearLayout mOriginCard;
    public com.my.mylib.view.GradientView mExportTv;
    public ImageView mChoicePeopleIv;
    public ImageView mChoiceMusicIv;
    public LinearLayout emptyLayout;
    public ScrollView resultScroll;
    public LinearLayout vocalResultLayout;
    public LinearLayout accompanimentResultLayout;
    public TextView originalNameView;
    public ImageView originalButton;
    public ImageView vocalButton;
    public ImageView accompanimentButton;

    public TextView bottomBar;

    /**
     * In history mode this comes from the "vocaldata" extra. bindSplitData finishes the page if it
     * is still null.
     */
    public VocalSplitBean splitData;

    /**
     * Each holder carries its TrackType. buildFileName reads it to choose the track part of the
     * saved file name.
     */
    public final ItemViewHolder2 originalTrack = new ItemViewHolder2(TrackType.ORIGINAL);
    public final ItemViewHolder2 vocalTrack = new ItemViewHolder2(TrackType.VOCAL);
    public final ItemViewHolder2 accompanimentTrack = new ItemViewHolder2(TrackType.ACCOMPANIMENT);

    public PlaybackManager player;
    public int sourcePage;
    public boolean historyMode;
    /**
     * Set on back navigation and in onDestroy. Once true, handleSplitError does nothing and
     * isCurrentRequest returns false.
     */
    public boolean destroyed;
    /**
     * Guards download and saveAudio so only one share or save runs at a time. onDestroy clears it.
     */
    public boolean processing;
    /**
     * Makes handleSplitError act at most once, so the quota is refunded and the page finished a
     * single time even if several failures are reported.
     */
    public boolean errorShown;
    /**
     * True from the moment togglePlay picks a new track until onPrepared or a failure. While it is
     * set, onStateChanged and onStopped leave the holders alone.
     */
    public boolean trackSelected;
    /**
     * Bumped for each share or save request and on back or destroy. Callbacks keep the value they
     * were given and compare it through isCurrentRequest.
     */
    public int requestCounter;
    /**
     * Holder waiting for the result of storage permission request 5201. It is cleared as soon as
     * that result arrives.
     */
    public ItemViewHolder2 pendingPermissionTrack;
    /**
     * Holder whose URL was last handed to the player, or null when none is tracked.
     */
    public ItemViewHolder2 currentTrack;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_new);
        titleView = findViewById(R.id.tv_title);
        emptyLayout = findViewById(R.id.ll_empty);
        resultScroll = findViewById(R.id.sv_main);
        LinearLayout originalResultLayout = findViewById(R.id.ll_original_result);
        vocalResultLayout = findViewById(R.id.ll_vocal_result);
        accompanimentResultLayout = findViewById(R.id.ll_accompaniment_result);

        bottomBar = findViewById(R.id.show_all_audio);

        originalNameView = findViewById(R.id.tv_original_file);
        originalButton = findViewById(R.id.iv_original_play);
        vocalButton = findViewById(R.id.iv_vocal_play);
        accompanimentButton = findViewById(R.id.iv_accompaniment_play);

        findViewById(R.id.iv_back).setOnClickListener(v -> onViewClick(v));
        findViewById(R.id.iv_original_play).setOnClickListener(v -> onViewClick(v));
        findViewById(R.id.iv_vocal_play).setOnClickListener(v -> onViewClick(v));
        findViewById(R.id.iv_accompaniment_play).setOnClickListener(v -> onViewClick(v));
        findViewById(R.id.show_all_audio).setOnClickListener(v -> onViewClick(v));
        findViewById(R.id.ll_vocal_download).setOnClickListener(v -> onViewClick(v));
        findViewById(R.id.ll_vocal_save).setOnClickListener(v -> onViewClick(v));
        findViewById(R.id.ll_accompaniment_download).setOnClickListener(v -> onViewClick(v));
        findViewById(R.id.ll_accompaniment_save).setOnClickListener(v -> onViewClick(v));

        hideStatusBar(findViewById(R.id.parent_layout));
        titleView.setText("分离结果");
        titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

        originalTrack.label = "原始音频";
        originalTrack.coverImage = originalButton;
        originalTrack.seekBar = (SeekBar) findViewById(R.id.sb_original_progress);
        originalTrack.durationText = findViewById(R.id.tv_original_duration);
        originalTrack.timeText = findViewById(R.id.tv_original_current_time);
        vocalTrack.label = "人声";
        vocalTrack.coverImage = vocalButton;
        vocalTrack.seekBar = (SeekBar) findViewById(R.id.sb_vocal_progress);
        vocalTrack.durationText = findViewById(R.id.tv_vocal_duration);
        vocalTrack.timeText = findViewById(R.id.tv_vocal_current_time);
        accompanimentTrack.label = "伴奏";
        accompanimentTrack.coverImage = accompanimentButton;
        accompanimentTrack.seekBar = (SeekBar) findViewById(R.id.sb_accompaniment_progress);
        accompanimentTrack.durationText = findViewById(R.id.tv_accompaniment_duration);
        accompanimentTrack.timeText = findViewById(R.id.tv_accompaniment_current_time);

        // All three holders start disabled with zeroed labels. bindSplitData later enables only
        // those that have a URL.
        initSeekBar(originalTrack);
        initSeekBar(vocalTrack);
        initSeekBar(accompanimentTrack);
        setHolderEnabled(originalTrack, false);
        setHolderEnabled(vocalTrack, false);
        setHolderEnabled(accompanimentTrack, false);

        View root = findViewById(R.id.root_scroll);
        if (root != null) {
            View bottomView = bottomBar;
            // The bottom bar's current bottom margin is captured before any insets arrive and
            // handed to the listener as its base value. requestApplyInsets then triggers a first
            // dispatch.
            int baseBottom = ((ViewGroup.MarginLayoutParams) bottomView.getLayoutParams()).bottomMargin;
            ViewCompat.setOnApplyWindowInsetsListener(root, new ItemInsetsListener(bottomView, baseBottom, 0));
            ViewCompat.requestApplyInsets(root);
        }

        // The player is process-wide, so this listener must be removed in onDestroy or callbacks
        // would keep reaching a dead page.
        player = PlaybackManager.getInstance();
        player.addListener(this);

        sourcePage = getIntent().getIntExtra("index", 0);
        // History mode is on when the "history" extra is true or the page index is 4. For example,
        // index 4 without the extra still loads a saved record.
        historyMode = getIntent().getBooleanExtra("history", false) || sourcePage == 4;
        if (!historyMode) {
            emptyLayout.setVisibility(View.VISIBLE);
            resultScroll.setVisibility(View.GONE);
            // A live separation starts here. The result area stays hidden behind the empty layout,
            // and FailureListener routes errors back to this activity.
            app.ai.model.ExtractTask api = SeparationApi.getInstance();
            int page = sourcePage;
            FailureListener callback = new FailureListener(this);
            // Page 0 sends the API's sha1 for watermark removal. Page 1 uses signature as the
            // input path, and any other page uses deviceFingerprint. That path is stored in
            // api.version, which bindSplitData later falls back to for the original track.
            if (page == 0) {
                JSONObject params = ApiConfigHolder.getCommonParams();
                String serverUrl = AppConfig.serverUrl;
                new PowerServices(params, "https://api.service.example/")
                        .removeWatermark(api.sha1, new WatermarkCallback(api, callback, this));
            } else {
                String path;
                if (page == 1) {
                    path = api.signature;
                } else {
                    path = api.deviceFingerprint;
                }
                api.version = path;
                // An empty path fails at once through the same callback that handles server
                // errors.
                if (TextUtils.isEmpty(path)) {
                    callback.onFailure("未找到可处理的文件");
                } else if (!api.version.endsWith(".wav") && !api.version.endsWith(".mp3")) {
                    // 非 wav / mp3 文件先转码为 mp3 再分离
                    String outputPath = StoragePaths.getExternalTmpDir() + "vocal_split_" + System.currentTimeMillis() + ".mp3";
                    // Other formats are first transcoded into the external temp dir. For example,
                    // a .m4a input becomes vocal_split_<millis>.mp3, where the timestamp keeps
                    // each run's output name distinct.
                    String inputPath = api.version;
                    ConvertCallback convertCallback = new ConvertCallback(3, api, outputPath, this, callback);
                    new FfmpegTask(inputPath, outputPath, convertCallback);
                } else {
                    // wav and mp3 inputs are uploaded unchanged.
                    api.uploadVoice(this, api.version, callback);
                }
            }
        } else {
            // In history mode the source page comes from "source_page" (default 1) instead of
            // "index". The restart button then passes it on.
            sourcePage = getIntent().getIntExtra("source_page", 1);
            splitData = (VocalSplitBean) getIntent().getSerializableExtra("vocaldata");
            if (splitData == null) {
                showErrorToast("分离记录无效");
                finish();
            } else {
                bindSplitData();
            }
        }
        MobclickAgent.onEvent(this, "page_visit", "分割结果");
    }

    /**
     * 绘制分离结果页面
     */
    public final void bindSplitData() {
        // Bails out if called before a result exists, finishing the page rather than showing an
        // empty result area.
        if (splitData == null) {
            showErrorToast("分离结果无效");
            finish();
            return;
        }

        emptyLayout.setVisibility(View.GONE);
        resultScroll.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);

        // 从当前音频的路径中得到当前音频的名称
        String title;
        // The title prefers taskName, then the last URL segment, then a fixed default. For
        // example, a URL ending in /dir/song.mp3 gives song.mp3. A URL ending in "/" has lastSlash
        // equal to length-1 and falls back to the default.
        if (!TextUtils.isEmpty(splitData.taskName)) {
            title = splitData.taskName;
        } else if (!TextUtils.isEmpty(splitData.url)) {
            String url = splitData.url;
            int lastSlash = url.lastIndexOf('/');
            title = (lastSlash >= 0 && lastSlash < url.length() - 1) ? url.substring(lastSlash + 1) : "My Heart Will Go On";
        } else {
            title = "My Heart Will Go On";
        }
        // 绑定信息到布局
        originalNameView.setText("原音频： " + title);

        // The original track uses the result URL. Failing that, a live run uses the local path it
        // separated from. History mode uses null, which leaves the original track disabled.
        originalTrack.text = !TextUtils.isEmpty(splitData.url) ? splitData.url : (historyMode ? null : SeparationApi.getInstance().version);
        vocalTrack.text = splitData.voiceUrl;
        accompanimentTrack.text = splitData.noVoiceUrl;

        // 设置是否可以使用
        setHolderEnabled(originalTrack, originalTrack.hasText());
        setHolderEnabled(vocalTrack, vocalTrack.hasText());
        setHolderEnabled(accompanimentTrack, accompanimentTrack.hasText());
        vocalResultLayout.setVisibility(vocalTrack.hasText() ? View.VISIBLE : View.GONE);
        accompanimentResultLayout.setVisibility(accompanimentTrack.hasText() ? View.VISIBLE : View.GONE);
        // The empty-result message appears only when both separated URLs are empty.
        findViewById(R.id.tv_empty_result).setVisibility(TextUtils.isEmpty(splitData.voiceUrl) && TextUtils.isEmpty(splitData.noVoiceUrl) ? View.VISIBLE : View.GONE);
    }

    public final void initSeekBar(ItemViewHolder2 holder) {
        // Max starts at 1 rather than 0 so the bar has a valid range before any duration is known.
        // onProgress replaces it with the real total.
        holder.seekBar.setMax(1);
        holder.seekBar.setProgress(0);
        holder.durationText.setText(formatTime(0));
        holder.timeText.setText(formatTime(0));
        holder.seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this, holder, 0));
    }

    /**
     * 设置播放按钮和进度条是否可用
     */
    public static void setHolderEnabled(ItemViewHolder2 holder, boolean enabled) {
        // Disabled holders are dimmed to 35% alpha and have progress and both labels zeroed. The
        // icon is always reset to the not-playing state.
        holder.coverImage.setEnabled(enabled);
        holder.coverImage.setAlpha(enabled ? 1.0f : 0.35f);
        if (enabled) {
            holder.seekBar.setEnabled(true);
        } else {
            holder.seekBar.setEnabled(false);
            holder.seekBar.setProgress(0);
            holder.durationText.setText(formatTime(0));
            holder.timeText.setText(formatTime(0));
        }
        updatePlayIcon(holder, false);
    }

    public final void togglePlay(ItemViewHolder2 holder) {
        if (!holder.hasText() || player == null) {
            showErrorToast("当前音频不可用");
            return;
        }

        // Pressing the tracked holder while the player still holds its URL just toggles pause and
        // resume. Any other press switches tracks below.
        if (currentTrack == holder && TextUtils.equals(holder.text, player.currentUrl)) {
            // 跟踪音频，可以直接播放和暂停
            if (player.isPlaying()) {
                player.pause();
            } else {
                try {
                    player.resume(holder.text);
                } catch (RuntimeException e) {
                    onPlaybackFailed();
                }
            }
            return;
        }

        // The flag stays true until onPrepared or a failure clears it, so source-change
        // events during loading do not reset this track.
        currentTrack = holder;
        trackSelected = true;
        // The other holders are reset so only one track shows progress. The player is then reset
        // and the new URL loaded behind a loading dialog that onPrepared dismisses.
        if (originalTrack != holder) {
            resetHolder(originalTrack);
        }
        if (vocalTrack != holder) {
            resetHolder(vocalTrack);
        }
        if (accompanimentTrack != holder) {
            resetHolder(accompanimentTrack);
        }
        player.reset();
        showDialog("加载中...");
        try {
            player.resume(holder.text);
        } catch (RuntimeException e) {
            onPlaybackFailed();
        }
    }

    /**
     * A share needs a URL and no other share or save in flight.
     */
    public final void download(ItemViewHolder2 holder) {
        if (!holder.hasText()) {
            showErrorToast("当前音频不可用");
            return;
        }
        if (processing) {
            showToast("正在处理，请稍候");
            return;
        }
        processing = true;
        // Pre-increment gives each request a fresh number. For example, with requestCounter at 3
        // the callback gets 4. Pressing back then raises the counter to 5, so
        // isCurrentRequest(activity, 4) returns false.
        int counter = ++requestCounter;
        String fileName = buildFileName(holder);
        showDialog("准备分享...");
        AudioDownloader.downloadAudio(this, holder.text, fileName, new DownloadCallback(counter, fileName, this));
    }

    /**
     * There is no URL check here, so callers must check hasText first; saveWithPermission does.
     */
    public final void saveAudio(ItemViewHolder2 holder) {
        if (processing) {
            showToast("正在处理，请稍候");
            return;
        }
        processing = true;
        int counter = ++requestCounter;
        showDialog("保存中...");
        String url = holder.text;
        String fileName = buildFileName(holder);
        AudioDownloader.downloadAudio(this, url, fileName, new AudioWorker(15, new RecordResponseHandler(counter, this), this, fileName));

    }

    public final void saveWithPermission(ItemViewHolder2 holder) {
        if (!holder.hasText()) {
            showErrorToast("当前音频不可用");
            return;
        }
        // From Android 10 on, no storage permission check is made and the save proceeds directly.
        // Earlier versions need WRITE_EXTERNAL_STORAGE granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            saveAudio(holder);
            return;
        }
        // The holder is remembered so the permission result can resume the save. If
        // requestPermissions throws, a permission dialog is shown instead.
        pendingPermissionTrack = holder;
        try {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5201);
        } catch (RuntimeException e) {
            PermissionChecker.showPermissionDialog(this, "相关权限", new OaidProvider(28));
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 5201) {
            // The pending holder is cleared before checking, so a later result can never reuse it.
            // An empty grantResults array, as with a cancelled request, counts as denied.
            ItemViewHolder2 holder = pendingPermissionTrack;
            pendingPermissionTrack = null;
            if (grantResults.length > ZERO_INDEX
                    && grantResults[ZERO_INDEX] == PackageManager.PERMISSION_GRANTED
                    && holder != null) {
                saveAudio(holder);
            } else {
                showErrorToast("保存需要存储权限");
            }
        }
    }

    // ── PlaybackListener 实现 ──

    @Override
    public final void onPrepared() {
        // Ignores preparation of any URL other than currentTrack's. Clearing trackSelected lets
        // later source-change events apply again.
        if (!isCurrentTrackPlaying()) return;
        trackSelected = false;
        dismissDialog();
        updatePlayIcon(currentTrack, true);
    }

    @Override
    public final void onResumed() {
        if (isCurrentTrackPlaying()) {
            updatePlayIcon(currentTrack, true);
        }
    }

    @Override
    public final void onPaused() {
        if (isCurrentTrackPlaying()) {
            updatePlayIcon(currentTrack, false);
        }
    }

    @Override
    public final void onPlaybackCompleted() {
    }

    @Override
    public final void onProgress(int currentSec, int totalSec) {
        if (isCurrentTrackPlaying() && currentTrack.seekBar != null) {
            // The total is clamped to at least 1 so the bar never has a zero range, and progress
            // is kept within 0..max. For example, currentSec 130 with totalSec 0 gives max 1 and
            // progress 1.
            int maxSec = Math.max(1, totalSec);
            currentTrack.seekBar.setMax(maxSec);
            currentTrack.seekBar.setProgress(Math.min(Math.max(0, currentSec), maxSec));
            currentTrack.durationText.setText(formatTime(currentSec));
            currentTrack.timeText.setText(formatTime(totalSec));
        }
    }

    @Override
    public final void onError(String errorMsg, String path) {
        // Every player error is handled like a failed start: dialog closed, holder reset, toast
        // shown.
        onPlaybackFailed();
    }

    @Override
    public final void onStateChanged() {
        // 播放器已切换到其他音源时，重置当前轨道
        if (trackSelected) {
            return;
        }
        // When the player now holds a different URL, the holder is reset and dropped so later
        // callbacks do not touch it.
        if (currentTrack != null && player != null
                && !TextUtils.equals(currentTrack.text, player.currentUrl)) {
            resetHolder(currentTrack);
            currentTrack = null;
        }
    }

    @Override
    public final void onStopped() {
        // 主动重置播放的Holder
        if (!trackSelected && currentTrack != null && player != null
                && (player.currentUrl == null || TextUtils.equals(currentTrack.text, player.currentUrl))) {
            // This runs only when the player has no URL or still has this holder's URL. The holder
            // is captured before currentTrack is cleared so the reset applies to it.
            ItemViewHolder2 reset = currentTrack;
            currentTrack = null;
            trackSelected = false;
            dismissDialog();
            resetHolder(reset);
        }
    }

    // ── 内部辅助方法 ──

    // 判断播放器当前加载的是否为选中的轨道
    public final boolean isCurrentTrackPlaying() {
        // Compares URLs only, so it is also true while the tracked track is paused.
        return currentTrack != null
                && player != null
                && player.currentUrl != null
                && TextUtils.equals(currentTrack.text, player.currentUrl);
    }

    /**
     * Unlike a disabled holder, only the icon, progress and duration label are reset; the seek bar
     * max and time label keep their values.
     */
    public static void resetHolder(ItemViewHolder2 holder) {
        updatePlayIcon(holder, false);
        holder.seekBar.setProgress(0);
        holder.durationText.setText(formatTime(0));
    }

    /**
     * Safe to call with no tracked holder. It always clears trackSelected so source-change
     * handling resumes.
     */
    public final void onPlaybackFailed() {
        dismissDialog();
        if (currentTrack != null) {
            resetHolder(currentTrack);
            currentTrack = null;
        }
        trackSelected = false;
        showErrorToast("播放出错，请稍后重试");
    }

    public static void updatePlayIcon(ItemViewHolder2 holder, boolean playing) {
        holder.coverImage.setImageResource(playing ? R.drawable.play_blue : R.drawable.stop_btn);
        // The description joins the action with the label. For example, a playing vocal holder
        // reads "暂停人声".
        holder.coverImage.setContentDescription((playing ? "暂停" : "播放") + holder.label);
    }

    public final String buildFileName(ItemViewHolder2 holder) {
        // An empty or missing task name falls back to "分离结果". Any holder other than the vocal one
        // is named as accompaniment, so an empty name on the vocal track gives 分离结果_人声.mp3 before
        // sanitizing.
        String taskName = splitData == null ? "分离结果" : splitData.taskName;
        if (TextUtils.isEmpty(taskName)) {
            taskName = "分离结果";
        }
        String trackName = holder.owner == TrackType.VOCAL ? "人声" : "伴奏";
        return AudioDownloader.sanitizeFileName(taskName + "_" + trackName + ".mp3");
    }

    public static String formatTime(long ms) {
        // Treats the argument as milliseconds, clamping negatives to 0. For example, 3,725,000
        // gives 3725 seconds, formatted as 01:02:05.
        long totalSec = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", totalSec / 3600, (totalSec % 3600) / 60, totalSec % 60);
    }

    public static void handleSplitError(SplitResultActivity activity, String msg) {
        // Static and taking the activity so separation callbacks can call it. It refunds one unit
        // of vocal-split quota, shows the message or a default, and finishes the page.
        if (activity.destroyed || activity.errorShown) {
            return;
        }
        activity.errorShown = true;
        VipQuotaUtils.refundQuota(1, "vip_quota_vocal_split");
        activity.showErrorToast(TextUtils.isEmpty(msg) ? "分离失败，请稍后重试" : msg);
        activity.finish();
    }

    public static boolean isCurrentRequest(SplitResultActivity activity, int requestCounter) {
        // True only while the page is alive and no newer request, back press or destroy has bumped
        // the counter.
        return !activity.destroyed && requestCounter == activity.requestCounter;
    }


    public void onViewClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            // Marks the page gone and invalidates in-flight requests before finish, so callbacks
            // arriving before onDestroy are already ignored.
            destroyed = true;
            requestCounter++;
            finish();

        } else if (viewId == R.id.iv_original_play) {
            togglePlay(originalTrack);

        } else if (viewId == R.id.iv_vocal_play) {
            togglePlay(vocalTrack);

        } else if (viewId == R.id.iv_accompaniment_play) {
            togglePlay(accompanimentTrack);

        } else if (viewId == R.id.show_all_audio) {
            // 重新分离
            Intent intent = new Intent(SplitResultActivity.this, VocalSplitActivity.class);
            int sourcePage = this.sourcePage;
            // Only source pages 0 to 2 are passed through; anything else becomes 1. For example, a
            // history page opened as 4 restarts with 1.
            intent.putExtra("source_page", sourcePage >= 0 && sourcePage <= 2 ? sourcePage : 1);
            intent.putExtra("song_mode", false);
            startActivity(intent);
            finish();

        } else if (viewId == R.id.ll_vocal_download) {
            download(vocalTrack);

        } else if (viewId == R.id.ll_vocal_save) {
            saveWithPermission(vocalTrack);

        } else if (viewId == R.id.ll_accompaniment_download) {
            download(accompanimentTrack);

        } else if (viewId == R.id.ll_accompaniment_save) {
            saveWithPermission(accompanimentTrack);

        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-syncs the icon, since the shared player may have paused or resumed while the page was
        // hidden.
        if (currentTrack != null && player != null
                && TextUtils.equals(currentTrack.text, player.currentUrl)) {
            updatePlayIcon(currentTrack, player.isPlaying());
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Pauses only if the player holds this page's track, leaving playback started elsewhere
        // untouched.
        if (isCurrentTrackPlaying() && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public final void onDestroy() {
        // The flags are set before super.onDestroy so any callback arriving during teardown sees
        // the page as gone.
        destroyed = true;
        requestCounter++;
        processing = false;
        dismissDialog();
        if (isCurrentTrackPlaying()) {
            player.pause();
        }
        if (player != null) {
            player.removeListener(this);
        }
        super.onDestroy();
    }

}
