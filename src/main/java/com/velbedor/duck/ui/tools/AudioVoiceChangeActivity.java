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

import com.demon.fmodsound.FmodSound;
import com.my.mylib.player.bean.Mp3Info;
import com.my.mylib.view.MYGridView;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.ui.main.AudioSelectActivity;
import com.velbedor.duck.ui.main.usercenter.FeedBackActivity;
import com.velbedor.duck.ui.main.usercenter.VipActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.fmod.FMOD;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import shared.feature.common.adapter.EffectItem;
import shared.feature.common.adapter.common.EffectAdapter;
import shared.feature.common.user.core.StoragePaths;
import shared.feature.common.user.core.UserSession;
import shared.feature.common.user.login.LoginNavigator;
import shared.feature.common.user.util.AccessRecord;
import shared.core.common.common.MediaType;
import shared.lib.common.util.AccountUtils;
import shared.lib.common.util.SignKeys;
import shared.lib.common.util.AudioFileUtils;
import shared.lib.common.util.Encryptor;
import shared.lib.common.util.StringUtils;

/**
 * Voice-change screen: pick an audio file, preview it through one of seven FMOD effects, and
 * export the result. It also serves as the FmodSound save listener and as the adapter's release
 * hook.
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

    public MYGridView effectGridView;
    public String pageTitle;
    /**
     * The default label shown before any effect is tapped. It matches effectNames[0], but
     * selectedPosition stays -1 until a tap.
     */
    public String selectedEffectName = "搞笑";
    /**
     * This array is parallel to effectNames: index i gives the icon and label of one effect, so
     * both arrays must keep the same length and order.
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
     * -1 means no effect is chosen yet. Every FMOD call passes selectedPosition + 1, so effect
     * types run from 1 to 7 and 0 means none.
     */
    public int selectedPosition = -1;
    /**
     * Message 1 is a delayed restart, posted when the user switches effects while one is playing.
     * It lets the stopped playback end before a new one starts.
     */
    @SuppressLint("HandlerLeak")
    public Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // playSound is started on a fresh thread so the handler, which runs on the main
                // thread, is not held by playback.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            // selectedPosition is read when the thread runs, so it uses the effect
                            // chosen most recently.
                            FmodSound.INSTANCE.playSound(selectedAudio.path, selectedPosition + 1);
                        } catch (IllegalArgumentException iex) {
                            iex.printStackTrace();
                        }
                    }
                }.start();
            }
        }
    };
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.select_another:
                case R.id.select_audio:
                    // Choosing another file clears the export state, so the next save re-processes
                    // the file instead of reusing the old output.
                    isProcessing = false;
                    if (!ensureStoragePermission()) {
                        return;
                    }
                    AudioSelectActivity.start(AudioVoiceChangeActivity.this, 1);
                    break;
                case R.id.effect_save:
                    // Login is checked first and VIP second. Only a VIP user reaches the export;
                    // everyone else gets a dialog.
                    if (userInfo.isValid()) {
                        if (UserSession.isVip()) {
                            onAudioReady(false);
                            break;
                        }
                        Encryptor.showTwoButtonDialog(AudioVoiceChangeActivity.this, "使用此功能需要开通VIP会员!", "取消", "开通", new AccessRecord() {
                            @Override
                            public void onItemsClick(int i) {
                                // Index 1 is the second button of the dialog, the confirm action.
                                if (i == 1) {
                                    startActivity(new Intent(AudioVoiceChangeActivity.this, VipActivity.class));
                                }
                            }
                        });
                        break;
                    }
                    Encryptor.showTwoButtonDialog(AudioVoiceChangeActivity.this, "您尚未登录，请先登录!", "取消", "登录", new AccessRecord() {
                        @Override
                        public void onItemsClick(int i) {
                            if (i == 1) {
                                LoginNavigator.launchLogin(AudioVoiceChangeActivity.this);
                            }
                        }
                    });
                    break;
                case R.id.play_voice_change: {
                    // Clearing the grid's play marker before any branch keeps the effect icons
                    // from showing playback while the original audio plays.
                    effectAdapter.updatePlayState(-1, false);
                    FmodSound fmodSound = FmodSound.INSTANCE;
                    // This control cycles through three states: effect playing, then original
                    // playing, then stopped. Stopping FMOD falls through to playing the original
                    // file.
                    if (fmodSound.isPlaying()) {
                        // 停止变声播放,改为播放原音频
                        fmodSound.stopPlay();
                        mPlayImg.setImageResource(R.drawable.ic_play_insert_on);
                        if (selectedAudio != null) {
                            player.play(selectedAudio.path);
                        }
                        break;
                    }
                    if (player.isPlaying()) {
                        player.stop();
                        if (mPlayImg != null) {
                            mPlayImg.setImageResource(R.drawable.ic_play_insert_off);
                        }
                        break;
                    }
                    mPlayImg.setImageResource(R.drawable.ic_play_insert_on);
                    if (selectedAudio != null) {
                        player.play(selectedAudio.path);
                    }
                    break;
                }
                // This button is relabelled as a report entry in onCreate. It opens the feedback
                // screen in mode 1.
                case R.id.save_select_audio: {
                    int feedbackType = FeedBackActivity.feedbackType;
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Result code 1000 carries the chosen audio. Only the first entry of the "audios" list
            // is used.
            if (resultCode == 1000) {
                Bundle audioBundle = data.getBundleExtra("audio_bundle");
                List<Mp3Info> parcelableArrayList = audioBundle.getParcelableArrayList("audios");
                selectedAudio = parcelableArrayList.get(0);
                mAudioTitle.setText(selectedAudio.title);
                MediaType.setLabeledText(MediaType.newLabel("作者："), selectedAudio.artist, mArtistTv);
                MediaType.setDurationText(selectedAudio.duration, MediaType.newLabel("时长："), mDurationTv);
                mAnchorIv.setImageResource(R.drawable.ic_play_xuanzegaojizaijifeng);
            }
            // The duration is in milliseconds, so 185000 becomes 185 seconds. This line and the
            // view toggles run for any non-null result, including ones that are not 1000.
            durationSec = (int) selectedAudio.duration / 1000;
            findViewById(R.id.select_another).setVisibility(View.GONE);
            findViewById(R.id.record_prepared).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_voice_change);
        hideStatusBar(findViewById(R.id.audio_root_view));
        // FMOD has to be initialised before any FmodSound call. It is closed again in onDestroy
        // and in releaseResources.
        FMOD.init(this);
        pageTitle = getIntent().getStringExtra("title");
        if (StringUtils.isEmpty(pageTitle)) {
            setTitle(getString(R.string.audioSpecialEffects));
            pageTitle = "音频变声";
        } else setTitle(pageTitle);
        MobclickAgent.onEvent(this, "page_visit", pageTitle);
        initViews();
        mSave = findViewById(R.id.save_select_audio);
        mSave.setText("举报");
        mSave.setVisibility(View.VISIBLE);
        mSave.setOnClickListener(clickListener);
        mHintTv = findViewById(R.id.record_hint);
        // The persisted export count is keyed by the class's simple name. onSaveFinished and
        // onAudioReady increment it under the same key.
        saveCount = (int) Encryptor.getPreference(this, simpleClassName, 0);
        effectGridView = findViewById(R.id.effect_gridview);
        effectGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Builds one grid item per effect by pairing the icons and labels at the same index.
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
                // The gating order is: logged in, then a file with a non-empty path, then a valid
                // user. Only then does playback change.
                if (!AccountUtils.isLoggedIn(MyApplication.getUserId())) {
                    LoginNavigator.launchLogin(AudioVoiceChangeActivity.this);
                    return;
                }
                if (selectedAudio == null || StringUtils.isEmpty(selectedAudio.path)) {
                    showErrorToast("请选择背景音频文件！");
                    return;
                }
                if (!userInfo.isValid()) {
                    LoginNavigator.launchLogin(AudioVoiceChangeActivity.this);
                    return;
                }
                if (player.isPlaying()) player.stop();
                mPlayImg.setImageResource(R.drawable.ic_play_insert_off);
                selectedEffectName = effectNames[position];
                mHintTv.setText(MediaType.newLabel("您选择了：").append(selectedEffectName).append("音效").toString());
                // A different effect restarts from the beginning. Tapping the same effect again
                // only toggles between stop and play.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    playHandler.removeMessages(1);
                    // 切换音效时,先停止播放,延迟1秒后再从头播放
                    FmodSound fmodSound = FmodSound.INSTANCE;
                    if (fmodSound.isPlaying()) {
                        fmodSound.stopPlay();
                        effectAdapter.updatePlayState(selectedPosition, true);
                        // A one-second delay before replaying the new effect. The handler first
                        // removes any pending restart, so rapid taps leave only the last one.
                        playHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        effectAdapter.updatePlayState(selectedPosition, true);
                        // 播放开始
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                FmodSound.INSTANCE.playSound(selectedAudio.path, selectedPosition + 1);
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
                                FmodSound.INSTANCE.playSound(selectedAudio.path, selectedPosition + 1);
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
        // The screen can be opened with audio already chosen. This uses the same bundle keys and
        // UI updates as onActivityResult.
        if (getIntent().getBundleExtra("audio_bundle") != null) {
            Bundle audioBundle = getIntent().getBundleExtra("audio_bundle");
            List<Mp3Info> parcelableArrayList = audioBundle.getParcelableArrayList("audios");
            selectedAudio = parcelableArrayList.get(0);
            mAudioTitle.setText(selectedAudio.title);
            MediaType.setLabeledText(MediaType.newLabel("作者："), selectedAudio.artist, mArtistTv);
            MediaType.setDurationText(selectedAudio.duration, MediaType.newLabel("时长："), mDurationTv);
            mAnchorIv.setImageResource(R.drawable.ic_play_xuanzegaojizaijifeng);
            durationSec = (int) selectedAudio.duration / 1000;
            findViewById(R.id.select_another).setVisibility(View.GONE);
            findViewById(R.id.record_prepared).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        isDestroyed = true;
        isProcessing = false;
        // Playback is stopped before FMOD.close so no sound is still running when the engine shuts
        // down.
        FmodSound.INSTANCE.stopPlay();
        FMOD.close();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen silences both the plain player and the FMOD preview.
        player.stop();
        FmodSound fmodSound = FmodSound.INSTANCE;
        if (fmodSound.isPlaying()) {
            fmodSound.stopPlay();
        }
    }

    /**
     * The save thread calls this, so the work is posted to the UI thread and skipped once the
     * screen is destroyed.
     */
    public void onSaveFinished(@NotNull String result, @NotNull String targetPath, int effectIndex) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed) {
                    // true means an export is finished. onAudioReady then reuses it instead of
                    // processing the file again.
                    isProcessing = true;
                    // The exported file is renamed to its .wav path, and savePath follows it so
                    // later steps point at the renamed file.
                    AudioFileUtils.move(savePath, AudioFileUtils.toWavPath(savePath));
                    savePath = AudioFileUtils.toWavPath(savePath);
                    dismissDialog();
                    Encryptor.putPreference(AudioVoiceChangeActivity.this, simpleClassName, ++saveCount);
                    resetPlayback();
                    refreshEffectList();
                }
            }
        });
    }

    /**
     * This runs on the save thread, not the UI thread. It only resets the flag and closes the
     * progress dialog.
     */
    public void onSaveError(@Nullable String errorMessage) {
        isProcessing = false;
        dismissDialog();
    }

    /**
     * Called by EffectAdapter. It does the same teardown as onDestroy but leaves the activity
     * alive.
     */
    @Override
    public void releaseResources() {
        isDestroyed = true;
        isProcessing = false;
        FmodSound.INSTANCE.stopPlay();
        FMOD.close();
    }

    @Override
    public void onAudioReady(boolean isPlay) {
        super.onAudioReady(isPlay);
        if (!isSaveEnabled) return;
        if (selectedAudio == null || StringUtils.isEmpty(selectedAudio.path)) {
            showErrorToast("请选择音频文件！");
            return;
        }
        FmodSound fmodSound = FmodSound.INSTANCE;
        if (fmodSound.isPlaying()) {
            fmodSound.stopPlay();
            if (null != playStateImg) {
                playStateImg.setImageResource(R.drawable.ic_play_insert_off);
            }
        }
        // The file is already exported, so a preview plays the original path and a save only bumps
        // the counter without running FMOD again.
        if (isProcessing) {
            if (isPlay) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        FmodSound.INSTANCE.playSound(selectedAudio.path, selectedPosition + 1);
                    }
                }.start();
            } else {
                Encryptor.putPreference(AudioVoiceChangeActivity.this, simpleClassName, ++saveCount);
                resetPlayback();
                refreshEffectList();
            }
            return;
        }
        showDialog("处理中...");
        exportInfo.setName(SignKeys.generateName());
        exportInfo.setFormat(".mp3");
        exportInfo.setAction(6);
        StringBuilder builder = MediaType.newPathBuilder(exportInfo);
        builder.append(StoragePaths.getDirPath()).append(exportInfo.getName());
        savePath = MediaType.buildSavePath(exportInfo, builder);
        outputPath = selectedAudio.path;
        // PCM 源文件先转换为 WAV 再处理
        if (AudioFileUtils.getFormat(outputPath).contains("pcm")) {
            outputPath = StoragePaths.getDirPath() + exportInfo.getName() + ".wav";
            Encryptor.convertToWav(outputPath, outputPath, 16000, 1, 16);
            isWavConverted = true;
        }
        // A preview reads outputPath, which is the converted WAV when the source was PCM.
        if (isPlay) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    FmodSound.INSTANCE.playSound(outputPath, selectedPosition + 1);
                }
            }.start();
            dismissDialog();
            if (null != playStateImg) {
                playStateImg.setImageResource(R.drawable.ic_play_insert_on);
            }
        } else {
            if (isProcessing) return;
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    FmodSound sound = FmodSound.INSTANCE;
                    // The paths and the effect are copied into locals first, so a field changed
                    // later does not alter this export.
                    String sourcePath = outputPath;
                    int effectType = selectedPosition + 1;
                    String targetPath = savePath;
                    try {
                        if (sound.isPlaying()) {
                            sound.stopPlay();
                        }
                        // saveSound returns 0 on success. Any other value, or an exception, is
                        // reported through onSaveError.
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

}
