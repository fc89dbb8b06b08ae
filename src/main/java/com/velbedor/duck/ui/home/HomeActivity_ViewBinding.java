package com.velbedor.duck.ui.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import viewbinding.util.ViewUtils;

/**
 * Binds four image and label pairs (home, work, tools, user) into HomeActivity. No click listeners
 * are set here.
 */
public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        // Each lookup is required and type-checked, so the layout must keep these ids on the
        // widget types listed.
        target.mHomeImg = ViewUtils.castView(ViewUtils.findRequiredView(source, 2131297506, "field 'mHomeImg'"), 2131297506, "field 'mHomeImg'", ImageView.class);
        target.mHomeTv = ViewUtils.castView(ViewUtils.findRequiredView(source, 2131297507, "field 'mHomeTv'"), 2131297507, "field 'mHomeTv'", TextView.class);
        target.mWorkImg = ViewUtils.castView(ViewUtils.findRequiredView(source, 2131297518, "field 'mWorkImg'"), 2131297518, "field 'mWorkImg'", ImageView.class);
        target.mWorkTv = ViewUtils.castView(ViewUtils.findRequiredView(source, 2131297519, "field 'mWorkTv'"), 2131297519, "field 'mWorkTv'", TextView.class);
        target.mToolsImg = ViewUtils.castView(ViewUtils.findRequiredView(source, 2131297512, "field 'mToolsImg'"), 2131297512, "field 'mToolsImg'", ImageView.class);
        target.mToolsTv = ViewUtils.castView(ViewUtils.findRequiredView(source, 2131297513, "field 'mToolsTv'"), 2131297513, "field 'mToolsTv'", TextView.class);
        target.mUserImg = ViewUtils.castView(ViewUtils.findRequiredView(source, 2131297515, "field 'mUserImg'"), 2131297515, "field 'mUserImg'", ImageView.class);
        target.mUserTv = ViewUtils.castView(ViewUtils.findRequiredView(source, 2131297516, "field 'mUserTv'"), 2131297516, "field 'mUserTv'", TextView.class);

        // Both colours are resolved once, from the source view's context, as packed ARGB ints. A
        // later theme or resource change does not update them.
        Context context = source.getContext();
        target.mTextSelect = ContextCompat.getColor(context, 2131099939);
        target.mTextUnselect = ContextCompat.getColor(context, 2131099725);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHomeImg = null;
        target.mHomeTv = null;
        target.mWorkImg = null;
        target.mWorkTv = null;
        target.mToolsImg = null;
        target.mToolsTv = null;
        target.mUserImg = null;
        target.mUserTv = null;
    }
}
