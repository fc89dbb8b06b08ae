package com.velbedor.duck.ui.main;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velbedor.duck.R;

import app.export.AudioExporter;
import app.export.ExportType;
import app.export.TextExporter;
import app.model.RecordInfo;

/**
 * Export and share page of one record: its text (to the phone, copied, shared, to WeChat) and,
 * unless opened text-only, its audio.
 */
public class ExportRecordActivity extends BaseActivity {
    /** Value of the "mode" extra for a page that offers the audio as well. */
    public static final int DEFAULT_TEXT_ONLY = 0;
    public static final int MODE_TEXT_ONLY = 1;

    public TextView mExportTextTv;
    public TextView mExportMp3Tv;
    public ExportRecordActivity_ViewBinding binding;
    public RecordInfo record;
    public int mode = DEFAULT_TEXT_ONLY;

    public static void launch(Activity activity, RecordInfo record) {
        open(activity, record, DEFAULT_TEXT_ONLY);
    }

    public static void start(Activity activity, RecordInfo record) {
        open(activity, record, DEFAULT_TEXT_ONLY);
    }

    public static void launchTextOnly(Activity activity, RecordInfo record) {
        open(activity, record, MODE_TEXT_ONLY);
    }

    public static void launchWithText(Activity activity, RecordInfo record) {
        open(activity, record, MODE_TEXT_ONLY);
    }

    public static void open(Activity activity, RecordInfo record, int mode) {
        if (activity == null || record == null) {
            return;
        }
        Intent intent = new Intent(activity, ExportRecordActivity.class);
        intent.putExtra("record", record);
        intent.putExtra("mode", mode);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export_record);
        hideStatusBar(findViewById(R.id.export_top_bar));
        setTitle("导出/分享");
        binding = new ExportRecordActivity_ViewBinding(this, getWindow().getDecorView());
        findViewById(R.id.export_back).setOnClickListener(new ExportRecordClickListener(this, 0));
        record = (RecordInfo) getIntent().getSerializableExtra("record");
        mode = getIntent().getIntExtra("mode", DEFAULT_TEXT_ONLY);
        if (record == null) {
            showErrorToast("记录不存在");
            finish();
            return;
        }
        // Audio export is offered only for a record that has an audio file and a full page.
        boolean audio = mode == DEFAULT_TEXT_ONLY && !TextUtils.isEmpty(record.getAudioName());
        mExportMp3Tv.setVisibility(audio ? View.VISIBLE : View.GONE);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.export_back) {
            finish();
        } else if (id == R.id.mRecordExportText) {
            TextExporter.getInstance(this).exportText(ExportType.ExportToPhone, record);
        } else if (id == R.id.mRecordExportMp3) {
            AudioExporter.getInstance(this).exportAudio(ExportType.ExportToPhone, record);
        } else if (id == R.id.mRecordCopyText) {
            if (TextUtils.isEmpty(record.getText())) {
                showErrorToast("暂无可复制的内容");
                return;
            }
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("record", record.getText()));
            showSuccessToast("已复制");
        } else if (id == R.id.mRecordShareText) {
            TextExporter.getInstance(this).exportText(ExportType.ExportToOther, record);
        } else if (id == R.id.mRecordShareWexin) {
            TextExporter.getInstance(this).exportText(ExportType.ExportToWX, record);
        } else if (id == R.id.mRecordShareWexinPic) {
            if (mode == DEFAULT_TEXT_ONLY && !TextUtils.isEmpty(record.getAudioName())) {
                AudioExporter.getInstance(this).exportAudio(ExportType.ExportToWX, record);
            } else {
                TextExporter.getInstance(this).exportText(ExportType.ExportToWX, record);
            }
        } else if (id == R.id.mRecordSharePic) {
            if (mode == DEFAULT_TEXT_ONLY && !TextUtils.isEmpty(record.getAudioName())) {
                AudioExporter.getInstance(this).exportAudio(ExportType.ExportToOther, record);
            } else {
                TextExporter.getInstance(this).exportText(ExportType.ExportToOther, record);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
            binding = null;
        }
        super.onDestroy();
    }
}
