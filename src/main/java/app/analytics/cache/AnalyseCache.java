/*
 * Maps a fixed set of StorageKey values to AudioData entries that all share one future of
 * background-loaded preferences. The BaseCache constructor starts that load, stores the future in
 * target and then calls init, which binds each entry to it. getValue and setValue in BaseCache
 * reach the entries only through getEntry. Both referrer methods throw, so calling the inherited
 * getReferrerInfo on this cache ends in AbstractMethodError.
 */
package app.analytics.cache;

import android.content.Context;
import android.content.Intent;

import app.analytics.task.ReferrerType;

import java.util.concurrent.Future;

public final class AnalyseCache extends BaseCache {
    /**
     * The entry fields have no initializers because init fills them while the BaseCache
     * constructor runs; an initializer, even one set to null, would run after super returns and
     * overwrite what init stored.
     */
    public AudioData clientIdEntry;
    public AudioData userTokenEntry;
    public AudioData titleView;
    public AudioData randomIdEntry;
    public AudioData lastInstallEntry;
    public AudioData loginIdEntry;
    public AudioData deviceIdEntry;
    public AudioData imeiEntry;
    public AudioData metaReferrerEntry;
    public AudioData audioListController;
    public AudioData lastAppBuildVersionEntry;
    public AudioData sdkCodeInfoEntry;
    public AudioData oaidEntry;
    public AudioData googleReferrerEntry;
    public AudioData gaidEntry;

    @Override
    public final AttemptKey getEntry(StorageKey key) {
        // A null key throws NullPointerException at this switch. A key not listed falls to default
        // and yields null, so setValue does nothing for it and getValue returns null.
        switch (key) {
            case LOGIN_ID:
                return loginIdEntry;
            case RANDOM_ID:
                return randomIdEntry;
            case LAST_INSTALL:
                return lastInstallEntry;
            case DEVICE_ID:
                return deviceIdEntry;
            case USER_TOKEN:
                return userTokenEntry;
            case CLIENT_ID:
                return clientIdEntry;
            case DEVICE_INFO_UPLOAD_SUCCESS:
                // Two fields, titleView and audioListController, hold entries for keys their names
                // do not match; this switch, not the field name, decides which key reaches each
                // entry.
                return titleView;
            case IMEI:
                return imeiEntry;
            case OAID:
                return oaidEntry;
            case LAST_APP_BUILD_VERSION:
                return lastAppBuildVersionEntry;
            case SDK_CODE_INFO:
                return sdkCodeInfoEntry;
            case GAID:
                return gaidEntry;
            case GOOGLE_REFERRER:
                return googleReferrerEntry;
            case META_REFERRER:
                return metaReferrerEntry;
            case HUAWEI_REFERRER:
                return audioListController;
            default:
                return null;
        }
    }

    @Override
    public final void init(Context context) {
        // Every entry is bound to the same future held in target, so the first getValue on any of
        // them waits for the single preference load. loginIdEntry is built with the same integer
        // in PrefixedAnalyseCache.
        randomIdEntry = new AudioData((Future) target, 1);
        loginIdEntry = new AudioData((Future) target, 15);
        lastInstallEntry = new AudioData((Future) target, 14);
        deviceIdEntry = new AudioData((Future) target, 0);
        userTokenEntry = new AudioData((Future) target, 4);
        clientIdEntry = new AudioData((Future) target, 5);
        titleView = new AudioData((Future) target, 6);
        imeiEntry = new AudioData((Future) target, 11);
        oaidEntry = new AudioData((Future) target, 17);
        lastAppBuildVersionEntry = new AudioData((Future) target, 13);
        // sdkCodeInfoEntry is the only entry here built from the context instead of an integer.
        sdkCodeInfoEntry = new AudioData((Future) target, context);
        gaidEntry = new AudioData((Future) target, 8);
        googleReferrerEntry = new AudioData((Future) target, 9);
        metaReferrerEntry = new AudioData((Future) target, 16);
        audioListController = new AudioData((Future) target, 10);
    }

    // Preference caches do not supply referrer data.
    @Override
    public final ReferrerType getKeyType() {
        throw new AbstractMethodError();
    }

    @Override
    public final Intent createIntent(Context context) {
        throw new AbstractMethodError();
    }

    public AnalyseCache(Context context) {
        // The store name is fixed, so every AnalyseCache reads the same preferences; constructing
        // one starts the background load and runs init.
        super(context, "com.gravityengine.analyse");
    }
}
