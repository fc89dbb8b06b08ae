/*
 * Loads two SortInfo lists from JSON asset files on first use and keeps them in memory for
 * promptId lookups. The general list comes from sort.data. The work list comes from
 * work_place.data, or from sort_work.data when the first read yields nothing. findALLByPromptId
 * searches the general list first, so a promptId present in both lists resolves to the general
 * entry.
 */
package com.velbedor.duck.ui.home.creater;

import android.content.Context;
import android.text.TextUtils;

import app.file.AppState;
import com.velbedor.duck.baseutils.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ReadAssetManager {

    private static final String SORT_FILE = "sort.data";
    private static final String WORK_PLACE_FILE = "work_place.data";
    private static final String WORK_PLACE_FALLBACK_FILE = "sort_work.data";
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile ReadAssetManager sInstance;

    /**
     * Each list is filled once, on the first non-empty read. The lists are returned directly, so
     * every caller shares the same instances and can modify them.
     */
    private final List<SortInfo> mSortInfoList = new ArrayList<>();
    private final List<SortInfo> mSortWorkInfoList = new ArrayList<>();

    public static ReadAssetManager getInstance() {
        if (sInstance == null) {
            synchronized (ReadAssetManager.class) {
                if (sInstance == null) {
                    sInstance = new ReadAssetManager();
                }
            }
        }
        return sInstance;
    }

    // ── 工具方法 ──────────────────────────────────────────────────────────────

    /** 从 asset 文件读取 SortInfo 列表，读取为空或解析结果为空时返回空列表 */
    private List<SortInfo> readSorts(Context context, String assetPath) {
        List<SortInfo> result = new ArrayList<>();
        if (context == null) return result;
        // Each file holds one SortInfo, and only its sorts entries are added; the top-level object
        // itself is not kept.
        String json = AppState.readAssetFile(context.getApplicationContext(), assetPath);
        if (TextUtils.isEmpty(json)) return result;
        SortInfo info = (SortInfo) JsonUtils.fromJson(SortInfo.class, json);
        if (info != null && info.sorts != null) {
            result.addAll(info.sorts);
        }
        return result;
    }

    // ── 公开 API ───────────────────────────────────────────────────────────────

    public SortInfo findALLByPromptId(Context context, String promptId) {
        SortInfo result = findByPromptId(context, promptId);
        if (result != null) return result;
        return findSortWorkInfoByPromptId(context, promptId);
    }

    public SortInfo findByPromptId(Context context, String promptId) {
        for (SortInfo info : getSortInfoList(context)) {
            // TextUtils.equals treats two nulls as equal, so a null promptId matches an entry
            // whose promptId is null.
            if (info != null && TextUtils.equals(promptId, info.promptId)) {
                return info;
            }
        }
        return null;
    }

    public SortInfo findSortWorkInfoByPromptId(Context context, String promptId) {
        for (SortInfo info : getSortWorkInfoList(context)) {
            if (info != null && TextUtils.equals(promptId, info.promptId)) {
                return info;
            }
        }
        return null;
    }

    /** 读取 sort.data，仅在列表为空时初始化 */
    public List<SortInfo> getSortInfoList(Context context) {
        // An empty result is not cached, so a missing or empty asset is read again on every call.
        if (mSortInfoList.isEmpty()) {
            List<SortInfo> loaded = readSorts(context, SORT_FILE);
            mSortInfoList.addAll(loaded);
        }
        return mSortInfoList;
    }

    /** 读取 work_place.data，为空时改读 sort_work.data，仅在列表为空时初始化 */
    public List<SortInfo> getSortWorkInfoList(Context context) {
        if (mSortWorkInfoList.isEmpty()) {
            List<SortInfo> loaded = readSorts(context, WORK_PLACE_FILE);
            if (loaded.isEmpty()) {
                loaded = readSorts(context, WORK_PLACE_FALLBACK_FILE);
            }
            mSortWorkInfoList.addAll(loaded);
        }
        return mSortWorkInfoList;
    }
}
