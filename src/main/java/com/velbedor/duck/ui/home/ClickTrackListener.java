/*
 * Forwards a view click to the fragment that created the listener, then reports the same view to
 * the GravityEngineAutoTrackHelper click tracker. Each listener holds a position index and a
 * fragment reference, both set once in the constructor. The index picks a switch case, but every
 * case, default included, makes the same two calls in the same order, so the index never changes
 * the outcome.
 */
package com.velbedor.duck.ui.home;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class ClickTrackListener implements View.OnClickListener {
    /**
     * Public and final, so callers can read which index the listener was built with but cannot
     * change it.
     */
    public final int position;
    /**
     * Receives every click. It is not checked for null, so a null fragment makes onClick throw
     * before the tracker is reached.
     */
    public final HomeToolsFragment delegate;

    /**
     * Takes the fragment first and the index second, the reverse of the field order.
     */
    public ClickTrackListener(HomeToolsFragment fragment, int position) {
        this.position = position;
        this.delegate = fragment;
    }

    // Every position forwards the click to the fragment and then reports it to the tracker.
    @Override
    public final void onClick(View view) {
        // Each branch calls the fragment before the tracker, so if the fragment's handler throws,
        // the click is never reported.
        switch (position) {
            case 0:
                // Only the View is passed on, not the index, so any branching in the fragment must
                // rely on the view itself.
                delegate.onClick(view);
                // Runs only after the fragment's handler returns normally.
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 1:
                delegate.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 2:
                delegate.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 3:
                delegate.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 4:
                delegate.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 5:
                delegate.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 6:
                delegate.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 7:
                delegate.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 8:
                delegate.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 9:
                delegate.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 10:
                delegate.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 11:
                delegate.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 12:
                delegate.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 13:
                delegate.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 14:
                delegate.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 15:
                delegate.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 16:
                delegate.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 17:
                delegate.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 18:
                delegate.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 19:
                delegate.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 20:
                delegate.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 21:
                delegate.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 22:
                delegate.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 23:
                delegate.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 24:
                delegate.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            // Values outside 0 to 24, such as -1 or 25, land here and behave exactly like the
            // listed cases.
            default:
                delegate.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
        }
    }
}
