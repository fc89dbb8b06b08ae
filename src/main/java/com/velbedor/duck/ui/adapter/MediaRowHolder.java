/*
 * Row holder shared by two adapters; which constructor is used sets the mode. A PlaceholderAdapter
 * row (mode 0) shows a TextBean's title and image. A VideoListAdapter2 row (mode 1) shows a
 * video's name, an info line and a fixed icon. onItemClick fills the views for the item at the
 * given position according to the mode field.
 */
package com.velbedor.duck.ui.adapter;

import media.VideoItem;

import app.audio.picker.VideoListAdapter2;
import app.util2.MediaUtil;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import android.widget.TextView;

import com.velbedor.duck.ui.bean.TextBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class MediaRowHolder extends ClickableViewHolder {

    public final TextView titleView;
    public final View infoView;
    public final ImageView iconView;
    /**
     * 0 for placeholder rows and 1 for video rows; it decides both how adapter5 is cast and which
     * item type is read.
     */
    public int type;
    public final BaseRecyclerAdapter adapter5;

    public MediaRowHolder(PlaceholderAdapter adapter, int type) {
        this(adapter);
        this.type = 0;
    }

    @Override
    public final void onItemClick(int position) {
        switch (type) {
            case 0:
                TextBean getitem = (TextBean) ((PlaceholderAdapter) adapter5).getItem(position);
                titleView.setText(getitem.title);
                iconView.setImageResource(getitem.imgId);
                break;
            default:
                VideoListAdapter2 videoListAdapter2 = (VideoListAdapter2) adapter5;
                VideoItem videoItem;
                videoItem = (VideoItem) videoListAdapter2.getItem(position);
                if (videoItem != null) {
                    titleView.setText(videoItem.name);
                    String formatMillis = MediaUtil.formatMillis((int) videoItem.duration);
                    long size = videoItem.size;
                    // Sizes above 1048576 bytes show in megabytes with one decimal, e.g. 5242880
                    // gives 5.0MB. Smaller sizes show whole kilobytes, rounded down but at least
                    // 1, so 500 bytes gives 1KB.
                    String sizeText = size > 1048576 ? String.format(Locale.getDefault(), "%.1fMB", size / 1024.0 / 1024.0) : Math.max(1L, size / 1024) + "KB";
                    // modified is multiplied by 1000, so it is taken as seconds; zero or a
                    // negative value leaves the date empty.
                    String createDate = videoItem.modified > 0 ? new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(videoItem.modified * 1000L)) : "";
                    // A missing extension becomes an empty string. When the duration formats as
                    // 00:00 only the extension is shown; otherwise duration, size, extension and
                    // date are joined with " | ".
                    String description = TextUtils.isEmpty(videoItem.extension) ? "" : videoItem.extension;
                    ((TextView) infoView).setText("00:00".equals(formatMillis) ? description
                            : android.support.v4.media.StringHelpers.appendAndGet(new StringBuilder()
                            .append(formatMillis).append(" | ").append(sizeText).append(" | ").append(description), " | ", createDate));
                    iconView.setVisibility(0);
                    // Picker items carry no favourite mark, so the plain (non-favourite) icon shows.
                    iconView.setImageResource(com.velbedor.duck.R.drawable.media_row_holder_drawable_2);
                }
                break;
        }
    }

    public MediaRowHolder(VideoListAdapter2 adapter) {
        super(adapter, com.velbedor.duck.R.layout.item_media_row_2);
        type = 1;
        adapter5 = adapter;
        iconView = (ImageView) findViewById(com.velbedor.duck.R.id.icon_view);
        titleView = (TextView) findViewById(com.velbedor.duck.R.id.title_view);
        // This constructor's layout supplies a TextView for info_view, which the mode 1 branch
        // casts to.
        infoView = (TextView) findViewById(com.velbedor.duck.R.id.info_view);
    }

    public MediaRowHolder(PlaceholderAdapter adapter) {
        super(adapter, com.velbedor.duck.R.layout.item_media_row);
        type = 0;
        adapter5 = adapter;
        titleView = (TextView) findViewById(com.velbedor.duck.R.id.title_view_9);
        iconView = (ImageView) findViewById(com.velbedor.duck.R.id.icon_view_2);
        infoView = findViewById(com.velbedor.duck.R.id.info_view_2);
    }
}
