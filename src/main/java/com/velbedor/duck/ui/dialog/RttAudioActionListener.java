package com.velbedor.duck.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.my.mylib.view.ClearEditText;

import app.model.RecordInfo;

/**
 * The confirm button of the rename-record dialog, under the name its caller uses; the work is
 * AudioListAdapter3's mode 0 (rename the record and its files).
 */
public final class RttAudioActionListener extends AudioListAdapter3 {

    public RttAudioActionListener(RecordInfo recordInfo, ClearEditText editText, Context context, AlertDialog alertDialog, SegmentActionListener listener) {
        super(recordInfo, editText, context, alertDialog, listener);
    }
}
