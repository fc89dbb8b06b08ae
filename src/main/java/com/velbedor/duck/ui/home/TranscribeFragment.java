/*
 * Runs a file library page that holds two child lists: an audio list (ImportHighlightFragment) and
 * a created-content list (ItemListFragment), with importedCount acting as the selected top tab.
 * Work requested before the root view and both children exist is parked in emptyVisibility or
 * pendingRefreshState, and onCreateView replays it once they are attached. Pending targets such as
 * filePath, pendingFlash, displayName and pendingItems travel through the saved-state bundle, so
 * they survive the fragment being recreated. Transcription callbacks arrive in onTaskComplete and
 * pass through saveWork or handleFailedTask, which update the RecordInfo status, persist it and
 * then call refreshViews. loadRecordList joins exportable records with work-file rows into one
 * sorted list per filter, and the click handlers route each item to open, transcribe, retry or the
 * tool sheet.
 */
package com.velbedor.duck.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.ai.model.ImportCallbackHolder;
import app.ai.model.MediaSelectedEvent;
import app.asr.sync.AsrTask;
import app.asr.sync.AudioComparator;
import app.asr.sync.FileAsrSyncManager;
import app.asr.sync.TaskStatus;
import app.data.AppDataManager;
import app.file.FileUtils;
import app.lifecycle.AppEventReceiver;
import app.login.DefaultWorkRecordSeeder;
import app.model.RecordInfo;
import app.model.WorkData;
import app.player.PlaybackManager;
import app.plugin.source.FileNameUtil;
import app.session.SessionManager;
import app.session.StoragePaths;
import app.toolbar.MediaType;
import app.toolbar.ToolbarLayout;
import app.ui.common.MultiTypeHelper;
import bus.MessageBus;
import app.util2.MediaUtil;
import com.efs.sdk.base.core.util.Log;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.ui.main.NotificationChannelHelper;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.db.entities.RecordDataDao;
import com.velbedor.duck.baseutils.utils.FileRecordUtils;
import com.velbedor.duck.baseutils.utils.JsonUtils;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.adapter.AudioItem;
import com.velbedor.duck.ui.adapter.TaskListAdapter;
import com.velbedor.duck.ui.dialog.BottomSheetDialog;
import com.velbedor.duck.ui.dialog.LoadStage;
import com.velbedor.duck.ui.dialog.MessageDialog;
import com.velbedor.duck.ui.main.RetryDismissListener;
import feature.MediaFeatures;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import logging.Logger;
import org.greenrobot.greendao.AbstractDao;

/**
 * 文件库页：录音/导入列表与创作内容两个子页，编辑与多选删除、重命名、重新转写、导入高亮。
 */
public class TranscribeFragment extends BaseTranscribeFragment implements OnStatusListener {
    /**
     * Request code for the audio picker. onActivityResult also requires the result code to equal
     * this same value, so the picker must return 1001 as its result before any import is handled.
     */
    private static final int REQUEST_CODE_IMPORT_AUDIO = 1001;
    /**
     * Window in milliseconds, measured from elapsedTime, during which onItemClick drops clicks.
     */
    private static final long CLICK_DEBOUNCE_MS = 250;
    /**
     * Private preferences file that maps a record key from getRecordKey to its last failure
     * reason. saveTaskRemark writes it and showTransferDialog reads it for retries.
     */
    private static final String FAILURE_REASON_PREFS_NAME = "work_transcribe_failure_reason";
    /**
     * Saved-state keys. onCreate reads them back by their literal strings, so a renamed constant
     * here must also be renamed there.
     */
    private static final String KEY_PENDING_IMPORT_AUDIO_NAMES = "pending_import_audio_names";
    private static final String KEY_PENDING_IMPORT_SUCCESS = "pending_import_success";
    private static final String KEY_PENDING_RECORD_PROMPT = "pending_record_prompt";
    private static final String KEY_PENDING_TARGET = "pending_target";
    private static final String KEY_TOP_TAB = "top_tab";
    private static final String KEY_AUDIO_FILTER = "audio_filter";
    private static final String KEY_CREATE_FILTER = "create_filter";
    private static final String KEY_EDIT_MODE = "edit_mode";
    private static final String KEY_PENDING_AUTO_OPEN = "pending_auto_open";
    private static final String KEY_PENDING_FLASH = "pending_flash";

    public long timestamp;
    /**
     * Blocking dialog built by showRetryDialog. It is dismissed and cleared in onDestroy.
     */
    public Dialog progressDialog;
    /**
     * Baseline for click debouncing. onItemClick ignores any click that comes less than
     * CLICK_DEBOUNCE_MS after this elapsedRealtime value.
     */
    public long elapsedTime;
    /**
     * Saved under pending_import_success. While it is true, applyPendingHighlight does nothing and
     * showRetryDialog may show its dialog.
     */
    public boolean dialogBlocked;
    /**
     * 是否有待打开的项
     */
    public boolean checked;
    /**
     * These bottom-bar views are filled in by updateSelectionBar, which returns early while
     * selectBottomBar is still null.
     */
    public TextView footerLeftText;
    public TextView deleteButton;
    public View selectBottomBar;
    public View anchorView;
    /**
     * Holds a single start/retry transcription dialog. showTransferDialog dismisses any previous
     * one before it creates the next.
     */
    public MessageDialog transferDialog;
    public TextView textView;
    public String currentText;
    public ArrayList itemList = new ArrayList<>();
    // Work to run once the view becomes ready: 1 = reset tabs, 2 = reload project list
    public int pendingRefreshState = 0;
    public boolean importing;

    // 恢复状态
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The base class is created first, and then the pending state is restored only when a
        // bundle exists. A first launch keeps the field defaults.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The top tab is stored in importedCount. 0 means the audio list; other values select
            // the created-content list, as updateSelectionBar and onRefreshRequested read it.
            importedCount = savedInstanceState.getInt("top_tab", 0);
            audioFilter = savedInstanceState.getInt("audio_filter", 0);
            createFilter = savedInstanceState.getInt("create_filter", 0);
            // Edit (multi-select) mode is held in allSelected.
            allSelected = savedInstanceState.getBoolean("edit_mode", false);
            filePath = savedInstanceState.getString("pending_target");
            checked = savedInstanceState.getBoolean("pending_auto_open", false);
            pendingFlash = savedInstanceState.getString("pending_flash");
            displayName = savedInstanceState.getString("pending_record_prompt");
            ArrayList<String> names = savedInstanceState.getStringArrayList("pending_import_audio_names");
            // Restored names are appended to pendingItems rather than replacing it, and a missing
            // list leaves it untouched.
            if (names != null) pendingItems.addAll(names);
            dialogBlocked = savedInstanceState.getBoolean("pending_import_success", false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only layout inflation and lookups happen here. The child fragments are resolved next,
        // because the deferred work below needs isReady to pass.
        rootView = inflater.inflate(R.layout.fragment_work, container, false);
        containerView = rootView.findViewById(R.id.container);
        importEntryView = rootView.findViewById(R.id.add_button);
        actionText = rootView.findViewById(R.id.action_text);
        importTab = rootView.findViewById(R.id.top_tab_import);
        timeView = rootView.findViewById(R.id.top_tab_audio);
        audioListContainer = rootView.findViewById(R.id.audio_list_container);
        createContainer = rootView.findViewById(R.id.create_content_container);
        // Existing children are looked up first because the child FragmentManager restores them
        // after recreation. Creating new ones without checking would stack duplicates in the
        // containers.
        audioFragment = (ImportHighlightFragment) getChildFragmentManager()
                .findFragmentById(R.id.audio_list_container);
        audioPlayer = (ItemListFragment) getChildFragmentManager()
                .findFragmentById(R.id.create_content_container);
        if (audioFragment == null) {
            audioFragment = new ImportHighlightFragment();
            // commitNow attaches the child synchronously, so audioFragment and audioPlayer are
            // usable for the replayed work later in this method.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.audio_list_container, audioFragment, "work_audio_list")
                    .commitNow();
        }
        if (audioPlayer == null) {
            audioPlayer = new ItemListFragment();
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.create_content_container, audioPlayer, "work_create_content")
                    .commitNow();
        }
        anchorView = rootView.findViewById(R.id.audio_filter_anchor);
        footerLeftText = rootView.findViewById(R.id.footer_left_text);
        deleteButton = rootView.findViewById(R.id.delete_action);
        selectBottomBar = rootView.findViewById(R.id.select_bottom_bar);
        // The filter icon shows as selected whenever an audio filter other than 0 (show
        // everything) is active.
        rootView.findViewById(R.id.audio_filter_icon).setSelected(audioFilter != 0);
        // Each control gets its own ActionClickListener index, from 0 to 4, so one listener class
        // can tell the controls apart.
        importTab.setOnClickListener(new ActionClickListener(this, 0));
        timeView.setOnClickListener(new ActionClickListener(this, 1));
        actionText.setOnClickListener(new ActionClickListener(this, 2));
        importEntryView.setOnClickListener(new ActionClickListener(this, 3));
        deleteButton.setOnClickListener(new ActionClickListener(this, 4));
        updateTabs();
        updateSelectionBar();
        // emptyVisibility holds deferred list work: 1 calls refreshViews, 2 reset, 3 retry and 4
        // resetList. It is cleared before the call so that the handler can record new pending work
        // if needed.
        int showType = emptyVisibility;
        emptyVisibility = 0;
        if (showType == 1) {
            refreshViews();
        } else if (showType == 3) {
            retry();
        } else if (showType == 4) {
            resetList();
        } else if (showType == 2) {
            reset();
        }
        // Work left pending by restoreState (1) and requestRefresh (2) before the view was ready.
        int pendingState = pendingRefreshState;
        // Cleared before dispatching so that restoreState or requestRefresh, which now see isReady
        // as true, run their real path instead of parking again.
        pendingRefreshState = 0;
        if (pendingState == 1) {
            restoreState();
        } else if (pendingState == 2) {
            requestRefresh();
        }
        return rootView;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request/result pairs and null data are left to super only.
        if (requestCode == REQUEST_CODE_IMPORT_AUDIO && resultCode == REQUEST_CODE_IMPORT_AUDIO && data != null) {
            Bundle bundle = data.getBundleExtra("audio_bundle");
            if (bundle == null) {
                showWarning("未获取到音频数据");
                return;
            }
            // The picked audios travel as a Parcelable list inside the "audio_bundle" extra. A
            // missing or empty list ends with a warning and adds nothing.
            ArrayList<Mp3Info> audios = bundle.getParcelableArrayList("audios");
            if (audios == null || audios.isEmpty()) {
                showWarning("未选择任何音频文件");
                return;
            }
            int successCount = 0;
            for (Mp3Info audio : audios) {
                // Entries without a URL, or whose URL is not an existing file, are skipped without
                // counting as failures.
                if (audio == null || TextUtils.isEmpty(audio.url)) continue;
                String filePath = audio.url;
                if (!android.support.v4.media.StringHelpers.isFile(filePath)) continue;
                String fileName = FileUtils.getFileName(filePath);
                String nameWithoutExt = FileUtils.removeExtension(fileName);
                String fileExt = FileUtils.getFileExtension(fileName);
                // Normalises the extension to lowercase with a leading dot, so "MP3" and ".MP3"
                // both become ".mp3".
                fileExt = fileExt.startsWith(".") ? fileExt.toLowerCase(Locale.getDefault())
                        : "." + fileExt.toLowerCase(Locale.getDefault());
                String path = FileUtils.getParentPath(filePath);
                // A trailing slash is added so the stored directory can be joined directly with a
                // file name.
                if (!path.endsWith("/")) path = path.concat("/");
                long duration = audio.duration;
                // If the picker gave no positive duration, the duration is measured from the file
                // with a player.
                if (duration <= 0) duration = MediaUtil.getDurationByPlayer(filePath);
                WorkData work = new WorkData();
                // A file name that is empty without its extension is stored as "未命名".
                work.setName(TextUtils.isEmpty(nameWithoutExt) ? "未命名" : nameWithoutExt);
                work.setPath(path);
                work.setFormat(fileExt);
                work.setDuration((int) duration);
                // The same type, description, action and timestamps are written for every imported
                // entry.
                work.setType(2);
                work.setDescription("本地导入");
                work.setAction(1);
                work.setUpdateTime(System.currentTimeMillis());
                work.setCreateDate(new Date());
                // A failure on one entry is swallowed, so the remaining files are still imported.
                // Only successful adds are counted.
                try {
                    AppDataManager.getInstance().addWork(work);
                    successCount++;
                } catch (Exception ignored) {}
            }
            // For example, with 3 files picked and 1 rejected by addWork, the toast reads "成功导入 2
            // 个音频" and the list resets. With 0 successes, a warning is shown instead.
            if (successCount > 0) {
                showToast("成功导入 " + successCount + " 个音频");
                resetList();
            } else {
                showWarning("音频导入失败，请检查文件是否存在");
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed before their references are dropped, so no window stays
        // attached to a finishing activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        displayName = null;
        if (exportDialog != null && exportDialog.isShowing()) {
            exportDialog.dismiss();
        }
        exportDialog = null;
        // This closes confirmDialog. promptDialog is handled by refreshAudioFragment.
        dismissPromptDialog();
        if (transferDialog != null && transferDialog.isShowing()) {
            transferDialog.dismiss();
        }
        transferDialog = null;
        // The download callback is detached so the transcription manager stops reporting into this
        // destroyed fragment.
        if (transcribeManager != null) {
            transcribeManager.removeListener(downloadCallback);
        }
        // The keys set by onPlayClick for the task being synced are cleared.
        currentTaskKey = null;
        cacheKey = null;
        // This pairs with the RxBus register in initViews.
        RxBus.get().unregister(this);
        // The receiver registered in initViews is removed, and holder is cleared so that initViews
        // can register a new one later.
        if (holder != null && getActivity() != null) {
            getActivity().unregisterReceiver(holder);
            holder = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, the pending record prompt is dropped and its sheet closed, so it does not
        // pop up after the page returns.
        if (hidden) {
            this.displayName = null;
            Dialog dialog = this.exportDialog;
            if (dialog != null && dialog.isShowing()) {
                this.exportDialog.dismiss();
            }
            this.exportDialog = null;
        }
    }

    /**
     * An RxBus subscriber on tag "refresh", delivered on the main thread. saveWork posts
     * "refresh_list" events to this tag.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefreshEvent(MediaSelectedEvent event) {
        // Only "refresh_list" events act. They reload the created-content list and then refresh
        // both lists.
        if (event != null && TextUtils.equals("refresh_list", event.type)) {
            requestRefresh();
            refreshViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.transcribeManager != null && getActivity() != null) {
            // On each resume, tasks the manager still tracks are re-attached to downloadCallback,
            // so results that finished while paused still reach onTaskComplete.
            this.transcribeManager.recoverPendingTasks(this.downloadCallback);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TOP_TAB, this.importedCount);
        outState.putInt(KEY_AUDIO_FILTER, this.audioFilter);
        outState.putInt(KEY_CREATE_FILTER, this.createFilter);
        outState.putBoolean(KEY_EDIT_MODE, this.allSelected);
        outState.putString(KEY_PENDING_TARGET, this.filePath);
        outState.putBoolean(KEY_PENDING_AUTO_OPEN, this.checked);
        outState.putString(KEY_PENDING_FLASH, this.pendingFlash);
        outState.putString(KEY_PENDING_RECORD_PROMPT, this.displayName);
        // pendingItems is copied into a new ArrayList because the bundle stores string lists as
        // ArrayList.
        outState.putStringArrayList(KEY_PENDING_IMPORT_AUDIO_NAMES,
                new ArrayList(this.pendingItems));
        outState.putBoolean(KEY_PENDING_IMPORT_SUCCESS, this.dialogBlocked);
    }

    public final void restoreState() {
        // The tab and filter are reset to 0 right away. Only the view work is deferred (as state
        // 1) when the view is not ready.
        this.importedCount = 0;
        this.audioFilter = 0;
        if (!isReady()) {
            this.pendingRefreshState = 1;
            return;
        }
        updateTabs();
        ImportHighlightFragment fragment = this.audioFragment;
        if (fragment != null) {
            // The order matters: the filter is reset first, then the pending auto-open is resumed,
            // then the import highlight is applied, and the record prompt comes last, each looking
            // for its target in the reset list.
            fragment.setFilterType(0);
            resumePendingLoad();
            applyPendingHighlight();
            showPendingRecordPrompt();
        }
    }

    public final SharedPreferences getFailureReasonPrefs() {
        // Returns null while detached from an activity. Callers skip reading or writing in that
        // case.
        if (getActivity() == null) {
            return null;
        }
        return getActivity().getSharedPreferences(FAILURE_REASON_PREFS_NAME, Activity.MODE_PRIVATE);
    }

    public final void showPendingRecordPrompt() {
        // The prompt requires a pending name, a ready view, the audio tab, a visible page and no
        // sheet already showing.
        if (!TextUtils.isEmpty(this.displayName)
                && isReady()
                && this.importedCount == 0
                && !isHidden()
                && (this.exportDialog == null || !this.exportDialog.isShowing())) {
            String expectedKey = this.displayName;
            AudioItem item = null;
            if (this.audioFragment != null) {
                // If the item is not in the list yet, displayName is kept, so a later call after
                // the list loads can still show the prompt.
                item = this.audioFragment.findItemByKey(expectedKey);
            }
            if (item == null) {
                return;
            }
            // The name is cleared before the sheet is built, so the prompt appears once even if
            // the activity check below fails.
            this.displayName = null;
            if (getActivity() != null
                    && !getActivity().isFinishing()) {
                BottomSheetDialog dialog =
                        new BottomSheetDialog(getActivity(),
                                new ImportCallbackHolder(this, item, 22, 0));
                this.exportDialog = dialog;
                // Dismiss listener index 1 identifies this sheet.
                dialog.setOnDismissListener(
                        new DialogDismissListener(this, dialog, 1));
                dialog.show();
            }
        }
    }

    public final void showTransferDialog(AudioItem item, LoadStage stage) {
        if (item != null
                && getActivity() != null
                && !getActivity().isFinishing()) {
            // The RecordInfo is resolved from the item. Without one there is nothing to submit, so
            // a toast is shown and no dialog opens.
            RecordInfo record = findRecordFromItem(item);
            if (record == null) {
                showToast("暂无可提交的转写任务");
                return;
            }
            if (this.transferDialog != null && this.transferDialog.isShowing()) {
                this.transferDialog.dismiss();
            }
            this.transferDialog = null;
            // START dialogs get an empty reason. RETRY dialogs load the stored failure reason for
            // the record key and fall back to the default string when none is stored or the
            // preferences are unavailable.
            String reason = "";
            if (stage == LoadStage.RETRY) {
                reason = null;
                SharedPreferences prefs = getFailureReasonPrefs();
                if (prefs != null) {
                    reason = prefs.getString(getRecordKey(record), null);
                }
                if (TextUtils.isEmpty(reason)) {
                    reason = getString(R.string.transcribe_fragment_string);
                }
            }
            this.transferDialog = new MessageDialog(getActivity(), stage, reason,
                    new cn.belnoro.android.u5a61u9509u7aa6(this, stage, record, item));
            this.transferDialog
                    .setOnDismissListener(new RetryDismissListener(2, this));
            this.transferDialog.show();
        }
    }

    public final void toggleEditMode() {
        // allSelected is flipped first, and both children are then brought into line with it.
        allSelected = !allSelected;
        // Leaving edit mode clears the selection keys and adapter selections in both lists, then
        // updates the bottom bar.
        if (!allSelected) {
            if (audioFragment != null) {
                audioFragment.selectedKeys.clear();
                if (audioFragment.adapter != null) {
                    audioFragment.adapter.setCheckedIds(new ArrayList<>());
                }
                audioFragment.notifyParentChanged();
            }
            if (audioPlayer != null) {
                audioPlayer.selectedKeys.clear();
                if (audioPlayer.adapter != null) {
                    audioPlayer.adapter.setSelection(new ArrayList<>());
                }
                audioPlayer.notifySelectionChanged();
            }
            updateSelectionBar();
        }
        if (audioFragment != null) {
            audioFragment.editMode = allSelected;
            // The adapter is notified only when its flag actually changes, which avoids a full
            // rebind when the state is already correct.
            if (audioFragment.adapter != null
                    && audioFragment.adapter.batchMode != allSelected) {
                audioFragment.adapter.batchMode = allSelected;
                audioFragment.adapter.notifyDataSetChanged();
            }
        }
        if (audioPlayer != null) {
            audioPlayer.editMode = allSelected;
            if (audioPlayer.adapter != null
                    && audioPlayer.adapter.editMode != allSelected) {
                audioPlayer.adapter.editMode = allSelected;
                audioPlayer.adapter.notifyDataSetChanged();
            }
        }
        updateTabs();
    }

    @Override
    public final void onRefreshRequested() {
        // On the audio tab, both lists refresh through refreshViews. On the other tab, only the
        // created-content list reloads.
        if (this.importedCount == 0) {
            refreshViews();
        } else {
            requestRefresh();
        }
    }

    public final void confirmDelete(Runnable action, String message) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Shows a cancel/delete tip. The action and this fragment are handed to
            // MultiTypeHelper with index 22.
            DefaultWorkRecordSeeder.showTipDialog(getActivity(), message, "取消", "删除",
                    new MultiTypeHelper(this, action, 22, 0));
        }
    }

    // Closes the item options sheet; its buttons run their action right after.
    public final void refreshAudioFragment() {
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismiss();
        }
        // Cleared so that the next showOptionsDialog builds a new sheet.
        promptDialog = null;
    }

    // BaseFragment reloads through this on every resume.
    @Override
    public void loadData() {
        refreshViews();
    }

    public final void dismissPromptDialog() {
        // This closes confirmDialog, not promptDialog. onDestroy relies on this method to close
        // it.
        if (this.confirmDialog != null && this.confirmDialog.isShowing()) {
            this.confirmDialog.dismiss();
        }
        this.confirmDialog = null;
    }

    @Override
    public final void onItemClick(AudioItem item) {
        // Ignore clicks that arrive right after a refresh
        boolean rapid = SystemClock.elapsedRealtime() - this.elapsedTime < CLICK_DEBOUNCE_MS;
        if (!rapid) {
            if (item != null) {
                // Logs the full item as JSON before it is opened.
                Logger.log(5, "###############", "items==" + JsonUtils.toJson(item));
                openItem(item);
            }
        }
    }

    public final void requestRefresh() {
        // Before the view is ready, the reload is recorded as pending state 2 for the ready
        // callback. Otherwise audioPlayer is used directly and must not be null here.
        if (!isReady()) {
            this.pendingRefreshState = 2;
        } else {
            // Reloads only the created-content list. The audio list is refreshed by refreshViews.
            this.audioPlayer.requestLoad();
        }
    }

    /**
     * 功能描述：注册事件与作品数据广播，然后加载数据
     */
    @Override
    public final void initViews() {
        // Registers the @Subscribe handlers. onDestroy unregisters them.
        RxBus.get().register(this);
        ensurePresenter();
        // The holder null check keeps repeated initViews calls from registering a second receiver.
        if (holder == null && getActivity() != null) {
            holder = new AppEventReceiver(4, this);
            IntentFilter filter = new IntentFilter();
            // The receiver listens only for this add-work-data action.
            filter.addAction("mp3ypzh_add_work_data");
            NotificationChannelHelper.registerAppReceiver(getActivity(), holder, filter);
        }
        // The first load goes through refreshViews, which defers itself if the children are not
        // attached yet.
        loadData();
    }

    /**
     * 功能描述：保存转写结果；有文本时写入文本文件，只有下载地址时开始下载
     * @return 已处理返回true
     */
    public final boolean saveWork(RecordInfo info, String text, String resultUrl, boolean forceSave) {
        // Text wins over a result URL. The URL path is taken only when the text is empty.
        boolean hasText = !TextUtils.isEmpty(text);
        String txtFileName;
        if (hasText) {
            // ready is true when the new text differs from the stored one, with null treated as
            // "". For example, stored "abc" and new "abc" give false.
            boolean ready = !TextUtils.equals(!TextUtils.isEmpty(info.getText()) ? info.getText() : "", text);
            // statusChanged is true when the record is not yet in status "2".
            boolean statusChanged = !"2".equals(info.getStatus());
            info.setText(text);
            // The text file name is the title without its extension plus ".txt", so "meeting.m4a"
            // gives "meeting.txt".
            info.setTxtFileName(
                    FileUtils.removeExtension(info.getTitle()) + ".txt");
            info.setTextLength(text.length());
            info.setStatus("2");
            // The file write, deleteRecord and removeSavedTask run only when the text or the
            // status changed. A repeated callback with the same text on a completed record skips
            // them.
            if (ready || statusChanged) {
                txtFileName = info.getTxtFileName();
                FileUtils.writeFile(StoragePaths.getExternalWorksDir() +
                         txtFileName, text);
                deleteRecord(info);
                removeSavedTask(info);
            }
            // The "refresh_list" broadcast on tag "refresh" goes out when the save is forced or
            // the text changed. The success toast is shown only for forced saves.
            if (forceSave || ready) {
                cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2.揫埨楸氐澷钍("refresh_list",
                        RxBus.get(), "refresh");
            }
            if (forceSave) {
                showToast("转写成功");
            }
            // The text path refreshes the lists and reports the result as handled.
            refreshViews();
            return true;
        }
        if (!TextUtils.isEmpty(resultUrl)) {
            // For a URL without text, an unforced call with an existing text file only makes sure
            // the status is "2".
            if (!forceSave && hasTextFile(info)) {
                String status = info.getStatus();
                if (!"2".equals(status != null ? status : "")) {
                    info.setStatus("2");
                    deleteRecord(info);
                    refreshViews();
                }
            } else {
                // Otherwise the URL is stored, the status is set to "1", and the task is observed
                // through downloadCallback.
                info.setDownloadUrl(resultUrl);
                info.setStatus("1");
                deleteRecord(info);
                FileAsrSyncManager manager = transcribeManager;
                if (manager != null) {
                    manager.observeTask(getRecordKey(info), downloadCallback);
                }
            }
            return true;
        }
        // false means there was neither text nor a URL. onTaskComplete then tries
        // handleFailedTask.
        return false;
    }

    /**
     * 功能描述：移除作品
     */
    public final void removeWork(RecordInfo info, boolean refresh) {
        FileAsrSyncManager manager = transcribeManager;
        if (manager != null) {
            String key = getRecordKey(info);
            // The key's task and its listener are cleared together while holding the manager's
            // monitor.
            synchronized (manager) {
                manager.clearKey(key);
                manager.taskListeners.remove(key);
            }
        }
        // Files go first, then the record row.
        FileRecordUtils.removeRecordFiles(info);
        AppDataManager.getInstance().deleteRecord(info);

        String type = info.getExportType();
        if (type == null) type = "";
        // For recordings ("0") and imports ("1"), the first work row whose file name equals the
        // record's audio name is also deleted.
        if ("0".equals(type) || "1".equals(type)) {
            WorkData work;
            String name = info.getAudioName();
            if (name == null) name = "";
            if (!TextUtils.isEmpty(name)) {
                List<WorkData> all = AppDataManager.getInstance().getWorkList();
                work = null;
                if (all != null) {
                    for (WorkData w : all) {
                        if (w != null && name.equals(w.getFileName())) {
                            work = w;
                            break;
                        }
                    }
                }
                if (work != null) {
                    AbstractDao dao = AppDataManager.getInstance().workDataDao;
                    // A null DAO is logged and the work row is left in place.
                    if (dao == null) {
                        Log.e("\u5a61\u9509\u7aa6", "delWorkDb: workDataDao is null, skip");
                    } else {
                        dao.delete(work);
                    }
                }
            }
        }
        // The refresh_list event and local refresh happen only when asked. A caller can pass false
        // and refresh once itself.
        if (refresh) {
            MessageBus.getDefault().post(new MediaSelectedEvent("refresh_list"), "refresh");
            refreshViews();
        }
    }

    /**
     * 功能描述：视图与两个列表页是否都已就绪
     */
    public final boolean isReady() {
        // Every deferred path keys on this check: the root view and both child lists must exist.
        return rootView != null && audioFragment != null && audioPlayer != null;
    }

    /**
     * 功能描述：刷新界面；未就绪时记下待刷新
     */
    public final void refreshViews() {
        if (!isReady()) {
            // Parked as state 1, which onCreateView replays once the children are attached.
            emptyVisibility = 1;
            return;
        }
        // Both lists reload, and the tabs are redrawn afterwards.
        audioFragment.refresh();
        audioPlayer.requestLoad();
        updateTabs();
    }

    /**
     * 功能描述：删除工作
     */
    public final void deleteWork(WorkData work, boolean refresh) {
        // Playback is reset before the work row is deleted.
        PlaybackManager.getInstance().reset();
        AbstractDao dao = AppDataManager.getInstance().workDataDao;
        if (dao == null) {
            Log.e("\u5a61\u9509\u7aa6", "delWorkDb: workDataDao is null, skip");
        } else {
            dao.delete(work);
        }

        // The record whose audio name equals this work's file name gets the same cleanup as in
        // removeWork: the task and listener are detached, then the files and the record are
        // removed.
        String name = work.getFileName();
        if (!TextUtils.isEmpty(name)) {
            RecordInfo info = AppDataManager.getInstance().getRecordByAudioName(name);
            if (info != null) {
                FileAsrSyncManager manager = transcribeManager;
                if (manager != null) {
                    String key = getRecordKey(info);
                    synchronized (manager) {
                        manager.clearKey(key);
                        manager.taskListeners.remove(key);
                    }
                }
                FileRecordUtils.removeRecordFiles(info);
                AppDataManager.getInstance().deleteRecord(info);
            }
        }
        if (refresh) {
            MessageBus.getDefault().post(new MediaSelectedEvent("refresh_list"), "refresh");
            refreshViews();
        }
    }

    /**
     * 功能描述：更新选择栏
     */
    public final void updateSelectionBar() {
        if (selectBottomBar == null) return;
        // 0 is View.VISIBLE and 8 is View.GONE. The bar shows only in edit mode.
        selectBottomBar.setVisibility(allSelected ? 0 : 8);
        // Counts the selection of the active tab. For example, 3 keys give "已选择3项" with delete
        // enabled at full opacity, and 0 keys give a disabled button at alpha 0.5.
        int selectedCount = importedCount == 0 ?
                (audioFragment != null ? audioFragment.selectedKeys.size() : 0) :
                (audioPlayer != null ? audioPlayer.selectedKeys.size() : 0);
        footerLeftText.setText("已选择" + selectedCount + "项");
        deleteButton.setEnabled(selectedCount > 0);
        deleteButton.setAlpha(selectedCount > 0 ? 1.0f : 0.5f);
    }

    /**
     * 功能描述：转写任务结束回调
     */
    public final void onTaskComplete(final AsrTask task, final RecordInfo recordInfo) {
        // A task that is not finished and carries no text is closed as status "2" directly,
        // without going through saveWork.
        if (task != null && !task.isFinished() && TextUtils.isEmpty(task.resultText)) {
            recordInfo.setStatus("2");
            deleteRecord(recordInfo);
            removeSavedTask(recordInfo);
            refreshViews();
            return;
        }
        // A null task yields null text and URL, so saveWork returns false and the failure path
        // runs.
        String text = task == null ? null : task.resultText;
        String resultUrl = task != null ? task.resultUrl : null;
        if (saveWork(recordInfo, text, resultUrl, false)) return;
        // When saveWork did not handle the task and there is no text output, the record is still
        // set to "2" and its saved task is removed.
        if (handleFailedTask(recordInfo)) return;
        recordInfo.setStatus("2");
        deleteRecord(recordInfo);
        removeSavedTask(recordInfo);
        refreshViews();
    }

    public final void showRetryDialog() {
        // The dialog appears only when dialogBlocked is set, the view is ready, no such dialog is
        // already up, and the activity is alive.
        if (this.dialogBlocked && isReady()) {
            Dialog dialog = this.progressDialog;
            if ((dialog == null || !dialog.isShowing()) && getActivity() != null && !getActivity().isFinishing()) {
                Dialog dialog2 = this.progressDialog;
                if (dialog2 != null && dialog2.isShowing()) {
                    this.progressDialog.dismiss();
                }
                this.progressDialog = null;

                Dialog dialog3 = new Dialog(getActivity(), R.style.export_support_style);
                dialog3.setContentView(R.layout.fragment_transcribe);
                // Neither outside touches nor back close it, so it is left only through its two
                // buttons.
                dialog3.setCanceledOnTouchOutside(false);
                dialog3.setCancelable(false);
                this.progressDialog = dialog3;

                View viewById = dialog3.findViewById(R.id.view_by_id);
                View viewById2 = dialog3.findViewById(R.id.view_by_id2);
                if (viewById != null) {
                    // TranscribeClickListener indices 0 and 1 tell the two buttons apart. Each
                    // gets the dialog so it can close it.
                    viewById.setOnClickListener(new TranscribeClickListener(this, dialog3, 0));
                }
                if (viewById2 != null) {
                    viewById2.setOnClickListener(new TranscribeClickListener(this, dialog3, 1));
                }
                // Dismiss listener index 0 identifies this dialog.
                dialog3.setOnDismissListener(new DialogDismissListener(this, dialog3, 0));
                dialog3.show();
                // Window attributes are applied after show, with a transparent background and the
                // window centred (17 is Gravity.CENTER).
                Window window = dialog3.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    window.setGravity(17);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // Converts dp to px with rounding. With density 3.0, the width is 342*3+0.5 =
                    // 1026 px and the height is 248*3+0.5 = 744 px.
                    attributes.width = (int) ((getResources().getDisplayMetrics().density * 342) + 0.5f);
                    attributes.height = (int) ((getResources().getDisplayMetrics().density * 248) + 0.5f);
                    attributes.dimAmount = 0.5f;
                    window.setAttributes(attributes);
                    // Flag 2 is FLAG_DIM_BEHIND, and it uses the 0.5 dimAmount set above.
                    window.addFlags(2);
                }
            }
        }
    }

    public final void saveTaskRemark(RecordInfo info, String remark) {
        SharedPreferences preferenced = getFailureReasonPrefs();
        if (preferenced != null) {
            SharedPreferences.Editor edit = preferenced.edit();
            // An empty remark is stored as the default reason, so a retry dialog finds a non-empty
            // entry. apply writes asynchronously.
            edit.putString(getRecordKey(info), TextUtils.isEmpty(remark) ? getString(R.string.transcribe_fragment_string) : remark).apply();
        }
    }

    @Override
    public final void onShareClick(AudioItem item) {
        if (item != null && getActivity() != null && !getActivity().isFinishing()) {
            // Share opens the same options sheet as delete, but it also works in edit mode.
            showOptionsDialog(item);
        }
    }

    @Override
    public final void onPlayClick(AudioItem item) {
        // A missing or invalid user is sent to login, and nothing else happens.
        if (SessionManager.getCurrentUser() != null && SessionManager.getCurrentUser().isValid()) {
            // The status strings are checked in this order; an item that matches none of them is
            // opened.
            if (item != null && "提交结果待确认".equals(item.status)) {
                RecordInfo recordInfo = findRecordFromItem(item);
                if (getActivity() != null && recordInfo != null) {
                    // Resubmission needs an explicit confirm. The listener gets the record and the
                    // item's tagText.
                    new AlertDialog.Builder(getActivity()).setTitle("提交结果待确认").setMessage("后台可能已受理原任务，重新提交可能重复转写。建议先核对原任务。").setNegativeButton("暂不提交", null).setPositiveButton("重新提交", new TextInputDialogListener(0, this, recordInfo, item.tagText)).show();
                }
                return;
            }
            if (item != null && "等待同步".equals(item.status)) {
                RecordInfo recordInfo = findRecordFromItem(item);
                if (recordInfo == null) {
                    showToast("暂无可提交的转写任务");
                } else {
                    // The presenter is ensured before transcribeManager is checked, because the
                    // manager may not exist yet.
                    ensurePresenter();
                    if (this.transcribeManager == null) {
                        showToast("刷新失败，请稍后重试");
                    } else {
                        // The task id is kept in filterKeyword and cacheKey and the record key in
                        // currentTaskKey. onDestroy clears the last two.
                        this.filterKeyword = recordInfo.getTaskId();
                        this.currentTaskKey = getRecordKey(recordInfo);
                        this.cacheKey = recordInfo.getTaskId();
                        this.transcribeManager.observeTask(getRecordKey(recordInfo), this.downloadCallback);
                        showToast("正在同步转写状态");
                    }
                }
                return;
            }
            // Failed items open the retry dialog and "转文字" items open the start dialog, both
            // through showTransferDialog.
            if (isTranscribeFailed(item)) {
                showTransferDialog(item, LoadStage.RETRY);
                return;
            }
            if (item != null && "转文字".equals(item.status)) {
                showTransferDialog(item, LoadStage.START);
                return;
            }
            openItem(item);
            return;
        }
        VipQuotaUtils.startLoginActivity(getActivity());
    }

    // A failed task that already has a text output is treated as completed.
    public final boolean handleFailedTask(RecordInfo record) {
        // Returns false when no text file exists, so the caller goes on with its own failure
        // handling.
        if (!hasTextFile(record)) {
            return false;
        }
        String currentStatus = record.getStatus();
        if (currentStatus == null) {
            currentStatus = "";
        }
        // The record is rewritten and refreshed only if it is not already "2". It counts as
        // handled either way.
        if (!"2".equals(currentStatus)) {
            Logger.log(5, "###############", "转写失败但已有产物，收敛为完成态 title=" + record.getTitle() + " status=" + record.getStatus());
            record.setStatus("2");
            deleteRecord(record);
            refreshViews();
        }
        return true;
    }

    @Override
    public final void onDeleteClick(AudioItem item) {
        // In edit mode, the delete tap is ignored here because selection takes over.
        if (!this.allSelected && item != null && getActivity() != null && !getActivity().isFinishing()) {
            showOptionsDialog(item);
        }
    }

    public final void highlightImportedEntries(ArrayList entries) {
        Logger.log(2, "ImportHighlight", "highlightImportedAudioEntries: size=" + entries.size() + ", names=" + entries + ", mAudioFragmentNull=" + (this.audioFragment == null));
        if (!entries.isEmpty()) {
            ImportHighlightFragment audioFragment = this.audioFragment;
            if (audioFragment != null) {
                Logger.log(2, "ImportHighlight", "requestHighlightEntries: isReady=" + audioFragment.isReady() + ", loading=" + audioFragment.loading + ", pendingRefresh=" + audioFragment.pendingRefresh + ", targets=" + entries);
                if (!entries.isEmpty()) {
                    // The entries are copied into pendingHighlightKeys with a 2000 ms highlight.
                    // If the fragment cannot consume them now, it is asked to refresh instead.
                    audioFragment.pendingHighlightKeys = new ArrayList(entries);
                    audioFragment.highlightDuration = 2000L;
                    if (!audioFragment.tryConsumePendingHighlight()) {
                        audioFragment.refreshIfReady();
                    }
                }
            }
        }
    }

    public final void applyPendingHighlight() {
        // Highlighting waits while dialogBlocked is set.
        if (this.dialogBlocked) {
            return;
        }
        if (!TextUtils.isEmpty(this.pendingFlash)) {
            ImportHighlightFragment list2 = this.audioFragment;
            if (list2 != null) {
                String str = this.pendingFlash;
                AudioItem recordItem = list2.findItemByKey(str);
                boolean highlighted;
                // The item must be found and scrolled to. Otherwise pendingFlash is kept for a
                // later call, for example after the list has loaded.
                if (recordItem != null && list2.scrollToItem(str)) {
                    String resolveFileName = recordItem.resolveFileName();
                    TaskListAdapter adapter = list2.adapter;
                    // Prefer the item's file name over the raw key
                    if (!TextUtils.isEmpty(resolveFileName)) {
                        str = resolveFileName;
                    }
                    if (!TextUtils.isEmpty(str)) {
                        // The adapter marks the item through pendingItemKey and rebinds.
                        adapter.pendingItemKey = str;
                        adapter.notifyDataSetChanged();
                    }
                    highlighted = true;
                } else {
                    highlighted = false;
                }
                if (highlighted) {
                    // Cleared only after a successful highlight, so it is applied once.
                    this.pendingFlash = null;
                }
            }
        }
    }

    public final ArrayList getSearchKeywords() {
        ArrayList file = this.pendingItems;

        String str = this.filePath;

        // Uses the distinct trimmed pending import names. When there are none, the trimmed
        // filePath is used if it is not blank, so [] plus " a.mp3 " gives ["a.mp3"].
        ArrayList list = distinctTrimmed(file);
        if (list.isEmpty() && str != null) {
            String trim = str.trim();

            if (!trim.isEmpty()) {
                list.add(trim);
            }
        }
        return list;
    }

    // Builds the record list for the given filter: 1 recordings, 2 imports, 3 other files,
    // any other value all of them sorted together.
    public final ArrayList<AudioItem> loadRecordList(int filter) {
      // The chosen filter is stored in audioFilter, which is also saved in the instance state.
      this.audioFilter = filter;
      ArrayList<AudioItem> result = new ArrayList<>();
      List<RecordInfo> records = AppDataManager.getInstance().getExportableRecords();
      // Both maps are keyed by the normalised path, so work rows below can be joined to records
      // and their list rows.
      LinkedHashMap<String, RecordInfo> recordByPath = new LinkedHashMap<>();
      LinkedHashMap<String, AudioItem> metaByPath = new LinkedHashMap<>();
      ArrayList<AudioItem> recordingFiles = new ArrayList<>();
      ArrayList<AudioItem> importedFiles = new ArrayList<>();

      for (RecordInfo r : records) {
         if (r != null) {
            String status = r.getStatus() != null ? r.getStatus() : "";
            // Only statuses "0" to "3" are listed. Other or null statuses are skipped.
            boolean statusOk = "0".equals(status) || "1".equals(status) || "2".equals(status) || "3".equals(status);
            if (statusOk) {
               String exportType = r.getExportType() != null ? r.getExportType() : "";
               // "0" recordings, "1" imports, "3" pictures turned into text (opened by openItem);
               // type "4" records only appear through the work-file loop.
               if ("0".equals(exportType) || "1".equals(exportType) || "3".equals(exportType)) {
                  String key = this.getAudioKey(r);
                  if (!"4".equals(exportType)) {
                     // normalizeKey receives the title and audio name as well as the audio key, so
                     // records and work rows built from different fields can still meet on one
                     // key.
                     String normalized = normalizeKey(key, r.getTitle(), r.getAudioName());
                     recordByPath.put(normalized, r);
                     // Every non-"0" type here, including "3", is labelled "导入" and goes into
                     // importedFiles.
                     String category = "0".equals(exportType) ? "录音" : "导入";
                     String statusText = this.getStatusText(r);
                     // The sort time comes from the creation time string. If it is missing or not
                     // positive, the record id is used, and 0 as a last resort.
                     long ts = FileNameUtil.parseTimeMillis(r.getCreatTime());
                     if (ts <= 0L) {
                        ts = r.getId() != null ? r.getId() : 0L;
                     }

                     String title = r.getTitle() != null ? r.getTitle() : "";
                     AudioItem meta = new AudioItem(r, null, title, category, AudioItem.extensionOf(title, r.getAudioName()), AudioItem.formatDuration(r.getDuration()), r.getCreatTime() != null ? r.getCreatTime() : "", statusText, key, ts);
                     metaByPath.put(normalized, meta);
                     if ("0".equals(exportType)) {
                        recordingFiles.add(meta);
                     } else {
                        importedFiles.add(meta);
                     }
                  }
               }
            }
         }
      }

      List<WorkData> workFiles = AppDataManager.getInstance().getWorkList();
      ArrayList<AudioItem> otherFiles = new ArrayList<>();

      for (WorkData fileRecord : workFiles) {
            if (fileRecord == null) {
               continue;
            } else {
               String format = fileRecord.getFormat() != null ? fileRecord.getFormat() : "";
               // The format is compared case-insensitively, so ".MP4" counts as mp4.
               boolean mp4 = ".mp4".equals(format.toLowerCase(Locale.getDefault()));
               // mp4 files and action 14 entries are only listed when they are video files
               if ((mp4 || fileRecord.getAction() == 14) && !this.isVideoFile(fileRecord)) {
                  continue;
               }

               long modifiedTime = fileRecord.getUpdateTime();
               // A missing update time falls back to the creation date, then to 0.
               if (modifiedTime <= 0L) {
                  Date createDate = fileRecord.getCreateDate();
                  modifiedTime = createDate != null ? createDate.getTime() : 0L;
               }

               String fullPath = fileRecord.getFullPath();
               String key = normalizeKey(fullPath, fileRecord.getFileName(), fileRecord.getName());
               // Joined by normalised key first. findRecord is the fallback for rows whose key
               // differs.
               RecordInfo record = (RecordInfo)recordByPath.get(key);
               if (record == null) {
                  record = this.findRecord(fileRecord);
               }

               if (record != null) {
                  AudioItem meta = (AudioItem)metaByPath.get(key);
                  // If the record already has a row, the work row only updates that row's source
                  // label, which avoids listing the same file twice.
                  if (meta != null) {
                     meta.sourceLabel = this.resolveCategory(fileRecord);
                     continue;
                  }

                  // For matched records without a row, the checks run in order: video gives "查看",
                  // import action gives "查看结果", local import goes to the imports list with the
                  // record's status, and anything else goes to other files.
                  if (this.isVideoFile(fileRecord)) {
                     otherFiles.add(AudioItem.fromFile(fileRecord, this.resolveCategory(fileRecord), "查看", fullPath, modifiedTime));
                     continue;
                  }

                  if (this.isImportAction(fileRecord)) {
                     otherFiles.add(AudioItem.fromFile(fileRecord, this.resolveCategory(fileRecord), "查看结果", fullPath, modifiedTime));
                     continue;
                  }

                  if (this.isLocalImport(fileRecord)) {
                     String displayStatus = this.getStatusText(record);
                     importedFiles.add(AudioItem.fromFile(fileRecord, this.resolveCategory(fileRecord), displayStatus, fullPath, modifiedTime));
                     continue;
                  }

                  String displayStatus = this.getStatusText(record);
                  otherFiles.add(AudioItem.fromFile(fileRecord, this.resolveCategory(fileRecord), displayStatus, fullPath, modifiedTime));
                  continue;
               }

               String statusText;
               // Rows without a record take "查看结果" for an import action, "查看" for a video, and
               // otherwise the status of a record built from the work row.
               if (this.isImportAction(fileRecord)) {
                  statusText = "查看结果";
               } else {
                  statusText = this.isVideoFile(fileRecord) ? "查看" : this.getStatusText(this.buildRecord(fileRecord));
               }

               AudioItem item = AudioItem.fromFile(fileRecord, this.resolveCategory(fileRecord), statusText, fullPath, modifiedTime);
               if (this.isLocalImport(fileRecord)) {
                  importedFiles.add(item);
               } else {
                  otherFiles.add(item);
               }
            }
      }

      // Each group is sorted with the same comparator. The "all" view merges the groups and sorts
      // the merged list again.
      Collections.sort(recordingFiles, new AudioComparator(2));
      Collections.sort(importedFiles, new AudioComparator(2));
      Collections.sort(otherFiles, new AudioComparator(2));
      switch(this.audioFilter) {
         case 1:
            result.addAll(recordingFiles);
            break;
         case 2:
            result.addAll(importedFiles);
            break;
         case 3:
            result.addAll(otherFiles);
            break;
         default:
            result.addAll(recordingFiles);
            result.addAll(importedFiles);
            result.addAll(otherFiles);
            Collections.sort(result, new AudioComparator(2));
      }

      // A second pass recomputes the status of rows whose work description contains "本地导入|视频转文字".
      if (!result.isEmpty()) {
         for(int i = 0; i < result.size(); ++i) {
            AudioItem m = (AudioItem)result.get(i);
            if (m != null && m.file != null) {
               String desc = m.file.getDescription() != null ? m.file.getDescription() : "";
               if (desc.contains("本地导入|视频转文字")) {
                  RecordInfo r = this.findRecord(m.file);
                  AsrTask task = null;
                  if (r != null && this.transcribeManager != null) {
                     task = this.transcribeManager.getTask(this.getRecordKey(r));
                  }

                  // A pending or finished task shows the record's status text. Otherwise a record
                  // in status "3" shows "转写失败", and anything else shows "查看文本".
                  if (task != null && (task.status.equals(app.asr.sync.TaskStatus.PENDING.name()) || task.isFinished())) {
                     String statusText = this.getStatusText(r);
                     result.set(i, AudioItem.fromFile(m.file, m.sourceLabel, statusText, m.tagText, m.timestamp));
                  } else {
                     if (r != null) {
                        String status = r.getStatus() != null ? r.getStatus() : "";
                        if ("3".equals(status)) {
                           result.set(i, AudioItem.fromFile(m.file, m.sourceLabel, "转写失败", m.tagText, m.timestamp));
                           continue;
                        }
                     }

                     result.set(i, AudioItem.fromFile(m.file, m.sourceLabel, "查看文本", m.tagText, m.timestamp));
                  }
               }
            }
         }
      }

      return result;
   }

    public final void showOptionsDialog(AudioItem item) {

        // The presenter is ensured first, because the tool actions bound below run through this
        // fragment.
        ensurePresenter();

        // A new sheet is built on every call and stored in promptDialog, which
        // refreshAudioFragment dismisses.
        promptDialog = new Dialog(getActivity(), R.style.BottomDialog);
        promptDialog.setContentView(R.layout.dialog_content_film_pac);
        promptDialog.setCanceledOnTouchOutside(true);

        View toolsView = promptDialog.findViewById(R.id.includeTools);
        View editView = promptDialog.findViewById(R.id.includeEdit);

        // Each tool slot gets a label and icon. The slot ids and the strings they show are paired
        // here, not by name.
        ToolbarLayout.bindItemView(toolsView, R.id.toolAudioCut, R.string.audio_transcription, R.mipmap.audio_transcription_handle);
        ToolbarLayout.bindItemView(toolsView, R.id.toolAudioFormat, R.string.lossless_cutting, R.mipmap.lossless_cutting_handle);
        ToolbarLayout.bindItemView(toolsView, R.id.toolVocalSplit, R.string.transcoding, R.mipmap.transcoding_handle);
        ToolbarLayout.bindItemView(toolsView, R.id.toolAddBgMusic, R.string.export, R.mipmap.export_handle);
        ToolbarLayout.bindItemView(toolsView, R.id.toolAudioCompress, R.string.cutter, R.mipmap.clipper_handle);

        ToolbarLayout.bindItemView(toolsView, R.id.toolRename, R.string.paste, R.mipmap.paste_handle);
        ToolbarLayout.bindItemView(toolsView, R.id.toolExport, R.string.copy, R.mipmap.copy_handle);
        ToolbarLayout.bindItemView(toolsView, R.id.toolDelete, R.string.cut, R.mipmap.cut_handle);

        // ActionClickListener 5 is set on the tools area and 6 on the top bar. The edit area gets
        // TtsResultClickListener 0.
        toolsView.setOnClickListener(new ActionClickListener(this, 5));
        editView.setOnClickListener(new TtsResultClickListener(0));
        promptDialog.findViewById(R.id.layTop).setOnClickListener(new ActionClickListener(this, 6));

        // Record-backed items and file-only items pick their media type and their actions
        // differently.
        if (item.recordInfo != null) {
            View includeToolsView = promptDialog.findViewById(R.id.includeTools);
            RecordInfo recordInfo = item.recordInfo;
            MediaType mediaType;
            if (recordInfo == null) {
                mediaType = MediaType.INVALID;
            } else if ("3".equals(recordInfo.getExportType())) {
                mediaType = MediaType.TEXT_ONLY;
            } else {
                File mFile = new File(getAudioKey(recordInfo));
                if (mFile.exists()) {
                    mediaType = MediaType.AUDIO;
                } else {
                    mediaType = MediaType.INVALID;
                }
            }

            // The tool and edit rows are shown or hidden according to the features MediaFeatures
            // allows for the media type.
            ToolbarLayout.updateVisibility(
                    includeToolsView,
                    R.id.TextView,
                    ToolbarLayout.toolViewIds,
                    MediaFeatures.featuresFor(mediaType),
                    ToolbarLayout.audioFeatures
            );
            ToolbarLayout.updateVisibility(
                    includeToolsView,
                    R.id.EditView,
                    ToolbarLayout.editViewIds,
                    MediaFeatures.featuresFor(mediaType),
                    ToolbarLayout.editFeatures
            );

            // ToolActionRunnable indices 0 to 7 follow slot order and are bound to the record.
            setClickListener(R.id.toolAudioCut, new ToolActionRunnable(this, recordInfo, 0));
            setClickListener(R.id.toolAudioFormat, new ToolActionRunnable(this, recordInfo, 1));
            setClickListener(R.id.toolVocalSplit, new ToolActionRunnable(this, recordInfo, 2));
            setClickListener(R.id.toolAddBgMusic, new ToolActionRunnable(this, recordInfo, 3));
            setClickListener(R.id.toolAudioCompress, new ToolActionRunnable(this, recordInfo, 4));

            setClickListener(R.id.toolRename, new ToolActionRunnable(this, recordInfo, 5));
            setClickListener(R.id.toolExport, new ToolActionRunnable(this, recordInfo, 6));
            setClickListener(R.id.toolDelete, new ToolActionRunnable(this, recordInfo, 7));
        } else {
            View toolView = promptDialog.findViewById(R.id.includeTools);
            WorkData local = item.file;
            MediaType mediaType;
            // A file-only item is INVALID when its path is empty or not a file, VIDEO when it is a
            // video file, and AUDIO otherwise.
            String mPath = local == null ? null : local.getFullPath();
            if (TextUtils.isEmpty(mPath)
                    || !android.support.v4.media.StringHelpers.isFile(mPath)) {
                mediaType = MediaType.INVALID;
            } else if (isVideoFile(local)) {
                mediaType = MediaType.VIDEO;
            } else {
                mediaType = MediaType.AUDIO;
            }

            ToolbarLayout.updateVisibility(
                    toolView,
                    R.id.TextView,
                    ToolbarLayout.toolViewIds,
                    MediaFeatures.featuresFor(mediaType),
                    ToolbarLayout.audioFeatures
            );
            ToolbarLayout.updateVisibility(
                    toolView,
                    R.id.EditView,
                    ToolbarLayout.editViewIds,
                    MediaFeatures.featuresFor(mediaType),
                    ToolbarLayout.editFeatures
            );

            // HomeItemTask indices 0 to 7 follow the same slot order but receive the WorkData.
            setClickListener(R.id.toolAudioCut, new HomeItemTask(this, local, 0));
            setClickListener(R.id.toolAudioFormat, new HomeItemTask(this, local, 1));
            setClickListener(R.id.toolVocalSplit, new HomeItemTask(this, local, 2));
            setClickListener(R.id.toolAddBgMusic, new HomeItemTask(this, local, 3));
            setClickListener(R.id.toolAudioCompress, new HomeItemTask(this, local, 4));

            setClickListener(R.id.toolRename, new HomeItemTask(this, local, 5));
            setClickListener(R.id.toolExport, new HomeItemTask(this, local, 6));
            setClickListener(R.id.toolDelete, new HomeItemTask(this, local, 7));
        }

        Window window = promptDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 设置窗口的宽高
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window fills the screen over a transparent background, anchored to the bottom.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
        promptDialog.show();
    }

    public final void resumePendingLoad() {
        // Runs only when an auto-open was requested and a target path is set.
        if (!checked) return;
        if (TextUtils.isEmpty(this.filePath)) return;

        if (audioFragment == null) return;

        // If the item is missing or cannot be scrolled to, the request is kept so that a later
        // call can retry it.
        AudioItem item = audioFragment.findItemByKey(filePath);
        if (item != null) {
            boolean isResume = audioFragment.scrollToItem(filePath);
            if (!isResume) return;
        } else {
            return;
        }
        if (getActivity() == null) return;

        // Cleared before posting so the item opens once.
        this.filePath = null;
        this.checked = false;

        // 投递到消息队列中再打开该项
        rootView.post(new androidx.core.content.res.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(this, item, 22));
    }
}
