/*
 * Audio compression screen: it takes one audio item, either from the launching intent's bundle or
 * from the selection screen's result, and shows its name, duration and a size estimate for the
 * chosen bitrate. It can preview-play the item and start an FFmpeg re-encode to an mp3 in the
 * external temp directory. It shares state with the base activity: mp3Info, busy, outputPath,
 * sourcePath, the player and the view slots stateIcon, progressBar, currentTimeView and
 * lastTimeView. The view fields must be found before loadAudio runs, because loadAudio writes to
 * them and then refreshes the containers and the estimate.
 */
package com.velbedor.duck.ui.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.main.AudioSelectActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import app.file.FileUtils;
import app.plugin.source.FileNameUtil;

import app.callback3.ActivityCallback;
import app.util2.MediaUtil;
import app.util2.StringUtils;
import app.callback2.FfmpegTask;
import app.session.StoragePaths;
import app.media2.CompressSeekListener;

public class AudioCompressActivity extends AudioBaseActivity {
    public TextView            nameText;
    public TextView            pathText;
    public TextView            totalTimeText;
    public TextView            bitrateText;
    public TextView            estimateText;
    public TextView            elapsedTimeText;
    public TextView            durationText;
    public SeekBar             bitrateSeekBar;
    public SeekBar             startSeekBar;
    public LinearLayout        emptyContainer;
    public LinearLayout        contentContainer;
    public ImageView           playIcon;

    /**
     * Ascending table of 15 selectable bitrates in kbps; bitrateToPercent spreads their indices
     * over 0..100, so 16 maps to 0 and 320 maps to 100.
     */
    public static final int[] BITRATES = {16, 24, 32, 40, 48, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    /**
     * Refers to the same array object as BITRATES, not a copy, so a write through either name is
     * seen through both.
     */
    public static final int[] OPTION_VALUES = BITRATES;

    /**
     * Must be one of the BITRATES values, otherwise bitrateToPercent falls back to index 0; 24 is
     * index 1, which gives round(100/14) = 7.
     */
    public int                 bitrateKbps = 24;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_compress);
        hideStatusBar(findViewById(R.id.root));
        initViews();
        // Falls back to the default title when the intent carries no title or an empty one.
        setTitle(getIntent().getStringExtra("title"));
        if (StringUtils.isEmpty(getIntent().getStringExtra("title")))
            setTitle("音频压缩");
        nameText = findViewById(R.id.name);
        pathText = findViewById(R.id.path);
        totalTimeText = findViewById(R.id.totalTime);
        bitrateText = findViewById(R.id.bitrate);
        estimateText = findViewById(R.id.estimate);
        elapsedTimeText = findViewById(R.id.elapsedTimeText);
        durationText = findViewById(R.id.durationText);
        bitrateSeekBar = findViewById(R.id.bitrate_seekbar);
        startSeekBar = findViewById(R.id.start_seekbar);
        playIcon = findViewById(R.id.play);
        emptyContainer = findViewById(R.id.empty_container);
        contentContainer = findViewById(R.id.content_container);


        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.empty_container).setOnClickListener(this);
        findViewById(R.id.change_music).setOnClickListener(this);
        findViewById(R.id.play).setOnClickListener(this);
        findViewById(R.id.start).setOnClickListener(this);
        // 0: playback seek bar, 1: bitrate seek bar
        startSeekBar.setOnSeekBarChangeListener(new CompressSeekListener(this, 0));
        // A max of 100 matches bitrateToPercent's 0..100 scale, so the default 24 kbps starts the
        // bar at 7.
        bitrateSeekBar.setMax(100);
        bitrateSeekBar.setProgress(bitrateToPercent(bitrateKbps));
        bitrateSeekBar.setOnSeekBarChangeListener(new CompressSeekListener(this, 1));

        // Run before any audio is loaded, so while mp3Info has no url the empty placeholder shows
        // and the start button is dimmed.
        updateContainers();
        Bundle bundle = getIntent().getBundleExtra("audio_bundle");
        if (bundle != null) {
            // Only the first item of the list is used.
            List<Mp3Info> list = bundle.getParcelableArrayList("audios");
            if (list != null && !list.isEmpty()) {
                loadAudio(list.get(0));
            }
        }
        // Also runs when nothing was loaded, so the bitrate label and the placeholder hint are
        // always filled in.
        updateEstimate();
        MobclickAgent.onEvent(this, "page_visit", "音频压缩");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.empty_container:
            case R.id.change_music:
                // Clearing busy stops a later start click from offering to save the previous
                // result for a newly picked file.
                busy = false;
                AudioSelectActivity.launch(this);
                break;
            case R.id.play:
                if (mp3Info == null || StringUtils.isEmpty(mp3Info.url)) {
                    showErrorToast("请先添加音频文件");
                    break;
                }
                // Binds the base class's playback slots to this screen's icon, seek bar and time
                // labels; updateProgress and onReset write through these slots.
                stateIcon = playIcon;
                progressBar = startSeekBar;
                currentTimeView = elapsedTimeText;
                lastTimeView = durationText;
                // Play toggles: a playing player is paused; otherwise the String overload from the
                // base class starts playback of the url.
                if (player.isPlaying()) {
                    player.pause();
                    playIcon.setImageResource(R.drawable.play_icon);
                    break;
                }
                loadAudio(mp3Info.url);
                break;
            case R.id.start:
                // tryPlay sets canPlay, which decides whether compression may go on.
                super.tryPlay(false);
                if (!canPlay)
                    break;
                if (mp3Info == null || StringUtils.isEmpty(mp3Info.url)) {
                    showErrorToast("请选择音频文件！");
                    break;
                }
                // While busy with an existing output path, a start click shows the save dialog
                // instead of encoding again.
                if (busy && !StringUtils.isEmpty(outputPath)) {
                    showSaveDialog();
                    break;
                }
                showDialog("压缩中...");
                audioProcessor.setName(FileNameUtil.generateName());
                audioProcessor.setFormat(".mp3");
                audioProcessor.setAction(15);
                audioProcessor.setPath(StoragePaths.getExternalTmpDir());
                // Built from the same name and format just set on the processor, so it is the temp
                // dir plus a generated name plus ".mp3".
                outputPath = StoragePaths.getExternalTmpDir() + audioProcessor  .getName() + audioProcessor .getFormat();
                sourcePath = mp3Info.url;
                // PCM input is converted to a WAV file first
                if (FileUtils.getFileExtension(sourcePath).contains("pcm")) {
                    sourcePath = StoragePaths.getExternalTmpDir() + audioProcessor  .getName() + ".wav";
                    copyFileAsWav(mp3Info.url, sourcePath);
                    initialized = true;
                }
                // Result code 5 identifies this compression in the callback to this activity.
                new FfmpegTask(sourcePath, outputPath, bitrateKbps, new ActivityCallback(5, this));
                break;
            default:
                super.onClick(v);
                break;
        }
        // Runs after every branch, including back and the early breaks.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }
    public final void loadAudio(Mp3Info info) {
        mp3Info = info;
        busy = false;
        if (player != null && player.isPlaying())
            player.pause();
        // Shows the title when the file name is empty, and shows "local audio" in place of an
        // empty artist.
        nameText.setText(StringUtils.isEmpty(info.fileName) ? info.title : info.fileName);
        String path = StringUtils.isEmpty(info.artist) ? "本地音频" : info.artist;
        pathText.setText(path);
        totalTimeText.setText(MediaUtil.formatMillis(info.duration));
        // Elapsed time restarts at 00:00 for a newly loaded file.
        elapsedTimeText.setText("00:00");
        durationText.setText(MediaUtil.formatMillis(info.duration));
        playIcon.setImageResource(R.drawable.play_icon);
        updateContainers();
        updateEstimate();
    }

    public final void updateContainers() {
        boolean hasAudio = mp3Info != null && !StringUtils.isEmpty(mp3Info.url);
        emptyContainer.setVisibility(hasAudio ? View.GONE : View.VISIBLE);
        contentContainer.setVisibility(hasAudio ? View.VISIBLE : View.GONE);
        findViewById(R.id.start).setAlpha(hasAudio ? 1f : 0.45f);
    }

    public final void updateEstimate() {
        // Flooring at 1 makes the lowest bitrate, 16 kbps, show 1% instead of 0%.
        int percent = Math.max(1, Math.round(bitrateToPercent(bitrateKbps)));
        bitrateText.setText(bitrateKbps + "kbps(" + percent + "%)");
        if (mp3Info == null || StringUtils.isEmpty(mp3Info.url)) {
            estimateText.setText("添加音频后可按码率估算压缩结果");
            return;
        }
        File file = new File(mp3Info.url);
        // Uses the real file length when the file exists, otherwise the size stored in the item.
        long oldSize = file.exists() ? file.length() : mp3Info.size;
        // Computes bytes as kbps * 1000 / 8 * duration ms / 1000; for example, 24 kbps over 60000
        // ms gives 3000 * 60000 / 1000 = 180000 bytes. A non-positive duration keeps the old size,
        // which gives 0% reduction.
        long estimateSize = mp3Info.duration <= 0 ? oldSize : Math.max(1, bitrateKbps) * 1000L / 8L * mp3Info.duration / 1000L;
        // Caps the estimate at the original size, so a bitrate above the source's never predicts a
        // larger file.
        if (oldSize > 0)
            estimateSize = Math.min(oldSize, estimateSize);
        // Clamped to 0..99; for example, an old size of 1000000 and an estimate of 180000 give
        // 82%.
        int reduction = oldSize > 0 ? Math.max(0, Math.min(99, Math.round((1f - estimateSize * 1f / oldSize) * 100))) : 0;
        double size = estimateSize;
        String sizeText;
        // Uses 1024-based units, so 180000 bytes shows as 175.8KB.
        if (size < 1024.0)
            sizeText = estimateSize + "B";
        else if (size < 1048576.0)
            sizeText = String.format("%.1f", size / 1024.0) + "KB";
        else if (size < 1073741824.0)
            sizeText = String.format("%.1f", size / 1048576.0) + "MB";
        else
            sizeText = String.format("%.1f", size / 1073741824.0) + "GB";
        estimateText.setText("预计输出约 " + sizeText + "，体积减少约 " + reduction + "%");
    }

    /**
     * Linear search for the bitrate's index; a value not in the table maps to 0.
     */
    public static int bitrateToPercent(int bitrate) {
        int index = 0;
        for (int i = 0; i < BITRATES.length; i++) {
            if (BITRATES[i] == bitrate) {
                index = i;
                break;
            }
        }
        return Math.round(index * 100f / (BITRATES.length - 1));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only result code 1000 with a bundle, and as in onCreate only the first audio is
        // loaded.
        if (data != null && resultCode == 1000) {
            Bundle bundle = data.getBundleExtra("audio_bundle");
            if (bundle == null)
                return;
            List<Mp3Info> list = bundle.getParcelableArrayList("audios");
            if (list != null && !list.isEmpty())
                loadAudio(list.get(0));
        }
    }

    @Override
    public final void updateProgress() {
        if (stateIcon != null)
            stateIcon.setImageResource(R.drawable.pause_icon);
    }

    @Override
    public final void onReset() {
        if (stateIcon != null)
            stateIcon.setImageResource(R.drawable.play_icon);
        if (currentTimeView != null && lastTimeView != null)
            currentTimeView.setText(lastTimeView.getText());
        if (progressBar != null)
            progressBar.setProgress(100);
    }
}
