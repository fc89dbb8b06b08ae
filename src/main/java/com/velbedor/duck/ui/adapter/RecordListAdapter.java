/*
 * Binds TranslationRecord items from a list the caller supplies to list rows, using the viewType
 * fixed at construction to pick the row layout. The caller sets the list with setDataList and
 * switches edit mode with setEditMode. getView then fetches each record through getRecord, formats
 * its creation time with formatTime and attaches a new ClickRouter to the row's images. In edit
 * mode every row also shows a select or unselect image taken from the record's isSelect flag. The
 * wide layout also sizes its content and text caps from the screen width.
 */
package com.velbedor.duck.ui.adapter;

import app.model.TranslationRecord;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.widget.TextView;

import androidx.core.view.inputmethod.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * List adapter over TranslationRecord items; viewType 0 inflates a compact row, any other value
 * a wide row that alternates sides by position.
 */
public final class RecordListAdapter extends BaseAdapter {
    public u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 selectedMap;
    /**
     * Set through setDataList. While it is null, getCount reports 0, but getItem and getRecord
     * would throw NullPointerException.
     */
    public List dataList;
    /**
     * getView reads this on every bind to decide whether the selection image is shown or hidden.
     */
    public boolean editMode = false;

    /**
     * 0 picks the compact layout, and every other value, 1 included, picks the wide layout.
     */
    public final int viewType;
    public final LayoutInflater inflater;
    public final Context context;

    /**
     * Both paths set the same inflater and context. editMode ends false either way, since false is
     * also its initial value.
     */
    public RecordListAdapter(Context context, int viewType) {
        this.viewType = viewType;
        if (viewType != 1) {
            this.editMode = false;
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            return;
        }
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public final int getCount() {
        switch (this.viewType) {
            case 0:
                return this.dataList != null ? this.dataList.size() : 0;
            default:
                return this.dataList != null ? this.dataList.size() : 0;
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (this.viewType) {
            case 0:
                return (TranslationRecord)this.dataList.get(position);
            default:
                return (TranslationRecord)this.dataList.get(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (this.viewType) {
            case 0:
                return (long)position;
            default:
                return (long)position;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Object holder;
        // The compact row's ClickRouter gets this 1 as its third argument; the wide row passes 2
        // instead.
        int i = 1;
        switch (this.viewType) {
            case 0: {
                // A recycled row keeps its holder in the tag, so the child views are looked up
                // only at inflation. Inflating with a null parent means the root layout params
                // from XML are not applied.
                if (convertView == null) {
                    view = this.inflater.inflate(com.velbedor.duck.R.layout.item_record_list, null);
                    holder = new ItemViews(view);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (ItemViews)view.getTag();
                }
                TranslationRecord record = getRecord(position);
                // A new router is made on every bind and replaces the recycled row's listeners, so
                // taps on the badge or close image always refer to the record now shown.
                ClickRouter clickRouter1 = new ClickRouter(this, record, i);
                ((ItemViews)holder).badgeImage.setOnClickListener(clickRouter1);
                ((ItemViews)holder).closeImage.setOnClickListener(clickRouter1);
                // The formatted time goes into titleText, and the from and to texts go into
                // priceText and descText.
                String formattedTime = this.formatTime(position, record.getCreatTime());
                ((ItemViews)holder).titleText.setText(formattedTime);
                ((ItemViews)holder).priceText.setText(record.getFromTxt());
                ((ItemViews)holder).descText.setText(record.getToTxt());
                // Visibility 0 is VISIBLE and 8 is GONE. Alpha is set to 1 on each bind so the
                // icon is fully opaque whatever state the reused view held.
                if (this.editMode) {
                    ((ItemViews)holder).iconImage.setVisibility(0);
                    ((ItemViews)holder).iconImage.setAlpha(1.0f);
                    if (record.isSelect()) {
                        ((ItemViews)holder).iconImage.setImageResource(com.velbedor.duck.R.mipmap.list_select);
                    } else {
                        ((ItemViews)holder).iconImage.setImageResource(com.velbedor.duck.R.mipmap.list_unselect);
                    }
                } else {
                    ((ItemViews)holder).iconImage.setVisibility(8);
                }
                return view;
            }
            default: {
                if (convertView == null) {
                    view = this.inflater.inflate(com.velbedor.duck.R.layout.item_record_list_2, null);
                    holder = new WideItemViewHolder(view);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (WideItemViewHolder)view.getTag();
                }
                TranslationRecord record = getRecord(position);
                // Even positions (0, 2, 4, …) take the left form and odd positions take the right
                // form.
                boolean isLeft = (position % 2 == 0);
                Context listContext = this.context;
                DisplayMetrics metrics = listContext.getResources().getDisplayMetrics();
                int screenWidth = metrics.widthPixels;
                Resources seamResources = listContext.getResources();
                int seamBaseDp = 0;
                // The reserved margin is 30dp wider in edit mode: 94dp rather than 64dp.
                if (this.editMode) {
                    seamBaseDp = 94;
                } else {
                    seamBaseDp = 64;
                }
                // dp becomes px by multiplying by density and rounding with + 0.5. At 1080px wide
                // and density 3 outside edit mode this gives 1080 - 192 = 888.
                int availableWidth = screenWidth - (int)((float)seamBaseDp * seamResources.getDisplayMetrics().density + 0.5f);
                int paddingDp = 28;
                DisplayMetrics paddingMetrics = listContext.getResources().getDisplayMetrics();
                // A further 28dp comes off for the text width cap, clamped at 0. In the example
                // that is 888 - 84 = 804 px for each of the three texts.
                int paddingPx = (int)((float)paddingDp * paddingMetrics.density + 0.5f);
                int widthAfterPadding = Math.max(0, availableWidth - paddingPx);
                // The content is at least two thirds of the screen but never wider than
                // availableWidth. At 1080px, 720 is below 888, so minWidth is 720. In edit mode
                // availableWidth is 798, which is still above 720.
                int minWidthTarget = (screenWidth * 2) / 3;
                int minWidth = Math.min(minWidthTarget, availableWidth);

                WideItemViewHolder wideHolder = (WideItemViewHolder)holder;
                ((WideItemViewHolder)holder).contentLayout.setMinimumWidth(minWidth);
                ((WideItemViewHolder)holder).timeText.setMaxWidth(widthAfterPadding);
                ((WideItemViewHolder)holder).fromText.setMaxWidth(widthAfterPadding);
                ((WideItemViewHolder)holder).toText.setMaxWidth(widthAfterPadding);

                // The names cross over: selectImage holds the holder's rightImage and iconImage
                // holds its leftImage, while selectImageView is the holder's own selectImage.
                ImageView selectImage = wideHolder.rightImage;
                ImageView iconImage = wideHolder.leftImage;
                ImageView selectImageView = ((WideItemViewHolder)holder).selectImage;
                View contentLayoutView = wideHolder.contentLayout;
                // 8388611 and 8388613 are Gravity.START and Gravity.END, and -2 and -1 are
                // WRAP_CONTENT and MATCH_PARENT. Left rows wrap their content at the start and
                // show rightImage; right rows fill the width at the end and show leftImage.
                if (isLeft) {
                    ((LinearLayout.LayoutParams)contentLayoutView.getLayoutParams()).gravity = 8388611;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)contentLayoutView.getLayoutParams();
                    params.width = -2;
                    // The same params object carries both the gravity change and the width change,
                    // and setLayoutParams makes the view lay itself out again with them.
                    contentLayoutView.setLayoutParams(params);
                    selectImage.setVisibility(0);
                    iconImage.setVisibility(8);
                } else {
                    ((LinearLayout.LayoutParams)contentLayoutView.getLayoutParams()).gravity = 8388613;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)contentLayoutView.getLayoutParams();
                    params.width = -1;
                    contentLayoutView.setLayoutParams(params);
                    iconImage.setVisibility(0);
                    selectImage.setVisibility(8);
                }
                // Both side images share one router built with 2, so whichever image is visible
                // reports this record.
                ClickRouter clickRouter2 = new ClickRouter(this, record, 2);
                iconImage.setOnClickListener(clickRouter2);
                selectImage.setOnClickListener(clickRouter2);
                String timeText = record.getCreatTime();
                timeText = formatTime(position, timeText);
                TextView timeTextView = ((WideItemViewHolder)holder).timeText;
                timeTextView.setText(timeText);
                TextView fromTextView = ((WideItemViewHolder)holder).fromText;
                fromTextView.setText(record.getFromTxt());
                TextView toTextView = ((WideItemViewHolder)holder).toText;
                toTextView.setText(record.getToTxt());
                // Same edit-mode rule as the compact row, applied to the holder's selectImage. Its
                // alpha is left as it is.
                if (this.editMode) {
                    selectImageView.setVisibility(0);
                    if (record.isSelect()) {
                        selectImageView.setImageResource(com.velbedor.duck.R.mipmap.list_select);
                    } else {
                        selectImageView.setImageResource(com.velbedor.duck.R.mipmap.list_unselect);
                    }
                } else {
                    selectImageView.setVisibility(8);
                }
                return view;
            }
        }
    }

    /**
     * Stores the caller's list reference itself. Changes made to that list later show only once
     * the adapter is notified and rebinds.
     */
    public final void setDataList(List data) {
        switch (this.viewType) {
            case 0:
                this.dataList = data;
                return;
            default:
                this.dataList = data;
                return;
        }
    }

    /**
     * Only stores the flag and requests no redraw. Rows change when they are next rebound, for
     * example after notifyDataSetChanged.
     */
    public final void setEditMode(boolean isEdit) {
        switch (this.viewType) {
            case 0:
                this.editMode = isEdit;
                return;
            default:
                this.editMode = isEdit;
                return;
        }
    }

    public final boolean isEditMode() {
        switch (this.viewType) {
            case 0:
                return this.editMode;
            default:
                return this.editMode;
        }
    }

    /**
     * A typed form of getItem. position must lie in 0 to getCount() - 1, or List.get throws.
     */
    public final TranslationRecord getRecord(int position) {
        switch (this.viewType) {
            case 0:
                return (TranslationRecord)this.dataList.get(position);
            default:
                return (TranslationRecord)this.dataList.get(position);
        }
    }

    // Shows the parsed time as HH:mm:ss; otherwise the last 8 characters, or a placeholder when empty.
    public final String formatTime(int position, String raw) {
        // The placeholder's seconds are position + 1, capped at 59: position 0 gives 00:00:01 and
        // position 100 gives 00:00:59. Both viewType branches follow the same steps.
        switch (this.viewType) {
            case 0:
                String text = raw;
                String t = text;
                if (TextUtils.isEmpty(t)) {
                    return String.format(Locale.getDefault(), "00:00:%02d", Integer.valueOf(Math.min(1 + position, 59)));
                }
                try {
                    // Only a positive result is used. A result of zero or less, or a thrown
                    // exception, falls through to the tail step. SimpleDateFormat formats in the
                    // default time zone.
                    long ts = TimeUtils.FileNameUtil.parseMillis(t);
                    if (ts > 0L) {
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                        String string = sdf.format(Long.valueOf(ts));
                        text = t = string;
                        return text;
                    }
                }
                catch (Exception exception) {
                    // Skip parse errors; fall through to tail display logic.
                }
                String candidateSnippet = text;
                // A string of 8 or more characters keeps its last 8, so a raw value ending in
                // 12:34:56 shows as 12:34:56. Shorter strings are returned whole.
                if (candidateSnippet.length() >= 8) {
                    int safeIndex = Math.max(candidateSnippet.length() - 8, 0);
                    candidateSnippet = text.substring(safeIndex);
                }
                text = candidateSnippet;
                return text;
            default:
                String displayText = raw;
                if (TextUtils.isEmpty(displayText)) {
                    int fallbackSecond = Math.min(1 + position, 59);
                    return String.format(Locale.getDefault(), "00:00:%02d", Integer.valueOf(fallbackSecond));
                }
                String formatted;
                try {
                    // Same parse rule as the compact branch: a positive millisecond value is shown
                    // as HH:mm:ss.
                    long parsed = TimeUtils.FileNameUtil.parseMillis(displayText);
                    if (parsed > 0L) {
                        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                        String result = fmt.format(Long.valueOf(parsed));
                        formatted = displayText = result;
                        return formatted;
                    }
                }
                catch (Exception e) {
                    // Skip parse errors; fall through to tail display logic.
                }
                // Same tail rule as the compact branch, and a string shorter than 8 characters is
                // returned unchanged below.
                if (displayText.length() >= 8) {
                    int safeStart = Math.max(displayText.length() - 8, 0);
                    formatted = displayText.substring(safeStart);
                    return formatted;
                }
                formatted = displayText;
                return formatted;
        }
    }

}
