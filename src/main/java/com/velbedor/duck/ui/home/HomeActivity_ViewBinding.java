/*
 * Fills a HomeActivity's eight bottom-tab fields, an image and a label for each of home, work,
 * tools and user, by looking each view up by id and casting it to its type. It also resolves two
 * colour resources into ints for selected and unselected text. The binding keeps the target so
 * unbind can null those view fields, and a null target marks it as already cleared.
 */
package com.velbedor.duck.ui.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import viewbinding.util.ViewUtils;

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind relies on it both to reach the fields and to
     * detect a repeat call.
     */
    private HomeActivity target;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        // Each lookup names the field in its message so a missing or wrongly typed view reports
        // which field failed.
        target.mHomeImg = ViewUtils.castView(ViewUtils.findRequiredView(source, com.velbedor.duck.R.id.home_img, "field 'mHomeImg'"), com.velbedor.duck.R.id.home_img, "field 'mHomeImg'", ImageView.class);
        target.mHomeTv = ViewUtils.castView(ViewUtils.findRequiredView(source, com.velbedor.duck.R.id.home_tv, "field 'mHomeTv'"), com.velbedor.duck.R.id.home_tv, "field 'mHomeTv'", TextView.class);
        target.mWorkImg = ViewUtils.castView(ViewUtils.findRequiredView(source, com.velbedor.duck.R.id.work_img, "field 'mWorkImg'"), com.velbedor.duck.R.id.work_img, "field 'mWorkImg'", ImageView.class);
        target.mWorkTv = ViewUtils.castView(ViewUtils.findRequiredView(source, com.velbedor.duck.R.id.work_tv, "field 'mWorkTv'"), com.velbedor.duck.R.id.work_tv, "field 'mWorkTv'", TextView.class);
        target.mToolsImg = ViewUtils.castView(ViewUtils.findRequiredView(source, com.velbedor.duck.R.id.tools_img, "field 'mToolsImg'"), com.velbedor.duck.R.id.tools_img, "field 'mToolsImg'", ImageView.class);
        target.mToolsTv = ViewUtils.castView(ViewUtils.findRequiredView(source, com.velbedor.duck.R.id.tools_tv, "field 'mToolsTv'"), com.velbedor.duck.R.id.tools_tv, "field 'mToolsTv'", TextView.class);
        target.mUserImg = ViewUtils.castView(ViewUtils.findRequiredView(source, com.velbedor.duck.R.id.user_img, "field 'mUserImg'"), com.velbedor.duck.R.id.user_img, "field 'mUserImg'", ImageView.class);
        target.mUserTv = ViewUtils.castView(ViewUtils.findRequiredView(source, com.velbedor.duck.R.id.user_tv, "field 'mUserTv'"), com.velbedor.duck.R.id.user_tv, "field 'mUserTv'", TextView.class);

        // The colours come from the view's context and are stored as plain ints at bind time, so
        // later resource changes are not seen unless the activity is bound again.
        Context context = source.getContext();
        target.mTextSelect = ContextCompat.getColor(context, com.velbedor.duck.R.color.language_adapter_color);
        target.mTextUnselect = ContextCompat.getColor(context, com.velbedor.duck.R.color.home_activity_view_binding_color);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind finds target null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding drops its hold on the activity even though the
        // reset below uses the local copy.
        this.target = null;

        // Only view references are nulled; mTextSelect and mTextUnselect are ints and keep their
        // values.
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
