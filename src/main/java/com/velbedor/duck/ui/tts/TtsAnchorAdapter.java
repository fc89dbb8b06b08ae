/*
 * Keeps its own copy of the anchor list, the selected ID and the container width. Every public
 * update goes through submitData, which returns early when nothing changed and otherwise runs
 * DiffUtil with move detection. RecyclerView then receives structural changes plus Integer
 * bit-mask payloads. The payload overload of onBindViewHolder decodes those bits into partial
 * rebinds of content, the selection ring or width, and falls back to bindFull on anything it
 * cannot read. Each holder records the anchor ID and avatar URL it last bound, so Glide is only
 * asked to load again when either one changes.
 */
package com.velbedor.duck.ui.tts;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.view.CircleImageView;
import com.velbedor.duck.ui.view.GradientView;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.image.CircleCropTransform;

/**
 * TTS 主播列表适配器。
 *
 * <p>业务规则：
 *
 * <ol>
 *   <li>卡片按容器宽度均分；没有容器宽度时退回固定宽度。
 *   <li>选中状态只使用头像外圈高亮，不改变主播名称。
 *   <li>SVip 主播显示金色“金牌主播”标签，其余显示紫色“普通主播”标签。
 * </ol>
 */
public class TtsAnchorAdapter extends RecyclerView.Adapter<TtsAnchorAdapter.AnchorViewHolder> {

  /** 点击主播项后使用的监听器。 */
  public interface OnAnchorClickListener {

    /**
     * 用户点击主播项时回调。
     *
     * @param anchor 被点击的主播。
     */
    void onAnchorClick(Anchor anchor);
  }

  /**
   * The bits are distinct powers of two, so several changes to one item can be ORed into one
   * Integer and tested separately; content plus width gives 2 | 4 = 6.
   */
  public static final int PAYLOAD_SELECTION = 1 << 0;
  public static final int PAYLOAD_CONTENT = 1 << 1;
  public static final int PAYLOAD_WIDTH = 1 << 2;
  /**
   * Used when the container width is 0 or the list is empty; it is converted to pixels by dp().
   */
  private static final int DEFAULT_ITEM_WIDTH_DP = 70;

  /**
   * Owned copy that is only replaced inside submitData; later edits to the caller's list do not
   * reach it.
   */
  private final List<Anchor> anchors = new ArrayList<>();
  private final Context context;
  private final LayoutInflater inflater;
  private final RequestOptions avatarOptions;
  private final OnAnchorClickListener listener;
  /**
   * Stored after normalizeId, so it is never null and "" means nothing is selected.
   */
  private String selectedAnchorId = "";
  /**
   * Never negative because submitData clamps it; 0 means the width is unknown.
   */
  private int containerWidthPx;

  /**
   * 创建主播列表适配器。
   *
   * @param context Context，用于加载资源、读取屏幕密度并创建 View。
   * @param listener 主播点击回调；可为 {@code null}。
   */
  public TtsAnchorAdapter(@NonNull Context context, OnAnchorClickListener listener) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.listener = listener;

    // Built once and reused for every avatar request; the launcher icon is both the placeholder
    // and the error image.
    avatarOptions =
        new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .transform(new CircleCropTransform())
            .placeholder(R.mipmap.ic_launcher)
            .error(R.mipmap.ic_launcher);
  }

  /**
   * 更新完整主播快照，并按选中主播 ID 计算局部刷新 payload。
   *
   * @param anchors 新的主播列表；为 {@code null} 时按空列表处理。
   * @param selectedAnchorId 当前选中主播 ID；为 {@code null} 时匹配为空。
   */
  public void setData(List<Anchor> anchors, String selectedAnchorId) {
    // Passes the current width back in, so only the list and the selection can change through this
    // call.
    submitData(anchors, selectedAnchorId, containerWidthPx);
  }

  /**
   * 更新容器宽度，并对所有卡片应用新的平均宽度。
   *
   * @param containerWidthPx RecyclerView 可用宽度（像素）；小于等于 0 时退回固定宽度。
   */
  public void setContainerWidth(int containerWidthPx) {
    // Passes this.anchors itself; submitData copies it before clearing the field, so the list
    // survives.
    submitData(anchors, selectedAnchorId, containerWidthPx);
  }

  /**
   * 提交新的列表快照。
   *
   * <p>传入的列表会被复制为内部 {@link ArrayList}。完整相等时不会刷新 RecyclerView；列表、选中或宽度变化时由
   * DiffUtil 计算移动、插入、删除和内容变化。
   */
  public void submitData(List<Anchor> anchors, String selectedAnchorId, int containerWidthPx) {
    // The old state is captured before any field is touched, because the diff needs both the old
    // and the new snapshot.
    List<Anchor> oldAnchors = new ArrayList<>(this.anchors);
    String oldSelectedAnchorId = this.selectedAnchorId;
    int oldContainerWidthPx = this.containerWidthPx;
    // The argument is copied before this.anchors is cleared further down; setContainerWidth passes
    // that same field, and clearing first would empty both.
    List<Anchor> newAnchors = new ArrayList<>();
    if (anchors != null) {
      newAnchors.addAll(anchors);
    }
    String newSelectedAnchorId = normalizeId(selectedAnchorId);
    // A negative width becomes 0, which getItemWidth treats as unknown.
    int newContainerWidthPx = Math.max(0, containerWidthPx);
    // No notify call happens at all when the width, the selection and every item's ID and content
    // are unchanged.
    if (oldContainerWidthPx == newContainerWidthPx
        && sameText(oldSelectedAnchorId, newSelectedAnchorId)
        && sameAnchorSnapshot(oldAnchors, newAnchors)) {
      return;
    }
    // Fields must be updated before dispatchUpdatesTo, because the binds it triggers read anchors,
    // selectedAnchorId and containerWidthPx.
    this.anchors.clear();
    this.anchors.addAll(newAnchors);
    this.selectedAnchorId = newSelectedAnchorId;
    this.containerWidthPx = newContainerWidthPx;

    AnchorDiffCallback diffCallback =
        new AnchorDiffCallback(
            oldAnchors,
            newAnchors,
            oldSelectedAnchorId,
            newSelectedAnchorId,
            oldContainerWidthPx,
            newContainerWidthPx);
    // Move detection is on, so anchors with unique IDs that change order are reported as moves
    // instead of a removal plus an insertion.
    DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffCallback, true);
    result.dispatchUpdatesTo(this);
  }

  /** 创建主播卡片 ViewHolder。 */
  @NonNull
  @Override
  public AnchorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View itemView = inflater.inflate(R.layout.item_tts_anchor, parent, false);
    return new AnchorViewHolder(itemView);
  }

  /** 完整绑定指定位置的卡片宽度、内容和选中状态。 */
  @Override
  public void onBindViewHolder(@NonNull AnchorViewHolder holder, int position) {
    bindFull(holder, anchors.get(position), position);
  }

  /**
   * 根据 Diff 返回的 payload 局部刷新卡片。
   *
   * <ol>
   *   <li>含未知 payload 或没有任何标记时退回完整绑定。
   *   <li>选中变化时只更新外圈可见性。
   *   <li>内容变化时更新头像、名称和标签。
   *   <li>宽度变化时刷新 LayoutParams。
   * </ol>
   */
  @Override
  public void onBindViewHolder(
      @NonNull AnchorViewHolder holder, int position, @NonNull List<Object> payloads) {
    // RecyclerView passes an empty list for a fresh bind or a change notified without a payload.
    if (payloads.isEmpty()) {
      bindFull(holder, anchors.get(position), position);
      return;
    }

    // Payloads for one item can pile up before it is bound; ORing merges, for example, [1, 4] into
    // 5, so both the selection and the width refresh.
    boolean unknownPayload = false;
    int refreshFlags = 0;
    for (Object payload : payloads) {
      if (payload instanceof Integer) {
        refreshFlags |= ((Integer) payload).intValue();
      } else {
        unknownPayload = true;
      }
    }
    // A non-Integer payload, such as one from another notify call, or zero flags cannot be
    // decoded, so the whole card is rebound.
    if (unknownPayload || refreshFlags == 0) {
      bindFull(holder, anchors.get(position), position);
      return;
    }

    // Partial binds keep the click listener from bindFull, which reads the position at click time.
    Anchor anchor = anchors.get(position);
    if ((refreshFlags & PAYLOAD_CONTENT) != 0) {
      bindContent(holder, anchor);
    }
    if ((refreshFlags & PAYLOAD_SELECTION) != 0) {
      bindSelection(holder, anchor);
    }
    if ((refreshFlags & PAYLOAD_WIDTH) != 0) {
      applyItemWidth(holder.itemView, position);
    }
  }

  @Override
  public int getItemCount() {
    return anchors.size();
  }

  /** 回收卡片时取消头像加载，并清除绑定记录。 */
  @Override
  public void onViewRecycled(@NonNull AnchorViewHolder holder) {
    // Cancels any pending Glide request so a late result cannot land in the reused view. Clearing
    // the bound ID and URL forces bindAvatar to load again on the next bind, even for the same
    // anchor.
    Glide.with(context).clear(holder.avatarView);
    holder.boundAnchorId = null;
    holder.boundIconUrl = null;
    super.onViewRecycled(holder);
  }

  /** 绑定完整卡片状态：宽度、内容、选中和点击监听一起刷新。 */
  private void bindFull(AnchorViewHolder holder, Anchor anchor, int position) {
    applyItemWidth(holder.itemView, position);
    bindContent(holder, anchor);
    bindSelection(holder, anchor);
    // The lambda asks the holder for its position when clicked, so it stays correct after moves
    // without a rebind.
    holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
  }

  /**
   * 绑定展示内容。
   *
   * @param holder 主播卡片容器。
   * @param anchor 可能为空的主播数据；为空时名称清空并按普通主播展示。
   */
  private void bindContent(AnchorViewHolder holder, Anchor anchor) {
    // A null anchor shows an empty name, the default avatar (its URL maps to "") and the ordinary
    // tag.
    holder.nameTv.setText(anchor == null ? "" : anchor.getName());
    bindAvatar(holder, anchor);
    if (anchor != null && anchor.isSVip()) {
      holder.tagView.setText("金牌主播");
      holder.tagView.setContentColor(Color.parseColor("#C68B0C"));
      holder.tagView.setBgColor(Color.parseColor("#FDECC5"));
    } else {
      holder.tagView.setText("普通主播");
      holder.tagView.setContentColor(Color.parseColor("#8162F7"));
      holder.tagView.setBgColor(Color.parseColor("#D8D0FF"));
    }
  }

  /** 绑定头像；主播 ID 和 URL 都未变化时不重新加载。 */
  private void bindAvatar(AnchorViewHolder holder, Anchor anchor) {
    // A null anchor maps both values to "", so it shares the empty-URL branch below.
    String iconUrl = anchor == null ? "" : anchor.getIconUrl();
    String anchorId = anchor == null ? "" : anchor.getId();
    // Both values must match; a different anchor with the same URL still triggers a new load.
    if (TextUtils.equals(holder.boundIconUrl, iconUrl)
        && TextUtils.equals(holder.boundAnchorId, anchorId)) {
      return;
    }
    // Recorded before the load starts, so binding again while a request is in flight does not
    // start a second one.
    holder.boundAnchorId = anchorId;
    holder.boundIconUrl = iconUrl;
    // 显示新图前重置透明度。
    holder.avatarView.setAlpha(1f);
    if (android.text.TextUtils.isEmpty(iconUrl)) {
      // The clear comes first so a pending request cannot later replace the default icon.
      Glide.with(context).clear(holder.avatarView);
      holder.avatarView.setImageResource(R.mipmap.ic_launcher);
      return;
    }
    Glide.with(context).load(iconUrl).apply(avatarOptions).into(holder.avatarView);
  }

  /** 根据选中主播 ID 切换外圈高亮可见性。 */
  private void bindSelection(AnchorViewHolder holder, Anchor anchor) {
    // Reads the adapter's current selection, not a value stored on the holder; GONE also removes
    // the ring from layout.
    boolean selected = isSelected(anchor, selectedAnchorId);
    holder.selectedRing.setVisibility(selected ? View.VISIBLE : View.GONE);
  }

  /**
   * 处理主播项点击。
   *
   * <p>位置有效且设置了监听器时，回调当前位置的主播；每次点击都会上报点击事件。本地选中状态不在此改变。
   */
  public static void runBindFullClick(TtsAnchorAdapter adapter, AnchorViewHolder holder, View view) {
    // Static entry point that runs the same handler the card's click listener uses.
    adapter.onItemClick(holder, view);
  }

  private void onItemClick(AnchorViewHolder holder, View view) {
    // The position can be NO_POSITION while updates are pending, and the size check rejects a
    // stale index; in both cases only the tracking below runs.
    int position = holder.getAdapterPosition();
    if (position != RecyclerView.NO_POSITION && position < anchors.size() && listener != null) {
      listener.onAnchorClick(anchors.get(position));
    }
    // Outside the if, so every click is reported, even when no callback fires.
    GravityEngineAutoTrackHelper.trackViewOnClick(view);
  }

  /** 判断当前项是否是选中主播；空主播或空选中 ID 永远不可选中。 */
  private static boolean isSelected(Anchor anchor, String selectedAnchorId) {
    // The stored ID was trimmed in submitData, while the anchor's ID is compared exactly as
    // returned.
    return anchor != null && !isEmpty(selectedAnchorId) && sameText(selectedAnchorId, anchor.getId());
  }

  /**
   * Example: 355 px across 4 cards gives base 88 and remainder 3, so positions 0 to 2 get 89 and
   * position 3 gets 88, adding up to 355. With 3 px and 5 cards, positions 3 and 4 would compute
   * 0, and Math.max raises them to 1.
   */
  private int getItemWidth(int position) {
    if (containerWidthPx <= 0 || anchors.isEmpty()) {
      return dp(DEFAULT_ITEM_WIDTH_DP);
    }
    int count = anchors.size();
    int base = containerWidthPx / count;
    int remaining = containerWidthPx % count;
    int width = base + (position < remaining ? 1 : 0);
    return Math.max(1, width);
  }

  private void applyItemWidth(View itemView, int position) {
    ViewGroup.LayoutParams params = itemView.getLayoutParams();
    // Without layout params there is nothing to resize, and the card keeps its inflated width.
    if (params == null) {
      return;
    }
    int width = getItemWidth(position);
    // setLayoutParams requests a new layout, so it is called only when the width really changes.
    if (params.width != width) {
      params.width = width;
      itemView.setLayoutParams(params);
    }
  }

  /**
   * Compares position by position, so the same anchors in a new order count as a change. A null
   * entry never matches, so a list containing null always goes through the diff.
   */
  private boolean sameAnchorSnapshot(List<Anchor> oldAnchors, List<Anchor> newAnchors) {
    if (oldAnchors.size() != newAnchors.size()) {
      return false;
    }
    for (int index = 0; index < oldAnchors.size(); index++) {
      Anchor oldAnchor = oldAnchors.get(index);
      Anchor newAnchor = newAnchors.get(index);
      if (!areItemsTheSame(oldAnchor, newAnchor) || !areContentsTheSame(oldAnchor, newAnchor)) {
        return false;
      }
    }
    return true;
  }

  private int dp(int dp) {
    // Rounded to the nearest pixel; 70 dp at density 3.0 gives 210 px.
    return Math.round(dp * context.getResources().getDisplayMetrics().density);
  }

  private static String normalizeId(String id) {
    // Trimmed, so a selection of " 12 " matches an anchor whose ID is "12".
    return id == null ? "" : id.trim();
  }

  private static boolean isEmpty(String text) {
    return text == null || text.length() == 0;
  }

  private static boolean sameText(String first, String second) {
    // Null-aware equality in which two nulls count as equal.
    return first == second || first != null && first.equals(second);
  }

  /** 主播卡片 Holder，暴露各 View 引用并记录当前绑定的头像信息。 */
  public static class AnchorViewHolder extends RecyclerView.ViewHolder {
    final CircleImageView avatarView;
    final View selectedRing;
    final GradientView tagView;
    final TextView nameTv;
    /**
     * Null after recycling, and "" for a null anchor or a missing URL, so a recycled holder never
     * matches and always loads.
     */
    String boundAnchorId;
    String boundIconUrl;

    public AnchorViewHolder(@NonNull View itemView) {
      super(itemView);
      avatarView = itemView.findViewById(R.id.avatarView);
      selectedRing = itemView.findViewById(R.id.selectedRing);
      tagView = itemView.findViewById(R.id.ngvLevel);
      nameTv = itemView.findViewById(R.id.nameTv);
    }
  }

  /** 主播列表 Diff 比较器，比较构造时传入的旧/新快照。 */
  public static final class AnchorDiffCallback extends DiffUtil.Callback {
    /**
     * Both lists are the snapshot copies built in submitData, and the callback only reads them.
     */
    private final List<Anchor> oldAnchors;
    private final List<Anchor> newAnchors;
    private final String oldSelectedAnchorId;
    private final String newSelectedAnchorId;
    private final int oldContainerWidthPx;
    private final int newContainerWidthPx;

    public AnchorDiffCallback(
        List<Anchor> oldAnchors,
        List<Anchor> newAnchors,
        String oldSelectedAnchorId,
        String newSelectedAnchorId,
        int oldContainerWidthPx,
        int newContainerWidthPx) {
      this.oldAnchors = oldAnchors;
      this.newAnchors = newAnchors;
      this.oldSelectedAnchorId = oldSelectedAnchorId;
      this.newSelectedAnchorId = newSelectedAnchorId;
      this.oldContainerWidthPx = oldContainerWidthPx;
      this.newContainerWidthPx = newContainerWidthPx;
    }

    @Override
    public int getOldListSize() {
      return oldAnchors.size();
    }

    @Override
    public int getNewListSize() {
      return newAnchors.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
      Anchor oldAnchor = oldAnchors.get(oldItemPosition);
      Anchor newAnchor = newAnchors.get(newItemPosition);
      // An item matches only when its ID is non-empty and appears exactly once in each list.
      // Duplicate or empty IDs never match, so DiffUtil removes and reinserts those items.
      return TtsAnchorAdapter.areItemsTheSame(oldAnchor, newAnchor)
          && hasUniqueIdentity(oldAnchor, oldAnchors)
          && hasUniqueIdentity(newAnchor, newAnchors);
    }

    /** 判断完整内容（含选中态和当前宽度）是否未变化。 */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
      Anchor oldAnchor = oldAnchors.get(oldItemPosition);
      Anchor newAnchor = newAnchors.get(newItemPosition);
      // Every card's width depends on the item count, so any size change marks each surviving item
      // as changed and its width is recomputed.
      return TtsAnchorAdapter.areContentsTheSame(oldAnchor, newAnchor)
          && isSelected(oldAnchor, oldSelectedAnchorId)
              == isSelected(newAnchor, newSelectedAnchorId)
          && oldContainerWidthPx == newContainerWidthPx
          && oldAnchors.size() == newAnchors.size();
    }

    /**
     * 输出变更 bit mask。
     *
     * @return {@link TtsAnchorAdapter#PAYLOAD_CONTENT} 等 bit mask；没有可识别变化时返回 {@code null}。
     */
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
      // DiffUtil calls this only for pairs whose items match but whose contents differ.
      Anchor oldAnchor = oldAnchors.get(oldItemPosition);
      Anchor newAnchor = newAnchors.get(newItemPosition);
      int mask = 0;
      if (!TtsAnchorAdapter.areContentsTheSame(oldAnchor, newAnchor)) {
        mask |= TtsAnchorAdapter.PAYLOAD_CONTENT;
      }
      if (isSelected(oldAnchor, oldSelectedAnchorId) != isSelected(newAnchor, newSelectedAnchorId)) {
        mask |= TtsAnchorAdapter.PAYLOAD_SELECTION;
      }
      if (oldContainerWidthPx != newContainerWidthPx || oldAnchors.size() != newAnchors.size()) {
        mask |= TtsAnchorAdapter.PAYLOAD_WIDTH;
      }
      // A null payload reaches the bind as an empty list, which leads to a full bind.
      return mask == 0 ? null : Integer.valueOf(mask);
    }

  }

  private static boolean areItemsTheSame(Anchor oldAnchor, Anchor newAnchor) {
    // Null never matches anything, not even another null.
    if (oldAnchor == null || newAnchor == null) {
      return false;
    }
    String oldId = oldAnchor.getId();
    String newId = newAnchor.getId();
    // An anchor with an empty ID is always treated as a new item.
    return !isEmpty(oldId) && sameText(oldId, newId);
  }

  private static boolean areContentsTheSame(Anchor oldAnchor, Anchor newAnchor) {
    if (oldAnchor == null || newAnchor == null) {
      return false;
    }
    // Only the name, the icon URL and the SVip flag are compared; other Anchor fields never cause
    // a rebind.
    return sameText(oldAnchor.getName(), newAnchor.getName())
        && sameText(oldAnchor.getIconUrl(), newAnchor.getIconUrl())
        && oldAnchor.isSVip() == newAnchor.isSVip();
  }

  /**
   * Counting stops at the second match; for [A, B, A] and target A the method returns false.
   */
  private static boolean hasUniqueIdentity(Anchor target, List<Anchor> anchors) {
    if (target == null || isEmpty(target.getId())) {
      return false;
    }
    int count = 0;
    for (Anchor anchor : anchors) {
      if (anchor != null && sameText(target.getId(), anchor.getId())) {
        count++;
        if (count > 1) {
          return false;
        }
      }
    }
    return count == 1;
  }
}
