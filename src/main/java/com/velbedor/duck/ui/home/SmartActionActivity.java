/*
 * Shows one of three AI result pages, chosen by the "extra_type" extra: 2 for polishing, 3 for
 * to-do items, anything else for meeting minutes. The page lets the user pick one audio file to
 * process and lists existing results on three tabs. On create and on every resume, loadRecords
 * merges the app's stored works and exportable records into allRecords and fills the per-title
 * maps; refreshList then filters that list for the current tab, and the adapter calls back into
 * the RecordCallback methods for each row's labels. Picking, processing or opening a record leads
 * to RttSegmentDetailsActivity with a starting tab derived from actionType.
 */
package com.velbedor.duck.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dmcbig.mediapicker.entity.Media;
import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.AudioRecordState;
import com.velbedor.duck.baseutils.utils.RecordStateUtils;
import com.velbedor.duck.ui.adapter.AudioListAdapter;
import com.velbedor.duck.ui.adapter.RecordCallback;
import com.velbedor.duck.ui.main.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import app.callback2.DownloadListener;
import app.callback2.AudioData;
import app.model.RecordInfo;
import app.model.WorkData;

/**
 * AI润色/待办事项/会议纪要结果列表页。
 */
public class SmartActionActivity extends BaseActivity implements RecordCallback {
    public static final int STATE_IDLE = 0;

    /**
     * Starts at 0, so the setCurrentTab(2) call in onCreate is not skipped by its same-tab early
     * return.
     */
    public int currentTab = 0;
    /**
     * Set from the launch intent and read by the title, the isSelected test and the detail tab
     * mapping (2 to tab 3, 3 to tab 2, otherwise tab 1).
     */
    public int actionType = 1;
    public Mp3Info selectedAudio;
    /**
     * Every merged record from the last loadRecords; visibleRecords is the subset refreshList
     * shows for the current tab.
     */
    public final ArrayList<RecordInfo> allRecords = new ArrayList<>();
    public final ArrayList<RecordInfo> visibleRecords = new ArrayList<>();
    /**
     * Keyed by the name pickDisplayName returns for a record, with the first record for a name
     * kept; sourcePaths and mediaByPath use these same keys.
     */
    public final LinkedHashMap<String, RecordInfo> recordsByTitle = new LinkedHashMap<>();
    public final HashMap<String, String> sourcePaths = new HashMap<>();
    /**
     * Holds the type label from getRecordType, such as "导入" or "录音机", not a media object.
     */
    public final HashMap<String, String> mediaByPath = new HashMap<>();
    /**
     * Keyed by getRecordIdentity; a record only gets an entry when its file has a size above zero.
     */
    public final HashMap<String, Long> recordSizes = new HashMap<>();

    public View emptyLayout;
    public View seg;
    public View uploadLayout;
    public TextView titleView;
    public TextView nameView;
    public TextView actionButton;
    public ImageView playButton;
    public ImageView shareButton;
    public TextView hintView;

    public ListView listView;
    public TextView emptyView;
    public AudioListAdapter adapter;
    public TextView tabAll;
    public TextView tabInProgress;
    public TextView tabCompleted;
    public Dialog moreDialog;
    public boolean videoProcessing;
    public boolean reloadPending;

    /**
     * A null activity is ignored; the type goes out under "extra_type", the same key onCreate
     * reads with a default of 1.
     */
    public static void start(FragmentActivity activity, int type) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SmartActionActivity.class);
        intent.putExtra("extra_type", type);
        activity.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_actions);
        ViewGroup statusBar = findViewById(R.id.status_bar);
        hideStatusBar(statusBar);

        actionType = getIntent().getIntExtra("extra_type", 1);

        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        emptyLayout = findViewById(R.id.smart_action_empty);
        emptyLayout.setOnClickListener(v -> showMoreDialog());
        titleView = findViewById(com.velbedor.duck.R.id.title);
        hintView = findViewById(R.id.smart_action_hint);
        seg = findViewById(R.id.smart_action_content);
        uploadLayout = findViewById(R.id.smart_action_upload);
        nameView = findViewById(R.id.smart_action_name);
        actionButton = findViewById(R.id.smart_action_button);
        playButton = findViewById(R.id.smart_action_play);
        shareButton = findViewById(R.id.smart_action_share);

        // Reads selectedAudio when clicked, so the button always acts on the most recently picked
        // audio.
        actionButton.setOnClickListener(v -> processSelectedAudio(selectedAudio));
        playButton.setOnClickListener(v -> {
            if (selectedAudio != null && selectedAudio.url != null) {
                Media item = new Media();
                item.path = selectedAudio.url;

                PreviewAudioHost.AppUtils.openAudioPlayer(this, item, 1);
            }
        });
        shareButton.setOnClickListener(v -> {
            if (selectedAudio != null && !TextUtils.isEmpty(selectedAudio.url)) {
                PreviewAudioHost.AppUtils.shareCreatedAudio(this, selectedAudio.url, selectedAudio.fileName);
            }
        });

        // The title follows actionType: 2 gives "AI润色", 3 gives "待办事项", and every other value
        // gives "会议纪要".
        titleView.setText(actionType == 2 ? "AI润色" : actionType == 3 ? "待办事项" : "会议纪要");
        // Runs before any audio is picked, so the upload prompt is visible and the content panels
        // are hidden.
        refreshAudioInfo();

        listView = findViewById(R.id.smart_action_list);
        emptyView = findViewById(R.id.smart_action_list_empty);
        adapter = new AudioListAdapter(this);
        listView.setAdapter(adapter);

        tabAll = findViewById(R.id.smart_action_tab_all);
        tabInProgress = findViewById(R.id.smart_action_tab_processing);
        tabCompleted = findViewById(R.id.smart_action_tab_completed);
        tabAll.setOnClickListener(v -> setCurrentTab(0));
        tabInProgress.setOnClickListener(v -> setCurrentTab(1));
        tabCompleted.setOnClickListener(v -> setCurrentTab(2));
        // loadRecords already redraws with tab 0; setCurrentTab(2) then switches to the third tab
        // and filters the list again.
        loadRecords();
        setCurrentTab(2);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading on each resume picks up records added or changed while the detail screen was
        // on top.
        loadRecords();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2103 returns a video picked from the media picker; only the first item is used.
        if (requestCode == 2103) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<Media> list = data.getParcelableArrayListExtra("select_result");
                if (list == null || list.isEmpty() || list.get(0) == null ||
                        TextUtils.isEmpty(list.get(0).path)) {
                    showErrorToast("请选择视频文件");
                } else {
                    String videoPath = list.get(0).path;
                    // While a video is being processed a second pick is dropped without any
                    // message.
                    if (!videoProcessing) {
                        if (TextUtils.isEmpty(videoPath) || !app.file.FileUtils.isFile2(videoPath)) {
                            showErrorToast("视频文件不存在，请重新选择");
                        } else {
                            // The flag is set before the import starts, so showMoreDialog refuses
                            // to open until it is cleared.
                            videoProcessing = true;
                            showDialog("正在处理视频...", true);
                            app.audio.AudioData.importVideoFile(this, new AudioData(24, this), videoPath, "本地导入|视频转文字", false);
                        }
                    }
                }
            }
            return;
        }
        // Request 2102 returns audio in a bundle under "audios"; the first element must be an
        // Mp3Info whose url names an existing file.
        if (requestCode == 2102 && data != null) {
            Bundle bundle = data.getBundleExtra("audio_bundle");
            if (bundle == null) {
                showErrorToast("获取音频信息失败");
                return;
            }
            Object list = bundle.getSerializable("audios");
            if (list instanceof java.util.ArrayList && !((java.util.ArrayList<?>) list).isEmpty() && ((java.util.ArrayList<?>) list).get(0) instanceof Mp3Info) {
                Mp3Info mp3Info = (Mp3Info) ((java.util.ArrayList<?>) list).get(0);
                if (TextUtils.isEmpty(mp3Info.url) || !app.file.FileUtils.isFile2(mp3Info.url)) {
                    showErrorToast("音频文件不存在");
                } else {
                    // The pick only replaces the current audio after the file check passes, so a
                    // bad pick keeps the earlier selection.
                    selectedAudio = mp3Info;
                    reloadPending = false;
                    refreshAudioInfo();
                }
                return;
            }
            showErrorToast("未选择音频文件");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        dismissMoreDialog();
        // Clears the external temporary directory each time the page is destroyed.
        app.file.FileUtils.clearDirectory(app.session.StoragePaths.getExternalTmpDir());
    }

    public final void refreshAudioInfo() {
        // hintView doubles as the sign that onCreate has bound the views; without it nothing is
        // updated.
        if (hintView == null) {
            return;
        }
        boolean hasAudio = selectedAudio != null;
        if (emptyLayout != null) {
            emptyLayout.setVisibility(hasAudio ? View.GONE : View.VISIBLE);
        }
        if (seg != null) {
            seg.setVisibility(hasAudio ? View.VISIBLE : View.GONE);
        }
        if (uploadLayout != null) {
            uploadLayout.setVisibility(hasAudio ? View.VISIBLE : View.GONE);
        }
        if (!hasAudio) {
            hintView.setText("点击上传音频");
            return;
        }
        // The shown name falls back in order: fileName, then title, then the last path part of
        // url, then a fixed placeholder.
        String name = !TextUtils.isEmpty(selectedAudio.fileName) ? selectedAudio.fileName : selectedAudio.title;
        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(selectedAudio.url)) {
            name = new File(selectedAudio.url).getName();
        }
        if (nameView != null) {
            nameView.setText(TextUtils.isEmpty(name) ? "已导入音频文件" : name);
        }
    }

    /**
     * The work for the file is looked up by path first; if none exists the file is imported and
     * the lookup is repeated, and a failed import stops with a toast.
     */
    public final void processSelectedAudio(Mp3Info audio) {
        if (audio == null || TextUtils.isEmpty(audio.url) || !app.file.FileUtils.isFile2(audio.url)) {
            showErrorToast("请选择音频");
            return;
        }
        WorkData tempWork = findMediaByPath(audio.url);
        if (tempWork == null) {
            boolean imported = app.audio.AudioData.importLocalAudio(this, audio.url, "本地导入", false);
            if (!imported) {
                showErrorToast("请稍后重试");
                return;
            }
            tempWork = findMediaByPath(audio.url);
        }
        RecordInfo record;
        // With no matching work, a one-off record is built from the audio itself and is not stored
        // through AppDataManager.
        if (tempWork == null) {
            record = new RecordInfo();
            String fileName = !TextUtils.isEmpty(audio.fileName) ? audio.fileName : new File(audio.url).getName();
            record.setAudioName(fileName);
            record.setTitle(fileName);
            record.setExportType("4");
            record.setStatus("0");
            record.setCreatTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
            record.setDuration((int) audio.duration);
        } else {
            record = findOrCreateRecord(tempWork);
        }
        // The work's stored path is preferred over the picked url because the import may have
        // placed the file elsewhere.
        String sourcePath = tempWork != null ? tempWork.getFullPath() : audio.url;
        // Maps the page type to the detail tab: 2 opens tab 3, 3 opens tab 2, and every other
        // value opens tab 1.
        int defaultTab = 1;
        if (actionType == 2) {
            defaultTab = 3;
        } else if (actionType == 3) {
            defaultTab = 2;
        }
        RttSegmentDetailsActivity.launchWithAudio(this, record, sourcePath, defaultTab, true);
    }

    /**
     * Picking the tab already shown does nothing, so the list is only refiltered on a real change.
     */
    public final void setCurrentTab(int tab) {
        if (currentTab == tab) {
            return;
        }
        currentTab = tab;
        updateTabs();
        refreshList();
    }

    public final void updateTabs() {
        setTabSelected(tabAll, currentTab == 0);
        setTabSelected(tabInProgress, currentTab == 1);
        setTabSelected(tabCompleted, currentTab == 2);
    }

    public final void setTabSelected(TextView tab, boolean selected) {
        tab.setBackgroundResource(selected ? R.drawable.top_tab_background_active : R.drawable.top_tab_background);
        tab.setTypeface(Typeface.DEFAULT, selected ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * Every cache is cleared first, so a failed or empty load leaves an empty list instead of
     * stale rows.
     */
    public final void loadRecords() {
        allRecords.clear();
        recordsByTitle.clear();
        sourcePaths.clear();
        mediaByPath.clear();
        recordSizes.clear();
        try {
            // Works are indexed by display name first, with the first work for each name kept, so
            // later duplicates are ignored.
            if (app.data.AppDataManager.getInstance() != null) {
                LinkedHashMap<String, WorkData> fileMap = new LinkedHashMap<>();
                List<WorkData> workList = app.data.AppDataManager.getInstance().getWorkList();
                if (workList != null) {
                    for (WorkData work : workList) {
                        if (work == null) {
                            continue;
                        }
                        // Audio works and video works both pass this check.
                        boolean audioWork = !".mp4".equals(work.getFormat() == null ? "" : work.getFormat().toLowerCase(Locale.getDefault())) && work.getAction() != 14;
                        if (!audioWork) {
                            boolean videoWork = ".mp4".equals(work.getFormat() == null ? "" : work.getFormat().toLowerCase(Locale.getDefault())) || work.getAction() == 14;
                            if (!videoWork) {
                                continue;
                            }
                        }
                        String title = TextNormalizer.Normalizer.pickDisplayName(work.getFullPath(), work.getFileName(), work.getName());
                        if (!TextUtils.isEmpty(title) && !fileMap.containsKey(title)) {
                            fileMap.put(title, work);
                        }
                    }
                }
                // Exportable records are indexed the same way, with the first record kept for each
                // name.
                List<RecordInfo> records = app.data.AppDataManager.getInstance().getExportableRecords();
                if (records != null) {
                    for (RecordInfo record : records) {
                        if (record == null) {
                            continue;
                        }
                        String title = TextNormalizer.Normalizer.pickDisplayName(record.getAudioName(), record.getTitle(), record.getAudioName());
                        if (!TextUtils.isEmpty(title) && !recordsByTitle.containsKey(title)) {
                            recordsByTitle.put(title, record);
                        }
                    }
                }
                // The key set lists record names first and then names that exist only as works, in
                // insertion order, so each name is handled once.
                LinkedHashSet<String> keys = new LinkedHashSet<>();
                keys.addAll(recordsByTitle.keySet());
                keys.addAll(fileMap.keySet());
                for (String title : keys) {
                    RecordInfo record = recordsByTitle.get(title);
                    WorkData work = fileMap.get(title);
                    RecordInfo resolved = null;
                    // A stored record is used only when its status is "2" and its export type is
                    // "0" or "1"; otherwise a record is rebuilt from the work, and names with
                    // neither are skipped.
                    if (record != null && "2".equals(record.getStatus() == null ? "" : record.getStatus()) &&
                            ("0".equals(record.getExportType() == null ? "" : record.getExportType()) || "1".equals(record.getExportType() == null ? "" : record.getExportType()))) {
                        resolved = record;
                    } else if (work != null) {
                        resolved = createRecordFromMedia(work);
                    }
                    if (resolved == null) {
                        continue;
                    }
                    allRecords.add(resolved);
                    // The label and path are computed from the raw record and work, not the chosen
                    // one, so a rebuilt record still gets the stored record's fallbacks.
                    mediaByPath.put(title, getRecordType(record, work));
                    String sourcePath = resolveSourcePath(record, work);
                    sourcePaths.put(title, sourcePath);
                    cacheRecordSize(resolved, sourcePath);
                }
            }
        } catch (Exception ignored) {
        }
        updateTabs();
        refreshList();
    }

    /**
     * Looks for a real file in two places: the given source path, then the path StoragePaths
     * resolves from the audio name.
     */
    public final void cacheRecordSize(RecordInfo record, String sourcePath) {
        String identity = getRecordIdentity(record);
        String audioName = record.getAudioName() == null ? "" : record.getAudioName();
        String path = "";
        if (!TextUtils.isEmpty(sourcePath)) {
            File input = new File(sourcePath);
            if (input.isFile()) {
                path = input.getAbsolutePath();
            }
        }
        if (TextUtils.isEmpty(path)) {
            String filePath = app.session.StoragePaths.resolveFilePath(audioName);
            if (!TextUtils.isEmpty(filePath)) {
                File input = new File(filePath);
                if (input.isFile()) {
                    path = input.getAbsolutePath();
                }
            }
        }
        // A missing file and an empty file both give size 0; neither is stored, and the case is
        // logged with the record's identity and paths.
        long size = TextUtils.isEmpty(path) ? 0L : new File(path).length();
        if (size > 0L) {
            recordSizes.put(identity, size);
        } else {
            logging.Logger.log(4, "SmartActionActivity", "cacheRecordSize: 作品文件体积不可用, identity=" + identity +
                    ", audioName=" + audioName + ", sourcePath=" + (sourcePath == null ? "" : sourcePath));
        }
    }

    /**
     * Tab 0 shows every record, tab 1 keeps only records for which isSelected is true, and tab 2
     * keeps only those for which it is false.
     */
    public final void refreshList() {
        visibleRecords.clear();
        for (RecordInfo record : allRecords) {
            boolean handled = isSelected(record);
            if ((currentTab == 1 && !handled) || (currentTab == 2 && handled)) {
                continue;
            }
            visibleRecords.add(record);
        }
        // The adapter gets this activity as callback, so each row's text comes from the overridden
        // RecordCallback methods below.
        adapter.updateList(visibleRecords, this);
        boolean empty = visibleRecords.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onItemLongClick(RecordInfo record) {
        openRecordDetail(record);
    }

    @Override
    public final boolean isSelected(RecordInfo record) {
        AudioRecordState state = RecordStateUtils.resolveState(record);
        if (state == null) {
            return false;
        }
        if (actionType == 2) {
            return !TextUtils.isEmpty(state.text);
        }
        if (actionType == 3) {
            return !TextUtils.isEmpty(state.label);
        }
        return !TextUtils.isEmpty(state.sessionId);
    }

    @Override
    public final String getTitle(RecordInfo record) {
        if (record == null) {
            return "TXT";
        }
        String source = record.getTitle() == null ? "" : record.getTitle();
        if (TextUtils.isEmpty(source)) {
            source = record.getAudioName() == null ? "" : record.getAudioName();
        }
        int dot = source.lastIndexOf('.');
        if (dot >= 0 && dot < source.length() - 1) {
            return source.substring(dot + 1).toUpperCase(Locale.getDefault());
        }
        return "TXT";
    }

    @Override
    public final String getFromText(RecordInfo record) {
        // Returns the title without its extension, or a fixed label when the record or title is
        // missing.
        if (record != null && !TextUtils.isEmpty(record.getTitle())) {
            return app.file.FileUtils.removeExtension(record.getTitle());
        }
        return "录音转文字";
    }

    @Override
    public final String getToText(RecordInfo record) {
        String time;
        if (record != null && !TextUtils.isEmpty(record.getCreatTime())) {
            time = record.getCreatTime();
            if (time.length() >= 10) {
                time = time.substring(0, 10).replace("-", "/");
            }
        } else {
            time = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date());
        }
        String identity = getRecordIdentity(record);
        Long size = recordSizes.get(identity);
        return time + app.file.ChatPayloadParser.formatSizeLabel(size);
    }

    @Override
    public final String getCreateTime(RecordInfo record) {
        if (record == null) {
            return "录音";
        }
        String identity = getRecordIdentity(record);
        String mediaType = mediaByPath.get(identity);
        if (!TextUtils.isEmpty(mediaType)) {
            return mediaType;
        }
        String exportType = record.getExportType() == null ? "" : record.getExportType();
        return "0".equals(exportType) ? "录音" : "导入";
    }

    /**
     * The video marker must be tested before the plain "本地导入" check, because its text contains
     * "本地导入" too and would otherwise be labelled as a plain import.
     */
    public static String getRecordType(RecordInfo record, WorkData media) {
        if (media != null) {
            String description = media.getDescription() == null ? "" : media.getDescription();
            if (description.contains("本地导入|视频转文字")) {
                return "视频转文字";
            }
            if (description.contains("本地导入")) {
                return "导入";
            }
            // Any other description containing "录音" is shown as the recorder, an empty one as a
            // tool, and anything else as the description itself.
            return description.contains("录音") ? "录音机" : TextUtils.isEmpty(description) ? "工具" : description;
        }
        if (record == null) {
            return "导入";
        }
        return "0".equals(record.getExportType() == null ? "" : record.getExportType()) ? "录音" : "导入";
    }

    /**
     * Tries three places in order: the work's full path, the audio name taken as a path, then the
     * audio name joined to the external works directory; each must pass isFile2, and if none do
     * the result is empty.
     */
    public static String resolveSourcePath(RecordInfo record, WorkData media) {
        if (media != null && !TextUtils.isEmpty(media.getFullPath()) && app.file.FileUtils.isFile2(media.getFullPath())) {
            return media.getFullPath();
        }
        if (record != null) {
            String audioName = record.getAudioName() == null ? "" : record.getAudioName();
            if (!TextUtils.isEmpty(audioName)) {
                if (app.file.FileUtils.isFile2(audioName)) {
                    return audioName;
                }
                String pathInWorks = app.session.StoragePaths.getExternalWorksDir() + audioName;
                if (app.file.FileUtils.isFile2(pathInWorks)) {
                    return pathInWorks;
                }
            }
        }
        return "";
    }

    /**
     * Transcript text is only read for works with action 18, from the first audio entry; a
     * non-empty text sets status "2", and no text sets status "0".
     */
    public static RecordInfo createRecordFromMedia(WorkData media) {
        RecordInfo record = new RecordInfo();
        int actionType = media.getAction();
        List<app.model.AudioData> audio = actionType == 18 ? media.getAudioData() : null;
        String text = audio != null && !audio.isEmpty() && audio.get(0) != null && audio.get(0).getText() != null ?
                audio.get(0).getText() : "";
        boolean hasText = !TextUtils.isEmpty(text);
        String title = media.getFileName();
        record.setAudioName(title);
        record.setTitle(title);
        // Export type "4" keeps rebuilt records apart from the "0"/"1" records that loadRecords
        // takes as they are stored.
        record.setExportType("4");
        record.setText(text);
        record.setTextLength(hasText ? text.length() : 0);
        record.setStatus(hasText ? "2" : "0");
        // The creation time is the moment of the call, so a rebuilt record's date changes on every
        // load.
        record.setCreatTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        record.setDuration(media.getDuration());
        return record;
    }

    @Override
    public final void onItemClick(RecordInfo record) {
        openRecordDetail(record);
    }

    /**
     * The login check runs before the null check, so even a null record can bring up the login
     * prompt.
     */
    public final void openRecordDetail(RecordInfo record) {
        if (!ensureLoggedIn()) {
            return;
        }
        if (record == null) {
            return;
        }
        String identity = getRecordIdentity(record);
        String sourcePath = sourcePaths.get(identity);
        // With an existing source file the detail screen gets the file path and is told to start
        // AI work; without one it opens through launchWithTab with only the record.
        if (!TextUtils.isEmpty(sourcePath) && app.file.FileUtils.isFile2(sourcePath)) {
            int defaultTab = 1;
            if (actionType == 2) {
                defaultTab = 3;
            } else if (actionType == 3) {
                defaultTab = 2;
            }
            Intent intent = new Intent(this, RttSegmentDetailsActivity.class);
            intent.putExtra("record", record);
            intent.putExtra("source_audio_path", sourcePath);
            intent.putExtra("default_tab", defaultTab);
            intent.putExtra("auto_start_ai", true);
            startActivity(intent);
            return;
        }
        int defaultTab = 1;
        if (actionType == 2) {
            defaultTab = 3;
        } else if (actionType == 3) {
            defaultTab = 2;
        }
        RttSegmentDetailsActivity.launchWithTab(this, record, defaultTab, true);
    }

    public final void showMoreDialog() {
        // If the visitor-binding call returns true, it has taken over and the dialog is not shown.
        if (app.ai.model.VisitorLoginManager.getInstance().bindVisitorIfNeeded(this)) {
            return;
        }
        if (videoProcessing) {
            return;
        }
        // The dialog is built once and reused; each button closes it before handing off to
        // SmartActionClickListener with code 9, 10 or 8.
        if (moreDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.bottom_dialog_for_audio_import, null, false);
            view.findViewById(R.id.btn_import_audio).setOnClickListener(v -> {
                dismissMoreDialog();
                reloadPending = false;
                new SmartActionClickListener(this, 9).onClick(v);
            });
            view.findViewById(R.id.btn_import_video).setOnClickListener(v -> {
                dismissMoreDialog();
                // Checked again on click because processing may have started after the dialog was
                // first shown.
                if (videoProcessing) {
                    showErrorToast("视频处理中，请稍后再试");
                } else {
                    new SmartActionClickListener(this, 10).onClick(v);
                }
            });
            view.findViewById(R.id.btn_import_record).setOnClickListener(v -> {
                dismissMoreDialog();
                reloadPending = false;
                new SmartActionClickListener(this, 8).onClick(v);
            });
            view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismissMoreDialog());
            // A translucent full-width dialog anchored to the bottom, with input-method
            // animations, so it slides up like a bottom sheet.
            moreDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            moreDialog.setContentView(view);
            moreDialog.setCanceledOnTouchOutside(true);
            Window window = moreDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setWindowAnimations(android.R.style.Animation_InputMethod);
            }
        }
        moreDialog.show();
    }

    public final void dismissMoreDialog() {
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
    }

    /**
     * Returns true only for a valid current user; when visitor binding takes over or no one is
     * logged in it returns false, in the second case after showing a login prompt.
     */
    public final boolean ensureLoggedIn() {
        if (app.ai.model.VisitorLoginManager.getInstance().bindVisitorIfNeeded(this)) {
            return false;
        }
        if (app.session.SessionManager.getCurrentUser() != null && app.session.SessionManager.getCurrentUser().isValid()) {
            return true;
        }
        app.login.DefaultWorkRecordSeeder.showTipDialog(this, "您尚未登录，请先登录!", "取消", "登录",
                new DownloadListener(20, this));
        return false;
    }

    /**
     * Without a data manager the record is built in memory only; otherwise an existing record with
     * the same audio name is reused, or a new one is added.
     */
    public static RecordInfo findOrCreateRecord(WorkData media) {
        if (app.data.AppDataManager.getInstance() == null) {
            return createRecordFromMedia(media);
        }
        RecordInfo record = app.data.AppDataManager.getInstance().getRecordByAudioName(media.getFileName());
        if (record != null) {
            return record;
        }
        RecordInfo newRecord = createRecordFromMedia(media);
        app.data.AppDataManager.getInstance().addRecord(newRecord);
        // Reads the record back after adding it so the caller gets the stored instance when there
        // is one, falling back to the object just built.
        record = app.data.AppDataManager.getInstance().getRecordByAudioName(media.getFileName());
        return record != null ? record : newRecord;
    }

    /**
     * An exact path match, compared after turning backslashes into forward slashes, returns at
     * once; for example "dir\song.mp3" matches "dir/song.mp3". Otherwise the first work with the
     * same file name whose description contains "本地导入" is returned, or null.
     */
    public static WorkData findMediaByPath(String url) {
        if (app.data.AppDataManager.getInstance() == null || TextUtils.isEmpty(url)) {
            return null;
        }
        String normalizedTarget = url.replace("\\", "/");
        String targetName = app.file.FileUtils.getFileName(url);
        List<WorkData> workList = app.data.AppDataManager.getInstance().getWorkList();
        if (workList == null || workList.isEmpty()) {
            return null;
        }
        WorkData fallback = null;
        for (WorkData work : workList) {
            if (work == null) {
                continue;
            }
            String workPath = work.getFullPath() == null ? "" : work.getFullPath();
            if (TextUtils.equals(normalizedTarget, workPath.replace("\\", "/"))) {
                return work;
            }
            if (fallback == null && TextUtils.equals(targetName, work.getFileName()) &&
                    (work.getDescription() == null ? "" : work.getDescription()).contains("本地导入")) {
                fallback = work;
            }
        }
        return fallback;
    }

    /**
     * The normalized audio name is used when present and the normalized title otherwise; a null
     * record gives the empty string.
     */
    public static String getRecordIdentity(RecordInfo record) {
        if (record == null) {
            return "";
        }
        String audioName = record.getAudioName() == null ? "" : record.getAudioName();
        String title = record.getTitle() == null ? "" : record.getTitle();
        return !TextUtils.isEmpty(audioName) ? TextNormalizer.Normalizer.normalizeTitle(audioName) : TextNormalizer.Normalizer.normalizeTitle(title);
    }
}
