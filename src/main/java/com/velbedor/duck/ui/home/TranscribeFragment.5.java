package com.velbedor.duck.ui.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import app.asr.sync.FileAsrSyncManager;
import base.BaseFragment;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.adapter.MessageActionListener2;
import com.velbedor.duck.ui.adapter.RecordItem;
import com.velbedor.duck.ui.adapter.TaskListAdapter;
import com.velbedor.duck.ui.dialog.BottomSheetDialog;
import com.velbedor.duck.ui.dialog.LoadStage;
import com.velbedor.duck.ui.dialog.MessageDialog;
import java.util.ArrayList;
import app.model.RecordInfo;
import network.NetworkController;
import app.session.SessionManager;
import utils.AppLogger;

/**
 * Home-screen fragment that lists transcription records and routes each record's action to login,
 * resubmission, status sync, transcription or opening, depending on its status text.
 */
public class TranscribeFragment extends BaseFragment implements MessageActionListener2, HostCallback, UiMarker {

    public NetworkController networkController;

    public Dialog recordDialog;

    public MessageDialog retryDialog;

    public BottomSheetDialog importDialog;

    public String sessionId;

    public FileAsrSyncManager transcribeManager;

    public int pendingRefreshState = 0;

    public String pendingKey;

    public ArrayList pendingImportAudioNames = new ArrayList<>();

    public boolean pendingImportSuccess;

    public String pendingFlash;

    public String pendingTarget;

    public AudioListViewModel audioListController;

    public boolean editMode;

    public boolean importing;

    public View rootView;

    public String filterKeyword;

    public final TaskListenerAdapter changeListener = new TaskListenerAdapter(1, this);

    /**
     * Shows the modal dialog only after a successful import while the fragment is ready, and never
     * stacks a second copy over one that is already showing.
     */
    public final void showRetryDialog() {
        if (this.pendingImportSuccess && isReady()) {
            Dialog dialog = this.recordDialog;
            if ((dialog == null || !dialog.isShowing()) && getActivity() != null && !getActivity().isFinishing()) {
                Dialog dialog2 = this.recordDialog;
                if (dialog2 != null && dialog2.isShowing()) {
                    this.recordDialog.dismiss();
                }
                this.recordDialog = null;

                // Both cancel paths are disabled, so the dialog closes only through its two
                // buttons, each bound to this dialog instance.
                Dialog dialog3 = new Dialog(getActivity(), 2131886317);
                dialog3.setContentView(2131493059);
                dialog3.setCanceledOnTouchOutside(false);
                dialog3.setCancelable(false);
                this.recordDialog = dialog3;

                View viewById = dialog3.findViewById(2131296723);
                View viewById2 = dialog3.findViewById(2131296725);
                if (viewById != null) {
                    viewById.setOnClickListener(new TranscribeClickListener(this, dialog3, 0));
                }
                if (viewById2 != null) {
                    viewById2.setOnClickListener(new TranscribeClickListener(this, dialog3, 1));
                }
                dialog3.setOnDismissListener(new DialogDismissListener(this, dialog3, 0));
                dialog3.show();
                Window window = dialog3.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    window.setGravity(17);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // Converts 342 dp to pixels, rounding to nearest; at density 2.0 this gives
                    // 684 px, and the height below gives 496 px.
                    attributes.width = (int) ((getResources().getDisplayMetrics().density * 342) + 0.5f);
                    attributes.height = (int) ((getResources().getDisplayMetrics().density * 248) + 0.5f);
                    attributes.dimAmount = 0.5f;
                    window.setAttributes(attributes);
                    window.addFlags(2);
                }
            }
        }
    }

    public final void saveTaskRemark(RecordInfo info, String remark) {
        SharedPreferences preferenced = getPreferences();
        if (preferenced != null) {
            SharedPreferences.Editor edit = preferenced.edit();
            // An empty remark is stored as a fixed resource string instead, so the stored value is
            // never empty.
            edit.putString(getRecordKey(info), TextUtils.isEmpty(remark) ? getString(2131820825) : remark).apply();
        }
    }

    @Override
    public final void onRecordClicked(RecordItem item) {
        if (item != null && getActivity() != null && !getActivity().isFinishing()) {
            showOptionsDialog(item);
        }
    }

    @Override
    public final void onRecordAction(RecordItem item) {
        // Every record action requires a valid logged-in user; otherwise the login screen opens
        // and nothing else runs.
        if (SessionManager.getCurrentUser() != null && SessionManager.getCurrentUser().isValid()) {
            // Status checks run in a fixed order: unconfirmed submission, waiting for sync,
            // failed, then not yet transcribed; any other status just opens the item.
            if (item != null && "提交结果待确认".equals(item.status)) {
                RecordInfo recordInfo = findRecordFromItem(item);
                if (getActivity() != null && recordInfo != null) {
                    // Resubmitting may duplicate work the backend already accepted, so the user
                    // must confirm explicitly.
                    new AlertDialog.Builder(getActivity()).setTitle("提交结果待确认").setMessage("后台可能已受理原任务，重新提交可能重复转写。建议先核对原任务。").setNegativeButton("暂不提交", null).setPositiveButton("重新提交", new TextInputDialogListener(0, this, recordInfo, item.tagText)).show();
                }
                return;
            }
            if (item != null && "等待同步".equals(item.status)) {
                RecordInfo recordInfo = findRecordFromItem(item);
                if (recordInfo == null) {
                    showToast("暂无可提交的转写任务");
                } else {
                    ensurePresenter();
                    if (this.transcribeManager == null) {
                        showToast("刷新失败，请稍后重试");
                    } else {
                        // These three fields record which task is being synced so the listener
                        // callback can match its result; they are set before observing so they are
                        // present when it fires.
                        this.filterKeyword = recordInfo.getTaskId();
                        this.sessionId = getRecordKey(recordInfo);
                        this.pendingKey = recordInfo.getTaskId();
                        this.transcribeManager.observeTask(getRecordKey(recordInfo), this.changeListener);
                        showLoading("正在同步转写状态");
                    }
                }
                return;
            }
            if (isTranscribeFailed(item)) {
                startTranscribe(item, LoadStage.RETRY);
                return;
            }
            if (item != null && "转文字".equals(item.status)) {
                startTranscribe(item, LoadStage.START);
                return;
            }
            openItem(item);
            return;
        }
        VipQuotaUtils.startLoginActivity(getActivity());
    }

    // A failed task that already has a text output is treated as completed.
    public final boolean handleFailedTask(RecordInfo record) {
        if (!hasTextFile(record)) {
            return false;
        }
        String currentStatus = record.getStatus();
        // A null status is treated as empty, so it is always converged to completed.
        if (currentStatus == null) {
            currentStatus = "";
        }
        if (!"2".equals(currentStatus)) {
            AppLogger.log(5, "###############", "转写失败但已有产物，收敛为完成态 title=" + record.getTitle() + " status=" + record.getStatus());
            record.setStatus("2");
            // The status is set to "2" before the record is deleted and the views are refreshed.
            deleteRecord(record);
            refreshViews();
        }
        return true;
    }

    @Override
    public final void onRecordUpdated(RecordItem item) {
        // Taps are ignored while the list is in edit mode.
        if (!this.editMode && item != null && getActivity() != null && !getActivity().isFinishing()) {
            showOptionsDialog(item);
        }
    }

    public final void highlightImportedEntries(ArrayList entries) {
        AppLogger.log(2, "ImportHighlight", "highlightImportedAudioEntries: size=" + entries.size() + ", names=" + entries + ", mAudioFragmentNull=" + (this.audioListController == null));
        if (!entries.isEmpty()) {
            AudioListViewModel audioFragment = this.audioListController;
            if (audioFragment != null) {
                AppLogger.log(2, "ImportHighlight", "requestHighlightEntries: isReady=" + audioFragment.isReady() + ", loading=" + audioFragment.loading + ", pendingRefresh=" + audioFragment.pendingRefresh + ", targets=" + entries);
                if (!entries.isEmpty()) {
                    // Copies the list so later changes by the caller do not alter the pending
                    // targets; highlighting lasts 2000 ms.
                    audioFragment.pendingHighlightKeys = new ArrayList(entries);
                    audioFragment.highlightDuration = 2000L;
                    // If the list cannot apply the highlight now, a refresh is requested and the
                    // highlight stays pending until then.
                    if (!audioFragment.tryConsumePendingHighlight()) {
                        audioFragment.refreshIfReady();
                    }
                }
            }
        }
    }

    /**
     * Waits while an import-success prompt is pending; pendingFlash is cleared only once the item
     * was found and scrolled to, so a failed attempt can be retried later.
     */
    public final void applyPendingHighlight() {
        if (this.pendingImportSuccess) {
            return;
        }
        if (!TextUtils.isEmpty(this.pendingFlash)) {
            AudioListViewModel list2 = this.audioListController;
            if (list2 != null) {
                String str = this.pendingFlash;
                RecordItem recordItem = list2.findItemByKey(str);
                boolean highlighted;
                if (recordItem != null && list2.scrollToItem(str)) {
                    String resolveFileName = recordItem.resolveFileName();
                    TaskListAdapter adapter = list2.adapter;
                    // Prefer the item's file name over the raw key
                    if (!TextUtils.isEmpty(resolveFileName)) {
                        str = resolveFileName;
                    }
                    if (!TextUtils.isEmpty(str)) {
                        adapter.pendingItemKey = str;
                        adapter.notifyDataSetChanged();
                    }
                    highlighted = true;
                } else {
                    highlighted = false;
                }
                if (highlighted) {
                    this.pendingFlash = null;
                }
            }
        }
    }

    /**
     * Uses the trimmed imported audio names first; the single pending target is only a fallback
     * when that list is empty, and is added only if non-blank after trimming.
     */
    public final ArrayList getSearchKeywords() {
        ArrayList file = this.pendingImportAudioNames;

        String str = this.pendingTarget;

        ArrayList list = collectTrimmedNames(file);
        if (list.isEmpty() && str != null) {
            String trim = str.trim();

            if (!trim.isEmpty()) {
                list.add(trim);
            }
        }
        return list;
    }
}
