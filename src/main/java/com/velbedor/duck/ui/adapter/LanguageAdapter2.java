/*
 * Supplies list rows for an array of languages, each showing a flag image and the language's name.
 * The caller sets the public languages field before rows are drawn, and while it is null the count
 * is zero. getView inflates a row only when no recycled view is passed and stores a ViewHolder in
 * the row's tag, so recycled rows skip the view lookup.
 */
package com.velbedor.duck.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velbedor.duck.R;

import app.lang.Language;
import app.util.common.res.FlagResources;

public class LanguageAdapter2 extends BaseAdapter {
    public LayoutInflater inflater;
    public Language[] languages;

    public LanguageAdapter2(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null array reports no rows, so the list asks neither getItem nor getView for any
        // position.
        if (languages == null) {
            return 0;
        }
        return languages.length;
    }

    @Override
    public Object getItem(int position) {
        return languages[position];
    }

    @Override
    public long getItemId(int id) {
        // The position itself serves as the row id.
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_language_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //设置语言
        String lang = languages[position].getAbbreviation();
        // The flag comes from the language's abbreviation, while the text shows its full name.
        holder.mFlagImg.setImageResource(FlagResources.getFlagResource(lang));
        holder.mLanguageTv.setText(languages[position].getLanguage());

        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.flag_img)
        public ImageView mFlagImg;

        @BindView(R.id.language_tv)
        public TextView mLanguageTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
