package com.velbedor.duck.ui.adapter;

import logging.Logger;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbedor.duck.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Import/transcribe record list adapter.
 *
 * <p>Items whose key is in {@link #pendingHighlights} get a one-shot white
 * highlight on {@code badgeView} lasting {@link #highlightToken} ms. The item
 * whose file name equals {@link #pendingItemKey} blinks once on its next bind
 * and gets a gradient sweep over its title.
 */
public final class TaskListAdapter extends RecyclerView.Adapter<MessageViewHolder> {
    public final Context context;
    public final LayoutInflater inflater;
    public final ArrayList<AudioItem> items = new ArrayList<>();
    public final MessageActionListener2 callback;
    public boolean batchMode;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    public java.util.ArrayList<String> checkedIds = new java.util.ArrayList<>();

    // Imported items awaiting the one-shot white-gradient highlight.
    public final HashSet<String> pendingHighlights = new HashSet<>();
    // itemKey -> SystemClock.uptimeMillis() at which the fade should end.
    public final HashMap<String, Long> highlightDeadlines = new HashMap<>();
    // Duration of the white highlight in ms; 0 or less disables it.
    public long highlightToken;

    // File name of the item that blinks and gets the title sweep on its next bind.
    public String pendingItemKey;

    public TaskListAdapter(Context context, MessageActionListener2 callback) {
        this.context = context;
        this.callback = callback;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_import_task, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {

        // Rows are read by adapter position, so items must not change without a matching notify
        // call.
        AudioItem item = items.get(position);

        holder.titleText.setText(item.displayName);
        // 如果之前有扫光 Shader，先清理掉
        TextView titleTv = holder.titleText;
        titleTv.setTextColor(Color.WHITE);
        // Clears any gradient shader left by an earlier sweep on this recycled view, so the title
        // starts plain white.
        titleTv.getPaint().setShader(null);

        // — Meta line: 时间   大小   时长 —
        String timeText = item.createDate;
        // A stored createDate wins; the timestamp is formatted only when that is empty and the
        // value is positive.
        if (TextUtils.isEmpty(timeText) && item.timestamp > 0) {
            timeText = dateFormat.format(Long.valueOf(item.timestamp));
        }
        String metaText = "";
        if (!TextUtils.isEmpty(item.tagText)) {
            File f = new File(item.tagText);
            if (f.exists()) {
                long fileLength = f.length();
                if (fileLength < 1024 * 1024) {
                    // Sizes under 1 MB show whole KB, never less than 1KB. For example, 500 bytes
                    // shows 1KB and 3,000 bytes shows 2KB.
                    long kb = Math.max(1, fileLength / 1024);
                    metaText = kb + "KB";
                } else {
                    // For example, 1,572,864 bytes shows 1.5MB.
                    double mb = fileLength / 1024.0 / 1024.0;
                    metaText = String.format(Locale.getDefault(), "%.1fMB", mb);
                }
            }
        }
        // When both a time and a duration exist, the duration is not appended and only time and
        // size are shown. The duration appears only when there is no time.
        if (!TextUtils.isEmpty(item.durationText)) {
            if (!TextUtils.isEmpty(timeText)) {
                metaText = timeText + "   " + metaText;
            } else {
                metaText = metaText + "   " + item.durationText;
            }
        } else if (!TextUtils.isEmpty(timeText)) {
            metaText = timeText + "   " + metaText;
        }
        holder.labelText.setText(metaText);

        // — Status pill —
        //   processing -> spinner drawable on the left
        //   failed     -> small arrow on the right
        // 每次 bind 时先停掉上一次遗留在 statusText 上的动画，再按当前状态决定是否重启。
        TextView statusText = holder.statusText;
        // statusText is dereferenced without a null check right below, so this guard only protects
        // the loop that stops animations.
        if (statusText != null) {
            // Drawables[0] 是左侧图标（spinner）；所有位置的动画都停掉。
            for (Drawable d : statusText.getCompoundDrawables()) {
                if (d instanceof android.graphics.drawable.Animatable) {
                    ((android.graphics.drawable.Animatable) d).stop();
                }
            }
        }
        // Only this exact status string counts as processing and gets the spinner.
        boolean processing = "转写中".equals(item.status);
        statusText.setText(item.status);
        boolean failed = item.failed;
        statusText.setBackgroundResource(failed ? R.drawable.bg_status_pill_fail
                : R.drawable.bg_status_pill_done);
        statusText.setCompoundDrawablesWithIntrinsicBounds(
                processing ? R.drawable.ic_loading : 0,
                0,
                failed ? R.drawable.ic_arrow_white : 0,
                0);
        // Processing gives 6 dp of drawable padding, failed gives 8 dp, and anything else gives 0
        // dp.
        statusText.setCompoundDrawablePadding(dp(processing ? 6 : (failed ? 8 : 0)));
        statusText.setPadding(dp(processing || failed ? 12 : 14), dp(7), dp(failed ? 10 : 14), dp(7));
        // 仅当前绑定的就是“转写中”才开动画，其它状态随后续 bind 自然停。
        if (processing) {
            // Index 0 is the left drawable, which was just set to ic_loading when processing.
            Drawable anim = statusText.getCompoundDrawables()[0];
            if (anim instanceof android.graphics.drawable.Animatable) {
                ((android.graphics.drawable.Animatable) anim).start();
            }
        }

        // — Optional secondary labels —
        if (TextUtils.isEmpty(item.sourceLabel)) {
            holder.nameText.setVisibility(View.GONE);
        } else {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(item.sourceLabel);
        }
        if (TextUtils.isEmpty(item.extension)) {
            holder.bodyText.setVisibility(View.GONE);
        } else {
            holder.bodyText.setVisibility(View.VISIBLE);
            holder.bodyText.setText(item.extension);
        }

        // — Batch-mode checkbox —
        int checkVis = batchMode ? View.VISIBLE : View.GONE;
        // The same view shows the batch checkbox, and its state depends on whether the item's
        // uniqueKey is checked.
        holder.avatarImage.setVisibility(checkVis);
        String uk = item.uniqueKey();
        int checkRes = checkedIds.contains(uk) ? R.mipmap.check_full : R.mipmap.check_empty;
        holder.avatarImage.setImageResource(checkRes);
        // Reset the more button and the divider
        holder.countText.setVisibility(View.GONE);
        holder.countText.setOnClickListener(null);
        holder.divider.setVisibility(View.GONE);
        holder.divider.setOnClickListener(null);

        // 使用 recycled View 时先清理上一次的视觉状态，避免错位复用导致白色覆盖或动画残留。
        if (holder.slideAnimator != null) {
            holder.slideAnimator.cancel();
            holder.slideAnimator = null;
        }
        View flashView = holder.badgeView;
        flashView.clearAnimation();
        flashView.setVisibility(View.GONE);
        flashView.setAlpha(1.0f);
        flashView.setBackgroundResource(R.drawable.bg_task_card);
        if (holder.fadeAnimator != null) {
            holder.fadeAnimator.cancel();
            holder.fadeAnimator = null;
        }

        // 批量模式下状态按钮不响应点击。
        holder.statusText.setOnClickListener(batchMode ? null : new ClickListener(this, item, 0));

        // In batch mode the more button and divider are hidden.
        if (batchMode) {
            holder.countText.setVisibility(View.GONE);
            holder.countText.setOnClickListener(null);
            holder.divider.setVisibility(View.GONE);
            holder.divider.setOnClickListener(null);
        } else {
            // When the record status is "1", hide the more button and divider.
            boolean isTranscribed = item.recordInfo != null && "1".equals(item.recordInfo.getStatus() != null ? item.recordInfo.getStatus() : "");
            if (isTranscribed) {
                holder.countText.setVisibility(View.GONE);
                holder.countText.setOnClickListener(null);
                holder.divider.setVisibility(View.GONE);
                holder.divider.setOnClickListener(null);
            } else {
                holder.countText.setVisibility(View.VISIBLE);
                holder.countText.setText(". . .");
                holder.countText.setTextSize(18);
                holder.countText.setTextColor(0xFFCBCBCB);
                holder.countText.setOnClickListener(new ClickListener(this, item, 1));
                holder.divider.setVisibility(View.VISIBLE);
                holder.divider.setOnClickListener(new ClickListener(this, item, 2));
            }
        }

        // ── Pending item: blink badgeView once and sweep a gradient over the title ──
        if (pendingItemKey != null && TextUtils.equals(item.resolveFileName(), pendingItemKey)) {
            // The key is cleared before the animation starts, so rebinding the same item does not
            // blink it again.
            pendingItemKey = null; // only apply once
            flashView.setVisibility(View.VISIBLE);
            flashView.setAlpha(1.0f);
            AlphaAnimation fogBlink = new AlphaAnimation(0f, 1f);
            fogBlink.setDuration(320);
            // REVERSE with 3 repeats gives 4 runs of 320 ms, ending at alpha 0 after 1,280 ms.
            fogBlink.setRepeatCount(3);
            fogBlink.setRepeatMode(Animation.REVERSE);
            fogBlink.setAnimationListener(new ViewAnimationListener(this, flashView, 0));
            flashView.startAnimation(fogBlink);

            // Apply shimmer effect on title text
            float textWidth = 0;
            CharSequence text = titleTv.getText();
            if (text != null) {
                textWidth = titleTv.getPaint().measureText(text.toString());
            }
            // If the title has no measurable text, the view width is used instead. If both are
            // zero, no sweep runs.
            if (textWidth <= 0) {
                textWidth = titleTv.getWidth();
            }
            if (textWidth > 0) {
                // 1. 拿标题的 Paint
                Paint paint = titleTv.getPaint();

                // 2. 准备白-蓝-白的渐变 (两头白，中间蓝色)
                int accentColor = 0xFF6470FF;
                LinearGradient shader = new LinearGradient(
                        0, 0, textWidth, 0,
                        new int[]{Color.WHITE, accentColor, Color.WHITE},
                        new float[]{0.0f, 0.5f, 1.0f},
                        Shader.TileMode.CLAMP);

                // 3. 矩阵驱动扫光
                Matrix matrix = new Matrix();
                paint.setShader(shader);
                titleTv.invalidate();

                // The value runs from -1 to 1 to move the shader matrix across textWidth. One
                // repeat makes the sweep run twice, 1,600 ms in total.
                ValueAnimator animator = ValueAnimator.ofFloat(-1.0f, 1.0f);
                animator.setDuration(800);
                animator.setRepeatCount(1);
                animator.addUpdateListener(new ShimmerUpdateListener(matrix, textWidth, shader, titleTv));

                animator.addListener(new MultiAnimatorListener(this, paint, holder, titleTv, 1));
                // Stored so that the next bind of this holder can cancel the sweep.
                holder.fadeAnimator = animator;
                animator.start();
            }
        }

        // ── Imported item: white-gradient fade, consistent across re-entries ──
        String itemKey = resolveKey(item);
        Logger.log(2, "ImportHighlight", "bindWhiteHighlight: itemKey=" + itemKey
                + ", pending=" + (itemKey != null && pendingHighlights.contains(itemKey))
                + ", active=" + (itemKey != null && highlightDeadlines.containsKey(itemKey)));
        // Runs after the badgeView reset above, so a resumed or pending highlight takes over the
        // overlay for this row.
        tryStartHighlight(holder, item, itemKey, highlightToken);

        // ── Item click / long click ──
        holder.itemView.setOnClickListener(new ClickListener(this, item, 3));
        holder.itemView.setOnLongClickListener(new LongClickListener(this, item, 0));
    }

    @Override
    public void onViewRecycled(MessageViewHolder holder) {
        // This null check covers only the animator part; the holder is dereferenced again right
        // after it.
        if (holder != null) {
            if (holder.slideAnimator != null) {
                holder.slideAnimator.cancel();
                holder.slideAnimator = null;
            }
        }
        TextView statusText = holder.statusText;
        if (statusText != null) {
            for (Drawable d : statusText.getCompoundDrawables()) {
                if (d instanceof Animatable) {
                    ((Animatable) d).stop();
                }
            }
        }
        super.onViewRecycled(holder);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an item when the list is reordered.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setCheckedIds(java.util.ArrayList<String> ids) {
        // Copies the list so that later changes by the caller do not affect checked state until
        // the next call.
        checkedIds = new java.util.ArrayList<>(ids);
        notifyDataSetChanged();
    }

    /**
     * Shows badgeView with the focus background and runs an animator of
     * {@code durationMs} whose listener finishes the highlight for {@code itemKey}.
     */
    public void startWhiteHighlight(MessageViewHolder holder, String itemKey, long durationMs) {
        View flashView = holder.badgeView;
        Logger.log(2, "ImportHighlight", "startWhiteHighlight: key=" + itemKey
                + ", flashViewNull=" + (flashView == null)
                + ", size=" + (flashView == null ? "null" : flashView.getWidth() + "x" + flashView.getHeight())
                + ", visible=" + (flashView != null ? flashView.getVisibility() : "null")
                + ", duration=" + durationMs);
        // The log above runs first, so a missing view is still recorded.
        if (flashView == null) return;
        if (holder.slideAnimator != null) {
            holder.slideAnimator.cancel();
            holder.slideAnimator = null;
        }
        // Switches the overlay to the focus background. The listener is given the key, so it can
        // finish that item's highlight when the animator ends.
        flashView.setBackgroundResource(R.drawable.bg_task_card_focus);
        Logger.log(2, "ImportHighlight", "startWhiteHighlight afterSetBackground: visible=" + flashView.getVisibility() + ", size=" + flashView.getWidth() + "x" + flashView.getHeight());
        flashView.setVisibility(View.VISIBLE);
        flashView.setAlpha(1.0f);
        ValueAnimator flashAnim = ValueAnimator.ofFloat(0f, 1f);
        flashAnim.setDuration(durationMs);
        flashAnim.addListener(new MultiAnimatorListener(this, holder, flashView, itemKey));
        // Kept on the holder so that a rebind or recycle cancels it before the view is reused.
        holder.slideAnimator = flashAnim;
        flashAnim.start();
    }

    /**
     * Resolve a stable key for any item.
     * Priority: fileName > uniqueKey fallback.
     */
    public static String resolveKey(AudioItem item) {
        // Items with an empty file name fall back to uniqueKey, so they still get a key.
        String fn = item.resolveFileName();
        return TextUtils.isEmpty(fn) ? item.uniqueKey() : fn;
    }

    /**
     * Attempt to start the white-gradient fade for {@code item}.
     *
     * <ul>
     *   <li>If the item already has a deadline, restart with the time that is
     *       left, or clear it when it has already passed.</li>
     *   <li>If the item is pending, record its deadline and start with the
     *       full duration.</li>
     *   <li>If neither active nor pending, do nothing.</li>
     * </ul>
     *
     * @param token the highlight duration in ms; nothing starts when it is 0 or less.
     * @return true if an animation was started or resumed.
     */
    public boolean tryStartHighlight(MessageViewHolder holder, AudioItem item,
                                     String itemKey, long token) {
        if (holder == null || TextUtils.isEmpty(itemKey)) return false;
        if (token <= 0) return false;

        long now = SystemClock.uptimeMillis();
        // A stored deadline is checked first, so a row bound again before it expires resumes with
        // the remaining time instead of starting over.
        Long deadline = highlightDeadlines.get(itemKey);
        if (deadline != null) {
            // For example, a 3,000 ms highlight started at 10,000 and rebound at 11,200 resumes
            // for 1,800 ms.
            long remaining = deadline - now;
            if (remaining <= 0) {
                // Timed out during a previous detach/attach cycle — clean up.
                highlightDeadlines.remove(itemKey);
                pendingHighlights.remove(itemKey);
                return false;
            }
            // Resume from where we left off.
            startWhiteHighlight(holder, itemKey, remaining);
            return true;
        }

        if (pendingHighlights.contains(itemKey)) {
            // The item is moved from pending to active, so each pending key gets a full-length
            // start only once.
            pendingHighlights.remove(itemKey);
            long durationMs = token;
            // Uptime is used for the deadline, which stays consistent across rebinds and does not
            // jump with wall-clock changes.
            highlightDeadlines.put(itemKey, now + durationMs);
            startWhiteHighlight(holder, itemKey, durationMs);
            return true;
        }

        return false;
    }

    public void setItems(List<AudioItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void appendItems(List<AudioItem> list) {
        // The list must not be null, unlike in setItems.
        if (list.isEmpty()) return;
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public int dp(int value) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. For example, 7 dp at density 2.75 gives 19.25 +
        // 0.5, which becomes 19 px.
        return (int) (value * density + 0.5f);
    }
}
