package com.velbedor.duck.ui.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.main.AudioSelectActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.audio.callback.AudioCommandResultHandler;
import app.callback2.AudioTask;
import app.session.StoragePaths;
import app.util2.MediaUtil;

/**
 * Adds background music to an audio: the voice starts after mixDelay seconds of music, the music
 * goes on for mixOffset seconds after the voice ends, each track with its own volume.
 */
public class AudioMixActivity extends AudioBaseActivity {
    public static final int REQUEST_MAIN = 1001;
    public static final int REQUEST_BGM = 1002;
    public static final int REQUEST_BGM_VOLUME = 1003;

    public Mp3Info bgmInfo;
    public String bgmPath;
    /**
     * Temporary WAV copy of a PCM background track, removed after the mix.
     */
    public String bgmPcmPath;
    public boolean quotaUsed;
    public String mainVolume = "1.0";
    public String bgmVolume = "1.0";
    public int mixDelay;
    public int mixOffset;

    public TextView mainNameView;
    public TextView bgmNameView;
    public TextView mainSizeView;
    public TextView bgmSizeView;
    public TextView hintView;
    public TextView footerView;

    public static void start(Activity activity, Mp3Info info) {
        ArrayList<Mp3Info> audios = new ArrayList<>();
        audios.add(info);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("audios", audios);
        Intent intent = new Intent(activity, AudioMixActivity.class);
        intent.putExtra("audio_bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_mix);
        hideStatusBar(findViewById(R.id.mix_title_bar));
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.mix_title)).setText(TextUtils.isEmpty(title) ? "加背景音" : title);
        MobclickAgent.onEvent(this, "page_visit", "加背景音");
        initViews();

        mainNameView = findViewById(R.id.mix_main_name);
        bgmNameView = findViewById(R.id.mix_bgm_name);
        mainSizeView = findViewById(R.id.mix_main_size);
        bgmSizeView = findViewById(R.id.mix_bgm_size);
        hintView = findViewById(R.id.mix_delay_text);
        footerView = findViewById(R.id.mix_offset_text);
        ((SeekBar) findViewById(R.id.mix_main_volume)).setOnSeekBarChangeListener(new app.media2.SpeedSeekListener(this, 0));
        ((SeekBar) findViewById(R.id.mix_delay)).setOnSeekBarChangeListener(new app.media2.SpeedSeekListener(this, 1));
        ((SeekBar) findViewById(R.id.mix_bgm_volume)).setOnSeekBarChangeListener(new app.media2.SpeedSeekListener(this, 2));
        ((SeekBar) findViewById(R.id.mix_offset)).setOnSeekBarChangeListener(new app.media2.SpeedSeekListener(this, 3));

        findViewById(R.id.mix_back).setOnClickListener(this);
        findViewById(R.id.mix_main_choose).setOnClickListener(this);
        findViewById(R.id.mix_bgm_choose).setOnClickListener(this);
        bgmSizeView.setOnClickListener(this);
        findViewById(R.id.mix_preview).setOnClickListener(this);
        findViewById(R.id.mix_save).setOnClickListener(this);

        Bundle bundle = getIntent().getBundleExtra("audio_bundle");
        if (bundle != null) {
            ArrayList<Mp3Info> audios = bundle.getParcelableArrayList("audios");
            if (audios != null && !audios.isEmpty()) {
                setMainAudio(audios.get(0));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mix_back) {
            finish();
        } else if (id == R.id.mix_main_choose) {
            AudioSelectActivity.launchWithAction(this, 1, REQUEST_MAIN);
        } else if (id == R.id.mix_bgm_choose) {
            AudioSelectActivity.launchWithAction(this, 1, REQUEST_BGM);
        } else if (id == R.id.mix_bgm_size) {
            Intent intent = new Intent(this, MixSettingActivity.class);
            intent.putExtra("volume", Float.parseFloat(bgmVolume));
            startActivityForResult(intent, REQUEST_BGM_VOLUME);
        } else if (id == R.id.mix_preview) {
            if (player != null && player.isPlaying()) {
                player.pause();
                return;
            }
            tryPlay(true);
        } else if (id == R.id.mix_save) {
            tryPlay(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_BGM_VOLUME && resultCode == 1045) {
            float volume = data.getFloatExtra("volume", 1.0f);
            bgmVolume = "" + volume;
            bgmSizeView.setText(new DecimalFormat("##0.0").format(volume) + "倍");
            busy = false;
            return;
        }
        Bundle bundle = data.getBundleExtra("audio_bundle");
        if (resultCode != requestCode || bundle == null) {
            return;
        }
        ArrayList<Mp3Info> audios = bundle.getParcelableArrayList("audios");
        if (audios == null || audios.isEmpty()) {
            return;
        }
        if (requestCode == REQUEST_BGM) {
            bgmInfo = audios.get(0);
            bgmNameView.setText(bgmInfo.fileName);
            busy = false;
        } else {
            setMainAudio(audios.get(0));
        }
    }

    public final void setMainAudio(Mp3Info info) {
        mp3Info = info;
        defaultTime = (int) (info.duration / 1000);
        mainNameView.setText(info.fileName + "  " + MediaUtil.formatMillis(info.duration));
        busy = false;
    }

    /**
     * Mixes the two tracks, or plays or saves the mix already made for these settings.
     */
    @Override
    public void tryPlay(boolean play) {
        super.tryPlay(play);
        if (!canPlay) {
            return;
        }
        if (mp3Info == null || TextUtils.isEmpty(mp3Info.url)) {
            showErrorToast("请选择音频文件！");
            return;
        }
        if (bgmInfo == null || TextUtils.isEmpty(bgmInfo.url)) {
            showErrorToast("请选择背景音乐！");
            return;
        }
        if (busy) {
            if (play) {
                loadAudio(outputPath);
            } else {
                retryCount++;
                useVipQuota();
                showSaveDialog();
            }
            return;
        }
        showDialog("处理中...");
        String tmpDir = StoragePaths.getExternalTmpDir();
        audioProcessor.setName("mix_" + System.currentTimeMillis());
        audioProcessor.setFormat(".mp3");
        audioProcessor.setAction(4);
        audioProcessor.setPath(tmpDir);
        outputPath = tmpDir + audioProcessor.getName() + audioProcessor.getFormat();
        sourcePath = toWav(mp3Info.url, tmpDir + audioProcessor.getName() + "_main.wav");
        initialized = !sourcePath.equals(mp3Info.url);
        bgmPath = toWav(bgmInfo.url, tmpDir + audioProcessor.getName() + "_bgm.wav");
        quotaUsed = !bgmPath.equals(bgmInfo.url);
        if (quotaUsed) {
            bgmPcmPath = bgmPath;
        }
        int mainSeconds = Math.max(1, MediaUtil.getDuration(sourcePath) / 1000);
        int totalSeconds = mixDelay + mainSeconds + mixOffset;
        // The background track loops over the whole length; the voice comes in after mixDelay.
        new AudioTask(bgmPath, sourcePath, bgmVolume, mainVolume, mixDelay * 1000, totalSeconds, outputPath,
                new AudioCommandResultHandler(7, this, play));
    }

    /**
     * A raw PCM file is first copied into a WAV file; any other file is used as it is.
     */
    public final String toWav(String path, String wavPath) {
        if (!path.toLowerCase().endsWith(".pcm")) {
            return path;
        }
        copyFileAsWav(path, wavPath);
        return wavPath;
    }
}
