package com.velbedor.duck.ui.home;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.baseutils.utils.NameUtils;
import com.velbedor.duck.ui.adapter.ItemListCallback;
import com.velbedor.duck.ui.adapter.ShareCreateKey;
import com.velbedor.duck.ui.dialog.ExportSheetDialog;
import com.velbedor.duck.ui.dialog.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class TranscribeFragment extends ParseStatusView.BaseFragment
        implements ItemListCallback,
        AudioListView,
        OnStatusListener {

    public static final int DEFAULT_SORT;

    public FrameLayout audioListContainer;
    public String pendingFlash;
    public String currentTaskKey;
    public TextView importTab;
    public TextView actionText;
    public ImportHighlightFragment audioFragment;
    public long timestamp;
    public Dialog progressDialog;
    public TextView elapsedTime;
    public boolean dialogBlocked;
    public String filePath;
    public boolean allSelected;
    public boolean checked;
    public TextView footerLeftText;
    public StateCallback earphoneCallback;
    public Dialog confirmDialog;
    public ExportSheetDialog exportDialog;
    public String displayName;
    public TextView timeView;
    public PermissionEvents.AppEventReceiver holder;
    public View importEntryView;
    public View anchorView;
    public MessageDialog transferDialog;
    public String cacheKey;
    public FrameLayout createContainer;
    public AiTaskHelper.FileAsrSyncManager transcribeManager;
    public String filterKeyword;
    public View containerView;
    public final ResultCallback downloadCallback = new ResultCallback(1, this);
    public final HashSet seenKeys = new HashSet<>();
    public int audioFilter = 0;
    public int createFilter = 0;
    public int emptyVisibility = 0;
    public int importedCount = 0;
    public ArrayList target = new ArrayList<>();

    static {
        DEFAULT_SORT = 0;
    }

    // Looks up the stored record by file name, then by display name, then by full path.
    public static TranscribeModels.RecordInfo findRecord(TranscribeModels.WorkData workData) {
        if (workData == null) {
            return null;
        }

        DaoSession.AppDataManager manager = DaoSession.AppDataManager.getInstance();
        String fileName = workData.getFileName();
        if (fileName == null) {
            fileName = "";
        }

        // Null names are turned into empty strings first, so every lookup gets a non-null key.
        TranscribeModels.RecordInfo record = manager.getRecordByAudioName(fileName);
        if (record != null) {
            return record;
        }

        String name = workData.getName();
        if (name == null) {
            name = "";
        }
        // A blank name is not looked up, and neither is a name equal to the file name, so the same
        // query never runs twice.
        if (!TextUtils.isEmpty(name) && !name.equals(fileName)) {
            record = manager.getRecordByAudioName(name);
            if (record != null) {
                return record;
            }
        }

        String fullPath = workData.getFullPath();
        if (fullPath == null) {
            fullPath = "";
        }
        // The full path is skipped when empty or equal to the file name, since that lookup already
        // ran; when it is skipped, record is still null here.
        if (!TextUtils.isEmpty(fullPath) && !fullPath.equals(fileName)) {
            return manager.getRecordByAudioName(fullPath);
        }

        return record;
    }

    public static void saveRecord(TranscribeModels.RecordInfo record) {
        // A null record is ignored, so nothing is passed to the data manager.
        if (record == null) {
            return;
        }
        DaoSession.AppDataManager manager = DaoSession.AppDataManager.getInstance();
        manager.addRecord(record);
    }

    // True when the record carries text or its text file exists in either works directory.
    public static boolean hasTextFile(TranscribeModels.RecordInfo record) {
        if (record == null) {
            return false;
        }

        String text = record.getText();
        if (text == null) {
            text = "";
        }
        // Text on the record is enough and no file is checked. Otherwise the output name is looked
        // for in the external works directory first, then the internal one.
        if (!TextUtils.isEmpty(text)) {
            return true;
        }

        String outputName = NameUtils.getFileName(record);
        if (TextUtils.isEmpty(outputName)) {
            return false;
        }
        return new File(AppStorage.StoragePaths.getExternalWorksDir(), outputName).exists()
                || new File(AppStorage.StoragePaths.getInternalWorksDir(), outputName).exists();
    }

    public static boolean isLocalImport(TranscribeModels.WorkData workData) {
        String description = workData.getDescription();
        if (description == null) {
            description = "";
        }
        // Either the description marker or action 1 counts as a local import. A null description
        // is treated as empty, but a null workData is not handled here.
        return description.contains("本地导入") || workData.getAction() == 1;
    }

    public static String getAudioKey(TranscribeModels.RecordInfo record) {
        if (record == null) {
            return "";
        }

        String audioName = record.getAudioName();
        if (audioName == null) {
            audioName = "";
        }
        // A null audio name is resolved as an empty string, and a null record gives an empty key
        // without resolving.
        return AppStorage.StoragePaths.resolveFilePath(audioName);
    }

    public static ArrayList<Mp3Info> fileToMp3InfoList(TranscribeModels.WorkData workData) {
        Mp3Info item = new Mp3Info();
        item.fileName = workData.getFileName();
        // The work path goes into coverUrl, while the full path goes into url.
        item.coverUrl = workData.getPath();
        item.title = workData.getName();
        item.duration = workData.getDuration();
        item.url = workData.getFullPath();

        ArrayList<Mp3Info> result = new ArrayList<>();
        result.add(item);
        return result;
    }

    public static ArrayList<Mp3Info> recordToMp3InfoList(TranscribeModels.RecordInfo record) {
        Mp3Info item = new Mp3Info();
        item.fileName = record.getAudioName();
        // Records always point coverUrl at the external works directory, and url at the resolved
        // audio path.
        item.coverUrl = AppStorage.StoragePaths.getExternalWorksDir();
        item.title = record.getTitle();
        item.duration = record.getDuration();
        item.url = getAudioKey(record);

        ArrayList<Mp3Info> result = new ArrayList<>();
        result.add(item);
        return result;
    }

    public static String getRecordKey(TranscribeModels.RecordInfo record) {
        if (record == null) {
            return "";
        }

        if (record.getId() != null) {
            // A stored id takes priority, giving keys such as "record_42".
            return "record_" + record.getId();
        }

        // Without an id, the key is built from the resolved audio path, title and audio name, so
        // two unsaved records with the same values get the same key.
        return RecordKeys.KeyBuilder.buildFallbackKey(
                getAudioKey(record),
                record.getTitle(),
                record.getAudioName());
    }

    public static boolean isImportAction(TranscribeModels.WorkData workData) {
        return workData != null && workData.getAction() == 18;
    }

    // Returns the stored record for the work, or a new one filled from the work data.
    public static TranscribeModels.RecordInfo buildRecord(TranscribeModels.WorkData workData) {
        // An existing record is returned as found: none of the defaults below are applied to it,
        // and nothing new is stored.
        TranscribeModels.RecordInfo existing = DaoSession.AppDataManager.getInstance()
                .getRecordByAudioName(workData.getFileName());
        if (existing != null) {
            return existing;
        }

        TranscribeModels.RecordInfo record = new TranscribeModels.RecordInfo();
        String text = "";
        boolean imported = isImportAction(workData);
        // Text is taken only for import actions, and only from the first audio entry; a missing
        // list, a null first entry or null text all leave it empty.
        if (imported) {
            List<TranscribeModels.AudioData> audioList = workData.getAudioData();
            if (audioList != null && !audioList.isEmpty()) {
                TranscribeModels.AudioData first = audioList.get(0);
                if (first != null) {
                    String value = first.getText();
                    if (value != null) {
                        text = value;
                    }
                }
            }
        }
        boolean hasText = !TextUtils.isEmpty(text);

        record.setText(text);
        record.setTextLength(hasText ? text.length() : 0);
        record.setTitle(workData.getFileName());
        // Status, text length and text file name all follow whether text was found, so a record
        // without text gets length 0 and an empty text file name.
        record.setStatus(hasText ? "2" : "0");
        record.setCreatTime(TimeUtils.FileNameUtil.currentTime());
        record.setDuration(workData.getDuration());
        record.setOssUrl("");
        record.setDownloadUrl("");
        record.setTaskId("");
        record.setAudioName(workData.getFileName());
        // The text file takes the audio file's base name, so "a.mp3" gives "a.txt".
        record.setTxtFileName(hasText
                ? FileNames.ExtensionUtils.removeExtension(workData.getFileName()) + ".txt" : "");
        record.setFee(0);
        record.setPaid(false);
        record.setExportType("4");
        record.setStart(0);
        // The play range starts at 0 and ends at the full duration, so a new record covers the
        // whole audio.
        record.setEnd(workData.getDuration());
        record.setVolume(1.0f);
        return record;
    }

    public static ArrayList<String> distinctTrimmed(List<String> values) {
        ArrayList<String> result = new ArrayList<>();
        if (values == null) {
            return result;
        }

        for (String value : values) {
            String item = value == null ? "" : value.trim();
            // Values are trimmed before the duplicate check, so " a" and "a" count as one. Blank
            // and null entries are dropped, and first-seen order is kept.
            if (item.length() > 0 && !result.contains(item)) {
                result.add(item);
            }
        }
        return result;
    }

    public static void addItem(ArrayList<ShareCreateKey> list,
                               TranscribeModels.RecordInfo record,
                               String path,
                               String title,
                               long duration,
                               int selectionType) {
        // Entries with no positive duration or an empty title are dropped before the record is
        // read, so record may be null only in that case.
        if (duration <= 0 || TextUtils.isEmpty(title)) {
            return;
        }

        // The shown name falls back from title to audio name, and then to a fixed default when
        // both are empty.
        String name = record.getTitle();
        if (name == null) {
            name = "";
        }
        if (TextUtils.isEmpty(name)) {
            name = record.getAudioName();
        }
        if (name == null) {
            name = "";
        }
        if (TextUtils.isEmpty(name)) {
            name = "\u672a\u547d\u540d\u4f5c\u54c1";
        }

        // Only selection types 1 to 3 map to a type string; any other value gives an empty type.
        String type = selectionType == 1
                ? "meeting"
                : selectionType == 2
                ? "todo"
                : selectionType == 3
                ? "polish"
                : "";
        String subtitle = "";
        list.add(new ShareCreateKey(record,
                path,
                name,
                ShareCreateKey.formatContent(title),
                duration,
                selectionType,
                type,
                subtitle));
    }
}
