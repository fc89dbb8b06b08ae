package androidx.core.view.inputmethod;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import app.recording.RecordEvent;
import bus.MessageBus;
import app.callback.ItemClickListener;
import app.audio.AppUtils;
import ui.rtt.adapter.DisplayItem;
import logging.Logger;
import app.model.TranslationRecord;
import app.audio.picker.AudioPickerFragment;
import app.media2.RecordState;
import app.media2.RecordStopTask;
import sync.ResultListener;
import app.file.ConvertUtils;
import media.VideoItem;

import com.velbedor.duck.ui.adapter.OnItemsClickListener;
import com.velbedor.duck.ui.bean.ChatModelBean;
import com.velbedor.duck.ui.bean.TextBean;
import com.velbedor.duck.ui.dialog.ClipboardDialog;
import com.velbedor.duck.ui.dialog.DialogCallback;
import com.velbedor.duck.ui.dialog.PlateSelectDialog;
import com.velbedor.duck.ui.dialog.DialogResultCallback;
import com.velbedor.duck.ui.dialog.DialogAction;
import com.velbedor.duck.ui.home.RttSegmentDetailsActivity;
import com.velbedor.duck.ui.home.SameSpeakActivity;
import com.velbedor.duck.ui.home.ActionListener;
import com.velbedor.duck.ui.home.SegmentItem;
import com.velbedor.duck.ui.home.HomeCallback;
import com.velbedor.duck.ui.home.ChecklistItem;
import com.velbedor.duck.ui.login.MobileLoginActivity;
import com.velbedor.duck.ui.main.AiCreateResultActivity;
import com.velbedor.duck.ui.main.RttActivity;
import com.velbedor.duck.ui.main.TranslateActivity;
import com.velbedor.duck.ui.main.AudioDownloader;
import com.velbedor.duck.ui.main.EngineModelsUpdater;
import com.velbedor.duck.ui.main.usercenter.FeedBackDetailActivity;
import com.velbedor.duck.ui.main.usercenter.FeedBackNewActivity;
import com.velbedor.duck.ui.tools.RecordActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


/**
 * Shared callback whose behaviour is chosen by the type passed to the constructor;
 * the second argument is the screen or object the callback acts on.
 */
public final class u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 implements InputConnectionCompat.OnCommitContentListener , OnItemsClickListener, HomeCallback, DialogCallback, ItemClickListener, ResultListener, DialogResultCallback, com.velbedor.duck.ui.home.TextCallback {
    /**
     * Selects the branch in showResultInDialog, saveMark and onIndexChanged; every other method
     * ignores it.
     */
    public final int 篙窧栃蓟资;
    /**
     * The object every method acts on; its runtime type must match the cast in the method invoked,
     * or a ClassCastException is thrown.
     */
    public final Object 昔卉;

    public u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(int type, Object target) {
        this.篙窧栃蓟资 = type;
        this.昔卉 = target;
    }

    /**
     * Returns true when the view consumed all of the content, because performReceiveContent
     * returns the part it did not handle and a null remainder means nothing was left over. Returns
     * false when the permission request fails or some content remains.
     */
    @Override
    public boolean onCommitContent(InputContentInfoCompat info, int flags, Bundle opts) {
        View target = (View) this.昔卉;
        // On API 25 and above with the read-permission flag set, the permission is requested
        // before the view reads the URI, and the framework InputContentInfo is added to the extras
        // so receivers can reach it.
        if (Build.VERSION.SDK_INT >= 25 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                info.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) info.unwrap();
            // A missing Bundle is replaced by an empty one and an existing one is copied, so
            // adding the extra never modifies the caller's opts.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ClipDescription description = info.getDescription();
        // Builds a one-item clip from the content URI and the IME's description, then tags it as
        // input-method content carrying the link URI and extras.
        android.content.ClipData clip = new android.content.ClipData(description, new android.content.ClipData.Item(info.getContentUri()));
        ContentInfoCompat payload = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD).setLinkUri(info.getLinkUri()).setExtras(opts).build();
        return ViewCompat.performReceiveContent(target, payload) == null;
    }

    /**
     * Only position 1 has an effect, opening the mobile login screen; every other position does
     * nothing.
     */
    @Override
    public void onItemsClick(int position) {
        AiCreateResultActivity activity = (AiCreateResultActivity) this.昔卉;
        int index = AiCreateResultActivity.DEFAULT_SELECTED_INDEX;
        // Dereferences the target, so a null target fails here with a NullPointerException before
        // any branch runs.
        activity.getClass();
        switch (position) {
            case 1:
                Intent intent = new Intent(activity, MobileLoginActivity.class);
                activity.startActivity(intent);
                break;
        }
    }

    /**
     * Joins the source and translated text with a newline, so "hi" and "hola" give "hi\nhola", and
     * passes the result to the clipboard dialog's permission check. Type 6 casts the target to
     * SameSpeakActivity; any other type casts it to TranslateActivity.
     */
    public void showResultInDialog(TranslationRecord item) {
        final int i = this.篙窧栃蓟资;
        final Object data = this.昔卉;
        switch (i) {
            default:
                TranslateActivity activity = (TranslateActivity) data;
                int[] gradientColors = TranslateActivity.gradientColors;
                activity.getClass();
                String string = item.getFromTxt() + "\n" + item.getToTxt();
                ClipboardDialog.getInstance(activity).checkClipboardPermission(activity, string);
                return;
            case 6:
                SameSpeakActivity activity2 = (SameSpeakActivity) data;
                int[] gradientColors2 = SameSpeakActivity.gradientColors;
                activity2.getClass();
                String string2 = item.getFromTxt() + "\n" + item.getToTxt();
                ClipboardDialog.getInstance(activity2).checkClipboardPermission(activity2, string2);
                return;
        }
    }

    /**
     * Passes the received engine models to the mode-change task of the updater's owning activity.
     */
    @Override
    public void setList(List list) {
        EngineModelsUpdater task = (EngineModelsUpdater) this.昔卉;
        task.getClass();
        // An empty list is not forwarded, so the engine-model updater only ever sees non-empty lists.
        if (!list.isEmpty()) {
            task.activity.modeChangeTask.updateEngineModels(list);
        }
    }

    /**
     * Deletes the target only if it is a regular file, so directories and missing paths are left
     * alone; the boolean returned by delete is discarded.
     */
    public void deleteFileIfExists() {
        File file = (File) this.昔卉;
        okhttp3.OkHttpClient client = AudioDownloader.httpClient;
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * On CONFIRM, stops and finishes the current recording in RecordActivity; any other action
     * only dereferences the target.
     */
    @Override
    public void setData(DialogAction type) {
        RecordActivity activity = (RecordActivity) this.昔卉;
        if (type == DialogAction.CONFIRM) {
            // Setting saving before any other work means a second CONFIRM, or one arriving while
            // locked, returns without effect.
            if (!activity.saving && !activity.locked) {
                activity.saving = true;
                activity.waitingForStop = false;
                // Queued message 3 and the timer are cleared first, so neither fires once teardown
                // has begun.
                activity.handler.removeMessages(3);
                activity.stopTimer();
                activity.resetState();
                // Mode 1 records through AudioRecord and, when present, a MediaProjection. Each is
                // stopped inside its own try block, so a failure in one does not skip the rest of
                // the teardown.
                if (activity.currentMode == 1) {
                    activity.recording = false;
                    activity.dirty = false;
                    activity.pausedText = null;
                    activity.handler.removeCallbacks(activity.rotateRunnable);
                    if (activity.recorder != null) {
                        try {
                            // stop() is called only while the recorder reports
                            // RECORDSTATE_RECORDING.
                            if (activity.recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                                activity.recorder.stop();
                            }
                        } catch (Exception exception) {
                        }
                    }
                    if (activity.mediaProjection != null) {
                        try {
                            activity.mediaProjection.stop();
                        } catch (Exception unused) {
                        }
                        // The projection reference is cleared even when its stop throws.
                        activity.mediaProjection = null;
                    }
                    activity.stopCapture();
                    // While a capture thread exists, stopping is handed to RecordStopTask on a new
                    // thread named record-discard-stop, so this call returns without waiting.
                    // Otherwise the recorder is finished here and the finish callback runs at
                    // once.
                    if (activity.captureThread != null) {
                        new Thread(new RecordStopTask(activity, activity.captureThread, 0), "record-discard-stop").start();
                    } else {
                        activity.finishRecording(activity.recorder);
                        activity.onRecordFinished();
                    }
                } else if (activity.state == RecordState.resume && !activity.paused) {
                    activity.onRecordFinished();
                } else {
                    activity.handler.postDelayed(activity.checkStatusRunnable, 5000L);
                    MessageBus.getInstance().post(new RecordEvent(4, 0, activity.outputPath), "record");
                }
            }
        } else {
            int initialIndex = RecordActivity.initialIndex;
            activity.getClass();
        }
    }

    /**
     * Type 5 renames the matching segment in RttSegmentDetailsActivity. Any other type adds a new
     * mark to RttActivity and refuses a time that is already used.
     */
    public void saveMark(String clickedTime, String markText) {
        final int i = this.篙窧栃蓟资;
        final Object data = this.昔卉;
        switch (i) {
            default:
                RttActivity activity = (RttActivity) data;
                ArrayList segments = activity.segments;
                try {
                    Iterator iterator = segments.iterator();
                    boolean found = false;
                    // Each segment with non-null content is matched by its key, or by its label
                    // when the key is null or empty. A segment with key "" and label "00:12"
                    // therefore matches clickedTime "00:12".
                    while (true) {
                        if (iterator.hasNext()) {
                            DisplayItem item = (DisplayItem) iterator.next();
                            if (item.content == null) {
                                continue;
                            } else {
                                String timestampKey = item.key;
                                timestampKey = timestampKey != null && timestampKey.length() > 0 ? item.key : item.label;
                                if (TextUtils.equals(timestampKey, clickedTime)) {
                                    found = true;
                                    break;
                                }
                            }
                        } else {
                            break;
                        }
                    }
                    // Pending segments are searched the same way only when no committed segment
                    // matched, so a time counts as a duplicate if it appears in either list.
                    if (!found) {
                        iterator = activity.pendingSegments.iterator();
                        while (true) {
                            if (iterator.hasNext()) {
                                DisplayItem item2 = (DisplayItem) iterator.next();
                                if (item2.content == null) {
                                    continue;
                                } else {
                                    String pendingTimestampKey = item2.key;
                                    pendingTimestampKey = pendingTimestampKey != null && pendingTimestampKey.length() > 0 ? item2.key : item2.label;
                                    if (TextUtils.equals(pendingTimestampKey, clickedTime)) {
                                        found = true;
                                        break;
                                    }
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    // A duplicate shows an error toast, logs at level 2 and stores nothing.
                    if (found) {
                        activity.showErrorToast("\u5f53\u524d\u65f6\u95f4\u5df2\u6dfb\u52a0\u6807\u8bb0");
                        Logger.log(2, "RttQuotaDebug", "Mark save blocked: time " + clickedTime + " already exists");
                        return;
                    }
                    String markTitle;
                    DisplayItem markItem;
                    // In record mode 2 with non-empty draft text, the mark goes straight into
                    // pendingSegments with index 0 and a title from resolveTitle, and only the
                    // mark list is refreshed.
                    if (activity.recordMode == 2 && !TextUtils.isEmpty(activity.draftText)) {
                        markTitle = activity.resolveTitle(clickedTime);
                        markItem = new DisplayItem(0, markTitle, "");
                        markItem.content = markText;
                        markItem.key = clickedTime;
                        activity.pendingSegments.add(markItem);
                        activity.updateMarkList();
                        Logger.log(2, "RttQuotaDebug", "Draft mark saved successfully: time=" + clickedTime + ", content=" + markText);
                        return;
                    }
                    markTitle = activity.resolveSegmentName(clickedTime);
                    // Otherwise the index is one past the committed segment count, so 3 committed
                    // segments give index 4, and insertPendingItem places the item before the
                    // views are refreshed.
                    markItem = new DisplayItem(segments.size() + 1, markTitle, "");
                    markItem.content = markText;
                    markItem.key = clickedTime;
                    activity.insertPendingItem(markItem);
                    activity.refreshMarks();
                    activity.setRecordingVisible(false);
                    activity.updateMarkList();
                    Logger.log(2, "RttQuotaDebug", "Mark saved successfully: time=" + clickedTime + ", content=" + markText);
                    return;
                } catch (Exception e) {
                    Logger.log(5, "RttQuotaDebug", android.support.v4.media.StringHelpers.appendMessage(e, new StringBuilder("Failed to save mark: ")));
                    e.printStackTrace();
                }
                return;
            case 5:
                RttSegmentDetailsActivity activity2 = (RttSegmentDetailsActivity) data;
                // Here clickedTime is compared with each pending segment's content, and markText
                // becomes the title of the first match only.
                for (SegmentItem segment : (ArrayList<SegmentItem>) activity2.pendingSegments) {
                    if (segment.content.equals(clickedTime)) {
                        segment.title = markText;
                        break;
                    }
                }
                // The update time is recorded, the list refreshed and the toast shown even when no
                // segment matched.
                activity2.markUpdated(System.currentTimeMillis());
                activity2.refreshSegmentList();
                ConvertUtils.showToast(activity2, "\u6807\u8bb0\u5df2\u4fdd\u5b58");
                return;
        }
    }

    @Override
    public void onResult(String text) {
        ActionListener fragment = (ActionListener) this.昔卉;
        int defaultFlag = ActionListener.DEFAULT_FLAG;
        fragment.getClass();
        ChecklistItem newItem = new ChecklistItem(text, false);
        fragment.mTodoItems.add(newItem);
        // A size of 1 after the add means the list was empty, so the first item starts checked.
        if (fragment.mTodoItems.size() == 1) {
            newItem.checked = true;
        }
        fragment.persistTodoItems();
        fragment.renderTodoList();
    }

    /**
     * Type 2 moves the selection in PlateSelectDialog, type 13 toggles an item in
     * AudioPickerFragment, and any other type opens the feedback details screen.
     */
    @Override
    public void onIndexChanged(int index) {
        final int i = this.篙窧栃蓟资;
        final Object data = this.昔卉;
        switch (i) {
            case 2:
                PlateSelectDialog dialog = (PlateSelectDialog) data;
                // Indices out of range, and reselecting the current index, change nothing. The old
                // selection is cleared only when it lies within the list, so a negative
                // selectedIndex is skipped without error.
                if (index >= 0) {
                    if (index < dialog.items.size()) {
                        if (index != dialog.selectedIndex) {
                            if (dialog.selectedIndex >= 0 && dialog.selectedIndex < dialog.items.size()) {
                                ((ChatModelBean) dialog.items.get(dialog.selectedIndex)).setSelect(false);
                            }
                            ((ChatModelBean) dialog.items.get(index)).setSelect(true);
                            dialog.selectedIndex = index;
                            dialog.adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    int defaultIndex = PlateSelectDialog.DEFAULT_INDEX;
                    dialog.getClass();
                }
                return;
            default:
                FeedBackNewActivity activity = (FeedBackNewActivity) data;
                int defaultCode = FeedBackNewActivity.defaultCode;
                activity.getClass();
                // Passes the title of the chosen feedback type as the "type" extra.
                activity.startActivity(new Intent(activity, FeedBackDetailActivity.class).putExtra("type", ((TextBean) activity.typeAdapter.getItem(index)).title));
                return;
            case 13:
                AudioPickerFragment fragment = (AudioPickerFragment) data;
                VideoItem videoItem = (VideoItem) fragment.adapter.getItem(index);
                // A null item at the index is ignored.
                if (videoItem != null) {
                    // The limit applies only when selecting, so deselecting always goes through.
                    // Selected items are counted over filteredAudioFiles: with 5 already selected,
                    // a sixth is refused with a message and nothing changes.
                    if (!videoItem.selected) {
                        int selectedCount = 0;
                        for (VideoItem item : (ArrayList<VideoItem>) fragment.filteredAudioFiles) {
                            if (item.selected) {
                                selectedCount++;
                            }
                        }
                        if (selectedCount >= 5) {
                            fragment.showMessage("\u97f3\u9891\u6587\u4ef6\u6700\u591a\u9009\u62e95\u4e2a");
                            return;
                        }
                    }
                    videoItem.selected = !videoItem.selected;
                    // Only the changed row is redrawn.
                    fragment.adapter.notifyItemChanged(index);
                    return;
                }
                return;
        }
    }
}
