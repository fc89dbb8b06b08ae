/*
 * Sets up the watermark-removal screen. It hides the status bar area, sets the title, and gives
 * the back button and two other views RemoveWatermarkClickListener instances, each with its own
 * action code. It then records a page-visit analytics event.
 */
package com.velbedor.duck.ui.tools;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velbedor.duck.R;

import com.velbedor.duck.ui.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import app.file.PermissionChecker;

import app.media2.RemoveWatermarkClickListener;

public class RemoveWatermarkActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public TextView actionView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_watermark);

        int selected = (int) PermissionChecker.target(this, "RemoveWatermarkActivity", DEFAULT_VALUE);

        View statusBar= findViewById(R.id.status_bar);
        hideStatusBar(statusBar);

        ((TextView)findViewById(R.id.title)).setText(R.string.remove_watermark_activity_string);
        findViewById(R.id.back_button).setOnClickListener(new RemoveWatermarkClickListener(this,0));
        // actionView is kept in a field, unlike the other views, so it stays reachable after
        // onCreate returns.
        actionView = findViewById(R.id.action_view_2);

        findViewById(R.id.remove_watermark_activity_id).setOnClickListener(new RemoveWatermarkClickListener(this,1));
        actionView.setOnClickListener(new RemoveWatermarkClickListener(this,2));

        // Logs the page_visit event, labelled with the screen's name, each time the activity is
        // created.
        MobclickAgent.onEvent(this, "page_visit", "去水印");
    }


}
