/*
 * Records context keys for which VIP limit guidance has been claimed, and every method
 * synchronizes on the instance. Null or blank keys are never stored, and for them shouldGuide,
 * isGuided and tryClaimGuide return false.
 */
package com.velbedor.duck.ui.home.creater;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which context keys have already shown the VIP limit guidance.
 */
public final class VipLimitGuideTracker {

    private final Set<String> mGuidedKeys = new HashSet<>();

    public synchronized boolean shouldGuide(String contextKey) {
        return !isEmpty(contextKey) && !mGuidedKeys.contains(contextKey);
    }

    public synchronized boolean isGuided(String contextKey) {
        return !isEmpty(contextKey) && mGuidedKeys.contains(contextKey);
    }

    /**
     * The check and the insert happen in one locked step. This returns true only for the first
     * call with a given key, until forget or clear removes it.
     */
    public synchronized boolean tryClaimGuide(String contextKey) {
        return !isEmpty(contextKey) && mGuidedKeys.add(contextKey);
    }

    public synchronized void forget(String contextKey) {
        if (!isEmpty(contextKey)) {
            mGuidedKeys.remove(contextKey);
        }
    }

    public synchronized void clear() {
        mGuidedKeys.clear();
    }

    private static boolean isEmpty(String contextKey) {
        return contextKey == null || contextKey.trim().isEmpty();
    }
}
