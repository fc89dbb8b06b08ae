/*
 * Lists the records that AppDataManager reports as exportable. Tabs split them by whether a
 * non-empty local summary text file exists, named from the record's key under the works directory.
 * loadRecords runs on create and on every resume. It rebuilds allRecords and the cache of audio
 * file sizes, then redraws the tabs and calls applyFilter, which fills visibleRecords for the
 * adapter. Taps open the saved summary or, without one, the record's text or a new summary run on
 * its audio. Audio picked through request 2101 also starts a summary run. The RecordCallback
 * methods supply each row's labels.
 */
package com.velbedor.duck.ui.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.data.AppDataManager;
import logging.Logger;
import app.model.RecordInfo;
import app.session.StoragePaths;
import app.file.AppUtils;
import app.file.ChatPayloadParser;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.adapter.Mp3ListAdapter;
import com.velbedor.duck.ui.adapter.RecordCallback;
import com.velbedor.duck.ui.home.creater.AudioCreaterActivity;
import com.velbedor.duck.ui.home.creater.FlowResultShowActivity;
import com.velbedor.duck.ui.main.AiCreateHistoryDetailActivity;
import com.velbedor.duck.ui.main.BaseActivity;
import com.velbedor.duck.ui.main.RecentFileInfo;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 智能总结列表页面
 * 点击 item：有本地总结文件时打开 AiCreateHistoryDetailActivity，否则展示已有文本或重新发起总结
 * 长按 item：无本地总结文件时打开 FileDetailsActivity
 */
public class SmartSummaryActivity extends BaseActivity implements RecordCallback {
  /**
   * Filter mode 0 shows every record; modes 1 and 2 are used as plain literals below.
   */
  public static final int FILTER_ALL = 0;

  /**
   * Read by updateTabs and applyFilter.
   */
  public int filterMode = FILTER_ALL;

  public ListView listView;
  public TextView emptyView;
  public Mp3ListAdapter adapter;
  public TextView tabAll, tabPending, tabDone;

  /**
   * Full result of the last load; visibleRecords is its filtered subset handed to the adapter.
   */
  public final ArrayList<RecordInfo> allRecords = new ArrayList<>();
  public final ArrayList<RecordInfo> visibleRecords = new ArrayList<>();
  /**
   * Maps recordKey to the byte length of the record's audio file, holding only sizes above zero.
   */
  public final HashMap<String, Long> fileSizes = new HashMap<>();

  /**
   * For example, id 42 gives "record_42". Every null record or null id gets the same key, and so
   * the same summary file path.
   */
  public static String recordKey(RecordInfo record) {
    if (record == null || record.getId() == null) {
      return "record_unknown";
    }
    return "record_" + record.getId();
  }

  /**
   * The works directory string is joined with no separator added, so it must already end with one;
   * id 42 gives that directory plus "智能总结_record_42.txt".
   */
  public static File getLocalFile(RecordInfo record) {
    if (record == null) return null;
    return new File(StoragePaths.getExternalWorksDir() + "智能总结_" + recordKey(record) + ".txt");
  }

  public static String resolveTitle(RecordInfo record) {
    return (record != null && !TextUtils.isEmpty(record.getTitle()))
      ? AppUtils.removeExtension(record.getTitle())
      : "录音转文字";
  }

  /**
   * A file that exists but has length 0 counts as having no summary.
   */
  public static boolean hasLocalFile(RecordInfo record) {
    File file = getLocalFile(record);
    return file != null && file.exists() && file.length() > 0;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 2101 && data != null) {
      android.os.Bundle bundle = data.getBundleExtra("audio_bundle");
      if (bundle == null) {
        showErrorToast("获取音频信息失败");
        return;
      }

      Object obj = bundle.getSerializable("audios");
      if (!(obj instanceof ArrayList)) {
        showErrorToast("未选择音频文件");
        return;
      }

      ArrayList<?> list = (ArrayList<?>) obj;
      // Only the first selected entry is used; an empty list or a non-Mp3Info first element is
      // rejected.
      if (list.isEmpty() || !(list.get(0) instanceof com.my.mylib.player.bean.Mp3Info)) {
        showErrorToast("未选择音频文件");
        return;
      }

      com.my.mylib.player.bean.Mp3Info info = (com.my.mylib.player.bean.Mp3Info) list.get(0);
      String audioPath = info.url;
      if (TextUtils.isEmpty(audioPath)) {
        showErrorToast("音频路径无效");
        return;
      }

      // The same path always yields the same id. Math.abs leaves Integer.MIN_VALUE negative, so
      // that one hash still yields a minus sign.
      String taskId = "upload_" + Math.abs(audioPath.hashCode());
      AudioCreaterActivity.startThis(this, "11486", null, audioPath, taskId);
    }
  }

  @Override
  public final void onCreate(android.os.Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_smart_summary);

    hideStatusBar(findViewById(R.id.status_bar_view));

    findViewById(R.id.btnBack).setOnClickListener(new SmartSummaryClickListener(this, 0));
    findViewById(R.id.tv_import_audio).setOnClickListener(new SmartSummaryClickListener(this, 1));
    findViewById(R.id.tv_import_local).setOnClickListener(new SmartSummaryClickListener(this, 2));

    listView = findViewById(R.id.listView);
    emptyView = findViewById(R.id.txtEmpty);
    adapter = new Mp3ListAdapter(this);
    listView.setAdapter(adapter);

    tabAll = findViewById(R.id.tab_all);
    tabPending = findViewById(R.id.tab_pending);
    tabDone = findViewById(R.id.tab_done);

    tabAll.setOnClickListener(new SmartSummaryClickListener(this, 3));
    tabPending.setOnClickListener(new SmartSummaryClickListener(this, 4));
    tabDone.setOnClickListener(new SmartSummaryClickListener(this, 5));

    loadRecords();
  }

  @Override
  public final void onResume() {
    super.onResume();
    // onResume also runs right after onCreate, so the first load happens twice. Reloading here
    // picks up summaries saved while another screen was in front.
    loadRecords();
  }

  public final void loadRecords() {
    // Both collections are cleared first so that repeated loads do not stack duplicates.
    allRecords.clear();
    fileSizes.clear();

    // Any exception while fetching leaves allRecords empty, and the screen then shows the empty
    // view.
    try {
      if (AppDataManager.getInstance() != null) {
        List<RecordInfo> records = AppDataManager.getInstance().getExportableRecords();
        if (records != null) {
          allRecords.addAll(records);
        }
      }
    } catch (Exception e) {
      // 数据源不可用时保持空列表即可。
    }

    for (RecordInfo record : allRecords) {
      // Records without an id stay in allRecords and are still listed; they just get no cached
      // size.
      if (record == null || record.getId() == null) continue;

      String key = recordKey(record);
      String audioName = record.getAudioName() == null ? "" : record.getAudioName();
      long size = 0;

      if (!TextUtils.isEmpty(audioName)) {
        String filePath = StoragePaths.resolveFilePath(audioName);
        if (!TextUtils.isEmpty(filePath)) {
          File file = new File(filePath);
          if (file.isFile()) {
            size = file.length();
          }
        }
      }

      // A missing, unresolvable or empty audio file leaves no entry, so getToText later looks up
      // null for that key.
      if (size > 0) {
        fileSizes.put(key, size);
      } else {
        Logger.log(4, "SmartSummaryActivity", "cacheRecordSizes: 作品文件体积不可用, key=" + key + ", audioName="
          + (record.getAudioName() == null ? "" : record.getAudioName()));
      }
    }

    updateTabs();
    applyFilter();
  }

  public final void updateTabs() {
    setTabSelected(tabAll, filterMode == FILTER_ALL);
    setTabSelected(tabPending, filterMode == 1);
    setTabSelected(tabDone, filterMode == 2);
  }

  public final void setTabSelected(TextView tab, boolean selected) {
    tab.setBackgroundResource(selected ? R.drawable.tab_selected : R.drawable.tab_unselected);
    tab.setTypeface(Typeface.DEFAULT, selected ? Typeface.BOLD : Typeface.NORMAL);
  }

  /**
   * Checks the disk once per record on every call, so the tabs reflect summary files written since
   * the last load.
   */
  public final void applyFilter() {
    visibleRecords.clear();
    for (RecordInfo record : allRecords) {
      boolean hasFile = hasLocalFile(record);
      // 1：只保留尚无本地总结文件的记录；2：只保留已有本地总结文件的记录
      if (filterMode == 1 && hasFile) continue;
      if (filterMode == 2 && !hasFile) continue;
      visibleRecords.add(record);
    }
    // Passes this activity as the RecordCallback the adapter uses for row text and selection
    // state.
    adapter.updateList(visibleRecords, this);

    boolean empty = visibleRecords.isEmpty();
    emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    listView.setVisibility(empty ? View.GONE : View.VISIBLE);
  }

  @Override
  public final void onItemClick(RecordInfo record) {
    if (hasLocalFile(record)) {
      openLocalFile(record);
    } else {
      openRecordFallback(record);
    }
  }

  @Override
  public final void onItemLongClick(RecordInfo record) {
    // With a summary present, a long press acts like a tap; only records without one reach the
    // details screen.
    if (hasLocalFile(record)) {
      openLocalFile(record);
      return;
    }
    Intent intent = new Intent(this, FileDetailsActivity.class);
    intent.putExtra("record", record);
    startActivity(intent);
  }

  public final void openLocalFile(RecordInfo record) {
    File file = getLocalFile(record);
    // Checked again because openRecordFallback does not depend on the file and can take over if it
    // is gone.
    if (file == null || !file.exists()) {
      openRecordFallback(record);
      return;
    }

    // The date shown is the summary file's last-modified time, not the record's creation time.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    RecentFileInfo info = new RecentFileInfo(
      file.getName(), file.getAbsolutePath(), resolveTitle(record),
      sdf.format(new Date(file.lastModified())), file.lastModified());

    Intent intent = new Intent(this, AiCreateHistoryDetailActivity.class);
    intent.putExtra("extra_item", info);
    startActivity(intent);
  }

  public final void openRecordFallback(RecordInfo record) {
    if (record == null) return;

    // Existing record text is shown directly under the record's key rather than summarized again.
    if (!TextUtils.isEmpty(record.getText())) {
      FlowResultShowActivity.goSmartSummaryActivity(this, recordKey(record), record.getText(), resolveTitle(record));
      return;
    }

    String filePath;
    // With no audio name, filePath stays null and the error toast below is shown.
    if (TextUtils.isEmpty(record.getAudioName())) {
      filePath = null;
    } else {
      filePath = record.getAudioName();
      // 相对名称补全为作品目录下的路径
      if (!android.support.v4.media.StringHelpers.isFile(filePath)) {
        filePath = StoragePaths.getExternalWorksDir() + filePath;
      }
    }
    if (!TextUtils.isEmpty(filePath) && AppUtils.isFile2(filePath)) {
      AudioCreaterActivity.startThis(this, "11486", null, filePath, recordKey(record));
    } else {
      showErrorToast("音频文件不存在，请重新上传");
    }
  }

  // RecordCallback 实现

  @Override
  public final String getCreateTime(RecordInfo record) {
    // "0" marks a recording; any other value, null included, is labelled as an import.
    if (record == null) return "录音";
    return "0".equals(record.getExportType()) ? "录音" : "导入";
  }

  @Override
  public final String getTitle(RecordInfo record) {
    // Returns the uppercase extension of the title, or of the audio name when the title is empty.
    // For example, "meeting.mp3" gives "MP3", while "notes" or "notes." falls back to "TXT".
    if (record == null) return "TXT";
    String title = record.getTitle();
    if (TextUtils.isEmpty(title)) title = record.getAudioName();

    if (!TextUtils.isEmpty(title)) {
      int dotIndex = title.lastIndexOf('.');

      if (dotIndex >= 0 && dotIndex < title.length() - 1) {
        return title.substring(dotIndex + 1).toUpperCase(Locale.getDefault());
      }
    }
    return "TXT";
  }

  @Override
  public final String getFromText(RecordInfo record) {
    return resolveTitle(record);
  }

  @Override
  public final String getToText(RecordInfo record) {
    String datePart;

    // Keeps the first ten characters of the creation time with each '-' turned into '/'; shorter
    // strings are used whole, and a missing value uses today's date.
    if (record != null && !TextUtils.isEmpty(record.getCreatTime())) {
      String creatTime = record.getCreatTime();
      datePart = creatTime.length() >= 10 ? creatTime.substring(0, 10).replace("-", "/") : creatTime;
    } else {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
      datePart = sdf.format(new Date());
    }

    // The size part comes from the cache built in loadRecords, so the label can lag behind file
    // changes made after the last load.
    return datePart + ChatPayloadParser.formatSizeLabel(fileSizes.get(recordKey(record)));
  }

  @Override
  public final boolean isSelected(RecordInfo record) {
    // Rows are marked selected exactly when a local summary file exists, matching the done tab.
    return hasLocalFile(record);
  }
}
