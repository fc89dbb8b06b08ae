package com.velbedor.duck.ui.tools;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.my.mylib.player.bean.Mp3Info;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.dialog.VipPayDialog;
import com.velbedor.duck.ui.main.BaseActivity;

import app.login.DefaultWorkRecordSeeder;
import app.media2.TaskResultHandler;
import app.model.UserData;
import app.model.WorkData;
import app.session.SessionManager;
import app.player.PlaybackManager;
import app.util2.MediaUtil;

/**
 * Base of the audio tool screens: the chosen audio, the work being produced (name, format, action
 * and folder of the output), the paths of the source and the output, the playback of a preview
 * through the shared player, the quota check before a run and the save dialog afterwards.
 */
public class AudioBaseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Audio and video tools share one daily quota.
     */
    public static final String QUOTA_KEY = "vip_quota_audio_video_tools";

    public Mp3Info mp3Info;
    public final WorkData audioProcessor = new WorkData();
    public String sourcePath;
    public String outputPath;
    /**
     * Set once the output exists at outputPath, so a second run plays or saves it.
     */
    public boolean busy;
    /**
     * Set when the source was copied to a temporary WAV that is removed after the run.
     */
    public boolean initialized;
    /**
     * Result of the quota check made by tryPlay.
     */
    public boolean canPlay;
    public int retryCount;
    public int defaultTime;
    public PlaybackManager player;
    public Dialog dialog;
    /**
     * The signed-in user; the tool buttons check it before a run.
     */
    public UserData mediaSource = new UserData();
    public VipPayDialog vipDialog;

    /**
     * Views of the preview player; a screen points them at its own controls.
     */
    public ImageView stateIcon;
    public SeekBar progressBar;
    public TextView currentTimeView;
    public TextView lastTimeView;

    public final Handler progressHandler = new Handler(Looper.getMainLooper());
    public String previewPath;
    public boolean previewPlaying;
    public int previewDuration;
    public long previewStart;
    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            checkPlayback();
        }
    };

    public void initViews() {
        player = PlaybackManager.getInstance();
        UserData user = SessionManager.getCurrentUser();
        if (user != null) {
            mediaSource = user;
        }
    }

    /**
     * Counts one use of the audio tools quota (stored for VIP users only).
     */
    public static void useVipQuota() {
        VipQuotaUtils.recordUsage(1, QUOTA_KEY);
    }

    /**
     * Copies raw 16 kHz mono 16-bit PCM into a WAV file (header plus the same samples).
     */
    public static void copyFileAsWav(String pcmPath, String wavPath) {
        File pcm = new File(pcmPath);
        File wav = new File(wavPath);
        if (wav.getParentFile() != null) {
            wav.getParentFile().mkdirs();
        }
        try (FileInputStream in = new FileInputStream(pcm); FileOutputStream out = new FileOutputStream(wav)) {
            out.write(RecordActivity.buildWavHeader(pcm.length()));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks login, VIP and the daily quota before a run; the answer is left in canPlay.
     */
    public void tryPlay(boolean play) {
        canPlay = VipQuotaUtils.peekQuota(this, QUOTA_KEY);
    }

    /**
     * Offers to keep the output: the rename dialog moves it to the works folder as a new work.
     */
    public void showSaveDialog() {
        if (TextUtils.isEmpty(outputPath)) {
            return;
        }
        audioProcessor.setDuration(MediaUtil.getDuration(outputPath));
        DefaultWorkRecordSeeder.showRenameDialog(this, audioProcessor, false, null, new TaskResultHandler(1, this));
    }

    /**
     * Plays the file at path as a preview.
     */
    public void loadAudio(String path) {
        if (player == null || TextUtils.isEmpty(path)) {
            return;
        }
        previewPath = path;
        previewDuration = MediaUtil.getDuration(path);
        player.setSource(path);
        previewStart = SystemClock.elapsedRealtime();
        previewPlaying = true;
        progressHandler.removeCallbacks(progressTask);
        progressHandler.postDelayed(progressTask, 200);
    }

    /**
     * Stops the preview and clears its progress views.
     */
    public void reset() {
        stopPlayback();
        onReset();
    }

    public void resetPosition() {
        reset();
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
    }

    public void stopPlayback() {
        progressHandler.removeCallbacks(progressTask);
        if (player != null && previewPlaying) {
            player.reset();
        }
        previewPlaying = false;
    }

    /**
     * Follows the preview every 200 ms: progress while it plays, the reset and completion hooks
     * once it has ended.
     */
    public final void checkPlayback() {
        if (player == null || !previewPlaying) {
            return;
        }
        boolean ours = previewPath != null && previewPath.equals(player.currentUrl);
        if (ours && player.isPlaying()) {
            int duration = previewDuration;
            int position = (int) Math.min(duration, SystemClock.elapsedRealtime() - previewStart);
            if (progressBar != null && duration > 0) {
                progressBar.setProgress((int) (position * 100L / duration));
            }
            if (currentTimeView != null) {
                currentTimeView.setText(MediaUtil.formatMillis(position));
            }
            if (lastTimeView != null && duration > 0) {
                lastTimeView.setText(MediaUtil.formatMillis(duration));
            }
            updateProgress();
            progressHandler.postDelayed(progressTask, 200);
        } else if (ours && player.paused) {
            // the time paused does not count as played
            previewStart += 200;
            progressHandler.postDelayed(progressTask, 200);
        } else {
            previewPlaying = false;
            onReset();
            onCompleted();
        }
    }

    /**
     * Called while the preview plays.
     */
    public void updateProgress() {
    }

    /**
     * Called when the preview stops.
     */
    public void onReset() {
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
    }

    /**
     * Called after the preview has played to its end.
     */
    public void onCompleted() {
    }

    /**
     * Called when the preview dialog closes.
     */
    public void onDismissed() {
        stopPlayback();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        stopPlayback();
        super.onDestroy();
    }
}
