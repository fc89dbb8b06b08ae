/*
 * Profile screen that fills the name, phone and WeChat fields from the current session user. The
 * fields cannot be edited by typing. Taps go through UserInfoClickListener (index 0 for back, 1
 * for both the save button and the phone field) into onViewClicked, which switches on the view id.
 * Tapping the phone opens the mobile-binding screen, while save validates the fields and posts
 * them to the server.
 */
package com.velbedor.duck.ui.main.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.my.mylib.bizinterface.http.PowerServices;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import app.model.UserData;

import app.handler.MessageDispatcher;

import app.session.SessionManager;

import app.callback2.BannerHost;

import app.callback3.UserInfoClickListener;

import app.session.SettingsStore;

import app.util2.StringUtils;

import app.file.ConvertUtils;

import media.ApiConfig;

public class UserInfoActivity extends BaseActivity {
    public EditText mUserNameEt;
    public EditText mPhoneEt;
    public TextView mWxTv;
    public TextView mSave;
    public EditText nameEdit;
    public EditText phoneEdit;
    public TextView weixinView;
    public TextView hintView;
    /**
     * The field is static, so every instance shares it; onCreate overwrites it with the session
     * user each time.
     */
    public static UserData userInfo;
    public String phone;
    public String username;

    /**
     * The Handler is created with dispatcher code 17, but no reference to it is kept.
     */
    public UserInfoActivity() {
        new Handler(new MessageDispatcher(17, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        hideStatusBar(findViewById(R.id.statusBarView));
        setTitle("用户资料");

        nameEdit = (EditText) findViewById(R.id.user_name);
        phoneEdit = (EditText) findViewById(R.id.userPhone);
        weixinView = (TextView) findViewById(R.id.weixin_Name);
        hintView = (TextView) findViewById(R.id.hint_text);

        findViewById(R.id.title_back).setOnClickListener(new UserInfoClickListener(this, 0));

        findViewById(R.id.btn_save).setOnClickListener(new UserInfoClickListener(this, 1));

        findViewById(R.id.userPhone).setOnClickListener(new UserInfoClickListener(this, 1));

        userInfo = SessionManager.getCurrentUser();

        // A null name is shown as an empty string rather than the text "null".
        nameEdit.setText(userInfo.getName() == null ? "" : userInfo.getName());
        // An empty phone shows the placeholder "无", which save later maps back to an empty phone.
        if (StringUtils.isEmpty(userInfo.getTelephone())) {
            phoneEdit.setText("无");
        } else {
            phoneEdit.setText(userInfo.getTelephone());
        }
        // Non-focusable fields take no keyboard input but still receive clicks; this is how the
        // phone field acts as a button.
        nameEdit.setFocusable(false);
        nameEdit.setClickable(true);
        phoneEdit.setFocusable(false);
        phoneEdit.setClickable(true);
        weixinView.setText(userInfo.getWeixin() != null ? userInfo.getWeixin() : "");
        MobclickAgent.onEvent(this, "page_visit", "用户资料");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.userPhone://跳转绑定手机号页面
                // The auth type read from the "weixin" store is passed on as the "type" extra, and
                // this screen finishes so it is not left behind the binding screen.
                String type = (String) SettingsStore.get("weixin", "authtype");
                Intent intent = new Intent();
                intent.setClass(this, BindMobileActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_save://保存按钮
                phone = phoneEdit.getText().toString();
                username = nameEdit.getText().toString();
                // The placeholder texts "绑定手机号" and "无" count as no phone, so they fail the empty
                // check below.
                if (phone.equals("绑定手机号") || phone.equals("无")) {
                    phone = "";
                }
                // The phone is checked before the username, so when both are empty only the phone
                // toast appears.
                if (StringUtils.isEmpty(phone)) {
                    ConvertUtils.showToast(UserInfoActivity.this, "请输入手机号");
                } else if (StringUtils.isEmpty(username)) {
                    ConvertUtils.showToast(UserInfoActivity.this, "请输入用户名");
                } else {
                    PowerServices powerServices = new PowerServices(ApiConfig.getBaseUrl());
                    // The argument order is username, two empty values, phone, the shown WeChat
                    // name, two more empty values, and the BannerHost callback with code 29.
                    powerServices.getUserInfo(username, "", "", phone, weixinView.getText().toString(),
                            "", "", new BannerHost(29, this));
                }
                break;
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }
}
