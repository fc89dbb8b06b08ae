/*
 * Looks up four views in a WorkFragment layout and assigns them straight into the fragment's
 * fields, with no click handling.
 */
package com.velbedor.duck.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.my.mylib.view.NoSlideViewPager;
import com.velbedor.duck.R;

import binding.UserSession.ViewUtils;

public class WorkFragment_ViewBinding implements Unbinder {
    @UiThread
    public WorkFragment_ViewBinding(WorkFragment target, View source) {
        // Each lookup result goes through castView together with the same id, description and the
        // class the field expects: NoSlideViewPager here, SlidingTabLayout and TextView below.
        target.mViewPager = ViewUtils.castView(ViewUtils.findRequiredView(source, R.id.work_viewPager, "field 'mViewPager'"), R.id.work_viewPager, "field 'mViewPager'", NoSlideViewPager.class);
        target.mTabLayout = ViewUtils.castView(ViewUtils.findRequiredView(source, R.id.mTabLayout, "field 'mTabLayout'"), R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.m_right_iv = ViewUtils.castView(ViewUtils.findRequiredView(source, R.id.m_right_iv, "field 'm_right_iv'"), R.id.m_right_iv, "field 'm_right_iv'", TextView.class);
        // shadow is kept as a plain View, so no cast step is applied.
        target.shadow = ViewUtils.findRequiredView(source, R.id.shadow, "field 'shadow'");
    }

    /**
     * The binding holds no references of its own, so there is nothing to release here; the
     * fragment's four fields stay set.
     */
    @Override
    public void unbind() {

    }
}
