/*
 * Runnable that carries out one of two deferred UI jobs, chosen by which constructor built it. In
 * mode 0 it copies a finished segment load into RttSegmentDetailsActivity: the record, the
 * sentence list, the audio state and the titles. It then derives hasText, rebuilds the header,
 * duration and seek bar, and refreshes the actions and the template fragment. In mode 1 it walks
 * paired lists of adapter positions and item keys on a TaskListHost. It asks the TaskListAdapter
 * to highlight each visible holder whose bound item still matches its key.
 */
package com.velbedor.duck.ui.home;

import android.support.v4.media.MessageBuilder;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.velbedor.duck.baseutils.utils.AudioRecordState;
import com.velbedor.duck.ui.adapter.MessageViewHolder;
import com.velbedor.duck.ui.adapter.RecordItem;
import com.velbedor.duck.ui.adapter.TaskListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// mode 0：分段加载完成后回填详情页；mode 1：导入后高亮已绑定的列表条目
public final class SegmentLoadTask implements Runnable {
    /**
     * Set only by the constructors, as 0 or 1; run() sends every value other than 0 to the
     * highlight branch.
     */
    public final int mode;
    public final Object owner;
    /**
     * In mode 0 this is the segment the load was started for, checked against
     * activity.currentSegmentId; in mode 1 it is the highlight token, which must be above zero for
     * anything to be highlighted.
     */
    public final long segmentId;
    /**
     * Holds the RecordInfo in mode 0 and the position list in mode 1; run() casts it to match the
     * mode.
     */
    public final Object r;
    /**
     * Holds the SegmentLoadResult in mode 0 and the key list in mode 1.
     */
    public final Object res;

    public SegmentLoadTask(RttSegmentDetailsActivity activity, long segmentId,
            app.model.RecordInfo r, SegmentLoadResult res) {
        this.mode = 0;
        this.owner = activity;
        this.segmentId = segmentId;
        this.r = r;
        this.res = res;
    }

    public SegmentLoadTask(TaskListHost host, List positions, List keys, long segmentId) {
        this.mode = 1;
        this.owner = host;
        this.r = positions;
        this.res = keys;
        this.segmentId = segmentId;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                RttSegmentDetailsActivity activity = (RttSegmentDetailsActivity) owner;
                app.model.RecordInfo record = (app.model.RecordInfo) r;
                SegmentLoadResult result = (SegmentLoadResult) res;
                // 已切换到别的分段：丢弃本次结果
                if (segmentId != activity.currentSegmentId) return;
                activity.record = record;
                activity.loadState = LoadState.LOADED;

                // The activity's existing list object is kept and its contents are replaced with
                // result.items, so it never mixes old and new sentences.
                ArrayList segmentList = activity.segmentList;
                segmentList.clear();
                segmentList.addAll((ArrayList) result.items);
                AudioRecordState recordState = (AudioRecordState) result.audioState;
                activity.recordState = recordState;
                activity.recordMode = result.mode;
                activity.titleText = (String) result.title;
                activity.subtitleText = (String) result.subtitle;

                // A paused recording state decides hasText on its own from its recording flag.
                // Otherwise an export type of "0" forces true, and failing that one sentence with
                // non-empty extra text is enough. For example, three sentences whose extras are
                // "", null and "x" give true.
                if (recordState != null && recordState.paused) {
                    activity.hasText = recordState.recording;
                } else {
                    app.model.RecordInfo current = activity.record;
                    boolean hasText;
                    // Calling equals on the literal keeps a null export type from throwing; it
                    // just falls through to the sentence scan.
                    if (current != null && "0".equals(current.getExportType())) {
                        hasText = true;
                    } else {
                        // 任一分句带附加文本即视为有文本
                        hasText = false;
                        Iterator iterator = segmentList.iterator();
                        while (iterator.hasNext()) {
                            SegmentItem item = (SegmentItem) iterator.next();
                            if (item != null && !TextUtils.isEmpty(item.extra)) {
                                hasText = true;
                                break;
                            }
                        }
                    }
                    activity.hasText = hasText;
                }

                activity.asrManager = AsrSync.FileAsrSyncManager.getInstance(activity);
                // The formatted title is stored on the activity and also used as the name under
                // which the ASR manager observes this task.
                String displayTitle = activity.displayTitle =
                        RttSegmentDetailsActivity.formatTitle(activity.record, activity.prefix);
                activity.asrManager.observeTask(displayTitle, activity.taskId);
                activity.tipView.setText(activity.buildHeaderText());
                activity.tipView.setSelected(true);

                // The duration becomes the seek bar's maximum, so progress is counted in the same
                // units; the int cast truncates any value beyond int range.
                int mDuration = (int) activity.record.getDuration();
                activity.elapsedText.setText("00:00");
                activity.durationText.setText(activity.formatDuration(mDuration));
                activity.seekBar.setMax(mDuration);
                activity.seekBar.setOnSeekBarChangeListener(new SeekBarListener(5, activity));

                activity.ensureCacheDir();
                activity.updateCharCount();

                // When autoScroll is set, the scroll target is the current wall-clock time in
                // milliseconds.
                if (result.autoScroll) activity.scrollToTime(System.currentTimeMillis());
                activity.initViews();
                // Each non-null action is reset, then marked as having a line title when lineTitle
                // is non-empty, then refreshed; this loop sets hasLineTitle to true but never back
                // to false.
                for (ActionListener a : activity.actions) {
                    if (a != null) {
                        a.reset();
                        if (!TextUtils.isEmpty(a.lineTitle)) {
                            a.hasLineTitle = true;
                        }
                        a.refresh();
                    }
                }

                TemplateFragment templateFragment = activity.templateFragment;
                if (templateFragment != null) {
                    templateFragment.invalidateSentenceSource();
                }
                // Saved items are restored only after initViews, so they land on views that are
                // already built.
                activity.restoreItems(activity.itemMap);

                if (activity.record != null) {
                    // Playback position is put back to the start after views are rebuilt: progress
                    // field, seek bar and elapsed label together.
                    activity.progress = 0;
                    activity.seekBar.setProgress(0);
                    activity.elapsedText.setText("00:00");
                }
                return;
            }
            default: {
                TaskListHost host = (TaskListHost) owner;
                List positions = (List) r;
                List keys = (List) res;
                long token = segmentId;
                // With no recycler view or adapter the whole highlight pass is skipped.
                if (host.recyclerView != null && host.adapter != null) {
                    // Positions and keys are paired by index, and extra entries on the longer list
                    // are ignored; three positions with two keys give two iterations.
                    int min = Math.min(positions.size(), keys.size());
                    for (int i = 0; i < min; i++) {
                        int position = (Integer) positions.get(i);
                        if (position < 0) continue;
                        // Returns null for positions that are not currently laid out, so only
                        // on-screen rows can be highlighted.
                        RecyclerView.ViewHolder holder = host.recyclerView.findViewHolderForAdapterPosition(position);
                        if (holder == null) continue;
                        TaskListAdapter adapter = host.adapter;
                        String key = (String) keys.get(i);
                        logging.Logger.log(2, "ImportHighlight",
                                MessageBuilder.concat("highlightBoundViewHolder: holderNull=false, key=", key));
                        if (holder instanceof MessageViewHolder && !TextUtils.isEmpty(key) && token > 0L) {
                            MessageViewHolder viewHolder = (MessageViewHolder) holder;
                            int adapterPosition = viewHolder.getAdapterPosition();
                            logging.Logger.log(2, "ImportHighlight",
                                    MessageBuilder.concatInt("highlightBoundViewHolder: position=", adapterPosition));
                            // -1 is RecyclerView.NO_POSITION, meaning the holder is no longer
                            // bound to an adapter position.
                            if (adapterPosition != -1) {
                                RecordItem item;
                                // Out-of-range positions give a null item rather than an index
                                // error, and a null item is never highlighted.
                                if (adapterPosition >= 0) {
                                    ArrayList items = adapter.items;
                                    if (adapterPosition < items.size()) {
                                        item = (RecordItem) items.get(adapterPosition);
                                    } else {
                                        item = null;
                                    }
                                } else {
                                    item = null;
                                }
                                logging.Logger.log(2, "ImportHighlight",
                                        new StringBuilder("highlightBoundViewHolder: itemKey=")
                                                .append(item == null ? null : TaskListAdapter.keyOf(item))
                                                .toString());
                                // 仅当条目未因列表变动而错位时才高亮
                                if (item != null && TextUtils.equals(TaskListAdapter.keyOf(item), key)) {
                                    adapter.highlight(viewHolder, item, key, token);
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
