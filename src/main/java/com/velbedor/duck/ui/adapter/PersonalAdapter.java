/*
 * Lists titled entries that can each expand into a detail panel, fed by two parallel sources.
 * titles sets the row count and the labels, and items supplies the detail text and the look value
 * that picks a screen. expandedMap records which positions are open; a header tap rewrites it and
 * refreshes the list, and getView then redraws arrows and panels from it. When type is 1, panels
 * are hidden and no tap handler is attached.
 */
package com.velbedor.duck.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.home.HomeActivity;
import com.velbedor.duck.ui.main.personal.HistoryActivity;
import com.velbedor.duck.ui.main.usercenter.BillsActivity;
import com.velbedor.duck.ui.main.usercenter.UserInfoActivity;

import java.util.HashMap;
import java.util.List;

import com.velbedor.duck.baseutils.db.PersonalInfo;

public class PersonalAdapter extends BaseAdapter {
    public String titles[];
    public Context context;
    /**
     * Maps position to expanded state, and a missing key reads as collapsed. The click handler
     * keeps at most one true entry.
     */
    public HashMap<Integer, Boolean> expandedMap = new HashMap<>();
    /**
     * Indexed by the same positions as titles, so it needs an entry for every title that gets
     * expanded.
     */
    public List<PersonalInfo> items;
    public int type;

    public PersonalAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bills, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mNameTv.setText(titles[position]);

        if (type == 1) {
            viewHolder.layout.setVisibility(View.GONE);
        } else {
            // The null check is needed because get returns null for untoggled positions, and
            // unboxing that null would throw.
            if (expandedMap.get(position) != null && expandedMap.get(position)) {
                viewHolder.layout.setVisibility(View.VISIBLE);
                viewHolder.mArrowIv.setImageResource(R.mipmap.personal_adapter_mipmap);
                // items is read only for open rows, so collapsed rows never index it.
                viewHolder.mObjectiveTv.setText(items.get(position).objective);
                viewHolder.mSceneTv.setText(items.get(position).scene);
                // peiyin and consume entries hide the count line, and every other look value shows
                // collectNum. look must be non-null, because equals is called on it.
                if (items.get(position).look.equals("peiyin") || items.get(position).look.equals("consume")) {
                    viewHolder.mCollectNumTv.setVisibility(View.GONE);
                } else {
                    viewHolder.mCollectNumTv.setVisibility(View.VISIBLE);
                    viewHolder.mCollectNumTv.setText(items.get(position).collectNum);
                }

                // The listener is set again on every bind because the row may be recycled for
                // another position. Example: look history opens HistoryActivity with that item's
                // key under key; a value matching no branch starts nothing.
                viewHolder.mLookTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        if (items.get(position).look.equals("userinfo_phone") || items.get(position).look.equals("userinfo_third")) {
                            intent.setClass(context, UserInfoActivity.class);
                            context.startActivity(intent);
                        } else if (items.get(position).look.equals("peiyin")) {
                            intent.setClass(context, HomeActivity.class);
                            intent.putExtra("index", 0);
                            context.startActivity(intent);
                        } else if (items.get(position).look.equals("consume")) {
                            intent.setClass(context, BillsActivity.class);
                            context.startActivity(intent);
                        } else if (items.get(position).look.equals("history")) {
                            intent.setClass(context, HistoryActivity.class);
                            intent.putExtra("key", items.get(position).key);
                            context.startActivity(intent);
                        }
                    }
                });


            } else {
                // A recycled view may still show the expanded state of its previous position, so
                // the panel and arrow are reset here.
                viewHolder.layout.setVisibility(View.GONE);
                viewHolder.mArrowIv.setImageResource(R.mipmap.personal_adapter_mipmap_2);
            }

            // toggles this item; expanding it collapses every other one
            viewHolder.mInfoLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with row 2 open, tapping row 5 clears the map and stores 5 as true,
                    // so row 2 reads as collapsed; tapping row 5 again stores false.
                    if (expandedMap.get(position) != null && expandedMap.get(position)) {
                        expandedMap.put(position, false);
                    } else {
                        expandedMap.clear();
                        expandedMap.put(position, true);
                    }
                    // Redraws the visible rows so both the opened and the closed row pick up the
                    // map change.
                    notifyDataSetChanged();
                }
            });
        }

        return convertView;

    }

    public static class ViewHolder {
        @BindView(R.id.tv_name)
        public TextView mNameTv;
        @BindView(R.id.arrow_iv)
        public ImageView mArrowIv;
        @BindView(R.id.info_ll)
        public LinearLayout mInfoLl;
        @BindView(R.id.layout)
        public LinearLayout layout;
        @BindView(R.id.tv_objective)
        public TextView mObjectiveTv;
        @BindView(R.id.tv_scene)
        public TextView mSceneTv;
        @BindView(R.id.tv_collect_num)
        public TextView mCollectNumTv;
        @BindView(R.id.tv_look)
        public TextView mLookTv;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
