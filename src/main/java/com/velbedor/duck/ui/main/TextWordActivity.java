/*
 * Lets the user pick a .txt, .doc or .docx file and passes it on as a MediaSelectedEvent. onCreate
 * shows a loading dialog and starts a background thread. scanFiles walks a directory recursively
 * and appends each non-empty matching file to allFiles with its path and a size label.
 * getDisplayedFiles chooses between allFiles and filteredFiles depending on whether the search box
 * is empty. refreshSelection finds the chosen file again by path in that list, so the adapter's
 * selected position stays correct after filtering. The confirm bar checks the selection and a
 * quota before posting the event and closing.
 */
package com.velbedor.duck.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import bus.MessageBus;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.adapter.VocalListAdapter;
import com.velbedor.duck.ui.dialog.ConfirmDialog;
import com.velbedor.duck.ui.dialog.LoadingDialog;
import com.velbedor.duck.ui.home.ListItemClickListener;
import com.umeng.analytics.MobclickAgent;

import app.ai.model.MediaSelectedEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util2.StringUtils;

public class TextWordActivity extends BaseActivity {
    public static final int DEFAULT_POSITION = 0;

    public TextView titleView;
    public ListView fileList;
    public TextView confirmButton;
    public VocalListAdapter fileAdapter;
    public final java.util.ArrayList<Mp3Info> allFiles = new java.util.ArrayList<>();
    public final java.util.ArrayList<Mp3Info> filteredFiles = new java.util.ArrayList<>();
    public EditText searchInput;
    /**
     * Absolute path of the chosen file; refreshSelection matches it against Mp3Info.url, so the
     * selection is kept by path, not by list position.
     */
    public String selectedPath;
    public LoadingDialog loadingDialog;
    public final Handler handler;

    public TextWordActivity() {
        new ArrayList<>();
        handler = new Handler(new AudioMonitor(this, 3));
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.leftBar) {
            if (id == R.id.bottomBar) {
                List<Mp3Info> displayedFiles = getDisplayedFiles();
                // The adapter position refers to the list currently displayed, so it is checked
                // against getDisplayedFiles rather than allFiles.
                int selectedIndex = fileAdapter.selectedPosition;
                if (selectedIndex >= 0 && displayedFiles != null && selectedIndex < displayedFiles.size()) {
                    Mp3Info fileInfo = displayedFiles.get(selectedIndex);
                    // A refused quota tracks the click and returns at once, so no event is posted
                    // and the track call at the end is not reached a second time.
                    if (!VipQuotaUtils.tryConsumeQuota(this, 1, "vip_quota_text_tools")) {
                        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                        return;
                    }
                    MediaSelectedEvent event = new MediaSelectedEvent("update_audio");
                    event.info = fileInfo;
                    event.mediaType = "txt";
                    // Posted under the "refresh" tag with media type "txt"; the activity then
                    // closes.
                    MessageBus.getInstance().post(event, "refresh");
                    finish();
                } else {
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.title = "出错了";
                    dialog.message = "请先选择文本，然后才可以进入下一步！";
                    dialog.setButton("知道了", 0, 0, null);
                    dialog.show();
                }
            }
        } else {
            finish();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_word);

        titleView = findViewById(R.id.titleTxt);
        fileList = findViewById(R.id.fileList);
        confirmButton = findViewById(R.id.bottomBar);
        searchInput = findViewById(R.id.searchInput);

        findViewById(R.id.leftBar).setOnClickListener(new TextWordClickListener(this, 0));
        findViewById(R.id.bottomBar).setOnClickListener(new TextWordClickListener(this, 1));
        ((AdapterView) findViewById(R.id.fileList)).setOnItemClickListener(new ListItemClickListener(1, this));
        
        hideStatusBar(findViewById(R.id.topBarLayoutTextWord));
        titleView.setText("导入文本");

        // The dialog is created only once, and tapping outside it does not dismiss it while
        // scanning.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, "扫描中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.showDialog();
        new Thread(new ActionRunnable(4, this)).start();

        fileAdapter = new VocalListAdapter(this, DEFAULT_POSITION);
        fileList.setAdapter(fileAdapter);

        searchInput.addTextChangedListener(new ActivityTextWatcher(this, 5));

        MobclickAgent.onEvent(this, "page_visit", "选择文本");
    }

    public final java.util.ArrayList<Mp3Info> getDisplayedFiles() {
        // An empty search box shows every scanned file; any text switches to filteredFiles.
        return StringUtils.isEmpty(searchInput.getText().toString()) ? allFiles : filteredFiles;
    }

    public final void scanFiles(File dir) {
        // listFiles returns null for a path that is not a readable directory. The loop then throws
        // NullPointerException, which the catch below absorbs, so that folder adds nothing.
        File[] listFiles = dir.listFiles();
        try {
            for (File file : listFiles) {
                if (!file.isDirectory()) {
                    // The extension match is case-sensitive, so a file ending in .TXT is not
                    // listed.
                    if (file.getName().endsWith(".txt") || file.getName().endsWith(".doc") || file.getName().endsWith(".docx")) {
                        long fileSize = file.length();
                        // Empty files are skipped.
                        if (fileSize != 0L) {
                            String fileSizeString;
                            // Sizes use integer division: 1024 stays "1024B", 1536 becomes "1KB",
                            // and 5000000 becomes "4MB".
                            if (fileSize <= 1024L) {
                                fileSizeString = fileSize + "B";
                            } else if (fileSize > 1024L && fileSize <= 1048576L) {
                                fileSizeString = (fileSize / 1024L) + "KB";
                            } else {
                                fileSizeString = (fileSize / 1048576L) + "MB";
                            }
                            Mp3Info fileInfo = new Mp3Info();
                            fileInfo.fileName = file.getName();
                            fileInfo.url = file.getAbsolutePath();
                            fileInfo.remark = fileSizeString;
                            // This only appends; nothing in this method clears allFiles.
                            allFiles.add(fileInfo);
                        }
                    }
                    continue;
                }
                if (file.isDirectory()) {
                    scanFiles(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void refreshSelection() {
        java.util.ArrayList<Mp3Info> displayedFiles = getDisplayedFiles();
        // Stays -1 when nothing is selected or the path is not in the displayed list. Otherwise it
        // takes the new index: a file at index 5 of allFiles that comes first in filteredFiles
        // becomes 0.
        int selectedIndex = -1;
        if (!StringUtils.isEmpty(selectedPath) && displayedFiles != null && !displayedFiles.isEmpty()) {
            for (int i = 0; i < displayedFiles.size(); i++) {
                if (selectedPath.equals(displayedFiles.get(i).url)) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        fileAdapter.selectedPosition = selectedIndex;
        // The position is set before the items and the redraw, so the adapter draws the new list
        // with the matching selection.
        fileAdapter.setItems(displayedFiles);
        fileAdapter.notifyDataSetChanged();
    }
}
