package com.velbedor.duck.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velbedor.duck.R;

/** Shares the app with friends through the system share sheet; the text carries the sharer's id. */
public final class ShareDialog {

    public static ShareDialog instance;

    public static synchronized ShareDialog getInstance(Context context) {
        if (instance == null) {
            instance = new ShareDialog();
        }
        return instance;
    }

    public final void show(Activity activity, String userId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String text = activity.getString(R.string.app_name) + "：录音、转文字、配音一站搞定，快来试试吧！邀请码：" + userId;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "分享给好友"));
    }
}
