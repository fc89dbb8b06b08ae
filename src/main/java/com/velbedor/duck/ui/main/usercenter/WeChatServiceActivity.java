/*
 * Shows a contact page with a WeChat QR code, reusing a stored JSON copy of the code, looked up by
 * a key built from the user id, until its expire time passes, and otherwise requesting a new one.
 * onCreate binds the views, attaches indexed click listeners, loads or fetches the code, and shows
 * the customer-service entry only for channels listed in remote config. onViewClicked dispatches
 * on the view id. qrCodeBean is shared between the load path and the save path, which checks the
 * same expiry before saving.
 */
package com.velbedor.duck.ui.main.usercenter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.my.mylib.bizinterface.http.PowerServices;
import com.my.mylib.bizinterface.model.WxQrCodeBean;
import com.velbedor.duck.baseutils.utils.JsonUtils;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.main.BaseActivity;
import com.velbedor.duck.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.task.MessageToaster;

import app.file.PermissionChecker;

import app.data.UserProfile;

import app.session.RemoteConfig;
import app.session.DeviceInfo;

import handler.HandlerHost;

import app.callback3.RecordingSession;
import app.callback3.WeChatClickListener;
import app.callback3.ActivityCallback;

import app.ai.model.ModelTaskRunner;


import app.util2.StringUtils;
import cn.belnoro.android.utils.InfoFormatter;

import logging.Logger;

import com.bumptech.glide.Glide;

import media.ApiConfig;

public class WeChatServiceActivity extends BaseActivity implements HandlerHost {
    public LinearLayout mRootLl;
    public TextView mTitleTv;
    public TextView mWxTv;
    public TextView mSaveTv;
    public TextView mContactTv;
    public ImageView mQrIv;

    public static final int defaultValue = 0;

    public LinearLayout statusBarLayout;
    public TextView contactText;
    public TextView saveButton;
    public TextView corpId;
    public TextView customerServiceView;
    public ImageView qrCodeImage;

    /**
     * Holds the QR code parsed in onCreate. saveQrCode reads it, and a null value is treated like
     * an expired code.
     */
    public WxQrCodeBean qrCodeBean;
    
    /**
     * Sizes the bitmap from the measured size, not the laid-out width and height. The view must
     * already be measured to a non-zero size, because Bitmap.createBitmap rejects zero dimensions.
     */
    public static Bitmap captureView(View view) {
        Logger.log(android.util.Log.DEBUG, "WeChatServiceActivity", "width2="+view.getWidth()+",height2="+view.getHeight());

        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();

        Logger.log(android.util.Log.DEBUG, "WeChatServiceActivity", "width2="+w+",height2="+h);

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_service_page);
        statusBarLayout = findViewById(R.id.status_bar_layout);
        contactText =  findViewById(R.id.contact_text);
        saveButton = findViewById(R.id.save_button);
        corpId = findViewById(R.id.corp_id);
        customerServiceView = findViewById(R.id.customer_service);
        qrCodeImage = findViewById(R.id.qr_code_image);


        findViewById(R.id.back_button).setOnClickListener(new WeChatClickListener(this, 0));
        findViewById(R.id.save_button).setOnClickListener(new WeChatClickListener(this, 1));
        findViewById(R.id.corp_id).setOnClickListener(new WeChatClickListener(this, 2));
        findViewById(R.id.customer_service).setOnClickListener(new WeChatClickListener(this, 3));

        contactText.setText("联系我们");

        hideStatusBar(statusBarLayout);
        // For example, user id 42 gives the key "CreateQyQrCode42", so each user has a separate
        // stored code.
        String qrCodeCacheKey = "CreateQyQrCode"+UserProfile.getInstance().userId;

        String qrCodeCache = (String) PermissionChecker.target(WeChatServiceActivity.this,
                qrCodeCacheKey, "");

        // An empty string means nothing is stored, because the lookup defaults to "".
        if (StringUtils.isEmpty(qrCodeCache)) {
            requestQrCode();
        } else {
            // Expire_time is compared with System.currentTimeMillis(), so it is epoch
            // milliseconds. A string that fails to parse into a bean also leads to a fresh
            // request.
            qrCodeBean = (WxQrCodeBean) JsonUtils.fromJson(WxQrCodeBean.class, qrCodeCache);
            // 判断当前二维码是否已经失效
            if (qrCodeBean == null
                    || qrCodeBean.getExpire_time() <= System.currentTimeMillis()) {
                requestQrCode();
            } else {
                Glide.with(this).load(qrCodeBean.getQrcode())
                        .into(qrCodeImage);
            }
        }

        List<String> chanelList = null;
        String customerService = (String) RemoteConfig.getInstance().configMap.get("customerService");
        if (!StringUtils.isEmpty(customerService)) {
            // Only the text between the first and second colon is used. For "x:a,b" the list is
            // [a, b]. With no colon, chanelList stays null.
            String[] split = customerService.split(":");
            if (split.length > 1) {
                chanelList = Arrays.asList(split[1].split(","));
            }
        }
        // The entry is hidden when remote config has no usable value or when the device channel is
        // not listed.
        if (chanelList != null && chanelList.contains(DeviceInfo.getInstance().channel)) {
            customerServiceView.setVisibility(View.VISIBLE);
        } else {
            customerServiceView.setVisibility(View.GONE);
        }

        MobclickAgent.onEvent(this, "page_visit", "微信客服");

    }

    /**
     * Both save_button and corp_id save the same image view. They differ only in the isCustomer
     * flag passed on.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.save_button:
                saveQrCode(qrCodeImage, true);
                break;
            case R.id.corp_id:
                saveQrCode(qrCodeImage, false);
                break;
            case R.id.customer_service:
                VipQuotaUtils.syncUnicornId();
                break;
            default:
        }
    }

    /**
     * 请求二维码
     */
    public final void requestQrCode() {
        showDialog("请稍后...");
        // The request label joins the app name, "_安卓_" and the user id. The result goes to
        // ActivityCallback with code 1.
        new PowerServices(ApiConfig.getBaseUrl()).wechatQrcode(getString(R.string.app_name) + "_" + "安卓_" + UserProfile.getInstance().userId, new ActivityCallback(1, this));
    }

    /**
     * 保存二维码
     */
    public final void saveQrCode(ImageView qrCode, final boolean isCustomer) {
        String key = "android.permission.MANAGE_EXTERNAL_STORAGE";
        // When the permission is missing, this starts the permission flow and returns without
        // saving, so the user has to tap again after granting it.
        if(!PermissionChecker.hasPermissionOrFlag(this, key)) {
            ArrayList<String> permText = InfoFormatter.toList("存储权限用于保存图片到相册!");
            ArrayList<String> permission = new ArrayList<>();
            permission.add(key);
            VipQuotaUtils.startPermissionFlow(this, permText, permission);
            return;
        }

        // Expiry is checked again here because the code can expire while the page stays open. In
        // that case a new code is requested and the user is told the old one is no longer valid.
        if (qrCodeBean != null && qrCodeBean.getExpire_time() > System.currentTimeMillis()) {
            showDialog("请稍后...");
            // The save runs on the shared executor, off the main thread. It gets the image view
            // and the isCustomer flag.
            app.media.ThreadPoolHelper.executor.execute(new RecordingSession(this, qrCode, isCustomer));
        } else {
            requestQrCode();
            MessageToaster.onCancel("二维码已失效");
        }
    }

    @Override
    public final boolean postAtTime(Runnable callback, long curentTime){
        // This activity is the token, so posted callbacks can later be removed by token. Under
        // Handler.postAtTime, the time is in the uptimeMillis clock.
        return HandlerHost.mainHandler.postAtTime(callback, this, curentTime);
    }
    
    @Override
    public final boolean postDelayed(Runnable callback, long delay){
        return org.apache.poi.hssf.usermodel.AppHelpers.postDelayed(this, callback, delay);
    }


}
