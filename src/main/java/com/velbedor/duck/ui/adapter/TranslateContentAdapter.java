/*
 * Turns TranslationRecord entries into rows that each show a captioned source text, a captioned
 * translated text, a copy button and, in select mode, a selection mark. getView takes a row's
 * ViewHolder from the view tag and picks which copy button is visible by position parity. It
 * builds the captions with getLanguageName, which prefers a record's full language name and
 * otherwise maps its abbreviation. Copy clicks go to a CopyClickListener that holds this adapter
 * and the row's record.
 */
package com.velbedor.duck.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velbedor.duck.R;

import java.util.List;

import app.module.MediaType.listener.MediaType.CopyClickListener;
import app.model.TranslationRecord;

/**
 * Shows TranslationRecord records as source and target text with language captions. While items is null
 * the list reads as empty.
 */
public class TranslateContentAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public Context context;

    public List<TranslationRecord> items;

    public OnItemClickListener onItemClickListener;

    // when set, each row shows its selection mark
    public boolean selectMode = false;

    public TranslateContentAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_translate_content, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) convertView.getTag();

        TranslationRecord entry = items.get(position);

        // Even positions show the right-hand copy button and odd positions the left, so rows 0 and
        // 2 use mCopyImgRight while row 3 uses mCopyImg. Both visibilities are set each time, so a
        // recycled row does not keep the previous row's choice.
        if (position % 2 == 0) {
            viewHolder.mCopyImgRight.setVisibility(View.VISIBLE);
            viewHolder.mCopyImg.setVisibility(View.GONE);
        } else {
            viewHolder.mCopyImgRight.setVisibility(View.GONE);
            viewHolder.mCopyImg.setVisibility(View.VISIBLE);
        }

        // A new listener is built on every bind and set on both buttons, replacing any earlier
        // one. A recycled row therefore copies the record it now shows.
        CopyClickListener copyClickListener = new CopyClickListener(TranslateContentAdapter.this, entry);
        viewHolder.mCopyImg.setOnClickListener(copyClickListener);
        viewHolder.mCopyImgRight.setOnClickListener(copyClickListener);
        // Each caption joins a fixed prefix with the language name. A record with an empty name
        // and the abbreviation "en" gets the English label from getLanguageName.
        viewHolder.mFromLanguage.setText("原文 · " + getLanguageName(entry.getFromLgAbbr(), entry.getFromLgName()));
        viewHolder.mToLanguage.setText("译文 · " + getLanguageName(entry.getToLgAbbr(), entry.getToLgName()));
        viewHolder.mFromText.setText(entry.getFromTxt());
        viewHolder.mToText.setText(entry.getToTxt());


        // Each branch sets the mark's visibility, and the image follows the record's own isSelect
        // flag. Toggling selectMode and redrawing therefore updates every visible row.
        if (selectMode) {
            viewHolder.mSelectImg.setVisibility(View.VISIBLE);
            if (entry.isSelect()) {
                viewHolder.mSelectImg.setImageResource(R.mipmap.icon_tip_bg_new);
            } else {
                viewHolder.mSelectImg.setImageResource(R.mipmap.icon_translation);
            }
        } else {
            viewHolder.mSelectImg.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Resolves a caption in three steps. A non-empty lgName is returned as is, and a null lgAbbr
     * yields an empty string. Otherwise the lower-cased abbreviation is matched against known
     * codes, some with aliases such as "es"/"spa". For example, ("FRA", null) misses the switch,
     * matches the later "fra" check and returns the same name as "fr".
     */
    public final String getLanguageName(String lgAbbr, String lgName) {
        if (!TextUtils.isEmpty(lgName)) {
            return lgName;
        }

        if (lgAbbr == null) {
            return "";
        }

        switch (lgAbbr.toLowerCase()) {
            case "zh":
                return "中文";
            case "cht":
                return "繁体中文";
            case "wyw":
                return "文言文";
            case "yue":
                return "粤语";
            case "en":
                return "英文";
            case "ja":
                return "日语";
            case "ko":
                return "韩语";
            case "fr":
                return "法语";
            case "es":
            case "spa":
                return "西班牙语";
            case "th":
                return "泰语";
            case "ar":
            case "ara":
                return "阿拉伯语";
            case "ru":
                return "俄语";
            case "pt":
                return "葡萄牙语";
            case "de":
                return "德语";
            case "it":
                return "意大利语";
            case "el":
                return "希腊语";
            case "nl":
                return "荷兰语";
            case "pl":
                return "波兰语";
            case "bul":
                return "保加利亚语";
            case "est":
                return "爱沙尼亚语";
            case "dan":
                return "丹麦语";
            case "fin":
                return "芬兰语";
            case "cs":
                return "捷克语";
            case "rom":
                return "罗马尼亚语";
            case "swe":
                return "瑞典语";
            case "hu":
                return "匈牙利语";
            case "vi":
            case "vie":
                return "越南语";
        }
        // These aliases sit outside the switch but work the same way; each gives the name already
        // used for "ja", "ko" or "fr".
        if ("jp".equals(lgAbbr.toLowerCase())) {
            return "日语";
        }
        if ("kor".equals(lgAbbr.toLowerCase())) {
            return "韩语";
        }
        if ("fra".equals(lgAbbr.toLowerCase())) {
            return "法语";
        }
        // Unknown codes fall back to upper case, so ("xx", "") returns "XX". An empty abbreviation
        // returns an empty string.
        return lgAbbr.toUpperCase();
    }

    public static class ViewHolder {
        @BindView(R.id.from_language)
        public TextView mFromLanguage;
        @BindView(R.id.from_text)
        public TextView mFromText;
        @BindView(R.id.to_language)
        public TextView mToLanguage;
        @BindView(R.id.to_text)
        public TextView mToText;
        @BindView(R.id.select_img)
        public ImageView mSelectImg;
        @BindView(R.id.copy_img)
        public ImageView mCopyImg;
        @BindView(R.id.copy_img_right)
        public ImageView mCopyImgRight;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(TranslationRecord entry);
    }


}
