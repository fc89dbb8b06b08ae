/*
 * Binds SegmentSnapshot items into rows inflated from rtt_item_details and wires each control back
 * to the owning RttSegmentDetailsActivity. Each bind reads the activity's showTextRows and
 * showFilePath flags, so a change to those flags shows only in rows bound after it. The image grid
 * and the attachment list are rebuilt as new views on every bind. Clicks go through
 * SegmentDetailsClickListener, LongClickListener, ClickRouter and ImageSaveLongClickListener, each
 * carrying a numeric tag and the item or path it acts on.
 */
package com.velbedor.duck.ui.home;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ListAdapter;

import clicks.FolderClickListener;

import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.DownloadItem;
import com.velbedor.duck.ui.adapter.ClickRouter;
import com.velbedor.duck.ui.adapter.LongClickListener;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

/**
 * 片段详情列表的适配器
 */
public final class RttSegmentDetailsAdapter extends ListAdapter<SegmentSnapshot, ItemViewHolder> {
    public final RttSegmentDetailsActivity activity;
    public final LayoutInflater inflater;

    public RttSegmentDetailsAdapter(RttSegmentDetailsActivity activity) {
        // submitList diffs old and new lists through AudioItemDiffCallback, built with tag 0.
        super(new AudioItemDiffCallback(0));
        this.activity = activity;
        // The inflater comes from the activity once, so inflated rows use the activity's theme.
        this.inflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; parent is passed only
        // so the XML layout params resolve.
        return new ItemViewHolder(inflater.inflate(R.layout.rtt_item_details, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        View item = holder.itemView;
        // Reads getCurrentList() so the bound item matches the list the diffing adapter currently
        // shows.
        SegmentSnapshot audioItem = getCurrentList().get(position);
        // Every row but the last shows the bottom divider; with 4 items, positions 0 to 2 show it
        // and position 3 hides it.
        boolean showBottomLine = position != getItemCount() - 1;

        // Folder / file path row
        {
            TextView folderView = item.findViewById(R.id.item_folder);
            folderView.setText(audioItem.folderName);
						folderView.setVisibility(activity.showTextRows && !TextUtils.isEmpty(audioItem.folderName) ? View.VISIBLE : View.GONE);
            // The listener is set even while the folder view is GONE; it carries the item's
            // segment and tag 2.
            folderView.setOnClickListener(new FolderClickListener(activity, audioItem.segment, 2));
            
            // File path
            TextView filePathView = item.findViewById(R.id.item_file_name);
            ViewGroup.LayoutParams params = filePathView.getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).leftMargin = activity.showTextRows ? activity.dp(18) : 0;
                filePathView.setLayoutParams(params);
            }
            if (activity.showFilePath && !TextUtils.isEmpty(audioItem.filePath)) {
                filePathView.setVisibility(View.VISIBLE);
                filePathView.setText(audioItem.filePath);
            } else {
                filePathView.setVisibility(View.GONE);
            }

            ImageView entries = item.findViewById(R.id.item_entries);
            // A null entries value hides the icon. An empty string shows the open-folder icon and
            // any other text shows the closed one. The else branch clears the listener so a
            // recycled row keeps no stale click target.
            if (audioItem.entries != null) {
                entries.setVisibility(View.VISIBLE);
                entries.setImageResource(TextUtils.isEmpty(audioItem.entries) ? R.drawable.ic_segment_folder_open : R.drawable.ic_segment_folder_closed);
                entries.setOnClickListener(new SegmentDetailsClickListener(activity, audioItem, 0));
            } else {
                entries.setVisibility(View.GONE);
                entries.setOnClickListener(null);
            }
            
            // The row is hidden only when none of its children is shown
            View row = (View) folderView.getParent();
            // showTextRows alone keeps the row visible, even when the folder name is empty and
            // that view is GONE.
            row.setVisibility((activity.showTextRows || (activity.showFilePath && !TextUtils.isEmpty(audioItem.filePath)) || audioItem.entries != null) ? View.VISIBLE : View.GONE);
        }

        // Completion/Duration row
        {
            TextView durationView = item.findViewById(R.id.item_duration);
            durationView.setText(audioItem.complete);

            ImageView expandView = item.findViewById(R.id.item_expand);
            // The expand icon is always hidden here and its listener cleared, so no recycled row
            // keeps one.
            expandView.setVisibility(View.GONE);
            expandView.setOnClickListener(null);

            // The tap and the long press on the duration both target this item with tag 1.
            View.OnClickListener durationClick = new SegmentDetailsClickListener(activity, audioItem, 1);
            durationView.setOnClickListener(durationClick);
            durationView.setOnLongClickListener(new LongClickListener(activity, audioItem, 1));
        }

        // subEntries container (handles both entryList and subEntries)
        {
            LinearLayout container = item.findViewById(R.id.item_sub_entries);
            // If the layout has no item_sub_entries view, both the grid and the list are skipped.
            if (container != null) {
                // Drops views from the previous bind; without this a recycled row would stack the
                // old item's grid and list above the new ones.
                container.removeAllViews();
                
                // 1. Handle entryList (Grid view)
                List<String> entryList = audioItem.entryList;
                if (entryList != null && !entryList.isEmpty()) {
                    LinearLayout rootLayout = new LinearLayout(activity);
                    rootLayout.setOrientation(LinearLayout.VERTICAL);
                    rootLayout.setPadding(0, activity.dp(8), 0, 0);
                    int columnCount = 3;
                    int count = entryList.size();
                    // Row count is the ceiling of count / 3: for 7 paths, (7 + 2) / 3 = 3 rows,
                    // and the last row holds one cell.
                    int rowCount = (count + columnCount - 1) / columnCount;
                    int previewItemHeightPx = activity.dp(100);
                    int margin = activity.dp(6);
                    for (int r = 0; r < rowCount; r++) {
                        LinearLayout rowLayout = new LinearLayout(activity);
                        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                        rowLayout.setWeightSum(columnCount);
                        for (int c = 0; c < columnCount; c++) {
                            int index = r * columnCount + c;
                            // The last row may stop short, but weightSum stays 3, so each cell
                            // keeps a third of the width instead of stretching.
                            if (index >= count) break;
                            String path = entryList.get(index);
                            FrameLayout itemLayout = new FrameLayout(activity);
                            // Width 0 with weight 1 splits the row equally among cells; the height
                            // is fixed at 100dp.
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, previewItemHeightPx, 1);
                            lp.setMargins(margin, margin, margin, margin);
                            itemLayout.setLayoutParams(lp);

                            ImageView pic = new ImageView(activity);
                            FrameLayout.LayoutParams picLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            pic.setLayoutParams(picLp);
                            pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            pic.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_chip_window));
                            // The stored path is resolved through the activity before Glide loads
                            // it; the click and long-click listeners still get the raw path.
                            String url = activity.resolveImagePath(path);
                            RequestBuilder<Drawable> request = Glide.with(activity).load(url);
                            // override(200) makes Glide decode to 200 by 200 pixels rather than
                            // the source size, which keeps small thumbnails cheap.
                            request = request.override(200);
                            // The placeholder shows while loading, and image_error replaces it if
                            // the load fails.
                            request.placeholder(R.drawable.placeholder_default)
                                    .error(R.drawable.image_error)
                                    .into(pic);
                            // The tap goes to ClickRouter with tag 5, and the long press goes to
                            // ImageSaveLongClickListener with tag 0, both with the raw entry path.
                            pic.setOnClickListener(new ClickRouter(activity, path, 5));
																	pic.setOnLongClickListener(new ImageSaveLongClickListener(activity, path, 0));
                            itemLayout.addView(pic);
                            rowLayout.addView(itemLayout);
                        }
                        rootLayout.addView(rowLayout);
                    }
                    container.addView(rootLayout);
                }

                // 2. Handle subEntries (List view)
                List<DownloadItem> subEntries = audioItem.subEntries;
                if (subEntries != null && !subEntries.isEmpty()) {
                    LinearLayout listLayout = new LinearLayout(activity);
                    listLayout.setOrientation(LinearLayout.VERTICAL);
                    listLayout.setPadding(0, activity.dp(8), 0, 0);
                    int itemPadding = activity.dp(12);
                    int iconSize = activity.dp(48);
                    
                    for (int i = 0; i < subEntries.size(); i++) {
                        DownloadItem downloadItem = subEntries.get(i);
                        LinearLayout itemLayout = new LinearLayout(activity);
                        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
                        itemLayout.setPadding(itemPadding, activity.dp(8), itemPadding, activity.dp(8));
                        itemLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_chip_window));
                        itemLayout.setGravity(Gravity.CENTER_VERTICAL);
                        
                        ImageView icon = new ImageView(activity);
                        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(iconSize, iconSize);
                        iconLp.setMargins(0, 0, activity.dp(12), 0);
                        icon.setLayoutParams(iconLp);
                        
                        // image_error is also the fallback icon for an empty path or an extension
                        // other than pdf, doc or docx.
                        int iconId = R.drawable.image_error;
                        String path2 = downloadItem.path;
                        if (!TextUtils.isEmpty(path2)) {
                            // The extension is the text after the last dot, lower-cased:
                            // "Report.PDF" gives "pdf". With no dot, lastIndexOf gives -1, so the
                            // whole path is compared, matches nothing and keeps the fallback icon.
                            String ext = path2.substring(path2.lastIndexOf(".") + 1).toLowerCase();
                            if ("pdf".equals(ext)) {
                                iconId = R.drawable.pdf;
                            } else if ("doc".equals(ext) || "docx".equals(ext)) {
                                iconId = R.drawable.doc;
                            }
                        }
                        icon.setImageResource(iconId);
                        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        itemLayout.addView(icon);
                        
                        LinearLayout infoLayout = new LinearLayout(activity);
                        infoLayout.setOrientation(LinearLayout.VERTICAL);
                        // Width 0 with weight 1 gives the text column the space left after the
                        // 48dp icon and its 12dp margin.
                        LinearLayout.LayoutParams infoLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                        infoLayout.setLayoutParams(infoLp);
                        itemLayout.addView(infoLayout);
                        
                        TextView nameView = new TextView(activity);
                        nameView.setText(downloadItem.path);
                        nameView.setTextColor(ContextCompat.getColor(activity, R.color.theme_text_primary));
                        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        infoLayout.addView(nameView);
                        
                        TextView sizeView = new TextView(activity);
                        long size = downloadItem.size;
                        String sizeText;
                        // Under 1024 the size shows as plain bytes. Below 1024 * 1024 it shows as
                        // KB, otherwise as MB, each with two decimals: 1536 gives 1.50KB and
                        // 3145728 gives 3.00MB. String.format uses the default locale, so the
                        // decimal separator follows it.
                        if (size < 1024) {
                            sizeText = size + "B";
                        } else if (size < 1024 * 1024) {
                            sizeText = String.format("%.2fKB", size / 1024F);
                        } else {
                            sizeText = String.format("%.2fMB", size / (1024F * 1024F));
                        }
                        sizeView.setText(sizeText);
                        sizeView.setTextColor(ContextCompat.getColor(activity, R.color.main_text_color_secondary));
                        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        LinearLayout.LayoutParams sizeLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        sizeLp.setMargins(0, activity.dp(4), 0, 0);
                        sizeView.setLayoutParams(sizeLp);
                        infoLayout.addView(sizeView);
                        
                        // A tap anywhere on the attachment row goes to ClickRouter with tag 6 and
                        // the DownloadItem itself.
                        itemLayout.setOnClickListener(new ClickRouter(activity, downloadItem, 6));
                        listLayout.addView(itemLayout);
                        
                        // An 8dp spacer goes only between items; 3 attachments get 2 spacers.
                        if (i < subEntries.size() - 1) {
                            View seq = new View(activity);
                            seq.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.dp(8)));
                            listLayout.addView(seq);
                        }
                    }
                    container.addView(listLayout);
                }
                
                // Final visibility for the container itself
                container.setVisibility((entryList != null && !entryList.isEmpty()) || (subEntries != null && !subEntries.isEmpty()) ? View.VISIBLE : View.GONE);
            }
        }

        // bottomLine (Whether the line drawn at the bottom)
        item.findViewById(R.id.item_last_line).setVisibility(showBottomLine ? View.VISIBLE : View.GONE);
    }

}
