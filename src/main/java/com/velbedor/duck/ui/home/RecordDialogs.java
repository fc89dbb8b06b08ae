package com.velbedor.duck.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import app.data.AppDataManager;
import app.model.RecordInfo;

/**
 * Dialogs on an exported record of the file library.
 */
public final class RecordDialogs {

    /** Renames an exported record: the typed title is stored and the callback runs. */
    public static final class RecordOptionDialog {

        public static AlertDialog show(Activity activity, RecordInfo record, Runnable callback) {
            EditText input = new EditText(activity);
            input.setSingleLine(true);
            input.setText(record.getTitle());
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle("重命名")
                    .setView(input)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (d, which) -> {
                        String title = input.getText().toString().trim();
                        if (TextUtils.isEmpty(title)) {
                            Toast.makeText(activity, "请输入文件名", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        record.setTitle(title);
                        AppDataManager.getInstance().addRecord(record);
                        if (callback != null) {
                            callback.run();
                        }
                    })
                    .create();
            dialog.show();
            return dialog;
        }
    }
}
