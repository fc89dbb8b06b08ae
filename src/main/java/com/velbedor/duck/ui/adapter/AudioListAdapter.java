/*
 * Supplies rows to an Android list from one shared items list, switching on a mode fixed at
 * construction between four row layouts: audio entries, images, records and titled text notes.
 * getCount, getItem and getItemId read items directly. getView reuses or inflates a row, caches
 * its child views in a holder kept as the view's tag, then binds the data and click listeners for
 * that position. auxData is only read while binding and means something different in each mode.
 * updateList replaces both sources together and calls notifyDataSetChanged so the list requests
 * its rows again.
 */
package com.velbedor.duck.ui.adapter;

import app.image.ImageLoader;
import app.model.RecordInfo;
import app.ui.RowHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import android.widget.TextView;

import com.my.mylib.player.bean.Mp3Info;

import java.util.ArrayList;
import java.util.List;

/**
 * 多用途列表适配器，按 {@code mode} 渲染不同的列表行：MP3 列表、图片列表、记录列表以及“使用说明”列表行。
 *
 * <p>调用方需在调用 {@code getView} 前填充 {@code items} 与可选的 {@code auxData}。</p>
 */
public class AudioListAdapter extends BaseAdapter {
    // default: 使用说明列表；0=MP3 列表；1=图片列表；2=记录列表。
    public final int mode;

    // 当前页面的主数据源。不同模式元素类型不同，调用方必须按页面传入对应对象列表。
    public List items;

    // 辅助数据源：在使用说明模式存标题列表；在记录列表模式存 RecordCallback 回调对象。
    public Object auxData;

    /**
     * Set once by either constructor and used by getView to inflate row layouts and to build an
     * ImageLoader for image rows.
     */
    public final Context context;

    /**
     * Reports the size of items. Modes 0, 1 and the default branch treat a null list as zero rows.
     * Mode 2 reads the size directly; the one-argument constructor, which selects mode 2, starts
     * items as an empty list.
     */
    public final int getCount() {
        int currentMode = this.mode;
        switch(currentMode) {
            case 0:
                return this.items != null ? this.items.size() : 0;
            case 1:
                return this.items != null ? this.items.size() : 0;
            case 2:
                return this.items.size();
            default:
                return this.items != null ? this.items.size() : 0;
        }
    }

    /**
     * The default branch returns null for a null list or a position outside 0..size-1. The other
     * modes index directly, so an out-of-range position makes the list throw
     * IndexOutOfBoundsException.
     */
    public final Object getItem(int position) {
        int currentMode = this.mode;
        switch(currentMode) {
            case 0:
                return this.items.get(position);
            case 1:
                return this.items.get(position);
            case 2:
                return (RecordInfo)this.items.get(position);
            default:
                return this.items != null && position >= 0 && position < this.items.size() ? this.items.get(position) : null;
        }
    }

    /**
     * In mode 2 a record's own id becomes the row id, so a record with id 42 reports 42 wherever
     * it sits. A null record, a null id and every other mode fall back to the position.
     */
    public final long getItemId(int position) {
        int currentMode = this.mode;
        switch(currentMode) {
            case 0:
                return (long)position;
            case 1:
                return (long)position;
            case 2:
                RecordInfo record = (RecordInfo)this.items.get(position);
                if (record != null && record.getId() != null) {
                    return record.getId().longValue();
                }

                return (long)position;
            default:
                return (long)position;
        }
    }

    /**
     * Uses the view-holder pattern: child lookups run only when a new row is inflated, and
     * recycled rows get their holder back through getTag. The cast on getTag holds because one
     * adapter instance only ever builds rows for its own mode.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        int currentMode = this.mode;
        Context ctx = this.context;
        AudioRowViewHolder audioHolder;
        View rowView;
        switch(currentMode) {
            case 0:
                if (convertView == null) {
                    // Inflating with a null parent means the layout_* attributes on the row's root
                    // are not applied.
                    rowView = LayoutInflater.from(ctx).inflate(com.velbedor.duck.R.layout.item_audio_list, (ViewGroup)null);
                    audioHolder = new AudioRowViewHolder();
                    audioHolder.controlsLayout = (LinearLayout)rowView.findViewById(com.velbedor.duck.R.id.controls_layout);
                    audioHolder.coverImage = (ImageView)rowView.findViewById(com.velbedor.duck.R.id.cover_image);
                    audioHolder.progressText = (TextView)rowView.findViewById(com.velbedor.duck.R.id.progress_text);
                    audioHolder.durationText = (TextView)rowView.findViewById(com.velbedor.duck.R.id.duration_text);
                    audioHolder.timeText = (TextView)rowView.findViewById(com.velbedor.duck.R.id.time_text);
                    audioHolder.moreButton = (ImageView)rowView.findViewById(com.velbedor.duck.R.id.more_button);
                    audioHolder.deleteButton = (ImageView)rowView.findViewById(com.velbedor.duck.R.id.delete_button);
                    audioHolder.playButton = (ImageView)rowView.findViewById(com.velbedor.duck.R.id.play_button);
                    audioHolder.rootLayout = (RelativeLayout)rowView.findViewById(com.velbedor.duck.R.id.root_layout_2);
                    audioHolder.seekBar = (SeekBar)rowView.findViewById(com.velbedor.duck.R.id.seek_bar);
                    audioHolder.nameText = (TextView)rowView.findViewById(com.velbedor.duck.R.id.name_text);
                    audioHolder.copyButton = (ImageView)rowView.findViewById(com.velbedor.duck.R.id.copy_button_2);
                    audioHolder.shareButton = (ImageView)rowView.findViewById(com.velbedor.duck.R.id.share_button_2);
                    audioHolder.avatarView = (ImageView)rowView.findViewById(com.velbedor.duck.R.id.avatar_view);
                    rowView.setTag(audioHolder);
                } else {
                    rowView = convertView;
                    audioHolder = (AudioRowViewHolder)convertView.getTag();
                }

                // Type 1 items show the controls layout and hide the other layout (visibility 0 is
                // VISIBLE, 8 is GONE); all other types do the reverse. Both branches set both
                // visibilities so a recycled row never keeps the previous item's layout.
                if (((Mp3Info)this.items.get(position)).type == 1) {
                    audioHolder.controlsLayout.setVisibility(0);
                    audioHolder.rootLayout.setVisibility(8);
                    audioHolder.coverImage.setImageResource(com.velbedor.duck.R.mipmap.cover_default);
                    audioHolder.progressText.setText(((Mp3Info)this.items.get(position)).fileName);
                    TextView authorText = audioHolder.durationText;
                    // Passes the author prefix builder, the item's artist and the duration text
                    // view together to a helper.
                    cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2.劲码龢寷墜嗋(new StringBuilder("作者："),
                            ((Mp3Info)this.items.get(position)).artist, authorText);
                    audioHolder.timeText.setText("时长：" + AudioItem.formatDuration(((Mp3Info)this.items.get(position)).duration));
                    // Each bind attaches fresh listeners that hold this adapter, the position and
                    // an action code. Codes 0 to 2 belong to the controls layout and 3 to 5 to the
                    // other layout, so a recycled row always reports its current position.
                    audioHolder.moreButton.setOnClickListener(new OptionClickListener(this, position, 0));
                    audioHolder.deleteButton.setOnClickListener(new OptionClickListener(this, position, 1));
                    audioHolder.playButton.setOnClickListener(new OptionClickListener(this, position, 2));
                } else {
                    audioHolder.controlsLayout.setVisibility(8);
                    audioHolder.rootLayout.setVisibility(0);
                    audioHolder.seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this, audioHolder, position));
                    audioHolder.copyButton.setOnClickListener(new OptionClickListener(this, position, 3));
                    audioHolder.shareButton.setOnClickListener(new OptionClickListener(this, position, 4));
                    audioHolder.avatarView.setOnClickListener(new OptionClickListener(this, position, 5));
                }

                return rowView;
            case 1:
                ImageItemHolder imageHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(ctx).inflate(com.velbedor.duck.R.layout.item_audio_list_3, (ViewGroup)null);
                    imageHolder = new ImageItemHolder(convertView);
                    convertView.setTag(imageHolder);
                } else {
                    imageHolder = (ImageItemHolder)convertView.getTag();
                }

                // The cover is made visible on every bind. A new loader is created per bind; its
                // tag is set to the item at this position before load is called with the holder's
                // tag.
                imageHolder.coverImage.setVisibility(0);
                ImageLoader loader = new ImageLoader(ctx);
                loader.setShape("");
                loader.tag = this.items.get(position);
                loader.load(imageHolder.tag);
                imageHolder.coverImage.setOnClickListener(new app.media.picker.AudioData(this, position, 2));
                return convertView;
            case 2:
                RecordViewHolder2 recordHolder;
                if (convertView == null) {
                    recordHolder = new RecordViewHolder2();
                    // Unlike the other modes, this row is inflated against the parent without
                    // attaching it, so the root's layout params are kept.
                    convertView = LayoutInflater.from(ctx).inflate(com.velbedor.duck.R.layout.item_audio_list_4, parent, false);
                    recordHolder.titleView = (TextView)convertView.findViewById(com.velbedor.duck.R.id.title_view_11);
                    recordHolder.nameView = (TextView)convertView.findViewById(com.velbedor.duck.R.id.name_view_2);
                    recordHolder.authorView = (TextView)convertView.findViewById(com.velbedor.duck.R.id.author_view);
                    recordHolder.dateView = (TextView)convertView.findViewById(com.velbedor.duck.R.id.date_view);
                    recordHolder.actionView = (TextView)convertView.findViewById(com.velbedor.duck.R.id.action_view_3);
                    recordHolder.extraView = (TextView)convertView.findViewById(com.velbedor.duck.R.id.extra_view);
                    convertView.setTag(recordHolder);
                } else {
                    recordHolder = (RecordViewHolder2)convertView.getTag();
                }

                RecordInfo record = (RecordInfo)this.items.get(position);
                RecordCallback callback = (RecordCallback)this.auxData;
                boolean generated;
                // A row counts as generated only when a callback exists and reports the record as
                // selected. That single flag picks the status text, its background drawable and
                // the action label, so all three always agree.
                if (callback != null && callback.isSelected(record)) {
                    generated = true;
                } else {
                    generated = false;
                }

                recordHolder.titleView.setText(generated ? "已生成" : "未生成");
                recordHolder.titleView.setBackgroundResource(generated ? com.velbedor.duck.R.drawable.audio_list_adapter_drawable : com.velbedor.duck.R.drawable.audio_list_adapter_drawable_2);
                // Each text falls back to an empty string when auxData is null, so recycled rows
                // never show an older record's text. By the code, dateView carries the action
                // label and actionView the creation time.
                recordHolder.nameView.setText(this.auxData == null ? "" : ((RecordCallback)this.auxData).getFromText(record));
                recordHolder.authorView.setText(this.auxData == null ? "" : ((RecordCallback)this.auxData).getToText(record));
                recordHolder.dateView.setText(generated ? "查看" : "生成");
                recordHolder.actionView.setText(this.auxData == null ? "" : ((RecordCallback)this.auxData).getCreateTime(record));
                TextView extraText = recordHolder.extraView;
                RecordCallback titleCallback = (RecordCallback)this.auxData;
                String extra;
                if (titleCallback != null) {
                    extra = titleCallback.getTitle(record);
                } else {
                    extra = "";
                }

                extraText.setText(extra);
                // The action text reports code 0 and a tap anywhere on the row reports code 1.
                // Both listeners carry the record itself as well as the position.
                recordHolder.dateView.setOnClickListener(new RecordItemClickListener(this, position, record, 0));
                convertView.setOnClickListener(new RecordItemClickListener(this, position, record, 1));
                return convertView;
            default:
                RowHolder tipHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(ctx).inflate(com.velbedor.duck.R.layout.item_audio_list_2, (ViewGroup)null);
                    tipHolder = new RowHolder(convertView);
                    convertView.setTag(tipHolder);
                } else {
                    tipHolder = (RowHolder)convertView.getTag();
                }

                // In this mode auxData is read as a list of title strings and items as a list of
                // content strings, both indexed by position. A missing title becomes null and
                // missing content becomes empty.
                List titles = (List)this.auxData;
                String title;
                if (titles != null && position >= 0 && position < titles.size()) {
                    title = (String)((List)this.auxData).get(position);
                } else {
                    title = null;
                }

                String content;
                if (this.items != null && position >= 0 && position < this.items.size()) {
                    content = (String)this.items.get(position);
                } else {
                    content = "";
                }

                // A null or blank title falls back to "相关权限" before the suffix is appended. For
                // example "  Camera " trims to "Camera" and is shown as "Camera使用说明:".
                String label = title;
                if (title == null) {
                    label = "相关权限";
                }

                label = label.trim();
                if (label.isEmpty()) {
                    label = "相关权限";
                }

                title = label + "使用说明:";
                // A null element in items is shown as empty text rather than passed to setText as
                // null.
                String shownContent = content;
                if (content == null) {
                    shownContent = "";
                }

                tipHolder.titleView.setText(title);
                tipHolder.subtitleView.setText(shownContent);
                return convertView;
        }
    }

    /**
     * Selects record mode with an empty list, so the list shows no rows until updateList supplies
     * records and a callback.
     */
    public AudioListAdapter(Context context) {
        super();
        this.mode = 2;
        this.items = new ArrayList();
        this.context = context;
    }

    /**
     * items stays null until updateList is called. Modes 0, 1 and the default branch count that as
     * zero rows.
     */
    public AudioListAdapter(Context context, int mode) {
        super();
        this.mode = mode;
        this.context = context;
    }

    /** Replaces the rows and the helper object together, then redraws the list. */
    public final void updateList(List items, Object auxData) {
        // The caller's list object is stored as it is, not copied. Any later change to it needs
        // another notifyDataSetChanged before the list will show it.
        this.items = items;
        this.auxData = auxData;
        notifyDataSetChanged();
    }
}
