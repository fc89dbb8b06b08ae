/*
 * Feeds a ListView from one of two sources: a list of ASR engine models, or a plain string array.
 * The models take priority whenever they are non-null. getCount and getItem choose the source the
 * same way. getView reuses a RowViewHolder stored in each row's tag, fills the title, badge and
 * gradient from the chosen source, and then colours the row by whether it is selectedPosition.
 */
package com.velbedor.duck.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.my.mylib.bizinterface.model.AsrEngineModelResult;

import java.util.List;

public final class ModelListAdapter extends BaseAdapter
{
    public List<AsrEngineModelResult.EngineModel> models;
    public final Context context;
    /**
     * -1 means no row is highlighted. getView compares this value with every position it draws.
     */
    public int selectedPosition = -1;
    public String[] stringItems;

    public ModelListAdapter(final Context context) {
        this.context = context;
    }

    public int getCount() {
        final List<AsrEngineModelResult.EngineModel> models = this.models;
        if (models != null) {
            return models.size();
        }
        final String[] stringItems = this.stringItems;
        return (stringItems == null) ? 0 : stringItems.length;
    }

    public Object getItem(int n) {
        String[] stringItems;
        // A model is returned only when models is non-null and n is in its range. Otherwise n
        // indexes stringItems directly, and the result is null when there is no string array.
        return (Object)((this.models == null || n < 0 || n >= this.models.size()) ? (((stringItems = this.stringItems) != null) ? stringItems[n] : null) : this.models.get(n));
    }

    public long getItemId(int n) {
        return n;
    }

    public View getView(final int n, View inflate, final ViewGroup viewGroup) {
        final Context context = this.context;
        RowViewHolder tag;
        // The first use of a row inflates it and stores a RowViewHolder in its tag. A recycled
        // view reuses that holder, so the branches below set each visibility explicitly instead of
        // trusting the view's old state.
        if (inflate == null) {
            inflate = LayoutInflater.from(context).inflate(com.velbedor.duck.R.layout.item_model_list, (ViewGroup)null);
            tag = new RowViewHolder(inflate);
            inflate.setTag(tag);
        }
        else {
            tag = (RowViewHolder)inflate.getTag();
        }
        final boolean b = this.selectedPosition == n;
        // When models is non-null but shorter than n, the string branch is used if there is a
        // string array. If there is none, the recycled title and badge are kept.
        if (this.models != null && n < this.models.size()) {
            final AsrEngineModelResult.EngineModel engineModel = this.models.get(n);
            tag.titleView.setText((CharSequence)engineModel.getTitle());
            // TextUtils.isEmpty treats null as empty. 0 is View.VISIBLE and 8 is View.GONE, so a
            // model with no description hides its badge.
            if (!TextUtils.isEmpty((CharSequence)engineModel.getDescription())) {
                tag.badgeView.setText((CharSequence)engineModel.getDescription());
                tag.badgeView.setVisibility(0);
            }
            else {
                tag.badgeView.setVisibility(8);
            }
            tag.gradientView.setVisibility(8);
        }
        else {
            if (this.stringItems != null) {
                tag.titleView.setText((CharSequence)this.stringItems[n]);
                tag.badgeView.setVisibility(8);
                // Only the string entry at index 4 shows the gradient. Every other string row
                // hides it.
                if (n == 4) {
                    tag.gradientView.setVisibility(0);
                }
                else {
                    tag.gradientView.setVisibility(8);
                }
            }
        }
        // The selected row gets its own background and title colour. Every other row is reset to
        // the default pair, so a recycled row that used to be highlighted loses its highlight.
        if (b) {
            tag.root.setBackgroundResource(com.velbedor.duck.R.color.model_list_adapter_color_2);
            tag.titleView.setTextColor(ContextCompat.getColor(context, com.velbedor.duck.R.color.model_list_adapter_color));
            return inflate;
        }
        tag.root.setBackgroundResource(com.velbedor.duck.R.color.import_pager_fragment_color);
        tag.titleView.setTextColor(ContextCompat.getColor(context, com.velbedor.duck.R.color.model_list_adapter_color_3));
        return inflate;
    }
}
