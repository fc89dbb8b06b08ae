package com.velbedor.duck.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import app.session.SettingsStore;

/**
 * Copies text to the clipboard; the first copy asks the user to agree to clipboard use, and the
 * answer is remembered under "clipboard_agreed".
 */
public final class ClipboardDialog {

    public static final String KEY_AGREED = "clipboard_agreed";

    public static ClipboardDialog instance;

    public static synchronized ClipboardDialog getInstance(Context context) {
        if (instance == null) {
            instance = new ClipboardDialog();
        }
        return instance;
    }

    /** Copies at once when the user has agreed before, otherwise asks first. */
    public final void checkClipboardPermission(Context context, String text) {
        if ((Boolean) SettingsStore.get(false, KEY_AGREED)) {
            onAgreed(context, text);
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage("复制内容需要使用剪贴板，是否同意？")
                .setNegativeButton("取消", null)
                .setPositiveButton("同意", (dialog, which) -> {
                    SettingsStore.put(KEY_AGREED, Boolean.TRUE);
                    onAgreed(context, text);
                })
                .show();
    }

    public final void show(Activity activity, String text) {
        checkClipboardPermission(activity, text);
    }

    public final void processSelectedText(Activity activity, String text) {
        checkClipboardPermission(activity, text);
    }

    public final void onAgreed(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
    }
}
