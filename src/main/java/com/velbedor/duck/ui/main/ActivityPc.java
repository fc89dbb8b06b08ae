/*
 * Shows a page with a back button and an open control. onCreate inflates the layout, hides the
 * status bar behind the top navigation, and logs a page-visit event. The open control is handed to
 * ActivityClickListener with code 5, while the back button routes to this class's onClick.
 */
package com.velbedor.duck.ui.main;

import android.os.Bundle;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.dialog.ActivityClickListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 电脑端页面
 */
public class ActivityPc extends BaseActivity implements View.OnClickListener {
    public static final int RESERVED;

    public View pcButton;

    static {
        RESERVED = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pc);
        View top = findViewById(R.id.nav_top_layout);
        hideStatusBar(top);
        MobclickAgent.onEvent(this, "page_visit", "电脑端");

        pcButton = findViewById(R.id.ll_open);
        pcButton.setOnClickListener(new ActivityClickListener(5, this));
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
        // This runs for every click routed here, even after finish() on back, so the click is
        // still reported to the tracking helper.
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }
}
