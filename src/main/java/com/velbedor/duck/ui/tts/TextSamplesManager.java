/*
 * Supplies text samples and their type list, each fetched from an HTTP service, cached in the
 * app's internal conf directory and backed by bundled asset files. The async getters compare a
 * version stored in SharedPreferences with the version in the ad config map. They serve the cache
 * when it is current, serve the cache or assets when offline, and otherwise call the service,
 * which is tried a second time before falling back to the cache and then the assets. Samples are
 * stored as one encrypted JSON item per line, while types are plain JSON sorted by their order
 * field. Results reach callers through listener callbacks, with samples filtered to one type id;
 * the synchronous cached getters read the cache, then the assets, and never touch the network.
 */
package com.velbedor.duck.ui.tts;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.my.mylib.bizinterface.http.ApiServices;
import com.my.mylib.bizinterface.model.TextSamples;
import com.my.mylib.bizinterface.model.TextSamplesType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.file.AppState;
import app.file.FileUtils;
import app.file.TextCipher;

import app.session.AdConfigStore;
import app.session.SettingsStore;
import app.session.StoragePaths;
import app.util2.TimeFormatHolder;
import media.ApiConfigHolder;

/**
 * Process-wide singleton obtained through instance(); its two fields hold the last full results
 * delivered to any listener.
 */
public class TextSamplesManager {
    /**
     * Asset path of the bundled encrypted samples; the writable copy lives in the internal conf
     * directory under the same file name, in the same one-line-per-item format.
     */
    private static final String SAMPLE_FILE = "conf/text_samples.data";

    /**
     * Asset path of the bundled type list, stored as a single plain JSON document rather than as
     * encrypted lines.
     */
    private static final String TYPE_FILE = "conf/text_samples_type.data";
    /**
     * Base URL handed to ApiServices for both sample and type requests.
     */
    private static final String PEIYIN_BIZ_BASE_URL = "https://api.textsamples.example/api/";

    /**
     * Key and app id passed to TextCipher for both encrypt and decrypt, so the sample cache
     * written by saveSamplesToCache reads back only while these match the values it was written
     * with.
     */
    private static final String SAMPLE_CIPHER_KEY = "YOUR_CIPHER_KEY";
    private static final String SAMPLE_CIPHER_APP_ID = "YOUR_CIPHER_APP_ID";
    /**
     * Created lazily by instance() and never reset.
     */
    private static TextSamplesManager instance;
    private final Gson gson = new Gson();

    /**
     * Full, unfiltered samples from the last delivery, whatever source supplied them; listeners
     * receive filtered copies instead.
     */
    private TextSamples textSamples;
    private TextSamplesType textSamplesType;


    /**
     * Both branches build the service from the same config and base URL, so the second attempt
     * after a first-attempt failure goes to the same endpoint.
     */
    private ApiServices createTextSamplesApiService(boolean forceUsePrimary) {
        if (!forceUsePrimary) {
            return new ApiServices(ApiConfigHolder.getConfig(), PEIYIN_BIZ_BASE_URL);
        } else {
            return new ApiServices(ApiConfigHolder.getConfig(), PEIYIN_BIZ_BASE_URL);
        }
    }

    private TextSamples filterByType(TextSamples source, String typeId) {
        // Builds a new TextSamples rather than changing source, so the full set stays intact.
        // Example: items of types "a", "b", "a" with typeId "a" give a two-item result that
        // carries the source's status and descinfo.
        TextSamples filtered = new TextSamples();
        // With no source, the result has an empty item list and leaves status and descinfo unset,
        // so listeners still get a non-null list.
        if (source == null) {
            filtered.setItems(new ArrayList<TextSamples.ItemsBean>());
            return filtered;
        }
        filtered.setStatus(source.getStatus());
        filtered.setDescinfo(source.getDescinfo());
        ArrayList<TextSamples.ItemsBean> items = new ArrayList<>();
        if (source.getItems() != null) {
            for (TextSamples.ItemsBean item : source.getItems()) {
                // Null items are skipped, and TextUtils.equals means a null typeId keeps only
                // items whose type is also null.
                if (item != null && TextUtils.equals(typeId, item.getType())) {
                    items.add(item);
                }
            }
        }
        filtered.setItems(items);
        return filtered;
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized TextSamplesManager instance() {
        if (instance == null) {
            instance = new TextSamplesManager();
        }
        return instance;
    }

    /**
     * A sample set counts as usable only with at least one item, so an empty list from the service
     * or a file is treated like a failed read.
     */
    private boolean isValidSamples(TextSamples samples) {
        return samples != null && samples.getItems() != null && !samples.getItems().isEmpty();
    }

    private boolean isValidType(TextSamplesType typeData) {
        return typeData != null && typeData.getItems() != null && !typeData.getItems().isEmpty();
    }

    /**
     * Guarantees a non-null item list so later code can iterate without null checks; a null
     * argument is left unchanged.
     */
    private void normalizeSamples(TextSamples samples) {
        if (samples == null) {
            return;
        }
        if (samples.getItems() == null) {
            samples.setItems(new ArrayList<TextSamples.ItemsBean>());
        }
    }

    /**
     * Besides filling a null list, this sorts the type items in place by their numeric order
     * field.
     */
    private void normalizeTypes(TextSamplesType typeData) {
        if (typeData == null) {
            return;
        }
        if (typeData.getItems() == null) {
            typeData.setItems(new ArrayList<TextSamplesType.ItemsBean>());
        }
        Collections.sort(typeData.getItems(), new Comparator<TextSamplesType.ItemsBean>() {
            @Override
            public int compare(TextSamplesType.ItemsBean itemA, TextSamplesType.ItemsBean itemB) {
                // Example: orders "2" and "10" give 2 - 10 = -8, so "2" sorts first. An item
                // without an order compares as Integer.MAX_VALUE and sorts after one with "3".
                return parseOrder(itemA) - parseOrder(itemB);
            }
        });
    }

    /**
     * Null items and empty or non-numeric orders map to Integer.MAX_VALUE instead of throwing, so
     * one bad entry cannot abort the sort.
     */
    private int parseOrder(TextSamplesType.ItemsBean item) {
        if (item == null || TextUtils.isEmpty(item.getOrder())) {
            return Integer.MAX_VALUE;
        }
        try {
            return Integer.parseInt(item.getOrder());
        } catch (NumberFormatException ignored) {
            return Integer.MAX_VALUE;
        }
    }

    // Each non-empty line holds one encrypted JSON item.
    private TextSamples readEncryptedSamples(InputStream inputStream) {
        // Returns null for a null stream, for any line that decrypts to an empty string, for any
        // exception and when no items remain, so one bad line discards the whole file rather than
        // only that line.
        if (inputStream == null) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            ArrayList<TextSamples.ItemsBean> items = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                String cipherText = line.trim();
                // Blank lines, including the one after the trailing newline written by
                // saveSamplesToCache, are skipped instead of being sent to decryption.
                if (TextUtils.isEmpty(cipherText)) {
                    continue;
                }
                String json = TextCipher.decrypt(cipherText, SAMPLE_CIPHER_KEY, SAMPLE_CIPHER_APP_ID);
                if (TextUtils.isEmpty(json)) {
                    return null;
                }
                // A line whose JSON parses to null is dropped without failing the read.
                TextSamples.ItemsBean item = (TextSamples.ItemsBean) gson.fromJson(json, TextSamples.ItemsBean.class);
                if (item != null) {
                    items.add(item);
                }
            }

            // The file holds only items, so status and descinfo are filled with fixed values here.
            TextSamples samples = new TextSamples();
            samples.setStatus("0");
            samples.setDescinfo("success");
            samples.setItems(items);
            normalizeSamples(samples);
            return isValidSamples(samples) ? samples : null;
        } catch (Exception ignored) {
            return null;
        } finally {
            // Closing the reader also closes the underlying stream. The else branch covers a
            // failure before the reader was built, so the stream is closed either way.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            } else {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private TextSamples readSamplesFromAssets(Context context) {
        try {
            // Any failure opening the asset, including a missing file, yields null.
            InputStream inputStream = context.getAssets().open(SAMPLE_FILE);
            return readEncryptedSamples(inputStream);
        } catch (Exception ignored) {
            return null;
        }
    }

    private TextSamples readSamplesFromCache(Context context) {
        // saveSamplesToCache writes to this exact path.
        String path = StoragePaths.getInternalConfDir() + "text_samples.data";
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try {
            TextSamples samples = readEncryptedSamples(new FileInputStream(file));
            // An unreadable or item-less cache is deleted, so later calls fall back to assets or
            // the network instead of hitting the same file again.
            if (samples == null) {
                FileUtils.deleteFileIfExists(file.getAbsolutePath());
            }
            return samples;
        } catch (Exception ignored) {
            FileUtils.deleteFileIfExists(file.getAbsolutePath());
            return null;
        }
    }

    private TextSamplesType readTypeFromAssets(Context context) {
        // The asset text is parsed as one JSON document, and empty text returns null before
        // parsing.
        String text = AppState.readAssetText(context, TYPE_FILE);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        TextSamplesType typeData = (TextSamplesType) gson.fromJson(text, TextSamplesType.class);
        normalizeTypes(typeData);
        return isValidType(typeData) ? typeData : null;
    }

    private TextSamplesType readTypeFromCache(Context context) {
        String path = StoragePaths.getInternalConfDir() + "text_samples_type.data";
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        // Read with an empty default, so a failed read looks like an empty file and returns null.
        // Unlike the sample cache, a bad type cache is not deleted.
        String text = AppState.readFile(file.getAbsolutePath(), "");
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        TextSamplesType typeData;
        try {
            // Malformed JSON yields null rather than propagating.
            typeData = (TextSamplesType) gson.fromJson(text, TextSamplesType.class);
        } catch (Exception ignored) {
            return null;
        }
        normalizeTypes(typeData);
        return isValidType(typeData) ? typeData : null;
    }

    /**
     * Fetches all samples, then delivers them filtered to typeFilter. isPrimaryDomain true marks
     * the first attempt: a failure or an unusable body then repeats the request once with false.
     * Only the second attempt falls back, first to cachedValue and then to the assets, before
     * calling onFail. latestVersion is recorded only after a usable response.
     */
    private void requestTextSamplesFromApi(final Context context,
                                           final TextSamples cachedValue,
                                           final String typeFilter,
                                           final TextSamplesListener listener,
                                           final int latestVersion,
                                           final boolean isPrimaryDomain) {
        ApiServices apiServices = createTextSamplesApiService(isPrimaryDomain);

        apiServices.getTextSamples(new Callback<TextSamples>() {
            @Override
            public void onFailure(Call<TextSamples> call, Throwable t) {
                if (isPrimaryDomain) {
                    requestTextSamplesFromApi(context, cachedValue, typeFilter, listener, latestVersion, false);
                    return;
                }
                TextSamples fallback = cachedValue;
                if (fallback == null) {
                    fallback = readSamplesFromAssets(context);
                }
                if (fallback != null) {
                    // The fallback becomes the current full set, but no version is stored, so the
                    // next online call will request again.
                    textSamples = fallback;
                    listener.onSuccess(filterByType(fallback, typeFilter));
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onResponse(Call<TextSamples> call, Response<TextSamples> response) {
                TextSamples data = response.body();
                if (isValidSamples(data)) {
                    textSamples = data;
                    // The cache is rewritten before the version is stored, so the stored version
                    // describes the data just written.
                    saveSamplesToCache(data);
                    SettingsStore settingsStore = SettingsStore.getInstance();
                    try {
                        SharedPreferences.Editor editor = settingsStore.preferences.edit();
                        // commit writes synchronously. Example: storing 5 while the config also
                        // says 5 lets later calls serve the cache without a request.
                        editor.putInt("TextSamplesVersion", latestVersion);
                        editor.commit();
                    } catch (Exception ignored) {
                    }
                    listener.onSuccess(filterByType(data, typeFilter));
                } else {
                    // A null or item-less body is handled exactly like a transport failure.
                    if (isPrimaryDomain) {
                        requestTextSamplesFromApi(context, cachedValue, typeFilter, listener, latestVersion, false);
                        return;
                    }
                    TextSamples fallback = cachedValue;
                    if (fallback == null) {
                        fallback = readSamplesFromAssets(context);
                    }
                    if (fallback != null) {
                        textSamples = fallback;
                        listener.onSuccess(filterByType(fallback, typeFilter));
                    } else {
                        listener.onFail();
                    }
                }
            }
        });
    }

    /**
     * Same two-attempt flow as requestTextSamplesFromApi, but for the type list, which is
     * delivered whole with no filtering.
     */
    private void requestTextSamplesTypeFromApi(final Context context,
                                               final TextSamplesType cachedValue,
                                               final TextSamplesTypeListener listener,
                                               final int latestVersion,
                                               final boolean isPrimaryDomain) {
        ApiServices apiServices = createTextSamplesApiService(isPrimaryDomain);

        apiServices.getTextSamplesType(new Callback<TextSamplesType>() {
            @Override
            public void onFailure(Call<TextSamplesType> call, Throwable t) {
                if (isPrimaryDomain) {
                    requestTextSamplesTypeFromApi(context, cachedValue, listener, latestVersion, false);
                    return;
                }
                TextSamplesType fallback = cachedValue;
                if (fallback == null) {
                    fallback = readTypeFromAssets(context);
                }
                if (fallback != null) {
                    // The fallback is kept as the current type list without recording a version,
                    // so a later online call requests again.
                    textSamplesType = fallback;
                    listener.onSuccess(fallback);
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onResponse(Call<TextSamplesType> call, Response<TextSamplesType> response) {
                TextSamplesType data = response.body();
                if (isValidType(data)) {
                    textSamplesType = data;
                    // The response body is stored and delivered without normalizeTypes, so its
                    // items keep the order received until they are read back from the cache, where
                    // they are sorted.
                    saveTypeToCache(data);
                    SettingsStore settingsStore = SettingsStore.getInstance();
                    try {
                        // This uses its own preference key, so the type version is recorded
                        // separately from the sample version.
                        SharedPreferences.Editor editor = settingsStore.preferences.edit();
                        // Written only after a usable type response; getTextSamplesType compares
                        // this value with the config version.
                        editor.putInt("TextSamplesTypeVersion", latestVersion);
                        editor.commit();
                    } catch (Exception ignored) {
                    }
                    listener.onSuccess(data);
                } else {
                    if (isPrimaryDomain) {
                        requestTextSamplesTypeFromApi(context, cachedValue, listener, latestVersion, false);
                        return;
                    }
                    TextSamplesType fallback = cachedValue;
                    if (fallback == null) {
                        fallback = readTypeFromAssets(context);
                    }
                    if (fallback != null) {
                        textSamplesType = fallback;
                        listener.onSuccess(fallback);
                    } else {
                        listener.onFail();
                    }
                }
            }
        });
    }

    private void saveSamplesToCache(TextSamples samples) {
        String path = StoragePaths.getInternalConfDir() + "text_samples.data";
        // Items are appended one at a time, so the old file is deleted first to keep new lines
        // from following stale ones. With null samples or a null item list the file stays deleted.
        FileUtils.deleteFileIfExists(path);
        if (samples == null || samples.getItems() == null) {
            return;
        }
        for (TextSamples.ItemsBean item : samples.getItems()) {
            if (item == null) {
                continue;
            }
            // Each item is encrypted on its own and written as one line, the format
            // readEncryptedSamples expects. An item whose encryption comes back empty is left out.
            String cipherText = TextCipher.encrypt(gson.toJson(item), SAMPLE_CIPHER_KEY, SAMPLE_CIPHER_APP_ID);
            if (!TextUtils.isEmpty(cipherText)) {
                FileUtils.writeStringToFile(path, cipherText + "\n", true);
            }
        }
    }

    private void saveTypeToCache(TextSamplesType typeData) {
        String path = StoragePaths.getInternalConfDir() + "text_samples_type.data";
        // Overwrites the whole file with plain JSON, which is what readTypeFromCache parses.
        FileUtils.writeStringToFile(path, gson.toJson(typeData), false);
    }

    /**
     * Synchronous read with no version check and no network: cache first, then assets. If both
     * fail, filterByType still returns an object with an empty item list.
     */
    public TextSamples getCachedTextSamplesByType(Context context, String typeId) {
        TextSamples cached = readSamplesFromCache(context);
        TextSamples fallback = cached != null ? cached : readSamplesFromAssets(context);
        return filterByType(fallback, typeId);
    }

    /**
     * Returns null when neither the cache nor the asset yields a usable type list.
     */
    public TextSamplesType getCachedTextSamplesType(Context context) {
        TextSamplesType cached = readTypeFromCache(context);
        return cached != null ? cached : readTypeFromAssets(context);
    }

    public void getTextSamplesByType(final Context context, final String typeId, final TextSamplesListener listener) {
        // currentVersion is the version stored by the last usable response, or 0 when none was
        // stored or the read throws.
        SharedPreferences preferences = SettingsStore.getInstance().preferences;
        int currentVersion;
        try {
            if (preferences.contains("TextSamplesVersion")) {
                currentVersion = preferences.getInt("TextSamplesVersion", 0);
            } else {
                currentVersion = 0;
            }
        } catch (Exception ignored) {
            currentVersion = 0;
        }
        // The target version comes from the config map's TextSampleVersion entry, or 0 when the
        // map or the entry is missing.
        HashMap configMap = AdConfigStore.getInstance().configMap;
        int latestVersion;
        String versionText;
        if (configMap != null
                && !TimeFormatHolder.isEmpty(versionText = (String) configMap.get("TextSampleVersion"))) {
            latestVersion = Integer.parseInt(versionText);
        } else {
            latestVersion = 0;
        }

        final TextSamples cached = readSamplesFromCache(context);
        // Example: with a valid cache, a stored 3 and a config 3 serve the cache, while a config 4
        // falls through to a refresh. When neither version exists both are 0, so any valid cache
        // counts as current.
        if (cached != null && currentVersion >= latestVersion) {
            textSamples = cached;
            listener.onSuccess(filterByType(cached, typeId));
            return;
        }
        // Offline, an outdated cache is still preferred over the assets, and no version is
        // written.
        if (!AppState.isOnline(context)) {
            TextSamples fallback = cached != null ? cached : readSamplesFromAssets(context);
            if (fallback != null) {
                textSamples = fallback;
                listener.onSuccess(filterByType(fallback, typeId));
            } else {
                listener.onFail();
            }
            return;
        }

        // Reached when online with the cache missing or outdated; the cache, possibly null, goes
        // along as the fallback for a failed request.
        requestTextSamplesFromApi(context, cached, typeId, listener, latestVersion, true);
    }

    public void getTextSamplesType(final Context context, final TextSamplesTypeListener listener) {
        SharedPreferences preferences = SettingsStore.getInstance().preferences;
        int currentVersion;
        try {
            if (preferences.contains("TextSamplesTypeVersion")) {
                currentVersion = preferences.getInt("TextSamplesTypeVersion", 0);
            } else {
                currentVersion = 0;
            }
        } catch (Exception ignored) {
            currentVersion = 0;
        }
        // The type list reads its target version from the same TextSampleVersion entry as the
        // samples, but keeps its stored version under its own key, so one config change refreshes
        // each list on its next request.
        HashMap configMap = AdConfigStore.getInstance().configMap;
        int latestVersion;
        String versionText;
        if (configMap != null
                && !TimeFormatHolder.isEmpty(versionText = (String) configMap.get("TextSampleVersion"))) {
            latestVersion = Integer.parseInt(versionText);
        } else {
            latestVersion = 0;
        }

        final TextSamplesType cached = readTypeFromCache(context);
        // A current cache is delivered as read, already sorted by normalizeTypes.
        if (cached != null && currentVersion >= latestVersion) {
            textSamplesType = cached;
            listener.onSuccess(cached);
            return;
        }
        // Offline, the cached type list is preferred over the asset copy, and no version is
        // recorded.
        if (!AppState.isOnline(context)) {
            TextSamplesType fallback = cached != null ? cached : readTypeFromAssets(context);
            if (fallback != null) {
                textSamplesType = fallback;
                listener.onSuccess(fallback);
            } else {
                listener.onFail();
            }
            return;
        }

        // The cached value, possibly null, is the fallback if both attempts fail.
        requestTextSamplesTypeFromApi(context, cached, listener, latestVersion, true);
    }

    /**
     * Each getTextSamplesByType call ends in one of these callbacks, and onSuccess receives a copy
     * filtered to the requested type rather than the full set.
     */
    public interface TextSamplesListener {
        void onFail();

        void onSuccess(TextSamples textSamples);
    }

    /**
     * onSuccess receives the same object that is stored in textSamplesType, so changes made to it
     * by a listener are visible to this manager.
     */
    public interface TextSamplesTypeListener {
        void onFail();

        void onSuccess(TextSamplesType typeData);
    }
}
