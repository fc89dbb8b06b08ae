/*
 * Opens the template fragment's filter dialog on click and then reports the click to the
 * auto-track helper. Every action code, the default included, takes the same path, so the code
 * passed to the constructor does not change what a click does.
 */
package com.velbedor.duck.ui.home;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class RunActionClickListener implements View.OnClickListener {
    public final int action;
    public final TemplateSelectFragment host;

    public RunActionClickListener(TemplateSelectFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                TemplateSelectFragment fragment = host;
                int index = TemplateSelectFragment.DEFAULT_STATE;
                fragment.showFilterDialog();
                break;
            }
            case 1: {
                TemplateSelectFragment fragment = host;
                int index = TemplateSelectFragment.DEFAULT_STATE;
                fragment.showFilterDialog();
                break;
            }
            default: {
                TemplateSelectFragment fragment = host;
                int index = TemplateSelectFragment.DEFAULT_STATE;
                fragment.showFilterDialog();
                break;
            }
        }

     // The report runs after the dialog call on every click.
     GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
