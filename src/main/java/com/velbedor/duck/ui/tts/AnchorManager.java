/*
 * Keeps the in-memory list of voice anchors and their category list, filling each from a versioned
 * local cache, a network request or the bundled assets "anchors.data" and "type.data". loadAnchors
 * starts both loads: loadAnchorType fills anchorTypes, while loadAnchorData passes parsed beans
 * through an ILoadAnchorListener to buildAnchors, which keeps only valid entries. A cached copy is
 * reused only while the storage permission is held and the version stored in SettingsStore prefs
 * is at least the RemoteConfig version; otherwise it is deleted and refetched, first from the
 * dedicated base URL, then the default service, then the assets. The listener, loaded and
 * isLoading fields are shared by every path and steer loadData; the other methods query, filter
 * and persist the selected anchor.
 */
package com.velbedor.duck.ui.tts;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.my.mylib.bizinterface.http.ApiServices;
import com.my.mylib.bizinterface.model.AnchorDetails;
import com.my.mylib.bizinterface.model.AnchorTypes;
import com.velbedor.duck.baseutils.MyApplication;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.file.PermissionChecker;

import app.file.FileUtils;
import app.file.TextCipher;
import media.ApiConfigHolder;
import app.session.RemoteConfig;
import app.session.SettingsStore;
import app.session.StoragePaths;
import app.util2.StringUtils;

/**
 * 主播管理器，单例类
 * 从JSON文件读取主播信息
 */
public class AnchorManager {
    
    // 选中的主播相关的KEY
    private static final String KEY_SELECTED_ANCHOR_ID = "tts_selected_anchor_id";
    /**
     * Together with the id key, these prefs keys are written as one group by saveSelectedAnchor
     * and read back one by one by the getSelected getters.
     */
    private static final String KEY_SELECTED_ANCHOR_NAME = "tts_selected_anchor_name";
    private static final String KEY_SELECTED_ANCHOR_LANGUAGE = "tts_selected_anchor_language";
    // 主播配置接口BaseURL
    private static final String PEIYIN_BIZ_BASE_URL = "https://biz.voiceapp.example/api/";
    /**
     * Passed with the fixed second argument to every TextCipher encrypt and decrypt of cached
     * anchor lines, so the cache written by downAnchor and loadLocalAnchor decodes only with these
     * same two values.
     */
    private static final String DETAIL_DECRYPT_KEY = "iioo00_^";
    
    /**
     * One Gson instance parses the type and anchor files and also reserializes beans before they
     * are encrypted.
     */
    private final Gson gson = new Gson();

    /**
     * Only the listener from the latest loadData call is kept, and every later success or failure
     * from any load path reports to it.
     */
    private ILoadListener listener;

    /**
     * 主播详情信息
     */
    private List<Anchor> anchors = new ArrayList<>();

    /**
     * 主播分类信息
     */
    private AnchorTypes anchorTypes;
    /**
     * Created lazily by instance().
     */
    private static AnchorManager instance;

    /**
     * Starts true and changes only in buildAnchors, when an anchor with id "al_sijia" is seen;
     * getAnchorNameById reads it to choose its fixed fallback name.
     */
    public boolean isSiJiaEnable = true;

    /**
     * Application context taken at construction, used to open the bundled assets.
     */
    private final Context context = MyApplication.getInstance();


    /**
     * Synchronized so concurrent first calls build a single instance; building it starts
     * loadAnchors at once.
     */
    synchronized public static AnchorManager instance() {
        if (instance == null) {
            instance = new AnchorManager();
        }
        return instance;
    }

    private AnchorManager() {
        // The first load starts before any listener is set, so its callbacks reach a listener only
        // if loadData has stored one by the time they fire.
        loadAnchors();
    }

    /**
     * Set true only after a successful anchor build and reset on failures; loadData needs it
     * before it reports finish with no reload.
     */
    private boolean loaded = false;
    /**
     * Set at the start of loadAnchors and cleared when the anchor load succeeds or fails, so
     * loadData does not start a second load over a running one.
     */
    private boolean isLoading;

    /**
     * While a load runs, this only swaps the listener so the pending result reports to the new
     * one. Otherwise an empty anchor list reloads everything, a missing category list reloads only
     * categories, and with both present and loaded the listener is told at once.
     */
    public void loadData(ILoadListener listener) {
        this.listener = listener;
        if (isLoading) return;

        if (anchors == null || anchors.isEmpty()) {
            // 数据未加载，开始加载
            loadAnchors();
        } else if (anchorTypes == null) {
            loadAnchorType();
        } else if (loaded && this.listener != null) {
            this.listener.onLoadFinish();
        }
    }

    public List<Anchor> getAnchors() {
        // Callers may sort the copy freely; the shared list keeps the order getPositionById
        // indexes into.
        return new ArrayList<>(anchors); // 返回副本，使用者可以自行排序或过滤
    }

    public AnchorTypes getAnchorTypes() {
        return anchorTypes;
    }

    public Anchor getAnchorById(String id) {
        if (TextUtils.isEmpty(id)) return null;
        // Trimmed before matching, so " xzs_a " looks up "xzs_a".
        String sid = id.trim();
        // replace changes every occurrence, not just the prefix: "yzs_yzs1" becomes "xzs_xzs1".
        if (sid.startsWith("yzs")) {
            // map the yzs prefix to xzs
            sid = sid.replace("yzs", "xzs");
        }

        for (Anchor anchor : anchors) {
            if (TextUtils.equals(anchor.getId(), sid)) {
                return anchor;
            }
        }
        return null;
    }

    /**
     * Exact match on the name; the first anchor in list order wins.
     */
    public Anchor getAnchorByName(String name) {
        if (TextUtils.isEmpty(name) || anchors == null) return null;

        for (Anchor anchor : anchors) {
            if (TextUtils.equals(anchor.getName(), name)) {
                return anchor;
            }
        }
        return null;
    }


    /**
     * Fallback order: the matched anchor's name, then the fixed default name while isSiJiaEnable
     * is true, then the first anchor's name, then an empty string.
     */
    public String getAnchorNameById(String id) {
        Anchor anchorById = getAnchorById(id);
        if (anchorById != null) {
            return anchorById.getName();
        }

        if (isSiJiaEnable) {
            return "思佳";
        }

        if (anchors != null && anchors.size() > 0) {
            return anchors.get(0).getName();
        }

        return "";
    }

    /**
     * 获取主播数据
     */
    public void loadAnchors() {
        isLoading = true;
        // The category load runs first and may call the listener itself, so one loadAnchors can
        // give the listener onLoadFinish twice, once for categories and once for anchors.
        loadAnchorType();

        loadAnchorData(new ILoadAnchorListener() {
            @Override
            public void onLoadAnchorFail() {
                if (listener != null)
                    listener.onLoadFail();
                loaded = false;
                isLoading = false;
            }

            @Override
            public void onLoadAnchorSuccess(List<AnchorDetails.AnchorsBean> anchorsBeanList) {
                // The list is rebuilt before the listener is told, so onLoadFinish sees the new
                // anchors.
                buildAnchors(anchorsBeanList);
                if (listener != null)
                    listener.onLoadFinish();
                loaded = true;
                isLoading = false;
            }
        });
    }

    /**
     * A new list is built and swapped into the field in one assignment, so readers never see it
     * half filled. Null beans or beans without an anchor are skipped, and only anchors whose
     * trimmed valid field is "1" are kept.
     */
    private void buildAnchors(List<AnchorDetails.AnchorsBean> anchorsBeanList) {
        List<Anchor> anchors = new ArrayList<>();
        int i = 0;
        for (AnchorDetails.AnchorsBean anchorsBean : anchorsBeanList) {
            if (anchorsBean == null || anchorsBean.getAnchor() == null) continue;

            if (TextUtils.equals(anchorsBean.getAnchor().getId(), "al_sijia")) {
                // Set from the raw value, even when the anchor is then dropped, while the filter
                // below trims it first.
                isSiJiaEnable = TextUtils.equals("1", anchorsBean.getAnchor().getVaild());
            }

            String valid = anchorsBean.getAnchor().getVaild();
            if (!TextUtils.equals("1", (valid == null ? "" : valid.trim()))) continue;

            // i counts only kept anchors, so colours stay contiguous: beans valid, invalid, valid
            // get colorForIndex(0) and colorForIndex(1).
            anchors.add(new Anchor(anchorsBean, Anchor.colorForIndex(i)));
            i++;
        }
        this.anchors = anchors;
    }

    /**
     * With the permission and a current local version, the cached type.data, or else the asset, is
     * parsed, and an invalid result deletes the cache and runs this again. Without the permission,
     * or with a stale version, the cache is deleted and the list requested from the network.
     */
    private void loadAnchorType() {
        char separator = StoragePaths.SEPARATOR;
        String anchorTypesFilePath = StoragePaths.getInternalConfDir() + "type.data";

        File anchorTypesFile = new File(anchorTypesFilePath);

        if (PermissionChecker.hasPermission(MyApplication.getInstance(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            SettingsStore settingsStore = SettingsStore.getInstance();
            SharedPreferences p = settingsStore.prefs;
            // Both versions default to 1 when absent or unreadable, so with neither value present
            // 1 >= 1 and the local data is used.
            int localVersion = 1;
            try {
                if (p.contains("AnchorTypeDetailVersion")) {
                    localVersion = p.getInt("AnchorTypeDetailVersion", 1);
                }
            } catch (Exception ignored) {
            }

            int serverVersion = 1;
            HashMap<String, String> configMap = RemoteConfig.getInstance().configMap;
            if (configMap != null) {
                String ver = configMap.get("AnchorTypeDetailVersion");
                if (!StringUtils.isEmpty(ver)) {
                    serverVersion = Integer.parseInt(ver);
                }
            }

            if (localVersion >= serverVersion) {
                try {

                    InputStream inputStream;
                    if (anchorTypesFile.exists()) {
                        inputStream = new FileInputStream(anchorTypesFile);
                    } else {
                        inputStream = context.getAssets().open("type.data");
                    }
                    if (inputStream != null) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Each line overwrites the previous parse, so the last line read
                            // decides the result; requestAnchorType writes the file as a single
                            // JSON line.
                            anchorTypes = gson.fromJson(line, AnchorTypes.class);
                        }
                        inputStream.close();

                        // After the delete the second pass finds no file and reads the asset
                        // instead.
                        if (!isValidTypes(anchorTypes)) {
                            FileUtils.deleteFileIfExists(StoragePaths.getInternalConfDir() + "type.data");
                            loadAnchorType();
                        } else if (listener != null) listener.onLoadFinish();
                    }
                } catch (Exception e) {
                    if (listener != null) listener.onLoadFail();
                }
            } else {
                // The stored type version is raised only when a request succeeds, so until then
                // every later load requests again.
                anchorTypesFile.delete();
                requestAnchorType(anchorTypesFilePath);
            }

        } else {
            // Without the permission the cached file is never read; categories always come from
            // the network.
            anchorTypesFile.delete();
            requestAnchorType(anchorTypesFilePath);
        }
    }


    /**
     * Valid means non-null with a non-empty items list.
     */
    private boolean isValidTypes(AnchorTypes anchorTypes) {
        if (anchorTypes == null) return false;
        return anchorTypes.getItems() != null && !anchorTypes.getItems().isEmpty();
    }

    public interface ILoadAnchorListener {
        void onLoadAnchorSuccess(List<AnchorDetails.AnchorsBean> anchors);

        void onLoadAnchorFail();
    }

    /**
     * The permission branches differ from loadAnchorType: without the permission only the
     * unencrypted asset is read. With it, a current version reuses the encrypted cache file, or
     * downloads it from AnchorDetailUrl if absent, and a stale version deletes the file and asks
     * the API.
     */
    public void loadAnchorData(ILoadAnchorListener iLoadListener) {
        File anchorFile = new File(StoragePaths.getAnchorsFile());

        int serverVersion = 1;
        HashMap<String, String> configMap = RemoteConfig.getInstance().configMap;
        if (configMap != null) {
            String ver = configMap.get("AnchorDetailVersion");
            if (!StringUtils.isEmpty(ver)) {
                serverVersion = Integer.parseInt(ver);
            }
        }

        SettingsStore settingsStore = SettingsStore.getInstance();
        int localVersion = 1;
        {
            SharedPreferences p = settingsStore.prefs;
            try {
                if (p.contains("AnchorDetailVersion")) {
                    localVersion = p.getInt("AnchorDetailVersion", 1);
                }
            } catch (Exception ignored) {
            }
        }

        if (PermissionChecker.hasPermission(MyApplication.getInstance(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            // 本地版本不低于服务端版本时使用本地文件，否则重新下载
            if (localVersion >= serverVersion) {
                try {

                    if (anchorFile.exists()) {
                        // The cache file is always read as encrypted, the format written by the
                        // download and rebuild paths.
                        loadAnchorsDetail(iLoadListener,new FileInputStream(anchorFile), true);
                    } else {
                        downAnchorJson(serverVersion, iLoadListener);
                    }
                } catch (Exception e) {
                    // Errors here go to the shared listener directly, not to iLoadListener, and
                    // reset both flags themselves.
                    if (listener != null) listener.onLoadFail();
                    loaded = false;
                    isLoading = false;
                }

            } else {
                anchorFile.delete();
                downAnchor(iLoadListener);
            }

        } else {
            try {
                loadAnchorsDetail(iLoadListener,context.getAssets().open("anchors.data"), false);
            } catch (IOException e) {
                iLoadListener.onLoadAnchorFail();
            }
        }
    }

    /**
     * A parse that yields no beans retries with the bundled asset read as plain text; exceptions
     * skip iLoadListener and report to the shared listener, clearing both flags.
     */
    private void loadAnchorsDetail(ILoadAnchorListener iLoadListener, InputStream inputStream, boolean isEncrypted) {
        try {
            List<AnchorDetails.AnchorsBean> beans = readAnchorDetails(inputStream, isEncrypted);

            if (!beans.isEmpty()) {
                iLoadListener.onLoadAnchorSuccess(beans);
            } else {
                loadAnchorsDetail(iLoadListener,context.getAssets().open("anchors.data"), false);
            }

        } catch (Exception e) {
            if (listener != null) listener.onLoadFail();
            loaded = false;
            isLoading = false;
        }
    }


    private void downAnchor(final ILoadAnchorListener loadAnchorListener) {
        // The first attempt always uses the dedicated base URL.
        downAnchor(loadAnchorListener, true);
    }

    /**
     * Two attempts: with usePeiyinDomain true, a bad response or a failure retries once with the
     * default service, and a second failure falls back to the bundled asset.
     */
    private void downAnchor(final ILoadAnchorListener loadAnchorListener, boolean usePeiyinDomain) {
        createAnchorApiService(usePeiyinDomain).getAnchorDetail(new Callback<AnchorDetails>() {
            @Override
            public void onResponse(Call<AnchorDetails> call, Response<AnchorDetails> response) {
                AnchorDetails body = response.body();
                // A response counts as bad when the body is null, its status is not "0", or it has
                // no anchor list.
                if (body == null || !TextUtils.equals("0", body.getStatus()) || body.getAnchors() == null) {
                    if (usePeiyinDomain) {
                        downAnchor(loadAnchorListener, false);
                        return;
                    }
                    try {
                        loadAnchorsDetail(loadAnchorListener, context.getAssets().open("anchors.data"), false);
                    } catch (IOException e) {
                        loadAnchorListener.onLoadAnchorFail();
                    }
                    return;
                }

                // 重新写入加密后的主播数据文件
                String anchorsFilePath = StoragePaths.getAnchorsFile();
                // The cache is rebuilt from scratch, one encrypted line per bean appended, the
                // format readAnchorDetails reads with encrypted set to true.
                FileUtils.deleteFileIfExists(anchorsFilePath);
                List<AnchorDetails.AnchorsBean> beans = new ArrayList<>();
                for (AnchorDetails.AnchorsBean anchorsBean : body.getAnchors()) {
                    String json = gson.toJson(anchorsBean);
                    // The JSON round trip gives the listener new bean objects apart from the
                    // response body; a null result is left out of the list but its line is still
                    // written.
                    AnchorDetails.AnchorsBean copy = gson.fromJson(json, AnchorDetails.AnchorsBean.class);
                    if (copy != null) {
                        beans.add(copy);
                    }
                    String encrypt = TextCipher.encrypt(json, DETAIL_DECRYPT_KEY, "lyduck");
                    // If encryption gives an empty string that bean is not cached, though it is
                    // still delivered.
                    if (!TextUtils.isEmpty(encrypt)) {
                        FileUtils.writeStringToFile(anchorsFilePath, encrypt + "\n", true);
                    }
                }

                SettingsStore settingsStore = SettingsStore.getInstance();
                // The version is read again from RemoteConfig at response time and stored, so the
                // next loadAnchorData finds local >= server and reuses this cache.
                int serverVersion = 1;
                HashMap<String, String> configMap = RemoteConfig.getInstance().configMap;
                if (configMap != null) {
                    String ver = configMap.get("AnchorDetailVersion");
                    if (!StringUtils.isEmpty(ver)) {
                        serverVersion = Integer.parseInt(ver);
                    }
                }
                {
                    SharedPreferences p = settingsStore.prefs;
                    try {
                        android.content.SharedPreferences.Editor e = p.edit();
                        e.putInt("AnchorDetailVersion", serverVersion);
                        e.commit();
                    } catch (Exception ignored) {
                    }
                }
                loadAnchorListener.onLoadAnchorSuccess(beans);
            }

            @Override
            public void onFailure(Call<AnchorDetails> call, Throwable t) {
                if (usePeiyinDomain) {
                    downAnchor(loadAnchorListener, false);
                    return;
                }
                try {
                    loadAnchorsDetail(loadAnchorListener, context.getAssets().open("anchors.data"), false);
                } catch (IOException e) {
                    loadAnchorListener.onLoadAnchorFail();
                }
            }
        });
    }

    /**
     * For n = 3 with excludeId naming anchor A: top starts as [A], then each category in
     * anchorTypes order adds shown anchors not yet present, returning as soon as three are held;
     * if still short, the full list fills in order, without the "xzs_" filter. When n is 0 or less
     * the result is just the excludeId match, or empty.
     */
    public List<Anchor> getTopAnchors(int n, String excludeId) {
        List<Anchor> top = new ArrayList<>();

        Anchor current = getAnchorById(excludeId);
        if (current != null) top.add(current);

        List<AnchorTypes.ItemsBean> items = anchorTypes != null ? anchorTypes.getItems() : null;
        if (items != null) {
            for (AnchorTypes.ItemsBean item : items) {
                List<Anchor> anchors = getShowAnchorsByType(item.getType());
                for (Anchor anchor : anchors) {
                    if (top.size() >= n) return top;
                    if (!containsAnchor(top, anchor.getId())) {
                        top.add(anchor);
                    }
                }
            }
        }

        for (Anchor anchor : anchors) {
            if (top.size() >= n) break;
            if (!containsAnchor(top, anchor.getId())) {
                top.add(anchor);
            }
        }

        return top;
    }

    /**
     * Compares ids only, so anchor objects that are different but share an id count as present.
     */
    private boolean containsAnchor(List<Anchor> anchors, String id) {
        for (Anchor anchor : anchors) {
            if (TextUtils.equals(anchor.getId(), id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An anchor's type field is comma separated: "news, story" matches type "story" after
     * trimming, and the break adds each anchor at most once. A null list starts loadAnchors and
     * returns empty for now.
     */
    private List<Anchor> getAnchorsByType(String type) {
        List<Anchor> anchors = new ArrayList<>();

        if (this.anchors == null) {
            loadAnchors();
            return anchors;
        }

        for (Anchor anchor : this.anchors) {
            String typeStr = anchor.getDetail().getAnchor().getType();
            if (TextUtils.isEmpty(typeStr)) continue;

            String[] typeArr = typeStr.split(",");

            for (String type1 : typeArr) {
                if (TextUtils.equals(type1.trim(), type)) {
                    anchors.add(anchor);
                    break;
                }
            }
        }

        return anchors;
    }

    public List<Anchor> getShowAnchorsByType(String type) {
        List<Anchor> result = new ArrayList<>();
        // Read from SettingsStore with false as default; when false, ids starting "xzs_" are
        // dropped, which covers ids mapped from "yzs" in getAnchorById.
        boolean isShowYZS = (boolean) SettingsStore.get(false, "isShowYZS");
        List<Anchor> anchorsByType = getAnchorsByType(type);

        // An empty result while no anchors are loaded at all rebuilds the cache from the bundled
        // asset and queries again; a type that is simply empty keeps the loaded anchors.
        if (anchorsByType.isEmpty() && (this.anchors == null || this.anchors.isEmpty())) {
            FileUtils.deleteFileIfExists(StoragePaths.getAnchorsFile());
            // Runs synchronously, so the query below sees the list rebuilt from the asset.
            loadLocalAnchor();

            anchorsByType = getAnchorsByType(type);
        }

        if (isShowYZS) {
            result = anchorsByType;
        } else {
            for (Anchor anchor : anchorsByType) {
                if (!isShowYZS && anchor.getId().startsWith("xzs_")) continue;
                result.add(anchor);
            }
        }
        return result;
    }

    /**
     * Reads the asset on the calling thread, rewrites the encrypted cache in the same
     * one-line-per-bean format as downAnchor, then rebuilds the list. It neither stores a version,
     * sets loaded nor notifies the listener, and any exception leaves the list unchanged.
     */
    public void loadLocalAnchor() {
        try {
            List<AnchorDetails.AnchorsBean> anchorsBeans = readAnchorDetails(context.getAssets().open("anchors.data"), false);

            FileUtils.deleteFileIfExists(StoragePaths.getAnchorsFile());

            for (AnchorDetails.AnchorsBean anchorsBean : anchorsBeans) {
                String line;
                line = gson.toJson(anchorsBean);
                String encrypt = TextCipher.encrypt(line, DETAIL_DECRYPT_KEY, "lyduck");
                if (!TextUtils.isEmpty(encrypt)) {
                    FileUtils.writeStringToFile(StoragePaths.getAnchorsFile(), encrypt + "\n", true);
                }
            }

            buildAnchors(anchorsBeans);
        } catch (Exception e) {
        }
    }

    private void requestAnchorType(final String anchorTypesFilePath) {
        requestAnchorType(anchorTypesFilePath, true);
    }

    /**
     * Lines are joined with no separator, so line breaks are lost.
     */
    private String readAll(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is,  "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) sb.append(line);
        return sb.toString();
    }

    /**
     * Blank lines are skipped; encrypted lines are decrypted and skipped if that gives empty text;
     * beans with no anchor or an empty anchor id are dropped. Gson parse errors are not caught
     * here and reach the caller's catch block.
     */
    private List<AnchorDetails.AnchorsBean> readAnchorDetails(InputStream inputStream, boolean encrypted) throws IOException {
        List<AnchorDetails.AnchorsBean> beans = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            String payload = line.trim();
            if (TextUtils.isEmpty(payload)) continue;
            if (encrypted) {
                payload = TextCipher.decrypt(payload, DETAIL_DECRYPT_KEY, "lyduck");
                if (TextUtils.isEmpty(payload)) continue;
            }

            AnchorDetails.AnchorsBean anchorsBean = gson.fromJson(payload, AnchorDetails.AnchorsBean.class);
            if (anchorsBean == null || anchorsBean.getAnchor() == null || TextUtils.isEmpty(anchorsBean.getAnchor().getId())) {
                continue;
            }

            beans.add(anchorsBean);
        }

        return beans;
    }

    /**
     * true uses the dedicated base URL; false leaves the base address to ApiServices and its
     * config.
     */
    private ApiServices createAnchorApiService(boolean usePeiyinDomain) {
        if (usePeiyinDomain) {
            return new ApiServices(ApiConfigHolder.getConfig(), PEIYIN_BIZ_BASE_URL);
        }
        return new ApiServices(ApiConfigHolder.getConfig());
    }

    /**
     * Accepts null and swallows close errors, so the finally block below still closes the other
     * stream and disconnects.
     */
    private void closeQuietly(java.io.Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * First tries the dedicated base URL, then the default service; a second bad result or failure
     * ends with onLoadFail. On success the types are kept, written as one plain JSON line that
     * overwrites the file, the listener is told, and the version is stored.
     */
    private void requestAnchorType(final String anchorTypesFilePath, boolean usePeiyinDomain) {
        createAnchorApiService(usePeiyinDomain).getAnchorType(new Callback<AnchorTypes>() {
            @Override
            public void onResponse(Call<AnchorTypes> call, Response<AnchorTypes> response) {
                AnchorTypes body = response.body();
                // isValidTypes runs first, so a null body never reaches getStatus.
                if (!isValidTypes(body) || !TextUtils.equals("0", body.getStatus())) {
                    if (usePeiyinDomain) {
                        requestAnchorType(anchorTypesFilePath, false);
                        return;
                    }
                    if (listener != null) {
                        listener.onLoadFail();
                    }
                    return;
                }

                anchorTypes = body;

                FileUtils.writeStringToFile(anchorTypesFilePath, gson.toJson(anchorTypes), false);

                if (listener != null) listener.onLoadFinish();

                SettingsStore settingsStore = SettingsStore.getInstance();
                int serverVersion = 1;
                HashMap<String, String> configMap = RemoteConfig.getInstance().configMap;
                if (configMap != null) {
                    String ver = configMap.get("AnchorTypeDetailVersion");
                    if (!StringUtils.isEmpty(ver)) {
                        serverVersion = Integer.parseInt(ver);
                    }
                }
                {
                    SharedPreferences p = settingsStore.prefs;
                    try {
                        android.content.SharedPreferences.Editor e = p.edit();
                        e.putInt("AnchorTypeDetailVersion", serverVersion);
                        e.commit();
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onFailure(Call<AnchorTypes> call, Throwable t) {
                if (usePeiyinDomain) {
                    requestAnchorType(anchorTypesFilePath, false);
                    return;
                }
                if (listener != null) listener.onLoadFail();
            }
        });
    }

    /**
     * onLoadFinish can arrive more than once per load, from the category path and from the anchor
     * path.
     */
    public interface ILoadListener {
        void onLoadFinish();

        void onLoadFail();
    }

    /**
     * Deletes the cache first; with no AnchorDetailUrl the asset is used at once. Otherwise a new
     * thread downloads the raw file, parses it as encrypted, stores the version and reports
     * success if beans were found; any error or empty result falls back to the asset. Callbacks
     * from this path run on that thread.
     */
    private void downAnchorJson(int serverVersion, ILoadAnchorListener iLoadListener) {
        FileUtils.deleteFileIfExists(StoragePaths.getAnchorsFile());
        HashMap<String, String> configMap = RemoteConfig.getInstance().configMap;
        String url = "";
        if (configMap != null) {
            if (!StringUtils.isEmpty(configMap.get("AnchorDetailUrl"))) {
                url = configMap.get("AnchorDetailUrl");
            }
        }
        if (TextUtils.isEmpty(url)) {
            try {
                loadAnchorsDetail(iLoadListener,context.getAssets().open("anchors.data"), false);
            } catch (IOException e) {
                iLoadListener.onLoadAnchorFail();
            }
        } else {
            final String finalUrl = url;
            // 下载加密的主播数据文件，失败时回退到内置数据
            new Thread(() -> {
                HttpURLConnection connection = null;
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    URL downloadUrl = new URL(finalUrl);
                    connection = (HttpURLConnection) downloadUrl.openConnection();
                    // 180000 ms is three minutes, allowed for the connect and again for each read.
                    connection.setConnectTimeout(180000);
                    connection.setReadTimeout(180000);
                    connection.connect();
                    inputStream = connection.getInputStream();

                    File anchorFile = new File(StoragePaths.getAnchorsFile());
                    ensureParentDir(anchorFile);
                    // false overwrites any existing file rather than appending.
                    outputStream = new FileOutputStream(anchorFile, false);
                    FileUtils.copyStream(inputStream, outputStream);
                    outputStream.flush();

                    // The file just written is parsed, not the network stream, so the version is
                    // stored only after the saved copy reads back with beans.
                    try (InputStream localStream = new FileInputStream(anchorFile)) {
                        List<AnchorDetails.AnchorsBean> beans = readAnchorDetails(localStream, true);
                        if (!beans.isEmpty()) {
                            SettingsStore settingsStore = SettingsStore.getInstance();
                            {
                                SharedPreferences p = settingsStore.prefs;
                                try {
                                    android.content.SharedPreferences.Editor e = p.edit();
                                    e.putInt("AnchorDetailVersion", serverVersion);
                                    e.commit();
                                } catch (Exception ignored) {
                                }
                            }
                            iLoadListener.onLoadAnchorSuccess(beans);
                            // Return skips the asset fallback; the finally block still closes the
                            // streams and connection.
                            return;
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    closeQuietly(inputStream);
                    closeQuietly(outputStream);
                    if (connection != null) connection.disconnect();
                }

                // Reached after any exception or a download with no usable beans.
                try {
                    loadAnchorsDetail(iLoadListener,context.getAssets().open("anchors.data"), false);
                } catch (IOException e) {
                    iLoadListener.onLoadAnchorFail();
                }
            }).start();
        }
    }

    /**
     * Creates missing parent folders so FileOutputStream can create the cache file.
     */
    private void ensureParentDir(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    /**
     * Filters a copy, so the shared list is untouched; ids starting "xzs_" are dropped unless
     * isShowYZS is set.
     */
    public List<Anchor> getShowAnchors() {
        boolean isShowYZS = (boolean) SettingsStore.get(false, "isShowYZS");
        List<Anchor> showAnchors = getAnchors();
        if (isShowYZS) return showAnchors;
        List<Anchor> result = new ArrayList<>();
        for (Anchor anchor : showAnchors) {
            if (!anchor.getId().startsWith("xzs_")) {
                result.add(anchor);
            }
        }
        return result;
    }

    /**
     * Gives the index in the full internal list, not in a filtered one, with no "yzs" mapping; no
     * match also gives 0, the same as the first anchor.
     */
    public int getPositionById(String selectedAnchorId) {
        if (TextUtils.isEmpty(selectedAnchorId) || anchors == null) return 0;
        for (int i = 0; i < anchors.size(); i++) {
            if (TextUtils.equals(anchors.get(i).getId(), selectedAnchorId)) return i;
        }
        return 0;
    }

    /**
     * Backslashes are stripped, so input "\d" searches for "d"; the rest is compiled as a regex,
     * and input that fails to compile, like "(", is matched literally. find matches any substring,
     * so "a.b" also matches "axb".
     */
    public List<Anchor> searchByName(String name) {
        List<Anchor> result = new ArrayList<>();
        if (TextUtils.isEmpty(name)) return result;

        String newName = name;
        if (!TextUtils.isEmpty(name)) {
            // 过滤转义字符 \
            newName = name.replaceAll("\\\\", "");
        }
        // 尝试解析正则表达式
        Pattern pattern;
        try {
            pattern = Pattern.compile(newName);
        } catch (Exception e) {
            // 解析失败，按字面量匹配
            pattern = Pattern.compile(Pattern.quote(newName));
        }

        for (Anchor anchor : anchors) {
            if (pattern.matcher(anchor.getName()).find()) {
                result.add(anchor);
            }
        }
        return result;
    }

    /**
     * Empty string when nothing is saved.
     */
    public String getSelectedAnchorId() {
        return (String) SettingsStore.get("", KEY_SELECTED_ANCHOR_ID);
    }

    public String getSelectedAnchorName() {
        return (String) SettingsStore.get("", KEY_SELECTED_ANCHOR_NAME);
    }

    public String getSelectedAnchorLanguage() {
        // Defaults to "zh" when no language is saved.
        return (String) SettingsStore.get("zh", KEY_SELECTED_ANCHOR_LANGUAGE);
    }

    /**
     * Writes the three keys as separate puts, in the order the getters read them.
     */
    public void saveSelectedAnchor(@NonNull Anchor anchor) {
        SettingsStore.put(KEY_SELECTED_ANCHOR_ID, anchor.getId());
        SettingsStore.put(KEY_SELECTED_ANCHOR_NAME, anchor.getName());
        SettingsStore.put(KEY_SELECTED_ANCHOR_LANGUAGE,anchor.getLanguage());
    }
}
