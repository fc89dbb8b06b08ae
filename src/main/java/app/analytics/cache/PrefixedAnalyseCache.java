/*
 * Maps seven StorageKey values to AudioData entries backed by a preference store named from a
 * fixed prefix and the name passed in, so caches built with different names keep separate values.
 * BaseCache loads that store in the background and calls init to bind the entries to its future.
 * Both referrer methods throw.
 */
package app.analytics.cache;

import android.content.Context;
import android.content.Intent;

import app.analytics.task.ReferrerType;

import java.util.concurrent.Future;

public final class PrefixedAnalyseCache extends BaseCache {
    public AudioData enableEntry;
    public AudioData optOutEntry;
    public AudioData identifyEntry;
    public AudioData loginIdEntry;
    public AudioData pausePostEntry;
    public AudioData superPropertiesEntry;
    public AudioData profileSetOnceEntry;

    @Override
    public final AttemptKey getEntry(StorageKey key) {
        // LOGIN_ID is also mapped in AnalyseCache with the same integer, but each cache reads its
        // own store.
        switch (key) {
            case LOGIN_ID:
                return loginIdEntry;
            case IDENTIFY:
                return identifyEntry;
            case SUPER_PROPERTIES:
                return superPropertiesEntry;
            case OPT_OUT:
                return optOutEntry;
            case ENABLE:
                return enableEntry;
            case PAUSE_POST:
                return pausePostEntry;
            case PROFILE_SET_ONCE_PROCEED:
                return profileSetOnceEntry;
            default:
                return null;
        }
    }

    @Override
    public final void init(Context context) {
        // This runs from the BaseCache constructor after target holds the future; an initializer
        // on any entry field would later overwrite the entry set here.
        loginIdEntry = new AudioData((Future) target, 15);
        identifyEntry = new AudioData((Future) target, 12);
        superPropertiesEntry = new AudioData((Future) target, 3);
        optOutEntry = new AudioData((Future) target, 18);
        enableEntry = new AudioData((Future) target, 7);
        pausePostEntry = new AudioData((Future) target, 19);
        profileSetOnceEntry = new AudioData((Future) target, 20);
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

    public PrefixedAnalyseCache(Context context, String name) {
        super(context,
                android.support.v4.media.StringHelpers.concat("com.gravityengine.analyse_",
                name));
    }

}
