package com.velbedor.duck.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import app.asr.sync.AsrTask;
import base.BaseFragment;
import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.db.entities.RecordDataDao;
import com.velbedor.duck.ui.adapter.MessageActionListener2;
import com.velbedor.duck.ui.adapter.RecordItem;
import app.data.AppDataManager;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import app.util2.MediaUtil;
import app.model.RecordInfo;
import app.model.WorkData;
import app.file.AppUtils;

import org.greenrobot.greendao.AbstractDao;

public class TranscribeFragment extends BaseFragment implements HostCallback, OnStatusListener, MessageActionListener2 {
    private static final int REQUEST_CODE_IMPORT_AUDIO = 1001;

    public FrameLayout audioListContainer;
    public FrameLayout createContainer;
    public ItemListFragment audioPlayer;
    public ImportHighlightFragment audioFragment;
    public TextView importTab;
    public TextView timeView;
    public TextView actionText;
    public View importEntryView;
    public View containerView;
    public View anchorView;
    public TextView footerLeftText;
    public TextView deleteButton;

    public int importedCount = 0;
    public int audioFilter = 0;
    public int createFilter = 0;
    public boolean editMode;
    public String pendingTarget;
    public boolean checked;
    public String pendingFlash;
    public String displayName;
    public ArrayList pendingItems = new ArrayList<>();
    public boolean dialogBlocked;
    // 视图创建后要执行的待处理操作，执行后清零
    public int emptyVisibility = 0;

    // 恢复状态
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Each key must match the one written when state is saved; a missing key falls back to
            // 0, false or null, which is the same as a fresh start.
            importedCount = savedInstanceState.getInt("top_tab", 0);
            audioFilter = savedInstanceState.getInt("audio_filter", 0);
            createFilter = savedInstanceState.getInt("create_filter", 0);
            editMode = savedInstanceState.getBoolean("edit_mode", false);
            pendingTarget = savedInstanceState.getString("pending_target");
            checked = savedInstanceState.getBoolean("pending_auto_open", false);
            pendingFlash = savedInstanceState.getString("pending_flash");
            displayName = savedInstanceState.getString("pending_record_prompt");
            ArrayList<String> names = savedInstanceState.getStringArrayList("pending_import_audio_names");
            // Restored names are appended to the list, not replacing it, so if this runs on a list
            // that is already filled, entries can repeat.
            if (names != null) pendingItems.addAll(names);
            dialogBlocked = savedInstanceState.getBoolean("pending_import_success", false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_work, container, false);
        containerView = rootView.findViewById(R.id.container);
        importEntryView = rootView.findViewById(R.id.add_button);
        actionText = rootView.findViewById(R.id.action_text);
        importTab = rootView.findViewById(R.id.top_tab_import);
        timeView = rootView.findViewById(R.id.top_tab_audio);
        audioListContainer = rootView.findViewById(R.id.audio_list_container);
        createContainer = rootView.findViewById(R.id.create_content_container);
        // After a configuration change the child fragment manager has already restored these
        // children, so they are looked up by container id first and created only when absent;
        // otherwise a second copy would be stacked in each container.
        audioFragment = (ImportHighlightFragment) getChildFragmentManager()
                .findFragmentById(R.id.audio_list_container);
        audioPlayer = (ItemListFragment) getChildFragmentManager()
                .findFragmentById(R.id.create_content_container);
        if (audioFragment == null) {
            audioFragment = new ImportHighlightFragment();
            // commitNow attaches the child synchronously, so it is in place before updateTabs and
            // the pending actions below run in this same call.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.audio_list_container, audioFragment, "work_audio_list")
                    .commitNow();
        }
        if (audioPlayer == null) {
            audioPlayer = new ItemListFragment();
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.create_content_container, audioPlayer, "work_create_content")
                    .commitNow();
        }
        anchorView = rootView.findViewById(R.id.audio_filter_anchor);
        footerLeftText = rootView.findViewById(R.id.footer_left_text);
        deleteButton = rootView.findViewById(R.id.delete_action);
        updateFilterTabs(rootView.findViewById(R.id.audio_filter_icon));
        importTab.setOnClickListener(new ActionClickListener(this, 0));
        timeView.setOnClickListener(new ActionClickListener(this, 1));
        actionText.setOnClickListener(new ActionClickListener(this, 2));
        importEntryView.setOnClickListener(new ActionClickListener(this, 3));
        deleteButton.setOnClickListener(new ActionClickListener(this, 4));
        updateTabs();
        updateSelectionBar();
        // The pending action is read and cleared before it runs, so it runs at most once per view
        // creation even if the handler queues another one: 1 handles the pending target, 3
        // retries, 4 reloads the list, 2 resets, and any other value does nothing.
        int showType = emptyVisibility;
        emptyVisibility = 0;
        if (showType == 1) {
            handlePendingTarget();
        } else if (showType == 3) {
            retry();
        } else if (showType == 4) {
            resetList();
        } else if (showType == 2) {
            reset();
        }
        return rootView;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Import results are handled only when both the request code and the result code equal
        // 1001, so the picker has to return 1001 as its result code; RESULT_OK alone is ignored.
        if (requestCode == REQUEST_CODE_IMPORT_AUDIO && resultCode == REQUEST_CODE_IMPORT_AUDIO && data != null) {
            Bundle bundle = data.getBundleExtra("audio_bundle");
            if (bundle == null) {
                showError("未获取到音频数据");
                return;
            }
            ArrayList<Mp3Info> audios = bundle.getParcelableArrayList("audios");
            if (audios == null || audios.isEmpty()) {
                showError("未选择任何音频文件");
                return;
            }
            int successCount = 0;
            for (Mp3Info audio : audios) {
                // Entries with no file path, or that fail the check on the next line, are skipped
                // silently and leave successCount unchanged.
                if (audio == null || TextUtils.isEmpty(audio.url)) continue;
                String filePath = audio.url;
                if (!android.support.v4.media.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2.蜘隃罡執叐伍礎犙鐼刞辡螋(filePath)) continue;
                String fileName = AppUtils.getFileName(filePath);
                String nameWithoutExt = AppUtils.removeExtension(fileName);
                String fileExt = AppUtils.getFileExtension(fileName);
                // The extension is stored lower-cased with exactly one leading dot, e.g.
                // "Song.MP3" gives ".mp3" and "wav" gives ".wav".
                fileExt = fileExt.startsWith(".") ? fileExt.toLowerCase(Locale.getDefault())
                        : "." + fileExt.toLowerCase(Locale.getDefault());
                String path = AppUtils.getParentPath(filePath);
                // The stored path always ends with "/", so the directory and name can be joined
                // directly, e.g. "/sdcard/Music" becomes "/sdcard/Music/".
                if (!path.endsWith("/")) path = path.concat("/");
                long duration = audio.duration;
                // When the picker reports no duration (0 or less), it is measured from the file;
                // the value is then cast to int when stored.
                if (duration <= 0) duration = MediaUtil.getDurationByPlayer(filePath);
                WorkData work = new WorkData();
                work.setName(TextUtils.isEmpty(nameWithoutExt) ? "未命名" : nameWithoutExt);
                work.setPath(path);
                work.setFormat(fileExt);
                work.setDuration((int) duration);
                work.setType(2);
                work.setDescription("本地导入");
                work.setAction(1);
                work.setUpdateTime(System.currentTimeMillis());
                work.setCreateDate(new Date());
                // A failed insert only skips that file; the rest of the batch still imports, and
                // the message reports how many succeeded.
                try {
                    AppDataManager.getInstance().addWork(work);
                    successCount++;
                } catch (Exception ignored) {}
            }
            if (successCount > 0) {
                showSuccess("成功导入 " + successCount + " 个音频");
                // The list is reloaded only when at least one file was added; if none were, only
                // an error is shown.
                resetList();
            } else {
                showError("音频导入失败，请检查文件是否存在");
            }
        }
    }

    // ==================== 静态方法 ====================
    public static RecordInfo findExistingRecord(AsrTask task) {
        // Lookup order is record id among exportable records, then the newest stored record with
        // the same taskId (highest Id first), then a key match; the first hit wins, and null is
        // returned if nothing matches or the data manager is not initialized.
        if (task == null) return null;
        if (AppDataManager.getInstance() == null || !AppDataManager.getInstance().isInitialized()) return null;
        // Only positive ids are looked up, so 0 or a negative id goes straight to the taskId step.
        if (task.recordId > 0 && AppDataManager.getInstance() != null) {
            List<RecordInfo> records = AppDataManager.getInstance().getExportableRecords();
            if (records != null) {
                for (RecordInfo info : records) {
                    if (info != null && info.getId() != null && info.getId() == task.recordId) return info;
                }
            }
        }
        if (!TextUtils.isEmpty(task.taskId)) {
            AppDataManager manager = AppDataManager.getInstance();
            String taskId = task.taskId;
            List list = new ArrayList<>();
            AbstractDao dao = manager.recordDao;
            // Without a DAO the list stays empty and the taskId step yields no record.
            if (dao != null) {
                list = dao.queryBuilder().where(RecordDataDao.Properties.TaskId.eq(taskId))
                        .orderDesc(RecordDataDao.Properties.Id).list();
            }
            RecordInfo info = list.size() > 0 ? (RecordInfo) list.get(0) : null;
            if (info != null) return info;
        }
        if (!TextUtils.isEmpty(task.key)) {
            // The result of getExportableRecords is iterated here without a null check, unlike the
            // id step above.
            List<RecordInfo> records = AppDataManager.getInstance().getExportableRecords();
            for (RecordInfo info : records) {
                if (info != null && TextUtils.equals(task.key, getRecordKey(info))) return info;
            }
        }
        return null;
    }

    public static RecordInfo findRecordFromItem(RecordItem item) {
        if (item == null) return null;
        // A record held directly by the item takes precedence; a record is built from the file
        // only when there is none.
        if (item.recordInfo != null) return item.recordInfo;
        if (item.file != null) return buildRecord(item.file);
        return null;
    }


}
