package com.velbedor.duck.ui.tools;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

import app.callback3.ActivityCallback;
import app.login.DefaultWorkRecordSeeder;
import app.media2.AudioRecord2;
import app.media2.PlaybackCompletionListener;
import app.media2.PlayerPreparedListener;
import app.model.WorkData;
import app.session.StoragePaths;
import app.util2.MediaUtil;

/**
 * Gives a video a new MD5: the streams are copied unchanged into a new file with a new comment
 * tag, which is then kept as a work.
 */
public class ModifyMD5Activity extends BaseActivity {
    public static final int defaultPosition = 0;

    public VideoView videoView;
    public TextView currentTimeView;
    public TextView statusView;
    public ImageView playPauseButton;
    public int stopPosition;
    public String videoPath;
    public final WorkData taskInfo = new WorkData();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Md5Task md5Task = new Md5Task();

    /**
     * Shows the playing position of the video every half second.
     */
    public final class Md5Task implements Runnable {
        @Override
        public void run() {
            currentTimeView.setText(MediaUtil.formatMillis(videoView.getCurrentPosition()));
            mainHandler.postDelayed(this, 500);
        }

        public void start() {
            mainHandler.removeCallbacks(this);
            mainHandler.post(this);
        }

        public void reset() {
            mainHandler.removeCallbacks(this);
            currentTimeView.setText(MediaUtil.formatMillis(0));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_md5);
        hideStatusBar(findViewById(R.id.md5_title));
        MobclickAgent.onEvent(this, "page_visit", "修改MD5");
        videoView = findViewById(R.id.md5_video);
        currentTimeView = findViewById(R.id.md5_time);
        statusView = findViewById(R.id.md5_status);
        playPauseButton = findViewById(R.id.md5_play);
        videoView.setOnPreparedListener(new PlayerPreparedListener(this, 0));
        videoView.setOnCompletionListener(new PlaybackCompletionListener(this, 0));
        videoView.setOnInfoListener(new AudioRecord2(this));
        findViewById(R.id.md5_back).setOnClickListener(v -> finish());
        findViewById(R.id.md5_choose).setOnClickListener(v -> {
            Intent intent = new Intent(this, PickerActivity.class);
            intent.putExtra("select_mode", 102);
            intent.putExtra("max_select_count", 1);
            startActivityForResult(intent, 66);
        });
        playPauseButton.setOnClickListener(v -> togglePlay());
        findViewById(R.id.md5_start).setOnClickListener(v -> modify());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 66 || data == null) {
            return;
        }
        ArrayList<Media> selected = data.getParcelableArrayListExtra("select_result");
        if (selected == null || selected.isEmpty()) {
            return;
        }
        videoPath = selected.get(0).path;
        videoView.setVideoPath(videoPath);
        // The whole file is read off the main thread; only the hash of the file still picked is shown.
        String path = videoPath;
        new Thread(() -> {
            String md5 = fileMd5(path);
            runOnUiThread(() -> {
                if (path.equals(videoPath)) statusView.setText("原文件MD5:" + md5);
            });
        }).start();
    }

    public final void togglePlay() {
        if (videoPath == null) {
            showErrorToast("请先选择视频");
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
            md5Task.reset();
            playPauseButton.setImageResource(R.mipmap.play);
        } else {
            videoView.start();
            md5Task.start();
            playPauseButton.setImageResource(R.mipmap.radio_start);
        }
    }

    /**
     * Copies the video into a new file; the save dialog then keeps it as a work.
     */
    public final void modify() {
        if (videoPath == null) {
            showErrorToast("请先选择视频");
            return;
        }
        if (!VipQuotaUtils.peekQuota(this, AudioBaseActivity.QUOTA_KEY)) {
            return;
        }
        showDialog("处理中...");
        String dir = StoragePaths.getExternalTmpDir();
        new File(dir).mkdirs();
        taskInfo.setName("md5_" + System.currentTimeMillis());
        taskInfo.setFormat(".mp4");
        taskInfo.setPath(dir);
        taskInfo.setAction(11);
        String output = taskInfo.getFullPath();
        String command = "-y -i \"" + videoPath + "\" -c copy -metadata comment=" + System.nanoTime() + " \"" + output + "\"";
        FFmpeg.executeAsync(command, (executionId, returnCode) -> runOnUiThread(() -> {
            dismissDialog();
            if (returnCode == 0 && new File(output).length() > 0) {
                DefaultWorkRecordSeeder.showRenameDialog(this, taskInfo, true, null, new ActivityCallback(11, this));
            } else {
                showErrorToast("处理失败，请更换视频后重试");
            }
        }));
    }

    /**
     * Hex MD5 of a file's bytes, or "" when it can't be read.
     */
    public static String fileMd5(String path) {
        try (java.io.FileInputStream in = new java.io.FileInputStream(path)) {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
