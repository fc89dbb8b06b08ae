package com.velbedor.duck.baseutils.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velbedor.duck.ui.dialog.ConfirmDialog;

/** Confirm button of the permission dialog: opens the app's settings page and closes the dialog. */
public final class BitrateListAdapter implements View.OnClickListener {
    public final Context context;
    public final String permission;
    public final ResultListener listener;
    public final ConfirmDialog dialog;

    public BitrateListAdapter(Context context, String permission, ResultListener listener, ConfirmDialog dialog) {
        this.context = context;
        this.permission = permission;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
        // Code 1: the user went to the settings page (the cancel button reports 2).
        listener.onErrorCode(1);
        dialog.dismiss();
    }
}
