/*
 * Runs one of many small, unrelated jobs through a single Runnable, so each job can be posted to a
 * thread or handler as one object. Each instance pairs an integer kind with a target object. run()
 * switches on kind, casts target to the type that case expects, and performs one action on it:
 * notifying a listener, updating or scrolling a view, deleting selected records, showing a toast,
 * or starting an emission. Instances hold no state beyond these two fields. A target of the wrong
 * type shows up as a ClassCastException only when run() executes.
 */
package app.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import cn.belnoro.android.GravityEngineSDK;

import app.asr.sync.RecordingSnapshot;
import app.asr.sync.RttSessionRepository;
import app.audio.FeatureGate.AppUtils;
import app.audio.picker.AudioPickerFragment;
import app.callback2.DownloadListener;
import app.download.DownloadCallback;
import app.emitter.AudioData;
import logging.Logger;
import app.media.MediaDownloader;
import app.model.RecordInfo;
import app.network.Connection;

import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.baseutils.utils.AliRealTimeRecord;
import com.velbedor.duck.baseutils.utils.RecordDao;
import com.velbedor.duck.baseutils.utils.TranslateRecordController;
import com.velbedor.duck.ui.adapter.AudioItem;
import com.velbedor.duck.ui.adapter.DateSelectAdapter;
import com.velbedor.duck.ui.adapter.TaskListAdapter;
import com.velbedor.duck.ui.adapter.ShareCreateKey;
import com.velbedor.duck.ui.home.ActionListener;
import com.velbedor.duck.ui.home.ImportHighlightFragment;
import com.velbedor.duck.ui.home.ItemListFragment;
import com.velbedor.duck.ui.home.RttAiBriefDetailActivity;
import com.velbedor.duck.ui.home.TranscribeFragment;
import com.velbedor.duck.ui.main.AiCreateResultActivity;
import com.velbedor.duck.ui.main.EngineModelsUpdater;
import com.velbedor.duck.ui.main.RttActivity;
import com.velbedor.duck.ui.main.TextSamplesLoadListener;
import com.velbedor.duck.ui.main.TextTemplateActivity;
import com.velbedor.duck.ui.main.TextTemplateSamplesListener;
import com.velbedor.duck.ui.main.TextToSpeechActivity;
import com.velbedor.duck.ui.main.TtsResultActivity;
import com.velbedor.duck.ui.main.TtsSynthesizerListener;
import com.velbedor.duck.ui.main.TranslateActivity;
import com.velbedor.duck.ui.main.usercenter.WeChatServiceActivity;
import com.velbedor.duck.ui.tts.AnchorActivity;
import com.velbedor.duck.ui.tts.TtsSubtitleScrollPolicy;

import java.util.ArrayList;

import org.json.JSONObject;

public final class RttDispatchTask implements Runnable {

    /** 要执行的任务编号，决定 run() 中走哪个分支。 */
    public final int kind;

    /** 任务所需的对象，按任务编号转换为具体类型。 */
    public final Object target;

    /**
     * Neither argument is checked here. A mismatch between kind and the target's class fails only
     * later, at the cast inside run(). Any kind outside 0 to 21 reaches the default branch, which
     * casts target to Context.
     */
    public RttDispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Every case ends in return, so exactly one branch runs per call and nothing falls through
        // into the next case.
        switch (kind) {
            case 0: {
                // The target here is the listener wrapper; the notification goes to the object
                // held in its own target field, not to the wrapper itself.
                ExtractListener l = (ExtractListener) target;
                l.target.notifyListener();
                return;
            }

            case 1: {
                MyApplication app = (MyApplication) target;
                app.initAppConvert();
                return;
            }

            case 2: {
                RttSessionRepository holder = (RttSessionRepository) target;
                // A closed repository is skipped, so a session is never restored from a repository
                // that has already been shut down.
                if (!holder.closed) {
                    // The service receives the value returned by copyState for the current state,
                    // not the holder's state field itself.
                    RecordingSnapshot snapshot = RttSessionRepository.copyState(holder.state);
                    holder.listener.service.restoreSession(snapshot);
                }
                return;
            }

            case 3: {
                GravityEngineSDK sdk = (GravityEngineSDK) target;
                sdk.trackRegisterEvent();
                return;
            }

            case 4: {
                TranslateRecordController controller = (TranslateRecordController) target;
                // Recognition starts only while the controller is not released and a recorder
                // exists; either check failing makes this case do nothing.
                if (!controller.released) {
                    AliRealTimeRecord recorder = controller.realTimeRecord;
                    if (recorder != null) {
                        recorder.startRecognition(controller.audioSource);
                    }
                }
                return;
            }

            case 5: {
                // The target is a download listener whose target field holds the detail activity;
                // all the work below happens on that activity.
                RttAiBriefDetailActivity activity = (RttAiBriefDetailActivity) ((DownloadListener) target).target;
                // The pending request is cleared before the cancelled check, so it is dropped even
                // when the result is then ignored.
                activity.pendingRequest = null;
                if (!activity.cancelled) {
                    String result = activity.streamBuffer.toString();
                    // An empty stream buffer counts as a failure. Loading is switched off and the
                    // retry view is shown instead of saving an empty result.
                    if (result.length() == 0) {
                        activity.loading = false;
                        activity.showRetry(activity.getString(R.string.rtt_ai_brief_detail_error));
                    } else {
                        activity.saveResult(result);
                    }
                }
                return;
            }

            case 6: {
                ActionListener fragment = (ActionListener) target;
                TextView titleView = fragment.mTitleView;
                if (titleView == null) {
                    return;
                }
                Paint paint = titleView.getPaint();
                // Measures the current title text so the gradient can span exactly from the first
                // to the last glyph.
                float width = paint.measureText(fragment.mTitleView.getText().toString());
                // Empty text measures 0. In that case the shader is cleared instead of building a
                // gradient with no length.
                if (width <= 0f) {
                    paint.setShader(null);
                } else {
                    // The horizontal gradient runs from x = 0 to the measured width. With CLAMP,
                    // any pixels beyond that width keep the end color.
                    Shader shader = new LinearGradient(
                            0, 0, width, 0,
                            new int[]{Color.parseColor("#D7B6FF"), Color.parseColor("#BFCBFF")},
                            null,
                            Shader.TileMode.CLAMP);
                    paint.setShader(shader);
                    // Changing the Paint's shader does not redraw the view by itself, so the view
                    // is invalidated to paint the gradient.
                    fragment.mTitleView.invalidate();
                }
                return;
            }

            case 7: {
                TranscribeFragment fragment = (TranscribeFragment) target;

                // A nonzero importedCount selects the branch that deletes saved AI results from
                // the item list. Zero selects the branch that deletes audio works from the import
                // list.
                if (fragment.importedCount != 0) {
                    ItemListFragment fragment2 = fragment.audioPlayer;
                    if ((fragment2 != null ? 1 : 0) == 0) {
                        return;
                    }
                    // The selected items are gathered before the selection is cleared, because
                    // afterwards selectedKeys would no longer say which items were chosen.
                    java.util.List<ShareCreateKey> currentList = new ArrayList<>();
                    java.util.Iterator it2 = fragment2.dataStore.getSource().iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                     ShareCreateKey next = (ShareCreateKey) it2.next();
                        if (next != null && fragment2.selectedKeys.contains(next.createLogKey())) {
                            currentList.add(next);
                        }
                    }
                    // With nothing selected, this returns before the selection is cleared, any
                    // record is touched, or the refresh is sent.
                    if (currentList.isEmpty()) {
                        return;
                    }
                    // The selection is cleared in both the key set and the adapter before
                    // deleting, so the list stops showing checked rows even if a deletion below
                    // fails.
                    fragment2.selectedKeys.clear();
                    com.velbedor.duck.ui.adapter.DateSelectAdapter adapter = fragment2.adapter;
                    if (adapter != null) {
                        adapter.setSelection(new ArrayList());
                    }
                    fragment2.notifySelectionChanged();
                    for (ShareCreateKey item : currentList) {
                        if (item != null) {
                            // Items without a record or without an action name are skipped.
                            if (item.item == null || TextUtils.isEmpty(item.editText)) {
                                continue;
                            } else if (TextUtils.equals("briefs", item.editText)) {
                                RecordDao.removeBrief(item.item, item.accessToken);
                            } else {
                                RecordInfo owner = item.item;
                                String action = item.editText;
                                // 从记录的 "aiSaved" 中移除该 action 对应的保存标记
                                synchronized (RecordDao.class) {
                                    String recordKey = RecordDao.getRecordKey(owner);
                                    if (TextUtils.isEmpty(recordKey)) {
                                        // continue leaves the synchronized block, so the lock is
                                        // released before the next item is processed.
                                        continue;
                                    }
                                    String resultKey = RecordDao.getAiResultKey(action);
                                    if (TextUtils.isEmpty(resultKey)) {
                                        continue;
                                    }
                                    try {
                                        JSONObject record = RecordDao.readRecordJson(recordKey);
                                        JSONObject aiSaved = record.optJSONObject("aiSaved");
                                        if (aiSaved != null) {
                                            // Only the entry for this action's result key is
                                            // removed from aiSaved. The whole record is written
                                            // back, and a record without an aiSaved object is left
                                            // unwritten.
                                            aiSaved.remove(resultKey);
                                            record.put("aiSaved", aiSaved);
                                            RecordDao.writeRecordJson(recordKey, record.toString());
                                        }
                                    } catch (Exception e) {
                                        // A failure on one record is logged at level 5 and the
                                        // loop goes on with the remaining items.
                                        Logger.log(5, "RttSegmentStorage", "clearAiResultSaved() failed", e);
                                    }
                                }
                            }
                        }
                    }
                    // After the deletions, a static call is made with "refresh_list", the AppUtils
                    // instance and "refresh".
                    cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2.揫埨楸氐澷钍("refresh_list", AppUtils.getInstance(), "refresh");
                    // When everything had been selected, edit mode is toggled after the deletions.
                    if (fragment.allSelected) {
                        fragment.toggleEditMode();
                    }
                    return;
                } else {
                    // If the import fragment is absent, nothing is deleted and no refresh is sent.
                    ImportHighlightFragment fragment3 = fragment.audioFragment;
                    if (fragment3 != null) {
                        java.util.List<AudioItem> currentList2 = new ArrayList<>();
                        java.util.Iterator it3 = fragment3.dataModel.getSource().iterator();
                        while (true) {
                            if (!it3.hasNext()) {
                                break;
                            }
                         AudioItem item2 = (AudioItem) it3.next();
                            if (item2 != null && fragment3.selectedKeys.contains(item2.uniqueKey())) {
                                currentList2.add(item2);
                            }
                        }
                        if (currentList2.isEmpty()) {
                            return;
                        }
                        fragment3.selectedKeys.clear();
                        com.velbedor.duck.ui.adapter.TaskListAdapter adapter2 = fragment3.adapter;
                        if (adapter2 != null) {
                            adapter2.setCheckedIds(new ArrayList());
                        }
                        fragment3.notifyParentChanged();
                        java.util.Iterator<AudioItem> it = currentList2.iterator();
                        while (it.hasNext()) {
                            AudioItem item3 = it.next();
                            RecordInfo recordInfo = item3.recordInfo;
                            // A work backed by a RecordInfo is removed through removeWork.
                            // Otherwise it is deleted by its file, and an item with neither is
                            // skipped. Both calls get false as their second argument.
                            if (recordInfo != null) {
                                fragment.removeWork(recordInfo, false);
                            } else if (item3.file != null) {
                                fragment.deleteWork(item3.file, false);
                            }
                        }
                        cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2.揫埨楸氐澷钍("refresh_list", AppUtils.getInstance(), "refresh");
                        if (fragment.allSelected) {
                            fragment.toggleEditMode();
                        }
                    }
                }
                return;
            }

            case 8: {
                AiCreateResultActivity activity = (AiCreateResultActivity) target;
                activity.scrollToBottom();
                return;
            }

            case 9: {
                // The updater only carries the activity; the models are applied by the static
                // method on RttActivity.
                RttActivity activity = ((EngineModelsUpdater) target).activity;
                RttActivity.applyEngineModels(activity);
                return;
            }

            case 10: {
                TextTemplateActivity activity = (TextTemplateActivity) target;
                // The sample adapter is checked first, so the list is not repositioned when there
                // is no adapter or no item.
                if (activity.sampleAdapter != null && activity.sampleAdapter.getCount() > 0) {
                    // 列表有内容时滚回第一项顶部
                    activity.itemList.setSelectionFromTop(0, 0);
                }
                return;
            }

            case 11: {
                TextTemplateActivity activity = ((TextSamplesLoadListener) target).activity;
                // The error toast shows only if loading left the type list empty.
                if (activity.types.isEmpty()) {
                    activity.showErrorToast("\u6a21\u677f\u52a0\u8f7d\u5931\u8d25");
                }
                return;
            }

            case 12: {
                TextTemplateActivity activity = ((TextTemplateSamplesListener) target).activity;
                // Same rule as the type list above, applied to the sample list.
                if (activity.samples.isEmpty()) {
                    activity.showErrorToast("\u6a21\u677f\u52a0\u8f7d\u5931\u8d25");
                }
                return;
            }

            case 13: {
                TextToSpeechActivity activity = ((TtsSynthesizerListener) target).activity;
                // In save mode, preview playback is not started at all.
                if (activity.saveMode) {
                    return;
                }

                activity.frameIndex = Math.max(activity.frameIndex, 0);
                activity.dismissDialog();
                // dismissDialog runs between the two saveMode checks, so the flag is read again
                // after it before playback begins.
                if (activity.saveMode) {
                    // 关闭对话框后再次确认未处于保存模式
                    return;
                }
                // Preview always restarts from the first frame and is marked ready before choosing
                // between the paused state and playback.
                activity.frameIndex = 0;
                activity.previewReady = true;
                // When paused, only the button text and status change. Otherwise playback starts
                // at frame 0 after playStartDelay.
                if (activity.paused) {
                    activity.playButton.setText("\u7ee7\u7eed\u8bd5\u542c");
                    activity.setStatus("\u8bd5\u542c\u5df2\u6682\u505c");
                } else {
                    activity.playFrameAt(activity.playStartDelay, 0);
                }
                return;
            }

            case 14: {
                TranslateActivity activity = (TranslateActivity) target;
                // Scrolls down by exactly the title's height, which puts the content below the
                // title at the top of the view.
                activity.scrollView.smoothScrollTo(0, activity.titleText.getHeight());
                return;
            }

            case 15: {
                TtsResultActivity activity = (TtsResultActivity) target;
                // Without either view there is nothing to scroll. isAutoScrolling is left
                // unchanged on this path and when no layout exists yet.
                if (activity.subtitleScrollView == null || activity.subtitleView == null) {
                    return;
                }

                // No timeline, no text or needsReset being false all end auto-scrolling here
                // without moving the view.
                boolean hasData = activity.needsReset && activity.subtitleTimeline != null
                        && !activity.subtitleText.isEmpty();
                if (!hasData) {
                    activity.isAutoScrolling = false;
                    return;
                }

                Layout layout = activity.subtitleView.getLayout();
                if (layout == null) {
                    return;
                }

                int totalChars = activity.subtitleText.length();
                int visibleCount = activity.lastActiveCharCount;
                // The target is the last highlighted character, capped at the text's end. For
                // example, a count of 5 over 3 characters gives min(4, 2) = 2, and a count of 0
                // gives character 0.
                int targetChar = visibleCount > 0 ? Math.min(visibleCount - 1, totalChars - 1) : 0;
                if (targetChar < 0) {
                    activity.isAutoScrolling = false;
                    return;
                }

                int line = layout.getLineForOffset(targetChar);
                int lineTop = layout.getLineTop(line);
                int lineBottom = layout.getLineBottom(line);
                int scrollY = activity.subtitleScrollView.getScrollY();
                int viewHeight = activity.subtitleScrollView.getHeight();
                // The furthest valid scroll offset. Content 1200 px tall in an 800 px viewport
                // gives 400; content shorter than the viewport gives 0.
                int maxScroll = Math.max(0,
                        activity.subtitleView.getHeight() - activity.subtitleScrollView.getHeight());
                // 8dp 边距换算为像素
                int deltaPx = Math.round(8 * activity.getResources().getDisplayMetrics().density);
                // The policy gets the target line's top and bottom, the current scroll, the
                // viewport height, the scroll limit and the margin, and returns the new scroll
                // position.
                int targetScrollY = TtsSubtitleScrollPolicy.computeTargetScrollY(
                        lineTop,
                        lineBottom,
                        scrollY,
                        viewHeight,
                        maxScroll,
                        deltaPx);

                // The view is scrolled only when the position actually changes.
                if (targetScrollY != scrollY) {
                    // 标志置位时直接跳转，否则平滑滚动
                    if (activity.isAutoScrolling) {
                        activity.subtitleScrollView.scrollTo(0, targetScrollY);
                    } else {
                        activity.subtitleScrollView.smoothScrollTo(0, targetScrollY);
                    }
                }

                // The flag is cleared once a scroll decision is made, so only the first pass after
                // the flag is set uses an instant jump.
                activity.isAutoScrolling = false;
                return;
            }

            case 16: {
                View view = (View) target;
                // GONE hides the view and also removes its space from the layout.
                view.setVisibility(View.GONE);
                return;
            }

            case 17: {
                AudioPickerFragment fragment = (AudioPickerFragment) target;
                // The refresh runs only while the fragment is attached and its view exists, so a
                // task run after detaching does nothing.
                if (fragment.rootView != null && fragment.isAdded()) {
                    fragment.refreshList();
                }
                return;
            }

            case 18: {
                WeChatServiceActivity activity = (WeChatServiceActivity) target;
                activity.dismissDialog();
                return;
            }

            case 19: {
                DownloadCallback callback = (DownloadCallback) target;
                // The toast uses the context stored on the downloader that owns this callback, so
                // the callback's owner must be a MediaDownloader.
                Toast.makeText(((MediaDownloader) callback.owner).context,
                        "\u4e0b\u8f7d\u5931\u8d25", Toast.LENGTH_SHORT).show();
                return;
            }

            case 20: {
                AnchorActivity activity = (AnchorActivity) target;
                AnchorActivity.scrollAnchorsToTop(activity);
                return;
            }

            case 21: {
                AudioData audioData = (AudioData) target;

                // 确保只有一个线程进入发送流程
                if (audioData.emitting.compareAndSet(false, true)) {
                    try {
                        audioData.emit();
                        // After emit, the listener currently held in pendingListener is passed to
                        // dispatch. On success the flag stays set here.
                        Connection listener = (Connection) audioData.pendingListener.get();
                        audioData.dispatch(listener);
                    } catch (Throwable th) {
                        // 重置标志，允许再次发送
                        audioData.emitting.set(false);
                        com.snowplowanalytics.core.tracker.Logger.e(audioData.tag, "Received error during emission process: %s", th);
                    }
                }
                return;
            }

            default: {
                Context ctx = (Context) target;
                String prefKey = "installed_before";
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
                // A missing "installed_before" string is treated as a first install. The key is
                // only read here, never written.
                boolean isFirstInstall = prefs.getString(prefKey, (String) null) == null;
                if (isFirstInstall) {
                    // Only on that path, a new object of the tracker package is built and passed,
                    // together with the context, to a static call.
                    com.snowplowanalytics.core.tracker.u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2 tracker =
                            new com.snowplowanalytics.core.tracker.u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2();
                    com.snowplowanalytics.core.tracker.u5b4eu9246u885au650fu85fdu8bb6_2.鼾觛项塘灅荩钭蘸烞愯堣(ctx,
                            new com.snowplowanalytics.core.tracker.u5a61u9509u7aa6(tracker, ctx));
                }
                return;
            }
        } // end switch
    } // end run()

}
