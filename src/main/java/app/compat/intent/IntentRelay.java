/*
 * Nests Intents as a chain, each carrying the next under the "sub_intent_key" extra, and walks
 * that chain. attachSubIntent appends to the innermost link, and getInnermostIntent follows the
 * chain to its end. startActivityWithFallback launches through a fragment held in a
 * LayaCallbackHolder, retrying with the next inner Intent whenever a launch throws.
 */
package app.compat.intent;

import android.app.Fragment;
import android.content.Intent;

import app.deviceid.LayaCallbackHolder;

public abstract class IntentRelay {
    /**
     * 获取最内层的 Intent
     *
     * 递归获取最内层的 Intent
     */
    public static Intent getInnermostIntent(Intent intent) {
        Intent subIntent = getSubIntent(intent);
        if (subIntent != null) {
            return getInnermostIntent(subIntent);
        }

        return intent;
    }

    /**
     * 通过 Fragment 启动 Activity，失败时逐级降级到子 Intent
     */
    public static boolean startActivityWithFallback(LayaCallbackHolder fragment, Intent intent, int requestCode) {
        // The holder's target must be an android.app.Fragment; otherwise the cast throws, is
        // caught below, and triggers the fallback like any other launch failure.
        try {
            ((Fragment)fragment.target).startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 启动失败，尝试启动下一级 Intent
        final Intent subIntent = getSubIntent(intent);
        if (subIntent != null) {
            return startActivityWithFallback(fragment, subIntent, requestCode);
        }

        // Reached only after every Intent in the chain has failed to start.
        return false;
    }

    /**
     * 获取 Intent 里的子 Intent
     */
    public static Intent getSubIntent(Intent intent) {
        return BaseActivity2.supportsTypedParcelable()
                // Tiramisu 开始 Api 明确了返回类型，避免类型污染
                ? intent.getParcelableExtra("sub_intent_key", Intent.class)
                : intent.getParcelableExtra("sub_intent_key");
    }

    /**
     * 将子 Intent 设置到父 Intent 中
     */
    public static Intent attachSubIntent(Intent parentIntent, Intent subIntent) {
        // When both are null, the next check returns the null parent.
        if (parentIntent == null && subIntent != null) {
            return subIntent;
        }

        if (subIntent == null) {
            return parentIntent;
        }

        // Attaching at the innermost link appends rather than replaces: for a chain A→B, attaching
        // C gives A→B→C, and A is returned.
        getInnermostIntent(parentIntent).putExtra("sub_intent_key", subIntent);
        return parentIntent;
    }
}
