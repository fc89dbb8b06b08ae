/*
 * Runs a live interpretation screen: it records microphone audio, streams it through a shared
 * speech recognition client and shows each recognized and translated sentence in a history list.
 * startRecording checks login, microphone permission, distinct languages and a free-trial quota
 * kept in a preference before it starts the client and the shared recorder, and resetRecording
 * undoes each of those steps. The recorder calls back onData, and onRealtimeMessage handles each
 * service message, filling selectedItem until a final result is stored. A Handler built on this
 * activity is sent message 1 when a session starts and message 2 after results or deletions, and
 * an edit mode lets the user select records to copy or delete.
 */
package com.velbedor.duck.ui.home;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.efs.sdk.base.core.util.Log;
import com.my.mylib.circleprogress.CircleProgress;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.adapter.KeyPair;
import com.velbedor.duck.ui.bean.WebSocketInfo;
import com.velbedor.duck.ui.adapter.MultiTypeListAdapter;
import com.velbedor.duck.ui.adapter.RecordListAdapter;
import com.velbedor.duck.ui.adapter.TypedListAdapter;
import com.velbedor.duck.ui.dialog.ConfirmDialogListener;
import com.velbedor.duck.ui.dialog.LanguagePickerDialog;
import com.velbedor.duck.ui.dialog.VipPayDialog;
import com.velbedor.duck.ui.main.BaseActivity;
import com.velbedor.duck.ui.view.RecordWaveformView;
import com.umeng.analytics.MobclickAgent;

import account.AccountManager;
import app.session.AdConfigStore;
import app.login.DefaultWorkRecordSeeder;
import app.asr.AsrClient;
import app.callback2.BannerHost;
import app.data.AppDataManager;
import app.handler.MessageDispatcher;
import app.lang.Language;
import logging.Logger;
import app.ai.model.AudioRecorderManager;
import app.ai.model.DataCallback;
import app.ai.model.VisitorLoginManager;
import app.model.TranslationRecord;
import app.model.UserData;
import runnable.DataRunnable;
import app.util2.StringUtils;
import app.file.PermissionChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * Implements click, list item click and the recorder's DataCallback, so the one activity instance
 * receives button taps, row taps and audio chunks.
 */
public class SameSpeakActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DataCallback {
    /**
     * Static, so it outlives this instance; onCreate sets it to the logged-in user or an empty
     * UserData, and loadTranslateList reads its user id.
     */
    public static UserData currentUser;
    public MultiTypeListAdapter ttsLanguageAdapter;
    public MultiTypeListAdapter asrLanguageAdapter;
    public LinearLayout sourceLanguageLayout;
    public LinearLayout targetLanguageLayout;
    public TextView sourceLanguageText;
    public TextView targetLanguageText;
    public TextView arrowText;

    /**
     * Cached copy of the trial count stored under the preference key SameSpeakActivity; it is
     * re-read from the preference before each check.
     */
    public int freeTimesUsed = 0;
    /**
     * True only between a successful start in startRecording and resetRecording; onData, onPause,
     * onDestroy and onRecordFailed all test it.
     */
    public Boolean recording = false;
    public int recordSeconds = 0;
    public ListView resultList;
    public RecordListAdapter resultAdapter;
    /**
     * Raw list of TranslationRecord from AppDataManager, shared with resultAdapter; the edit, copy
     * and delete paths cast it element by element.
     */
    public List historyList;
    public TextView statusText;
    public TextView timerText;
    public LinearLayout recordingLayout;
    public LinearLayout emptyView;
    public LinearLayout pauseButton;
    public ImageView pauseIcon;
    public TextView pauseText;
    public TextView deleteCountText;
    public GridView toolGrid;
    public TypedListAdapter toolGridAdapter;
    public RecordWaveformView waveformView;
    public VipPayDialog trialDialog;
    public LanguagePickerDialog dialog;
    public LanguagePickerDialog tipDialog;
    /**
     * The record being built from interim results; null when no sentence is in progress, so the
     * next result starts a new record.
     */
    public TranslationRecord selectedItem;
    /**
     * Defaults that stay in place when the stored language indices are out of range.
     */
    public Language sourceLanguage = Language.Chinese;
    public Language targetLanguage = Language.English;
    /**
     * Two transparent stops, so the progress ring draws no visible gradient.
     */
    public static final int[] gradientColors = {Color.TRANSPARENT, Color.TRANSPARENT};

    /**
     * Message 1 is sent when recording starts and removed on reset; message 2 follows deletions
     * and results, with arg1 set to 1 for results.
     */
    public final Handler timerHandler = new Handler(new MessageDispatcher(10, this));

    /**
     * Maps a Language to the code sent to the service: the abbreviation is lower-cased, then jp
     * becomes ja, kor becomes ko and cht falls back to zh, while anything else passes through. A
     * null language or an empty abbreviation also gives zh. Example: JP is lowered to jp and
     * returns ja, while EN returns en.
     */
    public static String toLanguageCode(Language language) {
        if (language == null || TextUtils.isEmpty(language.getAbbreviation())) {
            return "zh";
        }
        String abbreviation = language.getAbbreviation().toLowerCase();
        if ("jp".equals(abbreviation)) {
            return "ja";
        }
        if ("kor".equals(abbreviation)) {
            return "ko";
        }
        if ("cht".equals(abbreviation)) {
            return "zh";
        }
        return abbreviation;
    }

    @Override
    public void onClick(View v) {


        // Only the cases below react; any other id is just tracked at the end.
        switch (v.getId()) {

            case R.id.record://悬浮点击事件
                startRecording();
                break;

            case R.id.select://详情多选事件
                // The select button toggles edit mode: leaving it clears all selections through
                // exitEditMode, and entering it relabels the button and swaps the normal bottom
                // bar for the delete bar.
                if (resultAdapter.isEditMode()) {
                    resultAdapter.setEditMode(false);
                    exitEditMode();

                } else {
                    //非编辑模式
                    resultAdapter.setEditMode(true);
                    setSave("取消");
                    this.findViewById(R.id.out).setVisibility(View.GONE);
                    this.findViewById(R.id.call_bottom_dele).setVisibility(View.VISIBLE);
                }


                resultAdapter.notifyDataSetChanged();
                break;

            case R.id.delete_button:
                //删除
                for (TranslationRecord translation : (List<TranslationRecord>) historyList) {
                    if (translation.isSelect()) {
                        if (translation.getId() != null) {
                            AppDataManager dataManager = AppDataManager.getInstance();
                            Long id = translation.getId();
                            AbstractDao dao = dataManager.translateDataDao;
                            if (dao == null) {
                                Log.e("\u5a61\u9509\u7aa6", "delTranslate: translateDataDao is null, skip");
                                continue;
                            }
                            dao.deleteByKey(id);
                        }
                    }
                }
                // historyList itself is not changed here; message 2 is sent once after the loop,
                // not once per record.
                timerHandler.sendEmptyMessage(2);
                exitEditMode();
                break;

            case R.id.copy_button:
                //复制
                String allText = "";
                // Each selected record adds its source text, a newline and its translation after
                // the text gathered so far, in list order; with nothing selected the empty string
                // is passed on.
                for (TranslationRecord translation : (List<TranslationRecord>) historyList) {
                    if (translation.isSelect()) {
                        allText = android.support.v4.media.StringHelpers.builderOf(allText)
                                .append(translation.getFromTxt())
                                .append("\n")
                                .append(translation.getToTxt())
                                .toString();
                    }
                }
                // The copy goes through the shared ConfirmDialogListener, then edit mode ends and
                // all selections are cleared.
                ConfirmDialogListener.getInstance(this).checkClipboardPermission(this, allText);
                exitEditMode();
                resultAdapter.notifyDataSetChanged();
                break;

            case R.id.subscription_button:
                // The pay dialog is created lazily and reused; startRecording shows the same
                // instance when the trial runs out.
                if (trialDialog == null) {
                    trialDialog = VipPayDialog.createInstance(true);
                }
                trialDialog.showSafely(getSupportFragmentManager());
                break;
            case R.id.back:
                // The shared recorder is stopped before the screen finishes so capture does not
                // continue after it closes.
                AudioRecorderManager.getInstance().stop();
                finish();
                break;
        }

        // Every click is tracked, including ids that no case handles.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.line_simultaneous);
        hideStatusBar(this.findViewById(R.id.tongbu));

        resultList = (ListView) this.findViewById(R.id.result_list);
        statusText = (TextView) this.findViewById(R.id.status_text);
        arrowText = (TextView) this.findViewById(R.id.arrow);
        recordingLayout = (LinearLayout) this.findViewById(R.id.recording_layout);
        deleteCountText = (TextView) this.findViewById(R.id.delete_button);// 删除(0)
        emptyView = (LinearLayout) this.findViewById(R.id.empty_view);
        sourceLanguageText = (TextView) this.findViewById(R.id.sc_language);// 左边语言
        targetLanguageText = (TextView) this.findViewById(R.id.trans_tex);// 右边语言
        sourceLanguageLayout = (LinearLayout) this.findViewById(R.id.left);// 左语言布局
        targetLanguageLayout = (LinearLayout) this.findViewById(R.id.trans_llu);// 右语言布局
        pauseButton = (LinearLayout) this.findViewById(R.id.record);// 暂停、录制按钮
        pauseIcon = (ImageView) this.findViewById(R.id.status_icron);
        pauseText = (TextView) this.findViewById(R.id.stop);
        timerText = (TextView) this.findViewById(R.id.timer_text);

        this.toolGrid = (GridView) this.findViewById(R.id.function_gridview);// 下面的功能菜单
        waveformView = (RecordWaveformView) this.findViewById(R.id.waveformView);

        // 返回事件
        this.findViewById(R.id.back).setOnClickListener(new SameSpeakClickListener(this, 0));
        // 右边详情界面
        this.findViewById(R.id.select).setOnClickListener(new SameSpeakClickListener(this, 1));
        // 详情删除按钮
        this.findViewById(R.id.delete_button).setOnClickListener(new SameSpeakClickListener(this, 2));
        // 详情界面复制按钮
        this.findViewById(R.id.copy_button).setOnClickListener(new SameSpeakClickListener(this, 3));
        // 会员按钮
        this.findViewById(R.id.subscription_button).setOnClickListener(new SameSpeakClickListener(this, 4));
        setTitle("同声传译");
        // Shown for non-VIP users; refreshFreeTrialText below replaces this label with the trial
        // count.
        if (AccountManager.isVip()) {
            this.findViewById(R.id.subscription_layout).setVisibility(View.GONE);
        } else {
            ((TextView) this.findViewById(R.id.subscription_text)).setText("会员专享功能");
            this.findViewById(R.id.subscription_layout).setVisibility(View.VISIBLE);
        }

        refreshFreeTrialText();
        // 右边详情按钮
        this.findViewById(R.id.select).setVisibility(View.VISIBLE);
        setSave("•••");
        // History is loaded once here, and the same list object is handed to the adapter, so
        // changes to it show after notifyDataSetChanged.
        historyList = AppDataManager.getInstance().getTranslateList();
        this.resultAdapter = new RecordListAdapter(this, 0);
        this.resultAdapter.setDataList(historyList);
        RecordListAdapter adapter = resultAdapter;
        adapter.selectedMap = new androidx.core.view.inputmethod.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(6, this);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(this);
        // 底部功能图标
        this.toolGridAdapter = new TypedListAdapter(this, 1);
        List<KeyPair> data = new ArrayList<>();
        data.add(new KeyPair(R.mipmap.icon_remark, "添加标记"));
        data.add(new KeyPair(R.mipmap.icon_key_record, "重点记录"));
        data.add(new KeyPair(R.mipmap.icon_image, "上传图片"));
        data.add(new KeyPair(R.mipmap.icon_upload, "上传附件"));
        this.toolGridAdapter.setItems((List) data);
        this.toolGrid.setAdapter(this.toolGridAdapter);
        // An empty history shows the placeholder view instead of the list.
        if (this.historyList.size() > 0) {
            this.resultList.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        } else {
            this.resultList.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        }

        View pv = this.findViewById(R.id.progress);
        if (pv != null && pv instanceof CircleProgress) {
            CircleProgress progress = (CircleProgress) pv;
            progress.setGradientColors(gradientColors);// 设置缺省的颜色，是个渐变色
            progress.setValue(0.0f);// 初始值是0
        }

        // 左语言点击
        sourceLanguageLayout.setOnClickListener(new AudioListAdapter2(this, 0));
        // 右语言点击
        targetLanguageLayout.setOnClickListener(new AudioListAdapter2(this, 1));
        // 暂停点击事件
        this.pauseButton.setOnClickListener(new SameSpeakClickListener(this, 5));
        if (waveformView != null) {
            waveformView.clearSamples();
            waveformView.setActive(false);
            waveformView.setVisibility(View.VISIBLE);
        }
        // Source choices come from the recognition languages and target choices from the speech
        // output languages, so the two lists may differ in length and order.
        Language[] asrLanguages = Language.getAsrAvailableLanguages();// 语音识别
        String[] asrItems = new String[asrLanguages.length];
        for (int i = 0; i < asrLanguages.length; i++) {
            asrItems[i] = asrLanguages[i].getLanguage();
        }
        this.asrLanguageAdapter = new MultiTypeListAdapter(this, 2);
        // The adapter's data array is read and put back unchanged after names is set, so only
        // names takes the new language labels.
        String[] oldData = (String[]) this.asrLanguageAdapter.data;// oldData 才是之前的数据
        this.asrLanguageAdapter.names = asrItems;// 换成现在的数据
        this.asrLanguageAdapter.data = oldData;
        this.asrLanguageAdapter.notifyDataSetChanged();// 源语言
        Language[] ttsLanguages = Language.getTtsAvailableLanguages(); // 目标语言
        String[] ttsItems = new String[ttsLanguages.length];
        for (int i = 0; i < ttsLanguages.length; i++) {
            ttsItems[i] = ttsLanguages[i].getLanguage();
        }
        this.ttsLanguageAdapter = new MultiTypeListAdapter(this, 2);
        oldData = (String[]) this.ttsLanguageAdapter.data;
        this.ttsLanguageAdapter.names = ttsItems;
        this.ttsLanguageAdapter.data = oldData;
        this.ttsLanguageAdapter.notifyDataSetChanged();
        // Saved indices default to 0 and 1; an out-of-range index leaves the default language and
        // its label in place, but the raw index is still passed to setSelectedPosition.
        int fromIndex = (Integer) PermissionChecker.readPreference(this, "fromIndex", 0);
        int toIndex = (Integer) PermissionChecker.readPreference(this, "toIndex", 1);
        if (fromIndex >= 0 && fromIndex < asrLanguages.length) {
            this.sourceLanguageText.setText(asrLanguages[fromIndex].getLanguage());
            this.sourceLanguage = asrLanguages[fromIndex];
        }
        if (toIndex >= 0 && toIndex < ttsLanguages.length) {
            this.targetLanguageText.setText(ttsLanguages[toIndex].getLanguage());
            this.targetLanguage = ttsLanguages[toIndex];
        }
        this.asrLanguageAdapter.setSelectedPosition(fromIndex);
        this.ttsLanguageAdapter.setSelectedPosition(toIndex);
        updatePauseButton();
        if (this.arrowText != null) {
            this.arrowText.setText(">");
        }
        // Same preference key that getUsedFreeTimes reads and startRecording writes.
        freeTimesUsed = (Integer) PermissionChecker.readPreference(this, "SameSpeakActivity", 0);
        MobclickAgent.onEvent(this, "page_visit", "同声传译");
        currentUser = AccountManager.getCurrentUser();
        // An empty UserData keeps loadTranslateList from calling getUserid on null when nobody is
        // logged in.
        if (currentUser == null) {
            currentUser = new UserData();
        }
        // The recorder is a shared singleton: its flags are cleared and its callback pointed at
        // this instance so onData reaches the current screen.
        AudioRecorderManager recorderManager = AudioRecorderManager.getInstance();
        recorderManager.started = false;
        recorderManager.destroyed = false;
        AudioRecorderManager.getInstance().dataCallback = this;
        loadTranslateList();

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A running session is stopped with the server notified first, then the client
        // disconnects.
        if (this.recording) {
            this.resetRecording(true);
        }
        AsrClient.getInstance().disconnect();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows toggle selection only in edit mode, but the selected count is recomputed on every
        // tap.
        if (resultAdapter.isEditMode()) {
            //设置为选中
            ((TranslationRecord) historyList.get(position)).setSelect(!((TranslationRecord) historyList.get(position)).isSelect());
            resultAdapter.notifyDataSetChanged();

        }

        int count = 0;
        for (TranslationRecord translation : (List<TranslationRecord>) historyList) {
            if (translation.isSelect()) {
                count++;
            }
        }
        // Example: with two of five records selected the delete button reads 删除（2）.
        deleteCountText.setText("删除（" + count + "）");

        GravityEngineAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the screen ends a running session instead of pausing it; the user must start a
        // new one on return.
        if (this.recording) {
            this.resetRecording(true);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2014 is handled; any result other than 0, which is
        // PackageManager.PERMISSION_GRANTED, counts as denied. An empty result array leaves
        // granted true, so no toast shows.
        if (requestCode == 2014) {
            boolean granted = true;
            int length = grantResults.length;
            for (int i = 0; i < length; i++) {
                if (grantResults[i] != 0) {
                    granted = false;
                    break;
                }
            }
            if (!granted) {
                Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-reads VIP state and the stored count each time the screen comes back to the
        // foreground.
        refreshFreeTrialText();
    }

    public final void logLanguages() {
        if (this.sourceLanguage != null) {
            this.sourceLanguage.getLanguage();
        }
        if (this.targetLanguage != null) {
            this.targetLanguage.getLanguage();
        }
    }

    public final void startRecording() {
        // A tap while recording stops the session and notifies the server; the start checks below
        // run only when idle.
        if (this.recording) {// 判断上次全部结束
            if (this.recording) {
                this.resetRecording(true);
                return;
            }
            return;
        }
        if (this.recording) {
            if (this.recording) {
                this.resetRecording(true);
            }
            return;
        }
        // If visitor binding takes over, nothing else happens on this tap.
        if (VisitorLoginManager.getInstance().bindVisitorIfNeeded(this)) {
            return;
        }
        // Checks run in order: login, microphone permission, distinct languages, then the trial
        // quota; the first failing one shows its prompt and recording does not start.
        if (!AccountManager.getCurrentUser().isValid()) {
            DefaultWorkRecordSeeder.showTipDialog(this, "您尚未登录，请先登录!", "取消", "登录", new BannerHost(23, this));
        } else if (!PermissionChecker.hasPermission(this, "android.permission.RECORD_AUDIO")) {
            ArrayList<String> messages = cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2.玃軁快珙啧鑜牆畢("录音权限用于记录声音,生成您的作品!");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("android.permission.RECORD_AUDIO");
            VipQuotaUtils.startPermissionFlow(this, messages, permissions);
        } else if (this.targetLanguage == this.sourceLanguage) {
            showErrorToast("请重新选择需要翻译的语言！");
        } else {
            // vip ends true only for a logged-in user not taken over by visitor binding who is a
            // VIP or still has trial uses left.
            boolean vip = true;
            if (!VisitorLoginManager.getInstance().bindVisitorIfNeeded(this)) {
                if (AccountManager.getCurrentUser().isValid()) {
                    if (!AccountManager.isVip()) {
                        this.freeTimesUsed = getUsedFreeTimes();
                        int freeTryTimes = 3;
                        // The trial limit defaults to 3 and can be overridden by the FreeTryTimes
                        // config string; a non-numeric string makes Integer.parseInt throw
                        // NumberFormatException.
                        HashMap params = AdConfigStore.getConfig().configMap;
                        if (params != null) {
                            String times = (String) params.get("FreeTryTimes");
                            if (!StringUtils.isEmpty(times)) {
                                freeTryTimes = Integer.parseInt(times);
                            }
                        }
                        // Example: with a limit of 3 and 3 uses stored, 3 >= 3 so the pay dialog
                        // shows; with 2 stored the session goes ahead.
                        if (this.freeTimesUsed >= freeTryTimes) {
                            if (this.trialDialog == null) {
                                this.trialDialog = VipPayDialog.createInstance(true);
                            }
                            this.trialDialog.showSafely(getSupportFragmentManager());
                            vip = false;
                        }
                    }
                } else {
                    DefaultWorkRecordSeeder.showTipDialog(this, "您尚未登录，请先登录!", "取消", "登录", new SameSpeakListener(this));
                    vip = false;
                }
            } else {
                vip = false;
            }
            if (vip) {
                // A disconnected client gets a reconnect attempt and a toast; no trial use is
                // counted and the user must tap again.
                if (!AsrClient.getInstance().isConnected()) {
                    showErrorToast("同传服务连接中，请稍后再试");
                    loadTranslateList();// 重新连接
                } else {
                    if (!AccountManager.isVip()) {
                        // A trial use is counted as soon as the session is about to start.
                        // Example: 2 stored becomes 3, and with a limit of 3 the label then shows
                        // 0 remaining.
                        int usedTimes = getUsedFreeTimes() + 1;
                        this.freeTimesUsed = usedTimes;
                        PermissionChecker.writePreference(this, "SameSpeakActivity", usedTimes);
                        refreshFreeTrialText();
                    }
                    // Recognition is requested with the mapped codes before the recorder starts,
                    // so audio is only captured after the request is sent.
                    AsrClient.getInstance().startRecognition(toLanguageCode(this.sourceLanguage), toLanguageCode(this.targetLanguage));
                    AudioRecorderManager.getInstance().start();
                    showPauseState(true);
                    // The select button is disabled during a session so edit mode cannot be
                    // entered while results arrive.
                    findViewById(R.id.select).setClickable(false);
                    View pv = this.findViewById(R.id.progress);
                    if (pv != null && pv instanceof CircleProgress) {
                        CircleProgress progress = (CircleProgress) pv;
                        progress.animateValue(progress.gradientColors, 0.0f, 1000L);
                    }
                    this.statusText.setText("");
                    this.logLanguages();
                    // The counter is reset and shown as 00:00:00 before message 1 is sent.
                    this.recordSeconds = 0;
                    this.updateTimer(0);
                    if (pv != null) {
                        pv.setVisibility(View.VISIBLE);
                    }
                    this.timerHandler.sendEmptyMessage(1);
                    this.recordingLayout.setVisibility(View.VISIBLE);
                    if (this.waveformView != null) {
                        this.waveformView.clearSamples();
                        this.waveformView.setActive(true);
                        this.waveformView.setVisibility(View.VISIBLE);
                    }
                    // Set last, so onData drops chunks until every step above has run.
                    this.recording = true;
                }
            }
        }
    }

    // 停止录音并复位界面
    public final void resetRecording(boolean notifyServer) {
        // Logs at level 5 whether the server is told; notifyServer is false when the connection
        // has already failed, as in onRecordFailed.
        String infoone = "##############";
        StringBuilder strings = new StringBuilder();
        strings.append("resetRecordingState  stopClient==true  notifyServer==");
        strings.append(notifyServer);
        Logger.log(5, infoone, strings.toString());
        // The recorder stops first so no further chunks arrive while the UI is reset; onData also
        // drops them once recording is false.
        AudioRecorderManager.getInstance().stop();

        if (notifyServer) {
            AsrClient.getInstance().stopRecognition();
        }
        View circleProgress = this.findViewById(R.id.progress);
        if (circleProgress != null) {
            circleProgress.setVisibility(View.GONE);
        }
        this.recordingLayout.setVisibility(View.GONE);
        if (this.waveformView != null) {
            this.waveformView.clearSamples();
            this.waveformView.setActive(false);
            this.waveformView.setVisibility(View.VISIBLE);
        }
        // Pending message 1 is removed so nothing queued for the session is handled after it ends.
        this.timerHandler.removeMessages(1);
        if (circleProgress != null && circleProgress instanceof CircleProgress) {
            CircleProgress progress = (CircleProgress) circleProgress;
            progress.animateValue(progress.gradientColors, 0.0f, 1000L);
        }
        this.showPauseState(false);
        this.findViewById(R.id.select).setClickable(true);
        this.recordSeconds = 0;
        this.updateTimer(0);
        this.recording = false;
        // Any interim record is dropped without being stored.
        if (this.selectedItem != null) {
            this.selectedItem = null;
        }
    }

    /**
     * Splits a second count into hours, minutes and seconds, each padded to two digits. Example:
     * 3725 gives 3725/3600 = 1 hour, 125/60 = 2 minutes and 5 seconds, shown as 01:02:05. Hours
     * are not capped, so 360000 shows as 100:00:00.
     */
    public final void updateTimer(int seconds) {
        if (this.timerText == null) {  //时分秒
            return;
        }
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        seconds %= 60;
        String msg = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        this.timerText.setText(msg);
    }

    /**
     * Same as updatePauseButton but driven by the argument, so callers set the look before the
     * recording flag changes; does nothing until all three views exist.
     */
    public final void showPauseState(boolean isPause) {
        if (this.pauseButton != null && this.pauseText != null && this.pauseIcon != null) {
            this.pauseText.setText(isPause ? "暂停" : "");
            this.pauseIcon.setImageResource(getRecordIconRes(isPause));
            this.pauseButton.setBackgroundResource(R.drawable.bk_pause_play);
        }
    }

    /**
     * Redraws the button from the current recording flag; onCreate calls it once after the views
     * are bound.
     */
    public final void updatePauseButton() {
        if (this.pauseButton != null && this.pauseText != null && this.pauseIcon != null) {
            this.pauseText.setText(this.recording ? "暂停" : "");
            this.pauseIcon.setImageResource(getRecordIconRes(this.recording));
            this.pauseButton.setBackgroundResource(R.drawable.bk_pause_play);
        }
    }

    /**
     * While recording the stop icon shows; otherwise the play icon shows when there is history or
     * an interim record, and the continue icon on an empty screen.
     */
    public final int getRecordIconRes(boolean isPause) {
        if (isPause) {
            return R.mipmap.stop;
        }
        boolean isPlay = (this.historyList != null && !this.historyList.isEmpty()) || this.selectedItem != null;
        return isPlay ? R.mipmap.ic_recording_play : R.mipmap.ic_recording_continue;
    }

    public final int getUsedFreeTimes() {
        // Stored count of trial uses; 0 when the preference was never written.
        return (Integer) PermissionChecker.readPreference(this, "SameSpeakActivity", 0);
    }

    /**
     * Hides the quota label for VIP users and otherwise shows the limit and the remaining uses,
     * clamped at zero. Example: a limit of 3 with 5 stored gives max(-2, 0) = 0 remaining. Returns
     * early if the layout lacks either view.
     */
    public final void refreshFreeTrialText() {
        View button = this.findViewById(R.id.subscription_layout);
        TextView textView = (TextView) this.findViewById(R.id.subscription_text);
        if (button == null || textView == null) {
            return;
        }
        if (AccountManager.isVip()) {
            button.setVisibility(View.GONE);
            return;
        }
        this.freeTimesUsed = getUsedFreeTimes();
        int freeTryTimes = 3;
        HashMap params = AdConfigStore.getConfig().configMap;
        if (params != null) {
            String times = (String) params.get("FreeTryTimes");
            if (!StringUtils.isEmpty(times)) {
                freeTryTimes = Integer.parseInt(times);
            }
        }
        int remain = Math.max(freeTryTimes - this.freeTimesUsed, 0);
        String mid = "次，剩余";
        String start = org.apache.poi.hssf.usermodel.AppHelpers.concat("非会员可试用", freeTryTimes, mid, remain, "次");
        textView.setText(start);
        button.setVisibility(View.VISIBLE);
    }

    // 连接同传服务
    public final void loadTranslateList() {
        // Connects the shared client with the current user's id; called from onCreate and again
        // from startRecording when the client is not connected.
        AsrClient.getInstance().connect("" + currentUser.getUserid(), new SameSpeakListener(this));
    }

    // 录音数据回调
    @Override
    public final void onData(final int length, final short[] buffer) {
        // Called by the shared recorder; chunks go to the UI thread only while a session runs, the
        // buffer is non-empty and the client is connected, otherwise they are dropped.
        if (this.recording && buffer != null && length > 0 && AsrClient.getInstance().isConnected()) {
            runOnUiThread(new DataRunnable(this, length, buffer));
        }
    }

    // 暂停、录制按钮: a tap starts a session, or stops the running one.
    public final void onActionClick() {
        startRecording();
    }

    // 同传服务断开或消息无法解析: the running session ends without telling the server.
    public final void onRecordFailed() {
        // Only a running session is reset, with notifyServer false since the connection is gone;
        // an idle screen shows no toast.
        if (this.recording) {
            this.resetRecording(false);
            showErrorToast("同传服务连接失败，请稍后再试");
        }
    }

    /**
     * One message of the interpretation service. Interim results show as selectedItem at the top
     * of the list; a final result with both texts is stored and the list scrolls to it. Quota and
     * error messages end the session.
     */
    public final void onRealtimeMessage(WebSocketInfo response) {
        if (response == null) {
            return;
        }
        // Types other than result and error, without either listed code, are ignored.
        String type = response.type;
        if ("result".equals(type)) {
            // A result may nest its fields in data or carry them at top level; the source text
            // prefers sourceText and falls back to text, and an empty source ends handling.
            WebSocketInfo data = response.data != null ? response.data : response;
            String fromTxt = !TextUtils.isEmpty(data.sourceText) ? data.sourceText : data.text;
            String toTxt = data.translatedText;
            if (TextUtils.isEmpty(fromTxt)) {
                return;
            }
            // A new record is stamped with both languages and the local time as yyyy-MM-dd
            // HH:mm:ss; later interim results only overwrite its texts.
            if (this.selectedItem == null) {
                this.selectedItem = new TranslationRecord();
                this.selectedItem.setFromLgAbbr(this.sourceLanguage.getAbbreviation());
                this.selectedItem.setFromLgName(this.sourceLanguage.getLanguage());
                this.selectedItem.setToLgAbbr(this.targetLanguage.getAbbreviation());
                this.selectedItem.setToLgName(this.targetLanguage.getLanguage());
                this.selectedItem.setCreatTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            }
            this.selectedItem.setFromTxt(fromTxt);
            this.selectedItem.setToTxt(toTxt == null ? "" : toTxt);
            // Only a final result with a translation is saved; a final result with an empty
            // translation stays as the interim record and the next result overwrites it.
            if (Boolean.TRUE.equals(data.isFinal) && !TextUtils.isEmpty(toTxt)) {
                AppDataManager.getInstance().addTranslate(this.selectedItem);
                this.selectedItem = null;
            }
            // Message 2 with arg1 set to 1 is sent for every result, interim or final.
            this.timerHandler.sendMessage(this.timerHandler.obtainMessage(2, 1, 0));
            return;
        }
        // An error type or either listed code ends a running session with the server notified; the
        // toast uses message, then msg, then a default text.
        if ("error".equals(type) || "200203".equals(response.code) || "200204".equals(response.code)) {
            String message = !TextUtils.isEmpty(response.message) ? response.message : response.msg;
            if (this.recording) {
                this.resetRecording(true);
            }
            showErrorToast(TextUtils.isEmpty(message) ? "同传服务异常，请稍后再试" : message);
        }
    }

    /**
     * Returns the screen to browse mode: every record's selection flag is cleared, so a later edit
     * session starts with none selected, and the normal bottom bar comes back.
     */
    public final void exitEditMode() {
        setSave("•••");
        deleteCountText.setText("删除（0）");
        resultAdapter.setEditMode(false);
        for (TranslationRecord translation : (List<TranslationRecord>) historyList) {
            translation.setSelect(false);
        }
        this.findViewById(R.id.out).setVisibility(View.VISIBLE);
        this.findViewById(R.id.call_bottom_dele).setVisibility(View.GONE);
    }
}
