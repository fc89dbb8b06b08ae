/*
 * Runs a text-to-speech screen where the user edits marked-up text, picks an anchor voice, speed,
 * tone and optional background music, then either auditions the audio or saves it as a work.
 * Editor text is held in a TtsTextState whose serialized form goes to a shared synthesizer, and
 * that synthesizer's listener reports back through onPreviewReady or onSynthesisError. Preview
 * playback is scheduled by postDelayedPlay on a main-thread handler, so pause markers at the start
 * of the text become real delays. onPause keeps the pending runnable, so resuming can post it
 * again. A cache key built from the text and voice settings lets a finished preview file be saved
 * without synthesizing again. Saving copies the audio into the works directory, records it in
 * AppDataManager and opens the result screen.
 */
package com.velbedor.duck.ui.main;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.file.FileUtils;
import app.file.PermissionChecker;
import app.callback2.SilentAudioTask;
import app.data.AppDataManager;
import app.audio.FeatureGate;
import logging.AppLog;
import app.util2.MediaUtil;
import app.model.AudioData;
import app.model.RecordInfo;
import app.model.WorkData;
import app.session.SettingsStore;
import app.session.SessionManager;
import app.session.SettingsStore;
import app.session.StoragePaths;
import app.plugin.source.FileNameUtil;
import app.ai.model.VisitorLoginManager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.baseutils.service.PlayerService;
import com.velbedor.duck.baseutils.utils.ClickActionListener;
import com.velbedor.duck.baseutils.utils.RefuseSdcardClickListener;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.adapter.ActivityTask;
import com.velbedor.duck.ui.bean.ParseResult;
import com.velbedor.duck.ui.dialog.ConfirmDialog;
import com.velbedor.duck.ui.dialog.DialogClickListener2;
import com.velbedor.duck.ui.home.ActivityDialogClickListener;
import com.velbedor.duck.ui.tts.Anchor;
import com.velbedor.duck.ui.tts.AnchorActivity;
import com.velbedor.duck.ui.tts.AnchorManager;
import com.velbedor.duck.ui.tts.TtsAnchorAdapter;
import com.velbedor.duck.ui.tts.TtsIconTextBinder;
import com.velbedor.duck.ui.tts.TtsPolyphonicActivity;
import com.velbedor.duck.ui.tts.synth.BaseSynthesizer;
import com.velbedor.duck.ui.tts.synth.SynthesizerManage;
import com.velbedor.duck.ui.tts.synth.TtsData;
import com.velbedor.duck.ui.tts.synth.TtsMarkup;
import com.velbedor.duck.ui.tts.synth.TtsTextState;
import com.velbedor.duck.ui.tts.synth.TtsTone;
import com.velbedor.duck.ui.view.CenterIconTextButton;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextToSpeechActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Matches a pause marker such as "[1.5秒]", capturing the number of seconds ("1.5") in group 1.
     * An integer such as "[2秒]" also matches. parseDelays uses it to find markers that sit at the
     * very start or end of the text.
     */
    public static final Pattern delayPattern = Pattern.compile("\\[(\\d+(?:\\.\\d+)?)秒\\]");

    public RecyclerView anchorList;
    /**
     * Trailing pause in seconds for the current audition. It is zeroed whenever resetPlaybackState
     * runs.
     */
    public float playEndDelay;
    public TextView toneLevelText;
    public TextView polyphonicText;
    public View bottomPanel;
    /**
     * True while the running synthesis will end in a saved work rather than an audition.
     * onPreviewReady reads it to choose between saving and playing, and resetPendingState clears
     * it.
     */
    public boolean saveMode;
    public SeekBar toneSeekBar;
    public Mp3Info bgMusic;
    public TextView bgMusicLabel;
    /**
     * Last successfully synthesized audio, reused when buildCacheKey yields the same key as
     * previewKey. clearPreviewFile deletes it whenever a setting that affects the audio changes.
     */
    public File previewFile;
    public float startDelay;
    public View insetsRoot;
    public int bottomPanelPaddingBottom;
    public BaseSynthesizer synthesizer;
    public TextView speedText;
    /**
     * Delay, in milliseconds, that goes with pendingRunnable. Resuming after a pause posts the
     * runnable again with this full delay, not with the time that was left.
     */
    public long pendingDelayMs;
    public EditText editText;
    /** Hint shown over the empty text box (none in this layout). */
    public TextView hintText;
    /**
     * Playback task that was most recently scheduled. It survives cancelPendingPlay, so a paused
     * audition can post it again on resume. resetPlaybackState clears it.
     */
    public Runnable pendingRunnable;
    public boolean isSynthesizing;
    /**
     * Set around programmatic setText calls so the text watcher can skip edits that did not come
     * from the user.
     */
    public boolean ignoreTextChange;
    public TextView footerText;
    public TextView pauseInsertText;
    public MediaPlayer mediaPlayer;
    /**
     * True while an audition is playing or about to play. startAudition treats a second tap in
     * this state as a cancel.
     */
    public boolean previewActive;
    /**
     * True after onPause interrupted an audition. While set, postDelayedPlay stores tasks without
     * posting them, and playFrameAt does nothing until the control button resumes.
     */
    public boolean paused;
    public SeekBar speedSeekBar;
    public TextView charCountText;
    public Anchor selectedAnchor;
    public float endDelay;
    public TextView statusText;
    public TtsAnchorAdapter anchorAdapter;
    public File mixFile;
    /**
     * Marks that a synthesized frame is ready for playFrameAt to play when no player or pending
     * task exists. playFrameAt clears it if the frame file is missing or empty.
     */
    public boolean previewReady;
    public File tempFile;
    /**
     * Index of the synthesizer frame file used by playFrameAt on resume. resetPlaybackState resets
     * it to 0.
     */
    public int frameIndex;
    public CenterIconTextButton playButton;
    /**
     * Only a prepared player may be started or paused. Resume and onPause both check this flag
     * before touching mediaPlayer.
     */
    public boolean playerPrepared;
    public float playStartDelay;
    /**
     * The wrapper actually posted to uiHandler, kept so cancelPendingPlay can remove exactly that
     * callback.
     */
    public Runnable delayedRunnable;
    /**
     * All delayed playback runs on the main looper, so the playback fields are only touched from
     * the UI thread by these tasks.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Limit shown in the character counter. The 5000-character validation elsewhere uses the
     * literal, not this field.
     */
    public int maxTextLength = 5000;
    public float speed = 1.0f;
    /**
     * Holds the editor text together with its markup. getEditorText feeds the EditText,
     * getSerializedText feeds synthesis and caching, and getEffectiveLength feeds the counter.
     */
    public TtsTextState textState = new TtsTextState("");
    public int toneLevel = 5;
    /**
     * Kept in step with toneLevel by setToneLevel, and starts from the pitch for level 5.
     */
    public int pitch = TtsTone.levelToPitch(5);
    public String pendingText = "";
    public String pendingVisibleText = "";
    public String pendingSubtitle = "";
    /**
     * Cache key of previewFile. An empty key means no reusable preview exists.
     */
    public String previewKey = "";
    public String subtitleText = "";
    public String lastParsedText = "";
    public int speedLevel = -1;

    /**
     * Stores the anchor's id, name and SVIP flag in settings, writing "" for a null id or name so
     * the stored values are never null. A null anchor leaves settings unchanged.
     */
    public static void syncSelectedAnchorSetting(Anchor anchor) {
        if (anchor == null) {
            return;
        }
        AppLog.log(2, "TextToSpeechActivity", "syncSelectedAnchorSetting " + describeAnchor(anchor));
        String id = anchor.getId();
        SettingsStore.put("VoicePersonId", id == null ? "" : id);
        String name = anchor.getName();
        SettingsStore.put("VoicePersonName", name != null ? name : "");
        SettingsStore.put("IsSVipVoicePerson", anchor.isSVip());
    }

    /**
     * Builds a log-friendly form such as "{id=a1, name=X, issvip=1}", or the string "null" for no
     * anchor.
     */
    public static String describeAnchor(Anchor anchor) {
        if (anchor == null) {
            return "null";
        }
        return "{id=" + anchor.getId() + ", name=" + anchor.getName() + ", issvip=" + (anchor.isSVip() ? "1" : "0") + "}";
    }

    /**
     * Returns the duration from MediaUtil.getDuration. If that throws or gives 0 or less, it asks
     * MediaUtil.getDurationByPlayer instead. A missing or empty file, a null fallback or a second
     * exception all give 0, so callers get 0 rather than an error.
     */
    public static long getAudioDuration(File file) {
        if (file == null || !file.exists() || file.length() <= 0) {
            return 0;
        }
        long duration = 0;
        try {
            duration = MediaUtil.getDuration(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            duration = 0;
        }
        if (duration > 0) {
            return duration;
        }
        try {
            Long fallback = MediaUtil.getDurationByPlayer(file.getAbsolutePath());
            return fallback == null ? 0 : fallback.longValue();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * True only when the external tmp directory holds no files (a missing directory also counts as
     * empty) and the text is non-empty with at most 300 characters. For example, 300 characters
     * with an empty tmp directory gives true, while 301 characters gives false. startSynthesis and
     * saveWork use the result for setOnlySync.
     */
    public static boolean isShortTextWithoutCache(String text) {
        File tmpDir = new File(StoragePaths.getExternalTmpDir());
        File[] files = tmpDir.listFiles();
        boolean hasTmp = files != null && files.length > 0;
        return !hasTmp && !TextUtils.isEmpty(text) && text.length() <= 300;
    }

    /**
     * Null-tolerant delete that returns quietly when the file is absent.
     */
    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            FileUtils.deleteFile(file.getAbsolutePath());
        }
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating. At
     * density 2.75, dp(20) = 55 + 0.5 = 55.5, which truncates to 55.
     */
    public final int dp(int value) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (value * density + 0.5f);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2101 is the background-music picker. Result 2101 carries the chosen audio list,
        // of which only the first Mp3Info is used, and result 2000 clears the music. In both cases
        // the current synthesis and preview are discarded, because the music is part of the cache
        // key and changes the audio.
        if (requestCode == 2101 && resultCode == 2101) {
            if (data != null) {
                Bundle bundle = data.getBundleExtra("audio_bundle");
                if (bundle != null) {
                    Serializable serializable = bundle.getSerializable("audios");
                    if (serializable instanceof ArrayList) {
                        ArrayList<?> list = (ArrayList<?>) serializable;
                        if (!list.isEmpty() && list.get(0) instanceof Mp3Info) {
                            bgMusic = (Mp3Info) list.get(0);
                            updateBgMusicLabel();
                            stopSynthesis();
                            clearPreviewFile();
                            setStatus("已选择背景音乐");
                        }
                    }
                }
            }
        } else if (requestCode == 2101 && resultCode == 2000) {
            bgMusic = null;
            updateBgMusicLabel();
            stopSynthesis();
            clearPreviewFile();
            setStatus("已取消背景音乐");
        } else if (requestCode == 2102 && resultCode == RESULT_OK && data != null) {
            // Request 2102 returns a chosen anchor id. An id that AnchorManager cannot resolve is
            // ignored. Otherwise the anchor is persisted both in AnchorManager and in settings,
            // the preview is invalidated and the top anchor row is redrawn.
            String anchorId = data.getStringExtra("selected_anchor_id");
            String anchorName = data.getStringExtra("selected_anchor_name");
            AppLog.log(2, "TextToSpeechActivity", "onActivityResult selected anchorId=" + anchorId + ", anchorName=" + anchorName);
            Anchor anchor = AnchorManager.instance().getAnchorById(anchorId);
            if (anchor != null) {
                selectedAnchor = anchor;
                AnchorManager.instance().saveSelectedAnchor(anchor);
                syncSelectedAnchorSetting(anchor);
                stopSynthesis();
                clearPreviewFile();
                renderTopAnchors();
                setStatus("已切换主播：" + anchor.getName());
            }
        }
        // Requests 2103 (template) and 2104 (polyphonic editing) both replace textState from
        // serialized text. The flag around setText stops the watcher from treating the change as
        // user input. Only the 2104 path also drops the preview and refreshes the counter.
        if (requestCode == 2103 && resultCode == RESULT_OK && data != null) {
            String text = data.getStringExtra("template_text");
            if (!TextUtils.isEmpty(text)) {
                textState = TtsTextState.fromSerialized(text);
                ignoreTextChange = true;
                editText.setText(textState.getEditorText());
                editText.setSelection(editText.length());
                ignoreTextChange = false;
            }
        }
        if (requestCode == 2104 && resultCode == RESULT_OK && data != null) {
            String text = data.getStringExtra("serialized_text");
            if (text != null) {
                textState = TtsTextState.fromSerialized(text);
                ignoreTextChange = true;
                editText.setText(textState.getEditorText());
                editText.setSelection(editText.length());
                ignoreTextChange = false;
                stopSynthesis();
                clearPreviewFile();
                updateCharCount();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.start_back) {
            finish();
        } else if (id == R.id.rq_open) {
            startActivityForResult(new Intent(this, TextTemplateActivity.class), 2103);
        } else if (id == R.id.dialog_share) {
            // Builds a bottom-sheet dialog in code for inserting a pause. It has a title, a
            // duration label that starts at "0.5秒", a SeekBar of 0 to 99 starting at 4 whose
            // listener rewrites the label, and an insert button handled by DialogClickListener2.
            Dialog dialog = new Dialog(this);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(dp(20), dp(16), dp(20), dp(16));
            root.setBackgroundResource(R.drawable.bg_vip_quota_dialog);

            TextView title = new TextView(this);
            title.setText("选择停顿时长");
            title.setTextColor(Color.parseColor("#222329"));
            title.setTextSize(16);
            title.setGravity(Gravity.CENTER);
            root.addView(title, new LinearLayout.LayoutParams(-1, dp(32)));

            TextView duration = new TextView(this);
            duration.setText("0.5秒");
            duration.setTextColor(Color.parseColor("#6569FF"));
            duration.setTextSize(18);
            duration.setGravity(Gravity.CENTER);
            root.addView(duration, new LinearLayout.LayoutParams(-1, dp(34)));

            SeekBar seekBar = new SeekBar(this);
            seekBar.setMax(99);
            seekBar.setProgress(4);
            LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(-1, dp(36));
            root.addView(seekBar, seekParams);

            Button insert = new Button(this);
            insert.setText("插入停顿");
            insert.setTextColor(Color.WHITE);
            insert.setBackgroundResource(R.drawable.bg_btn_vip);
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(-1, dp(46));
            btnParams.topMargin = dp(8);
            root.addView(insert, btnParams);

            seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this, duration, 1));
            insert.setOnClickListener(new DialogClickListener2(this, seekBar, dialog, 5));
            dialog.setContentView(root);
            // Window attributes are set before show for width, bottom gravity and dimming.
            // setLayout and setGravity are applied again after show so the shown window ends up
            // full width, wrap-content height and at the bottom.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = -1;
                params.gravity = Gravity.BOTTOM;
                params.dimAmount = 0.5f;
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(params);
            }
            dialog.show();
            if (window != null) {
                window.setLayout(-1, -2);
                window.setGravity(Gravity.BOTTOM);
            }
        } else if (id == R.id.dialog_delete) {
            // Polyphonic editing needs at least one effective character. The serialized text,
            // markup included, is sent so the editor can keep existing annotations.
            if (textState == null || textState.getEffectiveLength() == 0) {
                showErrorToast("请输入内容后再配置多音字");
            } else {
                Intent polyphonicIntent = new Intent(this, TtsPolyphonicActivity.class);
                polyphonicIntent.putExtra("serialized_text", textState.getSerializedText());
                startActivityForResult(polyphonicIntent, 2104);
            }
        } else if (id == R.id.btn_select_person) {
            AnchorActivity.startThis(this, 2102, selectedAnchor != null ? selectedAnchor.getId() : null);
        } else if (id == R.id.clear) {
            // Clearing asks for confirmation only when there is text. The positive action is
            // delegated to ActivityDialogClickListener.
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                new AlertDialog.Builder(this)
                        .setTitle("温馨提示")
                        .setMessage("是否清空当前文案？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("清空", new ActivityDialogClickListener(this, 2))
                        .show();
            }
        } else if (id == R.id.bg_row) {
            if (FeatureGate.AppUtils.checkStoragePermission(this)) {
                AudioSelectActivity.launchWithAction(this, 16, 2101);
            }
        } else if (id == R.id.control_button) {
            // The control button resumes when paused. Otherwise it starts or cancels an audition
            // through startAudition, after login and visitor-binding checks and a
            // storage-permission check.
            if (paused) {
                if (paused) {
                    try {
                        // Stops PlayerService before resuming, so its playback does not overlap
                        // the preview.
                        stopService(new Intent(this, PlayerService.class));
                    } catch (Exception e) {
                        // 忽略
                    }
                    paused = false;
                    // Resume picks the first available source. A live player is restarted, or only
                    // marked active if it is not yet prepared. Failing that, the stored
                    // pendingRunnable is posted again. Failing that, a ready frame is played. With
                    // none of these, the UI returns to idle.
                    if (mediaPlayer != null) {
                        if (!playerPrepared) {
                            previewActive = true;
                            previewReady = false;
                            playButton.setText("点击暂停");
                            setStatus("正在试听...");
                        } else {
                            try {
                                mediaPlayer.start();
                                previewActive = true;
                                previewReady = false;
                                playButton.setText("点击暂停");
                                setStatus("正在试听...");
                            } catch (Exception e) {
                                resetPlaybackState(true);
                                showErrorToast("播放失败，请重试");
                            }
                        }
                    } else if (pendingRunnable != null) {
                        postDelayedPlay(pendingRunnable, pendingDelayMs);
                    } else if (previewReady) {
                        playFrameAt(playStartDelay, frameIndex);
                    } else {
                        playButton.setText("点击试听");
                        setStatus("可以开始试听或保存作品");
                    }
                }
            } else if (VipQuotaUtils.checkLoginOrPrompt(this)
                    && !VisitorLoginManager.getInstance().bindVisitorIfNeeded(this)) {
                // checkLoginOrPrompt passing is not taken as proof of login. The current user is
                // checked again, and an invalid session opens the login screen instead of
                // auditioning.
                boolean logged = SessionManager.getCurrentUser() != null
                        && SessionManager.getCurrentUser().isValid();
                if (!logged) {
                    VipQuotaUtils.startLoginActivity(this);
                }
                if (logged && ensureStoragePermission(true)) {
                    startAudition();
                }
            }
        } else if (id == R.id.start_edit) {
            // Save follows the same login and visitor gate as audition, then asks for storage with
            // forAudition false so the permission callback resumes the save path.
            if (VipQuotaUtils.checkLoginOrPrompt(this)
                    && !VisitorLoginManager.getInstance().bindVisitorIfNeeded(this)) {
                boolean logged = SessionManager.getCurrentUser() != null
                        && SessionManager.getCurrentUser().isValid();
                if (!logged) {
                    VipQuotaUtils.startLoginActivity(this);
                }
                if (logged && ensureStoragePermission(false)) {
                    saveWork();
                }
            }
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before setSpeedLevel and setToneLevel run below. Those methods write
        // to speedText, playButton and statusText through stopSynthesis and setStatus.
        setContentView(R.layout.activity_tts_control);
        hideStatusBar(findViewById(R.id.tts_root), false);
        findViewById(R.id.start_back).setOnClickListener(this);
        findViewById(R.id.rq_open).setOnClickListener(this);
        findViewById(R.id.dialog_share).setOnClickListener(this);
        findViewById(R.id.dialog_delete).setOnClickListener(this);
        findViewById(R.id.btn_select_person).setOnClickListener(this);
        findViewById(R.id.clear).setOnClickListener(this);
        findViewById(R.id.bg_row).setOnClickListener(this);
        findViewById(R.id.control_button).setOnClickListener(this);
        findViewById(R.id.start_edit).setOnClickListener(this);
        editText = (EditText) findViewById(R.id.edit_text);
        charCountText = (TextView) findViewById(R.id.char_count_text);
        statusText = (TextView) findViewById(R.id.status_text_2);
        bgMusicLabel = (TextView) findViewById(R.id.bg_music_label);
        speedText = (TextView) findViewById(R.id.speed_text_2);
        playButton = (CenterIconTextButton) findViewById(R.id.control_button);
        pauseInsertText = (TextView) findViewById(R.id.dialog_share);
        polyphonicText = (TextView) findViewById(R.id.dialog_delete);
        toneLevelText = (TextView) findViewById(R.id.tone_level_text);
        footerText = (TextView) findViewById(R.id.footer_text);
        anchorList = (RecyclerView) findViewById(R.id.anchor_list);
        anchorAdapter = new TtsAnchorAdapter(this, new TtsAnchorInsetsListener(this));
        anchorList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        anchorList.setItemAnimator(null);
        anchorList.setNestedScrollingEnabled(false);
        anchorList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        anchorList.setAdapter(anchorAdapter);
        anchorList.addOnLayoutChangeListener(new LayoutChangeListener(this, 1));
        anchorList.post(new TtsLayoutRunnable(this, 0));
        speedSeekBar = (SeekBar) findViewById(R.id.speed_seek_bar);
        toneSeekBar = (SeekBar) findViewById(R.id.tone_seek_bar);

        TtsIconTextBinder.bindEnd((TextView) findViewById(R.id.btn_select_person), R.drawable.ic_tts_home_anchor_arrow, 16, 8);

        // Both seek bars have 10 positions (0 to 9) standing for levels 1 to 10, so progress is
        // always level minus 1.
        speedSeekBar.setMax(9);
        // 存储的语速为 10~100，换算成 1~10 档
        int savedSpeed = MyApplication.appContext.getSharedPreferences("share_data", 0).contains("VoiceSpeed")
                ? Math.max(1, Math.min(10, (((Integer) SettingsStore.get(20, "VoiceSpeed")).intValue() + 5) / 10))
                : 5;
        speedSeekBar.setProgress(savedSpeed - 1);
        setSpeedLevel(savedSpeed);

        SettingsStore.getInstance();
        // The tone level is read from settings and clamped before setting the bar. The false
        // argument keeps the preview from being cleared during setup.
        toneLevel = TtsTone.clampLevel((Integer) SettingsStore.get(5, "TtsToneLevel"));
        toneSeekBar.setMax(9);
        toneSeekBar.setProgress(toneLevel - 1);
        setToneLevel(toneLevel, false);
        updateBgMusicLabel();

        speedSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this, 0));
        toneSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this, 1));

        textState = new TtsTextState("");
        // The watcher is attached only after textState is created. The cached-text restore further
        // down sets ignoreTextChange so the watcher skips it.
        editText.addTextChangedListener(new ActivityTextWatcher(this, 4));
        updateCharCount();
        setStatus("请选择主播并输入文案");

        insetsRoot = findViewById(R.id.insets_root);
        View panel = findViewById(R.id.panel);
        bottomPanel = panel;
        // Bottom padding is captured once here, so the insets listener can add system-bar insets
        // to the original value instead of piling them up.
        if (insetsRoot != null && panel != null) {
            bottomPanelPaddingBottom = panel.getPaddingBottom();
            ViewCompat.setOnApplyWindowInsetsListener(insetsRoot, new TtsAnchorInsetsListener(this));
            ViewCompat.requestApplyInsets(insetsRoot);
        }
        maxTextLength = 5000;
        (synthesizer = SynthesizerManage.instance(this))
                .setSynthesizerManageListener(new TtsSynthesizerListener(this));
        setStatus("可以开始试听或保存作品");

        AnchorManager.instance().loadData(new AnchorLoadListener(this));

        // The serialized cache keeps markup and is preferred. The plain-text cache written in
        // onPause is a fallback when the serialized one is empty.
        String cached = (String) SettingsStore.get("", "tts_text_cache_serialized");
        if (TextUtils.isEmpty(cached)) {
            cached = (String) SettingsStore.get("", "tts_text_cache_new");
        }
        if (!TextUtils.isEmpty(cached)) {
            textState = TtsTextState.fromSerialized(cached);
            ignoreTextChange = true;
            editText.setText(textState.getEditorText());
            editText.setSelection(editText.length());
            ignoreTextChange = false;
        }
        MobclickAgent.onEvent(this, "page_visit", "文字转语音");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels any running synthesis and releases the player, then drops every callback still
        // queued on uiHandler so no delayed playback fires after destruction.
        stopSynthesis();
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Saves the editor text twice: as plain text and in serialized form with markup. If
        // textState is null the plain text is used for both, and onCreate restores from these
        // keys.
        SettingsStore.put("tts_text_cache_new", editText.getText().toString());
        SettingsStore.put("tts_text_cache_serialized",
                textState == null ? editText.getText().toString() : textState.getSerializedText());
        // Synthesis for a save is left running in the background. Only audition-related activity
        // (synthesis, playback, a ready frame or a scheduled task) puts the screen into the paused
        // state.
        boolean synthBlocking = isSynthesizing && !saveMode;
        if (synthBlocking || previewActive || mediaPlayer != null || previewReady || pendingRunnable != null) {
            paused = true;
            if (mediaPlayer != null && playerPrepared) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                } catch (Exception e) {
                    // 忽略
                }
            }
            // Removes the posted callback but keeps pendingRunnable and pendingDelayMs, so the
            // control button can post the same task again.
            cancelPendingPlay();
            playButton.setText("继续试听");
            setStatus("试听已暂停");
        }
    }

    public final void startAudition() {
        // Without all-files access, starts the permission flow with an explanation and returns.
        // The user has to tap again after granting.
        if (!PermissionChecker.hasPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList desc = cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2.玃軁快珙啧鑜牆畢("存储权限用于缓存合成音频数据，请同意授予权限!");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            VipQuotaUtils.startPermissionFlow(this, desc, permissions);
            return;
        }
        SettingsStore.put("refuse_sdcard", false);
        try {
            stopService(new Intent(this, PlayerService.class));
        } catch (Exception e) {
            // 忽略
        }
        // A tap while an audition is playing or synthesizing cancels it instead of starting a new
        // one, so the control button works as a toggle.
        if (previewActive || isSynthesizing) {
            stopSynthesis();
            setStatus("已取消本次试听");
            return;
        }
        if (!VipQuotaUtils.checkLoginOrPrompt(this)) {
            return;
        }
        if (isSynthesizing) {
            showErrorToast("正在合成中，请稍候");
            return;
        }
        if (synthesizer == null) {
            showErrorToast("语音引擎尚未就绪");
            return;
        }
        // Validation order: non-empty editor text, at most 5000 effective characters, visible text
        // valid once "[n秒]" markers are removed, then normalized full text valid. Each failure
        // shows a toast and stops.
        String originalText = editText.getText().toString();
        if (TextUtils.isEmpty(originalText)) {
            showErrorToast("请输入内容");
            return;
        }
        String serializedText = textState.getSerializedText();
        String visibleText = TtsMarkup.visibleText(serializedText);
        if (TtsMarkup.effectiveLength(serializedText) > 5000) {
            showErrorToast("最多支持5000个有效字符");
            return;
        }
        if (!FileUtils.isValidText(visibleText.replaceAll("\\[[^]]+秒\\]", ""))) {
            showErrorToast("请输入数字、中文或字母");
            return;
        }
        // parseDelays peels pause markers off the start and end. Those become playback or silence
        // delays instead of being sent to the synthesizer as text.
        ParseResult parseResult = parseDelays(originalText);
        String fullText = BaseSynthesizer.normalizeWebText(TtsMarkup.visibleText(textState.getSerializedText())).trim();
        if (TextUtils.isEmpty(fullText) || !FileUtils.isValidText(fullText)) {
            showErrorToast("请输入有效文本");
            return;
        }
        startSynthesis(originalText, parseResult, false);
    }

    /**
     * Plays one synthesized frame file after startPause seconds, converted to milliseconds (1.5
     * gives 1500; negatives clamp to 0). It does nothing during a save or while paused, and a
     * missing or empty frame just clears previewReady.
     */
    public final void playFrameAt(float startPause, int frameIndex) {
        if (saveMode || synthesizer == null || paused) {
            return;
        }
        File file = new File(synthesizer.getFrameFilePath(frameIndex));
        if (!file.exists() || file.length() == 0) {
            previewReady = false;
            return;
        }
        // Any earlier scheduled task and player are cleared first, so only one playback is queued
        // at a time.
        cancelPendingPlay();
        releasePlayer();
        long delay = Math.max(0L, (long) (startPause * 1000));
        postDelayedPlay(new ActivityTask(frameIndex, 6, this, file), delay);
    }

    public final void setToneLevel(int level, boolean resetPreview) {
        // Clamps the level, derives pitch from it and stores both in settings. When resetPreview
        // is true the current audio is discarded, because tone is part of the cache key.
        pitch = TtsTone.levelToPitch(toneLevel = TtsTone.clampLevel(level));
        if (toneLevelText != null) {
            toneLevelText.setText(String.valueOf(toneLevel));
        }
        int savedLevel = toneLevel;
        SettingsStore.getInstance();
        SettingsStore.put("TtsToneLevel", TtsTone.clampLevel(savedLevel));
        int savedPitch = pitch;
        SettingsStore.getInstance();
        SettingsStore.put("Intonation", TtsTone.clampPitch(savedPitch));
        if (resetPreview) {
            stopSynthesis();
            clearPreviewFile();
        }
    }

    /**
     * Always resets playback and the button. The synthesizer is cancelled, the dialog dismissed,
     * temp files deleted and pending fields cleared only when a synthesis is running.
     */
    public final void stopSynthesis() {
        resetPlaybackState(true);
        if (isSynthesizing) {
            try {
                if (synthesizer != null) {
                    synthesizer.cancel();
                    synthesizer.setContinue(false);
                    synthesizer.setOnlySync(false);
                }
                kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.皑唡禙脱羉倔();
            } catch (Exception e) {
                // 忽略
            }
            isSynthesizing = false;
            dismissDialog();
            cleanupTempFiles();
            resetPendingState();
        }
    }

    /**
     * Adds pause audio around a finished file. Three temp names share one timestamp base (start
     * silence, end silence, combined result). The start silence is generated first, and
     * SpeechGenerateTask receives the end pause, end file, merged file and cacheKeySeed to
     * continue from there.
     */
    public final void playWithPauseSegments(File audioFile, String text, float startPause, float endPause, long cacheKeySeed) {
        File tempDir = new File(StoragePaths.getInternalTmpDir());
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }

        String baseName = "tts_pause_" + System.currentTimeMillis();
        File startSilence = new File(tempDir, baseName + "_start.mp3");
        File endSilence = new File(tempDir, baseName + "_end.mp3");
        File mergedFile = new File(tempDir, baseName + "_combined.mp3");
        generateSilence(startPause, startSilence,
                new SpeechGenerateTask(this, endPause, endSilence, audioFile, text, startPause, startSilence, mergedFile, cacheKeySeed),
                new SaveAudioTask(this, audioFile, text, 0));
    }

    /**
     * Sums the seconds of markers touching the start, then of those touching the end; markers
     * inside the text stay. For "[1秒][0.5秒]你好[2秒]" this gives start 1.5, end 2 and text "你好". For
     * "[1秒]" alone the marker is used up by the start loop, so end stays 0 and the text is empty.
     */
    public final ParseResult parseDelays(String source) {
        ParseResult result = new ParseResult();
        lastParsedText = source;
        float startDelay = 0f;
        float endDelay = 0f;
        String working = source;

        ArrayList<String> delays = new ArrayList<>();
        Matcher matcher = delayPattern.matcher(source);
        // Collects every marker value in text order. The start loop walks this list forwards and
        // the end loop walks it backwards, so each loop stops at the first marker that is not
        // adjacent.
        while (matcher.find()) {
            delays.add(matcher.group(1));
        }

        // 只统计紧贴文本开头和结尾的停顿标记
        for (String delay : delays) {
            // The token is rebuilt from the captured digits, so it matches the original marker
            // exactly, including forms like "[01秒]".
            String token = "[" + delay + "秒]";
            if (!working.startsWith(token)) {
                break;
            }
            working = working.substring(token.length());
            float value = 0f;
            try {
                value = Float.parseFloat(delay);
            } catch (Exception e) {
                // 忽略
            }
            startDelay += value;
        }

        for (int index = delays.size() - 1; index >= 0; index--) {
            String delay = delays.get(index);
            String token = "[" + delay + "秒]";
            if (!working.endsWith(token)) {
                break;
            }
            working = working.substring(0, working.length() - token.length());
            float value = 0f;
            try {
                value = Float.parseFloat(delay);
            } catch (Exception e) {
                // 忽略
            }
            endDelay += value;
        }

        result.text = working.trim();
        result.startDelay = startDelay;
        result.endDelay = endDelay;
        return result;
    }

    public final void cancelPendingPlay() {
        if (delayedRunnable != null) {
            uiHandler.removeCallbacks(delayedRunnable);
            delayedRunnable = null;
        }
    }

    /**
     * Returns true only when all-files access is already granted. The first time it is missing, an
     * explanation dialog is shown and refuse_sdcard is set so later calls go straight to the
     * system request. In both cases TextToSpeechListener resumes audition or save, depending on
     * forAudition.
     */
    public final boolean ensureStoragePermission(boolean forAudition) {
        if (!PermissionChecker.hasPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            if (!((Boolean) SettingsStore.get(false, "refuse_sdcard"))) {
                TextToSpeechListener listener = new TextToSpeechListener(this, forAudition);
                boolean permissionFlowActive = VipQuotaUtils.sPermStarted;
                SettingsStore.put("refuse_sdcard", true);
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.title = "使用提示";
                confirmDialog.message = "存储权限用于获取SD卡音频文件,保存用户信息";
                RefuseSdcardClickListener cancelClick = new RefuseSdcardClickListener();
                confirmDialog.showCancel = true;
                confirmDialog.cancelText = "不同意";
                confirmDialog.cancelListener = cancelClick;
                confirmDialog.setButton("同意", 0, 0, new ClickActionListener(listener, 1));
                confirmDialog.show();
            } else {
                String permissions = "读取手机存储权限";
                PermissionChecker.requestStoragePermission(this, permissions,
                        new TextToSpeechListener(this, forAudition));
            }
            return false;
        }
        // Resetting the flag after a grant means a later revocation shows the explanation dialog
        // again.
        SettingsStore.put("refuse_sdcard", false);
        return true;
    }

    public final void clearPreviewFile() {
        // Clearing the key first means no cache match is possible even if the delete fails.
        previewKey = "";
        if (previewFile != null && previewFile.exists()) {
            FileUtils.deleteFile(previewFile.getAbsolutePath());
        }
        previewFile = null;
        subtitleText = "";
    }

    /**
     * Stops playback only if it is playing, ignoring state errors, then always releases and
     * forgets the player so a new one can be created.
     */
    public final void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (Exception e) {
                // 忽略
            }
            mediaPlayer.release();
            mediaPlayer = null;
            playerPrepared = false;
        }
    }

    /**
     * Returns every playback field to idle, including pause state and the stored pending task.
     * resetButton false lets saveWork keep its own status text.
     */
    public final void resetPlaybackState(boolean resetButton) {
        cancelPendingPlay();
        releasePlayer();
        previewActive = false;
        paused = false;
        pendingRunnable = null;
        pendingDelayMs = 0L;
        previewReady = false;
        frameIndex = 0;
        speedLevel = -1;
        playStartDelay = 0f;
        playEndDelay = 0f;
        if (resetButton) {
            playButton.setText("点击试听");
            setStatus("可以开始试听或保存作品");
        }
    }

    public final void startSynthesis(String text, ParseResult parseResult, boolean saveAfterSynthesis) {
        // The text is checked again here because the cache and synthesis paths both depend on it
        // and this method can be reached without startAudition.
        String fullText = BaseSynthesizer.normalizeWebText(TtsMarkup.visibleText(textState.getSerializedText())).trim();
        if (TextUtils.isEmpty(fullText) || !FileUtils.isValidText(fullText)) {
            showErrorToast("请输入有效文本");
            return;
        }

        // On a cache hit nothing is synthesized again. Saving applies the start and end pauses as
        // silence, or saves directly when both are 0. Auditioning plays the cached file with the
        // pauses as delays.
        String cacheKey = buildCacheKey(parseResult.text);
        if (!TextUtils.isEmpty(previewKey) && TextUtils.equals(previewKey, cacheKey) && previewFile != null && previewFile.exists()) {
            if (saveAfterSynthesis) {
                if (parseResult.startDelay > 0 || parseResult.endDelay > 0) {
                    playWithPauseSegments(previewFile, text, parseResult.startDelay, parseResult.endDelay,
                            Math.round(parseResult.startDelay * 1000));
                } else {
                    saveAndShowResult(previewFile, text, 0L);
                }
            } else {
                playPreviewFile(previewFile, parseResult.startDelay, parseResult.endDelay);
            }
            return;
        }

        // Prepares a mix file path and records the request in the pending fields. onPreviewReady
        // later moves them into previewKey, previewFile and subtitleText.
        File tempDir = new File(StoragePaths.getInternalTmpDir());
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }

        String baseName = "tts_" + System.currentTimeMillis();
        tempFile = null;
        mixFile = new File(tempDir, baseName + "_mix.mp3");
        this.saveMode = saveAfterSynthesis;
        this.pendingText = text;
        this.pendingVisibleText = cacheKey;
        this.startDelay = parseResult.startDelay;
        this.endDelay = parseResult.endDelay;
        this.previewReady = false;
        this.frameIndex = 0;
        this.speedLevel = -1;
        this.playStartDelay = saveAfterSynthesis ? 0 : startDelay;
        this.playEndDelay = saveAfterSynthesis ? 0 : endDelay;
        this.isSynthesizing = true;
        resetPlaybackState(true);
        setStatus(saveAfterSynthesis ? "正在生成作品..." : "正在生成试听音频...");
        showDialog(saveAfterSynthesis ? "正在合成..." : "正在准备试听...", true);

        // Without a selected anchor the voice comes from saved settings, with built-in defaults.
        // The chosen values are written back so settings match the voice being used.
        String voiceId = selectedAnchor == null
                ? (String) SettingsStore.get("al_sijia", "VoicePersonId") : selectedAnchor.getId();
        SettingsStore.put("VoicePersonId", voiceId == null ? "" : voiceId);
        String voiceName = selectedAnchor == null
                ? (String) SettingsStore.get("思佳", "VoicePersonName") : selectedAnchor.getName();
        SettingsStore.put("VoicePersonName", voiceName == null ? "" : voiceName);
        SettingsStore.put("isSrt", "1");

        // 保存作品或带背景音乐试听时只合成，不边合成边播放
        boolean syncOnly;
        // Save, or audition with a background-music URL, sets syncOnly: no playback while
        // synthesizing. Plain auditions keep continue mode, and onlySync is enabled only for short
        // text with no cached tmp files.
        if (!saveAfterSynthesis) {
            syncOnly = this.bgMusic != null && !TextUtils.isEmpty(this.bgMusic.url);
        } else {
            syncOnly = true;
        }
        synthesizer.setContinue(!syncOnly);
        synthesizer.setOnlySync(syncOnly && isShortTextWithoutCache(fullText));
        BaseSynthesizer currentSynthesizer = synthesizer;
        String serializedText = textState.getSerializedText();
        // TtsData carries the serialized text with markup and its visible form, the effective
        // length, voice, music title, timestamps and the tone level and pitch, the pitch going
        // into both intonation and pitchRate.
        TtsData data = new TtsData();
        if (TextUtils.isEmpty(serializedText)) {
            serializedText = textState.getSerializedText();
        }
        String visibleText = TtsMarkup.visibleText(serializedText);
        data.text = serializedText;
        data.serializedText = serializedText;
        data.visibleText = visibleText;
        data.textLength = TtsMarkup.effectiveLength(serializedText);
        data.voiceId = selectedAnchor == null
                ? (String) SettingsStore.get("al_sijia", "VoicePersonId") : selectedAnchor.getId();
        data.voiceName = selectedAnchor == null
                ? (String) SettingsStore.get("思佳", "VoicePersonName") : selectedAnchor.getName();
        data.bgMusicName = bgMusic == null ? "" : bgMusic.title;
        data.filetime = String.valueOf(System.currentTimeMillis());
        data.time = FileNameUtil.format("yyyy.MM.dd HH:mm:ss");
        data.isSrt = "1";
        data.toneLevel = toneLevel;
        data.intonation = data.pitchRate = pitch;
        currentSynthesizer.start(data);
    }

    /**
     * Resets playback unless paused, so a paused state survives. A missing file resets anyway and
     * reports the error. The play task is posted after startPause seconds, or only stored while
     * paused.
     */
    public final void playPreviewFile(File file, float startPause, float endPause) {
        if (!paused) {
            resetPlaybackState(true);
        }
        if (file == null || !file.exists()) {
            resetPlaybackState(true);
            showErrorToast("试听文件不存在，请重新合成");
            return;
        }
        long delay = Math.max(0L, (long) (startPause * 1000));
        postDelayedPlay(new TtsPlaybackTask(this, file, endPause), delay);
    }

    /**
     * Clears synthesis state and temp files after a failure. Messages containing "字符数" get no
     * toast, but the status line still shows the failure.
     */
    public final void onSynthesisError(String message) {
        isSynthesizing = false;
        dismissDialog();
        setStatus("合成失败，请重试");
        if (!message.contains("字符数")) {
            showErrorToast(message);
        }
        cleanupTempFiles();
        resetPendingState();
    }

    public final void cleanupTempFiles() {
        deleteFile(tempFile);
        // The mix file is kept when it is the current preview file, so cleanup never deletes the
        // cached audio.
        if (mixFile != null && (previewFile == null || !TextUtils.equals(mixFile.getAbsolutePath(), previewFile.getAbsolutePath()))) {
            deleteFile(mixFile);
        }
    }

    /**
     * A duration of 0 or less skips silence and runs the speech task straight away on the calling
     * thread. Otherwise the duration is formatted to one decimal in Locale.US (0.5 gives "0.5", 2
     * gives "2.0"), which keeps a dot as the decimal separator.
     */
    public final void generateSilence(float duration, File outputFile, SpeechGenerateTask speechTask, SaveAudioTask errorTask) {
        if (duration <= 0) {
            speechTask.run();
            return;
        }

        String totalSeconds = String.format(Locale.US, "%.1f", duration);
        new SilentAudioTask(totalSeconds, outputFile.getAbsolutePath(),
                new RttUploadCallback(this, outputFile, speechTask, errorTask));
    }

    // 试听缓存的键：文本、主播、语速、音调与背景音乐都相同时可复用已合成的音频
    public final String buildCacheKey(String text) {
        // Joins the serialized text, effective length, anchor id ("default" if none), speed
        // position, stored speed, speed factor, tone, pitch, a constant 2 and the music URL with
        // "|", for example "你好|2|default|5|50|1.2|5|…|2|". The text argument is used only when
        // textState is null.
        String anchorKey = selectedAnchor == null ? "default" : selectedAnchor.getId();
        String bgMusicKey = bgMusic == null ? "" : bgMusic.url;
        int speedProgress = speedSeekBar.getProgress() + 1;

        String visibleText = textState == null ? text : textState.getSerializedText();
        int charCount = TtsMarkup.effectiveLength(visibleText);
        return visibleText
                + "|" + charCount
                + "|" + anchorKey
                + "|" + speedProgress
                + "|" + SettingsStore.getInstance().getVoiceSpeed()
                + "|" + speed
                + "|" + toneLevel
                + "|" + pitch
                + "|2|" + bgMusicKey;
    }

    public final void setSpeedLevel(int level) {
        // Maps levels 1..10 onto 0.6..1.95 in equal steps of 0.15: level 1 gives 0.6 and level 5
        // gives 4×0.15+0.6 = 1.2. The stored speed is level×10, which the onCreate formula turns
        // back into the same level.
        int clamped = Math.max(1, Math.min(10, level));
        speed = (clamped - 1) * 1.35f / 9.0f + 0.6f;
        speedText.setText(String.valueOf(clamped));
        SettingsStore.put("VoiceSpeed", Math.max(1, Math.min(10, clamped)) * 10);
        stopSynthesis();
        clearPreviewFile();
    }

    public final void renderTopAnchors() {
        // Asks AnchorManager for top anchors given 5 and the selected id, logs the list, and
        // passes the list's inner width so the adapter can size items to it.
        List<Anchor> anchors = AnchorManager.instance().getTopAnchors(5,
                selectedAnchor == null ? null : selectedAnchor.getId());
        StringBuilder builder = new StringBuilder("renderTopAnchors selected=").append(describeAnchor(selectedAnchor))
                .append(", topAnchors=");
        String anchorsText;
        if (anchors != null && !anchors.isEmpty()) {
            StringBuilder listBuilder = new StringBuilder("[");
            for (int i = 0; i < anchors.size(); i++) {
                if (i > 0) {
                    listBuilder.append(", ");
                }
                listBuilder.append(describeAnchor(anchors.get(i)));
            }
            anchorsText = listBuilder.append("]").toString();
        } else {
            anchorsText = "[]";
        }
        AppLog.log(2, "TextToSpeechActivity", builder.append(anchorsText).toString());
        anchorAdapter.submitData(anchors, selectedAnchor == null ? null : selectedAnchor.getId(), getListContentWidth());
    }

    /**
     * Called when synthesis finishes. An absent or empty file is treated as a synthesis error. The
     * pending values are copied into the preview cache before resetPendingState clears them;
     * reversing that order would lose the cache key and subtitle.
     */
    public final void onPreviewReady(File file) {
        if (file == null || !file.exists() || file.length() <= 0) {
            onSynthesisError("音频生成异常，请稍后重试");
            return;
        }
        isSynthesizing = false;
        dismissDialog();

        boolean save = saveMode;
        String textToSave = pendingText;
        float preStart = startDelay;
        float postEnd = endDelay;
        previewKey = pendingVisibleText;
        previewFile = file;
        subtitleText = pendingSubtitle;

        // A save with start or end pauses goes through silence generation, whose start pause in
        // milliseconds becomes the subtitle offset. A save without pauses copies the file
        // directly. An audition plays with the pauses as delays.
        if (save) {
            if (preStart > 0 || postEnd > 0) {
                playWithPauseSegments(file, textToSave, preStart, postEnd, Math.round(preStart * 1000));
            } else {
                saveAndShowResult(file, textToSave, 0L);
            }
        } else {
            if (!paused) {
                setStatus("试听准备完成");
            }
            playPreviewFile(file, preStart, postEnd);
        }
        resetPendingState();
    }

    public final void saveWork() {
        // Repeats the audition checks and adds two more: external storage must be mounted, and
        // usable space must be positive.
        if (!PermissionChecker.hasPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList desc = cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2.玃軁快珙啧鑜牆畢("存储权限用于缓存合成音频数据，请同意授予权限!");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            VipQuotaUtils.startPermissionFlow(this, desc, permissions);
            return;
        }
        SettingsStore.put("refuse_sdcard", false);
        try {
            stopService(new Intent(this, PlayerService.class));
        } catch (Exception e) {
            // 忽略
        }
        if (!VipQuotaUtils.checkLoginOrPrompt(this)) {
            return;
        }
        if (synthesizer == null) {
            showErrorToast("语音引擎尚未就绪");
            return;
        }
        String externalState;
        try {
            externalState = Environment.getExternalStorageState();
        } catch (Exception e) {
            AppLog.log(2, "\u5b4e\u9246\u885a\u650f\u85fd\u8bb6", e.getMessage());
            externalState = null;
        }
        if (!"mounted".equals(externalState)) {
            showErrorToast("存储卡加载异常，请检查后重试");
            return;
        }
        String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        int blockSize;
        int availableBlocks = 0;
        try {
            StatFs stat = new StatFs(storagePath);
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
            AppLog.log(2, "\u5b4e\u9246\u885a\u650f\u85fd\u8bb6", storagePath + " blockSize=" + blockSize + " availableBlocks=" + availableBlocks);
        } catch (Exception e) {
            AppLog.log(2, "\u5b4e\u9246\u885a\u650f\u85fd\u8bb6", e.getMessage());
            blockSize = 0;
        }
        // Usable space keeps 4 blocks in reserve: 100 free blocks of 4096 bytes give 96×4096 =
        // 393216 bytes, while 4 or fewer blocks give 0. If StatFs fails, blockSize is 0, so the
        // result is 0 and the save is refused.
        long remaining = ((long) availableBlocks - 4L) * (long) blockSize;
        if (remaining < 0L) {
            remaining = 0L;
        }
        if (remaining <= 0L) {
            showErrorToast("存储卡空间不足，请检查后重试");
            return;
        }
        String originalText = editText.getText().toString();
        if (TextUtils.isEmpty(originalText)) {
            showErrorToast("请输入内容");
            return;
        }
        String serializedText = textState.getSerializedText();
        String visibleText = TtsMarkup.visibleText(serializedText);
        if (TtsMarkup.effectiveLength(serializedText) > 5000) {
            showErrorToast("最多支持5000个有效字符");
            return;
        }
        if (!FileUtils.isValidText(visibleText.replaceAll("\\[[^]]+秒\\]", ""))) {
            showErrorToast("请输入数字、中文或字母");
            return;
        }
        ParseResult parseResult = parseDelays(originalText);
        String fullText = BaseSynthesizer.normalizeWebText(TtsMarkup.visibleText(textState.getSerializedText())).trim();
        if (TextUtils.isEmpty(fullText) || !FileUtils.isValidText(fullText)) {
            showErrorToast("请输入有效文本");
            return;
        }
        // A save requested during an audition synthesis turns that same run into a save instead of
        // restarting it. The pending fields are rewritten with zero playback delays, continue mode
        // is switched off and continueSync is called.
        if (isSynthesizing) {
            // 试听合成仍在进行时，改为继续合成并保存
            saveMode = true;
            pendingText = originalText;
            pendingVisibleText = buildCacheKey(parseResult.text);
            startDelay = parseResult.startDelay;
            endDelay = parseResult.endDelay;
            playStartDelay = 0.0f;
            playEndDelay = 0.0f;
            resetPlaybackState(false);
            playButton.setText("点击试听");
            synthesizer.setContinue(false);
            synthesizer.setOnlySync(isShortTextWithoutCache(fullText));
            synthesizer.continueSync();
            setStatus("正在生成作品...");
            showDialog("正在合成...", true);
            return;
        }
        if (previewActive) {
            resetPlaybackState(true);
        }
        startSynthesis(originalText, parseResult, true);
    }

    /**
     * Clears the fields of the finished or failed request. Callers must copy anything they still
     * need, as onPreviewReady does, before calling this.
     */
    public final void resetPendingState() {
        tempFile = null;
        mixFile = null;
        saveMode = false;
        pendingText = "";
        pendingVisibleText = "";
        startDelay = 0f;
        endDelay = 0f;
        pendingSubtitle = "";
    }

    /**
     * Shows the music title, then the file name, then a generic label. "无" means no music, and
     * saveAndShowResult reads that label to describe the work.
     */
    public final void updateBgMusicLabel() {
        String text;
        if (bgMusic == null) {
            text = "无";
        } else {
            String title = bgMusic.title;
            if (TextUtils.isEmpty(title)) {
                title = bgMusic.fileName;
            }
            text = TextUtils.isEmpty(title) ? "已选择背景音乐" : title;
        }
        bgMusicLabel.setText(text);
    }

    /**
     * Inner width of the anchor row, never negative, so it is 0 before layout.
     */
    public final int getListContentWidth() {
        if (anchorList == null) {
            return 0;
        }
        return Math.max(0, anchorList.getWidth() - anchorList.getPaddingLeft() - anchorList.getPaddingRight());
    }

    public final void updateCharCount() {
        // Shows the effective count against the limit, for example "120/5000". It falls back to
        // measuring the raw editor text when textState is null.
        int effective = textState == null ? TtsMarkup.effectiveLength(editText.getText().toString()) : textState.getEffectiveLength();
        charCountText.setText(effective + "/" + maxTextLength);
    }

    /**
     * Stores the task and delay before checking pause, so a paused screen keeps what to play and
     * the control button can post it later. Negative delays clamp to 0.
     */
    public final void postDelayedPlay(Runnable runnable, long delayMs) {
        pendingRunnable = runnable;
        pendingDelayMs = Math.max(0L, delayMs);
        if (paused) {
            return;
        }
        // The posted wrapper is kept in delayedRunnable so cancelPendingPlay can remove it.
        delayedRunnable = new MetaResolveTask(this, runnable, 1);
        uiHandler.postDelayed(delayedRunnable, pendingDelayMs);
    }

    public final void setStatus(String text) {
        statusText.setText(text);
    }

    /**
     * Copies the audio to the works directory under a timestamp name, reads its duration (0 if
     * unreadable) and adds a WorkData with a single AudioData entry. It writes the visible text to
     * a matching .txt file and adds or updates the RecordInfo for that mp3 name.
     */
    public final void saveAndShowResult(File sourceFile, String originalText, long cacheKeySeed) {
        File worksDir = new File(StoragePaths.getExternalWorksDir());
        if (!worksDir.exists()) {
            worksDir.mkdirs();
        }

        String fileName = FileNameUtil.currentTimestamp();
        File workFile = new File(worksDir, fileName + ".mp3");
        FileUtils.copyFileQuietly(sourceFile.getAbsolutePath(), workFile.getAbsolutePath());

        int duration = (int) getAudioDuration(workFile);

        WorkData work = new WorkData();
        work.setName(fileName);
        // The description switches to the background-music version whenever the label holds
        // something other than empty or "无".
        work.setDescription(TextUtils.isEmpty(bgMusicLabel.getText()) || TextUtils.equals("无", bgMusicLabel.getText())
                ? "文字转语音" : "文字转语音·背景音乐版");
        work.setDuration(duration);
        work.setCreateDate(new Date());
        work.setType(2);
        work.setFormat(".mp3");
        work.setPath(StoragePaths.getExternalWorksDir());
        work.setAction(18);

        AudioData audioData = new AudioData();
        audioData.setParentId(0L);
        audioData.setMp3Name(fileName + ".mp3");
        audioData.setParentPath(StoragePaths.getExternalWorksDir());
        audioData.setType(1);
        audioData.setTitle(fileName);
        String textBody = TtsMarkup.visibleText(originalText);
        audioData.setText(textBody);
        audioData.setAnchor(selectedAnchor == null ? "系统默认" : selectedAnchor.getName());
        audioData.setDuration(duration);

        ArrayList<AudioData> audioDataList = new ArrayList<>();
        audioDataList.add(audioData);
        work.setAudioData(audioDataList);
        AppDataManager.getInstance().addWork(work);

        String mp3Name = fileName + ".mp3";
        String textFileName = fileName + ".txt";
        String savedText = TextUtils.isEmpty(textBody) ? "" : textBody;
        FileUtils.writeFile(StoragePaths.getExternalWorksDir() + textFileName, savedText);

        // An existing record for the same mp3 name is reused and overwritten rather than
        // duplicated.
        RecordInfo record = AppDataManager.getInstance().getRecordByAudioName(mp3Name);
        if (record == null) {
            record = new RecordInfo();
        }
        record.setTitle(mp3Name);
        record.setStatus("2");
        record.setCreatTime(FileNameUtil.currentDate());
        record.setDuration(duration);
        record.setOssUrl("");
        record.setDownloadUrl("");
        record.setTaskId("");
        record.setAudioName(mp3Name);
        record.setTxtFileName(textFileName);
        record.setText(savedText);
        record.setTextLength(savedText.length());
        record.setFee(0);
        record.setPaid(false);
        record.setExportType("4");
        record.setStart(0);
        record.setEnd(duration);
        record.setVolume(1.0f);
        AppDataManager.getInstance().addRecord(record);

        setStatus("作品已保存到文件库");
        String anchorName = selectedAnchor != null ? selectedAnchor.getName() : "系统默认";
        String anchorIcon = selectedAnchor != null ? selectedAnchor.getIconUrl() : "";
        String subtitle = subtitleText;
        Intent resultIntent = new Intent(this, TtsResultActivity.class);
        resultIntent.putExtra("record", record);
        resultIntent.putExtra("visible_text", textBody);
        resultIntent.putExtra("audio_path", StoragePaths.getExternalWorksDir() + record.getAudioName());
        resultIntent.putExtra("anchor_name", anchorName);
        resultIntent.putExtra("anchor_icon", anchorIcon);
        resultIntent.putExtra("show_success", true);
        if (!TextUtils.isEmpty(subtitle)) {
            resultIntent.putExtra("subtitle_text", subtitle);
        }
        // cacheKeySeed is the start pause in milliseconds (1.5 s gives 1500) or 0, so the result
        // screen can shift subtitles by the silence placed before the speech.
        resultIntent.putExtra("subtitle_offset_ms", cacheKeySeed);
        startActivity(resultIntent);
    }
}
