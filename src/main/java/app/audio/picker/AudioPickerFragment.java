/*
 * Lists the device's audio files for picking: it reads MediaStore rows into a master list, keeps a
 * filtered and sorted copy for the RecyclerView, and imports a chosen file once it exists and has
 * a readable duration. onCreateView wires up the list, the search box, the clear button and a
 * bottom-sheet sort dialog, then does a first load that may prompt for permission; onRefresh
 * reloads later without prompting. Each load goes through refreshList, which rebuilds
 * filteredAudioFiles from allAudioFiles using searchKeyword and sortType, then updates the empty
 * view and sort icons. Rows without a usable duration are handed to a background thread after the
 * first display.
 */
package app.audio.picker;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.inputmethod.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.asr.sync.AudioComparator;
import app.audio.FeatureGate;
import base.BaseFragment;

import com.velbedor.duck.R;
import app.file.AppContext;
import app.util2.TimeFormatHolder;

import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.adapter.BaseRecyclerAdapter;
import com.velbedor.duck.ui.main.MetaResolveTask;

import cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class AudioPickerFragment extends BaseFragment {
    public VideoListAdapter2 adapter;
    public ImageView clearButton;
    public Dialog dialog;
    public EditText searchInput;
    public RecyclerView audioList;
    /**
     * Master list of every kept audio item from the last load; it is cleared at the start of each
     * load and never filtered in place.
     */
    public final ArrayList allAudioFiles = new ArrayList<>();
    /**
     * Rebuilt from allAudioFiles on every refreshList call and given to the adapter, so it holds
     * only matches for searchKeyword, in sortType order.
     */
    public final ArrayList filteredAudioFiles = new ArrayList<>();
    /**
     * An empty string means no filter; matching is a case-sensitive substring test against name or
     * path.
     */
    public String searchKeyword = "";
    /**
     * Starts as MODIFY_DESC, which matches the order of the MediaStore query.
     */
    public SortOrder sortType = SortOrder.MODIFY_DESC;
    /**
     * Bound to the main looper, so work posted here runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public TextView emptyView;
    public ImageView sortModifyIcon;
    public ImageView sortNameIcon;
    public ImageView sortSizeIcon;
    /**
     * Read only to set the clear button's opacity when the view is created: 1.0 when true, 0.7
     * otherwise.
     */
    public boolean isActive;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_upload, container, false);
        audioList = rootView.findViewById(R.id.mainRecycler);
        emptyView = rootView.findViewById(R.id.emptyView);
        searchInput = rootView.findViewById(R.id.videoPicker);
        clearButton = rootView.findViewById(R.id.clickClear);
        adapter = new VideoListAdapter2(requireContext());
        adapter.setListener(new u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(13, this));
        // Register the child click listener on the adapter
        BaseRecyclerAdapter baseAdapter = adapter;
        PageHolder pageHolder = new PageHolder(this);
        // The adapter rejects new child listeners once it is attached to a view, so this
        // registration must come before setAdapter below.
        if (baseAdapter.attachedView != null) {
            throw new IllegalStateException("are you ok?");
        }
        if (baseAdapter.childClickListeners == null) {
            baseAdapter.childClickListeners = new SparseArray<>();
        }
        // Clicks on the R.id.tagCanvas child of a row go to the PageHolder.
        baseAdapter.childClickListeners.put(R.id.tagCanvas, pageHolder);
        audioList.setLayoutManager(new LinearLayoutManager(requireContext()));
        audioList.setAdapter(adapter);
        dialog = new Dialog(requireContext(), R.style.BottomSheetDialog);
        dialog.setContentView(R.layout.bottom_sheet_sort);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT and 80 is Gravity.BOTTOM, so the sheet
            // spans the full width at the bottom, and the transparent window lets the layout's own
            // background show.
            window.setLayout(-1, -2);
            window.setGravity(80);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        sortModifyIcon = dialog.findViewById(R.id.sortByModify);
        sortNameIcon = dialog.findViewById(R.id.sortByName);
        sortSizeIcon = dialog.findViewById(R.id.sortBySize);
        View sortNameAsc = dialog.findViewById(R.id.nameAscSort);
        View sortNameDesc = dialog.findViewById(R.id.nameDescSort);
        View sortSizeAsc = dialog.findViewById(R.id.sizeAscSort);
        View sortSizeDesc = dialog.findViewById(R.id.sizeDescSort);
        View sortModifyAsc = dialog.findViewById(R.id.modifyAscSort);
        // The sort rows come from the dialog layout and may be absent, so a listener is attached
        // only when its view exists; each row gets its own action code.
        if (sortNameAsc != null) {
            sortNameAsc.setOnClickListener(new ButtonClickListener(this, 2));
        }
        if (sortNameDesc != null) {
            sortNameDesc.setOnClickListener(new ButtonClickListener(this, 3));
        }
        if (sortSizeAsc != null) {
            sortSizeAsc.setOnClickListener(new ButtonClickListener(this, 4));
        }
        if (sortSizeDesc != null) {
            sortSizeDesc.setOnClickListener(new ButtonClickListener(this, 5));
        }
        if (sortModifyAsc != null) {
            sortModifyAsc.setOnClickListener(new ButtonClickListener(this, 6));
        }
        rootView.findViewById(R.id.sortButton).setOnClickListener(new ButtonClickListener(this, 0));
        clearButton.setOnClickListener(new ButtonClickListener(this, 1));
        searchInput.addTextChangedListener(new com.google.android.material.textfield.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(6, this));
        // Runs after the icons are found, so the mark for the initial order is shown at once.
        updateSortIcons();
        clearButton.setAlpha(isActive ? 1.0f : 0.7f);
        // Passing true lets the first load start the permission flow instead of showing an empty
        // list.
        loadAudioFiles(true);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        Dialog dialog = this.dialog;
        // A showing dialog is dismissed together with the view; the icon fields are cleared so
        // later updateSortIcons calls return early.
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.dialog = null;
        this.sortModifyIcon = null;
        this.sortNameIcon = null;
        this.sortSizeIcon = null;
        super.onDestroyView();
    }

    /**
     * Does nothing until onCreateView has set rootView; passing false means a missing permission
     * empties the list instead of prompting again.
     */
    public final void onRefresh() {
        if (rootView != null) {
            loadAudioFiles(false);
        }
    }

    public final void loadAudioFiles(boolean request) {
        // Without the permission, a prompted load starts the permission flow and leaves both lists
        // as they are, while an unprompted load clears the master list and shows the empty state.
        if (!AppContext.PermissionChecker.hasPermission(requireContext(), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            if (!request) {
                allAudioFiles.clear();
                refreshList();
                return;
            }
            VipQuotaUtils.startPermissionFlow(getActivity(), u7105u8a16u9185u5d7fu7be7u501cu79ae_2.玃軁快珙啧鑜牆畢("存储权限用于获取本地文件。"), u7105u8a16u9185u5d7fu7be7u501cu79ae_2.玃軁快珙啧鑜牆畢("android.permission.MANAGE_EXTERNAL_STORAGE"));
            return;
        }
        allAudioFiles.clear();
        ArrayList unresolved = new ArrayList();
        // A null projection returns all columns; rows arrive with the most recently modified
        // first.
        Cursor cursor = requireContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_modified DESC");
        // A null cursor still leads to a refresh, which shows the empty view because the master
        // list was just cleared.
        if (cursor == null) {
            refreshList();
            return;
        }
        try {
            int nameIndex = cursor.getColumnIndex("_display_name");
            int pathIndex = cursor.getColumnIndex("_data");
            int sizeIndex = cursor.getColumnIndex("_size");
            int durationIndex = cursor.getColumnIndex("duration");
            int modifyIndex = cursor.getColumnIndex("date_modified");
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathIndex);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                File file = new File(path);
                // Only existing regular files of at least one byte are kept; rows whose file is
                // gone or empty are skipped.
                if (file.isFile() && file.length() > 0L) {
                    long mediaSize = cursor.getLong(sizeIndex);
                    long mediaDuration = cursor.getLong(durationIndex);
                    long mediaModify = cursor.getLong(modifyIndex);
                    long length = file.length();
                    // MediaStore's duration and date are used only when its recorded size equals
                    // the file's real length. Example: MediaStore reports 1,000,000 bytes but the
                    // file has 1,048,576, so duration becomes 0 and the date comes from the file.
                    boolean shouldTrustMediaStore = mediaSize == length;
                    media.VideoItem item = new media.VideoItem();
                    item.path = path;
                    String name = cursor.getString(nameIndex);
                    if (!TextUtils.isEmpty(name)) {
                        int dot = name.lastIndexOf('.');
                        // Cuts at the last dot only when it is not the first character: "a.b.mp3"
                        // becomes "a.b", while ".mp3" stays whole.
                        if (dot > 0) {
                            name = name.substring(0, dot);
                        }
                    } else {
                        name = AppContext.AppUtils.removeExtension(path);
                    }
                    item.name = name;
                    item.size = length;
                    item.duration = shouldTrustMediaStore && mediaDuration > 0L ? mediaDuration : 0L;
                    // The file timestamp in milliseconds is divided by 1000 to match MediaStore's
                    // date_modified, which is in seconds.
                    item.modified = shouldTrustMediaStore && mediaModify > 0L ? mediaModify : (file.lastModified() / 1000L);
                    item.extension = AppContext.AppUtils.getFileExtension(path).toUpperCase(Locale.getDefault());
                    allAudioFiles.add(item);
                    // Items with no usable duration, including every row whose size did not match,
                    // are collected for later resolution.
                    if (item.duration <= 0L) {
                        unresolved.add(item);
                    }
                }
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }
        refreshList();
        // The list is shown first with zero durations; MetaResolveTask then receives the
        // unresolved items on a separate named thread, so this method does not wait for it.
        if (!unresolved.isEmpty()) {
            new Thread(new MetaResolveTask(this, unresolved, 4), "upload-audio-meta-resolver").start();
        }
    }

    public final void refreshList() {
        filteredAudioFiles.clear();
        for (media.VideoItem item : (ArrayList<media.VideoItem>) allAudioFiles) {
            // An empty keyword keeps every item.
            if (TextUtils.isEmpty(searchKeyword) || item.name.contains(searchKeyword) || item.path.contains(searchKeyword)) {
                filteredAudioFiles.add(item);
            }
        }
        // NAME_ASC and SIZE_DESC each have their own comparator; any other order, MODIFY_DESC
        // included, uses the one built with 6.
        Collections.sort(filteredAudioFiles, sortType == SortOrder.NAME_ASC
                ? new AudioComparator(4)
                : sortType == SortOrder.SIZE_DESC ? new AudioComparator(5) : new AudioComparator(6));
        adapter.setItems(filteredAudioFiles);
        // Exactly one of the empty view and the list is visible.
        emptyView.setVisibility(filteredAudioFiles.isEmpty() ? View.VISIBLE : View.GONE);
        audioList.setVisibility(filteredAudioFiles.isEmpty() ? View.GONE : View.VISIBLE);
        updateSortIcons();
    }

    public final boolean importAudioFile(String path, boolean startPage) {
        // Each failed check shows a toast and returns false, so the return value alone tells the
        // caller whether the import succeeded.
        if (TextUtils.isEmpty(path) || !AppContext.AppUtils.isFile2(path)) {
            showToast("文件不存在，请重新选择其他文件");
            return false;
        }
        // A player duration of zero or less rejects the file even when it exists.
        if (app.util2.MediaUtil.getDurationByPlayer(path) <= 0L) {
            showToast("无法读取音频时长，请重新选择其他文件");
            return false;
        }
        // Passes a fixed local-import source label; startPage is forwarded unchanged.
        boolean success = FeatureGate.AppUtils.importLocalAudio(requireActivity(), path, "本地导入", startPage);
        if (!success) {
            showToast("音频导入失败，请检查文件是否存在");
        }
        return success;
    }

    public final void updateSortIcons() {
        // The icons come from the dialog and are null after onDestroyView, so calls made then are
        // ignored.
        if (sortModifyIcon == null || sortNameIcon == null || sortSizeIcon == null) {
            return;
        }
        // At most one icon is visible; INVISIBLE rather than GONE keeps each row's layout space
        // the same.
        sortModifyIcon.setVisibility(sortType == SortOrder.MODIFY_DESC ? View.VISIBLE : View.INVISIBLE);
        sortNameIcon.setVisibility(sortType == SortOrder.NAME_ASC ? View.VISIBLE : View.INVISIBLE);
        sortSizeIcon.setVisibility(sortType == SortOrder.SIZE_DESC ? View.VISIBLE : View.INVISIBLE);
    }
}
