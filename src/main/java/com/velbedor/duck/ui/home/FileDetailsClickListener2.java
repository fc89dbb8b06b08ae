package com.velbedor.duck.ui.home;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

/**
 * Click handling for file details
 */
 public final class FileDetailsClickListener2 implements View.OnClickListener {
 	// Kind of view this listener was created for; every kind is handled the same way
 	public final int type;
 	public final FileDetailsActivity activity;

 	public FileDetailsClickListener2(FileDetailsActivity activity, int type) {
 		this.type = type;
 		this.activity = activity;
 	}
 	
 	@Override
 	public void onClick(View v) {
 		activity.onViewClicked(v);
 		GravityEngineAutoTrackHelper.trackViewOnClick(v);
 	}
}
