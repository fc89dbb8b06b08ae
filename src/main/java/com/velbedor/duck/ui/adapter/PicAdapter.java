/*
 * Shows pictures from a list of path strings, each row with a close button. Rows are inflated once
 * and reused through a ViewHolder kept as the row's tag. Each bind starts a new image load for its
 * path and passes close taps, by position, to the listener the caller assigns.
 */
package com.velbedor.duck.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velbedor.duck.R;

import java.util.List;

import app.callback.ItemClickListener;
import app.image.ImageLoader;

public class PicAdapter extends BaseAdapter {
    public List<String> paths;
    public Context context;
    public ItemClickListener listener;

    public PicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before paths are assigned.
        return paths == null ? 0 : paths.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not guard against null, so it is only valid once paths is
        // set.
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pic, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mCloseIv.setVisibility(View.VISIBLE);
        // load the picture at this position into the item's image view
        ImageLoader session = new ImageLoader(context);
        session.setShape("");
        session.tag = paths.get(position);
        session.load(viewHolder.mPicIv);

        // The listener captures this bind's position, so a tap reports the position last drawn
        // into the row. listener must be assigned before any tap.
        viewHolder.mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemsClick(position);
            }
        });


        return convertView;

    }

    public static class ViewHolder {

        @BindView(R.id.pic_iv)
        public ImageView mPicIv;
        @BindView(R.id.close_iv)
        public ImageView mCloseIv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
