/*
 * Sets the list fragment's filter from a click and then reports the click to the auto-track
 * helper. Action codes 0 to 3 select the filter with the same index, and any other code selects
 * filter 4. The code is fixed at construction, so each button that picks a different filter needs
 * its own instance.
 */
package com.velbedor.duck.ui.home;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class ItemSelectClickListener implements View.OnClickListener {
    public final int action;
    public final ItemListFragment host;

    public ItemSelectClickListener(ItemListFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ItemListFragment fragment = host;
                int defaultValue = ItemListFragment.DEFAULT_VALUE;
                fragment.setFilter(0);
                break;
            }
            case 1: {
                ItemListFragment fragment = host;
                int defaultValue = ItemListFragment.DEFAULT_VALUE;
                fragment.setFilter(1);
                break;
            }
            case 2: {
                ItemListFragment fragment = host;
                int defaultValue = ItemListFragment.DEFAULT_VALUE;
                fragment.setFilter(2);
                break;
            }
            case 3: {
                ItemListFragment fragment = host;
                int defaultValue = ItemListFragment.DEFAULT_VALUE;
                fragment.setFilter(3);
                break;
            }
            // Any code outside 0 to 3, negatives included, lands here; for example action 7
            // selects filter 4.
            default: {
                ItemListFragment fragment = host;
                int defaultValue = ItemListFragment.DEFAULT_VALUE;
                fragment.setFilter(4);
                break;
            }
        }

     GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
