/*
 * Supplies ListView rows for text templates directly from the activity's samples list, reading it
 * on each call instead of keeping a copy. Each row is inflated once from item_text_template, and
 * its views are cached in an ItemViewHolder stored as the view tag so recycled rows reuse them. A
 * row shows the item's title, a subtitle built from its anchor name and background name, and the
 * item's text.
 */
package com.velbedor.duck.ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.my.mylib.bizinterface.model.TextSamples;

public final class TextTemplateAdapter extends BaseAdapter {

    public final TextTemplateActivity activity;

    public TextTemplateAdapter(TextTemplateActivity activity) {
        super();
        
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // After samples changes, notifyDataSetChanged must be called, or the ListView keeps
        // working with its old count.
        return activity.samples.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.samples.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position serves as the ID, so IDs follow list order and change when items move.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder holder;
        View itemView;

        if (convertView == null) {

            // attachToRoot is false because the ListView adds the row itself, and parent is still
            // passed so that its layout params apply.
            itemView = LayoutInflater.from(activity)
                    .inflate(com.velbedor.duck.R.layout.item_text_template, parent, false);

            holder = new ItemViewHolder(itemView);

            convertView = itemView;

            convertView.setTag(holder);
        } else {


            // Every recycled row was created by the branch above, so its tag is always an
            // ItemViewHolder.
            holder = (ItemViewHolder) convertView.getTag();
        }

        // The cast requires samples to hold only TextSamples.ItemsBean entries.
        TextSamples.ItemsBean item = (TextSamples.ItemsBean) activity.samples.get(position);
        holder.titleText.setText(item.getTitle());

        // Null names count as empty, which gives four forms. Both empty shows a fixed placeholder,
        // only bgName shows a label plus bgName, only anchorname shows a label plus anchorname,
        // and both show two labelled parts. For example, anchorname null and bgName "Rain" gives a
        // label followed by "Rain".
        String anchorname = (item.getAnchorname() == null ? "" : item.getAnchorname());
        String bgName = (item.getBgname() == null ? "" : item.getBgname());
        String subtitle = anchorname.isEmpty() && bgName.isEmpty() ? "\u6a21\u677f\u793a\u4f8b" : (anchorname.isEmpty() ? android.support.v4.media.StringHelpers.concat("\u80cc\u666f\u97f3\u4e50: ", bgName) : (bgName.isEmpty() ? "\u914d\u97f3\u4eba: ".concat(anchorname) :


                android.support.v4.media.StringHelpers.concat("\u914d\u97f3\u4eba: ", anchorname, "  \u97f3\u4e50: ", bgName)));
        holder.subtitleText.setText(subtitle);
        holder.actionText.setText(item.getText());

        return convertView;
    }
}
