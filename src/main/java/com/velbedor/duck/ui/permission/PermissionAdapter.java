/*
 * Feeds a ListView with one row per entry in tips, each row showing a permission name with a fixed
 * label and its tip text. Callers set the public tips and permissionNames lists. getView recycles
 * row views by keeping a ViewHolder in each view's tag, so the views are looked up only once.
 */
package com.velbedor.duck.ui.permission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class PermissionAdapter extends BaseAdapter {
    public Context context;
    /**
     * tips decides the row count. permissionNames is read at the same index, so it must hold at
     * least as many entries as tips.
     */
    public List<String> tips;
    public List<String> permissionNames;

    public PermissionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return tips == null ? 0 : tips.size();
    }

    @Override
    public Object getItem(int position) {
        return tips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A fresh row is inflated only when the list has no view to recycle. A recycled view
        // already carries its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(com.velbedor.duck.R.layout.item_audio_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mPermissionTv.setText(permissionNames.get(position) + "使用说明:");
        holder.mTipTv.setText(tips.get(position));
        return convertView;
    }

    public static class ViewHolder {
        @BindView(com.velbedor.duck.R.id.permission_tv)
        public TextView mPermissionTv;
        @BindView(com.velbedor.duck.R.id.tip_tv)
        public TextView mTipTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
