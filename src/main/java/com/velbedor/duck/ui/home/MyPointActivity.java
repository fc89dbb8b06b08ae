/*
 * Shows the user's points screen: two ListFragment pages in a ViewPager, labelled by a
 * SlidingTabLayout, whose arguments set type to "add" or "expend". onCreate finds the views,
 * builds the pages, shows the VIP access link only for VIP sessions and requests the user's rights
 * from PowerServices. The activity stays registered with RxBus from onCreate to onDestroy, and a
 * "pay_point_success" refresh event sends the rights request again after a one-second pause.
 */
package com.velbedor.duck.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.flyco.tablayout.SlidingTabLayout;
import com.my.mylib.bizinterface.http.PowerServices;
import com.velbedor.duck.ui.main.BaseActivity;
import com.velbedor.duck.ui.main.usercenter.VipActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import media.ApiConfig;
import app.ai.model.ChargeManager;
import app.ai.model.MediaSelectedEvent;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import app.session.SessionManager;

/**
 * 我的积分
 */
public class MyPointActivity extends BaseActivity implements View.OnClickListener {

    public ImageView iv_back; // 返回
    public TextView tv_title; // 标题
    public TextView tv_vipAccess;//会员权益
    public TextView number_accessallowanceleft;//获取记录
    public TextView number_disposalrecordright;//消耗记录
    public ViewPager view_pager;
    public SlidingTabLayout tab_layout;
    public final ArrayList fragments = new ArrayList<>();
    public final String[] tabTitles = {"获取记录","消耗记录"};
    public TextView tv_errorinfo;
    public List pendings = new ArrayList();

    public float offset = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.velbedor.duck.R.layout.activity_my_point);
        View statusBar = findViewById(com.velbedor.duck.R.id.status_bar);
        hideStatusBarMarginTop(statusBar, false);
        // onDestroy unregisters this, so the bus stops delivering refresh events once the activity
        // is gone.
        RxBus.get().register(this);
        // getView must run first, as setData and setCllect call methods on the views it looks up.
        getView();
        setData();
        setCllect();
        MobclickAgent.onEvent(this, "page_visit", "加油包页面");
    }
    private void getView() {
        iv_back = findViewById(com.velbedor.duck.R.id.iv_back);
        tv_title = findViewById(com.velbedor.duck.R.id.progress_text);
        tv_vipAccess = findViewById(com.velbedor.duck.R.id.tv_vip_access);
        number_accessallowanceleft = findViewById(com.velbedor.duck.R.id.number_accessallowanceleft);
        number_disposalrecordright = findViewById(com.velbedor.duck.R.id.number_disposalrecordright);
        tv_errorinfo = findViewById(com.velbedor.duck.R.id.tv_errorinfo);
        tab_layout = findViewById(com.velbedor.duck.R.id.tab_layout);
        view_pager = findViewById(com.velbedor.duck.R.id.view_pager_2);
    }
    private void setData() {
        tv_title.setText("我的积分");
        // Page order follows tabTitles: index 0 is the "add" list, index 1 the "expend" list.
        ListFragment kaoshi = new ListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type","add");
        kaoshi.setArguments(bundle);
        fragments.add(kaoshi);
        ListFragment zhuhe = new ListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("type","expend");
        zhuhe.setArguments(bundle1);
        fragments.add(zhuhe);
        // The adapter keeps the same list object, so its page count is the two fragments added
        // above.
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(adapter);
        // A limit of 2 keeps both pages alive when switching tabs.
        view_pager.setOffscreenPageLimit(2);
        view_pager.setCurrentItem(0);
        // The tab layout is bound after the adapter is set; the titles array has one entry per
        // page.
        tab_layout.setViewPager(view_pager, tabTitles);
        ChargeManager.getInstance();

        // Visibility is set in both branches, so the link matches the session state each time the
        // screen is created.
        if(!SessionManager.isVip()){
            tv_vipAccess.setVisibility(View.GONE);
        }else {
            tv_vipAccess.setVisibility(View.VISIBLE);
        }
        PowerServices requestServices = new PowerServices(ApiConfig.getBaseUrl());
        // Requests the user's rights when the screen opens. The result goes to
        // UserRightsCallback, which holds a reference to this activity.
        requestServices.getUserRight(new UserRightsCallback(this));
    }
    private void setCllect() {
        iv_back.setOnClickListener(this);
        tv_vipAccess.setOnClickListener(this);

    }
    public class PagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments;
        /**
         * Private constructor, so pages are built only by this activity.
         */
        private PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.velbedor.duck.R.id.iv_back) {
            finish();
        } else if (id == com.velbedor.duck.R.id.tv_vip_access) {
            VipActivity.start(this);
        }
        // Tracking runs after the branch for every click, including back after finish().
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
    @Subscribe(tags = @Tag("refresh"), thread = EventThread.MAIN_THREAD)
    public void onRefresh(MediaSelectedEvent event){
        if (event.key.equals("pay_point_success")) {
            // Because this handler runs on the main thread, the sleep holds that thread for about
            // one second before the request is sent.
            try {
                // 等待一秒后再重新获取用户权益
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Same request as in setData, sent with a new callback bound to this activity.
            PowerServices requestServices = new PowerServices(ApiConfig.getBaseUrl());
            requestServices.getUserRight(new UserRightsCallback(this));
        }
    }
}
