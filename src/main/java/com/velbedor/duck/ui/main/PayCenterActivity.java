/*
 * Lets the user pay for the record passed in the intent extra "record", either by minute card
 * (payMode 1) or by balance (payMode 2). The two option rows set payMode and redraw the radio
 * icons, and submit acts on the chosen mode. Card mode, or a balance that is too low, opens
 * VipActivity on page 0 or 1. Otherwise a ProfileRepository is set up to consume coins, with
 * results reported through ExportTaskCallback to a waiting dialog. AppUtils registration is held
 * from onCreate to onDestroy, and "paymentInfo" refresh events redraw the amounts.
 */
package com.velbedor.duck.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.audio.AppUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import app.model.RecordInfo;
import app.ai.model.MediaSelectedEvent;
import app.ai.model.ProfileRepository;
import app.session.SessionManager;
import app.session.StoragePaths;
import app.plugin.source.FileNameUtil;

import com.my.mylib.bizinterface.model.ConsumeCoinInfo;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.dialog.DownloadProgressDialog;
import com.velbedor.duck.ui.main.usercenter.VipActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付中心
 */
public class PayCenterActivity extends BaseActivity {

    public TextView tipText;

    public ImageView coinCheckIcon;

    public TextView notEnoughText;

    public TextView balanceText;

    public ImageView walletCheckIcon;

    // 支付方式 1:分钟卡支付 2:余额支付

    public static final int defaultType =  0;
    /**
     * Only 1 and 2 are acted on. onCreate does not call updatePayIcons, so the icons keep their
     * layout state until the first option click.
     */
    public int payMode = 1;  // 默认 分钟卡支付

    public final Handler mHandler = new Handler(new AudioMonitor(this, 1));

    /**
     * Null when the intent has no "record" extra. Every cost lookup in this class passes it to
     * ProfileRepository.getCoinCost.
     */
    public RecordInfo mRecord;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobclickAgent.onEvent(this, "page_visit", "支付中心");

        setContentView(R.layout.activity_paycenter);

        // The view lookups below only work after setContentView has inflated the layout.
        hideStatusBar(findViewById(R.id.share_title_stub));
        tipText = (TextView) findViewById(R.id.tip);
        coinCheckIcon = (ImageView) findViewById(R.id.coin_check);
        balanceText = (TextView) findViewById(R.id.balance);
        notEnoughText = (TextView) findViewById(R.id.notEnough);
        walletCheckIcon = (ImageView) findViewById(R.id.wallet_check);
        findViewById(R.id.cancel).setOnClickListener(new PayCenterClickListener(this, 0));
        findViewById(R.id.vip_coin).setOnClickListener(new PayCenterClickListener(this, 1));
        findViewById(R.id.pay_by_wallet).setOnClickListener(new PayCenterClickListener(this, 2));
        findViewById(R.id.submit).setOnClickListener(new PayCenterClickListener(this, 3));

        setTitle("支付中心");
        // Paired with the unregister in onDestroy, so this activity stays registered only while it
        // is alive.
        AppUtils.getInstance().register(this);
        // Read before updateViews, because the cost shown there is derived from mRecord.
        mRecord = (RecordInfo) getIntent().getSerializableExtra("record");

        updateViews();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        AppUtils.getInstance().unregister(this);
    }

    /**
     * Runs on the main thread, so it can touch views directly. Events with any other tag are
     * ignored.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRecordEvent(MediaSelectedEvent event) {

        // 通过tag区分发起通知的来源
        if (event.tag.equals("paymentInfo")) {
            updateViews();
        }
    }

    // 点击处理
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.pay_by_wallet:
                payMode = 2;
                updatePayIcons();

                break;
            case R.id.submit:
                // Card mode never checks a balance. It always opens the purchase page at index 0.
                if (payMode == 1){ // 分钟卡支付
                    // 跳转到 购买分钟卡
                    Intent intent = new Intent(this, VipActivity.class);

                    intent.putExtra("index", 0);

                    startActivity(intent);
                }else if (payMode == 2){ // 余额支付
                    // Gate on the user's net coins. For example, net 30 and cost 45 skips to the
                    // VipActivity branch with index 1.
                    if (SessionManager.getCurrentUser().getNetCoins() >= ProfileRepository.getCoinCost(mRecord)) {
                        // The dialog is shown before any request and handed to ExportTaskCallback,
                        // which receives every pay result below.
                        DownloadProgressDialog progressDialog = new DownloadProgressDialog(new DialogClickListener(8, this), PayCenterActivity.this);
                        progressDialog.showConfirm("请稍后...", "取消");
                        int consumeCoin = ProfileRepository.getCoinCost(mRecord);
                        JSONObject object = new JSONObject();
                        try {
                            object.put("consumecoins", "" + consumeCoin);
                            object.put("descinfo", "音频转写");
                            object.put("consumetype", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ProfileRepository repository = ProfileRepository.create(this);
                        ExportTaskCallback listener = new ExportTaskCallback(PayCenterActivity.this, progressDialog);
                        // The listener and consumeInfo are set before any branch, so results and
                        // the pending copy have something to use.
                        repository.listener = listener;
                        repository.consumeInfo = new ConsumeCoinInfo();
                        repository.consumeInfo.setDescinfo("音频转写");
                        repository.consumeInfo.setConsumetype("1");
                        repository.consumeInfo.setConsumecoins("" + consumeCoin);
                        // 本地余额足够时才发起扣费
                        if (SessionManager.getCurrentWallet().getLocalCoins() - consumeCoin >= 0) {
                            // Checks run in order: an invalid user reports code 2, no network
                            // reports code 3, and only then does storage decide how the charge
                            // proceeds.
                            if (!SessionManager.getCurrentUser().isValid()) {
                                listener.notifyPayResult(2, "\u7487\u5cf0\u539b\u9427\u8bf2\u7d8d\u935a\u5ea1\u5540\u7035\u714e\u56ad\u951b?");
                            } else if (!app.file.AppState.isOnline(repository.context)) {
                                listener.notifyPayResult(3, "\u5a0c\u2103\u6e41\u7f03\u6220\u7cb6\u951b\u5c83\ue1ec\u95be\u70ac\u5e34\u7f03\u6220\u7cb6\u935a\u5ea1\u5540\u7487\u66ea\u7d12");
                            } else if (new File(StoragePaths.externalRoot()).exists()) {
                                // The consume parameters are set first, then execute starts the
                                // request.
                                repository.requestConsume("" + consumeCoin, "音频转写", "1");
                                repository.execute();
                            } else {
                                // 文件不存在时先保存待扣费信息
                                repository.pendingConsumeInfo = repository.consumeInfo;
                                repository.prepareConsume("" + consumeCoin, "音频转写", "1");
                            }
                        } else if (repository.listener != null) {
                            listener.notifyPayResult(1, "\u95b2\u621d\u7af5\u6d93\u5d88\u51bb\u951b\u5c83\ue1ec\u934f\u581d\u5396\u934a?");
                        }
                    }else {
                        // 跳转到 购买VIP
                        Intent intent = new Intent(this, VipActivity.class);

                        intent.putExtra("index", 1);

                        startActivity(intent);
                    }
                }
                break;
            case R.id.vip_coin:
                payMode = 1;
                updatePayIcons();
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes both amounts from the current record cost and the user's net coins. It is called
     * at creation and on each "paymentInfo" event.
     */
    public final void updateViews() {

        // 转写卡支付 分钟金额
        int consumeCoin = ProfileRepository.getCoinCost(mRecord);

        // 转写卡支付
        tipText.setText("此作品需要" + FileNameUtil.formatCoins(consumeCoin) + "分钟转写卡");

        // 余额支付 现金余额
        balanceText.setText("转写卡支付(剩余分钟：" + FileNameUtil.formatCoins(SessionManager.getCurrentUser().getNetCoins()) + ")");

        // Strict comparison: cost 45 with net 45 hides the warning, and cost 45 with net 30 shows
        // it.
        if (consumeCoin > SessionManager.getCurrentUser().getNetCoins()){
            notEnoughText.setVisibility(View.VISIBLE);
        }else {
            notEnoughText.setVisibility(View.INVISIBLE);
        }
    }

    // 更新支付 icon图标
    public final void updatePayIcons(){

        // Each icon is derived from payMode on its own. The selected mode gets radio_long_uncheck
        // and the other gets radio_uncheck, so exactly one row differs.
        coinCheckIcon.setImageResource(payMode == 1 ? R.drawable.radio_long_uncheck : R.drawable.radio_uncheck);
        walletCheckIcon.setImageResource(payMode == 2 ? R.drawable.radio_long_uncheck : R.drawable.radio_uncheck);
    }
}
