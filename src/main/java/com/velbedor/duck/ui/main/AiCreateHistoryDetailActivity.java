/*
 * Shows one history record passed in the launching Intent as a RecentFileInfo under the key
 * "extra_item". It displays the record's title and time text, then reads the whole file at its
 * stored path into the content view. Without that extra it shows a placeholder title and blank
 * fields.
 */
package com.velbedor.duck.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.velbedor.duck.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * AI创作历史记录详情页
 */
public class AiCreateHistoryDetailActivity extends BaseActivity {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_create_history_detail);

        hideStatusBar(findViewById(R.id.ai_history_detail_toolbar));

        // 接收传参
        Intent intent = getIntent();
        // The result is null when the extra is absent, and the branch below handles that case.
        RecentFileInfo info = (RecentFileInfo) intent.getSerializableExtra("extra_item");

        // 标题栏
        findViewById(R.id.ib_left).setOnClickListener(v -> finish());

        // 保存按钮
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        });

        TextView tvTitle = findViewById(R.id.tv_center);
        TextView tvTime = findViewById(R.id.tv_time);
        TextView tvContent = findViewById(R.id.ai_history_detail_content);

        if (info != null) {
            tvTitle.setText(info.getTitle());
            tvTime.setText(info.getTimeText());

            // 读取文件完整内容
            String content = app.file.AppUtils.readFileText(new File(info.getFilePath()));
            tvContent.setText(content);
        } else {
            // These fallbacks keep the screen consistent when no record was passed in.
            tvTitle.setText("创作记录");
            tvTime.setText("");
            tvContent.setText("");
        }

        MobclickAgent.onEvent(this, "page_visit", "AI创作历史详情");
    }
}
