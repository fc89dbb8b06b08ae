package cn.belnoro.android;

import android.app.Activity;

import app.callback.ResultCallback;
import app.export.AudioData;
import app.ui.common.MultiTypeHelper;
import kotlinx.coroutines.ExportUtils;

/**
 * Exports the AI result text as a Word file once the AIGC key is fetched: the export job
 * (app.export.AudioData) runs off the main thread; a failed fetch is shown through the helper.
 */
public final class ExportTextCallback implements ResultCallback {
    public final Activity activity;
    public final MultiTypeHelper helper;
    public final String title;
    public final String text;

    public ExportTextCallback(Activity activity, MultiTypeHelper helper, String title, String text) {
        this.activity = activity;
        this.helper = helper;
        this.title = title;
        this.text = text;
    }

    @Override
    public void onSuccess(String aigcKey) {
        new Thread(new AudioData(aigcKey, text, title, helper, activity), "export-docx").start();
    }

    @Override
    public void onFailed(String message) {
        ExportUtils.showMessage(helper, message);
    }
}
