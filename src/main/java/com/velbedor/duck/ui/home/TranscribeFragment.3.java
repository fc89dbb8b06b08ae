package com.velbedor.duck.ui.home;

import app.login.DefaultWorkRecordSeeder;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.TextView;
import annotations.Subscribe;
import annotations.Tag;
import base.BaseFragment;
import com.velbedor.duck.baseutils.utils.JsonUtils;
import com.velbedor.duck.ui.adapter.MessageActionListener;
import com.velbedor.duck.ui.adapter.RecordItem;
import com.velbedor.duck.ui.dialog.BottomSheetDialog;
import com.velbedor.duck.ui.dialog.LoadStage;
import com.velbedor.duck.ui.dialog.MessageDialog;
import com.velbedor.duck.ui.main.RetryDismissListener;
import app.audio.AppUtils;
import app.ai.model.ImportCallbackHolder;
import app.ai.model.MediaSelectedEvent;
import app.ui.common.MultiTypeHelper;
import java.util.ArrayList;
import logging.Logger;
import app.model.RecordInfo;
import app.lifecycle.AppEventReceiver;
import app.asr.sync.FileAsrSyncManager;
import threads.EventThread;

public class TranscribeFragment extends BaseFragment
        implements MessageActionListener, AudioListView, OnStatusListener {

    private static final long CLICK_DEBOUNCE_MS = 250;
    private static final String FAILURE_REASON_PREFS_NAME = "work_transcribe_failure_reason";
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
    public TextView textView;
    public String cacheKey;
    public String currentTaskKey;
    public String displayName;
    public boolean dialogBlocked;
    public boolean allSelected;
    public boolean checked;
    public Dialog confirmDialog;
    public BottomSheetDialog exportDialog;
    public String filePath;
    public String pendingFlash;
    public AppEventReceiver holder;
    public Dialog progressDialog;
    public long elapsedTime;
    public FileAsrSyncManager transcribeManager;
    public MessageDialog transferDialog;
    public int importedCount = 0;
    public int audioFilter = 0;
    public int createFilter = 0;
    // Work to run once the view becomes ready: 1 = reset tabs, 2 = reload project list
    public int pendingRefreshState = 0;

    public AudioAiFragment remoteAudioFragment;
    public RefreshAudioFragment projectListFragment;

    public final TaskListenerAdapter downloadCallback = new TaskListenerAdapter(1, this);

    public ArrayList pendingItems = new ArrayList<>();

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dialogs are dismissed before their references are cleared, so none stays attached to a
        // destroyed window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        displayName = null;
        if (exportDialog != null && exportDialog.isShowing()) {
            exportDialog.dismiss();
        }
        exportDialog = null;
        dismissPromptDialog();
        if (transferDialog != null && transferDialog.isShowing()) {
            transferDialog.dismiss();
        }
        transferDialog = null;
        // The task listener is removed so the manager no longer calls back into this destroyed
        // fragment.
        if (transcribeManager != null) {
            transcribeManager.removeListener(downloadCallback);
        }
        currentTaskKey = null;
        cacheKey = null;
        AppUtils.getInstance().unregister(this);
        // The receiver is unregistered only while an activity is still attached. If there is none,
        // holder is kept rather than cleared.
        if (holder != null && getActivity() != null) {
            getActivity().unregisterReceiver(holder);
            holder = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is hidden, the pending prompt and any open export sheet are dropped so
        // they cannot show over another screen.
        if (hidden) {
            this.displayName = null;
            Dialog dialog = this.exportDialog;
            if (dialog != null && dialog.isShowing()) {
                this.exportDialog.dismiss();
            }
            this.exportDialog = null;
        }
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefreshEvent(MediaSelectedEvent event) {
        if (event != null && TextUtils.equals("refresh_list", event.type)) {
            requestRefresh();
            refreshViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pending transcription tasks are recovered on every resume, reattaching the same
        // callback.
        if (this.transcribeManager != null && getActivity() != null) {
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
        // The pending item list is copied into a new ArrayList, so later changes to pendingItems
        // do not touch the saved Bundle.
        outState.putStringArrayList(KEY_PENDING_IMPORT_AUDIO_NAMES,
                new ArrayList(this.pendingItems));
        outState.putBoolean(KEY_PENDING_IMPORT_SUCCESS, this.dialogBlocked);
    }

    public final void restoreState() {
        this.importedCount = 0;
        this.audioFilter = 0;
        // Before the view is ready, the tab reset is recorded as pending state 1 and the method
        // returns early. The filter resets above it still take effect right away.
        if (!isReady()) {
            this.pendingRefreshState = 1;
            return;
        }
        updateTabs();
        AudioAiFragment fragment = this.remoteAudioFragment;
        // The filter reset and the pending load, highlight and prompt steps run only when the
        // remote audio list exists. Without it only the tabs are updated.
        if (fragment != null) {
            fragment.setFilterType(0);
            resumePendingLoad();
            applyPendingHighlight();
            showPendingRecordPrompt();
        }
    }

    public final SharedPreferences getFailureReasonPrefs() {
        if (getActivity() == null) {
            return null;
        }
        return getActivity().getSharedPreferences(FAILURE_REASON_PREFS_NAME, Activity.MODE_PRIVATE);
    }

    public final void showPendingRecordPrompt() {
        // The prompt shows only on the first tab, with the fragment visible and no other bottom
        // sheet open. Otherwise displayName is kept so a later call can still show it.
        if (!TextUtils.isEmpty(this.displayName)
                && isReady()
                && this.importedCount == 0
                && !isHidden()
                && (this.exportDialog == null || !this.exportDialog.isShowing())) {
            String expectedKey = this.displayName;
            RecordItem item = null;
            if (this.remoteAudioFragment != null) {
                item = this.remoteAudioFragment.findItemByKey(expectedKey);
            }
            // If the item is not loaded yet, displayName is left set so the prompt can be retried
            // after the list loads.
            if (item == null) {
                return;
            }
            // displayName is cleared before the dialog is built, so the prompt is consumed once.
            // It is not shown again if the activity is finishing.
            this.displayName = null;
            if (getActivity() != null
                    && !getActivity().isFinishing()) {
                BottomSheetDialog dialog =
                        new BottomSheetDialog(getActivity(),
                                new ImportCallbackHolder(this, item, 22, 0));
                this.exportDialog = dialog;
                dialog.setOnDismissListener(
                        new DialogDismissListener(this, dialog, 1));
                dialog.show();
            }
        }
    }

    public final void showTransferDialog(RecordItem item, LoadStage stage) {
        if (item != null
                && getActivity() != null
                && !getActivity().isFinishing()) {
            RecordInfo record = findRecordFromItem(item);
            if (record == null) {
                showToast("暂无可提交的转写任务");
                return;
            }
            // Only one transfer dialog is kept. Any dialog still showing is dismissed before the
            // new one replaces it.
            if (this.transferDialog != null && this.transferDialog.isShowing()) {
                this.transferDialog.dismiss();
            }
            this.transferDialog = null;
            // For stages other than RETRY the reason stays an empty string. For RETRY the stored
            // failure reason for this record is used, and if it is missing or empty the fixed
            // string resource is shown.
            String reason = "";
            if (stage == LoadStage.RETRY) {
                reason = null;
                SharedPreferences prefs = getFailureReasonPrefs();
                if (prefs != null) {
                    reason = prefs.getString(getRecordKey(record), null);
                }
                if (TextUtils.isEmpty(reason)) {
                    reason = getString(2131820825);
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
        allSelected = !allSelected;
        // Leaving edit mode clears the selections in both lists first, so no checked items stay
        // behind when batch mode turns off.
        if (!allSelected) {
            if (remoteAudioFragment != null) {
                remoteAudioFragment.selectedKeys.clear();
                if (remoteAudioFragment.adapter != null) {
                    remoteAudioFragment.adapter.setCheckedIds(new ArrayList<>());
                }
                remoteAudioFragment.notifyParentChanged();
            }
            if (projectListFragment != null) {
                projectListFragment.selectedKeys.clear();
                if (projectListFragment.adapter != null) {
                    projectListFragment.adapter.setSelection(new ArrayList<>());
                }
                projectListFragment.notifySelectionChanged();
            }
            updateSelectionBar();
        }
        if (remoteAudioFragment != null) {
            remoteAudioFragment.editMode = allSelected;
            // The adapter is redrawn only when its batch flag actually changes, which avoids a
            // full rebind on repeat calls.
            if (remoteAudioFragment.adapter != null
                    && remoteAudioFragment.adapter.batchMode != allSelected) {
                remoteAudioFragment.adapter.batchMode = allSelected;
                remoteAudioFragment.adapter.notifyDataSetChanged();
            }
        }
        if (projectListFragment != null) {
            projectListFragment.editMode = allSelected;
            if (projectListFragment.adapter != null
                    && projectListFragment.adapter.editMode != allSelected) {
                projectListFragment.adapter.editMode = allSelected;
                projectListFragment.adapter.notifyDataSetChanged();
            }
        }
        updateTabs();
    }

    @Override
    public final void onRefreshRequested() {
        // On the first tab the visible views are refreshed directly. On any other tab only the
        // project list reload is requested.
        if (this.importedCount == 0) {
            refreshViews();
        } else {
            requestRefresh();
        }
    }

    public final void confirmDelete(Runnable action, String message) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            DefaultWorkRecordSeeder.showTipDialog(getActivity(), message, "取消", "删除",
                    new MultiTypeHelper(this, action, 22, 0));
        }
    }

    public final void dismissPromptDialog() {
        if (this.confirmDialog != null && this.confirmDialog.isShowing()) {
            this.confirmDialog.dismiss();
        }
        this.confirmDialog = null;
    }

    @Override
    public final void onItemClick(RecordItem item) {
        // Ignore clicks that arrive right after a refresh
        boolean rapid = SystemClock.elapsedRealtime() - this.elapsedTime < CLICK_DEBOUNCE_MS;
        if (!rapid) {
            if (item != null) {
                Logger.log(5, "###############", "items==" + JsonUtils.toJson(item));
                openItem(item);
            }
        }
    }

    public final void requestRefresh() {
        // Before the view is ready, the reload is recorded as pending state 2 for the ready
        // callback. Otherwise projectListFragment is used directly and must not be null here.
        if (!isReady()) {
            this.pendingRefreshState = 2;
        } else {
            this.projectListFragment.requestLoad();
        }
    }
}
