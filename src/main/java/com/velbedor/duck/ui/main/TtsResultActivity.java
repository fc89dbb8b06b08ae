/*
 * Shows a finished voice-over recording and plays it through the shared PlaybackManager singleton,
 * keeping a seek bar, time labels, the play button icon and a highlighted subtitle in step with
 * playback. onCreate checks the record and audio file, builds a subtitle timeline and registers
 * this activity as a player listener; the player then drives the UI through the PlaybackListener
 * callbacks, which mostly act only when the player's current URL equals this screen's audio path.
 * A playGeneration counter, bumped by every cancelPendingTick, lets startPlayback see whether a
 * cancel happened during its own start call. onDestroy pauses the audio only if it is this
 * screen's, then unregisters.
 */
package com.velbedor.duck.ui.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;

import app.image.ImageLoader;
import app.player.PlaybackListener;
import app.player.PlaybackManager;
import app.session.StoragePaths;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.adapter.SwipeTouchListener;
import com.velbedor.duck.ui.home.HomeClickListener;
import com.velbedor.duck.ui.tts.synth.TtsSubtitleTimeline;
import com.velbedor.duck.ui.view.TtsSubtitleScrollView;

import java.io.File;
import java.util.Locale;

/**
 * 配音作品详情播放页。
 */
public class TtsResultActivity extends BaseActivity implements PlaybackListener {

    public static final int NONE = 0;

    /**
     * Incremented by startPlayback and by every cancelPendingTick; a caller compares a saved value
     * against it to learn whether anything cancelled or restarted playback in between.
     */
    public long playGeneration;

    // 默认开启循环播放。
    public boolean isLooping = true;

    /**
     * Bound to the main looper so posted tickers and the success-toast task run on the UI thread;
     * onDestroy clears every callback on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public PlaybackManager audioPlayer;
    public ProgressTicker progressTicker;
    public boolean isPlaying;
    /**
     * True only while startPlayback is inside audioPlayer.resume, so a stop callback fired during
     * that call is ignored by onPlayerStopped.
     */
    public boolean isStarting;
    public boolean showingPlayIcon;
    public boolean isDestroyed;
    public boolean needsReset = true;
    public boolean isAutoScrolling;

    public String audioPath;
    public app.model.RecordInfo record;

    public String subtitleText = "";
    public TtsSubtitleTimeline subtitleTimeline;
    public TtsSubtitleScrollView subtitleScrollView;
    /**
     * Character count of the last drawn highlight; -1 never matches a real count, so the next
     * updateSubtitleHighlight always redraws.
     */
    public int lastActiveCharCount = -1;

    public ImageView playButton;
    public ImageView loopButton;
    public TextView modeLabel;
    public TextView currentTimeView;
    public TextView totalTimeView;
    public TextView subtitleView;
    public SeekBar progressBar;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tts_result);
        hideStatusBar(findViewById(R.id.root_layout), false);

        // A missing record or one without an audio name closes the screen at once, before any
        // views or listeners are set up.
        record = (app.model.RecordInfo) getIntent().getSerializableExtra("record");
        if (record == null || TextUtils.isEmpty(record.getAudioName())) {
            showErrorToast("配音数据无效");
            finish();
            return;
        }

        audioPath = getIntent().getStringExtra("audio_path");
        if (TextUtils.isEmpty(audioPath)) {
            // Without an explicit path, the file is looked up in the external works directory by
            // plain string concatenation, so the directory string must already end with a
            // separator.
            audioPath = StoragePaths.getExternalWorksDir() + record.getAudioName();
        }
        File audioFile = new File(audioPath);
        if (!audioFile.exists()) {
            showErrorToast("音频文件不存在");
            finish();
            return;
        }

        currentTimeView = (TextView) findViewById(R.id.tv_current_time);
        totalTimeView = (TextView) findViewById(R.id.tv_total_time);
        modeLabel     = (TextView) findViewById(R.id.btn_mode_label);
        loopButton    = (ImageView) findViewById(R.id.btn_loop);
        playButton    = (ImageView) findViewById(R.id.btn_play_pause);
        progressBar   = (SeekBar)   findViewById(R.id.seek_bar);
        subtitleView     = (TextView) findViewById(R.id.tv_subtitle);
        subtitleScrollView = (TtsSubtitleScrollView) findViewById(R.id.scroll_subtitle);
        subtitleScrollView.setOnTouchListener(new SwipeTouchListener(2, this));
        String anchorIcon = getIntent().getStringExtra("anchor_icon");
        if (!TextUtils.isEmpty(anchorIcon)) {
            ImageLoader imageLoader = new ImageLoader(this);
            imageLoader.tag = anchorIcon;
            imageLoader.setShape("circle");
            imageLoader.load((ImageView) findViewById(R.id.imgHeader));
        }

        String anchorName = getIntent().getStringExtra("anchor_name");
        ((TextView) findViewById(R.id.txtHeaderTitle)).setText(TextUtils.isEmpty(anchorName) ? "" : anchorName);

        // Clamped to at least 1 ms so the seek bar maximum and the timeline duration are never
        // zero; a record with duration 0 yields 1.
        int durationMs = (int) Math.max(1, record.getDuration());
        // Subtitle text falls back from the visible_text extra to the record's own text and
        // finally to an empty string, so subtitleText is never null.
        String subtitle = getIntent().getStringExtra("visible_text");
        if (TextUtils.isEmpty(subtitle)) {
            subtitle = record.getText();
        }
        if (subtitle == null) {
            subtitle = "";
        }
        subtitleText = subtitle;
        subtitleView.setText(subtitleText);
        String subtitleWithTags = getIntent().getStringExtra("subtitle_text");
        // The timeline maps playback time to a highlighted character count, built from the tagged
        // subtitle extra, the visible text, the duration and an optional offset that defaults to
        // 0.
        subtitleTimeline = TtsSubtitleTimeline.build(
                subtitleWithTags,
                subtitleText,
                durationMs,
                getIntent().getLongExtra("subtitle_offset_ms", 0));
        lastActiveCharCount = -1;
        // Resetting the cache to -1 first forces the initial draw at position 0.
        updateSubtitleHighlight(0);

        findViewById(R.id.btn_back).setOnClickListener(new TtsResultClickListener(this, 0));
        playButton.setOnClickListener(new TtsResultClickListener(this, 1));
        loopButton.setOnClickListener(new TtsResultClickListener(this, 2));
        modeLabel.setOnClickListener(new TtsResultClickListener(this, 3));
        findViewById(R.id.btn_prev).setOnClickListener(new TtsResultClickListener(this, 4));
        findViewById(R.id.btn_next).setOnClickListener(new TtsResultClickListener(this, 5));
        findViewById(R.id.btn_share).setOnClickListener(new TtsResultClickListener(this, 6));
        findViewById(R.id.btn_compress).setOnClickListener(new TtsResultClickListener(this, 7));
        findViewById(R.id.btn_delete).setOnClickListener(new TtsResultClickListener(this, 8));
        findViewById(R.id.ll_success_toast).setOnClickListener(new HomeClickListener(1));

        progressBar.setMax(durationMs);
        Drawable thumb = ContextCompat.getDrawable(this, R.drawable.ic_tts_player_thumb);
        if (thumb != null) {
            // The thumb is scaled to 18 dp in pixels; at density 2.0 that is 36 px square.
            int thumbSize = Math.round(18 * getResources().getDisplayMetrics().density);
            Drawable scaledThumb = new app.ui.flip.ThumbDrawable(thumb, thumbSize, thumbSize);
            progressBar.setThumb(scaledThumb);
        }
        totalTimeView.setText(formatTime(durationMs));
        currentTimeView.setText(formatTime(0));
        progressBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this, 1));

        View playerControls = findViewById(R.id.layout_player_controls);
        View bottomActions  = findViewById(R.id.btn_next);
        if (playerControls != null && bottomActions != null) {
            // The margin of the next button is read once, before the insets listener is installed,
            // and handed to it as the base value; requestApplyInsets then triggers a first pass.
            final int baseBottomMargin = ((ViewGroup.MarginLayoutParams) bottomActions.getLayoutParams()).bottomMargin;
            ViewCompat.setOnApplyWindowInsetsListener(playerControls,
                    new ItemInsetsListener(bottomActions, baseBottomMargin, 1));
            ViewCompat.requestApplyInsets(playerControls);
        }

        // The player is a shared singleton, so its current URL can belong to another screen;
        // isCurrentAudioPlaying guards against that.
        audioPlayer = PlaybackManager.getInstance();
        audioPlayer.addListener(this);
        refreshLoopUi();

        if (getIntent().getBooleanExtra("show_success", false)) {
            final View successToast = findViewById(R.id.ll_success_toast);
            successToast.setVisibility(View.VISIBLE);
            mainHandler.postDelayed(new app.task.RttDispatchTask(16, successToast), 2000);
        }
    }

    /**
     * Flags the screen as destroyed first so any player callback arriving during teardown returns
     * early, then cancels ticks and all queued handler work before unregistering.
     */
    @Override
    public final void onDestroy() {
        isDestroyed = true;
        isPlaying = false;
        playGeneration++;
        cancelPendingTick();
        mainHandler.removeCallbacksAndMessages(null);
        if (audioPlayer != null && isCurrentAudioPlaying()) {
            audioPlayer.pause();
        }
        if (audioPlayer != null) {
            audioPlayer.removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // If the shared player moved to other audio while this screen was hidden, local play state
        // is cleared; the icon shows playing only when the player is both on this path and
        // actually playing.
        if (!isCurrentAudioPlaying()) {
            isPlaying = false;
            cancelPendingTick();
        }
        boolean playing = isCurrentAudioPlaying() && audioPlayer.isPlaying();
        if (playing) isPlaying = true;
        updatePlayButton(playing);
    }

    /* ─── PlaybackListener ─── */

    @Override
    public final void onPrepared() {
        if (isDestroyed) return;
        if (isCurrentAudioPlaying()) {
            isPlaying = true;
            updatePlayButton(true);
        } else {
            isPlaying = false;
            cancelPendingTick();
            updatePlayButton(false);
        }
    }

    @Override
    public final void onPaused() {
        if (isDestroyed) return;
        // Both branches reset the same state; the second covers a pause reported for other audio
        // while this screen still believed it was playing.
        if (isCurrentAudioPlaying()) {
            isPlaying = false;
            cancelPendingTick();
            updatePlayButton(false);
        } else if (isPlaying) {
            isPlaying = false;
            cancelPendingTick();
            updatePlayButton(false);
        }
    }

    @Override
    public final void onResumed() {
        if (isDestroyed) return;
        if (isCurrentAudioPlaying()) {
            isPlaying = true;
            updatePlayButton(true);
            return;
        }
        isPlaying = false;
        cancelPendingTick();
        updatePlayButton(false);
    }

    @Override
    public final void onProgress(int positionMs, int durationMs) {
        // Ignored unless the player is on this screen's audio; a reported duration that differs
        // from the seek bar maximum replaces the value derived from the record.
        if (isDestroyed || !isCurrentAudioPlaying()) return;
        progressBar.setProgress(positionMs);
        currentTimeView.setText(formatTime(positionMs));
        if (durationMs > 0 && progressBar.getMax() != durationMs) {
            progressBar.setMax(durationMs);
            totalTimeView.setText(formatTime(durationMs));
        }

        updateSubtitleHighlight(positionMs);
    }

    @Override
    public final void onPlaybackCompleted() {
        if (isDestroyed) return;
        // Only reacts if this screen had been playing; the highlight is recomputed for position 0,
        // but since the cache is kept it redraws only when the count there differs from the last
        // one.
        if (isPlaying) {
            progressBar.setProgress(0);
            currentTimeView.setText(formatTime(0));
            // 注意：completed 时不重置 lastActiveCharCount。
            needsReset = true;
            isAutoScrolling = true;
            updateSubtitleHighlight(0);
            if (subtitleScrollView != null) subtitleScrollView.scrollTo(0, 0);
            isAutoScrolling = false;
            // With looping on, a new ProgressTicker is created after cancelPendingTick, so it
            // carries the freshly bumped generation and is posted at once.
            if (isLooping && audioPlayer != null) {
                cancelPendingTick();
                progressTicker = new ProgressTicker(this, playGeneration, 0);
                mainHandler.post(progressTicker);
                updatePlayButton(true);
            } else {
                isPlaying = false;
                updatePlayButton(false);
            }
        }
    }

    @Override
    public final void onError(String error, String url) {
        // Acts when the error names this screen's audio path, or when this screen believes it is
        // playing whatever URL failed.
        if (isDestroyed || !(TextUtils.equals(audioPath, url) || isPlaying)) return;
        isPlaying = false;
        cancelPendingTick();
        updatePlayButton(false);
        showErrorToast("播放出错");
    }

    @Override
    public final void onPlayerStopped() {
        if (isDestroyed) return;
        if (isStarting) return;
        if (isPlaying || isCurrentAudioPlaying()) {
            isPlaying = false;
            cancelPendingTick();
            updatePlayButton(false);
        }
    }

    @Override
    public final void onStateChanged() {
    }

    public final void scheduleProgressUpdate() {
        if (subtitleScrollView != null && subtitleView != null) {
            subtitleView.post(new app.task.RttDispatchTask(15, this));
        }
    }

    public final boolean isCurrentAudioPlaying() {
        // Matches by path string only, so it is true for this audio even while the player is
        // paused.
        return audioPlayer != null && TextUtils.equals(audioPath, audioPlayer.currentUrl);
    }

    /* ─── 操作 ─── */

    public final void startPlayback() {
        if (audioPlayer == null || isDestroyed) return;
        cancelPendingTick();
        needsReset = true;
        isAutoScrolling = true;
        // The generation is taken after cancelPendingTick already bumped it; if any callback
        // during resume calls cancelPendingTick, the counter moves on and the play icon is not set
        // below.
        long generation = ++playGeneration;
        isPlaying = true;
        isStarting = true;
        try {
            audioPlayer.resume(audioPath);
        } catch (RuntimeException e) {
            isPlaying = false;
            updatePlayButton(false);
            showErrorToast("播放出错");
        } finally {
            isStarting = false;
        }
        if (!isDestroyed) {
            if (isPlaying && generation == playGeneration) {
                updatePlayButton(true);
            }
        }
        scheduleProgressUpdate();
    }

    public final void cancelPendingTick() {
        if (progressTicker != null) {
            mainHandler.removeCallbacks(progressTicker);
            progressTicker = null;
        }
        // Bumped even when no ticker is pending, so any generation captured before this call no
        // longer matches.
        playGeneration++;
    }

    public final void toggleLoopMode() {
        isLooping = !isLooping;
        // Switching looping off while a ticker is pending also stops the local play state and
        // cancels that ticker.
        if (!isLooping && progressTicker != null) {
            isPlaying = false;
            cancelPendingTick();
            updatePlayButton(false);
        }
        refreshLoopUi();
    }

    public final void refreshLoopUi() {
        String label = isLooping ? "循环播放" : "单曲播放";
        modeLabel.setText(label);
        modeLabel.setContentDescription(label);
        // 按当前播放模式切换按钮图标。
        loopButton.setImageResource(isLooping ? R.drawable.ic_tts_player_loop_on : R.drawable.ic_tts_player_loop_off);
        loopButton.setContentDescription(label);
        // The previous button shares the loop-mode label as its accessibility description.
        findViewById(R.id.btn_prev).setContentDescription(label);
    }

    public final void updatePlayButton(boolean playing) {
        // Stores the value passed in, which is true when the pause icon is shown.
        showingPlayIcon = playing;
        if (playButton != null) {
            playButton.setImageResource(playing
                    ? R.drawable.ic_tts_player_pause
                    : R.drawable.ic_tts_player_play);
            playButton.setAlpha(playing ? 0.82f : 1.0f);
            playButton.setContentDescription(playing ? "暂停" : "播放");
        }
    }

    /**
     * 按播放位置高亮已读到的字幕文字；高亮字数未变时不重画。
     */
    public final boolean updateSubtitleHighlight(int positionMs) {
        // Does nothing and returns false for an empty subtitle; without a timeline the count is
        // always 0, so no span is drawn.
        if (subtitleView != null && !subtitleText.isEmpty()) {
            TtsSubtitleTimeline timeline = subtitleTimeline;
            int activeCount;
            if (timeline == null) {
                activeCount = 0;
            } else {
                activeCount = timeline.activeCharCountAt(positionMs);
            }
            if (activeCount == lastActiveCharCount) {
                return false;
            }
            lastActiveCharCount = activeCount;
            SpannableString highlighted = new SpannableString(subtitleText);
            // A count larger than the text length is still cached and redrawn, but with no
            // highlight span, so setSpan cannot go out of range.
            if (activeCount > 0 && activeCount <= subtitleText.length()) {
                highlighted.setSpan(new ForegroundColorSpan(0xFFFFE497), 0, activeCount,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            subtitleView.setText(highlighted, TextView.BufferType.SPANNABLE);
            scheduleProgressUpdate();
            return true;
        }
        return false;
    }

    public final void shareRecording() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("audio/mpeg");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "配音作品");
        try {
            // The authority must match a FileProvider declared for this package; if getUriForFile
            // throws, for example for a path outside its configured roots, the share falls back to
            // plain text carrying the file path.
            Uri fileUri = FileProvider.getUriForFile(this,
                    getPackageName() + ".fileprovider", new File(audioPath));
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (Exception e) {
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "分享我的配音作品：" + audioPath);
        }
        startActivity(Intent.createChooser(shareIntent, "分享作品"));
    }

    /**
     * Negative input is clamped to zero and milliseconds are truncated; 3725000 ms gives 3725 s,
     * which formats as 01:02:05.
     */
    public final String formatTime(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours   = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        // Locale.US keeps the digits ASCII whatever the device language is.
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
    }
}
