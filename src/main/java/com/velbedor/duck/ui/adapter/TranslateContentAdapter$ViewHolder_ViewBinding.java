package com.velbedor.duck.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

/**
 * Binds all seven ViewHolder fields. Every id must exist in the row layout, because each lookup is
 * a required one.
 */
public class TranslateContentAdapter$ViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public TranslateContentAdapter$ViewHolder_ViewBinding(TranslateContentAdapter.ViewHolder holder, View view) {
        holder.mFromLanguage = Utils.castView(Utils.findRequiredView(view, 2131296787, "field \'mFromLanguage\'"), 2131296787, "field \'mFromLanguage\'", TextView.class);
        holder.mFromText = Utils.castView(Utils.findRequiredView(view, 2131296788, "field \'mFromText\'"), 2131296788, "field \'mFromText\'", TextView.class);
        holder.mToLanguage = Utils.castView(Utils.findRequiredView(view, 2131297581, "field \'mToLanguage\'"), 2131297581, "field \'mToLanguage\'", TextView.class);
        holder.mToText = Utils.castView(Utils.findRequiredView(view, 2131297583, "field \'mToText\'"), 2131297583, "field \'mToText\'", TextView.class);
        holder.mSelectImg = Utils.castView(Utils.findRequiredView(view, 2131297428, "field \'mSelectImg\'"), 2131297428, "field \'mSelectImg\'", ImageView.class);
        // The two copy buttons need separate ids, since the adapter shows one and hides the other
        // on each row.
        holder.mCopyImg = Utils.castView(Utils.findRequiredView(view, 2131296628, "field \'mCopyImg\'"), 2131296628, "field \'mCopyImg\'", ImageView.class);
        holder.mCopyImgRight = Utils.castView(Utils.findRequiredView(view, 2131296629, "field \'mCopyImgRight\'"), 2131296629, "field \'mCopyImgRight\'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
