package com.velbedor.duck.ui.main.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.my.mylib.bizinterface.http.PowerServices;
import com.my.mylib.bizinterface.model.Bills;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import app.handler.AudioRecord2;
import media.ApiConfig;

/**
 * 账单：会员与时长的充值和消费记录；没有记录时显示空白提示
 */
public class BillsActivity extends BaseActivity {
    public static final int defaultCode = 0;

    public ListView mBillLv;
    public LinearLayout mEmptyLl;
    public ListView billList;
    public LinearLayout contentLayout;
    public Bills billData;
    public BillsAdapter billAdapter;
    public final Handler billHandler = new Handler(Looper.getMainLooper(), new AudioRecord2(12, this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bills);
        ButterKnife.bind(this);
        hideStatusBar(findViewById(R.id.back_iv));
        MobclickAgent.onEvent(this, "page_visit", "账单");
        billList = mBillLv;
        contentLayout = mEmptyLl;
        billAdapter = new BillsAdapter(this);
        showDialog("加载中...");
        new PowerServices(ApiConfig.getBaseUrl()).getBills(new app.ui.common.BillsAdapter(this, this, 0));
    }

    @Override
    public void onDestroy() {
        billHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
