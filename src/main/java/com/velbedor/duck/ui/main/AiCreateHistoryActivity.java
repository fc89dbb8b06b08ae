/*
 * Builds a list of AI creation history files found in the external works directory and shows it,
 * or an empty-state view when there are none. onCreate sets up the toolbar, the adapter and its
 * click and select listeners, then calls loadHistory; onResume calls loadHistory again.
 * loadHistory refills the shared items list from the directory, sorts it with
 * FileModifiedComparator, turns each file into a RecentFileInfo, and hands that list to the
 * adapter.
 */
package com.velbedor.duck.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.AiOutputFileFilter;
import com.velbedor.duck.ui.adapter.MusicListAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * AI创作历史记录列表页 —— 展示作品目录下的AI创作历史txt文件
 */
public class AiCreateHistoryActivity extends BaseActivity {
    public static final int DEFAULT_MODE;

    public ListView historyList;
    public TextView emptyView;
    public MusicListAdapter historyAdapter;
    /**
     * One list is reused for the activity's whole life: loadHistory clears and refills it, and the
     * adapter holds this same reference.
     */
    public final ArrayList<RecentFileInfo> items = new ArrayList<>();

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_create_history);

        // 状态栏间距处理
        hideStatusBar(findViewById(R.id.tool_bar));

        // 标题
        TextView tvTitle = findViewById(R.id.tv_center);
        tvTitle.setText("历史记录");

        // 返回按钮
        findViewById(R.id.ib_left).setOnClickListener(v -> finish());

        // 列表
        historyList = findViewById(R.id.ai_history_list);
        emptyView = findViewById(R.id.ai_history_empty);

        historyAdapter = new MusicListAdapter(this, 0);
        historyAdapter.onItemClickListener = new AiCreateHistoryListener(this);
        historyAdapter.onItemSelectListener = new AiCreateHistoryListener(this);
        historyList.setAdapter(historyAdapter);

        // The list is filled before the page-visit analytics event is sent.
        loadHistory();

        MobclickAgent.onEvent(this, "page_visit", "AI创作历史");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading here lets the list pick up files added or removed while another screen was in
        // front. On a fresh launch the list is therefore loaded twice, once in onCreate and once
        // here.
        loadHistory();
    }

    public final void loadHistory() {
        // Clearing first keeps repeated calls from onCreate and onResume from adding duplicate
        // rows.
        items.clear();
        File dir = new File(app.session.StoragePaths.getExternalWorksDir());
        logging.Logger.log(2, "AiCreateHistory", "作品目录路径: " + app.session.StoragePaths.getExternalWorksDir());
        logging.Logger.log(2, "AiCreateHistory", "目录是否存在: " + dir.exists());

        // The unfiltered listing only feeds the log. The displayed items come from the second,
        // filtered listFiles call below.
        if (dir.exists() && dir.isDirectory()) {
            // 打印目录下所有文件（不过滤）
            File[] allFiles = dir.listFiles();
            logging.Logger.log(2, "AiCreateHistory", "目录下所有文件数量: " + (allFiles == null ? 0 : allFiles.length));
            if (allFiles != null) {
                for (File f : allFiles) {
                    logging.Logger.log(2, "AiCreateHistory", "  - 文件: " + f.getName() + " (大小: " + f.length() + " bytes)");
                }
            }
        }

        // If the directory does not exist, listFiles returns null, so the else branch runs and the
        // empty view is shown.
        File[] files = dir.listFiles(new AiOutputFileFilter(1));
        if (files != null && files.length > 0) {
            logging.Logger.log(2, "AiCreateHistory", "共找到 " + files.length + " 个历史记录文件");
            Arrays.sort(files, new FileModifiedComparator());
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            for (File file : files) {
                String displayName = file.getName();
                // For example, "poem.txt" becomes the title "poem". A name without the ".txt"
                // suffix is kept as it is.
                String title = displayName.endsWith(".txt") ?
                        displayName.substring(0, displayName.length() - 4) : displayName;
                // A file named exactly ".txt" would strip to an empty title, so the full file name
                // is used instead.
                if (TextUtils.isEmpty(title)) {
                    title = displayName;
                }
                items.add(new RecentFileInfo(
                        displayName,
                        file.getAbsolutePath(),
                        title,
                        format.format(new Date(file.lastModified())),
                        file.lastModified()
                ));
                logging.Logger.log(2, "AiCreateHistory", "  添加到列表: " + title);
            }
        } else {
            logging.Logger.log(2, "AiCreateHistory", "未找到任何历史记录文件");
        }

        // The adapter gets the same list object rather than a copy, and notifyDataSetChanged
        // redraws the rows from it.
        historyAdapter.items = items;
        historyAdapter.notifyDataSetChanged();
        // Exactly one of the empty view and the list is visible at any time.
        boolean isEmpty = items.isEmpty();
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        historyList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        logging.Logger.log(2, "AiCreateHistory", "最终列表项数量: " + items.size());
    }
}
