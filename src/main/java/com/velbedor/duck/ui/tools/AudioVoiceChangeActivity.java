/*
 * Lets the user pick one audio file, preview it unaltered or with one of seven FMOD voice effects,
 * and export an effected copy to the external temp directory. Audio arrives either in the launch
 * intent or from AudioSelectActivity, in both cases as the first item of an "audios" list inside
 * an "audio_bundle" bundle, and becomes mp3Info. Taps on the effect grid set selectedPosition, and
 * every playSound and saveSound call passes selectedPosition + 1 as the effect type. The save
 * button runs tryPlay(false), which copies PCM input as WAV, saves on a background thread and
 * reports back through onSaveFinished or onSaveError. FMOD is initialised in onCreate and closed
 * in onDestroy or releaseResources.
 */
package com.velbedor.duck.ui.tools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.demon.fmodsound.FmodSound;
import com.my.mylib.player.bean.Mp3Info;
import com.my.mylib.view.MYGridView;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.main.AudioSelectActivity;
import com.velbedor.duck.ui.main.usercenter.FeedBackActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.fmod.FMOD;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import shared.feature.common.adapter.EffectItem;
import shared.feature.common.adapter.common.EffectAdapter;

import app.file.FileUtils;
import app.file.PermissionChecker;
import app.plugin.source.FileNameUtil;
import app.session.SessionManager;
import app.session.StoragePaths;
import app.util2.MediaUtil;
import app.util2.StringUtils;
import cn.belnoro.android.utils.InfoFormatter;

import com.velbedor.duck.baseutils.utils.VipQuotaUtils;

/**
 * Fields such as mp3Info, player, busy, canPlay, retryCount, outputPath, audioProcessor,
 * stateIcon, defaultTime and initialized are inherited. onSaveFinished and onSaveError are also
 * called directly from the export thread in tryPlay, and releaseResources tears FMOD down on
 * behalf of the effect adapter.
 */
public class AudioVoiceChangeActivity extends AudioBaseActivity implements EffectAdapter.Releasable, FmodSound.ISaveSoundListener {
    public static final String simpleClassName = AudioVoiceChangeActivity.class.getSimpleName();

    @BindView(R.id.artist_name)
    public TextView mArtistTv;

    @BindView(R.id.record_time)
    public TextView mDurationTv;

    @BindView(R.id.record_title)
    public TextView mAudioTitle;

    @BindView(R.id.iv_play)
    public ImageView mPlayImg;

    @BindView(R.id.record_hint)
    public TextView mHintTv;

    /**
     * Looked up with findViewById in onCreate, not bound by ButterKnife.
     */
    public MYGridView effectGridView;
    public String pageTitle;
    /**
     * Starts as effectNames[0] so it matches the first cell. It only feeds the hint text set on
     * each grid tap.
     */
    public String selectedEffectName = "搞笑";
    /**
     * Parallel to effectNames: cell i shows effectResIds[i] with effectNames[i]. The grid loop
     * runs over effectNames.length, so this array must keep the same order and at least that
     * length.
     */
    public int[] effectResIds = {R.drawable.funny, R.drawable.big_uncle, R.drawable.luoli, R.drawable.robot, R.drawable.empty, R.drawable.hunhe, R.drawable.kongbu};
    public String[] effectNames = {"搞笑", "大叔", "萝莉", "机器人", "空灵", "混合", "恐怖"};
    public EffectAdapter effectAdapter;
    public ArrayList<EffectItem> effectItems = new ArrayList<>();

    @BindView(R.id.ic_play_anchor)
    public ImageView mAnchorIv;

    @BindView(R.id.save_select_audio)
    public TextView mSave;
    /**
     * -1 means no effect has been chosen yet. FMOD gets position + 1, so before any tap the effect
     * type is 0, and tapping the third cell (position 2) sends 3.
     */
    public int selectedPosition = -1;
    /**
     * Export target, built in tryPlay as temp dir + generated name + ".mp3" and shortened to the
     * extensionless name by onSaveFinished.
     */
    public String savePath;
    /**
     * Set by onDestroy and releaseResources so that a save callback arriving afterwards leaves the
     * views and files alone.
     */
    public boolean isDestroyed;
    /**
     * Delayed restart of the effect preview: message 1 plays the current audio with the current
     * effect on a new thread, off the main thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            // mp3Info and selectedPosition are read when the message fires, not
                            // when it was sent.
                            FmodSound.INSTANCE.playSound(mp3Info.url, selectedPosition + 1);
                        } catch (IllegalArgumentException iex) {
                            iex.printStackTrace();
                        }
                    }
                }.start();
            }
        }
    };
    /**
     * Shared by the select, save, play and report buttons; it dispatches on the view id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.select_another:
                case R.id.select_audio:
                    // Clearing busy makes the next save process the newly chosen file instead of
                    // reusing the last export.
                    busy = false;
                    // The picker's reply comes back through onActivityResult with result code
                    // 1000.
                    AudioSelectActivity.launch(AudioVoiceChangeActivity.this);
                    break;
                case R.id.effect_save:
                    // Export, not preview: tryPlay(false) writes the selected effect to a file.
                    tryPlay(false);
                    break;
                case R.id.play_voice_change: {
                    // Same call as in refreshEffectList; it clears the effect marks because this
                    // button previews the original audio.
                    effectAdapter.updatePlayState(-1, false);
                    FmodSound fmodSound = FmodSound.INSTANCE;
                    // Three cases. An effect preview is playing, so it switches to the original.
                    // The original is playing, so it stops. Nothing is playing, so the original
                    // starts.
                    if (fmodSound.isPlaying()) {
                        // 停止变声播放,改为播放原音频
                        fmodSound.stopPlay();
                        mPlayImg.setImageResource(R.drawable.ic_play_insert_on);
                        if (mp3Info != null) {
                            // loadAudio is given the untouched url, so the preview is without
                            // effect.
                            loadAudio(mp3Info.url);
                        }
                        break;
                    }
                    if (player.isPlaying()) {
                        stopPlayback();
                        if (mPlayImg != null) {
                            mPlayImg.setImageResource(R.drawable.ic_play_insert_off);
                        }
                        break;
                    }
                    mPlayImg.setImageResource(R.drawable.ic_play_insert_on);
                    if (mp3Info != null) {
                        loadAudio(mp3Info.url);
                    }
                    break;
                }
                // Relabelled as a report button in onCreate. It opens FeedBackActivity with
                // ActionType 1, and its reply passes through onActivityResult, where only result
                // code 1000 changes the audio.
                case R.id.save_select_audio: {
                    int feedbackType = FeedBackActivity.defaultMode;
                    Intent intent = new Intent(AudioVoiceChangeActivity.this, FeedBackActivity.class);
                    intent.putExtra("ActionType", 1);
                    startActivityForResult(intent, 1000);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Handles the audio picker's reply. With result code 1000, the first entry of the "audios"
     * list becomes mp3Info and the header shows its title, artist and duration.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == 1000) {
                Bundle audioBundle = data.getBundleExtra("audio_bundle");
                List<Mp3Info> parcelableArrayList = audioBundle.getParcelableArrayList("audios");
                mp3Info = parcelableArrayList.get(0);
                mAudioTitle.setText(mp3Info.title);
                InfoFormatter.appendLabel(new StringBuilder("作者："), mp3Info.artist, mArtistTv);
                mDurationTv.setText("时长：" + MediaUtil.formatMillis(mp3Info.duration));
                mAnchorIv.setImageResource(R.drawable.ic_play_xuanzegaojizaijifeng);
            }
            // Whole seconds: the cast applies before the division, so a duration of 185999 ms
            // gives 185.
            defaultTime = (int) mp3Info.duration / 1000;
            // Swaps the pick-another prompt for the prepared-audio panel.
            findViewById(R.id.select_another).setVisibility(View.GONE);
            findViewById(R.id.record_prepared).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_voice_change);
        ButterKnife.bind(this);
        hideStatusBar(findViewById(R.id.audio_root_view));
        // FMOD must be initialised before any FmodSound call here; onDestroy or releaseResources
        // closes it again.
        FMOD.init(this);
        pageTitle = getIntent().getStringExtra("title");
        // Without a title extra the page falls back to the built-in title, and pageTitle still
        // gets a value for the analytics event below.
        if (StringUtils.isEmpty(pageTitle)) {
            setTitle(getString(R.string.audioSpecialEffects));
            pageTitle = "音频变声";
        } else setTitle(pageTitle);
        MobclickAgent.onEvent(this, "page_visit", pageTitle);
        initViews();
        // Re-fetches views already bound by ButterKnife; the report button shares the listener
        // used by the other buttons.
        mSave = findViewById(R.id.save_select_audio);
        mSave.setText("举报");
        mSave.setVisibility(View.VISIBLE);
        mSave.setOnClickListener(clickListener);
        mHintTv = findViewById(R.id.record_hint);
        // The persisted export count is keyed by the class's simple name. onSaveFinished and
        // tryPlay increment it under the same key.
        retryCount = (int) PermissionChecker.getRetryCount(this, simpleClassName, 0);
        effectGridView = findViewById(R.id.effect_gridview);
        effectGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // One EffectItem per name, in grid order, so a click at position i maps back to
        // effectNames[i].
        for (int i = 0; i < effectNames.length; i++) {
            EffectItem item = new EffectItem();
            item.resId = effectResIds[i];
            item.name = effectNames[i];
            effectItems.add(item);
        }
        effectAdapter = new EffectAdapter(this, effectItems, this);
        effectGridView.setAdapter(effectAdapter);
        effectGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks run in order: signed in, audio chosen, account still valid. Any failure
                // returns before playback state changes.
                if (SessionManager.getCurrentUser() == null) {
                    VipQuotaUtils.startLoginActivity(AudioVoiceChangeActivity.this);
                    return;
                }
                if (mp3Info == null || StringUtils.isEmpty(mp3Info.url)) {
                    showErrorToast("请选择背景音频文件！");
                    return;
                }
                if (!SessionManager.getCurrentUser().isValid()) {
                    VipQuotaUtils.startLoginActivity(AudioVoiceChangeActivity.this);
                    return;
                }
                // Stops the original preview so it does not overlap the effect preview.
                if (player.isPlaying()) stopPlayback();
                mPlayImg.setImageResource(R.drawable.ic_play_insert_off);
                selectedEffectName = effectNames[position];
                mHintTv.setText(new StringBuilder("您选择了：").append(selectedEffectName).append("音效").toString());
                // A different cell restarts playback with the new effect; tapping the same cell
                // again toggles its preview.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    // A new effect makes the finished export stale, so the next save processes the
                    // file again.
                    busy = false;
                    // Drops a restart still pending from an earlier switch, so only the latest
                    // effect starts after the delay.
                    playHandler.removeMessages(1);
                    // 切换音效时,先停止播放,延迟1秒后再从头播放
                    FmodSound fmodSound = FmodSound.INSTANCE;
                    if (fmodSound.isPlaying()) {
                        fmodSound.stopPlay();
                        // The mark is set before playback begins, so the cell already shows as
                        // playing during the one-second delay.
                        effectAdapter.updatePlayState(selectedPosition, true);
                        playHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        effectAdapter.updatePlayState(selectedPosition, true);
                        // 播放开始
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                // selectedPosition is read on the worker thread when it runs, not
                                // captured at the tap.
                                FmodSound.INSTANCE.playSound(mp3Info.url, selectedPosition + 1);
                            }
                        }.start();
                    }
                } else {
                    // 再次点击同一音效时,在停止和播放之间切换
                    if (FmodSound.INSTANCE.isPlaying()) {
                        FmodSound.INSTANCE.stopPlay();
                        effectAdapter.updatePlayState(selectedPosition, false);
                    } else {
                        effectAdapter.updatePlayState(selectedPosition, true);
                        // 播放开始
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                FmodSound.INSTANCE.playSound(mp3Info.url, selectedPosition + 1);
                            }
                        }.start();
                    }
                }
            }
        });
        findViewById(R.id.effect_save).setOnClickListener(clickListener);
        // 重新选择音频
        findViewById(R.id.select_another).setOnClickListener(clickListener);
        // 重新选择音频
        findViewById(R.id.select_audio).setOnClickListener(clickListener);
        // 播放声音
        findViewById(R.id.play_voice_change).setOnClickListener(clickListener);
        // Same setup as in onActivityResult, applied to audio handed over by the launching screen
        // so the page opens ready to preview.
        if (getIntent().getBundleExtra("audio_bundle") != null) {
            Bundle audioBundle = getIntent().getBundleExtra("audio_bundle");
            List<Mp3Info> parcelableArrayList = audioBundle.getParcelableArrayList("audios");
            mp3Info = parcelableArrayList.get(0);
            mAudioTitle.setText(mp3Info.title);
            InfoFormatter.appendLabel(new StringBuilder("作者："), mp3Info.artist, mArtistTv);
            mDurationTv.setText("时长：" + MediaUtil.formatMillis(mp3Info.duration));
            mAnchorIv.setImageResource(R.drawable.ic_play_xuanzegaojizaijifeng);
            defaultTime = (int) mp3Info.duration / 1000;
            findViewById(R.id.select_another).setVisibility(View.GONE);
            findViewById(R.id.record_prepared).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Flags are set first so a queued onSaveFinished skips its work. Then a delayed restart is
        // cancelled so nothing plays after FMOD is closed.
        isDestroyed = true;
        busy = false;
        playHandler.removeMessages(1);
        FmodSound.INSTANCE.stopPlay();
        FMOD.close();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops both previews but keeps FMOD open, so playback can start again
        // when the user returns.
        stopPlayback();
        FmodSound fmodSound = FmodSound.INSTANCE;
        if (fmodSound.isPlaying()) {
            fmodSound.stopPlay();
        }
    }

    /**
     * Runs on the export thread and moves its work to the UI thread because it touches dialogs and
     * views. result and effectIndex are unused; the file is found through savePath.
     */
    public void onSaveFinished(@NotNull String result, @NotNull String targetPath, int effectIndex) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed) {
                    // true means an export is finished. tryPlay then reuses it instead of
                    // processing the file again.
                    busy = true;
                    // The exported file loses its extension, as every tool's output does (the save
                    // dialog copies the path without it), and savePath follows it.
                    String wavPath = FileUtils.removeExtension(savePath);
                    // Example: a savePath of tmp/abc.mp3 is renamed to tmp/abc.
                    new java.io.File(savePath).renameTo(new java.io.File(wavPath));
                    savePath = wavPath;
                    dismissDialog();
                    // Counts one more export under simpleClassName, as the reuse path in tryPlay
                    // does.
                    PermissionChecker.setRetryCount(AudioVoiceChangeActivity.this, simpleClassName, ++retryCount);
                    resetPlayback();
                    // Points outputPath at the export and opens the save dialog.
                    refreshEffectList();
                }
            }
        });
    }

    /**
     * Called from the export thread when the save fails or throws. Clearing busy makes the next
     * save repeat the whole processing.
     */
    public void onSaveError(@Nullable String errorMessage) {
        busy = false;
        dismissDialog();
    }

    /**
     * Callback from EffectAdapter. It does the same teardown as onDestroy but leaves handler
     * messages in place; afterwards isDestroyed blocks late save callbacks.
     */
    @Override
    public void releaseResources() {
        isDestroyed = true;
        busy = false;
        FmodSound.INSTANCE.stopPlay();
        FMOD.close();
    }

    /**
     * Previews (isPlay true) or exports (false) the selected effect. canPlay is checked right
     * after super.tryPlay and stops everything when false.
     */
    @Override
    public void tryPlay(boolean isPlay) {
        super.tryPlay(isPlay);
        if (!canPlay) return;
        if (mp3Info == null || StringUtils.isEmpty(mp3Info.url)) {
            showErrorToast("请选择音频文件！");
            return;
        }
        FmodSound fmodSound = FmodSound.INSTANCE;
        // Any running effect preview is stopped first, so preview and export do not overlap.
        if (fmodSound.isPlaying()) {
            fmodSound.stopPlay();
            if (null != stateIcon) {
                stateIcon.setImageResource(R.drawable.ic_play_insert_off);
            }
        }
        // busy means an export of this audio and effect already exists. A preview then plays the
        // source url, and a save only counts and reopens the save dialog without processing again.
        if (busy) {
            if (isPlay) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        FmodSound.INSTANCE.playSound(mp3Info.url, selectedPosition + 1);
                    }
                }.start();
            } else {
                PermissionChecker.setRetryCount(AudioVoiceChangeActivity.this, simpleClassName, ++retryCount);
                resetPlayback();
                refreshEffectList();
            }
            return;
        }
        showDialog("处理中...");
        // Fresh name, ".mp3" format, action 6 and the temp dir. savePath is built from the same
        // name, for example temp dir + "abc" + ".mp3".
        audioProcessor.setName(FileNameUtil.generateName());
        audioProcessor.setFormat(".mp3");
        audioProcessor.setAction(6);
        audioProcessor.setPath(StoragePaths.getExternalTmpDir());
        savePath = StoragePaths.getExternalTmpDir() + audioProcessor.getName() + audioProcessor.getFormat();
        // outputPath is the file FMOD reads; it stays the original url unless the source is PCM.
        outputPath = mp3Info.url;
        // PCM 源文件先转换为 WAV 再处理
        if (FileUtils.getFileExtension(outputPath).contains("pcm")) {
            // Uses the same generated name with ".wav", so the converted copy sits next to the
            // future export.
            outputPath = StoragePaths.getExternalTmpDir() + audioProcessor.getName() + ".wav";
            copyFileAsWav(mp3Info.url, outputPath);
            // initialized is set only on this PCM branch.
            initialized = true;
        }
        if (isPlay) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    FmodSound.INSTANCE.playSound(outputPath, selectedPosition + 1);
                }
            }.start();
            // The dialog closes at once because a preview needs no processing.
            dismissDialog();
            if (null != stateIcon) {
                stateIcon.setImageResource(R.drawable.ic_play_insert_on);
            }
        } else {
            if (busy) return;
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    FmodSound sound = FmodSound.INSTANCE;
                    // Paths and effect type are read once when the thread starts, so saveSound and
                    // the callback see the same values.
                    String sourcePath = outputPath;
                    int effectType = selectedPosition + 1;
                    String targetPath = savePath;
                    try {
                        if (sound.isPlaying()) {
                            sound.stopPlay();
                        }
                        // A return value of 0 counts as success. Any other value, or an exception,
                        // goes to onSaveError.
                        if (sound.saveSound(sourcePath, effectType, targetPath) == 0) {
                            onSaveFinished(sourcePath, targetPath, effectType);
                        } else {
                            onSaveError("error");
                        }
                    } catch (Exception e) {
                        onSaveError(e.getMessage());
                    }
                }
            }.start();
        }
    }

    /**
     * Stops both previews and shows the play button as stopped.
     */
    public void resetPlayback() {
        FmodSound.INSTANCE.stopPlay();
        stopPlayback();
        if (mPlayImg != null) {
            mPlayImg.setImageResource(R.drawable.ic_play_insert_off);
        }
    }

    /**
     * Clears the playing mark of the effects and offers to keep the exported file.
     */
    public void refreshEffectList() {
        effectAdapter.updatePlayState(-1, false);
        // From here on outputPath names the effected export rather than the source, for code that
        // reads it after the save.
        outputPath = savePath;
        showSaveDialog();
    }
}
