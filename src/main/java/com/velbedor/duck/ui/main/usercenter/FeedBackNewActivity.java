/*
 * Shows the complaint categories in a vertical RecyclerView on a screen titled "投诉举报". Six
 * TextBean entries, each holding a label, an index from 0 to 5 and an icon, are passed to a
 * PlaceholderAdapter, and index changes are reported to a listener created with code 14 and this
 * activity. The back, next and feed_back_new_activity_id views are wired to
 * FeedBackNewClickListener with codes 0, 1 and 2.
 */
package com.velbedor.duck.ui.main.usercenter;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.inputmethod.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.adapter.PlaceholderAdapter;
import com.velbedor.duck.ui.bean.TextBean;
import com.velbedor.duck.ui.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import app.callback3.FeedBackNewClickListener;

//新增反馈页面
public class FeedBackNewActivity extends BaseActivity {
    public static final int defaultCode = 0;
    public LinearLayout rootLayout;
    public TextView titleView;
    public RecyclerView typeList;
    public final ArrayList typeItems = new ArrayList();
    public PlaceholderAdapter typeAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_new);
        rootLayout = findViewById(R.id.main);
        titleView = findViewById(R.id.title_text);
        typeList = findViewById(R.id.rcv_type);
        findViewById(R.id.imv_back).setOnClickListener(new FeedBackNewClickListener(this, defaultCode));
        findViewById(R.id.tv_next).setOnClickListener(new FeedBackNewClickListener(this, 1));
        findViewById(R.id.feed_back_new_activity_id).setOnClickListener(new FeedBackNewClickListener(this, 2));
        hideStatusBar(rootLayout);
        titleView.setText("投诉举报");
        // The third TextBean argument runs 0 to 5 in list order, so each entry's index matches its
        // position in typeItems.
        typeItems.add(new TextBean("重复或多次扣款", null, 0, R.mipmap.icon_type_6));
        typeItems.add(new TextBean("付款成功后未开通会员", null, 1, R.mipmap.icon_type_7));
        typeItems.add(new TextBean("不同设备登录有冲突", null, 2, R.mipmap.icon_type_8));
        typeItems.add(new TextBean("开通会员无法使用功能", null, 3, R.mipmap.icon_type_9));
        typeItems.add(new TextBean("发票相关问题", null, 4, R.mipmap.icon_type_10));
        // This label is the same text FeedBackDetailActivity uses when it receives no type extra.
        typeItems.add(new TextBean("其他问题", null, 5, R.mipmap.icon_type_11));
        typeAdapter = new PlaceholderAdapter(this);
        typeAdapter.setData(typeItems);
        // The listener gets code 14 and this activity, so index changes are handled against this
        // screen's state.
        typeAdapter.setOnIndexChangeListener(new u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(14, this));
        typeList.setAdapter(typeAdapter);
        typeList.setLayoutManager(new LinearLayoutManager(this));
        MobclickAgent.onEvent(this, "page_visit", "新建反馈");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
