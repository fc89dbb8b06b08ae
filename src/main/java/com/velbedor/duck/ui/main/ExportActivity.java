package com.velbedor.duck.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbedor.duck.R;

import java.io.File;

import app.export.ExportSupport;
import app.model.WorkData;

/**
 * Bottom export page of one work (extra "data"): save it to the phone, send it to QQ, WeChat, a
 * USB drive or another app. Each option row is tagged with its ExportTarget position.
 */
public class ExportActivity extends BaseActivity implements View.OnClickListener {
    /** Export type the caller starts the page with (the phone). */
    public static final int DEFAULT_TYPE = 0;
    public static final String[] TARGET_NAMES = {"保存到手机", "分享到QQ", "分享到微信", "导出到U盘", "其他应用"};

    public WorkData work;
    public final ExportSupport exporter = new ExportSupport() {
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export);
        exporter.context = this;
        work = (WorkData) getIntent().getSerializableExtra("data");
        LinearLayout options = findViewById(R.id.export_options);
        ExportTarget[] targets = ExportTarget.values();
        for (int i = 0; i < targets.length; i++) {
            TextView option = new TextView(this);
            option.setText(TARGET_NAMES[i]);
            option.setTextColor(0xFF333333);
            option.setTextSize(16);
            option.setPadding(48, 32, 48, 32);
            option.setTag(new AudioSessionManager(this, i));
            option.setOnClickListener(this);
            options.addView(option);
        }
        findViewById(R.id.export_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof AudioSessionManager)) {
            finish();
            return;
        }
        export(ExportTarget.values()[((AudioSessionManager) tag).position]);
    }

    public final void export(ExportTarget target) {
        String path = work == null ? null : (TextUtils.isEmpty(work.getPath()) ? work.getLocalUrl() : work.getPath());
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            showErrorToast("作品文件不存在");
            return;
        }
        File file = exporter.copyToShareDir(new File(path));
        switch (target) {
            case ExportToSD:
                exporter.showSavedDialog(file.getName());
                break;
            case ExportToQQ:
                exporter.shareAudioToQq(file.getAbsolutePath());
                break;
            case ExportToWX:
                exporter.shareAudioToWeChat(file.getAbsolutePath(), work.getName());
                break;
            default:
                exporter.shareFile(file.getAbsolutePath(), "audio/*");
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
