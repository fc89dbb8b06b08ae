/*
 * Supplies language names to a list, one row per entry in langs, and colors the row at selectedPos
 * differently from the rest. Callers fill langs and set selectedPos. The framework then asks
 * getCount for the size and getView for each row. Rows are recycled, with each row's ViewHolder
 * kept in its view tag so the TextView lookup happens once per inflated row.
 */
package com.velbedor.duck.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velbedor.duck.R;

public class TranslateLangAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public String[] langs;
    public String[] langCodes;
    public Context context;
    /**
     * This is the index of the highlighted row. It defaults to 0, so the first language shows the
     * selected color until a caller changes it.
     */
    public int selectedPos = 0;

    public TranslateLangAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null langs array gives an empty list instead of an error.
        if (this.langs == null) return 0;
        return this.langs.length;
    }

    @Override
    public Object getItem(int position) {
        if (this.langs == null) return null;
        // position must lie in 0..length-1; with three languages, only 0, 1 and 2 are valid.
        return this.langs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and given a holder only when no view is recycled; a reused row
        // already carries its holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_translate_lang, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This guard leaves the row as it is if langs was cleared or now has fewer entries than
        // the position.
        if (langs != null && position < langs.length) {
            holder.langName.setText(langs[position]);
            // Both branches set a color because a recycled row keeps whatever color it had at its
            // previous position.
            if (position == selectedPos) {
                holder.langName.setTextColor(context.getResources().getColor(R.color.translate_lang_adapter_color));
            } else {
                holder.langName.setTextColor(context.getResources().getColor(R.color.translate_lang_adapter_color_2));
            }
        }
        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.lang_name)
        public TextView langName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
