/*
 * Supplies rows for a list of language names held in a plain string array, and highlights one
 * chosen index. Each row is inflated once, its views are bound into a ViewHolder stored as the
 * row's tag, and reused rows fetch that holder back. The caller assigns data and selectedPosition
 * directly, and nothing here notifies the list, so the list must be refreshed before those changes
 * show.
 */
package com.velbedor.duck.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.mylib.view.GradientView;
import com.velbedor.duck.R;

public class LanguageAdapter extends BaseAdapter {
    public String data[];
    public Context context;
    /**
     * -1 matches no position, so until a caller sets it every row uses the unselected colors.
     */
    public int selectedPosition = -1;

    public LanguageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null array counts as an empty list, so the adapter can be attached before data is
        // assigned.
        return data == null ? 0 : data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the row root's layout parameters are not resolved
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bitrate_list, null);
            viewHolder = new ViewHolder(convertView);
            // Storing the holder as the tag lets recycled rows skip the id lookups done in the
            // ViewHolder constructor.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // the selected language gets its own background and text color
        if (selectedPosition == position) {
            viewHolder.mRootRl.setBackgroundResource(R.color.language_adapter_color_2);
            viewHolder.mLanguageTv.setTextColor(ContextCompat.getColor(context, R.color.language_adapter_color));
        } else {
            viewHolder.mRootRl.setBackgroundResource(R.color.language_adapter_color_4);
            viewHolder.mLanguageTv.setTextColor(ContextCompat.getColor(context, R.color.language_adapter_color_3));
        }

        // Every bind sets colors, text and tag visibility again, so a recycled row keeps nothing
        // from the position it showed before.
        viewHolder.mLanguageTv.setText(data[position]);

        // only the item at index 4 shows the tag
        if (position==4){
            viewHolder.mTagTv.setVisibility(View.VISIBLE);
        }else {
            viewHolder.mTagTv.setVisibility(View.GONE);
        }

        return convertView;

    }

    public static class ViewHolder {
        @BindView(R.id.root_rl)
        public RelativeLayout mRootRl;
        @BindView(R.id.tv_language)
        public TextView mLanguageTv;
        @BindView(R.id.tag_tv)
        public GradientView mTagTv;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
