/*
 * Routes clicks from an AI result screen to actions on a shared host object. The actionType fixed
 * at construction picks the mode. Mode 0 dispatches on a view id to start, copy or share text,
 * export, regenerate, save the result or open a VIP payment dialog. Any other mode toggles a to-do
 * entry. The handler reads and changes state held on the host (mTab, mTodoItems, mExporting,
 * mLoadingDialog, mResultBuilder), so that state carries over between clicks. Every path ends by
 * reporting the click to GravityEngineAutoTrackHelper.
 */
package com.velbedor.duck.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.media.ExceptionMessages;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.belnoro.android.ExportTextCallback;
import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import cn.belnoro.android.utils.InfoFormatter;

import com.velbedor.duck.baseutils.utils.RecordDao;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.dialog.ConfirmDialogListener;
import com.velbedor.duck.ui.dialog.LoadingDialog;
import com.velbedor.duck.ui.dialog.RefreshHintDialog;
import com.velbedor.duck.ui.dialog.VipPayDialog;
import com.velbedor.duck.ui.home.creater.AigcTextExecutor;

import app.audio.AppUtils;
import app.ai.model.MediaSelectedEvent;
import app.ui.common.MultiTypeHelper;
import kotlinx.coroutines.ExportUtils;
import listeners.MessageBuilder;
import logging.Logger;
import app.file.PermissionChecker;
import app.model.RecordInfo;

import java.util.ArrayList;

/**
 * One instance is bound to one view and one mode, so a screen creates a separate listener for each
 * clickable item.
 */
public final class ExportClickListener implements android.view.View.OnClickListener {

    /**
     * A value of 0 selects view-id dispatch; any other value, 1 or not, sends viewId to
     * toggleTodoItem.
     */
    public final int actionType;
    public final ActionListener fragment;
    /**
     * In mode 0 this is compared against R.id constants; in every other mode it is only passed on
     * as the argument of toggleTodoItem.
     */
    public final int viewId;

    /**
     * The argument order differs from the field order: the second argument is the view id and the
     * third is the mode, e.g. new ExportClickListener(host, R.id.export_button, 0).
     */
    public ExportClickListener(ActionListener aiResultFragment, int i, int i2) {
        this.actionType = i2;
        this.fragment = aiResultFragment;
        this.viewId = i;
    }

    @Override
    public final void onClick(View view) {
        ActionListener aiResultFragment = this.fragment;
        int i = this.actionType;
        int i2 = this.viewId;
        switch (i) {
            case 0:
                ItemCallback itemCallback = aiResultFragment.mHostActivity;
                // When the host activity is null, all view-id handling is skipped, but the click
                // is still tracked below.
                if (itemCallback != null) {
                    ArrayList arrayList = aiResultFragment.mTodoItems;
                    // The title passed to the export request starts empty and is replaced only
                    // when a RecordInfo exists, so an export with no record sends "".
                    String string = "";
                    switch (i2) {
                        case com.velbedor.duck.R.id.start_button:
                            aiResultFragment.mLoginRedirected = false;
                            aiResultFragment.mIntroConfirmed = true;
                            aiResultFragment.bindResultEntry();
                            break;
                        case com.velbedor.duck.R.id.on_view_clicked_7:
                            // Tab 2 shows the checklist, so its text is built from mTodoItems;
                            // every other tab uses getDisplayText. Both texts go through the same
                            // empty check before processSelectedText.
                            if (aiResultFragment.mTab != 2) {
                                String selectedContentText = aiResultFragment.getDisplayText();
                                // Empty content shows an error toast; this relies on the host
                                // activity being a RttSegmentDetailsActivity, because the cast
                                // would throw for any other ItemCallback.
                                if (TextUtils.isEmpty(selectedContentText)) {
                                    ItemCallback itemCallback2 = aiResultFragment.mHostActivity;
                                    String string2 = aiResultFragment.getString(com.velbedor.duck.R.string.export_click_listener_string);
                                    ((RttSegmentDetailsActivity) itemCallback2).showErrorToast(string2);
                                    break;
                                } else {
                                    ConfirmDialogListener confirmDialogListener =
                                            ConfirmDialogListener.getInstance(aiResultFragment.requireActivity());
                                    FragmentActivity fragmentActivity = aiResultFragment.requireActivity();
                                    confirmDialogListener.processSelectedText(fragmentActivity, selectedContentText);
                                    break;
                                }
                            } else {
                                String formattedCheckListStr = ChecklistFormat.formatChecklist(arrayList);
                                if (TextUtils.isEmpty(formattedCheckListStr)) {
                                    ItemCallback itemCallback3 = aiResultFragment.mHostActivity;
                                    String string3 = aiResultFragment.getString(com.velbedor.duck.R.string.export_click_listener_string);
                                    ((RttSegmentDetailsActivity) itemCallback3).showErrorToast(string3);
                                    break;
                                } else {
                                    ConfirmDialogListener confirmDialogListener2 =
                                            ConfirmDialogListener.getInstance(aiResultFragment.requireActivity());
                                    FragmentActivity fragmentActivity3 = aiResultFragment.requireActivity();
                                    confirmDialogListener2.processSelectedText(fragmentActivity3, formattedCheckListStr);
                                    break;
                                }
                            }
                        case com.velbedor.duck.R.id.export_button:
                            String selectedContentText2;
                            // The text to export is chosen by the same tab rule as the copy
                            // action: checklist text on tab 2, display text otherwise.
                            if (aiResultFragment.mTab == 2) {
                                selectedContentText2 = ChecklistFormat.formatChecklist(arrayList);
                            } else {
                                selectedContentText2 = aiResultFragment.getDisplayText();
                            }
                            if (TextUtils.isEmpty(selectedContentText2)) {
                                ItemCallback itemCallback4 = aiResultFragment.mHostActivity;
                                String string4 = aiResultFragment.getString(com.velbedor.duck.R.string.export_click_listener_string);
                                ((RttSegmentDetailsActivity) itemCallback4).showErrorToast(string4);
                                break;
                            } else if (aiResultFragment.mExporting) {
                                break;
                            } else {
                                FragmentActivity activity = aiResultFragment.getActivity();
                                // getActivity can return null, and the export needs a live
                                // activity for the permission check, the loading dialog and the
                                // request.
                                if (activity == null) {
                                    break;
                                } else {
                                    ItemCallback itemCallback5 = aiResultFragment.mHostActivity;
                                    RecordInfo recordInfo =
                                            itemCallback5 == null ? null : ((RttSegmentDetailsActivity) itemCallback5).recordInfo;
                                    if (recordInfo != null) {
                                        string = recordInfo.getTitle();
                                    }
                                    // The helper's target is read back below as the Activity that
                                    // owns the loading dialog, and the helper goes to
                                    // ExportTextCallback.
                                    MultiTypeHelper multiTypeHelper = new MultiTypeHelper(
                                            aiResultFragment, activity, 20, 0);
                                    // TextUtils.isEmpty only catches null and "", so
                                    // whitespace-only text such as "  \n" gets past the earlier
                                    // check; trimming catches it and shows a message instead of
                                    // starting an export.
                                    if (selectedContentText2.trim().length() == 0) {
                                        ExportUtils.showMessage(multiTypeHelper, "暂无可导出的内容");
                                        break;
                                    } else if (!PermissionChecker.hasPermission(
                                            activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                                        ArrayList<String> wrapInList = cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2.玃軁快珙啧鑜牆畢("存储权限用于导出文件，保存到SD卡!");
                                        ArrayList<String> arrayList2 = new ArrayList<>();
                                        arrayList2.add("android.permission.MANAGE_EXTERNAL_STORAGE");
                                        VipQuotaUtils.startPermissionFlow(activity, wrapInList, arrayList2);
                                        break;
                                    } else {
                                        // Disabling the button and dimming it to 60% alpha gives
                                        // visible feedback and backs up the mExporting guard
                                        // against double taps.
                                        aiResultFragment.mExporting = true;
                                        TextView textView = aiResultFragment.mExportButton;
                                        if (textView != null) {
                                            textView.setEnabled(false);
                                            aiResultFragment.mExportButton.setAlpha(0.6f);
                                        }
                                        Activity loadingActivity = (Activity) multiTypeHelper.target;
                                        Dialog dialog = aiResultFragment.mLoadingDialog;
                                        // Only show the loading dialog if it is not already visible
                                        if (dialog == null || !dialog.isShowing()) {
                                            // If the dialog cannot be shown, the failure is logged
                                            // and the field is reset to null so the next export
                                            // tries to create a fresh dialog; the export request
                                            // goes ahead either way.
                                            try {
                                                (aiResultFragment.mLoadingDialog = new LoadingDialog(loadingActivity,
                                                        "导出中...")).setCancelable(false);
                                                aiResultFragment.mLoadingDialog.show();
                                            } catch (Exception e) {
                                                Logger.log(5, "##############",
                                                        ExceptionMessages.append(e,
                                                                new StringBuilder("showExportLoading failed: ")));
                                                aiResultFragment.mLoadingDialog = null;
                                            }
                                        }
                                        // The request carries the activity, the helper, the record
                                        // title (possibly "") and the selected text.
                                        AigcTextExecutor.getInstance().executeAigcTextRequest(
                                                new ExportTextCallback(activity, multiTypeHelper, string, selectedContentText2));
                                        break;
                                    }
                                }
                            }
                        case com.velbedor.duck.R.id.action_button_2:
                            // Regeneration needs transcript text; without it the host gets an
                            // error toast and no state is reset.
                            if (TextUtils.isEmpty(((RttSegmentDetailsActivity) itemCallback).getTranscriptText())) {
                                ItemCallback itemCallback6 = aiResultFragment.mHostActivity;
                                if (itemCallback6 == null) {
                                    break;
                                } else {
                                    String string5 = aiResultFragment.getString(com.velbedor.duck.R.string.export_click_listener_string);
                                    ((RttSegmentDetailsActivity) itemCallback6).showErrorToast(string5);
                                    break;
                                }
                            } else {
                                // Clearing the flags, the error message and mResultBuilder
                                // (setLength(0)) before requestResult makes the new response start
                                // from an empty buffer instead of appending to the old result.
                                aiResultFragment.mIntroConfirmed = true;
                                aiResultFragment.mRequestStarted = false;
                                aiResultFragment.mTerminalState = false;
                                aiResultFragment.mVipLimitReceived = false;
                                aiResultFragment.mResultBuilder.setLength(0);
                                aiResultFragment.mErrorMessage = "";
                                aiResultFragment.requestResult();
                                break;
                            }
                        case com.velbedor.duck.R.id.tip_ll:
                            String formattedCheckListStr2;
                            if (aiResultFragment.mTab == 2) {
                                formattedCheckListStr2 = ChecklistFormat.formatChecklist(arrayList);
                            } else {
                                formattedCheckListStr2 = aiResultFragment.getDisplayText();
                            }
                            // Saving uses the same tab-based text choice, and nothing is saved
                            // when that text is empty.
                            if (TextUtils.isEmpty(formattedCheckListStr2)) {
                                ItemCallback itemCallback7 = aiResultFragment.mHostActivity;
                                String string6 = aiResultFragment.getString(com.velbedor.duck.R.string.export_click_listener_string);
                                ((RttSegmentDetailsActivity) itemCallback7).showErrorToast(string6);
                                break;
                            } else {
                                aiResultFragment.persistTabResult();
                                RecordDao.saveRecord(
                                        ((RttSegmentDetailsActivity) aiResultFragment.mHostActivity).recordInfo,
                                        aiResultFragment.mTab == 3 ? "polish"
                                                : (aiResultFragment.mTab == 2 ? "todo" : "meeting"));
                                // A "refresh_list" event is posted so that listeners can reload
                                // their lists after the save.
                                AppUtils.getInstance().postEvent(
                                        new MediaSelectedEvent("refresh_list"), "refresh");
                                RefreshHintDialog refreshHintDialog = new RefreshHintDialog(aiResultFragment.requireActivity());
                                String hintText = "进入文件库页面，在创作内容选项卡里面\n可以查看已完成的创作内容";
                                // The hint is stored on the dialog and also written into hintView
                                // when that view already exists, so the text is set whether or not
                                // the view has been created.
                                refreshHintDialog.message = hintText;
                                TextView textView2 = refreshHintDialog.hintView;
                                if (textView2 != null) {
                                    textView2.setText(hintText);
                                }
                                refreshHintDialog.owner = new MessageBuilder();
                                refreshHintDialog.show();
                                break;
                            }
                        case com.velbedor.duck.R.id.on_view_clicked_8:
                            // The VIP payment dialog is created on first use and kept on the host,
                            // so later taps reuse the same instance.
                            if (aiResultFragment.mVipPayDialog == null) {
                                aiResultFragment.mVipPayDialog = VipPayDialog.createInstance(true);
                            }
                            aiResultFragment.mVipPayDialog.showSafely(
                                    aiResultFragment.getActivity().getSupportFragmentManager());
                            break;
                        default:
                            break;
                    }
                }
                // Tracking runs after the switch, so every mode-0 click is reported, including
                // ignored ones and ones that stop early on empty content.
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            // Mode 1 and every other nonzero mode run the same toggle-and-track steps.
            case 1:
                aiResultFragment.toggleTodoItem(i2);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                aiResultFragment.toggleTodoItem(i2);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
