/*
 * Lists PersonalInfo records, with each row showing the record's time and its content after a
 * fixed label. The records field is assigned from outside, and the adapter treats null as an empty
 * list. getView reuses recycled rows through the ViewHolder stored in the view tag.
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

import java.util.List;

import com.velbedor.duck.baseutils.db.PersonalInfo;
import core.util.text.format.MediaType;

public class HistoryAdapter extends BaseAdapter {
    public List<PersonalInfo> records;
    public Context context;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated and bound only when there is nothing to recycle; otherwise the
        // holder kept in the tag is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_history, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.mTimeTv.setText(records.get(i).time);
        TextView mContentTv = holder.mContentTv;
        // The fixed label starts the builder that MediaType.appendAndSetText receives, together
        // with this record's content and the content view.
        MediaType.appendAndSetText(MediaType.builderOf("收集内容："), records.get(i).content, mContentTv);

        return view;
    }

    public static class ViewHolder {
        @BindView(R.id.mTimeTv)
        public TextView mTimeTv;
        @BindView(R.id.mContentTv)
        public TextView mContentTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);//绑定xml布局
        }
    }
}
