package com.velbedor.duck.ui.main.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.my.mylib.bizinterface.http.PowerServices;
import com.my.mylib.view.GradientView;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import app.callback2.AudioData;
import app.file.ConvertUtils;
import app.model.UserData;
import app.session.SessionManager;
import media.ApiConfig;

/**
 * 绑定手机号：发送验证码，核对后把手机号绑定到当前账号
 */
public class BindMobileActivity extends BaseActivity {
    public static final int defaultFlag = 0;

    public EditText mPhoneEt;
    public EditText mCodeEt;
    public TextView mCodeTv;
    public GradientView mSkipTv;
    public String phoneNumber;
    public String expectedCode;
    public String bindStatus;
    public UserData userData;
    public int countdownSeconds;

    /**
     * 0: the code was sent, the countdown starts; 1: an error text to show; 2: one countdown
     * second.
     */
    public final Handler countdownHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (isFinishing()) {
                return true;
            }
            switch (msg.what) {
                case 0:
                    ConvertUtils.showToast(BindMobileActivity.this, "验证码已发送");
                    countdownSeconds = 60;
                    countdownHandler.sendEmptyMessage(2);
                    break;
                case 1:
                    ConvertUtils.showToast(BindMobileActivity.this, msg.obj == null ? "操作失败，请重试" : msg.obj.toString());
                    break;
                default:
                    if (countdownSeconds > 0) {
                        mCodeTv.setEnabled(false);
                        mCodeTv.setText(countdownSeconds + "s");
                        countdownSeconds--;
                        countdownHandler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        mCodeTv.setEnabled(true);
                        mCodeTv.setText("获取验证码");
                    }
                    break;
            }
            return true;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        ButterKnife.bind(this);
        hideStatusBar(findViewById(R.id.back_iv));
        MobclickAgent.onEvent(this, "page_visit", "绑定手机号");
        userData = SessionManager.getCurrentUser();
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_iv || id == R.id.skip_tv) {
            finish();
        } else if (id == R.id.code_tv) {
            phoneNumber = mPhoneEt.getText().toString().trim();
            if (!phoneNumber.matches("[1][3456789]\\d{9}")) {
                ConvertUtils.showToast(this, "手机号格式不正确!");
                return;
            }
            new PowerServices(ApiConfig.getBaseUrl()).sendSms(phoneNumber, new callback2.StringUtils(25, this));
        } else if (id == R.id.next_tv) {
            String code = mCodeEt.getText().toString().trim();
            phoneNumber = mPhoneEt.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(code)) {
                ConvertUtils.showToast(this, "请输入手机号和验证码!");
                return;
            }
            if (!code.equals(expectedCode)) {
                ConvertUtils.showToast(this, "验证码不正确!");
                return;
            }
            if (userData == null) {
                ConvertUtils.showToast(this, "请先登录");
                return;
            }
            new PowerServices(ApiConfig.getBaseUrl()).getUserInfo(userData.getName(), "", "", phoneNumber, "", "", "",
                    new AudioData(28, this));
        }
    }

    @Override
    public void onDestroy() {
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
