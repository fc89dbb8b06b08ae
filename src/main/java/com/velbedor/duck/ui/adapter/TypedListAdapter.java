package com.velbedor.duck.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbedor.duck.R;

import com.velbedor.duck.baseutils.db.PersonalInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * type 1 inflates KeyPair icon rows; every other type shows PersonalInfo rows, with the switches
 * treating 0 as that case.
 */
public final class TypedListAdapter
        extends BaseAdapter {
    /**
     * source is a LayoutInflater for type 1 and the Context otherwise; getView casts it according
     * to type.
     */
    public final Object source;
    public final int type;
    public List items;


    public TypedListAdapter(Context context, int type) {
        this.items = new ArrayList();
        this.type = type;
        if (type != 1) {
            this.source = context;
            return;
        }
        this.source = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        switch (type) {
            case 0:
                // Only type 0 checks for null, because setItems can store a null list for that
                // type.
                return this.items == null ? 0 : this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (type) {
            case 0:
                return this.items.get(position);
            default:
                return (KeyPair) this.items.get(position);
        }
    }

    @Override
    public final long getItemId(int i) {
        switch (type) {
            case 0:
                return i;
            default:
                return (long) i;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (type) {
            case 0:
                TextViewHolder itemsDialogListener;
                if (convertView == null) {
                    // Inflating with a null parent ignores the row root's layout params.
                    View inflate = LayoutInflater.from((Context) this.source).inflate(R.layout.layout_permission_requester, null);
                    itemsDialogListener = new TextViewHolder(inflate);
                    inflate.setTag(itemsDialogListener);
                    convertView = inflate;
                } else {
                    itemsDialogListener = (TextViewHolder) convertView.getTag();
                }
                TextView textView = itemsDialogListener.title;
                TextView textView2 = itemsDialogListener.subtitle;
                // Type 0 rows show the record time and its collected content.
                textView.setText(((PersonalInfo) this.items.get(position)).time);
                textView2.setText("收集内容：" + ((PersonalInfo) this.items.get(position)).content);
                return (convertView);
            default:
                LabelIconHolder iconViewHolder;
                if (convertView == null) {
                    convertView = ((LayoutInflater) this.source).inflate(R.layout.layout_permission_requester_2, parent, false);
                    iconViewHolder = new LabelIconHolder();
                    iconViewHolder.icon = (ImageView) convertView.findViewById(R.id.key_icon);
                    iconViewHolder.label = (TextView) convertView.findViewById(R.id.key_label);
                    convertView.setTag(iconViewHolder);
                } else {
                    iconViewHolder = (LabelIconHolder) convertView.getTag();
                }
                KeyPair keypair = (KeyPair) this.items.get(position);
                iconViewHolder.icon.setImageResource(keypair.code);
                iconViewHolder.label.setText(keypair.value);
                return convertView;
        }
    }

    /**
     * Type 0 takes over the caller's list without calling notifyDataSetChanged; other types copy
     * into their own list and refresh.
     */
    public final void setItems(List list) {
        switch (this.type) {
            case 0:
                this.items = list;
                return;
            default:
                // A null list here throws, since addAll needs a collection.
                this.items.clear();
                this.items.addAll(list);
                notifyDataSetChanged();
                return;
        }
    }

}
