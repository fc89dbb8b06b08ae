/*
 * Click listener for the language buttons of SameSpeakActivity. Kind 0 opens a source-language
 * picker backed by the ASR adapter, and any other kind opens a target-language picker backed by
 * the TTS adapter. Each picker dialog is built on first click and cached on the activity. Every
 * click then reloads the saved index from preferences before showing the dialog. While the
 * activity is recording, a click only shows an error toast.
 */
package com.velbedor.duck.ui.home;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.dialog.ConfirmDialogListener;
import com.velbedor.duck.ui.dialog.LanguagePickerDialog;

import app.ui.common.AsrLanguageAdapter;

/**
 * Click handler that launches the ASR/TTS language picker.
 */
public final class AudioListAdapter2 implements View.OnClickListener {

    /**
     * Selects the picker: 0 for the source list, and any other value for the target list.
     */
    public final int kind;
    public final SameSpeakActivity target;

    public AudioListAdapter2(SameSpeakActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int which = this.kind;
        SameSpeakActivity target = this.target;
        switch (which) {
            case 0: {
                // Checked before any dialog work, so a click during recording neither builds nor
                // shows a picker; the click is still tracked before returning.
                if (target.recording) {
                    target.showErrorToast("同传中不能切换语言");
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    return;
                }
                // The dialog is built once and kept in target.dialog, so later clicks skip this
                // block and reuse the same list, adapter and listener.
                if (target.dialog == null) {
                    target.dialog = new LanguagePickerDialog(target);
                    LanguagePickerDialog dialog = target.dialog;
                    dialog.sourceMode = true;
                    TextView titleView = dialog.titleView;
                    if (titleView != null) {
                        titleView.setText("选择源语言");
                    }
                    target.dialog.adapter = target.asrLanguageAdapter;
                    ListView listView2 = target.dialog.listView;
                    if (listView2 != null) {
                        listView2.setAdapter(target.asrLanguageAdapter);
                        // Syncs the adapter highlight to the dialog's current selectedIndex,
                        // before the saved index is applied below.
                        target.asrLanguageAdapter.setSelectedPosition(target.dialog.selectedIndex);
                    }
                    app.lang.Language[] languages = app.lang.Language.getAsrAvailableLanguages();
                    // The stored source index defaults to 0 when no preference exists yet.
                    int index = (Integer) app.file.PermissionChecker.readPreference(target, "fromIndex", 0);
                    target.dialog.setSelectedIndex(index);
                    target.dialog.listener = new AsrLanguageAdapter.MultiTypeHelper(target, languages, 21, 0);
                }
                // Read again on every click, not only on creation, so a value saved after the
                // dialog was built shows in both the adapter highlight and the dialog.
                int index = (Integer) app.file.PermissionChecker.readPreference(target, "fromIndex", 0);
                target.asrLanguageAdapter.setSelectedPosition(index);
                target.dialog.setSelectedIndex(index);
                target.dialog.show();
                break;
            }

            default: {
                if (target.recording) {
                    target.showErrorToast("同传中不能切换语言");
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    return;
                }
                // Same one-time build as the source branch, cached in target.tipDialog with the
                // TTS adapter and TTS languages.
                if (target.tipDialog == null) {
                    target.tipDialog = new LanguagePickerDialog(target);
                    LanguagePickerDialog dialog = target.tipDialog;
                    dialog.sourceMode = false;
                    TextView titleView = dialog.titleView;
                    if (titleView != null) {
                        titleView.setText("选择目标语言");
                    }
                    target.tipDialog.adapter = target.ttsLanguageAdapter;
                    ListView listView2 = target.tipDialog.listView;
                    if (listView2 != null) {
                        listView2.setAdapter(target.ttsLanguageAdapter);
                        target.ttsLanguageAdapter.setSelectedPosition(target.tipDialog.selectedIndex);
                    }
                    app.lang.Language[] languages = app.lang.Language.getTtsAvailableLanguages();
                    // The stored target index defaults to 1, unlike the source default of 0.
                    int index = (Integer) app.file.PermissionChecker.readPreference(target, "toIndex", 1);
                    target.tipDialog.setSelectedIndex(index);
                    target.tipDialog.listener = new ConfirmDialogListener(target, languages, 19, 0);
                }
                int index = (Integer) app.file.PermissionChecker.readPreference(target, "toIndex", 1);
                target.ttsLanguageAdapter.setSelectedPosition(index);
                target.tipDialog.setSelectedIndex(index);
                target.tipDialog.show();
                break;
            }
        }

        // Tracks the click when a dialog was shown; the early returns above track on their own.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }
}
