/*
 * List adapter that shows TextTemplateActivity's types list as one TextView row per entry. It
 * reads the list and selectedTypeIndex from the activity on every call instead of keeping its own
 * copy. The row at selectedTypeIndex is drawn in white on green, and every other row in grey on
 * transparent.
 */
package com.velbedor.duck.ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.my.mylib.bizinterface.model.TextSamplesType;
import com.velbedor.duck.R;

public final class TextTemplateAdapter2 extends BaseAdapter {
    public final TextTemplateActivity activity;

    public TextTemplateAdapter2(TextTemplateActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.activity.types.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return this.activity.types.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        // The position serves as the id, so an id follows the position, not the item, when the
        // list changes.
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as it is; otherwise item_text_type is inflated, and its root
        // must be a TextView for the cast to succeed.
        TextView textView = (TextView) view;
        if (textView == null) {
            textView = (TextView) LayoutInflater.from(this.activity).inflate(R.layout.item_text_type, viewGroup, false);
        }
        // Items are cast to TextSamplesType.ItemsBean, so the list may only hold that type.
        textView.setText(((TextSamplesType.ItemsBean) this.activity.types.get(i)).getName());
        // z is true for unselected rows; for example, with selectedTypeIndex 2, only row 2 gets z
        // false and the highlight colours.
        boolean z = true;
        if (i == this.activity.selectedTypeIndex) {
            z = false;
        }
        textView.setTextColor(this.activity.getResources().getColor(z ? R.color.color_828295 : android.R.color.white));
        textView.setBackgroundColor(this.activity.getResources().getColor(z ? android.R.color.transparent : R.color.green_c2));
        return textView;
    }
}
