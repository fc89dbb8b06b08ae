package com.velbedor.duck.ui.main.usercenter;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们：应用名称与版本号
 */
public class AboutActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        hideStatusBar(findViewById(R.id.about_back));
        MobclickAgent.onEvent(this, "page_visit", "关于我们");
        findViewById(R.id.about_back).setOnClickListener(v -> finish());
        String version = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = info.versionName == null ? "" : info.versionName;
        } catch (Exception ignored) {
        }
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.app_name) + " " + version);
    }
}
