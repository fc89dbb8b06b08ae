/*
 * Shows one recording's detail page: a player bar with play/pause, 5-second seek and a speed menu,
 * plus a five-page ViewPager holding the transcript list, three AI-result tabs and a template tab.
 * onCreate reads the record from the intent, builds the tabs, registers one AI listener under
 * three keys derived from the record, and starts a background segment load tagged with the
 * generation counter; onDestroy undoes each of these. Segment rows live in pendingSegments.
 * refreshSegmentList filters them into the immutable segments list that the adapter shows, and
 * refreshViews works out the empty, guide or progress state from segments, loadState, the current
 * AsrTask and the requesting flag. Transcription goes through a shared file ASR manager keyed by
 * taskKey. startAiTask submits or re-observes a task, resumeTaskCheck interprets its state, and
 * showResult writes the text file, stores the record and broadcasts a list refresh.
 */
package com.velbedor.duck.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import com.velbedor.duck.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.login.DefaultWorkRecordSeeder;
import app.asr.sync.AsrTask;
import app.asr.sync.FileAsrSyncManager;
import app.asr.sync.TaskStatus;
import app.player2.AudioPlayer;
import com.velbedor.duck.baseutils.service.RttAudioPlaybackService;
import com.velbedor.duck.baseutils.utils.AiResultCache;
import com.velbedor.duck.baseutils.utils.AudioRecordState;
import com.velbedor.duck.baseutils.utils.DownloadItem;
import com.velbedor.duck.baseutils.utils.RecordDao;
import com.velbedor.duck.ui.dialog.TagEntry;
import com.velbedor.duck.ui.dialog.TagNoteDialog;
import com.velbedor.duck.ui.home.creater.RttAiGenerationManager;
import com.velbedor.duck.ui.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import app.data.AppDataManager;
import app.plugin.source.FileNameUtil;
import app.callback2.BannerHost;
import logging.Logger;
import app.model.RecordInfo;
import app.player.PlaybackListener;
import app.player.PlaybackManager;
import app.upload.AudioWorker;
import app.session.StoragePaths;
import util.AppUtils;
import app.file.ConvertUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 实时转写详情页。
 */
public class RttSegmentDetailsActivity extends BaseActivity implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        PlaybackListener,
        RttMarkerListener, ItemCallback {

    /**
     * Set to 0 in the static block; onCreate falls back to it for any intent tab outside 1..4.
     */
    public static final int DEFAULT_TAB;

    /**
     * Paired with lastTabEvent so selectTab sends an analytics event only when the tab differs
     * from the one last reported.
     */
    public boolean tabEventSent;
    public View tab4Line;
    public View tab1Line;
    /**
     * Not audio state: true while progressTicker is queued on mainHandler. startAiTask and
     * resumeTaskCheck post the ticker only when this is false, so it is never queued twice, and
     * stopProgressTicker clears it.
     */
    public boolean playing;
    /**
     * Replaced in onResume with a fresh read from RecordDao while the template tab (4) is
     * selected.
     */
    public AudioRecordState recordState;
    public TemplateSelectFragment templateFragment;
    /**
     * Number of rows filterSegments keeps with no speaker filter. refreshViews uses it to tell
     * "nothing recognised" apart from "the filter hid everything" and to gate the guide.
     */
    public int visibleCount;
    public FrameLayout playerContainer;
    /**
     * Mirrors the play button as last set by setPlaying; onViewClicked reads it to decide between
     * pausing and starting.
     */
    public boolean clickedPlay;
    public LinearLayout recordDialogLayout;
    public ImageView tab4Icon;
    public TextView durationText;
    public ImageView tab0Icon;
    public ImageView tab2Icon;
    /**
     * Read from the "record" extra; onCreate finishes the activity when it is null, before any
     * listener is registered.
     */
    public RecordInfo recordInfo;
    public View tab2Line;
    public ImageView playPauseIcon;
    public TextView recType;
    public TextView speedText;
    public ViewPager viewPager;
    public RecyclerView segmentList;
    /**
     * Built by buildTaskKey on the first startAiTask and empty before that; currentTask returns
     * null while it is empty, and onResume only re-observes once it is set.
     */
    public String taskKey;
    /**
     * When true and auto-start is off, startTranscribeIfNeeded waits for the user's tap on the
     * start button instead of submitting.
     */
    public boolean showTranscribeGuide;
    public View tab0Line;
    public TextView tab3Text;
    public ImageView tab1Icon;
    public ImageView stopIcon;
    /**
     * From the "manual_transcribe" extra; when true, startTranscribeIfNeeded hides the guide
     * before deciding whether to submit.
     */
    public boolean manualTranscribe;
    public ImageView tab3Icon;
    public TextView timeText;
    public TextView emptyText;
    /**
     * True from startAiTask (or markGuideShown) until showResult; refreshViews treats it as
     * PROCESSING even before a task object exists.
     */
    public boolean requesting;
    /**
     * Guards showProgressDialog so the progress dialog is shown and dismissed at most once per
     * state change; dismissDialog clears it.
     */
    public boolean dialogShowing;
    public TextView tab0Text;
    public Dialog dialog;
    public View tab3Line;
    public RttSegmentDetailsAdapter segmentAdapter;
    public SeekBar seekBar;
    public TextView tab4Text;
    public TextView tab1Text;
    public TextView tab2Text;
    public LinearLayout tabLayout;
    /**
     * Incremented before the segment load and again in onDestroy, so a load started earlier
     * carries a value that no longer equals this field.
     */
    public long generation;
    /**
     * Last time passed to markUpdated.
     */
    public long lastEditTime;
    /**
     * From the "auto_start_ai" extra. It also lets startTranscribeIfNeeded submit while the guide
     * is still showing.
     */
    public boolean autoStartAi;
    /**
     * Created lazily in startAiTask; onResume and onDestroy skip it while null.
     */
    public FileAsrSyncManager asrManager;
    /**
     * Reset to 0 each time progressTicker is posted.
     */
    public int blinkCounter;
    public HomeListFragment transcribeFragment;
    public PlaybackManager playbackManager;
    public RttAiGenerationManager generationManager;
    /**
     * Both executors are single-threaded, so loads run one at a time and saves run in submission
     * order; onDestroy shuts both down.
     */
    public final ExecutorService segmentExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService dataExecutor = Executors.newSingleThreadExecutor();
    /**
     * Starts as LOADING. While no rows are visible, refreshViews shows the loading message until
     * the load result changes this.
     */
    public LoadState loadState = LoadState.LOADING;
    /**
     * Immutable snapshot from the last refreshSegmentList, the list submitted to the adapter; its
     * size decides whether the content or an empty state is shown.
     */
    public List segments = Collections.emptyList();
    /**
     * Lookup table rebuilt from pendingSegments on every refreshSegmentList; filterSegments reads
     * titles from it.
     */
    public AudioWorker worker = new AudioWorker(0);
    /**
     * Maps a path, or the decimal absolute hash of a path, to a cached image file; cleanImageCache
     * fills it from the cache folder and resolveImagePath reads it.
     */
    public final HashMap imageCache = new HashMap<>();

    /**
     * 当前页面上的转写段落。
     */
    public final ArrayList pendingSegments = new ArrayList<>();

    /**
     * Playback position in milliseconds. 0 makes the play button start the source from the
     * beginning instead of preparing at an offset.
     */
    public int currentPosition = 0;
    public final TaskListenerAdapter taskListener = new TaskListenerAdapter(0, this);
    /**
     * When true, filterSegments joins consecutive plain rows by the same speaker into one list
     * item.
     */
    public boolean mergeAdjacent = false;
    // Whether the list rows show each segment's speaker and its time.
    public boolean showTextRows = true;
    public boolean showFilePath = true;
    public boolean segmentsParsed = false;
    public boolean unusedFlag = true;
    /**
     * Passed to filterSegments as the speaker to keep, so a non-empty value keeps only rows whose
     * speakerOf result equals it exactly; refreshViews treats non-empty as "filtering".
     */
    public String searchKeyword = "";
    /**
     * 0 is the transcript page, 1 to 3 the AI tabs, 4 the template tab; the same numbers index the
     * ViewPager pages.
     */
    public int selectedTab = 0;
    /**
     * guideText, subtitle and header come from the stored record state's sessionId, label and text
     * fields, and are handed back unchanged to SegmentSaveRunnable on every save.
     */
    public String guideText = "";
    public String subtitle = "";
    public String header = "";
    /**
     * One instance registered under three AI keys (types 1, 2 and 3) in onCreate and removed under
     * the same three keys in onDestroy.
     */
    public final AiGenerationListener aiListener = new AiGenerationListener(1, this);
    // The key aiListener is registered under; a new record gets its id only after this is set.
    public String aiRecordKey;
    /**
     * From the "source_audio_path" extra; resolveAudioPath prefers it when the file exists.
     */
    public String sourceAudioPath = "";
    /**
     * The intent's tab after clamping to 0..4.
     */
    public int defaultTab = DEFAULT_TAB;
    /**
     * Main-looper handler that runs progressTicker.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runnable posted 1500 ms after a submit or resume while a task is running; stopProgressTicker
     * removes it from mainHandler.
     */
    public final cn.belnoro.engine.u5a61u9509u7aa6 progressTicker = new cn.belnoro.engine.u5a61u9509u7aa6(15, this);
    /**
     * Indexes 1 to 3 hold the AI-tab fragments; index 0 stays null because the transcript page is
     * held in transcribeFragment.
     */
    public final ActionListener[] tabFragments = new ActionListener[4];
    /**
     * -1 means no tab event has been reported yet.
     */
    public int lastTabEvent = -1;
    /**
     * Set by resumeTaskCheck for failures the error-code check accepts; afterwards
     * startTranscribeIfNeeded and startAiTask return at once, and nothing in this class clears it.
     */
    public boolean transcribeFailed = false;
    public boolean transcribeCanceled = false;
    public AiResultCache aiResultCache;

    static {
        DEFAULT_TAB = 0;
    }

    /**
     * A null task, or an empty taskKey, never matches; otherwise the task key must equal taskKey
     * exactly.
     */
    public static boolean isCurrentTask(RttSegmentDetailsActivity rttSegmentDetailsActivity, AsrTask asrTask) {
        if (asrTask != null) {
            return !TextUtils.isEmpty(rttSegmentDetailsActivity.taskKey) && TextUtils.equals(rttSegmentDetailsActivity.taskKey, asrTask.key);
        }
        return false;
    }

    /**
     * Name shown for a row: a null row gets the generic "speaker" label, then speakerName, then
     * extra, else an empty string, which the edit dialog treats as having no speaker.
     */
    public static String speakerOf(SegmentItem e) {
        if (e == null) return "说话人";
        if (!TextUtils.isEmpty(e.speakerName)) return e.speakerName;
        if (!TextUtils.isEmpty(e.extra)) return e.extra;
        return "";
    }

    /**
     * Accepts "h:m:s", "m:s" or plain seconds. For example "01:02:03" gives (3600 + 120 + 3) *
     * 1000 = 3723000, "02:05" gives 125000 and "42" gives 42000. Empty input, or anything that
     * fails to parse (such as "1:2:3:4", which falls to parsing the whole string), gives 0.
     */
    public static long parseTimeMillis(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0L;
        }
        String[] split = str.split(":");
        try {
            if (split.length == 3) {
                return ((Long.parseLong(split[0]) * 3600) + (Long.parseLong(split[1]) * 60) + Long.parseLong(split[2])) * 1000L;
            }
            if (split.length != 2) {
                return Long.parseLong(str) * 1000;
            }
            return ((Long.parseLong(split[0]) * 60) + Long.parseLong(split[1])) * 1000L;
        } catch (NumberFormatException unused) {
            return 0L;
        }
    }

    /**
     * Only acts when no request is running: it sets requesting so refreshViews shows PROCESSING,
     * and hides the guide.
     */
    public static void markGuideShown(RttSegmentDetailsActivity rttSegmentDetailsActivity) {
        if (!rttSegmentDetailsActivity.requesting) {
            rttSegmentDetailsActivity.requesting = true;
            rttSegmentDetailsActivity.showTranscribeGuide = false;
            rttSegmentDetailsActivity.refreshViews();
        }
    }

    /**
     * Sends empty segment lists, so parseSegmentsFromIntent builds rows only from the stored
     * record state or, failing that, from the record text.
     */
    public static void notifyUpload(FragmentActivity fragmentActivity, RecordInfo recordInfo) {
        Intent intent = new Intent(fragmentActivity, RttSegmentDetailsActivity.class);
        intent.putExtra("record", recordInfo);
        intent.putStringArrayListExtra("segment_times", new ArrayList<>());
        intent.putStringArrayListExtra("segment_contents", new ArrayList<>());
        intent.putStringArrayListExtra("segment_speakers", new ArrayList<>());
        fragmentActivity.startActivity(intent);
    }

    /**
     * Opens the page on tab i; z asks that tab's AI fragment to start generating (see onCreate).
     */
    public static void launchWithTab(Activity activity, RecordInfo recordInfo, int i, boolean z) {
        Intent intent = new Intent(activity, RttSegmentDetailsActivity.class);
        intent.putExtra("record", recordInfo);
        intent.putExtra("default_tab", i);
        intent.putExtra("auto_start_ai", z);
        activity.startActivity(intent);
    }

    /**
     * Marks the record as edited at the given time: the transcript is saved again and the record
     * list is told to refresh.
     */
    public final void markUpdated(long time) {
        lastEditTime = time;
        // saveTranscript rewrites the text file only when the name is missing, the file is gone or
        // the text changed.
        saveTranscript();
        notifyRecordRefresh();
    }

    /**
     * Posts the "refresh" event with the "refresh_list" tag on the shared RxBus; called after each
     * change that the record list displays.
     */
    public static void notifyRecordRefresh() {
        cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2.揫埨楸氐澷钍("refresh_list",
                com.hwangjr.rxbus.RxBus.get(), "refresh");
    }

    /**
     * The file must exist before a content URI is built. The authority is the package name plus
     * ".fileprovider", so it has to match the provider declared for the app.
     */
    public static void openDocument(RttSegmentDetailsActivity rttSegmentDetailsActivity, String path) {
        File file = new File(path);
        if (!file.exists()) {
            ConvertUtils.showToast(rttSegmentDetailsActivity, "文件不存在");
            return;
        }
        Uri uriForFile = FileProvider.getUriForFile(rttSegmentDetailsActivity, rttSegmentDetailsActivity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent("android.intent.action.VIEW");
        String type = "*/*";
        if (!TextUtils.isEmpty(path)) {
            String ext = path.substring(path.lastIndexOf(".") + 1).toLowerCase();

            switch (ext) {
                case "pdf":
                    type = "application/pdf";
                    break;
                case "doc":
                    type = "application/msword";
                    break;
                case "docx":
                    type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                    break;
            }
        }
        intent.setDataAndType(uriForFile, type);
        // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the viewer app read the
        // content URI.
        intent.addFlags(1);
        try {
            rttSegmentDetailsActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ConvertUtils.showToast(rttSegmentDetailsActivity, "未找到可打开该文件的应用");
        }
    }

    /**
     * The same record always yields the same key, so reopening the page finds its running task. Id
     * 42 gives "record_42"; with no id the key uses the path's hash, or "audio:unknown" when the
     * path is empty.
     */
    public static String buildTaskKey(RecordInfo info, String path) {
        if (info != null && info.getId() != null) return "record_" + info.getId();
        return "audio:" + (TextUtils.isEmpty(path) ? "unknown" : String.valueOf(path.hashCode()));
    }

    /**
     * Unlike launchWithTab, this sets show_transcribe_guide, so the transcript tab waits for the
     * user's tap unless z (auto-start) is true.
     */
    public static void launchWithAudio(Activity activity, RecordInfo recordInfo, String str, int i, boolean z) {
        Intent intent = new Intent(activity, RttSegmentDetailsActivity.class);
        intent.putExtra("record", recordInfo);
        intent.putExtra("source_audio_path", str);
        intent.putExtra("show_transcribe_guide", true);
        intent.putExtra("default_tab", i);
        intent.putExtra("auto_start_ai", z);
        activity.startActivity(intent);
    }

    @Override
    public final void dismissDialog() {
        // Cleared first so a later showProgressDialog(true) can show the dialog again.
        dialogShowing = false;
        super.dismissDialog();
    }

    /**
     * Rounds to the nearest pixel; at density 2.75, dp(6) = 16.5 + 0.5, which truncates to 17.
     */
    public final int dp(int i) {
        return (int) ((i * getResources().getDisplayMetrics().density) + 0.5f);
    }

    @Override
    public final void onBackPressed() {
        // Resets the shared player and stops the service so audio does not outlive the page.
        stopPlayback();
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        MobclickAgent.onEvent(this, "page_visit", "录音片段详情");
        setContentView(R.layout.activity_rtt_segment_details);
        hideStatusBar(findViewById(R.id.title_bar));

        seekBar = (SeekBar) findViewById(R.id.seek_bar_2);
        timeText = (TextView) findViewById(R.id.current_time_view_2);
        durationText = (TextView) findViewById(R.id.duration_view_2);
        playPauseIcon = (ImageView) findViewById(R.id.play_icon_2);
        playerContainer = (FrameLayout) findViewById(R.id.icon_view_3);
        recType = (TextView) findViewById(R.id.title);
        stopIcon = (ImageView) findViewById(R.id.stop_icon);
        speedText = (TextView) findViewById(R.id.speed_text);
        recordDialogLayout = (LinearLayout) findViewById(R.id.record_dialog_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tab0Text = (TextView) findViewById(R.id.tab0_text);
        tab0Icon = (ImageView) findViewById(R.id.tab0_icon);
        tab1Text = (TextView) findViewById(R.id.tab1_text);
        tab1Icon = (ImageView) findViewById(R.id.tab1_icon);
        tab2Text = (TextView) findViewById(R.id.tab2_text);
        tab2Icon = (ImageView) findViewById(R.id.tab2_icon);
        tab3Text = (TextView) findViewById(R.id.tab3_text);
        tab3Icon = (ImageView) findViewById(R.id.tab3_icon);
        tabLayout = (LinearLayout) findViewById(R.id.tab_layout_2);
        tab4Text = (TextView) findViewById(R.id.tab4_text);
        tab4Icon = (ImageView) findViewById(R.id.tab4_icon);
        tab0Line = findViewById(R.id.tab0_line);
        tab1Line = findViewById(R.id.tab1_line);
        tab2Line = findViewById(R.id.tab2_line);
        tab3Line = findViewById(R.id.tab3_line);
        tab4Line = findViewById(R.id.tab4_line);

        // Each clickable view gets its own listener carrying this activity and an index.
        findViewById(R.id.back_button).setOnClickListener(new RttDetailsClickListener(this, 0));
        findViewById(R.id.icon_view_3).setOnClickListener(new RttDetailsClickListener(this, 3));
        findViewById(R.id.rewind_button).setOnClickListener(new RttDetailsClickListener(this, 4));
        findViewById(R.id.forward_button).setOnClickListener(new RttDetailsClickListener(this, 5));
        findViewById(R.id.speed_text).setOnClickListener(new RttDetailsClickListener(this, 6));
        findViewById(R.id.rtt_segment_details_activity_id_3).setOnClickListener(new RttDetailsClickListener(this, 7));
        findViewById(R.id.rtt_segment_details_activity_id).setOnClickListener(new RttDetailsClickListener(this, 8));
        findViewById(R.id.rtt_segment_details_activity_id_4).setOnClickListener(new RttDetailsClickListener(this, 9));
        findViewById(R.id.rtt_segment_details_activity_id_2).setOnClickListener(new RttDetailsClickListener(this, 10));
        findViewById(R.id.tab_layout_2).setOnClickListener(new RttDetailsClickListener(this, 11));
        findViewById(R.id.rtt_segment_details_activity_id_6).setOnClickListener(new RttDetailsClickListener(this, 1));
        findViewById(R.id.rtt_segment_details_activity_id_5).setOnClickListener(new RttDetailsClickListener(this, 2));

        (playbackManager = PlaybackManager.getInstance()).addListener(this);
        playbackManager.setVolume(1.0f);
        TextView playButton = speedText;
        if (playButton != null) {
            playButton.setOnClickListener(new RttDetailsClickListener(this, 13));
        }
        // The shared player may already be playing when the page opens, so the button starts from
        // its real state.
        setPlaying(playbackManager.isPlaying());
        if (tabLayout != null) {
            tabLayout.setVisibility(View.VISIBLE);
        }

        recordInfo = (RecordInfo) getIntent().getSerializableExtra("record");
        sourceAudioPath = getIntent().getStringExtra("source_audio_path");
        showTranscribeGuide = getIntent().getBooleanExtra("show_transcribe_guide", false);
        manualTranscribe = getIntent().getBooleanExtra("manual_transcribe", false);
        // Returning here leaves generationManager and asrManager null, which onDestroy checks for.
        if (recordInfo == null) {
            showErrorToast("未找到录音详情");
            finish();
            return;
        }

        autoStartAi = getIntent().getBooleanExtra("auto_start_ai", false);
        // The stored AI results, read before the tabs are made: a tab with one shows it, and a new
        // result is saved along with the others.
        AudioRecordState stored = RecordDao.findRecordState(recordInfo);
        if (stored != null) {
            guideText = stored.sessionId;
            subtitle = stored.label;
            header = stored.text;
        }
        int t = getIntent().getIntExtra("default_tab", DEFAULT_TAB);
        // Anything but 1 to 4 falls back to DEFAULT_TAB; for example 7 or -1 opens the transcript
        // page.
        if (t != 1 && t != 2 && t != 3 && t != 4) t = DEFAULT_TAB;
        final int defaultTabValue = t;
        final boolean autoAi = autoStartAi;
        defaultTab = defaultTabValue;
        (transcribeFragment = new HomeListFragment()).host = this;
        // Only the fragment for the opening tab gets the auto-start flag, and only when
        // auto_start_ai was requested; for example tab 2 with auto-start gives (false, true,
        // false).
        tabFragments[1] = ActionListener.newInstance(1, autoAi && defaultTabValue == 1);
        tabFragments[2] = ActionListener.newInstance(2, autoAi && defaultTabValue == 2);
        tabFragments[3] = ActionListener.newInstance(3, autoAi && defaultTabValue == 3);
        templateFragment = new TemplateSelectFragment();
        // Page order must match selectedTab numbering: 0 transcript, 1 to 3 AI results, 4
        // templates.
        ArrayList<Fragment> tabs = new ArrayList<>();
        tabs.add(transcribeFragment);
        tabs.add(tabFragments[1]);
        tabs.add(tabFragments[2]);
        tabs.add(tabFragments[3]);
        tabs.add(templateFragment);
        viewPager.setAdapter(new RttDetailPagerAdapter(getSupportFragmentManager(), tabs));
        // Called before the page-change listener is added, so the opening tab is selected and
        // styled directly through selectTab.
        switchTab(defaultTab);
        // Keeps one page on each side of the current page alive, so fragments further away may
        // have no view when refreshed; onResume checks getView before refreshing one.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new PageSelectListener(this));
        if (recordInfo != null) {
            if (generationManager == null) {
                generationManager = RttAiGenerationManager.getInstance(this);
            }
            // aiRecordKey is stored here because onDestroy must remove the listener under the same
            // three keys.
            String recordKey = aiRecordKey = RttAiGenerationManager.resolveRecordKey(recordInfo);
            generationManager.addListener(RttAiGenerationManager.buildKey(recordKey, 1), aiListener);
            generationManager.addListener(RttAiGenerationManager.buildKey(recordKey, 2), aiListener);
            generationManager.addListener(RttAiGenerationManager.buildKey(recordKey, 3), aiListener);
        }
        // Marks the page as loading and shows that state before the background load starts; the
        // runnable receives the new generation value.
        loadState = LoadState.LOADING;
        refreshViews();
        final long g = ++generation;
        segmentExecutor.execute(new RttSegmentLoadRunnable(this, g, 0));
    }

    @Override
    public final void onDestroy() {
        // The progress dialog goes first so no window outlives the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        stopPlayback();
        if (playbackManager != null) {
            playbackManager.removeListener(this);
        }
        stopProgressTicker();
        if (asrManager != null) {
            asrManager.removeListener(taskListener);
        }
        if (generationManager != null && recordInfo != null) {
            String recordKey = aiRecordKey;
            generationManager.removeListener(RttAiGenerationManager.buildKey(recordKey, 1), aiListener);
            generationManager.removeListener(RttAiGenerationManager.buildKey(recordKey, 2), aiListener);
            generationManager.removeListener(RttAiGenerationManager.buildKey(recordKey, 3), aiListener);
            // Running AI tasks are cancelled only when the page is really closing; a recreation
            // such as a configuration change keeps them running for the new instance.
            if (isFinishing()) {
                generationManager.cancelTasksForRecord(recordKey);
            }
        }
        // Bumping the counter makes any load still queued or running carry a stale value.
        generation++;
        segmentExecutor.shutdown();
        dataExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Playback stops only when the page is closing, so leaving it in the background keeps
        // audio and its service running.
        if (isFinishing()) {
            setPlaying(false);
            if (playbackManager != null) {
                playbackManager.pause();
            }
            stopPlaybackService();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Observing again re-attaches taskListener to the existing task after the page returns to
        // the foreground.
        if (asrManager != null && !TextUtils.isEmpty(taskKey)) {
            asrManager.observeTask(taskKey, taskListener);
        }
        // Picks up any task progress or result that arrived while the page was hidden.
        resumeTaskCheck();
        // The template tab reloads the stored record state, since AI results may have been saved
        // elsewhere.
        if (selectedTab == 4) {
            if (recordInfo != null) {
                AudioRecordState fresh = RecordDao.findRecordState(recordInfo);
                if (fresh != null) recordState = fresh;
            }
            if (templateFragment != null) templateFragment.refreshTemplateList();
        } else if (selectedTab != 0) {
            ActionListener f = tabFragments[selectedTab];
            // An AI tab is refreshed only when its view and content scroll exist, because the
            // pager may have destroyed pages out of range.
            if (f != null && f.getView() != null && f.mContentScroll != null) {
                f.dismissExportLoading();
                f.refreshView();
            }
        }
    }

    // PlaybackListener's onStart/onStop defaults would narrow the activity's own callbacks.
    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                stopPlayback();
                finish();
                break;
            case R.id.forward_button:
                seekBy(5000);
                break;
            case R.id.icon_view_3: {
                // A second tap while playing pauses the shared player and stops the playback
                // service.
                if (clickedPlay) {
                    setPlaying(false);
                    if (playbackManager != null) {
                        playbackManager.pause();
                    }
                    stopPlaybackService();
                    break;
                }
                setPlaying(true);
                // A failure to start the playback service is swallowed, so playback still proceeds
                // through the manager.
                try {
                    RttAudioPlaybackService.startRttPlayback(getApplicationContext());
                } catch (Exception ignored) {
                }
                PlaybackManager manager = playbackManager;
                if (manager.paused) {
                    // 暂停后继续播放：直接恢复底层播放器并通知监听者
                    AudioPlayer player = manager.player;
                    // Resumes the underlying MediaPlayer directly instead of preparing the source
                    // again; IllegalStateException from a player in a bad state is only logged.
                    if (player != null) {
                        MediaPlayer mediaPlayer = player.player;
                        if (mediaPlayer != null) {
                            try {
                                if (!mediaPlayer.isPlaying()) {
                                    player.applyVolume();
                                    player.player.start();
                                    player.paused = false;
                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                        manager.paused = false;
                        Handler handler = manager.progressHandler;
                        // Clears any queued progress message and schedules the next in 200 ms,
                        // then tells every registered listener that playback started.
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(1, 200L);
                        for (PlaybackListener listener : (ArrayList<PlaybackListener>) manager.listeners) {
                            listener.onPlaybackStarted();
                        }
                    }
                    break;
                }
                // A non-zero position left by seeking or pausing makes the player prepare at that
                // offset instead of at 0.
                if (currentPosition > 0) {
                    String path = resolveAudioPath();
                    manager.prepareAt(currentPosition, path);
                    break;
                }
                manager.setSource(resolveAudioPath());
                break;
            }
            case R.id.rewind_button:
                seekBy(-5000);
                break;
            case R.id.info_text:
                // The transcript tab's start button: the user's tap ends the guide's wait.
                showTranscribeGuide = false;
                // May still decline; see startTranscribeIfNeeded.
                startTranscribeIfNeeded();
                break;
            case R.id.speed_text:
                showSpeedMenu();
                break;
            case R.id.tab_layout_2:
                switchTab(4);
                break;
            case R.id.rtt_segment_details_activity_id:
                switchTab(1);
                break;
            case R.id.rtt_segment_details_activity_id_2:
                switchTab(3);
                break;
            case R.id.rtt_segment_details_activity_id_3:
                switchTab(0);
                break;
            case R.id.rtt_segment_details_activity_id_4:
                switchTab(2);
                break;
            case R.id.rtt_segment_details_activity_id_5:
            case R.id.rtt_segment_details_activity_id_6:
                // Both title views open the same rename dialog for the record.
                DefaultWorkRecordSeeder.showEditTitleDialog(this, recordInfo, new BannerHost(22, this));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onPlaybackChanged() {
    }

    /**
     * Strips the extension at the last '.' (code 46): "Meeting.m4a" gives "Meeting". A title
     * starting with its only dot, such as ".m4a", is kept whole because the index must be above 0.
     */
    public final String baseTitle() {
        if (recordInfo != null && !TextUtils.isEmpty(recordInfo.getTitle())) {
            String baseTitle = recordInfo.getTitle();
            int lastIndexOf = baseTitle.lastIndexOf(46);
            return lastIndexOf > 0 ? baseTitle.substring(0, lastIndexOf) : baseTitle;
        }
        return "";
    }

    /**
     * Builds rows from parallel lists, one row per index of the contents list. The intent's times,
     * contents and speakers lists are the defaults, and a stored record state replaces them, also
     * supplying titles, checklists and attachments. A row is kept when it has text, a title or a
     * non-empty checklist or attachment list; its number is index + 1, so skipped indexes leave
     * gaps. Each row's content field holds its time string (later parsed by parseTimeMillis) and
     * label holds its text.
     */
    public final SegmentLoadResult parseSegmentsFromIntent(RecordInfo recordInfo) {
        SegmentLoadResult segmentLoadResult = new SegmentLoadResult();
        ArrayList stringArrayListExtra = getIntent().getStringArrayListExtra("segment_times");
        ArrayList stringArrayListExtra2 = getIntent().getStringArrayListExtra("segment_contents");
        ArrayList stringArrayListExtra3 = getIntent().getStringArrayListExtra("segment_speakers");
        AudioRecordState audioRecordState = RecordDao.findRecordState(recordInfo);
        ArrayList arrayList;
        ArrayList arrayList2;
        ArrayList arrayList3;
        // With stored state the result also carries the record state, its times, label and notes
        // for the caller.
        if (audioRecordState != null) {
            segmentLoadResult.record = audioRecordState;
            stringArrayListExtra = audioRecordState.results;
            stringArrayListExtra2 = audioRecordState.partials;
            stringArrayListExtra3 = audioRecordState.texts;
            arrayList = audioRecordState.translations;
            arrayList2 = audioRecordState.sources;
            arrayList3 = audioRecordState.errors;
            segmentLoadResult.times = audioRecordState.results;
            segmentLoadResult.label = audioRecordState.label;
            segmentLoadResult.speakers = audioRecordState.notes;
        } else {
            arrayList = null;
            arrayList2 = null;
            arrayList3 = null;
        }
        ArrayList contents = (ArrayList) segmentLoadResult.contents;
        if (stringArrayListExtra2 != null && !stringArrayListExtra2.isEmpty()) {
            for (int i = 0; i < stringArrayListExtra2.size(); i++) {
                // Shorter times or speakers lists are padded with empty strings, so a content at
                // index 5 with only three times gets time "".
                String str = (stringArrayListExtra == null || i >= stringArrayListExtra.size()) ? "" : (String) stringArrayListExtra.get(i);
                String str2 = (stringArrayListExtra3 == null || i >= stringArrayListExtra3.size()) ? "" : (String) stringArrayListExtra3.get(i);
                String str3 = (String) stringArrayListExtra2.get(i);
                boolean z = arrayList2 != null && i < arrayList2.size() && arrayList2.get(i) != null && !((ArrayList) arrayList2.get(i)).isEmpty();
                boolean z2 = arrayList3 != null && i < arrayList3.size() && arrayList3.get(i) != null && !((ArrayList) arrayList3.get(i)).isEmpty();
                boolean z3 = arrayList != null && i < arrayList.size() && arrayList.get(i) != null;
                if (!TextUtils.isEmpty(str3) || z || z2 || z3) {
                    SegmentItem segmentItem = new SegmentItem(i + 1, str, str3 == null ? "" : str3, str2);
                    if (arrayList != null && i < arrayList.size() && arrayList.get(i) != null) {
                        segmentItem.title = (String) arrayList.get(i);
                    }
                    if (arrayList2 != null && i < arrayList2.size()) {
                        segmentItem.checklistItems = (ArrayList) arrayList2.get(i);
                    }
                    if (arrayList3 != null && i < arrayList3.size()) {
                        segmentItem.attachments = (ArrayList) arrayList3.get(i);
                    }
                    contents.add(segmentItem);
                }
            }
        }
        boolean z4 = false;
        // Fallback when no row came from the lists: each run of non-blank lines in the record text
        // becomes a row with no time or speaker, numbered from 1.
        if (contents.isEmpty() && !TextUtils.isEmpty(recordInfo.getText())) {
            String[] split = recordInfo.getText().split("\\n+");
            int i2 = 1;
            for (String str4 : split) {
                if (!TextUtils.isEmpty(str4)) {
                    contents.add(new SegmentItem(i2, "", str4, ""));
                    i2++;
                }
            }
            // Marks that fallback rows were used; these have no times, so the merge below is
            // skipped.
            z4 = !contents.isEmpty();
        }
        // The table's findSegmentAt finds the text row at a given time.
        AudioWorker audioWorker = buildSegmentTable(contents);
        boolean z5 = false;
        if (!z4) {
            // 没有正文的段落：把其清单与附件并入同一时间点的正文段落
            for (int i3 = 0; i3 < contents.size(); i3++) {
                SegmentItem segmentItem2 = (SegmentItem) contents.get(i3);
                // Rows without text hand their checklist and attachments to the text row at the
                // same time and are left empty, so filterSegments can drop them.
                if (TextUtils.isEmpty(segmentItem2.label)) {
                    SegmentItem findSegment = audioWorker.findSegmentAt(segmentItem2.content);
                    if (findSegment != null && findSegment != segmentItem2) {
                        if (segmentItem2.checklistItems != null && !segmentItem2.checklistItems.isEmpty()) {
                            Iterator it = segmentItem2.checklistItems.iterator();
                            while (it.hasNext()) {
                                ChecklistItem str5 = (ChecklistItem) it.next();
                                // Checklist entries are deduplicated with contains, which relies
                                // on ChecklistItem equality.
                                if (!findSegment.checklistItems.contains(str5)) {
                                    findSegment.checklistItems.add(str5);
                                }
                            }
                            segmentItem2.checklistItems.clear();
                            z5 = true;
                        }
                        if (segmentItem2.attachments != null && !segmentItem2.attachments.isEmpty()) {
                            Iterator it2 = segmentItem2.attachments.iterator();
                            while (it2.hasNext()) {
                                DownloadItem downloadItem = (DownloadItem) it2.next();
                                boolean z6 = false;
                                Iterator it3 = findSegment.attachments.iterator();
                                while (true) {
                                    if (!it3.hasNext()) {
                                        break;
                                    }
                                    DownloadItem downloadItem2 = (DownloadItem) it3.next();
                                    // Attachments count as duplicates only when both id and
                                    // content match.
                                    if (TextUtils.equals(downloadItem2.id, downloadItem.id) && TextUtils.equals(downloadItem2.content, downloadItem.content)) {
                                        z6 = true;
                                        break;
                                    }
                                }
                                if (!z6) {
                                    findSegment.attachments.add(downloadItem);
                                }
                            }
                            segmentItem2.attachments.clear();
                            z5 = true;
                        }
                    }
                }
            }
        }
        // Tells the caller the merge moved items, so the rows differ from what was stored.
        segmentLoadResult.changed = z5;
        Logger.log(2, "RttSegmentDetails", "readSegmentsFromIntent() - loaded segments=" + contents.size());
        return segmentLoadResult;
    }

    public final void showSpeedMenu() {
        if (speedText == null) {
            return;
        }
        // Listed fastest first; each entry shares listener index 12 and is told apart only by its
        // text.
        String[] rates = {"2.0X", "1.75X", "1.5X", "1.25X", "1.0X", "0.75X", "0.5X", "0.25X"};
        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setPadding(dp(6), dp(6), dp(6), dp(6));
        menu.setBackgroundDrawable(roundedBackground(10, "#FFFFFF"));
        for (String rate : rates) {
            TextView item = createTabText(14, rate, false, "#33374A");
            item.setGravity(Gravity.CENTER);
            item.setMinHeight(dp(40));
            item.setPadding(dp(16), 0, dp(16), 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(90), dp(40));
            menu.addView(item, params);
            item.setOnClickListener(new RttDetailsClickListener(this, 12));
        }
        PopupWindow popup = new PopupWindow(menu, dp(102), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setElevation(dp(6));
        // The popup is kept as speedText's tag, so code that has only the view can reach it.
        speedText.setTag(popup);
        // The -340 dp offset is about the menu's height: eight 40 dp rows plus 12 dp of padding
        // make 332 dp, so the menu opens above the speed button.
        popup.showAsDropDown(speedText, -dp(25), -dp(340), Gravity.TOP | Gravity.END);
    }

    public final AsrTask currentTask() {
        // Null until a task key exists; the manager returns the task last stored under that key.
        if (asrManager != null && !TextUtils.isEmpty(taskKey)) {
            return asrManager.getTask(taskKey);
        }
        return null;
    }

    /**
     * Stores the state in clickedPlay and swaps the container background; the play icon shows
     * while playing and the stop icon while not.
     */
    public final void setPlaying(final boolean playing) {
        clickedPlay = playing;
        if (playerContainer != null) {
            playerContainer.setBackgroundResource(playing ? R.drawable.rtt_segment_details_activity_drawable_2 : R.drawable.rtt_segment_details_activity_drawable);
        }
        if (playPauseIcon != null) {
            playPauseIcon.setImageResource(R.drawable.file_play_activity_drawable);
            playPauseIcon.setVisibility(playing ? View.VISIBLE : View.GONE);
        }
        if (stopIcon != null) {
            stopIcon.setVisibility(playing ? View.GONE : View.VISIBLE);
        }
    }

    public final void seekBy(int i) {
        // Targets are clamped to 0..duration: at 3000 ms, rewinding 5000 gives 0, and forwarding
        // past the end stops at the duration. The position field is updated here because progress
        // callbacks only arrive during playback.
        int duration = (int) recordInfo.getDuration();
        int i2 = currentPosition + i;
        if (i2 < 0) {
            i2 = 0;
        }
        if (i2 > duration) {
            i2 = duration;
        }
        playbackManager.seekTo(i2);
        seekBar.setProgress(i2);
        timeText.setText(formatTime(i2));
        currentPosition = i2;
    }

    public final void showSegmentDialog(SegmentItem element) {
        // Only rows with a non-null title become dialog entries; each entry's callback writes the
        // edited text back into that row's title.
        ArrayList strings = new ArrayList<>();
        int index = -1;
        for (int i = 0; i < pendingSegments.size(); i++) {
            final SegmentItem segmentItem = (SegmentItem) pendingSegments.get(i);
            String title = segmentItem.title;
            if (title != null) {
                com.velbedor.duck.ui.dialog.TextConfirmListener itemClick = text -> segmentItem.title = text;
                String time = segmentItem.content;
                TagEntry tagEntry = new TagEntry(time, title, itemClick);
                // The preselected entry is found by matching time strings, so the first row at the
                // same time as the clicked row is chosen.
                if (element != null && time.equals(element.content)) {
                    index = strings.size();
                }
                strings.add(tagEntry);
            }
        }
        // Total duration shown in the dialog, as mm:ss.
        String formattedTime = formatTime((int) recordInfo.getDuration());
        TagNoteDialog tagDialog;
        if (element != null && index >= 0) {
            tagDialog = new TagNoteDialog(this, strings, formattedTime, index);
        } else {
            tagDialog = new TagNoteDialog(this, strings, formattedTime);
        }
        tagDialog.noteHelper = new androidx.core.view.inputmethod.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(5, this);
        tagDialog.show();
    }

    @Override
    public final void onPlayerIdle() {
    }

    public final String getTranscriptText() {
        // Rows are joined with newlines in list order; a row with empty text still adds a line, so
        // rows "a", "" and "b" give "a\n\nb". With no rows the record's stored text is returned.
        ArrayList list = pendingSegments;
        if (list.isEmpty()) {
            return recordInfo == null ? "" : recordInfo.getText();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(((SegmentItem) list.get(i)).label);
        }
        return sb.toString();
    }

    /**
     * Label and Switch in one horizontal row; the label takes all width the switch does not use.
     */
    public final LinearLayout createSwitchRow(String text, boolean checked, android.widget.CompoundButton.OnCheckedChangeListener listener) {
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(dp(12), 0, dp(10), 0);
        TextView label = createTabText(14, text, false, "#687083");
        row.addView(label, new LinearLayout.LayoutParams(0, dp(48), 1.0F));
        label.setGravity(Gravity.CENTER_VERTICAL);
        Switch toggle = new Switch(this);
        toggle.setShowText(false);
        toggle.setChecked(checked);
        toggle.setOnCheckedChangeListener(listener);
        row.addView(toggle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    public final void onCustomEvent(String str, String str2) {
    }

    /**
     * 判断转写是否已有结果或已发起；需要时按当前音频发起识别。
     */
    public final boolean startTranscribeIfNeeded() {
        // A sticky failure blocks any further submit.
        if (transcribeFailed) {
            return false;
        }
        RecordInfo info = recordInfo;
        if (info == null) {
            return false;
        }
        // A request already in flight counts as started.
        if (requesting) {
            return true;
        }
        // Status "2" marks a record whose transcription has finished; isTranscriptFinished uses
        // the same test.
        if ("2".equals(info.getStatus())) {
            return true;
        }
        if (manualTranscribe) {
            showTranscribeGuide = false;
            refreshViews();
        }
        // The guide stays on screen until the user taps start, unless auto-start was requested.
        if (showTranscribeGuide && !autoStartAi) {
            refreshViews();
            return false;
        }
        // Existing transcript text means there is nothing to submit.
        if (!TextUtils.isEmpty(getTranscriptText())) {
            return true;
        }
        String path = resolveAudioPath();
        // Without a readable audio file nothing is submitted and false is returned.
        if (!AppUtils.isFile2(path)) {
            return false;
        }
        startAiTask(path);
        return true;
    }

    /**
     * Turns rows into list items of row, speaker, time, text and title. It skips rows with no
     * text, title, checklist or attachments, rows whose speaker differs from a non-empty
     * targetSpeaker, and title-only rows at a time that already has a text row. A text row without
     * its own title takes the title the table holds for its time, if any.
     */
    public final ArrayList filterSegments(ArrayList segmentList, AudioWorker audioWorker, String targetSpeaker) {
        ArrayList arrayList = new ArrayList<>();
        for (SegmentItem segmentItem : (ArrayList<SegmentItem>) segmentList) {
            String str = segmentItem.label;
            boolean z = segmentItem.title != null;
            boolean z2 = segmentItem.hasChecklistItems();
            boolean z3 = segmentItem.hasAttachments();
            if ((str == null || str.trim().isEmpty()) && !z && !z2 && !z3) {
                continue;
            }
            if (!TextUtils.isEmpty(targetSpeaker) && !TextUtils.equals(speakerOf(segmentItem), targetSpeaker)) {
                continue;
            }
            String time = segmentItem.content;
            // 只有标题的空段落，若同一时间点已有段落则不单独显示
            if (TextUtils.isEmpty(segmentItem.label) && segmentItem.title != null && !segmentItem.hasChecklistItems()
                    && !segmentItem.hasAttachments() && audioWorker.findSegmentAt(time) != null) {
                continue;
            }
            String str2 = segmentItem.title;
            // A row with no text keeps its own title.
            if (TextUtils.isEmpty(segmentItem.label)) {
                str2 = segmentItem.title;
            } else if (str2 == null) {
                if (time == null) {
                    time = "";
                }
                HashMap titles = (HashMap) audioWorker.second;
                if (titles.containsKey(time)) {
                    str2 = (String) titles.get(time);
                } else {
                    str2 = null;
                }
            }
            // With merging on, a plain row (text but no title, checklist or attachments) joins the
            // previous item when that item is also plain and has the same speaker. For example two
            // rows by the same speaker, "hi" and "there", become one item "hi\nthere" that keeps
            // the first row's time.
            if (this.mergeAdjacent && !arrayList.isEmpty()) {
                SegmentSnapshot segmentSnapshot = (SegmentSnapshot) android.support.v4.media.StringHelpers.getFromEnd(arrayList, 1);
                boolean z4 = (segmentSnapshot.segment == null || !TextUtils.isEmpty(segmentSnapshot.entries) || segmentSnapshot.segment.hasChecklistItems() || segmentSnapshot.segment.hasAttachments()) ? false : true;
                boolean z5 = TextUtils.isEmpty(str2) && !segmentItem.hasChecklistItems() && !segmentItem.hasAttachments() && !TextUtils.isEmpty(segmentItem.label);
                if (z4 && z5 && TextUtils.equals(segmentSnapshot.folderName, speakerOf(segmentItem))) {
                    String str3 = segmentSnapshot.complete + "\n" + segmentItem.label;
                    arrayList.set(arrayList.size() - 1, new SegmentSnapshot(segmentSnapshot.segment, segmentSnapshot.folderName,
                            segmentSnapshot.filePath, str3, segmentSnapshot.entries));
                    continue;
                }
            }
            arrayList.add(new SegmentSnapshot(segmentItem, speakerOf(segmentItem), segmentItem.content, segmentItem.label, str2));
        }
        return arrayList;
    }

    /**
     * str is the transcript text and str2 an error message. Empty text with an error only shows
     * the error, leaving the record status unchanged. Empty text with no error marks the record
     * "2" (finished, nothing recognised) and stores it. Non-empty text is trimmed, written to the
     * record's text file, stored, and replaces pendingSegments with one row per non-blank line.
     */
    public final void showResult(String str, String str2) {
        showProgressDialog(false);
        requesting = false;
        // The external temp directory is cleared on every outcome, including errors.
        AppUtils.clearDirectory(StoragePaths.getExternalTmpDir());
        if (TextUtils.isEmpty(str)) {
            if (!TextUtils.isEmpty(str2)) {
                showErrorToast(str2);
                refreshViews();
                refreshTabs();
                return;
            }
            if (recordInfo != null) {
                recordInfo.setStatus("2");
                AppDataManager.getInstance().addRecord(recordInfo);
                notifyRecordRefresh();
            }
            refreshViews();
            refreshTabs();
            return;
        }
        refreshViews();
        String trim = str == null ? "" : str.trim();
        if (!TextUtils.isEmpty(trim) && recordInfo != null) {
            recordInfo.setText(trim);
            recordInfo.setTextLength(trim.length());
            recordInfo.setStatus("2");
            // A text file name is created only once; later results overwrite the same file.
            if (TextUtils.isEmpty(recordInfo.getTxtFileName())) {
                recordInfo.setTxtFileName(FileNameUtil.getRecordKey() + ".txt");
            }
            AppUtils.writeFile(StoragePaths.getExternalWorksDir() + recordInfo.getTxtFileName(), trim);
            AppDataManager.getInstance().addRecord(recordInfo);
            notifyRecordRefresh();
            pendingSegments.clear();
            String[] split = trim.split("\\n+");
            int length = split.length;
            int i2 = 1;
            for (int i3 = 0; i3 < length; i3++) {
                String str3 = split[i3];
                if (!TextUtils.isEmpty(str3)) {
                    pendingSegments.add(new SegmentItem(i2, "", str3, ""));
                    i2++;
                }
            }
            refreshSegmentList();
            refreshTabs();
        }
    }

    /**
     * Sets requesting and the progress dialog at once, so the UI shows progress before the manager
     * responds. An existing task that is still running or waiting to sync is only observed again;
     * otherwise a new task is started with the record id, or 0 when the record has no id.
     */
    public final void startAiTask(String po) {
        if (transcribeFailed) {
            return;
        }
        requesting = true;
        refreshTabs();
        showProgressDialog(true);
        if (!playing) {
            playing = true;
            blinkCounter = 0;
            mainHandler.postDelayed(progressTicker, 1500);
        }
        if (asrManager == null) {
            asrManager = FileAsrSyncManager.getInstance(this);
        }
        if (TextUtils.isEmpty(taskKey)) {
            // The key is fixed on the first call for this page, so later calls reuse it even if
            // the path changes.
            taskKey = buildTaskKey(recordInfo, po);
        }
        asrManager.observeTask(taskKey, taskListener);
        AsrTask existing = asrManager.getTask(taskKey);
        if (existing != null && (!existing.isFinished() || existing.isWaitingSync())) {
            asrManager.observeTask(taskKey, taskListener);
        } else {
            long recordId = recordInfo != null && recordInfo.getId() != null ? recordInfo.getId().longValue() : 0L;
            AsrTask task = new AsrTask(recordId, taskKey, po);
            FileAsrSyncManager manager = asrManager;
            // Submits while holding the manager's monitor.
            synchronized (manager) {
                manager.startTask(task, taskListener, false);
            }
        }
    }

    /**
     * Records the tab, reports an analytics event when the tab differs from the last reported one,
     * styles the tabs and shows the player bar only on tab 0. The newly selected page is then
     * refreshed: AI tabs redraw and the template tab reloads its list.
     */
    public final void selectTab(int i) {
        selectedTab = i;
        if (!tabEventSent || lastTabEvent != i) {
            tabEventSent = true;
            lastTabEvent = i;
            String event;
            String label;
            switch (i) {
                case 0:
                    event = "detail_fun_lyzx";
                    label = "录音转写";
                    break;
                case 1:
                    event = "detail_fun_hyjy";
                    label = "会议纪要";
                    break;
                case 2:
                    event = "detail_fun_dbsx";
                    label = "待办事项";
                    break;
                case 3:
                    event = "detail_fun_airs";
                    label = "AI润色";
                    break;
                case 4:
                    event = "detail_fun_aijy";
                    label = "AI纪要";
                    break;
                default:
                    event = null;
                    label = null;
                    break;
            }
            if (!TextUtils.isEmpty(event)) {
                MobclickAgent.onEvent(this, event, label);
            }
        }
        updateTabs();
        if (recordDialogLayout != null) {
            recordDialogLayout.setVisibility(selectedTab == 0 ? View.VISIBLE : View.GONE);
        }
        refreshViews();
        if (i == 1 || i == 2 || i == 3) {
            ActionListener fragment = tabFragments[i];
            if (fragment != null) {
                fragment.refreshView();
            }
        } else if (i == 4) {
            if (templateFragment != null) {
                templateFragment.refreshTemplateList();
            }
        }
    }

    /**
     * The size is in sp and the color is a hex string for Color.parseColor, which throws on a
     * malformed value.
     */
    public final TextView createTabText(int sp, String text, boolean bold, String color) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(Color.parseColor(color));
        textView.setTextSize(sp);
        if (bold) {
            textView.setTypeface(null, Typeface.BOLD);
        }
        return textView;
    }

    /**
     * Builds the lookup table used by filtering and merging: target holds the rows with text,
     * sorted by the given comparator, value holds their times in milliseconds at the same indexes,
     * and second maps a time string to a title. Empty and null inputs give an empty table.
     */
    public final AudioWorker buildSegmentTable(ArrayList list) {
        int i = 0;
        AudioWorker audioWorker = new AudioWorker(0);
        if (list != null && !list.isEmpty()) {
            HashMap titles = (HashMap) audioWorker.second;
            ArrayList items = (ArrayList) audioWorker.target;
            for (SegmentItem segmentItem : (ArrayList<SegmentItem>) list) {
                if (!TextUtils.isEmpty(segmentItem.label)) {
                    items.add(segmentItem);
                }
                String title = segmentItem.title;
                if (title != null) {
                    String key = segmentItem.content;
                    if (key == null) {
                        key = "";
                    }
                    // The first pass records empty titles without replacing a key; the second pass
                    // writes non-empty titles, so the last non-empty title at a time wins. For
                    // example titles "" and "Intro" at "00:10" map "00:10" to "Intro".
                    if (TextUtils.isEmpty(title) && !titles.containsKey(key)) {
                        titles.put(key, "");
                    }
                }
            }
            for (SegmentItem segmentItem : (ArrayList<SegmentItem>) list) {
                String title = segmentItem.title;
                if (title != null && !TextUtils.isEmpty(title)) {
                    String key = segmentItem.content;
                    if (key == null) {
                        key = "";
                    }
                    titles.put(key, segmentItem.title);
                }
            }
            Collections.sort(items,
                    new com.google.android.material.button.u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2(4, this));
            audioWorker.value = new long[items.size()];
            // Times are parsed after sorting so each entry lines up with the row at the same
            // index.
            for (; i < items.size(); i++) {
                ((long[]) audioWorker.value)[i] = parseTimeMillis(((SegmentItem) items.get(i)).content);
            }
            return audioWorker;
        }
        return audioWorker;
    }

    /**
     * Selected tabs use the highlight color and a visible underline; others use the muted color
     * and an INVISIBLE line, which keeps the underline's space in the layout.
     */
    public final void styleTab(TextView textView, ImageView imageView, View view, boolean z) {
        int color = ContextCompat.getColor(this, z ? R.color.action_listener_color : R.color.import_pager_fragment_color);
        if (textView != null) {
            textView.setTextColor(color);
        }
        if (imageView != null) {
            imageView.setColorFilter(color);
        }
        if (view != null) {
            view.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public final void onPlayerStopped() {
    }

    public final void stopPlaybackService() {
        // Stops the service through the application context; any exception is swallowed so closing
        // the page still proceeds.
        try {
            Context applicationContext = getApplicationContext();
            int i = RttAudioPlaybackService.STATE_IDLE;
            if (applicationContext != null) {
                Context applicationContext2 = applicationContext.getApplicationContext();
                applicationContext2.stopService(new Intent(applicationContext2, RttAudioPlaybackService.class));
            }
        } catch (Exception ignored) {
        }
    }

    public final boolean isTranscriptFinished() {
        return recordInfo != null && "2".equals(recordInfo.getStatus());
    }

    public final void stopPlayback() {
        // Resets the shared player, then the speed label, position, button and seek bar, so the
        // page is back at 00:00 and 1.0X.
        if (playbackManager != null) {
            playbackManager.reset();
            playbackManager.setVolume(1.0f);
        }
        stopPlaybackService();
        if (speedText != null) {
            speedText.setText("1.0X");
        }
        currentPosition = 0;
        setPlaying(false);
        if (timeText != null) {
            timeText.setText("00:00");
        }
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
    }

    @Override
    public final void onPlaybackStarted() {
    }

    public final void switchTab(int i) {
        // Without a pager only the tab styling changes; no page is shown and no analytics event is
        // sent.
        if (viewPager != null) {
            viewPager.setCurrentItem(i, false);
            selectTab(i);
        } else {
            selectedTab = i;
            updateTabs();
        }
    }

    /**
     * The record's text and length are updated whenever there is transcript text. The file is
     * rewritten only when its name is missing, the file is gone, or the text changed; in that case
     * the old file is deleted, a new file name is generated, and the record is stored. Otherwise
     * the method returns without writing or storing.
     */
    public final void saveTranscript() {
        if (recordInfo == null) {
            return;
        }
        String transcriptText = getTranscriptText();
        if (TextUtils.isEmpty(transcriptText)) {
            return;
        }
        String existingName = recordInfo.getTxtFileName();
        boolean needRegenerate = TextUtils.isEmpty(existingName)
                || !AppUtils.isFile2(StoragePaths.getExternalWorksDir() + existingName)
                || !TextUtils.equals(recordInfo.getText(), transcriptText);
        recordInfo.setText(transcriptText);
        recordInfo.setTextLength(transcriptText.length());
        if (!needRegenerate) {
            return;
        }

        if (!TextUtils.isEmpty(existingName)) {
            AppUtils.deleteFileIfExists(StoragePaths.getExternalWorksDir() + existingName);
        }
        String nextName = FileNameUtil.getRecordKey() + ".txt";
        recordInfo.setTxtFileName(nextName);
        AppUtils.writeFile(StoragePaths.getExternalWorksDir() + nextName, transcriptText);
        AppDataManager.getInstance().addRecord(recordInfo);
    }

    /**
     * Prefers the intent's audio path when that file exists, then the record's audio name resolved
     * through StoragePaths; an empty string means there is no audio.
     */
    public final String resolveAudioPath() {
        if (!TextUtils.isEmpty(sourceAudioPath) && AppUtils.isFile2(sourceAudioPath)) {
            return sourceAudioPath;
        }
        if (recordInfo != null && !TextUtils.isEmpty(recordInfo.getAudioName())) {
            return StoragePaths.resolveFilePath(recordInfo.getAudioName());
        }
        return "";
    }

    /**
     * The time label follows every progress callback, while the seek bar moves only during
     * playback, so a manual drag while paused is not overwritten.
     */
    @Override
    public final void onProgress(int i, int i2) {
        currentPosition = i;
        timeText.setText(formatTime(i));
        if (playbackManager.isPlaying()) {
            seekBar.setProgress(i);
        }
    }

    /**
     * Milliseconds to minutes and seconds, with minutes not wrapped into hours: 125000 gives
     * "02:05" and 3723000 gives "62:03".
     */
    public final String formatTime(long j) {
        long j2 = j / 1000;
        return String.format("%02d:%02d", new Object[]{Long.valueOf(j2 / 60), Long.valueOf(j2 % 60)});
    }

    @Override
    public final void onPlaybackPaused() {
    }

    /**
     * The radius is in dp; the color is a hex string.
     */
    public final GradientDrawable roundedBackground(int r, String c) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(Color.parseColor(c));
        d.setCornerRadius(dp(r));
        return d;
    }

    /**
     * Checks the map under the path itself, then under the decimal absolute hash of the path,
     * which is how cleanImageCache names its keys. An entry counts only if its file still exists;
     * otherwise the original path is returned.
     */
    public final String resolveImagePath(String path) {
        final HashMap map = this.imageCache;
        String str = (String) map.get(path);
        if (str != null && android.support.v4.media.StringHelpers.isFile(str)) {
            return str;
        }
        String str2 = (String) map.get(String.valueOf(Math.abs(path.hashCode())));
        if (str2 != null && android.support.v4.media.StringHelpers.isFile(str2)) {
            return str2;
        }
        return path;
    }

    public final void refreshSegmentList() {
        ArrayList pending = pendingSegments;
        // The table is rebuilt before filtering so titles and merges reflect the current rows.
        ArrayList filteredSegments = filterSegments(pending, worker = buildSegmentTable(pending), searchKeyword);
        segments = Collections.unmodifiableList(new ArrayList<>(filteredSegments));
        // With no filter the visible count equals the filtered size; otherwise the rows are
        // filtered again without a speaker so the empty state can tell whether the filter hid
        // everything.
        visibleCount = TextUtils.isEmpty(searchKeyword) ? segments.size() : filterSegments(pending, worker, "").size();
        // The data fields are updated even before the list views are bound, so a later refresh
        // finds them current.
        if (segmentList == null || emptyText == null) {
            return;
        }
        if (segmentAdapter == null) {
            segmentAdapter = new RttSegmentDetailsAdapter(this);
        }
        if (segmentList.getAdapter() != segmentAdapter) {
            segmentList.setLayoutManager(new LinearLayoutManager(this));
            segmentList.setAdapter(segmentAdapter);
        }
        refreshViews();
        segmentAdapter.submitList(segments);
    }

    /**
     * Works out the request state in order of priority: submit-unknown, finished (waiting to sync,
     * with or without a successful result), still running, a local request in flight, otherwise
     * idle. The empty message is then chosen from, in order: rows to show, loading, load failed,
     * the guide, a filter that hid all rows, then the request states, a finished record with no
     * content, and plain empty. Finally the fragment's panel, the action button text and the
     * status texts are updated to match.
     */
    public final void refreshViews() {
        if (segmentList == null || emptyText == null || transcribeFragment == null) {
            return;
        }
        AsrTask currentTask = currentTask();
        AudioAdapter requestState;
        if (currentTask != null && currentTask.isSubmitUnknown()) {
            requestState = AudioAdapter.SUBMIT_UNKNOWN;
        } else if (currentTask != null && currentTask.isFinished()) {
            requestState = TaskStatus.SUCCESS.name().equals(currentTask.status)
                    ? AudioAdapter.RESULT_WAITING_SYNC
                    : AudioAdapter.WAITING_SYNC;
        } else if (currentTask != null && !currentTask.isFinished()) {
            requestState = AudioAdapter.PROCESSING;
        } else if (requesting) {
            requestState = AudioAdapter.PROCESSING;
        } else if (currentTask != null && TaskStatus.SUCCESS.name().equals(currentTask.status)) {
            requestState = AudioAdapter.COMPLETE;
        } else {
            requestState = AudioAdapter.IDLE;
        }
        // The guide shows only on tab 0, with the guide flag set, no request or running task, no
        // rows, and a record that has not finished transcription.
        boolean guide = selectedTab == 0 && showTranscribeGuide && !requesting
                && requestState != AudioAdapter.PROCESSING && visibleCount == 0 && !isTranscriptFinished();
        boolean searching = !TextUtils.isEmpty(searchKeyword);
        boolean finished = isTranscriptFinished();
        EmptyState emptyState = segments.size() > 0 ? new EmptyState(PageState.CONTENT, "")
                : loadState == LoadState.LOADING
                ? new EmptyState(PageState.LOADING, "正在加载转写内容...")
                : loadState == LoadState.FAILED
                ? new EmptyState(PageState.LOAD_ERROR, "转写内容加载失败")
                : guide
                ? new EmptyState(PageState.GUIDE, "")
                : searching && visibleCount > 0
                ? new EmptyState(PageState.FILTER_EMPTY, "当前筛选下暂无转写内容")
                : requestState == AudioAdapter.SUBMIT_UNKNOWN
                ? new EmptyState(PageState.SUBMIT_UNKNOWN, "提交结果待确认")
                : requestState == AudioAdapter.RESULT_WAITING_SYNC
                ? new EmptyState(PageState.WAITING_SYNC, "转写完成，结果等待同步")
                : requestState == AudioAdapter.WAITING_SYNC
                ? new EmptyState(PageState.WAITING_SYNC, "等待同步")
                : requestState == AudioAdapter.PROCESSING
                ? new EmptyState(PageState.PROCESSING, "正在识别转写内容...")
                : requestState == AudioAdapter.COMPLETE || finished
                ? new EmptyState(PageState.SUCCESS_EMPTY, "未识别到内容")
                : new EmptyState(PageState.EMPTY, "暂无转写内容");
        // The message view is hidden first and shown again only when the chosen state carries
        // text.
        emptyText.setVisibility(View.GONE);
        segmentList.setVisibility(emptyState.visible ? View.VISIBLE : View.GONE);
        if (transcribeFragment.emptyView != null && transcribeFragment.headerAction != null && transcribeFragment.infoText != null) {
            transcribeFragment.emptyView.setVisibility(emptyState.showPanel ? View.VISIBLE : View.GONE);
            transcribeFragment.headerAction.setVisibility(emptyState.showPanel ? View.GONE : View.VISIBLE);
            transcribeFragment.infoText.setVisibility(emptyState.showPanel ? View.GONE : View.VISIBLE);
            if (transcribeFragment.footerView != null) {
                // When the panel is hidden the footer keeps its current visibility, since other
                // code may have set it.
                transcribeFragment.footerView.setVisibility(emptyState.showPanel
                        ? View.GONE
                        : transcribeFragment.footerView.getVisibility());
            }
        }
        if (emptyState.hasText) {
            emptyText.setText(emptyState.message);
            emptyText.setVisibility(View.VISIBLE);
        }
        View transcribePage = transcribeFragment.getView();
        TextView actionTitle = transcribePage == null ? null : (TextView) transcribePage.findViewById(R.id.info_text);
        if (actionTitle != null) {
            // The action button reads "resubmit" for a submit-unknown task, "refresh status" for a
            // finished task, and otherwise "start accurate transcription".
            actionTitle.setText(currentTask != null && currentTask.isSubmitUnknown() ? "重新提交" : currentTask != null && currentTask.isFinished()
                    ? "刷新状态"
                    : "开始精准转写");
        }
        TextView statusTitle = transcribePage == null ? null : (TextView) transcribePage.findViewById(R.id.rtt_segment_details_activity_id_8);
        TextView statusText = transcribePage == null ? null : (TextView) transcribePage.findViewById(R.id.rtt_segment_details_activity_id_7);
        boolean taskState = currentTask != null && (currentTask.isFinished() || currentTask.isSubmitUnknown());
        if (statusTitle != null) {
            statusTitle.setText(taskState ? currentTask.getDisplayStatus() : "精准实时转写");
        }
        if (statusText != null) {
            statusText.setText(taskState
                    ? currentTask.isSubmitUnknown()
                    ? "后台可能已受理任务，请核对后再重新提交。"
                    : "联网后自动同步原任务，也可以点击刷新状态。"
                    : "区分发言角色信息，识别专业行业术语，梳理对话核心内容，高效输出规范转写文本");
        }
        if (recordDialogLayout != null) {
            recordDialogLayout.setVisibility(selectedTab == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Clears the flag and removes any queued ticker run together, so the next post is not skipped.
     */
    public final void stopProgressTicker() {
        playing = false;
        mainHandler.removeCallbacks(progressTicker);
    }

    /**
     * Brings the page in line with the current task. A closing page, or one with a sticky failure,
     * only stops the progress UI. A task with an unknown submit result ends the local request and
     * brings the guide back. A running task shows progress and the ticker. A task that ended is
     * turned into a result through showResult or re-observed.
     */
    public final void resumeTaskCheck() {
        if (isFinishing() || isDestroyed()) {
            stopProgressTicker();
            return;
        }
        if (transcribeFailed) {
            showProgressDialog(false);
            stopProgressTicker();
            refreshViews();
            return;
        }
        AsrTask asrTask = currentTask();
        // A task that is still submitting ends the local request and brings the guide
        // back; when there is still no transcript text, the record status goes back to "1" so it
        // is no longer treated as transcribed.
        if (asrTask != null && asrTask.isSubmitUnknown()) {
            showProgressDialog(false);
            stopProgressTicker();
            requesting = false;
            showTranscribeGuide = true;
            // With no transcript text yet, status "1" is stored so the record is no longer treated
            // as transcribed.
            if (recordInfo != null && TextUtils.isEmpty(getTranscriptText())) {
                recordInfo.setStatus("1");
                AppDataManager.getInstance().addRecord(recordInfo);
            }
            refreshViews();
            return;
        }
        if (asrTask != null && !asrTask.isFinished()) {
            showProgressDialog(true);
            if (!playing) {
                playing = true;
                blinkCounter = 0;
                mainHandler.postDelayed(progressTicker, 1500);
            }
            refreshViews();
            return;
        }
        showProgressDialog(false);
        stopProgressTicker();
        // A success counts as new when the record is not yet marked "2", or when the task's
        // trimmed result differs from the current transcript, for example text that arrived while
        // the page was closed.
        boolean recoveredWhileAway = asrTask != null
                && TaskStatus.SUCCESS.name().equals(asrTask.status)
                && recordInfo != null
                && (!"2".equals(recordInfo.getStatus())
                || !TextUtils.isEmpty(asrTask.resultText)
                && !TextUtils.equals(asrTask.resultText.trim(), getTranscriptText()));
        // With no local request and nothing new, only the views are refreshed.
        if (!requesting && !recoveredWhileAway) {
            refreshViews();
            return;
        }
        if (asrTask == null) {
            // A request in flight whose task has vanished is reported as interrupted.
            showResult(null, "识别任务已中断，请重新发起");
        } else if (TaskStatus.SUCCESS.name().equals(asrTask.status)) {
            if (!TextUtils.isEmpty(asrTask.resultText)) {
                showResult(asrTask.resultText, null);
            } else if (!TextUtils.isEmpty(asrTask.resultUrl) && asrTask.isFinished()) {
                if (asrManager != null) {
                    asrManager.observeTask(taskKey, taskListener);
                }
            } else {
                showResult(null, null);
            }
        } else if (TaskStatus.FAILED.name().equals(asrTask.status)) {
            // When the error-code check accepts the task's code and message, the failure becomes
            // sticky instead of being shown as a retryable error.
            if (kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.銭馉怳葼墌扦(
                    kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.中翾幼蝁梈聕(asrTask.errorCode, asrTask.errorMessage))) {
                transcribeFailed = true;
                requesting = false;
                showProgressDialog(false);
                showTranscribeGuide = true;
                refreshViews();
                refreshTabs();
            } else {
                showResult(null, TextUtils.isEmpty(asrTask.errorMessage) ? "识别失败，请稍后重试" : asrTask.errorMessage);
            }
        } else {
            // Any other status ends the request with the cancelled message.
            showResult(null, "转写已取消");
        }
    }

    /**
     * Looks up the stored copy of a record: first the same id in the work list, then a record with
     * the same audio name, then the same title. The input is returned when the work list is empty
     * or nothing matches; null input gives null.
     */
    public final RecordInfo findRecordByAudio(RecordInfo recordInfo) {
        if (recordInfo == null) return null;
        // Iterates over a copy of the work list.
        ArrayList all = new ArrayList<>(AppDataManager.getInstance().getWorkList());
        if (all.isEmpty()) return recordInfo;
        for (RecordInfo one : (ArrayList<RecordInfo>) all) {
            if (one != null && recordInfo.getId() != null && recordInfo.getId().equals(one.getId())) {
                return one;
            }
        }
        if (!TextUtils.isEmpty(recordInfo.getAudioName())) {
            RecordInfo r = AppDataManager.getInstance().getRecordByAudioName(recordInfo.getAudioName());
            if (r != null) return r;
        }
        if (!TextUtils.isEmpty(recordInfo.getTitle())) {
            for (RecordInfo one : (ArrayList<RecordInfo>) all) {
                if (one != null && TextUtils.equals(recordInfo.getTitle(), one.getTitle())) {
                    return one;
                }
            }
        }
        return recordInfo;
    }

    public final void showProgressDialog(final boolean show) {
        // Repeated calls with the same value do nothing, because dialogShowing tracks what was
        // last requested.
        if (show) {
            if (!dialogShowing) {
                dialogShowing = true;
                showDialog("正在识别中...", true);
            }
        } else {
            if (dialogShowing) {
                dismissDialog();
            }
        }
    }

    public final void refreshTabs() {
        // Refreshes the transcript views, then every AI tab fragment that exists.
        refreshViews();
        for (int index = 1; index <= 3; index++) {
            ActionListener fragment = tabFragments[index];
            if (fragment != null) {
                fragment.refreshView();
            }
        }
    }

    /**
     * Gathers each row's time, text, extra, title, checklist and attachments into six lists that
     * stay index-aligned, then saves them in the background with the stored header fields and the
     * given duration. Without a record nothing is saved.
     */
    public final void showTagDialog(final long duration) {
        if (recordInfo == null) return;

        ArrayList times = new ArrayList<>();
        for (SegmentItem element : (ArrayList<SegmentItem>) pendingSegments) {
            times.add(element.content);
        }
        ArrayList contents = new ArrayList<>();
        for (SegmentItem element : (ArrayList<SegmentItem>) pendingSegments) {
            contents.add(element.label);
        }
        ArrayList speakers = new ArrayList<>();
        for (SegmentItem element : (ArrayList<SegmentItem>) pendingSegments) {
            speakers.add(element.extra);
        }
        ArrayList results = new ArrayList<>();
        for (SegmentItem element : (ArrayList<SegmentItem>) pendingSegments) {
            results.add(element.title);
        }
        ArrayList sources = new ArrayList<>();
        for (SegmentItem element : (ArrayList<SegmentItem>) pendingSegments) {
            // Checklists and attachments are copied on this thread, so later edits to a row's
            // lists do not change what the save writes.
            sources.add(element.checklistItems != null ? new ArrayList(element.checklistItems) : new ArrayList());
        }
        ArrayList errors = new ArrayList<>();
        for (SegmentItem element : (ArrayList<SegmentItem>) pendingSegments) {
            errors.add(element.attachments != null ? new ArrayList(element.attachments) : new ArrayList());
        }

        SegmentSaveRunnable saveTask = new SegmentSaveRunnable(recordInfo, times, contents, speakers, results, sources, errors, guideText, subtitle, header, duration);
        // The single-threaded executor runs saves one after another in the order they were
        // requested.
        dataExecutor.execute(saveTask);
    }

    public final void updateTabs() {
        // Exactly one tab is highlighted, the one equal to selectedTab; a value outside 0..4
        // leaves all five unhighlighted.
        styleTab(tab0Text, tab0Icon, tab0Line, selectedTab == 0);
        styleTab(tab1Text, tab1Icon, tab1Line, selectedTab == 1);
        styleTab(tab2Text, tab2Icon, tab2Line, selectedTab == 2);
        styleTab(tab3Text, tab3Icon, tab3Line, selectedTab == 3);
        styleTab(tab4Text, tab4Icon, tab4Line, selectedTab == 4);
    }

    /**
     * Indexes cached images named "img_<number>.jpg" under the number as text, so "img_123.jpg" is
     * stored under "123" and "img_-42.jpg" under "-42". Names whose middle part is not an int, and
     * other files, are skipped.
     */
    public final void cleanImageCache() {
        File file = new File(getCacheDir(), "rtt_image_cache");
        if (!file.exists()) {
            return;
        }
        File[] listFiles = file.listFiles();
        if (listFiles == null || listFiles.length == 0) {
            return;
        }
        for (File file2 : listFiles) {
            String name = file2.getName();
            if (name.startsWith("img_") && name.endsWith(".jpg")) {
                String substring = name.substring(4, name.length() - 4);
                try {
                    int parseInt = Integer.parseInt(substring);
                    imageCache.put(String.valueOf(parseInt), file2.getAbsolutePath());
                } catch (NumberFormatException unused) {
                }
            }
        }
    }

    /**
     * Bottom sheet for editing one row's text. It shows the speaker and time when present and puts
     * the cursor at the end of the text; saving goes to a listener that gets this activity, the
     * row, the field and the dialog.
     */
    public final void showEditDialog(final SegmentItem segment) {
        if (segment == null) return;

        Dialog dlg = new Dialog(this, R.style.close_image_dialog_style);
        dlg.setContentView(R.layout.activity_rtt_segment_details_2);

        EditText editText = (EditText) dlg.findViewById(R.id.edit_text_2);
        TextView tvSpeaker = (TextView) dlg.findViewById(R.id.tv_speaker);
        TextView tvSpeakerTime = (TextView) dlg.findViewById(R.id.tv_speaker_time);
        TextView tvSpeakerText = (TextView) dlg.findViewById(R.id.tv_speaker_text);
        TextView tvTimeName = (TextView) dlg.findViewById(R.id.tv_time_name);
        TextView tvSave = (TextView) dlg.findViewById(R.id.tv_save);
        ImageView ivClose = (ImageView) dlg.findViewById(R.id.iv_close_2);
        View speakerPanel = dlg.findViewById(R.id.speaker_panel);

        // If the layout lacks any expected view the dialog is dismissed before it is shown.
        if (editText == null || tvSpeaker == null || tvSpeakerTime == null || tvSpeakerText == null
                || tvTimeName == null || tvSave == null || ivClose == null
                || speakerPanel == null) {
            dlg.dismiss();
            return;
        }

        // 说话人 + 时间
        String speaker = speakerOf(segment);
        boolean hasSpeaker = !TextUtils.isEmpty(speaker);
        String content = segment.content;
        boolean hasContent = !TextUtils.isEmpty(content);
        tvSpeaker.setText(speaker);
        tvSpeaker.setVisibility(hasSpeaker ? View.VISIBLE : View.GONE);
        tvSpeakerText.setText(content != null ? content : "");
        tvSpeakerText.setVisibility(hasContent ? View.VISIBLE : View.GONE);
        // The time caption appears only when both speaker and time are present.
        tvSpeakerTime.setVisibility((hasSpeaker && hasContent) ? View.VISIBLE : View.GONE);
        // 无说话人且无时间：隐藏说话人面板
        speakerPanel.setVisibility((hasSpeaker || hasContent) ? View.VISIBLE : View.GONE);

        String label = segment.label;
        editText.setText(label != null ? label : "");

        // 光标移到文本末尾
        editText.setSelection(editText.length());

        // Window settings below are applied after show so they act on the created window.
        dlg.show();

        // 底部弹出，键盘弹起时调整窗口大小
        Window window = dlg.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard attach to this dialog's
            // EditText; together with the soft input mode it opens the keyboard and resizes the
            // sheet above it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        editText.requestFocus();

        // The close icon and the time-name text share one listener that dismisses the dialog
        // without saving.
        DialogDismissClickListener closeAction = new DialogDismissClickListener(dlg, 0);
        ivClose.setOnClickListener(closeAction);
        tvTimeName.setOnClickListener(closeAction);
        tvSave.setOnClickListener(new MultiActionClickListener(this, segment, editText, dlg, 1));
    }

    @Override
    public final void onPlaybackCompleted() {
        stopPlaybackService();
        currentPosition = 0;
        setPlaying(false);
        if (timeText != null) {
            timeText.setText("00:00");
        }
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
    }

    /**
     * Serves the fixed fragment list built in onCreate by position, so page index equals tab
     * number.
     */
    public static class RttDetailPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments;

        public RttDetailPagerAdapter(FragmentManager fragment, ArrayList<Fragment> list) {
            super(fragment);
            this.fragments = list;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }
    }
}
