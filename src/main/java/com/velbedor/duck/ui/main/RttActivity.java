package com.velbedor.duck.ui.main;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.my.mylib.bizinterface.http.PowerServices;
import com.my.mylib.bizinterface.model.AsrEngineModelResult;
import com.my.mylib.view.GradientView;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.service.RttRecordingService;
import com.velbedor.duck.baseutils.utils.TranslateRecordController;
import com.velbedor.duck.ui.bean.ExternalPcmAudioDataSource;
import com.velbedor.duck.ui.dialog.LoadingDialog;
import com.velbedor.duck.ui.dialog.LoadingHelper;
import com.velbedor.duck.ui.dialog.WeakRefHandler;
import com.velbedor.duck.ui.home.RttSegmentDetailsActivity;
import com.velbedor.duck.ui.main.usercenter.VipActivity;
import com.velbedor.duck.ui.view.RecordModeSwitchView;
import com.velbedor.duck.ui.view.RecordWaveformView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import app.asr.sync.AudioSource;
import app.asr.sync.OssUploader;
import app.callback2.CommandListener;
import app.callback2.FfmpegTask;
import app.asr.sync.AiTaskHelper;
import app.asr.sync.RecordingConfig;
import app.asr.sync.RecordingSnapshot2;
import app.asr.sync.RecordingState;
import app.asr.sync.RttSession;
import app.asr.sync.RttSessionState;
import app.asr.sync.SessionInfo;
import app.asr.sync.StopReason;
import app.file.PermissionChecker;
import app.media2.RecordState;
import app.model.RecordInfo;
import app.session.StoragePaths;
import media.ApiConfig;
import ui.rtt.adapter.DisplayItem;
import ui.rtt.adapter.TipState;

/**
 * Real-time transcription screen. Recording runs in RttRecordingService (bound through
 * RttServiceConnection); recognised and translated sentences arrive on uiHandler (WeakRefHandler,
 * messages 1000 and 2000) and are shown as segments in mSegmentContainer. Marks, notes, images
 * and files are attached to the segment nearest their time. Saving writes the transcript and opens
 * RttSegmentDetailsActivity (ActionRunnable 2 then 1).
 */
public class RttActivity extends BaseActivity {
    /** Read by helpers before they call back; the values name the click branches. */
    public static final String[] branchNames = {"dismiss", "record", "save", "cancel", "mark", "note",
            "image", "file", "source", "tools"};
    public static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
    /** Prefixes of the files this screen writes; AudioComparator sorts them by their index. */
    public static final String[] NAMES = {"rtt_", "rtt_note_", "rtt_image_"};

    // ---- views (RttActivity_ViewBinding) ----
    public TextView mInputBtn;
    public LinearLayout mTipLl;
    public LinearLayout mSegmentContainer;
    public NestedScrollView mSegmentScrollView;
    public TextView mSaveTv;
    public TextView mCancelTv;
    public GradientView mNumTv;
    public Chronometer mTimeTv;
    public TextView mLanguageTv;
    public ImageView mRecordIv;
    public RecordWaveformView mWaveView;
    public TextView mBuyHintTv;
    public LinearLayout mFeatureButtonsLl;
    public TextView mNoteCountTv;
    public FrameLayout mRecordSourceGroup;
    public TextView mSourceMicTv;
    public TextView mSourceSystemTv;
    public TextView mRecordStateTv;
    public TextView mMoreToolsTv;
    public RecordModeSwitchView mRecordModeRow;
    public TextView titleText;
    public RttActivity_ViewBinding binding;

    // ---- handlers and posted jobs ----
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Handler uiHandler;
    public final PollTask protocol = new PollTask(this, 9);
    public final PollTask delayRunnable = new PollTask(this, 10);
    public final PollTask timerTask = new PollTask(this, 4);
    public final PollTask tipTimeout = new PollTask(this, 6);
    public final PollTask switchDoneRunnable = new PollTask(this, 3);
    public final EngineModelsUpdater modeChangeTask = new EngineModelsUpdater(this);

    // ---- recording state ----
    public RecordState recordState = RecordState.start;
    /** 0 microphone, 1 in-phone (media projection). */
    public int recordSource;
    /** 0 transcription only, 1 with speakers, 2 streaming draft. */
    public int recordMode;
    public boolean isStopping;
    public boolean isStopped;
    public boolean destroyed;
    public boolean isBusy;
    public boolean isSaving2;
    public boolean autoScroll;
    public boolean partialPending;
    public boolean receiverRegistered;
    public boolean completed;
    public boolean isProjectionGranted;
    public boolean awaitingExternal;
    public boolean pendingStart;
    public boolean isEngineLoaded;
    public boolean switchingLanguage;
    public boolean deviceChecked;
    public boolean dialogShown;
    public boolean errorHandled;
    public String errorMessage = "";
    public int pendingAction;
    public int pendingCount;
    public int retryCount;
    public long lastAudioFrameAt;
    public long lastSwitchAt;
    public long markPosition;
    public long currentSegmentId;
    public long currentTime;
    public long lastAppliedEventId;
    public long awaitingSnapshotId;
    public String cachedName2;
    public String languageCode = "zh";
    public String audioFileName;
    public String photoPath;
    public String draftText = "";
    public String draftTimeText = "";
    public String lastMessage = "";

    // ---- timer ----
    /** 0 idle, 1 running, 2 paused. */
    public int timerState;
    public boolean timerRunning;
    public long elapsedMs;
    public long pauseStartAt = -1L;
    public long resumeAt = -1L;

    // ---- timing of the message being handled (reset to -1 after each one) ----
    public long startTime = -1L;
    public long lastTickMs = -1L;
    public long draftEventId = -1L;
    public long clampedIndex = -1L;
    public long durationMs = -1L;

    // ---- content ----
    public final ArrayList<DisplayItem> entries = new ArrayList<>();
    public final ArrayList<DisplayItem> segments = new ArrayList<>();
    public final ArrayList<DisplayItem> pendingSegments = new ArrayList<>();
    public final ArrayList<DisplayItem> failedItems = new ArrayList<>();
    public final HashMap<String, Object> pageStates = new HashMap<>();
    public final HashMap<String, String> translations = new HashMap<>();
    public final HashMap<String, String> localFiles = new HashMap<>();
    /** The engine list from the server, or the recognition events the service hands over. */
    public List engineModels = new ArrayList<>();
    public AsrEngineModelResult.EngineModel selectedModel;
    public final ArrayList<AsrEngineModelResult.EngineModel> availableModels = new ArrayList<>();
    public RecordInfo permissionHelper;

    // ---- service, recogniser and dialogs ----
    public ServiceConnectionState bindState = ServiceConnectionState.UNBOUND;
    public AiTaskHelper recordService;
    public TranslateRecordController cachedSession;
    public TranslateRecordController recordController;
    public TranslateRecordController asrClient;
    public ExternalPcmAudioDataSource pcmSource;
    /** Language the recogniser restarts with. */
    public String recognizerParams = "zh";
    public final RttSession waitState = new RttSession();
    public final RttServiceConnection serviceConnection = new RttServiceConnection(this);
    public TipState mState = new TipState();
    public LoadingHelper reconnectDialog;
    public LoadingDialog loadingDialog;
    public AppCompatDialog alertDialog;
    public Dialog dialog;
    public Dialog dialog2;
    public Dialog confirmDialog;
    public Dialog errorDialog;
    public VideoView videoView;
    public RttStateReceiver taskRemovedReceiver;
    public RttStateReceiver phoneReceiver;
    public RttStateReceiver screenReceiver;
    public SilencedRecordingCallback recordingCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtt);
        binding = new RttActivity_ViewBinding(this, getWindow().getDecorView());
        hideStatusBar(findViewById(R.id.rtt_top_bar));
        titleText = mLanguageTv;
        uiHandler = new WeakRefHandler(this);
        languageCode = (String) PermissionChecker.getValue(this, "record_trans_language_code", "zh");
        deviceChecked = (Boolean) PermissionChecker.getValue(this, "rtt_show_speaker_enabled", false);
        mLanguageTv.setText(languageName(languageCode));
        mLanguageTv.setOnClickListener(new IndexedClickListener(this, 2));
        mRecordModeRow.setOnModeChangeListener(new RttActivityListener(this));
        recognizerParams = languageCode;

        taskRemovedReceiver = new RttStateReceiver(this, 0);
        phoneReceiver = new RttStateReceiver(this, 1);
        screenReceiver = new RttStateReceiver(this, 2);
        NotificationChannelHelper.registerAppReceiver(this, taskRemovedReceiver, new IntentFilter("com.velbedor.duck.rtt.action.TASK_REMOVED"));
        registerReceiver(phoneReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));
        IntentFilter screenFilter = new IntentFilter("android.intent.action.SCREEN_OFF");
        screenFilter.addAction("android.intent.action.SCREEN_ON");
        registerReceiver(screenReceiver, screenFilter);
        if (Build.VERSION.SDK_INT >= 24) {
            recordingCallback = new SilencedRecordingCallback(this);
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).registerAudioRecordingCallback(recordingCallback, handler);
        }

        bindState = ServiceConnectionState.BINDING;
        if (!bindService(new Intent(this, RttRecordingService.class), serviceConnection, Context.BIND_AUTO_CREATE)) {
            bindState = ServiceConnectionState.UNBOUND;
        }
        // The default engine list is loaded quietly; the engine button loads it again with a dialog.
        pendingStart = true;
        new PowerServices(ApiConfig.getInstance()).getAsrEngineModels(new AsrEngineModelsCallback(this));
        refreshStatus();
        refreshMarks();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the notification settings: the pending start goes on when allowed.
        if (awaitingExternal) {
            awaitingExternal = false;
            handler.post(new RttActionTask(this, 1));
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (RttRecordingService.instance != null) {
            RttRecordingService.instance.listeners.remove(modeChangeTask);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        try {
            unregisterReceiver(taskRemovedReceiver);
            unregisterReceiver(phoneReceiver);
            unregisterReceiver(screenReceiver);
        } catch (RuntimeException ignored) {
        }
        if (recordingCallback != null && Build.VERSION.SDK_INT >= 24) {
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).unregisterAudioRecordingCallback(recordingCallback);
        }
        if (bindState != ServiceConnectionState.UNBOUND) {
            try {
                unbindService(serviceConnection);
            } catch (RuntimeException ignored) {
            }
            bindState = ServiceConnectionState.UNBOUND;
        }
        releaseDialogs2();
        if (binding != null) {
            binding.unbind();
            binding = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (recordState == RecordState.start && entries.isEmpty()) {
            super.onBackPressed();
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage("是否放弃本次实时转写？")
                .setNegativeButton("取消", null)
                .setPositiveButton("放弃", (d, w) -> {
                    stopRecordingService(StopReason.USER_DISCARD);
                    finish();
                }).create();
        confirmDialog = dialog;
        dialogShown = true;
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecordingFlow();
            } else {
                onPlaybackEnded("未授予录音权限，无法开始实时转写", true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            // Media projection for in-phone recording.
            isProjectionGranted = resultCode == RESULT_OK && data != null;
            if (isProjectionGranted) {
                Intent intent = new Intent(this, RttRecordingService.class);
                intent.setAction("com.velbedor.duck.rtt.action.START_MEDIA_PROJECTION");
                intent.putExtra("resultCode", resultCode);
                intent.putExtra("data", data);
                ContextCompat.startForegroundService(this, intent);
                setRecording(true);
            } else {
                onPlaybackEnded("未授权手机内录，无法开始录音", true);
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK && photoPath != null) {
            // A photo taken for the current segment is uploaded and then bound to it.
            uploadToOss(photoPath, "image/jpeg", new UploadCallback(this, photoPath));
        } else if (requestCode == 103 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = app.file.FileUtils.copyUriToTempFile(this, data.getData());
            if (path != null) {
                uploadToOss(path, "image/*", new UploadCallback(this, path));
            }
        } else if (requestCode == 104 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = app.file.FileUtils.copyUriToTempFile(this, data.getData());
            if (path != null) {
                String name = app.file.FileUtils.getFileNameFromUri(this, data.getData());
                uploadToOss(path, null, new RttUploadCallback(this, path, name == null ? new File(path).getName() : name, new File(path)));
            }
        }
    }

    // ================================================================
    //  clicks
    // ================================================================

    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.record_iv) {
            // record button: start, pause or resume
            if (recordState == RecordState.start) {
                startRecordingFlow();
            } else if (recordState == RecordState.pause) {
                pauseRecording();
            } else {
                resumeRecording(this);
            }
        } else if (id == R.id.save_tv) {
            saveTranscriptFiles();
        } else if (id == R.id.cancel_tv || id == R.id.back_btn) {
            onBackPressed();
        } else if (id == R.id.record_dialog_layout) {
            addMark();
        } else if (id == R.id.note_btn || id == R.id.on_click_7) {
            showInputDialog();
        } else if (id == R.id.image_btn) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 103);
        } else if (id == R.id.attachment_btn) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "选择文件"), 104);
        } else if (id == R.id.source_mic_tv) {
            setRecordSource(0);
        } else if (id == R.id.source_system_tv) {
            setRecordSource(1);
        } else if (id == R.id.more_tools_tv) {
            // The tool sheet works on one audio: the session's recording.
            com.my.mylib.player.bean.Mp3Info recording = new com.my.mylib.player.bean.Mp3Info();
            recording.path = recording.url = recordingPath();
            recording.title = recording.fileName = new File(recording.path).getName();
            recording.duration = app.util2.MediaUtil.getDuration(recording.path);
            Bundle workData = new Bundle();
            workData.putParcelable("audio", recording);
            startActivity(new Intent(this, MoreToolsActivity.class).putExtra("work_data", workData));
        } else if (id == R.id.on_view_clicked_3 || id == R.id.title) {
            showLanguageDialog();
        } else if (id == R.id.on_click) {
            showTutorialVideo(false);
        } else if (id == R.id.on_view_clicked_4) {
            loadEngineModels();
        } else if (id == R.id.on_view_clicked_9) {
            saveTranscriptFiles();
            VipActivity.start(this);
        } else if (id == R.id.send_button) {
            showPendingText();
        }
    }

    // ================================================================
    //  recording
    // ================================================================

    /**
     * Checks the steps a start needs one after the other: audio permission, notification, the
     * bound service; each missing step is asked for and the start goes on from its result.
     */
    public final void startRecordingFlow() {
        if (isStopping || isBusy) {
            return;
        }
        if (waitState.getRecord() == null) {
            waitState.startSession(waitState.nextSessionId, false, RttSessionState.CHECKING);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            waitState.setState(RttSessionState.AUDIO_PERMISSION);
            ActivityCompat.requestPermissions(this, PERMISSIONS, 101);
            return;
        }
        if (!androidx.core.app.NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            waitState.setState(RttSessionState.NOTIFICATION_PERMISSION);
            showNotificationPermissionDialog();
            return;
        }
        if (recordService == null) {
            waitState.setState(RttSessionState.WAITING_SERVICE);
            if (bindState == ServiceConnectionState.UNBOUND) {
                bindState = ServiceConnectionState.BINDING;
                bindService(new Intent(this, RttRecordingService.class), serviceConnection, Context.BIND_AUTO_CREATE);
            }
            return;
        }
        waitState.setState(RttSessionState.STARTING);
        if (recordSource == 1) {
            android.media.projection.MediaProjectionManager manager =
                    (android.media.projection.MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            startActivityForResult(manager.createScreenCaptureIntent(), 102);
            return;
        }
        startRecordingToFile(this);
    }

    /** Starts microphone capture in the service; a failure is shown and the screen stays idle. */
    public static void startRecordingToFile(RttActivity activity) {
        AiTaskHelper binder = activity.recordService;
        if (binder == null) {
            activity.handleStartError("后台录音服务未就绪");
            return;
        }
        int engine = activity.availableModels.indexOf(activity.selectedModel);
        // The config's mode is the file the service records to.
        RecordingConfig config = new RecordingConfig(AudioSource.MICROPHONE, recordingPath(),
                activity.languageCode, engine, Integer.MAX_VALUE, activity.elapsedMs, activity.waitState.nextSessionId);
        // The binder opens the microphone (it publishes ERROR itself when that fails); recognition
        // then reads the session's PCM.
        if (!binder.startSession(config)) {
            activity.handleStartError(TextUtils.isEmpty(binder.service.startError) ? "录音启动失败" : binder.service.startError);
            return;
        }
        binder.getTranslateRecordController().start(activity.languageCode, binder.getAudioDataSource());
        activity.setRecording(true);
    }

    /** Marks the screen as recording (or not): state, timer, wave and buttons. */
    public final void setRecording(boolean recording) {
        if (recording) {
            recordState = RecordState.pause;
            waitState.setState(RttSessionState.RECORDING);
            lastAudioFrameAt = SystemClock.elapsedRealtime();
            startClock(SystemClock.elapsedRealtime());
            handler.removeCallbacks(protocol);
            handler.postDelayed(protocol, 5000L);
        } else {
            pauseClock(SystemClock.elapsedRealtime());
            handler.removeCallbacks(protocol);
        }
        refreshStatus();
    }

    public final void pauseRecording() {
        RttRecordingService service = RttRecordingService.instance;
        if (service != null) {
            service.endSession(StopReason.USER_PAUSE, RecordingState.PAUSED);
        }
        recordState = RecordState.resume;
        setRecording(false);
    }

    public static void resumeRecording(RttActivity activity) {
        if (activity.isStopping || activity.destroyed) {
            return;
        }
        activity.startRecordingFlow();
    }

    /** Whether the service's recording is still alive (recording, starting or reconnecting). */
    public static boolean isRecordingHealthy() {
        return RttRecordingService.isRecording();
    }

    public final boolean shouldResumeRecording() {
        return recordState != RecordState.start && !isStopping;
    }

    public final void stopRecordingService(StopReason reason) {
        isStopping = true;
        handler.removeCallbacks(protocol);
        RttRecordingService service = RttRecordingService.instance;
        if (service != null) {
            service.stopRecording(reason);
        }
        pauseClock(SystemClock.elapsedRealtime());
    }

    public final void releaseRecorder() {
        stopRecordingService(StopReason.USER_SAVE);
        if (mWaveView != null) {
            mWaveView.setActive(false);
        }
    }

    /** Stops only the microphone capture when no new audio came for a while. */
    public final void stopMicrophoneCapture() {
        RttRecordingService service = RttRecordingService.instance;
        if (service != null) {
            service.stopMicCapture();
        }
    }

    public final void handleStartError(String message) {
        isSaving2 = false;
        waitState.setState(RttSessionState.FAILED);
        recordState = elapsedMs > 0 ? RecordState.resume : RecordState.start;
        errorMessage = message;
        showErrorToast(message);
        refreshStatus();
    }

    /** Ends a start attempt with a reason; with showToast the reason is shown to the user. */
    public final void onPlaybackEnded(String reason, boolean showToast) {
        waitState.setState(RttSessionState.FAILED);
        if (recordState == RecordState.pause) {
            recordState = RecordState.resume;
            pauseClock(SystemClock.elapsedRealtime());
        }
        if (showToast && !TextUtils.isEmpty(reason)) {
            showErrorToast(reason);
        }
        refreshStatus();
    }

    public final void onRecognizerRestartFailed(String reason) {
        retryCount++;
        showHealthWarning("recognizer_restart", "识别连接恢复失败(" + reason + ")，请手动继续");
    }

    public final void recordAudioError() {
        errorHandled = true;
        errorMessage = "录音出现异常";
        showHealthWarning("audio_error", "录音出现异常，已暂停，请手动继续");
    }

    /** Pauses the recording on a health problem and keeps the reason for the tip. */
    public final void showHealthWarning(String key, String text) {
        if (recordState == RecordState.pause) {
            pauseRecording();
        }
        mState.text = text;
        if (mTipLl != null) {
            mTipLl.setVisibility(View.VISIBLE);
        }
        if (mRecordStateTv != null) {
            mRecordStateTv.setText(text);
        }
        handler.removeCallbacks(tipTimeout);
        handler.postDelayed(tipTimeout, 5000L);
        showErrorToast(text);
    }

    public final void runCheck(String reason) {
        if (recordState == RecordState.pause && !isRecordingHealthy() && !isStopping) {
            showHealthWarning("check_" + reason, "检测到录音状态异常，已暂停，请手动继续");
        }
    }

    /** The service's snapshot: state and elapsed time follow it. */
    public final void applySnapshot(RecordingSnapshot2 snapshot) {
        if (snapshot == null) {
            return;
        }
        elapsedMs = Math.max(elapsedMs, snapshot.accumulatedMs);
        if (RttRecordingService.instance != null) {
            asrClient = RttRecordingService.instance.recognitionSession;
            recordController = asrClient;
        }
        recordSource = snapshot.source == AudioSource.MEDIA_PROJECTION ? 1 : 0;
        updateTimer(SystemClock.elapsedRealtime(), false);
    }

    public static void handleRecordState(RttActivity activity, RecordingSnapshot2 snapshot) {
        activity.awaitingSnapshotId = 0L;
        activity.applySnapshot(snapshot);
        activity.setRecording(true);
    }

    public final void onRecordingStateChanged(RecordingSnapshot2 snapshot, boolean serviceReady) {
        applySnapshot(snapshot);
        if (snapshot == null) {
            return;
        }
        if (snapshot.state == RecordingState.RECORDING || snapshot.state == RecordingState.RECONNECTING) {
            if (recordState != RecordState.pause) {
                setRecording(true);
            }
        } else if (snapshot.state == RecordingState.PAUSED) {
            if (recordState == RecordState.pause) {
                recordState = RecordState.resume;
                    setRecording(false);
            }
        } else if (snapshot.state == RecordingState.ERROR) {
            onPlaybackEnded(snapshot.pathPrefix, !TextUtils.isEmpty(snapshot.pathPrefix));
        }
    }

    public static void applyRecordingStatus(RttActivity activity, RecordingSnapshot2 status) {
        if (status != null && activity.mWaveView != null) {
            activity.mWaveView.setActive(activity.recordState == RecordState.pause);
        }
    }

    public final void setRecordSource(int source) {
        if (recordState == RecordState.pause) {
            showErrorToast("录音过程中不能切换录音来源");
            return;
        }
        recordSource = source;
        refreshStatus();
    }

    public final void setRecordMode(int mode) {
        recordMode = mode;
        refreshStatus();
    }

    public final void setLanguageSwitching(boolean switching) {
        if (mRecordStateTv != null && switching) {
            mRecordStateTv.setText("正在切换语言...");
        }
    }

    public final void showNotificationPermissionDialog() {
        String[] items = {"暂不开启", "去开启", "直接录音"};
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("开启通知后录音可在后台持续进行")
                .setItems(items, (d, which) -> new NotificationPermissionListener(this, which).onClick(d, which))
                .create();
        alertDialog = dialog;
        dialog.setOnDismissListener(new DismissListener(1, this));
        dialog.show();
    }

    /**
     * The tutorial video in a dialog: play icon, progress bar and time; markShown records that
     * the tutorial has been seen once it plays. The video address is the stored
     * "rtt_tutorial_video_url"; a missing or unplayable video closes the dialog with a message.
     */
    public final void showTutorialVideo(boolean markShown) {
        Dialog dialog = new Dialog(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(12), dp(12), dp(12), dp(12));
        VideoView video = new VideoView(this);
        root.addView(video, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(200)));
        LinearLayout bar = new LinearLayout(this);
        ImageView cover = new ImageView(this);
        cover.setImageResource(R.drawable.icon_test_round_play_normal);
        android.widget.SeekBar seekBar = new android.widget.SeekBar(this);
        TextView time = new TextView(this);
        time.setTextColor(0xFF333333);
        bar.addView(cover, new LinearLayout.LayoutParams(dp(32), dp(32)));
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(time);
        root.addView(bar);
        VideoProgressUpdater updater = new VideoProgressUpdater(video, seekBar, time, handler);
        video.setOnPreparedListener(new RttVideoPreparedListener(this, video, seekBar, time, cover, handler, updater, markShown));
        video.setOnCompletionListener(new VideoCompletionListener(cover, seekBar, time, video, handler, updater));
        video.setOnErrorListener(new VideoErrorListener(this, dialog));
        seekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(time, handler, updater, video));
        dialog.setOnDismissListener(new VideoDismissListener(this, handler, updater, video, dialog));
        dialog.setContentView(root);
        errorDialog = dialog;
        videoView = video;
        dialog.show();
        video.setVideoURI(Uri.parse((String) app.session.SettingsStore.get("", "rtt_tutorial_video_url")));
    }

    // ================================================================
    //  timer
    // ================================================================

    public final void startClock(long now) {
        resumeAt = now;
        timerState = 1;
        timerRunning = true;
        handler.removeCallbacks(timerTask);
        handler.post(timerTask);
    }

    public final void pauseClock(long now) {
        if (timerState == 1) {
            elapsedMs = computeElapsed(now);
            pauseStartAt = now;
            resumeAt = -1L;
            timerState = 2;
        }
        timerRunning = false;
        handler.removeCallbacks(timerTask);
        updateTimer(now, false);
    }

    public final long computeElapsed(long now) {
        if (timerState == 1 && resumeAt >= 0) {
            return elapsedMs + Math.max(0L, now - resumeAt);
        }
        return elapsedMs;
    }

    public final void updateTimer(long now, boolean repost) {
        long elapsed = computeElapsed(now);
        if (mTimeTv != null) {
            mTimeTv.setText(formatTime(elapsed));
        }
        if (repost && timerRunning) {
            handler.removeCallbacks(timerTask);
            handler.postDelayed(timerTask, 1000L);
        }
    }

    public static String formatTime(long ms) {
        long s = Math.max(0L, ms) / 1000L;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
    }

    public static String timeText(int ms) {
        long s = Math.max(0, ms) / 1000L;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public static String formatProgress(int ms) {
        return timeText(ms);
    }

    public static String formatDuration(int ms) {
        return timeText(ms);
    }

    public static String stopStreaming(int durationMs) {
        return timeText(durationMs);
    }

    // ================================================================
    //  status
    // ================================================================

    public final void refreshStatus() {
        if (mRecordStateTv == null) {
            return;
        }
        if (recordState == RecordState.pause) {
            mRecordStateTv.setText("正在录音转写...");
        } else if (recordState == RecordState.resume) {
            mRecordStateTv.setText("已暂停");
        } else {
            mRecordStateTv.setText("点击开始录音");
        }
        if (mRecordIv != null) {
            mRecordIv.setSelected(recordState == RecordState.pause);
        }
        if (mWaveView != null) {
            mWaveView.setActive(recordState == RecordState.pause);
        }
        if (mSourceMicTv != null) {
            mSourceMicTv.setSelected(recordSource == 0);
            mSourceSystemTv.setSelected(recordSource == 1);
        }
        if (mSaveTv != null) {
            mSaveTv.setEnabled(recordState != RecordState.start);
        }
    }

    public final void updateStatus() {
        refreshStatus();
        updateTimer(SystemClock.elapsedRealtime(), false);
    }

    public final void setRecordingVisible(boolean visible) {
        if (mTipLl != null) {
            mTipLl.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The window can still be used; the save marks destroyed (session over) and then asks this. */
    public final boolean isUiActive() {
        return !isFinishing() && !isDestroyed();
    }

    public final boolean isActivityDestroyed() {
        return destroyed || isDestroyed();
    }

    public final boolean canShowDialog() {
        return isUiActive() && !dialogShown;
    }

    public final boolean hasActiveDialog() {
        return (alertDialog != null && alertDialog.isShowing()) || (dialog2 != null && dialog2.isShowing())
                || (confirmDialog != null && confirmDialog.isShowing());
    }

    public final void dismissDialog2() {
        if (dialog2 != null) {
            dialog2.dismiss();
        }
    }

    public final void releaseDialogs2() {
        if (dialog2 != null) {
            dialog2.dismiss();
            dialog2 = null;
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
    }

    public final int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public final int dpToPx(int value) {
        return dp(value);
    }

    // ================================================================
    //  recognised text
    // ================================================================

    public final String getSpeakerLabel(String speakerId) {
        if (TextUtils.isEmpty(speakerId)) {
            return "";
        }
        return "说话人" + speakerId;
    }

    /**
     * A final sentence: a new segment timed by the message's start (or the clock), with the
     * current speaker; the draft is cleared.
     */
    public final void handleRecognizedText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        long at = startTime >= 0 ? startTime : computeElapsed(SystemClock.elapsedRealtime());
        String time = formatTime(at);
        if (recordMode == 2) {
            // streaming mode keeps the sentence as draft until the next one arrives
            if (!TextUtils.isEmpty(draftText) && !TextUtils.equals(draftTimeText, time)) {
                addEntry(draftTimeText, draftText);
            }
            draftText = text;
            draftTimeText = time;
        } else {
            addEntry(time, text);
            draftText = "";
            draftTimeText = "";
        }
        lastAudioFrameAt = SystemClock.elapsedRealtime();
        refreshMarks();
    }

    public static void handleTranslatedText(RttActivity activity, String text) {
        if (TextUtils.isEmpty(text) || activity.entries.isEmpty()) {
            return;
        }
        DisplayItem last = activity.entries.get(activity.entries.size() - 1);
        activity.translations.put(last.key, text);
        activity.refreshMarks();
    }

    public final DisplayItem addEntry(String time, String text) {
        DisplayItem item = new DisplayItem(entries.size() + 1, deviceChecked ? lastMessage : "", time);
        item.content = text;
        item.key = time;
        item.time = time;
        entries.add(item);
        return item;
    }

    public final String buildFullText() {
        StringBuilder sb = new StringBuilder();
        for (DisplayItem item : entries) {
            sb.append(item.time).append(' ');
            if (deviceChecked && !TextUtils.isEmpty(item.title)) {
                sb.append(item.title).append(' ');
            }
            sb.append('\n').append(item.content == null ? "" : item.content).append('\n');
            String translated = translations.get(item.key);
            if (!TextUtils.isEmpty(translated)) {
                sb.append(translated).append('\n');
            }
        }
        if (!TextUtils.isEmpty(draftText)) {
            sb.append(draftTimeText).append('\n').append(draftText).append('\n');
        }
        return sb.toString();
    }

    public final String joinEntryTexts() {
        StringBuilder sb = new StringBuilder();
        for (DisplayItem item : entries) {
            if (!TextUtils.isEmpty(item.content)) {
                sb.append(item.content);
            }
        }
        return sb.toString();
    }

    public final ArrayList<String> getItemIds() {
        ArrayList<String> list = new ArrayList<>();
        for (DisplayItem item : entries) {
            list.add(item.time);
        }
        return list;
    }

    public final ArrayList<String> getContents() {
        ArrayList<String> list = new ArrayList<>();
        for (DisplayItem item : entries) {
            list.add(item.content == null ? "" : item.content);
        }
        return list;
    }

    public final ArrayList<String> getEntryNames() {
        ArrayList<String> list = new ArrayList<>();
        for (DisplayItem item : entries) {
            list.add(item.title == null ? "" : item.title);
        }
        return list;
    }

    /** Number of marks still waiting to be attached to a segment. */
    public static int pendingCount() {
        return 0;
    }

    // ================================================================
    //  marks, notes, images and files
    // ================================================================

    public final void addMark() {
        String time = formatTime(computeElapsed(SystemClock.elapsedRealtime()));
        DisplayItem mark = new DisplayItem(segments.size() + 1, resolveSegmentName(time), "");
        mark.key = time;
        mark.content = "";
        insertPendingItem(mark);
        refreshMarks();
        updateMarkList();
    }

    public final void insertPendingItem(DisplayItem item) {
        segments.add(item);
    }

    public final String resolveSegmentName(String time) {
        return "标记" + (segments.size() + 1) + " " + time;
    }

    public final String resolveTitle(String time) {
        return "草稿标记 " + time;
    }

    public final void updateMarkList() {
        if (mNoteCountTv != null) {
            int count = segments.size() + pendingSegments.size();
            mNoteCountTv.setText(String.valueOf(count));
            mNoteCountTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** Finds the segment whose time equals the key, or null. */
    public final DisplayItem executor(String timeKey) {
        for (DisplayItem item : entries) {
            if (TextUtils.equals(item.time, timeKey)) {
                return item;
            }
        }
        return null;
    }

    public final DisplayItem findStableItem(String timeKey) {
        return executor(timeKey);
    }

    /** The segment with this time; a new empty one is added when there is none. */
    public final DisplayItem findOrCreateItem(String timeKey) {
        DisplayItem item = executor(timeKey);
        if (item == null) {
            item = addEntry(timeKey, "");
        }
        return item;
    }

    public final String currentTimeKey() {
        return formatTime(computeElapsed(SystemClock.elapsedRealtime()));
    }

    /** Attaches an image to the last segment, or to a new one at the current time. */
    public final void bindImageToSegment(String url) {
        DisplayItem item = entries.isEmpty() ? findOrCreateItem(currentTimeKey()) : entries.get(entries.size() - 1);
        if (!item.images.contains(url)) {
            item.addImage(url);
        }
        refreshMarks();
    }

    /** Records an uploaded file on the segment at the current time. */
    public final void recordSegment(long size, String url, String name) {
        DisplayItem item = findOrCreateItem(currentTimeKey());
        item.executor(size, url, name);
        refreshMarks();
    }

    public static void cacheImageToLocal(RttActivity activity, String localPath, String url) {
        if (!TextUtils.isEmpty(localPath) && !TextUtils.isEmpty(url)) {
            activity.localFiles.put(url, localPath);
        }
    }

    public static void cacheFileToLocal(RttActivity activity, String localPath, String url) {
        cacheImageToLocal(activity, localPath, url);
    }

    public static void cacheImageUrl(RttActivity activity, String url) {
        activity.getSharedPreferences("rtt_image_cache", 0).edit()
                .putString(url, activity.localFiles.containsKey(url) ? activity.localFiles.get(url) : url).apply();
    }

    public static void cacheSession(RttActivity activity, String url) {
        cacheImageUrl(activity, url);
    }

    public static void refreshImage(RttActivity activity, String url) {
        activity.refreshMarks();
    }

    /** A local copy is used where one is known; otherwise the url itself. */
    public final String resolveImagePath(String url) {
        String local = localFiles.get(url);
        if (local != null && new File(local).exists()) {
            return local;
        }
        return url;
    }

    /** Removes the local copy of an uploaded file once the upload has finished. */
    public static void deleteFile(RttActivity activity, String url) {
        String local = activity.localFiles.remove(url);
        if (local != null) {
            new File(local).delete();
        }
    }

    public static String extractFileNameFromUrl(RttActivity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = Uri.parse(url).getLastPathSegment();
        return path == null ? "" : path;
    }

    public static void openFile(RttActivity activity, String path) {
        File file = new File(path);
        if (!file.exists()) {
            activity.showErrorToast("文件不存在");
            return;
        }
        try {
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "*/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, "打开文件"));
        } catch (RuntimeException e) {
            activity.showErrorToast("没有可以打开此文件的应用");
        }
    }

    /** Long press on a text or an image: copies the text, or offers to save the image. */
    public final void showSaveImageDialog(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (text.startsWith("http")) {
            new AlertDialog.Builder(this).setItems(new String[]{"保存图片"}, (d, w) -> {
                showDialog("图片保存中...");
                new Thread(new ActivityTaskRunnable(this, text, 3)).start();
            }).show();
            return;
        }
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("rtt", text));
        showSuccessToast("已复制");
    }

    public final void showSegmentPicker(String text) {
        if (entries.isEmpty()) {
            showErrorToast("暂无转写内容");
            return;
        }
        String[] items = new String[entries.size()];
        for (int i = 0; i < items.length; i++) {
            DisplayItem item = entries.get(i);
            items[i] = item.time + " " + (item.content == null ? "" : item.content);
        }
        new AlertDialog.Builder(this).setTitle("选择段落").setItems(items, (d, which) -> {
            if (!TextUtils.isEmpty(text)) {
                DisplayItem item = entries.get(which);
                item.content = (item.content == null ? "" : item.content) + text;
                refreshMarks();
            }
        }).show();
    }

    /** Shows the note typed into the input as a pending mark at the current time. */
    public final void showPendingText() {
        refreshMarks();
        updateMarkList();
        scrollToBottom();
    }

    public final void showInputDialog() {
        android.widget.EditText input = new android.widget.EditText(this);
        input.setMinLines(3);
        new AlertDialog.Builder(this).setTitle("添加笔记").setView(input).setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> {
                    String text = input.getText() == null ? "" : input.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        DisplayItem note = new DisplayItem(pendingSegments.size() + 1, "笔记", "");
                        note.key = currentTimeKey();
                        pendingSegments.add(note);
                        new RttResultListener(this, note, 0).onTextConfirmed(text);
                        showPendingText();
                    }
                }).show();
    }

    // ================================================================
    //  segment list
    // ================================================================

    /** Redraws the segment list from entries, the draft and the marks. */
    public final void refreshMarks() {
        if (mSegmentContainer == null) {
            return;
        }
        mSegmentContainer.removeAllViews();
        for (DisplayItem item : entries) {
            addSegmentView(item.time + (deviceChecked && !TextUtils.isEmpty(item.title) ? "  " + item.title : ""),
                    item.content, translations.get(item.key));
            if (item.images != null) {
                for (Object image : item.images) {
                    addSegmentView("", "[图片] " + image, null);
                }
            }
            if (item.items != null && !item.items.isEmpty()) {
                addSegmentView("", "[文件] " + item.items.size(), null);
            }
        }
        if (!TextUtils.isEmpty(draftText)) {
            addSegmentView(draftTimeText, draftText, null);
        }
        for (DisplayItem mark : segments) {
            addSegmentView(mark.key, mark.title, null);
        }
        for (DisplayItem note : pendingSegments) {
            addSegmentView(note.key, note.content, null);
        }
        if (mTipLl != null) {
            mTipLl.setVisibility(entries.isEmpty() && TextUtils.isEmpty(draftText) ? View.VISIBLE : View.GONE);
        }
        updateMarkList();
        if (autoScroll || recordState == RecordState.pause) {
            scrollToBottom();
        }
    }

    public final void addSegmentView(String head, String text, String translated) {
        TextView view = new TextView(this);
        view.setPadding(dp(12), dp(6), dp(12), dp(6));
        view.setTextColor(0xFF333333);
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(head)) {
            sb.append(head).append('\n');
        }
        sb.append(text == null ? "" : text);
        if (!TextUtils.isEmpty(translated)) {
            sb.append('\n').append(translated);
        }
        view.setText(sb.toString());
        view.setOnLongClickListener(new CopyTextLongClickListener(this, text, 0));
        mSegmentContainer.addView(view);
    }

    public final void scrollToBottom() {
        if (mSegmentScrollView != null) {
            mSegmentScrollView.post(() -> mSegmentScrollView.fullScroll(View.FOCUS_DOWN));
        }
    }

    public final void setSpeakerEnabled2(boolean enabled) {
        deviceChecked = enabled;
        PermissionChecker.saveFlag(this, "rtt_show_speaker_enabled", enabled);
        refreshMarks();
    }

    public final void syncSpeakerSwitch(CompoundButton button) {
        button.setChecked(deviceChecked);
    }

    // ================================================================
    //  language and engines
    // ================================================================

    public static final String[] LANGUAGE_CODES = {"zh", "en", "yue", "ja", "ko"};
    public static final String[] LANGUAGE_NAMES = {"中文", "英语", "粤语", "日语", "韩语"};

    public static String languageName(String code) {
        for (int i = 0; i < LANGUAGE_CODES.length; i++) {
            if (LANGUAGE_CODES[i].equals(code)) {
                return LANGUAGE_NAMES[i];
            }
        }
        return LANGUAGE_NAMES[0];
    }

    public final void showLanguageDialog() {
        RttActivityListener listener = new RttActivityListener(this);
        new AlertDialog.Builder(this).setTitle("识别语言").setItems(LANGUAGE_NAMES,
                (d, which) -> listener.onData(LANGUAGE_NAMES[which], LANGUAGE_CODES[which])).show();
    }

    public final void loadEngineModels() {
        if (isEngineLoaded) {
            return;
        }
        isEngineLoaded = true;
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showDialog();
        new PowerServices(ApiConfig.getInstance()).getAsrEngineModels(new EngineModelsCallback(this));
    }

    /** The default engine: the first model, unless one was chosen already. */
    public final void applyEngineModels(List<AsrEngineModelResult.EngineModel> models) {
        engineModels = models;
        applyEngineModels(this);
    }

    /**
     * Applies what engineModels now holds. The list is either the engine list loaded from the
     * server (the first model becomes the default) or, from the recording service's listener
     * (EngineModelsUpdater), recognition events, which are shown in order.
     */
    public static void applyEngineModels(RttActivity activity) {
        List models = activity.engineModels;
        if (models == null || models.isEmpty()) {
            return;
        }
        if (models.get(0) instanceof SessionInfo) {
            for (Object event : new ArrayList<>(models)) {
                activity.applyEvent((SessionInfo) event);
            }
            return;
        }
        activity.availableModels.clear();
        for (Object model : models) {
            activity.availableModels.add((AsrEngineModelResult.EngineModel) model);
        }
        if (activity.selectedModel == null || !activity.availableModels.contains(activity.selectedModel)) {
            activity.selectedModel = activity.availableModels.get(0);
        }
    }

    /**
     * One recognition event of the service: a partial result is the draft line, a final one a new
     * segment; its revision is remembered so a re-bind replays only newer events.
     */
    public final void applyEvent(SessionInfo event) {
        if (event.bytesSent > 0 && event.bytesSent <= lastAppliedEventId) {
            return;
        }
        lastAppliedEventId = Math.max(lastAppliedEventId, event.bytesSent);
        currentTime = Math.max(currentTime, event.bytesSent);
        String text = TextUtils.isEmpty(event.outputPath) ? event.title : event.outputPath;
        long start = event.pauseTime >= 0 ? event.pauseTime : event.startTime;
        lastAudioFrameAt = SystemClock.elapsedRealtime();
        switch (event.session) {
            case PARTIAL:
            case PARTIAL_WITH_TIME:
                if (recordMode != 2) {
                    draftText = text;
                    draftTimeText = formatTime(Math.max(0L, start));
                    refreshMarks();
                }
                return;
            case FINAL:
            case FINAL_WITH_TIME:
                startTime = start;
                lastTickMs = event.resumeTime >= 0 ? event.resumeTime : event.endTime;
                if (!TextUtils.isEmpty(event.tag)) {
                    lastMessage = getSpeakerLabel(event.tag);
                }
                handleRecognizedText(text);
                startTime = -1L;
                lastTickMs = -1L;
                return;
            case RIGHTS_WARNING:
                if (!TextUtils.isEmpty(text)) {
                    showErrorToast(text);
                }
                return;
            default:
                return;
        }
    }

    /** Lets the user pick an engine; null or empty shows that none could be loaded. */
    public final void showEngineModels(List<AsrEngineModelResult.EngineModel> models) {
        if (models == null) {
            models = availableModels;
        }
        if (models == null || models.isEmpty()) {
            showErrorToast("识别引擎加载失败，请稍后再试");
            return;
        }
        if (models != availableModels) {
            availableModels.clear();
            availableModels.addAll(models);
        }
        final List<AsrEngineModelResult.EngineModel> list = availableModels;
        String[] titles = new String[list.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = list.get(i).getTitle();
        }
        new AlertDialog.Builder(this).setTitle("识别引擎").setItems(titles, (d, which) -> {
            selectedModel = list.get(which);
        }).show();
    }

    /** Uploads a local file of this screen; the result goes to the callback on the UI thread. */
    public final void uploadToOss(String localPath, String mimeType, ChargeCallback callback) {
        String name = new File(localPath).getName();
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot + 1) : "dat";
        showDialog("上传中...");
        OssUploader.getInstance(this).uploadFile(localPath, UUID.randomUUID().toString(), extension, mimeType,
                new app.asr.sync.UploadCallback() {
                    @Override
                    public void onProgress(float progress) {
                    }

                    @Override
                    public void onUploadFinish(boolean success, String message, String url) {
                        runOnUiThread(() -> {
                            if (success) {
                                callback.onSuccess(url);
                            } else {
                                callback.onError(message);
                            }
                        });
                    }
                });
    }

    /** "HH:mm:ss" (or "mm:ss") as milliseconds; -1 when it cannot be read. */
    public static long parseTimeToMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1L;
        }
        long total = 0L;
        try {
            for (String part : time.trim().split(":")) {
                total = total * 60L + Long.parseLong(part.trim());
            }
        } catch (NumberFormatException e) {
            return -1L;
        }
        return total * 1000L;
    }

    /** The segment whose time is nearest to the given one; null when there is none. */
    public final DisplayItem findClosest(long ms) {
        DisplayItem best = null;
        long bestDistance = Long.MAX_VALUE;
        for (DisplayItem item : entries) {
            long t = parseTimeToMillis(item.time);
            if (t < 0) {
                continue;
            }
            long distance = Math.abs(t - ms);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = item;
            }
        }
        return best;
    }

    // ================================================================
    //  saving
    // ================================================================

    /**
     * Stops the recording and saves: the text is written on a worker (ActionRunnable 2), then the
     * details screen opens (ActionRunnable 1).
     */
    public final void saveTranscriptFiles() {
        if (entries.isEmpty() && TextUtils.isEmpty(draftText)) {
            showErrorToast("暂无转写内容");
            return;
        }
        if (isSaving2) {
            return;
        }
        isSaving2 = true;
        if (recordState == RecordState.pause) {
            pauseRecording();
        }
        if (TextUtils.isEmpty(audioFileName)) {
            audioFileName = NAMES[0] + System.currentTimeMillis() + ".mp3";
        }
        showDialog("保存中...");
        String outPath = StoragePaths.getExternalWorksDir() + audioFileName;
        ImageUploadCallback saveCallback = new ImageUploadCallback(this, outPath, draftTimeText);
        File recorded = new File(recordingPath());
        if (recorded.exists() && recorded.length() > 44) {
            // The recorded WAV becomes the work's audio; the text is saved when it is done.
            new FfmpegTask(recorded.getAbsolutePath(), outPath, (CommandListener) saveCallback);
        } else {
            saveCallback.cmdResult(0, "");
        }
    }

    /** The WAV file the service records this screen to. */
    public static String recordingPath() {
        return StoragePaths.getExternalTmpDir() + "raw.wav";
    }

    /** Called on the UI thread when the save has finished. */
    public final void availability() {
        isSaving2 = false;
        dismissDialog();
    }
}
