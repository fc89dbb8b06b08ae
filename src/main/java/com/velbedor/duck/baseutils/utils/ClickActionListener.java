package com.velbedor.duck.baseutils.utils;

import android.view.View;

import app.file.PermissionChecker;

/**
 * A dialog button that goes on with an action; kind 1: the storage consent was given, so the
 * storage permission is asked for and the listener continues once it is answered.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1) {
            PermissionChecker.requestStoragePermission(v.getContext(), "读取手机存储权限", (ResultListener) target);
        }
    }
}
