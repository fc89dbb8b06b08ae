package com.velbedor.duck.ui.home;

import app.asr.sync.AsrTask;
import app.asr.sync.FileAsrSyncManager;
import asr.SortComparator;
import base.BaseFragment;
import com.velbedor.duck.ui.adapter.RecordClickListener;
import com.velbedor.duck.ui.adapter.RecordItem;
import app.data.AppDataManager;
import app.login.ErrorDialogHelper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import app.model.RecordInfo;
import app.model.WorkData;
import app.plugin.source.FileNameUtil;

public class TranscribeFragment extends BaseFragment implements RecordClickListener, AudioListView, OnStatusListener {
   public static final int DEFAULT_SORT;
   public AudioPlayer audioPlayer;
    public FileAsrSyncManager transcribeManager;
    public final ResultCallback downloadCallback = new ResultCallback(1, this);
    public boolean dialogBlocked;
    public String filterKeyword;
    public String currentText;
    public int audioFilter = 0;
    public final HashSet seenKeys = new HashSet();
    public ArrayList itemList = new ArrayList<>();

    // Builds the record list for the given filter: 1 recordings, 2 imports, 3 other files,
    // any other value all of them sorted together.
    public final ArrayList<RecordItem> loadRecordList(int filter) {
      // The filter is stored before the list is built, and the switch below reads that field
      // rather than the parameter.
      this.audioFilter = filter;
      ArrayList<RecordItem> result = new ArrayList<>();
      List<RecordInfo> records = AppDataManager.getInstance().getExportableRecords();
      LinkedHashMap<String, RecordInfo> recordByPath = new LinkedHashMap<>();
      LinkedHashMap<String, RecordItem> metaByPath = new LinkedHashMap<>();
      ArrayList<RecordItem> recordingFiles = new ArrayList<>();
      ArrayList<RecordItem> importedFiles = new ArrayList<>();

      for (RecordInfo r : records) {
         if (r != null) {
            String status = r.getStatus() != null ? r.getStatus() : "";
            // Only statuses "0" to "3" are listed. A null status counts as empty and is skipped.
            boolean statusOk = "0".equals(status) || "1".equals(status) || "2".equals(status) || "3".equals(status);
            if (statusOk) {
               String exportType = r.getExportType() != null ? r.getExportType() : "";
               if ("0".equals(exportType) || "1".equals(exportType) || "4".equals(exportType)) {
                  String key = this.getAudioKey(r);
                  // Export type "4" passes the filter above but is never listed from here; such
                  // records can only appear through the work-file loop.
                  if (!"4".equals(exportType)) {
                     String normalized = ErrorDialogHelper.normalize(new String[]{key, r.getTitle(), r.getAudioName()});
                     // Records with the same normalized key overwrite each other in both maps, so
                     // the last record in export order wins. Both lists still hold every earlier
                     // item.
                     recordByPath.put(normalized, r);
                     String category = "0".equals(exportType) ? "录音" : "导入";
                     String statusText = this.getStatusText(r);
                     long ts = FileNameUtil.parseTimeMillis(r.getCreatTime());
                     // When the creation time cannot be parsed to a positive value, the record id
                     // becomes the sort timestamp, and 0 when the id is null. Such items sort by
                     // id rather than by date.
                     if (ts <= 0L) {
                        ts = r.getId() != null ? r.getId() : 0L;
                     }

                     String title = r.getTitle() != null ? r.getTitle() : "";
                     RecordItem meta = new RecordItem(r, null, title, category, RecordItem.extensionOf(title, r.getAudioName()), RecordItem.formatDuration(r.getDuration()), r.getCreatTime() != null ? r.getCreatTime() : "", statusText, key, ts);
                     metaByPath.put(normalized, meta);
                     if ("0".equals(exportType)) {
                        recordingFiles.add(meta);
                     } else {
                        importedFiles.add(meta);
                     }
                  }
               }
            }
         }
      }

      List<WorkData> workFiles = AppDataManager.getInstance().getWorkList();
      ArrayList<RecordItem> otherFiles = new ArrayList<>();

      for (WorkData fileRecord : workFiles) {
            if (fileRecord == null) {
               continue;
            } else {
               String format = fileRecord.getFormat() != null ? fileRecord.getFormat() : "";
               boolean mp4 = ".mp4".equals(format.toLowerCase(Locale.getDefault()));
               // mp4 files and action 14 entries are only listed when they are video files
               if ((mp4 || fileRecord.getAction() == 14) && !this.isVideoFile(fileRecord)) {
                  continue;
               }

               long modifiedTime = fileRecord.getUpdateTime();
               // When the update time is not positive, the creation date is used instead, and 0
               // when that is null, which places the item at one end of the sort.
               if (modifiedTime <= 0L) {
                  Date createDate = fileRecord.getCreateDate();
                  modifiedTime = createDate != null ? createDate.getTime() : 0L;
               }

               String fullPath = fileRecord.getFullPath();
               String key = ErrorDialogHelper.normalize(new String[]{fullPath, fileRecord.getFileName(), fileRecord.getName()});
               // The work file is matched to a record by the same normalized key that was built
               // from the record's path, title and audio name. A direct lookup is tried first, and
               // findRecord is used only when it misses.
               RecordInfo record = (RecordInfo)recordByPath.get(key);
               if (record == null) {
                  record = this.findRecord(fileRecord);
               }

               if (record != null) {
                  // A work file that matches a record already listed from the export list only
                  // updates that item's label, so the same audio never appears twice.
                  RecordItem meta = (RecordItem)metaByPath.get(key);
                  if (meta != null) {
                     meta.sourceLabel = this.resolveCategory(fileRecord);
                     continue;
                  }

                  if (this.isVideoFile(fileRecord)) {
                     otherFiles.add(RecordItem.fromFile(fileRecord, this.resolveCategory(fileRecord), "查看", fullPath, modifiedTime));
                     continue;
                  }

                  if (this.isImportAction(fileRecord)) {
                     otherFiles.add(RecordItem.fromFile(fileRecord, this.resolveCategory(fileRecord), "查看结果", fullPath, modifiedTime));
                     continue;
                  }

                  if (this.isLocalImport(fileRecord)) {
                     String displayStatus = this.getStatusText(record);
                     importedFiles.add(RecordItem.fromFile(fileRecord, this.resolveCategory(fileRecord), displayStatus, fullPath, modifiedTime));
                     continue;
                  }

                  String displayStatus = this.getStatusText(record);
                  otherFiles.add(RecordItem.fromFile(fileRecord, this.resolveCategory(fileRecord), displayStatus, fullPath, modifiedTime));
                  continue;
               }

               // A work file with no matching record gets its status from a record built from the
               // file itself, unless it is an import action or a video.
               String statusText;
               if (this.isImportAction(fileRecord)) {
                  statusText = "查看结果";
               } else {
                  statusText = this.isVideoFile(fileRecord) ? "查看" : this.getStatusText(this.buildRecord(fileRecord));
               }

               RecordItem item = RecordItem.fromFile(fileRecord, this.resolveCategory(fileRecord), statusText, fullPath, modifiedTime);
               // Unmatched local imports join the imported group, so filter 2 shows them alongside
               // imported records.
               if (this.isLocalImport(fileRecord)) {
                  importedFiles.add(item);
               } else {
                  otherFiles.add(item);
               }
            }
      }

      // Each group is sorted on its own so that filters 1, 2 and 3 come out ordered. The combined
      // list is sorted again under the default filter because concatenating the groups breaks the
      // order across them.
      Collections.sort(recordingFiles, new SortComparator(2));
      Collections.sort(importedFiles, new SortComparator(2));
      Collections.sort(otherFiles, new SortComparator(2));
      switch(this.audioFilter) {
         case 1:
            result.addAll(recordingFiles);
            break;
         case 2:
            result.addAll(importedFiles);
            break;
         case 3:
            result.addAll(otherFiles);
            break;
         default:
            result.addAll(recordingFiles);
            result.addAll(importedFiles);
            result.addAll(otherFiles);
            Collections.sort(result, new SortComparator(2));
      }

      if (!result.isEmpty()) {
         for(int i = 0; i < result.size(); ++i) {
            RecordItem m = (RecordItem)result.get(i);
            if (m != null && m.file != null) {
               String desc = m.file.getDescription() != null ? m.file.getDescription() : "";
               // Only items whose file description contains this marker get their status text
               // recomputed here; the check is a plain substring match. The matched record's live
               // task takes precedence over the stored status.
               if (desc.contains("本地导入|视频转文字")) {
                  RecordInfo r = this.findRecord(m.file);
                  AsrTask task = null;
                  if (r != null && this.transcribeManager != null) {
                     task = this.transcribeManager.findTask(this.getRecordKey(r));
                  }

                  // A pending or finished task shows the record's own status text. With no task,
                  // or a task in any other state, status "3" shows 转写失败 and everything else falls
                  // back to 查看文本.
                  if (task != null && (task.isPending() || task.isFinished())) {
                     String statusText = this.getStatusText(r);
                     // The item is replaced rather than edited, and it keeps its source label,
                     // duration and timestamp.
                     result.set(i, RecordItem.fromFile(m.file, m.sourceLabel, statusText, m.duration, m.timestamp));
                  } else {
                     if (r != null) {
                        String status = r.getStatus() != null ? r.getStatus() : "";
                        if ("3".equals(status)) {
                           result.set(i, RecordItem.fromFile(m.file, m.sourceLabel, "转写失败", m.duration, m.timestamp));
                           continue;
                        }
                     }

                     result.set(i, RecordItem.fromFile(m.file, m.sourceLabel, "查看文本", m.duration, m.timestamp));
                  }
               }
            }
         }
      }

      return result;
   }
}
