/*
 * Backs a list of Mp3Info entries, drawing each row's name and size and marking one chosen row
 * with a distinct icon. Rows are reused: getView inflates a layout only when no convertView is
 * given, stores a ViewHolder in the view's tag, and rebinds all three widgets on every call.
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

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;

import java.util.List;

public class TextWordAdapter extends BaseAdapter {


    public Context context;

    public List<Mp3Info> items;

    /**
     * Row index drawn with the chosen icon. Positions start at 0, so -1 marks no row until a
     * caller sets this.
     */
    public int selectedPosition = -1;

    public TextWordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows before items is assigned.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_audio_list_2, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // Fresh and recycled rows both reach this line, so the holder always comes from the tag
        // set when the row was first inflated.
        viewHolder = (ViewHolder) convertView.getTag();


        if (selectedPosition == position) {
            viewHolder.mChoiceIv.setImageResource(R.mipmap.icon_anchor_tag);
        } else {
            viewHolder.mChoiceIv.setImageResource(R.mipmap.icon_record_file_doc);
        }
        viewHolder.mNameTv.setText(items.get(position).name);
        // String.valueOf turns the size into text, because setText needs a CharSequence.
        viewHolder.mSizeTv.setText(String.valueOf(items.get(position).size));

        return convertView;
    }


    public static class ViewHolder {
        @BindView(R.id.choice_iv)
        public ImageView mChoiceIv;
        @BindView(R.id.name_tv)
        public TextView mNameTv;
        @BindView(R.id.size_tv)
        public TextView mSizeTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
