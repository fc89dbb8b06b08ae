/*
 * Lets the user pick an audio file, preview it and convert it to the format chosen in a grid. The
 * audio list arrives in an intent bundle, either when the page opens or through onActivityResult,
 * and its first item is stored in mp3Info and shown by bindAudioInfo. tryPlay builds an output
 * path in the external temp directory from a generated name and the chosen extension, turns PCM
 * sources into WAV first, and then runs a TempoTask. Once busy is set, tryPlay reuses outputPath
 * instead of converting again. Playback callbacks switch the play button between its start and
 * pause icons.
 */
package com.velbedor.duck.ui.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.audio.callback.AudioCommandResultHandler;
import click.ActionClickListener2;
import app.file.FileUtils;
import app.file.PermissionChecker;
import app.plugin.source.FileNameUtil;
import app.session.StoragePaths;
import app.util2.MediaUtil;
import app.util2.StringUtils;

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

/**
 * 音频格式转换页面：选择音频、试听并转换为所选格式。
 */
public class AudioFormatActivity extends AudioBaseActivity {
    public TextView mAudioTitle;
    public TextView mArtistTv;
    public TextView mDurationTv;
    public ImageView mAnchorIv;

    public static final int DEFAULT_MODE = 0;

    /**
     * Despite their names, editMode shows the artist, lastClickTime the duration label, timeView
     * the current position and tvTotalDuration the total length.
     */
    public TextView tvTotalDuration, timeView, editMode, lastClickTime;
    public ImageView ivCover, playIcon;
    public SeekBar seekBar;
    /**
     * pendingRecordPrompt is bound to the convert button, and pendingImportAudioNames shows the
     * chosen file name.
     */
    public TextView pendingRecordPrompt;
    public TextView pendingImportAudioNames;

    /**
     * The chosen target extension without its dot, mp3 by default. tryPlay adds the dot before
     * passing it to the processor.
     */
    public String pendingAutoOpen = "mp3";
    public String title;

    /**
     * The formats shown in the grid, in grid order.
     */
    public final String[] pendingFlash = new String[]{"mp3", "aac", "mov", "wav", "flac", "m4a",};
    /**
     * One listener is shared by the back button, the play button and two other views.
     */
    public final ActionClickListener2 clickHandler = new ActionClickListener2(16, this);

    public VipPayDialog vipPayDialog;
    public MultiTypeListAdapter pendingTarget;
    public MYGridView pendingRefreshState;

    /**
     * Uses the same keys that onCreate reads ("audio_bundle", then "audios") and request code
     * 1000.
     */
    public static void launch(Activity activity, ArrayList list) {
        Intent intent = new Intent(activity, AudioFormatActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("audios", list);
        intent.putExtra("audio_bundle", bundle);

        activity.startActivityForResult(intent, 1000);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a result with data and result code 1000 is handled, and only the first audio in the
        // list is used.
        if (intent == null || resultCode != 1000)
            return;
        Bundle bundle = intent.getBundleExtra("audio_bundle");
        ArrayList<Mp3Info> audios = bundle.getParcelableArrayList("audios");
        mp3Info = audios.get(0);
        bindAudioInfo(mp3Info);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_audio_format);
        title = getIntent().getStringExtra("title");

        // A missing or empty title falls back to the audio_format string. The final title is also
        // the label of both analytics events.
        if (StringUtils.isEmpty(title)) {
            setTitle(getString(R.string.audio_format));
            title = getString(R.string.audio_format);
        } else {
            setTitle(title);
        }

        MobclickAgent.onEvent(this, "page_visit", title);
        MobclickAgent.onEvent(this, "audio_format_convert", title);

        hideStatusBar(findViewById(R.id.title_bar));

        initViews();

        pendingImportAudioNames = (TextView) findViewById(R.id.tv_chooser);
        editMode = (TextView) findViewById(R.id.tv_name);
        lastClickTime = (TextView) findViewById(R.id.tv_duration);
        ivCover = (ImageView) findViewById(R.id.iv_cover);
        timeView = (TextView) findViewById(R.id.tv_duration_to);
        playIcon = (ImageView) findViewById(R.id.action_click_listener2_id_10);
        seekBar = (SeekBar) findViewById(R.id.progress_sb);
        tvTotalDuration = (TextView) findViewById(R.id.tv_duration_total);
        pendingRecordPrompt = (TextView) findViewById(R.id.btn_convert);
        findViewById(R.id.left_iv).setOnClickListener(clickHandler);

        findViewById(R.id.action_click_listener2_id_10).setOnClickListener(clickHandler);
        findViewById(R.id.action_click_listener2_id_3).setOnClickListener(clickHandler);
        findViewById(R.id.action_click_listener2_id_5).setOnClickListener(clickHandler);

        pendingRefreshState = (MYGridView) findViewById(R.id.format_gv);
        // A transparent selector hides the grid's default press highlight.
        pendingRefreshState.setSelector(new ColorDrawable(0));
        pendingTarget = new MultiTypeListAdapter(this, pendingFlash);
        pendingRefreshState.setAdapter(pendingTarget);
        // Restores the saved retry count under the key "AudioFormatActivity", or 0 if none is
        // saved. tryPlay increments it and saves it again.
        retryCount = (Integer) PermissionChecker.loadRetryCount(this, "AudioFormatActivity", 0);

        seekBar.setOnSeekBarChangeListener(new SeekBarListener(8, this));
        pendingRefreshState.setOnItemClickListener(new u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(10, this));

        // Without an audio bundle, the page opens empty until an audio is picked.
        if (getIntent().getBundleExtra("audio_bundle") != null) {
            Bundle bundle2 = getIntent().getBundleExtra("audio_bundle");
            ArrayList arrayList = (ArrayList) bundle2.getParcelableArrayList("audios");
            mp3Info = (Mp3Info) arrayList.get(0);
            bindAudioInfo(mp3Info);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stops playback as soon as the page is no longer visible.
        stopPlayback();
    }

    @Override
    public final void onDismissed() {
        updateFilterIcon(false);
    }

    @Override
    public final void updateProgress() {
        super.updateProgress();
        updateFilterIcon(true);
    }

    public final void bindAudioInfo(Mp3Info info) {
        // Null is ignored. Clearing busy makes the next tryPlay convert the new audio instead of
        // reusing the previous outputPath.
        if (info == null) return;

        resetPosition();
        busy = false;

        pendingImportAudioNames.setText(info.fileName);
        InfoFormatter.appendLabel(new StringBuilder("作者："), info.artist, editMode);
        lastClickTime.setText("时长：" + MediaUtil.formatMillis(info.duration));
        tvTotalDuration.setText(MediaUtil.formatMillis(info.duration));
        timeView.setText(MediaUtil.formatMillis(0L));
        seekBar.setProgress(0);
        ivCover.setImageResource(R.drawable.ic_music_default);
        updateFilterIcon(false);
        // Hides view id_3 and shows the format list once an audio is bound.
        findViewById(R.id.action_click_listener2_id_3).setVisibility(View.GONE);
        findViewById(R.id.format_ll).setVisibility(View.VISIBLE);
    }

    @Override
    public final void tryPlay(boolean autoOpen) {
        super.tryPlay(autoOpen);
        // Stops here when canPlay is false after the base call.
        if (!canPlay) return;

        if (mp3Info == null || StringUtils.isEmpty(mp3Info.url)) {
            showErrorToast("请选择背景音频文件");
            return;
        }

        // With busy set, a preview loads the existing outputPath, and a save counts one more
        // retry, uses quota and opens the save dialog.
        if (busy) {
            if (autoOpen) {
                loadAudio(outputPath);
            } else {
                // The pre-increment saves the new value, so a count of 2 is stored as 3.
                PermissionChecker.saveRetryCount(this, "AudioFormatActivity", ++retryCount);
                useVipQuota();
                showSaveDialog();
            }
            return;
        }

        showDialog("处理中...");
        String newName = FileNameUtil.generateFileName();

        audioProcessor.setName(newName);
        audioProcessor.setFormat("." + pendingAutoOpen);
        audioProcessor.setAction(2);
        audioProcessor.setPath(StoragePaths.getExternalTmpDir());
        // For example, with the name "abc" and pendingAutoOpen "flac", the output path is the temp
        // directory followed by "abc.flac".
        outputPath = StoragePaths.getExternalTmpDir() + audioProcessor.getName() + audioProcessor.getFormat();
        sourcePath = mp3Info.url;

        // PCM 源文件先转成 WAV 再做格式转换
        String sourceFormat = FileUtils.getFileExtension(sourcePath);
        // This matches any extension containing "pcm". The copy reuses the generated name with a
        // .wav extension and becomes the conversion source.
        if (sourceFormat.contains("pcm")) {
            sourcePath = StoragePaths.getExternalTmpDir() + audioProcessor.getName() + ".wav";
            copyFileAsWav(mp3Info.url, sourcePath);
            initialized = true;
        }

        showDialog("处理中...");
        // The source is either the original url or the WAV copy. autoOpen is passed to the result
        // handler together with this activity.
        new app.callback2.TempoTask(sourcePath, outputPath, new AudioCommandResultHandler(5, this, autoOpen));
    }

    @Override
    public final void onCompleted() {
        // When playback ends, the position is reset and the start icon is shown again.
        resetPosition();
        updateFilterIcon(false);
    }

    /**
     * true shows the pause graphic and false shows the start graphic. The null check covers calls
     * made before onCreate binds the view.
     */
    public final void updateFilterIcon(boolean playing) {
        if (playIcon != null)
            playIcon.setImageResource(playing ? R.drawable.audio_ic_play_pause : R.drawable.audio_ic_play_start);
    }

    @Override
    public final void onReset() {
        super.onReset();
        updateFilterIcon(false);
    }
}
