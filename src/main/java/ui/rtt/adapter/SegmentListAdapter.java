/*
 * Binds each RTT segment item to a recycled row view, choosing between a plain draft layout and a
 * full layout that also builds image grids and file rows in code. onBindViewHolder picks the path
 * for each item. Both paths reset text, listeners, the selection background and the check mark, so
 * a reused view keeps nothing from its earlier item, and both call bindThumbnail. bindThumbnail
 * scans the host activity's segment and pending-segment lists to decide whether an avatar shows
 * and which icon it gets. Media views are rebuilt from scratch on every bind inside the row's
 * mediaContainer, and taps go back to the host activity or to this adapter through listener
 * objects.
 */
package ui.rtt.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;

import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.DownloadItem;
import com.velbedor.duck.ui.adapter.ClickRouter;
import com.velbedor.duck.ui.adapter.SegmentLongClickListener;
import com.velbedor.duck.ui.main.RttActivity;
import com.velbedor.duck.ui.main.CopyTextLongClickListener;
import com.velbedor.duck.ui.main.RttActivityListener;

import java.util.Objects;

import app.asr.sync.ConfirmClickListener2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import logging.DebugLog;

import app.file.ChatPayloadParser;
import app.file.FileUtils;
import app.file.TextCipher;

/**
 * RecyclerView 适配器，用于显示 RTT 段列表。
 */
public final class SegmentListAdapter extends ListAdapter<ExtractListener, DaoSession2> {

    /**
     * Used only in onCreateViewHolder to inflate the item_segment layout for each new row view.
     */
    public final LayoutInflater inflater;
    /**
     * Its activity field is the host RttActivity. That host supplies the deviceChecked flag, dp
     * conversion, image path resolution and the segment lists that bindThumbnail reads.
     */
    public final RttActivityListener listener;

    public SegmentListAdapter(LayoutInflater inflater, RttActivityListener listener) {
        // ListAdapter takes the item callback that decides which items and contents changed when a
        // new list is submitted; BillsAdapter fills that role here.
        super(new BillsAdapter());
        this.inflater = inflater;
        this.listener = listener;
    }

    @Override
    public DaoSession2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView attaches the row itself, so the parent is passed only to resolve layout
        // params and attachToRoot stays false.
        View view = inflater.inflate(R.layout.item_segment, parent, false);
        return new DaoSession2(view);
    }

    @Override
    public void onBindViewHolder(DaoSession2 holder, int position) {
        ExtractListener item = getItem(position);
        View view = holder.itemView;
        
        // 清理之前的图片和文件布局
        LinearLayout mediaContainer = view.findViewById(R.id.mediaContainer);
        // Cleared before either path because views are reused; without it a row could still show
        // images or files from the item previously bound to the same view.
        mediaContainer.removeAllViews();
        
        // The draft path is taken only for a DRAFT item with neither images nor files. A draft
        // that carries media is bound like a normal segment so its media and per-item delete
        // buttons appear.
        if (item.file == AudioFile.DRAFT && !item.clickListener.hasImages() && !item.clickListener.hasFiles()) {
            // 草稿段（无图片和文件）
            bindDraft(view, item);
        } else {
            // 普通段
            bindNormal(view, item, listener);
        }
    }

    /**
     * 绑定草稿段
     */
    private void bindDraft(View view, ExtractListener item) {
        DisplayItem draft = item.clickListener;

        // 草稿段背景
        if (view != null) {
            // ready selects the checked background; otherwise the background is removed, so a
            // recycled view does not keep the highlight.
            if (item.ready) {
                view.setBackgroundResource(R.drawable.segment_checked_bg);
            } else {
                view.setBackground(null);
            }
        }

        // 内容
        TextView contentText = view.findViewById(R.id.contentText);

        contentText.setText(draft.content);
        // The text is always set, but TextCipher.shouldShow with the host's deviceChecked flag
        // decides whether it is shown; on false the view is GONE and takes no space.
        boolean draftVisible = TextCipher.shouldShow(listener.activity.deviceChecked, draft);
        contentText.setVisibility(draftVisible ? View.VISIBLE : View.GONE);
        // This listener and the time listeners below are nulled because draft rows offer no
        // actions, while a reused view may still hold a normal segment's handlers.
        contentText.setOnClickListener(null);

        // 关键信息
        TextView keyText = view.findViewById(R.id.keyText);
        keyText.setText(draft.key);

        // 时间
        TextView timeText = view.findViewById(R.id.timeText);
        timeText.setText(draft.time);
        timeText.setOnClickListener(null);
        timeText.setOnLongClickListener(null);

        ImageView deleteBtn = view.findViewById(R.id.deleteButton);
        deleteBtn.setVisibility(View.GONE);

        // 选中标记
        View checkMark = view.findViewById(R.id.checkMark);
        checkMark.setVisibility(item.selected ? View.VISIBLE : View.GONE);

        // 头像
        ImageView avatarView = view.findViewById(R.id.avatarView);
        // The avatar uses the same list scan as normal rows, keyed by the draft's key.
        bindThumbnail(avatarView, draft.key);

        // 草稿段不显示图片和文件
        LinearLayout mediaContainer = view.findViewById(R.id.mediaContainer);
        // Removing the children and hiding the container keeps a draft row from reserving media
        // space.
        mediaContainer.removeAllViews();
        mediaContainer.setVisibility(View.GONE);
    }

    /**
     * 绑定普通段
     */
    private void bindNormal(View view, ExtractListener item, RttActivityListener listener) {
        DisplayItem segment = item.clickListener;

        // 选中背景
        if (view != null) {
            if (item.ready) {
                view.setBackgroundResource(R.drawable.segment_checked_bg);
            } else {
                view.setBackground(null);
            }
        }

        // 内容
        TextView contentText = view.findViewById(R.id.contentText);

        // A null segment shows as empty text instead of failing inside setText.
        contentText.setText(segment == null ? "" : segment.content);
        boolean visible = TextCipher.shouldShow(listener.activity.deviceChecked, segment);
        contentText.setVisibility(visible ? View.VISIBLE : View.GONE);
        contentText.setOnClickListener(null);

        // 关键信息
        TextView keyText = view.findViewById(R.id.keyText);
        keyText.setText(segment.key);

        // 时间
        TextView timeText = view.findViewById(R.id.timeText);
        timeText.setText(segment.time);

        // 删除按钮
        ImageView deleteBtn = view.findViewById(R.id.deleteButton);
        // The row-level delete button stays hidden in both paths; deletion is offered only per
        // image and per file in the media views built below.
        deleteBtn.setVisibility(View.GONE);
        deleteBtn.setOnClickListener(null);

        // 时间文字点击
        timeText.setOnClickListener(new ClickRouter(this, segment, 11));
        // 时间文字长按
        timeText.setOnLongClickListener(new SegmentLongClickListener(this, segment, 2));

        // 选中标记
        View checkMark = view.findViewById(R.id.checkMark);
        checkMark.setVisibility(item.selected ? View.VISIBLE : View.GONE);

        // 头像
        ImageView avatarView = view.findViewById(R.id.avatarView);
        bindThumbnail(avatarView, segment.key);
        
        // 图片和文件显示
        LinearLayout mediaContainer = view.findViewById(R.id.mediaContainer);
        mediaContainer.removeAllViews();
        
        // Records whether either media block added a view. At the end it sets the container's
        // visibility, so a segment with no images and no files leaves mediaContainer GONE.
        boolean hasMedia = false;
        
        // 显示图片
        if (segment.hasImages()) {
            RttActivityListener activity = listener;
            DebugLog.log(2, "RttQuotaDebug", "createSegmentImageLayout: segment=" + segment.index
                    + ", imageCount=" + segment.images.size());
            LinearLayout imageLayout = new LinearLayout(activity.activity);
            imageLayout.setOrientation(LinearLayout.VERTICAL);
            imageLayout.setPadding(0, activity.activity.dpToPx(8), 0, 0);
            
            // 每行3张图片，等分宽度
            int imagesPerRow = 3;
            // Ceiling division. For example, 7 images give (7 + 2) / 3 = 3 rows holding 3, 3 and 1
            // images. The block runs only when hasImages is true.
            int rowCount = (segment.images.size() + imagesPerRow - 1) / imagesPerRow;
            // Every cell has a fixed 100dp height; its width comes from the row weights, not from
            // this value.
            int imageSize = activity.activity.dpToPx(100);  // 统一图片大小
            int margin = activity.activity.dpToPx(6);
            int deleteBtnSize = activity.activity.dpToPx(24);
            int deleteBtnMargin = activity.activity.dpToPx(4);
            
            for (int row = 0; row < rowCount; row++) {
                LinearLayout rowLayout = new LinearLayout(activity.activity);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                // With a weight sum of 3 and weight 1 per cell, each image takes a third of the
                // row even in a short last row. A lone image in the final row keeps the same width
                // as the others instead of stretching across.
                rowLayout.setWeightSum(3);  // 设置权重总和为3，让每张图片等分
                
                for (int col = 0; col < imagesPerRow; col++) {
                    // Maps the grid cell to the flat image list. Row 2, column 1 gives index 7;
                    // with 7 images that index equals the size, so the break ends the last row
                    // after column 0.
                    int imageIndex = row * imagesPerRow + col;
                    if (imageIndex >= segment.images.size()) break;
                    
                    String imagePath = segment.images.get(imageIndex);
                    
                    // 创建图片容器
                    android.widget.FrameLayout imageContainer = new android.widget.FrameLayout(activity.activity);
                    // A width of 0 lets the weight alone decide the cell width; the margins then
                    // inset it on all four sides.
                    LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                        0, imageSize, 1);  // 权重1，等分宽度
                    containerParams.setMargins(margin, margin, margin, margin);
                    imageContainer.setLayoutParams(containerParams);
                    
                    // 图片显示
                    ImageView imageView = new ImageView(activity.activity);
                    imageView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(
                        android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                        android.widget.FrameLayout.LayoutParams.MATCH_PARENT));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setBackground(androidx.core.content.ContextCompat.getDrawable(
                        activity.activity, R.drawable.bg_component_panel));
                    // 加载图片
                    String resolvedPath = activity.activity.resolveImagePath(imagePath);
                    // The load fades in over 200 ms, with a loading picture meanwhile and a
                    // picture icon when the image cannot be read.
                    Glide.with(activity.activity)
                                    .load(resolvedPath)
                                    .placeholder(R.drawable.ic_image_loading)
                                    .error(R.drawable.ic_file_jpeg)
                                    .transition(DrawableTransitionOptions.withCrossFade(200))
                                    .into(imageView);
                    
                    // Tap and long press carry the raw imagePath, while Glide loads the path
                    // resolved through the host.
                    imageView.setOnClickListener(new ClickRouter(activity.activity, imagePath, 9));
                    imageView.setOnLongClickListener(new CopyTextLongClickListener(activity.activity, imagePath, 0));
                    
                    // 删除按钮
                    android.widget.FrameLayout.LayoutParams deleteParams = new android.widget.FrameLayout.LayoutParams(
                        deleteBtnSize, deleteBtnSize);
                    // Pins the small delete button to the top end corner of the cell, inset by 4dp
                    // from the top and end edges.
                    deleteParams.gravity = android.view.Gravity.TOP | android.view.Gravity.END;
                    deleteParams.setMargins(0, deleteBtnMargin, deleteBtnMargin, 0);
                    
                    ImageView imgDeleteBtn = new ImageView(activity.activity);
                    imgDeleteBtn.setLayoutParams(deleteParams);
                    imgDeleteBtn.setImageResource(R.drawable.ic_close);
                    imgDeleteBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imgDeleteBtn.setBackground(androidx.core.content.ContextCompat.getDrawable(
                        activity.activity, R.drawable.bg_delete_button));
                    int deletePadding = activity.activity.dpToPx(4);
                    imgDeleteBtn.setPadding(deletePadding, deletePadding, deletePadding, deletePadding);
                    // The delete listener receives the segment together with the image's index in
                    // segment.images and its path, both as they stood at this bind.
                    imgDeleteBtn.setOnClickListener(new com.velbedor.duck.ui.main.RttDeleteClickListener(activity.activity, segment, imageIndex, imagePath));
                    
                    // Order matters: FrameLayout draws later children on top, so adding the delete
                    // button after the image keeps it visible over the picture.
                    imageContainer.addView(imageView);
                    imageContainer.addView(imgDeleteBtn);
                    rowLayout.addView(imageContainer);
                }
                
                imageLayout.addView(rowLayout);
            }
            
            // The image grid is added before the file list, so images appear above files in the
            // container.
            mediaContainer.addView(imageLayout);
            hasMedia = true;
        }
        
        // 显示文件
        if (segment.hasFiles()) {
            RttActivityListener activity = listener;
            DebugLog.log(2, "RttQuotaDebug", "createSegmentFileLayout: segment=" + segment.index
                    + ", fileCount=" + segment.items.size());
            LinearLayout fileLayout = new LinearLayout(activity.activity);
            fileLayout.setOrientation(LinearLayout.VERTICAL);
            fileLayout.setPadding(0, activity.activity.dpToPx(8), 0, 0);
            
            int padding = activity.activity.dpToPx(12);
            int iconSize = activity.activity.dpToPx(48);
            int deleteBtnSize = activity.activity.dpToPx(24);
            
            for (int i = 0; i < segment.items.size(); i++) {
                DownloadItem downloadItem = segment.items.get(i);
                
                // 文件行容器
                LinearLayout rowLayout = new LinearLayout(activity.activity);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setPadding(padding, activity.activity.dpToPx(8), 
                                   padding, activity.activity.dpToPx(8));
                rowLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(
                    activity.activity, R.drawable.bg_component_panel));
                rowLayout.setGravity(android.view.Gravity.CENTER_VERTICAL);
                
                // 文件图标
                ImageView iconView = new ImageView(activity.activity);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                iconParams.setMargins(0, 0, activity.activity.dpToPx(12), 0);
                iconView.setLayoutParams(iconParams);
                
                // 根据扩展名设置图标
                String ext = FileUtils.getFileExtension(downloadItem.name);
                // The extension is compared case-sensitively with whatever getFileExtension
                // returns. "pdf" maps to PDF, "doc" or "docx" map to DOC, and any other value
                // falls to OTHER.
                ConfirmClickListener2 docType = "pdf".equals(ext) ? ConfirmClickListener2.PDF :
                        ("doc".equals(ext) || "docx".equals(ext)) ? ConfirmClickListener2.DOC : ConfirmClickListener2.OTHER;
                // OTHER reuses the ic_file_jpeg drawable as its generic icon.
                int iconRes = docType == ConfirmClickListener2.PDF ? R.drawable.ic_file_pdf :
                             docType == ConfirmClickListener2.DOC ? R.drawable.ic_file_doc :
                             R.drawable.ic_file_jpeg;  // 使用通用图标作为其他文件
                iconView.setImageResource(iconRes);
                iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                rowLayout.addView(iconView);
                
                // 文件信息容器
                LinearLayout infoLayout = new LinearLayout(activity.activity);
                infoLayout.setOrientation(LinearLayout.VERTICAL);
                // Zero width with weight 1 makes the name and size column fill the space left
                // between the icon and the delete button, pushing the button to the row's end.
                infoLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                rowLayout.addView(infoLayout);
                
                // 文件名
                TextView nameText = new TextView(activity.activity);
                nameText.setText(downloadItem.name);
                nameText.setTextColor(androidx.core.content.ContextCompat.getColor(
                    activity.activity, R.color.text_primary));
                nameText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 14);
                infoLayout.addView(nameText);
                
                // 文件大小
                TextView sizeText = new TextView(activity.activity);
                // The raw size value is turned into display text by
                // ChatPayloadParser.formatFileSize.
                sizeText.setText(ChatPayloadParser.formatFileSize(downloadItem.size));
                sizeText.setTextColor(androidx.core.content.ContextCompat.getColor(
                    activity.activity, R.color.text_secondary));
                sizeText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 12);
                LinearLayout.LayoutParams sizeParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
                sizeParams.setMargins(0, activity.activity.dpToPx(4), 0, 0);
                sizeText.setLayoutParams(sizeParams);
                infoLayout.addView(sizeText);
                
                // 删除按钮容器
                LinearLayout deleteLayout = new LinearLayout(activity.activity);
                deleteLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.addView(deleteLayout);
                
                // 删除按钮
                ImageView fileDeleteBtn = new ImageView(activity.activity);
                LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(
                    deleteBtnSize, deleteBtnSize);
                deleteParams.setMargins(activity.activity.dpToPx(8), 0, 0, 0);
                fileDeleteBtn.setLayoutParams(deleteParams);
                fileDeleteBtn.setImageResource(R.drawable.ic_close);
                int deletePadding = activity.activity.dpToPx(4);
                fileDeleteBtn.setPadding(deletePadding, deletePadding, deletePadding, deletePadding);
                // The file delete listener receives the segment and the file's index i in
                // segment.items at this bind.
                fileDeleteBtn.setOnClickListener(new com.velbedor.duck.ui.adapter.RecordItemClickListener(activity.activity, segment, i));
                deleteLayout.addView(fileDeleteBtn);
                
                // 点击文件打开
                rowLayout.setOnClickListener(new ClickRouter(activity.activity, downloadItem, 8));
                
                fileLayout.addView(rowLayout);
                
                // 添加分隔线
                if (i < segment.items.size() - 1) {
                    View divider = new View(activity.activity);
                    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        activity.activity.dpToPx(8));
                    divider.setLayoutParams(dividerParams);
                    fileLayout.addView(divider);
                }
            }
            
            mediaContainer.addView(fileLayout);
            hasMedia = true;
        }
        
        // 如果有图片或文件，显示容器
        mediaContainer.setVisibility(hasMedia ? View.VISIBLE : View.GONE);
    }

    /**
     * 绑定缩略图
     */
    public final void bindThumbnail(ImageView avatarView, String segmentKey) {
        // Rows without an avatar view are left untouched.
        if (avatarView == null) return;

        // 检查是否有缩略图
        RttActivityListener activity = listener;
        
        RttActivity host = activity.activity;
        // hasThumb becomes true when any matching entry has a non-empty thumbnail. missing becomes
        // true when any matching entry has an empty but non-null one. Both can end up true.
        boolean hasThumb = false;
        boolean missing = false;

        // An empty or null key skips both scans, so both flags stay false and the avatar is
        // hidden.
        if (!TextUtils.isEmpty(segmentKey)) {
            // 检查段落列表
            for (DisplayItem s : host.segments) {
                // Entries with a null thumbnail are skipped and affect neither flag; only non-null
                // thumbnails count as present or missing.
                if (s == null || s.thumbnail == null) continue;
                boolean matches = false;
                if (!TextUtils.isEmpty(segmentKey)) {
                    if (TextUtils.equals(s.key, segmentKey)) {
                        matches = true;
                    } else if (TextUtils.isEmpty(s.time)) {
                        // When the keys differ and the entry has no time, the entry is resolved
                        // through host.findStableItem and the found item's key is compared. For
                        // example, an entry keyed "a" with empty time, whose stable item has key
                        // "b", matches segmentKey "b".
                        DisplayItem found = host.findStableItem(s.key);
                        matches = found != null && TextUtils.equals(found.key, segmentKey);
                    }
                }
                if (matches) {
                    if (TextUtils.isEmpty(s.thumbnail)) {
                        missing = true;
                    } else {
                        hasThumb = true;
                    }
                }
            }
            // 检查待处理段
            for (DisplayItem s : host.pendingSegments) {
                if (s == null || s.thumbnail == null) continue;
                // Pending segments match only on direct key equality, with no stable-item lookup.
                if (Objects.equals(s.key, segmentKey)) {
                    if (TextUtils.isEmpty(s.thumbnail)) {
                        missing = true;
                    } else {
                        hasThumb = true;
                    }
                }
            }
        }

        // With no matching thumbnail entry at all, the avatar is hidden and its click handler
        // dropped, so a reused view cannot fire a previous row's action.
        if (!missing && !hasThumb) {
            avatarView.setVisibility(View.GONE);
            avatarView.setOnClickListener(null);
            return;
        }

        // 有头像
        avatarView.setVisibility(View.VISIBLE);
        // hasThumb wins: head_on shows if any match has a thumbnail, and head_off shows only when
        // every counted match has an empty one.
        avatarView.setImageResource(hasThumb
                ? R.drawable.head_on
                : R.drawable.head_off);
        // The click handler is given this adapter and the segment key the avatar was bound for.
        avatarView.setOnClickListener(new ClickRouter(this, segmentKey, 10));
    }
}
