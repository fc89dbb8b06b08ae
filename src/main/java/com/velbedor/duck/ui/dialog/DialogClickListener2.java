/*
 * One click handler is shared by several screens and dialogs and picks its behaviour from an
 * integer action code fixed at construction. The owner object and two arguments are stored untyped
 * and cast inside onClick according to that code. The caller must therefore pass objects of
 * exactly the types the matching case expects, or a ClassCastException follows at click time.
 * Codes 0 to 4 handle a tag note entry, a one-shot transcription import, a template pick, a tab
 * switch and a model selection, and any other code inserts a pause marker into text. Each path
 * reports the click to the tracking helper.
 */
package com.velbedor.duck.ui.dialog;

import app.model.RecordInfo;
import app.file.FileUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import android.widget.TextView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import app.ai.model.ImportCallbackHolder;

import com.velbedor.duck.baseutils.utils.GalleryUtils;
import com.velbedor.duck.ui.adapter.AudioItem;
import com.velbedor.duck.ui.home.BaseTranscribeFragment;
import com.velbedor.duck.ui.home.PointInfo;
import com.velbedor.duck.ui.home.RttAiBriefDetailActivity;
import com.velbedor.duck.ui.home.RttSegmentDetailsActivity;
import com.velbedor.duck.ui.home.TemplateSelectFragment;
import com.velbedor.duck.ui.main.AiCreateActivity;
import com.velbedor.duck.ui.main.TextToSpeechActivity;
import com.velbedor.duck.ui.tts.synth.TtsMarkup;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class DialogClickListener2
implements View.OnClickListener {
    /**
     * Action code: 0 to 4 pick a dedicated case, and every other value falls through to the
     * pause-insertion branch.
     */
    public final int actionType;
    public final Object primaryArg;
    public final Object secondaryArg;
    /**
     * The declared type is only a common supertype; onClick casts it to whichever owner class the
     * action code requires.
     */
    public final View.OnCreateContextMenuListener listener;

    /**
     * Argument order differs from field order: arg0 becomes primaryArg, arg becomes secondaryArg,
     * and the trailing int is the action code.
     */
    public DialogClickListener2(View.OnCreateContextMenuListener listener, Object arg0, Object arg, int n) {
        this.actionType = n;
        this.listener = listener;
        this.primaryArg = arg0;
        this.secondaryArg = arg;
    }

    // actionType selects which owner and arguments this click handler serves.
    @Override
    public final void onClick(View view) {
        int n = this.actionType;
        Object secondary = this.secondaryArg;
        Object primary = this.primaryArg;
        View.OnCreateContextMenuListener owner = this.listener;
        switch (n) {
            case 0: {
                TagNoteDialog tagNoteDialog = (TagNoteDialog) owner;
                EditText editText = (EditText) primary;
                TagEntry tagEntry = (TagEntry) secondary;
                // The trimmed text is written into the entry before any listener sees it, so the
                // entry keeps the value even when no listener is set.
                String label = tagEntry.label = editText.getText().toString().trim();
                TextConfirmListener confirmListener = tagEntry.extra;
                if (confirmListener != null) {
                    confirmListener.onTextConfirmed(label);
                }
                tagNoteDialog.dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 1: {
                BottomSheetDialog resultListener = (BottomSheetDialog) owner;
                View view3 = (View) primary;
                View view4 = (View) secondary;
                // The shown flag makes the import run once: a later click only records tracking.
                // Both buttons are also disabled so they cannot fire again.
                if (resultListener.shown) {
                    GravityEngineAutoTrackHelper.trackViewOnClick(view);
                } else {
                    resultListener.shown = true;
                    view3.setEnabled(false);
                    view4.setEnabled(false);
                    resultListener.dismiss();
                    ImportCallbackHolder callback = resultListener.callback;
                    if (callback != null) {
                        BaseTranscribeFragment fragment = (BaseTranscribeFragment) callback.source;
                        AudioItem audioItem = (AudioItem) callback.audioFile;
                        int defaultSort = BaseTranscribeFragment.DEFAULT_SORT;
                        RecordInfo recordInfo = BaseTranscribeFragment.findRecordFromItem(audioItem);
                        // Transcription starts only when a record matches the item and its tagText
                        // is a non-empty path that FileUtils.isFile2 accepts; otherwise the
                        // fragment shows a message instead.
                        if (recordInfo != null
                                && !TextUtils.isEmpty(((AudioItem) callback.audioFile).tagText)
                                && FileUtils.isFile2(((AudioItem) callback.audioFile).tagText)) {
                            ((BaseTranscribeFragment) callback.source)
                                    .submitTranscription(recordInfo,
                                    ((AudioItem) callback.audioFile).tagText,
                                    true, true, true, false);
                        } else {
                            ((BaseTranscribeFragment) callback.source)
                                    .showMessage("\u672a\u627e\u5230\u521a\u4fdd\u5b58\u7684\u5f55\u97f3\uff0c\u8bf7\u5237\u65b0\u6587\u4ef6\u5217\u8868");
                        }
                    }
                    GravityEngineAutoTrackHelper.trackViewOnClick(view);
                }
                return;
            }
            case 2: {
                TemplateSelectFragment templateSelectFragment = (TemplateSelectFragment) owner;
                Dialog dialog = (AlertDialog) primary;
                PointInfo pointInfo = (PointInfo) secondary;
                // When the fragment has no host, or GalleryUtils reports a rapid repeat click, the
                // handler only records tracking.
                if (templateSelectFragment.host == null) {
                    GravityEngineAutoTrackHelper.trackViewOnClick(view);
                } else if (GalleryUtils.isFastClick()) {
                    GravityEngineAutoTrackHelper.trackViewOnClick(view);
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Activity activity = templateSelectFragment.requireActivity();
                    // The host is cast to RttSegmentDetailsActivity, which supplies the record and
                    // source audio path passed to the brief detail screen.
                    RttSegmentDetailsActivity rttSegmentDetailsActivity = (RttSegmentDetailsActivity) templateSelectFragment.host;
                    RecordInfo recordInfo = rttSegmentDetailsActivity.recordInfo;
                    String sourceAudioPath = rttSegmentDetailsActivity.sourceAudioPath;
                    String string = pointInfo.subtitle;
                    Intent intent = new Intent(activity, RttAiBriefDetailActivity.class);
                    intent.putExtra("record", recordInfo);
                    intent.putExtra("source_audio_path", sourceAudioPath);
                    // The template id sent is the point's subtitle, and preset_result is always
                    // sent as an empty string.
                    intent.putExtra("template_id", string);
                    intent.putExtra("preset_result", "");
                    activity.startActivity(intent);
                    GravityEngineAutoTrackHelper.trackViewOnClick(view);
                }
                return;
            }
            case 3: {
                AiCreateActivity aiCreateActivity = (AiCreateActivity) owner;
                List list = (List) secondary;
                EditText editText = (EditText) primary;
                for (TextView tab : (List<TextView>) list) {
                    // Only the clicked tab ends up selected and all others are deselected; each
                    // tab's style is refreshed to match its new state.
                    tab.setSelected(tab == view);
                    aiCreateActivity.updateTabStyle(tab);
                }
                // Switching tabs discards the current input text and takes focus away from the
                // field.
                editText.setText("");
                editText.clearFocus();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 4: {
                AiCreateActivity aiCreateActivity = (AiCreateActivity) owner;
                List list = (List) primary;
                Dialog dialog = (Dialog) secondary;
                // With no models chosen, the dialog stays open and a toast is shown.
                if (list.isEmpty()) {
                    aiCreateActivity.showToast("\u8bf7\u81f3\u5c11\u9009\u62e9\u4e00\u4e2a\u6a21\u578b");
                    GravityEngineAutoTrackHelper.trackViewOnClick(view);
                } else {
                    ArrayList selectedModels = aiCreateActivity.ModelSet;
                    // The activity's list is cleared and refilled in place, so any holder of that
                    // same list object sees the new selection.
                    selectedModels.clear();
                    selectedModels.addAll(list);
                    aiCreateActivity.refreshSelectedSummary();
                    dialog.dismiss();
                    GravityEngineAutoTrackHelper.trackViewOnClick(view);
                }
                return;
            }
            // Reached for every action code other than 0 to 4.
            default: {
                TextToSpeechActivity textToSpeechActivity = (TextToSpeechActivity) owner;
                ProgressBar bar = (SeekBar) primary;
                Dialog dialog = (Dialog) secondary;
                Pattern pattern = TextToSpeechActivity.delayPattern;
                // Progress maps to seconds in tenths starting at 0.1: progress 0 gives 0.1 and
                // progress 14 gives 1.5.
                String pause = TtsMarkup.formatPause((bar.getProgress() + 1) / 10.0F);
                // Selection bounds are -1 when there is no selection, so start is clamped to 0 and
                // end to at least start, keeping the replace range valid. With a selection from 4
                // to 7 and a six-character pause, characters 4 to 6 are replaced and the cursor
                // moves to 10.
                int start = Math.max(0, textToSpeechActivity.editText.getSelectionStart());
                int end = Math.max(start, textToSpeechActivity.editText.getSelectionEnd());
                textToSpeechActivity.editText.getText().replace(start, end, pause);
                textToSpeechActivity.editText.setSelection(pause.length() + start);
                dialog.dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }
    }

    // Tab click handler for AiCreateActivity (action 3).
    public DialogClickListener2(AiCreateActivity activity, ArrayList list, EditText text) {
        this.actionType = 3;
        this.listener = activity;
        this.secondaryArg = list;
        this.primaryArg = text;
    }
}
