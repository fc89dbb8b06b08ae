package com.velbedor.duck.ui.tools;

import android.os.Bundle;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.velbedor.duck.R;
import com.umeng.analytics.MobclickAgent;

import click.ActionClickListener2;

import app.callback2.SilentAudioTask;
import app.file.PermissionChecker;
import app.media2.PickerValueListener;
import app.media2.TaskResultHandler;
import app.session.StoragePaths;

/**
 * Makes a silent audio of the chosen length (minutes, seconds and hundreds of milliseconds).
 */
public class AudioBlankActivity extends AudioBaseActivity {
    public final String[] displayValues = {"0", "100", "200", "300", "400", "500", "600", "700", "800", "900"};
    public int minutes;
    public int seconds;
    public int milliseconds;
    /**
     * Set by the first change of a picker; the save button stays disabled until then.
     */
    public boolean isPrepared;
    public TextView saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_blank);
        hideStatusBar(findViewById(R.id.blank_title));
        MobclickAgent.onEvent(this, "page_visit", "空白音频");
        initViews();
        retryCount = (Integer) PermissionChecker.getRetryCount(this, "AudioBlankActivity", 0);

        setUpPicker(R.id.blank_minutes, 59, null, 0);
        setUpPicker(R.id.blank_seconds, 59, null, 1);
        setUpPicker(R.id.blank_millis, displayValues.length - 1, displayValues, 2);
        saveButton = findViewById(R.id.action_click_listener2_id_5);
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(new ActionClickListener2(13, this));
        findViewById(R.id.blank_back).setOnClickListener(v -> finish());
    }

    public final void setUpPicker(int id, int max, String[] values, int mode) {
        NumberPicker picker = findViewById(id);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        if (values != null) {
            picker.setDisplayedValues(values);
        }
        picker.setOnValueChangedListener(new PickerValueListener(this, mode));
    }

    /**
     * Length of the audio in milliseconds, from the three pickers.
     */
    public final long getDurationMillis() {
        return minutes * 60000L + seconds * 1000L + milliseconds;
    }

    @Override
    public void tryPlay(boolean play) {
        super.tryPlay(play);
        if (!canPlay) {
            return;
        }
        long duration = getDurationMillis();
        if (duration <= 0) {
            showErrorToast("请选择空白音频时长");
            return;
        }
        if (busy) {
            if (play) {
                loadAudio(outputPath);
            } else {
                PermissionChecker.setRetryCount(this, "AudioBlankActivity", ++retryCount);
                useVipQuota();
                showSaveDialog();
            }
            return;
        }
        showDialog("处理中...");
        audioProcessor.setName("blank_" + System.currentTimeMillis());
        audioProcessor.setFormat(".mp3");
        audioProcessor.setAction(12);
        audioProcessor.setPath(StoragePaths.getExternalTmpDir());
        outputPath = StoragePaths.getExternalTmpDir() + audioProcessor.getName() + audioProcessor.getFormat();
        new SilentAudioTask(String.valueOf(duration / 1000.0), outputPath, new TaskResultHandler(2, this));
    }
}
