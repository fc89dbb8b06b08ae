/*
 * Shows the user's processing history in a list. onCreate inflates the views, attaches a
 * VocalListAdapter and an item click listener, then shows a loading dialog and queues a
 * HistoryRequest on the shared executor. The request carries the SeparationApi instance, the type
 * code stored under key "1078", and two ResultCallbacks wrapping the same DialogClickListener, so
 * both callbacks are handled by one listener. A page-visit event goes to analytics on entry, and
 * the adapter's selection is cleared on destroy.
 */
package com.velbedor.duck.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import app.ai.model.ExecUtils;
import api.ResultCallback;
import app.ai.model.SeparationApi;
import config.AppConfig;
import request.HistoryRequest;

import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.AppHandler;
import com.velbedor.duck.ui.adapter.VocalListAdapter;
import com.velbedor.duck.ui.dialog.ActivityClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SplitHistoryActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    public ListView listView;
    public VocalListAdapter adapter;
    public final ArrayList history = new ArrayList();
    public TextView titleView;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_history);
        titleView = findViewById(R.id.title_text);
        listView = findViewById(R.id.history_list);
        findViewById(R.id.back_btn).setOnClickListener(new ActivityClickListener(8, this));
        // 沉浸式状态栏
        hideStatusBar(findViewById(R.id.main_layout));
        titleView.setText("处理记录");

        adapter = new VocalListAdapter(this, 2);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MoreItemClickListener(this, 2));

        // The loading dialog goes up before the request is queued, so it is already showing while
        // the request runs off the main thread.
        showDialog("加载中...");
        app.ai.model.ExtractTask api = SeparationApi.getInstance();
        DialogClickListener callbackHandler = new DialogClickListener(13, this);
        String typeCode = (String) SeparationApi.typeCodes.get("1078");
        ResultCallback callback = new ResultCallback(callbackHandler);
        ResultCallback secondCallback = new ResultCallback(callbackHandler);
        // Argument order puts the second callback before the first; both wrap the same listener.
        HistoryRequest request = new HistoryRequest(api, typeCode, secondCallback, callback);
        Handler handler = AppHandler.mainHandler;
        int flag = AppConfig.flag;
        ExecUtils.executor.execute(request);
        MobclickAgent.onEvent(this, "page_visit", "分割历史");
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The adapter is null-checked because it is only assigned in onCreate.
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

}
