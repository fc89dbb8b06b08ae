package com.velbedor.duck.ui.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.my.mylib.bizinterface.http.PowerServices;
import com.my.mylib.bizinterface.model.LanguageListResult;
import com.my.mylib.view.WaveView;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.adapter.MultiTypeListAdapter;
import com.velbedor.duck.ui.adapter.RecordListAdapter;
import com.velbedor.duck.ui.dialog.LoginPromptDialog;
import com.velbedor.duck.ui.dialog.VipPayDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.asr.AsrClient;
import app.data.AppDataManager;
import app.model.TranslationRecord;
import app.session.SessionManager;
import media.ApiConfig;

/**
 * Voice translation screen: the microphone is streamed to the speech socket (AsrClient) with a
 * source and a target language; results arrive on TranslateListener.onInfo and are handled by
 * ActivityTaskRunnable (live text in titleText, finished pairs saved as TranslationRecord and
 * listed in historyList).
 */
public class TranslateActivity extends BaseActivity {
    public static final int[] gradientColors = {0xFF7082FF, 0xFF9B6BFF};

    /** A target language as the target list shows it. */
    public static final class TargetLanguage {
        public final String code;
        public final String name;

        public TargetLanguage(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    // ---- views (TranslateActivity_ViewBinding) ----
    public ListView mContentList;
    public TextView mRecognitionTv;
    public LinearLayout mRecognitionLayout;
    public TextView mDelTv;
    public LinearLayout mEmptyLayout;
    public TextView mFromLangName;
    public TextView mToLangName;
    public LinearLayout mFromLangBtn;
    public LinearLayout mToLangBtn;
    public LinearLayout mRecordBtn;
    public ImageView mRecordIcon;
    public TextView mRecordText;
    public WaveView mWaveView;
    public TranslateActivity_ViewBinding binding;

    public ListView historyList;
    public TextView titleText;
    public ScrollView scrollView;
    public TextView sourceLanguageText;
    public TextView targetLanguageText;
    public WaveView waveView;

    // ---- languages ----
    public final ArrayList<LanguageListResult.SourceLanguage> sourceLanguages = new ArrayList<>();
    public final ArrayList<TargetLanguage> targetLanguages = new ArrayList<>();
    public MultiTypeListAdapter sourceAdapter;
    public MultiTypeListAdapter targetAdapter;
    public LanguageListResult.SourceLanguage selectedSource;
    public TargetLanguage selectedTarget;

    // ---- recognition state and text buffers ----
    public volatile boolean isRecording;
    public boolean pendingStart;
    public boolean upgradeFlag = true;
    public boolean isLoginShown;
    public boolean isLvipLoad;
    public boolean isWaving;
    public int retryCount;
    public final StringBuilder recognizedBuilder = new StringBuilder();
    public final StringBuilder leftoverBuilder = new StringBuilder();
    public final StringBuilder partialBuilder = new StringBuilder();
    public final StringBuilder historyBuilder = new StringBuilder();
    public final StringBuilder fromTextBuilder = new StringBuilder();
    public final StringBuilder toTextBuilder = new StringBuilder();
    public TranslationRecord pendingText;
    public List<TranslationRecord> records = new ArrayList<>();
    public RecordListAdapter recordAdapter;

    public final Random random = new Random();
    public Handler waveHandler;
    public final TranslateListener socketListener = new TranslateListener(this, 0);
    public AudioRecord audioRecord;
    public Thread captureThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);
        binding = new TranslateActivity_ViewBinding(this, getWindow().getDecorView());
        hideStatusBar(findViewById(R.id.translate_top_bar));
        setTitle("语音翻译");
        historyList = mContentList;
        titleText = mRecognitionTv;
        scrollView = findViewById(R.id.recognition_scroll);
        sourceLanguageText = mFromLangName;
        targetLanguageText = mToLangName;
        waveView = mWaveView;
        waveHandler = new Handler(Looper.getMainLooper(), new WaveHandlerCallback(this));

        mFromLangBtn.setOnClickListener(new TranslateToggleClickListener(this, 0));
        mToLangBtn.setOnClickListener(new TranslateToggleClickListener(this, 1));
        mRecordBtn.setOnClickListener(new TranslateClickListener(this, 5));

        sourceAdapter = new MultiTypeListAdapter(this, 2);
        targetAdapter = new MultiTypeListAdapter(this, 2);
        AppDataManager manager = AppDataManager.getInstance();
        if (manager != null && manager.isInitialized()) {
            records = manager.getTranslateList();
        }
        recordAdapter = new RecordListAdapter(this, 0);
        recordAdapter.setDataList(records);
        mContentList.setAdapter(recordAdapter);
        refreshList();
        refreshSpeakUi();

        showDialog("加载中...");
        new PowerServices(ApiConfig.getInstance()).requestLanguageList("tencent", new LanguageListCallback(this));
        checkRecognitionQuota();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recording never goes on in the background.
        stopIfRecording();
    }

    @Override
    public void onDestroy() {
        stopIfRecording();
        waveHandler.removeCallbacksAndMessages(null);
        AsrClient.getInstance().disconnect();
        if (binding != null) {
            binding.unbind();
            binding = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showErrorToast("未授予录音权限");
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.exchange_btn || id == R.id.change_btn) {
            exchangeLanguages();
        } else if (id == R.id.del_tv) {
            clearHistory();
        } else if (id == R.id.right_icon) {
            showSettingDialog(true);
        }
    }

    // ================================================================
    //  languages
    // ================================================================

    public static String normalizeLanguageCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        return code.trim().toLowerCase();
    }

    public final int findSourceIndex(String code) {
        if (TextUtils.isEmpty(code)) {
            return -1;
        }
        for (int i = 0; i < sourceLanguages.size(); i++) {
            if (code.equalsIgnoreCase(sourceLanguages.get(i).getSourceCode())) {
                return i;
            }
        }
        return -1;
    }

    public final int findTargetIndex(String code) {
        rebuildTargets();
        if (TextUtils.isEmpty(code)) {
            return -1;
        }
        for (int i = 0; i < targetLanguages.size(); i++) {
            if (code.equalsIgnoreCase(targetLanguages.get(i).getCode())) {
                return i;
            }
        }
        return -1;
    }

    /** Any loaded language can be a target. */
    public final void rebuildTargets() {
        targetLanguages.clear();
        for (LanguageListResult.SourceLanguage language : sourceLanguages) {
            targetLanguages.add(new TargetLanguage(language.getSourceCode(), language.getSourceName()));
        }
        String[] names = new String[targetLanguages.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = targetLanguages.get(i).getName();
        }
        targetAdapter.names = names;
        targetAdapter.notifyDataSetChanged();
    }

    /** Selects a source language; remember stores it for the next start. */
    public final void selectSource(int index, boolean remember) {
        if (index < 0 || index >= sourceLanguages.size()) {
            return;
        }
        selectedSource = sourceLanguages.get(index);
        sourceAdapter.selectedPosition = index;
        if (remember) {
            app.file.PermissionChecker.putValue(this, "fromCode", selectedSource.getSourceCode());
        }
        updateLanguageLabels();
    }

    public final void selectTarget(int index) {
        if (targetLanguages.isEmpty()) {
            rebuildTargets();
        }
        if (index < 0 || index >= targetLanguages.size()) {
            return;
        }
        selectedTarget = targetLanguages.get(index);
        targetAdapter.selectedPosition = index;
        app.file.PermissionChecker.putValue(this, "toCode", selectedTarget.getCode());
        updateLanguageLabels();
    }

    public final void updateLanguageLabels() {
        sourceLanguageText.setText(selectedSource == null ? "" : selectedSource.getSourceName());
        targetLanguageText.setText(selectedTarget == null ? "" : selectedTarget.getName());
        refreshSpeakUi();
    }

    public final void exchangeLanguages() {
        if (isRecording) {
            showToast("请先停止语言翻译");
            return;
        }
        if (selectedSource == null || selectedTarget == null) {
            return;
        }
        int newSource = findSourceIndex(selectedTarget.getCode());
        int newTarget = findTargetIndex(selectedSource.getSourceCode());
        if (newSource >= 0 && newTarget >= 0) {
            selectSource(newSource, true);
            selectTarget(newTarget);
        }
    }

    /** Picks the source (true) or the target (false) language from the loaded list. */
    public final void showSettingDialog(boolean source) {
        String[] names = source ? sourceAdapter.names : targetAdapter.names;
        if (names == null || names.length == 0) {
            showErrorToast("语言列表加载中，请稍后再试");
            return;
        }
        TranslateListener listener = new TranslateListener(this, source ? 3 : 4);
        new AlertDialog.Builder(this).setTitle(source ? "源语言" : "目标语言")
                .setItems(names, (d, which) -> listener.onData(names[which], String.valueOf(which)))
                .show();
    }

    // ================================================================
    //  recognition
    // ================================================================

    /** Connects the speech socket when it is not connected yet. */
    public final void checkRecognitionQuota() {
        if (!AsrClient.getInstance().isConnected()) {
            String user = SessionManager.getCurrentUser() == null ? "" : "" + SessionManager.getCurrentUser().getUserid();
            AsrClient.getInstance().connect(user, socketListener);
        }
    }

    public final void initSpeechEngine() {
        checkRecognitionQuota();
        if (pendingStart && AsrClient.getInstance().isConnected()) {
            pendingStart = false;
            startRecording();
        }
    }

    public final void startRecording() {
        if (isRecording) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 2014);
            return;
        }
        if (!AsrClient.getInstance().isConnected()) {
            showErrorToast("语音翻译服务连接中，请稍后再试");
            checkRecognitionQuota();
            return;
        }
        retryCount = 0;
        String source = selectedSource == null ? "zh" : normalizeLanguageCode(selectedSource.getSourceCode());
        String target = selectedTarget == null ? "en" : normalizeLanguageCode(selectedTarget.getCode());
        AsrClient.getInstance().startRecognition(source, target);
        int size = Math.max(AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 3200);
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            showErrorToast("录音启动失败");
            audioRecord = null;
            return;
        }
        isRecording = true;
        final AudioRecord record = audioRecord;
        captureThread = new Thread(() -> {
            short[] buffer = new short[1600];
            while (isRecording) {
                int read = record.read(buffer, 0, buffer.length);
                if (read > 0 && AsrClient.getInstance().isConnected()) {
                    short[] chunk = new short[read];
                    System.arraycopy(buffer, 0, chunk, 0, read);
                    AsrClient.getInstance().sendAudio(chunk);
                }
            }
        }, "translate-capture");
        captureThread.start();
        isWaving = true;
        waveHandler.sendEmptyMessage(0);
        refreshSpeakUi();
    }

    /** Stops the capture; notify also tells the server to end the recognition. */
    public final void stopRecording(boolean notify) {
        isRecording = false;
        isWaving = false;
        waveHandler.removeMessages(0);
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (RuntimeException ignored) {
            }
            if (captureThread != null) {
                try {
                    captureThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                captureThread = null;
            }
            audioRecord.release();
            audioRecord = null;
        }
        if (notify) {
            AsrClient.getInstance().stopRecognition();
        }
        refreshSpeakUi();
    }

    public final void stopIfRecording() {
        if (isRecording) {
            stopRecording(true);
        }
    }

    /** Clears the live buffers once the socket is ready again. */
    public final void resetState() {
        recognizedBuilder.setLength(0);
        leftoverBuilder.setLength(0);
        partialBuilder.setLength(0);
        historyBuilder.setLength(0);
        fromTextBuilder.setLength(0);
        toTextBuilder.setLength(0);
        if (titleText != null) {
            titleText.setText("");
        }
    }

    public static void appendLine(StringBuilder builder, String line) {
        if (builder.length() > 0) {
            builder.append('\n');
        }
        builder.append(line);
    }

    /** Stores pendingText (one finished translation) and shows it at the top of the list. */
    public final void saveHistory() {
        TranslationRecord record = pendingText;
        if (record == null) {
            return;
        }
        pendingText = null;
        partialBuilder.setLength(0);
        historyBuilder.setLength(0);
        AppDataManager manager = AppDataManager.getInstance();
        if (manager != null && manager.isInitialized()) {
            manager.addTranslate(record);
        }
        if (!records.contains(record)) {
            records.add(0, record);
        }
        refreshList();
        runOnUiThread(new ActionRunnable(5, this));
    }

    /** The delete button clears the live recognition text. */
    public final void clearHistory() {
        if (isRecording) {
            showToast("请先停止语言翻译");
            return;
        }
        resetState();
        refreshSpeakUi();
    }

    public final void refreshList() {
        recordAdapter.notifyDataSetChanged();
        boolean empty = records.isEmpty();
        mContentList.setVisibility(empty ? View.GONE : View.VISIBLE);
        mEmptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public final void refreshSpeakUi() {
        mRecordText.setText(isRecording ? "停止翻译" : "开始翻译");
        mRecordIcon.setSelected(isRecording);
        mRecognitionLayout.setVisibility(isRecording || recognizedBuilder.length() > 0 ? View.VISIBLE : View.GONE);
        boolean ready = selectedSource != null && selectedTarget != null;
        mRecordBtn.setEnabled(ready || isRecording);
    }

    /**
     * The rights are used up: a VIP is offered a top-up, anyone else the VIP dialog; one dialog at
     * a time.
     */
    public final void showLackCoinsDialog(boolean exhausted) {
        if (isLoginShown) {
            return;
        }
        isLoginShown = true;
        if (exhausted && !SessionManager.isVip()) {
            VipPayDialog dialog = VipPayDialog.createInstance(false);
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(new TranslateFragmentCallbacks(this, dialog), false);
            dialog.showSafely(getSupportFragmentManager());
        } else {
            LoginPromptDialog dialog = new LoginPromptDialog();
            dialog.titleText = "提示";
            dialog.messageText = exhausted ? "语音翻译权益已用完，是否前往开通？" : "语音翻译权益即将用完，是否前往开通？";
            dialog.confirmText = "去开通";
            dialog.cancelText = "取消";
            isLvipLoad = true;
            dialog.callback = socketListener;
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(new TranslateFragmentLifecycleCallback(this, dialog), false);
            dialog.show(getSupportFragmentManager(), "lack_coins");
        }
    }
}
