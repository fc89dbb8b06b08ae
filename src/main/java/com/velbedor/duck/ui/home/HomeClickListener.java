package com.velbedor.duck.ui.home;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

/**
 * Click listener of the home cards (HomeFragment's live, audio-file and smart buttons; kind is
 * the card's index, the fragment dispatches on the view id). Built without a fragment it only
 * takes the tap, so it doesn't fall through to the views beneath (the success banner of the TTS
 * result screen).
 */
public final class HomeClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final int kind;

    public HomeClickListener(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    public HomeClickListener(int kind) {
        this(null, kind);
    }

    @Override
    public void onClick(View view) {
        if (fragment != null) {
            // HomeFragment.onClick reports the click itself.
            fragment.onClick(view);
            return;
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
