/*
 * Shows the first level of the personal information collection list as three ListViews, for user
 * info, usage records and device info, each backed by a MultiTypeListAdapter over a fixed name
 * array. Item clicks on each list go to a PersonalItemClickListener tagged 0, 1 or 2.
 * handleItemClick opens Personal2Activity with a type extra that selects which group the second
 * page builds.
 */
package com.velbedor.duck.ui.main.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.adapter.MultiTypeListAdapter;
import com.velbedor.duck.ui.dialog.ActivityClickListener;
import com.velbedor.duck.ui.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import app.storage.PersonalItemClickListener;

/**
 * @Dec: 收集清单一层页面
 */
public class PersonalActivity extends BaseActivity {
    public ListView mPersonalLv;
    public ListView mUseLv;
    public ListView mDeviceLv;
    public static final int DEFAULT_FLAG = 0;

    public ListView userInfoListView;
    public ListView usageListView;
    public ListView deviceListView;

    /**
     * These one-element and two-element arrays feed the three adapters, and their order is the row
     * order in each list.
     */
    public final String[] userInfoItems = {"用户基本信息"};
    public final String[] usageItems = {"使用记录", "设备内容读取"};
    public final String[] deviceItems = {"设备属性信息"};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        hideStatusBar(findViewById(R.id.rel_root));
        setTitle("个人信息收集清单");

        // 绑定控件
        userInfoListView = findViewById(R.id.listView);
        usageListView = findViewById(R.id.listView_use);
        deviceListView = findViewById(R.id.listView_dev);

        ((AdapterView<?>) findViewById(R.id.listView)).setOnItemClickListener(new PersonalItemClickListener(this,0));
        ((AdapterView<?>) findViewById(R.id.listView_use)).setOnItemClickListener(new PersonalItemClickListener(this,1));
        ((AdapterView<?>) findViewById(R.id.listView_dev)).setOnItemClickListener(new PersonalItemClickListener(this,2));

        findViewById(R.id.btn_back).setOnClickListener(new ActivityClickListener(12,this));

        // 创建并设置自定义适配器
        MultiTypeListAdapter userInfoCustomAdapter = new MultiTypeListAdapter(this, 1);
        userInfoCustomAdapter.names = userInfoItems;
        userInfoCustomAdapter.setSelectedPosition(1);
        userInfoListView.setAdapter(userInfoCustomAdapter);

        MultiTypeListAdapter usageCustomAdapter = new MultiTypeListAdapter(this, 1);
        usageCustomAdapter.names = usageItems;
        usageCustomAdapter.setSelectedPosition(1);
        usageListView.setAdapter(usageCustomAdapter);

        MultiTypeListAdapter deviceCustomAdapter = new MultiTypeListAdapter(this, 1);
        deviceCustomAdapter.names = deviceItems;
        deviceCustomAdapter.setSelectedPosition(1);
        deviceListView.setAdapter(deviceCustomAdapter);

         MobclickAgent.onEvent(this,"page_visit","个人信息收集清单");
    }

    /**
     * Shortcut that always opens the user basic information group, type 0.
     */
    public void OnPersonalItemClick() {
        handleItemClick(0);
    }

    /**
     * Opens the second-level list of the given type, as PersonalItemClickListener does.
     */
    public void handleItemClick(int type) {
        // Personal2Activity reads the type extra, treats 0 to 3 as its four groups, and shows an
        // empty list for other values.
        Intent intent = new Intent();
        intent.setClass(this, Personal2Activity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * 控件点击监听事件
     */
    public void onViewClicked(View view) {
        // Only the back button finishes the activity.
        if(view.getId() == R.id.btn_back){
            finish();
        }
    }
}
