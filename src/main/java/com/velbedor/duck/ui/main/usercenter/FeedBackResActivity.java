/*
 * Shows the screen that displays a reply to a complaint: it sets the "投诉举报" title, hides the
 * status bar and records a page-visit analytics event. The back view gets FeedBackResClickListener
 * code 1 and the reply view gets code 0, the reverse of the other feedback screens, where 0 is
 * back.
 */
package com.velbedor.duck.ui.main.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import app.callback3.FeedBackResClickListener;

//意见反馈回复页面
public class FeedBackResActivity extends BaseActivity {
    public static final int defaultCode = 0;
    public LinearLayout rootLayout;
    public TextView titleView;
    public TextView replyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_response);
        View contentView = getWindow().getDecorView();
        rootLayout = contentView.findViewById(R.id.main);
        titleView = contentView.findViewById(R.id.title_text);
        replyView = contentView.findViewById(R.id.morePayWay);
        // Back is code 1 here, unlike the other feedback screens, so the two codes must not be
        // swapped when this listener changes.
        contentView.findViewById(R.id.imv_back).setOnClickListener(new FeedBackResClickListener(this, 1));
        hideStatusBar(rootLayout);
        titleView.setText("投诉举报");
        replyView.setOnClickListener(new FeedBackResClickListener(this, defaultCode));
        MobclickAgent.onEvent(this, "page_visit", "反馈回复");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
