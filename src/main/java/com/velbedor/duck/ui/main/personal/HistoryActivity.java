/*
 * Shows a read-only list of entries that HawkListCache returns for the "key" string passed in the
 * launching intent, and logs a page_visit analytics event.
 */
package com.velbedor.duck.ui.main.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.adapter.TypedListAdapter;
import com.velbedor.duck.ui.dialog.ActivityClickListener;
import com.velbedor.duck.ui.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import app.storage.HawkListCache;

public class HistoryActivity extends BaseActivity {
    public ListView mHistoryLv;

    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
    }

    public String searchKey;

    public TypedListAdapter historyAdapter;

    public ListView historyList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_list);
        hideStatusBar(findViewById(R.id.action_bar_root));
        setTitle("用户资料");
        historyList = (ListView) findViewById(R.id.history_list);

        // The back icon is wired to ActivityClickListener with id 10.
        findViewById(R.id.tv_back_icon).setOnClickListener(new ActivityClickListener(10,this));
        // If the intent has no "key" extra, searchKey is null and is passed to getList as is.
        searchKey = getIntent().getStringExtra("key");

        final HawkListCache cacheManager = HawkListCache.getInstance();
        List items = cacheManager.getList(searchKey);

        // The adapter is given its items before being attached to the ListView.
        historyAdapter = new TypedListAdapter(this, 0);
        historyAdapter.setItems(items);
        historyList.setAdapter(historyAdapter);
        MobclickAgent.onEvent(this, "page_visit", "用户资料历史");
    }

    /**
     * Only tv_back_icon finishes the activity, and any other view id is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back_icon:
               finish();
                break;
        }
    }
}
