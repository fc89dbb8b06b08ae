/*
 * Shows a menu of actions as list rows, each with an icon resource and a text label. Callers add
 * ActionItem values to the public items list. getView inflates a row only when nothing is
 * recycled, keeps the row's ViewHolder in the view tag, and sets the icon and title from the item
 * at that position.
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

import java.util.ArrayList;
import java.util.List;

public class TranslateActionAdapter extends BaseAdapter {


    /**
     * The field is final, so the list object never changes; callers edit its contents in place.
     */
    public final List<ActionItem> items = new ArrayList<>();

    public final LayoutInflater inflater;

    public TranslateActionAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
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
            // Passing the parent with attachToRoot false lets the row take layout params from the
            // parent without being added to it. The list adds the row itself.
            convertView = inflater.inflate(R.layout.item_translate_action, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) convertView.getTag();

        ActionItem item = items.get(position);
        viewHolder.icon.setImageResource(item.iconRes);
        viewHolder.title.setText(item.label);

        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.icon)
        public ImageView icon;
        @BindView(R.id.title)
        public TextView title;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Immutable pair of a drawable resource id and the label shown beside it.
     */
    public static class ActionItem {
        public final int iconRes;
        public final String label;

        public ActionItem(int iconRes, String label) {
            this.iconRes = iconRes;
            this.label = label;
        }
    }


}
