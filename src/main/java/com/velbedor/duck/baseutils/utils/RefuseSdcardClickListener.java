package com.velbedor.duck.baseutils.utils;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

/**
 * "Don't agree" on the storage consent: the dialog closes and nothing is asked; the refusal is
 * already remembered (refuse_sdcard), so the next attempt asks the system directly.
 */
public final class RefuseSdcardClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }
}
