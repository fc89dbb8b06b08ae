/*
 * Click handler for the dialog shown after an import, with one fragment and dialog shared by both
 * modes. Each mode reads the search keywords, resets the fragment's pending dialog fields,
 * dismisses the dialog and highlights the imported entries. The second mode then resolves the
 * keywords to audio items and submits one transcription per distinct item. It tallies the
 * SubmitStatus results and reports them in a single toast.
 */
package com.velbedor.duck.ui.home;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.adapter.AudioItem;
import logging.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class TranscribeClickListener implements View.OnClickListener {
    // 0: only highlight the imported entries; otherwise also submit them for transcription
    public final int mode;
    public final TranscribeFragment fragment;
    public final Dialog dialog;

    public TranscribeClickListener(TranscribeFragment baseTranscribeFragment, Dialog dialog, int i) {
        mode = i;
        fragment = baseTranscribeFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                int i = BaseTranscribeFragment.DEFAULT_SORT;
                TranscribeFragment baseTranscribeFragment = fragment;
                Logger.log(2, "ImportHighlight", "click more: enter highlight path");
                ArrayList<String> keywords = baseTranscribeFragment.getSearchKeywords();
                // Both branches run this same reset before dismissing the dialog.
                baseTranscribeFragment.dialogBlocked = false;
                baseTranscribeFragment.pendingFlash = null;
                baseTranscribeFragment.checked = false;
                baseTranscribeFragment.filePath = null;
                baseTranscribeFragment.pendingItems.clear();
                dialog.dismiss();
                baseTranscribeFragment.highlightImportedEntries(keywords);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            default: {
                int i2 = BaseTranscribeFragment.DEFAULT_SORT;
                TranscribeFragment baseTranscribeFragment2 = fragment;
                ArrayList<String> keywords2 = baseTranscribeFragment2.getSearchKeywords();
                // Stays empty when no audio fragment is attached, which leads to the not-found
                // toast below.
                List<AudioItem> arrayList = new ArrayList<>();
                if (baseTranscribeFragment2.audioFragment != null) {
                    // Keyed by each item's unique key, so two keywords that resolve to the same
                    // item submit it once, and insertion order keeps the keyword order.
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    for (String next : keywords2) {
                        // Null or empty keywords are skipped without a lookup.
                        if (!TextUtils.isEmpty(next)) {
                            AudioItem recordItemFindItemByKey = baseTranscribeFragment2.audioFragment.findItemByKey(next);
                            if (recordItemFindItemByKey != null) {
                                linkedHashMap.put(recordItemFindItemByKey.uniqueKey(), recordItemFindItemByKey);
                            }
                        }
                    }
                    arrayList = new ArrayList<>(linkedHashMap.values());
                }
                baseTranscribeFragment2.dialogBlocked = false;
                baseTranscribeFragment2.pendingFlash = null;
                baseTranscribeFragment2.checked = false;
                baseTranscribeFragment2.filePath = null;
                baseTranscribeFragment2.pendingItems.clear();
                dialog.dismiss();
                baseTranscribeFragment2.highlightImportedEntries(keywords2);
                if (arrayList.isEmpty()) {
                    baseTranscribeFragment2.showToast("未找到刚导入的音频，请刷新文件列表");
                } else if (arrayList.isEmpty() || baseTranscribeFragment2.getActivity() == null) {
                    baseTranscribeFragment2.showToast("暂无可提交的转写任务");
                } else {
                    // The presenter is created on demand; if the transcribe manager is still null
                    // afterwards, nothing is submitted.
                    baseTranscribeFragment2.ensurePresenter();
                    if (baseTranscribeFragment2.transcribeManager == null) {
                        baseTranscribeFragment2.showToast("转写失败，请稍后重试");
                    } else if (VipQuotaUtils.checkLoginOrPrompt(baseTranscribeFragment2.getActivity())) {
                        int submitted = 0;
                        int skipped = 0;
                        int processing = 0;
                        for (int i3 = 0; i3 < arrayList.size(); i3++) {
                            AudioItem recordItem = arrayList.get(i3);
                            // Each item is mapped to its record and submitted with its tag text
                            // and all four flags false; a null item passes null text.
                            SubmitStatus status = baseTranscribeFragment2.submitTranscription(BaseTranscribeFragment.findRecordFromItem(recordItem), recordItem == null ? null : recordItem.tagText, false, false, false, false);
                            if (status == SubmitStatus.SUBMITTED) {
                                submitted++;
                            } else if (status == SubmitStatus.ALREADY_PROCESSING) {
                                processing++;
                            } else if (status == SubmitStatus.QUOTA_EXHAUSTED) {
                                skipped += arrayList.size() - i3;
                                break;
                            } else if (status == SubmitStatus.FEATURE_BLOCKED || status == SubmitStatus.MANAGER_UNAVAILABLE) {
                                break;
                            } else {
                                // Any other status skips just this one item.
                                skipped++;
                            }
                        }
                        // Views refresh once after the batch, whatever the results were.
                        baseTranscribeFragment2.refreshViews();
                        // Skipped items are reported only next to at least one submitted or
                        // processing item; a batch where every item was skipped gets the generic
                        // no-task toast. Parts are joined with a full-width comma, so 2 submitted
                        // and 1 skipped gives two parts.
                        if (submitted > 0 || processing > 0) {
                            StringBuilder result = new StringBuilder();
                            if (submitted > 0) {
                                result.append("已提交").append(submitted).append("个转写任务");
                            }
                            if (processing > 0) {
                                if (result.length() > 0) {
                                    result.append("，");
                                }
                                result.append(processing).append("个任务正在处理中");
                            }
                            if (skipped > 0) {
                                if (result.length() > 0) {
                                    result.append("，");
                                }
                                result.append("跳过").append(skipped).append("个音频");
                            }
                            baseTranscribeFragment2.showToast(result.toString());
                        } else {
                            baseTranscribeFragment2.showToast("暂无可提交的转写任务");
                        }
                    }
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }
    }
}
