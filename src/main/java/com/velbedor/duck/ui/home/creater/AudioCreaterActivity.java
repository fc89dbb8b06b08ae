package com.velbedor.duck.ui.home.creater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.core.view.WindowInsetsCompat;

import com.velbedor.duck.R;

import java.util.List;

import app.asr.sync.AsrTask;
import app.asr.sync.FileAsrSyncManager;
import app.asr.sync.RttListener;

/**
 * The creator screen fed by an audio file: the audio is first turned into text, which then fills
 * the first input; everything else works as in {@link CreaterActivity}.
 */
public class AudioCreaterActivity extends CreaterActivity implements RttListener {
    public String audioPath;
    public String taskId;

    public static void startThis(Activity activity, String promptId, String content, String audioPath, String taskId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AudioCreaterActivity.class);
        intent.putExtra("promptId", promptId);
        intent.putExtra("content", content);
        intent.putExtra("audioPath", audioPath);
        intent.putExtra("taskId", taskId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        audioPath = getIntent().getStringExtra("audioPath");
        taskId = getIntent().getStringExtra("taskId");
        if (savedInstanceState == null && TextUtils.isEmpty(content) && !TextUtils.isEmpty(audioPath)) {
            new AlertDialog.Builder(this)
                    .setMessage("需要先将音频转为文字，是否开始？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("开始", new DialogChoiceListener(this, audioPath, 2))
                    .show();
        }
    }

    @Override
    public void onDestroy() {
        FileAsrSyncManager.getInstance(this).removeListener(this);
        super.onDestroy();
    }

    /** Starts (or resumes) the transcription of the chosen audio. */
    public static void onTranscribeConfirmed(AudioCreaterActivity activity, String path, DialogInterface dialog, int which) {
        dialog.dismiss();
        String key = TextUtils.isEmpty(activity.taskId) ? "upload_" + Math.abs(path.hashCode()) : activity.taskId;
        activity.showDialog("音频转文字中...");
        FileAsrSyncManager.getInstance(activity).startTask(new AsrTask(0L, key, path), activity, false);
    }

    @Override
    public void onStateChanged(AsrTask task) {
    }

    @Override
    public void onCompleted(AsrTask task, String transcription, String rttJsonFilePath) {
        runOnUiThread(() -> {
            dismissDialog();
            if (TextUtils.isEmpty(transcription)) {
                showErrorToast("未识别到内容");
                return;
            }
            if (!inputs.isEmpty()) {
                inputs.get(0).setText(transcription);
            }
        });
    }

    @Override
    public void onFailed(AsrTask task, String errorMessage) {
        runOnUiThread(() -> {
            dismissDialog();
            showErrorToast(TextUtils.isEmpty(errorMessage) ? "音频转文字失败，请稍后重试" : errorMessage);
        });
    }

    public static void dispatchViewClick(AudioCreaterActivity activity, View view) {
        dispatchViewClicked(activity, view);
    }

    public static void dispatchOtherViewClick(AudioCreaterActivity activity, View view) {
        if (view.getId() == R.id.creater_back) {
            activity.finish();
        }
    }

    public static void onShowExamplesClicked(View view, EditText text, AudioCreaterActivity activity, CreaterInfo info) {
        dispatchInputExamples(view, text, activity, info);
    }

    public static void onClearInputClicked(View view, EditText text, AudioCreaterActivity activity, CreaterInfo info) {
        dispatchInputClick(view, text, activity, info);
    }

    public static void onExampleItemClick(List examples, EditText text, DialogInterface dialog, int which) {
        dispatchShowExample(examples, text, dialog, which);
    }

    public static void onTableRadioChecked(AudioCreaterActivity activity, EditText text, CreaterInfo info, RadioGroup group, int checkedId) {
        dispatchTableCheck(activity, text, info, group, checkedId);
    }

    public static void invokeEnsureInputVisible(AudioCreaterActivity activity, View view) {
        dispatchEnsureVisibleDelayed(activity, view);
    }

    public static void scrollInputIntoView(AudioCreaterActivity activity, View view) {
        dispatchScheduleVisibleEarly(activity, view);
    }

    public static WindowInsetsCompat onApplyWindowInsets(AudioCreaterActivity activity, View view, WindowInsetsCompat insets) {
        return dispatchWindowInsets(activity, view, insets);
    }
}
