package com.velbedor.duck.ui.home;

import android.app.Activity;

import app.login.DefaultWorkRecordSeeder;
import app.model.RecordInfo;
import com.velbedor.duck.ui.dialog.SegmentActionListener;

/**
 * Dialogs on an exported record of the file library.
 */
public final class RecordDialogs {

    /** Renames an exported record as the record screen's 修改标题 does (its files too); the callback runs after. */
    public static final class RecordOptionDialog {

        public static void show(Activity activity, RecordInfo record, Runnable callback) {
            DefaultWorkRecordSeeder.showEditTitleDialog(activity, record, new SegmentActionListener() {
                @Override
                public void onRecordCancel() {
                }

                @Override
                public void onRecordStart() {
                }

                @Override
                public void onRecordStop() {
                    callback.run();
                }
            });
        }
    }
}
