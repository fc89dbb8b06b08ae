/*
 * Builds an ordered list of picked audio clips and fixed blank gaps, then starts a merge or a
 * preview of it. Picks come back from AudioSelectActivity through onActivityResult, and blanks are
 * added directly; both are appended to selectedAudios, which the adapter displays. The play and
 * more buttons both call tryPlay, passing true for preview and false for save. tryPlay either
 * reuses the earlier outputPath while busy is set or configures the inherited audioProcessor and
 * writes a silent track. Every list change clears busy, so the next tryPlay rebuilds.
 */
package com.velbedor.duck.ui.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.adapter.AudioListAdapter;
import com.velbedor.duck.ui.main.AudioSelectActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import app.file.PermissionChecker;

import app.plugin.source.FileNameUtil;

import app.callback2.SilentAudioTask;


import app.callback3.ActivityCallback;

import app.audio.callback.AudioCommandResultHandler;

import app.util2.StringUtils;

import app.session.StoragePaths;

public class AudioMergeActivity extends AudioBaseActivity {
    /**
     * Shared with the adapter through audioAdapter.items. Entries are type 1 (picked audio) or
     * type 2 (a 5000 ms blank).
     */
    public final ArrayList<Mp3Info> selectedAudios = new ArrayList<>();
    public AudioListAdapter audioAdapter;
    public String title;

    public TextView emptyView;

    public ListView audioListView;

    /**
     * Starts empty. Each non-reusing tryPlay sets it to black_audio.mp3 in the external tmp dir,
     * overwriting the previous silent track.
     */
    public String mergedFilePath = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_merge_activity_layout);
        hideStatusBar(findViewById(R.id.bar));
        audioListView = findViewById(R.id.audio_listview);
        emptyView = findViewById(R.id.empty_view);
        findViewById(R.id.play_btn).setOnClickListener(this);
        findViewById(R.id.more_action).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        title = getIntent().getStringExtra("title");
        // A missing or empty "title" extra falls back to the default title.
        if (StringUtils.isEmpty(title)) {
            setTitle("音频拼接");
        } else {
            setTitle(title);
        }
        findViewById(R.id.add_audio).setOnClickListener(this);
        findViewById(R.id.add_blank_btn).setOnClickListener(this);
        initViews();
        MobclickAgent.onEvent(this, "page_visit", "音频合并");
    }

    @Override
    public final void initViews() {
        super.initViews();
        // Restores the persisted counter under key "AudioMergeActivity", default 0. tryPlay
        // increments and stores it each time a reused result is saved.
        retryCount = (int) PermissionChecker.getValue(this, "AudioMergeActivity", 0);
        audioAdapter = new AudioListAdapter(this, 0);
        audioAdapter.auxData = new ActivityCallback(7, this);
        audioListView.setAdapter(audioAdapter);
        audioListView.setEmptyView(emptyView);
    }

    @Override
    public final void tryPlay(boolean preview) {
        super.tryPlay(preview);
        // canPlay is decided by super.tryPlay, so the base checks run first.
        if (!canPlay) {
            return;
        }
        // Blanks count here, so one clip plus one blank passes this check but fails the clip count
        // below.
        if (selectedAudios == null || selectedAudios.size() < 2) {
            showErrorToast("音频文件应该大于2个");
            return;
        }
        // Only entries of type 1 are real audio files; type 2 entries are blank gaps
        int count = 0;
        for (Mp3Info mp3Info : selectedAudios) {
            if (mp3Info.type == 1) {
                count++;
            }
        }
        if (count < 2) {
            showErrorToast("至少需要添加两个音频文件");
            return;
        }
        // A set busy flag means outputPath is still valid: preview just reloads it, and save
        // consumes quota and opens the save dialog without reprocessing.
        if (busy) {
            if (preview) {
                loadAudio(outputPath);
            } else {
                PermissionChecker.setValue(this, "AudioMergeActivity", ++retryCount);
                useVipQuota();
                showSaveDialog();
            }
            return;
        }
        showDialog("处理中...");
        audioProcessor.setName(FileNameUtil.generateFileName());
        audioProcessor.setFormat(".mp3");
        audioProcessor.setAction(1);
        audioProcessor.setPath(StoragePaths.getExternalTmpDir());
        // Built from the same tmp dir, name and format given to audioProcessor, so it names that
        // processor's output.
        outputPath = StoragePaths.getExternalTmpDir() + audioProcessor.getName() + audioProcessor.getFormat();
        // each merge sums the list anew: a second merge's silent track is not the two lists' length
        defaultTime = 0;
        for (Mp3Info mp3Info : selectedAudios) {
            if (!StringUtils.isEmpty(mp3Info.url)) {
                // Entries without a url (the blank gaps added by add_blank_btn) are left out of
                // this sum; the merge pads its output to the laid-out length.
                defaultTime += mp3Info.duration;
            }
        }
        mergedFilePath = StoragePaths.getExternalTmpDir() + "black_audio.mp3";
        showDialog("处理中...");
        // Generate a silent track covering the total duration in seconds
        new SilentAudioTask(Math.ceil(defaultTime * 1.0 / 1000) + "", mergedFilePath,
                new AudioCommandResultHandler(6, this, preview));
    }

    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_audio:
                busy = false;
                // Each early return tracks the click itself, so every path records it exactly
                // once.
                if (!app.audio.AudioData.checkStoragePermission(this)) {
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    return;
                }
                AudioSelectActivity.launch(this);
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.more_action:
                tryPlay(false);
                break;
            case R.id.play_btn:
                // While playing, play_btn only pauses and never starts a rebuild.
                if (player.isPlaying()) {
                    player.pause();
                    break;
                }
                if (!VipQuotaUtils.checkLoginOrPrompt(this)) {
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    return;
                }
                tryPlay(true);
                break;
            case R.id.add_blank_btn:
                Mp3Info mp3Info = new Mp3Info();
                mp3Info.type = 2;
                // 5000 ms is a five-second gap. It has no url, so tryPlay leaves it out of
                // defaultTime.
                mp3Info.duration = 5000;
                selectedAudios.add(mp3Info);
                // The list changed, so the next tryPlay must rebuild.
                busy = false;
                audioAdapter.items = selectedAudios;
                audioAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for any result, including a cancelled pick, so the next tryPlay rebuilds.
        busy = false;
        switch (resultCode) {
            case 1000:
                // Assumes data carries an "audio_bundle" with a non-empty "audios" list; only the
                // first pick is appended.
                Bundle bundle = data.getBundleExtra("audio_bundle");
                ArrayList<Mp3Info> audios = bundle.getParcelableArrayList("audios");
                Mp3Info mp3Info = audios.get(0);
                mp3Info.type = 1;
                selectedAudios.add(mp3Info);
                audioAdapter.items = selectedAudios;
                audioAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
