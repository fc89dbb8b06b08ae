/*
 * Shows a saved work's name, format and duration, and runs speech-to-text on its audio through the
 * FileAsrSyncManager singleton, with each task stored under one cache key. On create, a task
 * already stored under that key is copied into the record and shown in the buttons and result
 * view. The activity's callback then observes the key, and onDestroy removes it. startConversion
 * chooses between warning about an unconfirmed submission, redisplaying an existing task, or
 * charging quota and submitting a new task. applyTaskState turns a task into UI state,
 * saveResultText writes successful text to a .txt file and the record store, and syncTaskToRecord
 * copies status, task id and audio URL into the record.
 */
package com.velbedor.duck.ui.home;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velbedor.duck.R;

import app.asr.sync.AsrTask;
import app.asr.sync.FileAsrSyncManager;
import app.asr.sync.TaskStatus;
import cn.belnoro.android.utils.InfoFormatter;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.dialog.ConfirmDialogListener;
import com.velbedor.duck.ui.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import util.AppUtils;
import app.file.ConvertUtils;
import app.data.AppDataManager;
import app.model.RecordInfo;
import app.model.WorkData;
import app.session.StoragePaths;
import app.task.MessageToaster;

/**
 * 作品转文字：使用 FileAsrSyncManager 异步 ASR；成功结果写入已保存作品。
 */
public class WorkToTextActivity extends BaseActivity {
	public static final int counter = 0;

	public TextView titleView;
	public View backButton;
	public TextView infoView;
	public TextView resultView;
	public TextView convertButton;
	public TextView copyButton;
	/**
	 * True while a task is pending or processing; it blocks a second non-forced submit in
	 * startConversion.
	 */
	public boolean converting = false;
	public WorkData workData;
	public RecordInfo recordData;
	public FileAsrSyncManager repository;
	/**
	 * Set once in onCreate; every later getTask, observeTask and submit uses this same key.
	 */
	public String cacheKey;

	/**
	 * The same instance goes to observeTask, startTask, refreshTask and removeListener, so the one
	 * registration can be removed in onDestroy.
	 */
	public final TaskListenerAdapter callback = new TaskListenerAdapter(2, this);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_to_text);

		// 设置状态栏
		hideStatusBar(findViewById(R.id.title_bar));

		// 初始化视图
		titleView = findViewById(R.id.title);
		backButton = findViewById(R.id.back_button);
		infoView = findViewById(R.id.info_view_3);
		resultView = findViewById(R.id.result_text);
		convertButton = findViewById(R.id.convert_button);
		copyButton = findViewById(R.id.action_button);
		findViewById(R.id.back_button).setOnClickListener(new WorkToTextClickListener(this, 0));
		findViewById(R.id.convert_button).setOnClickListener(new WorkToTextClickListener(this, 1));
		findViewById(R.id.action_button).setOnClickListener(new WorkToTextClickListener(this, 2));

		// 获取传递的数据
		workData = (WorkData)getIntent().getSerializableExtra("workData");
		recordData = (RecordInfo)getIntent().getSerializableExtra("recordData");

		if (workData != null) {
			// 设置标题
			titleView.setText("转文字");

			// 设置作品信息
			String title = workData.getName();
			String format = workData.getFormat();
			// Negative durations are clamped to zero. For example, 125000 ms becomes 125 s, which
			// shows as "02:05". Minutes are not capped, so three hours shows as "180:00".
			long durationMs = Math.max(0, workData.getDuration());
			long secondsTotal = durationMs / 1000;
			long minutes = secondsTotal / 60;
			long seconds = secondsTotal % 60;
			String timeStr = String.format("%02d:%02d", minutes, seconds);
			String info = "作品名称：" + title + "\n" +
					"文件格式：" + format + "\n" +
					"时长：" + timeStr;
			infoView.setText(info);

			resultView.setText("--");
			convertButton.setEnabled(true);
			copyButton.setEnabled(false);

			repository = FileAsrSyncManager.getInstance(this);
			// The record id is preferred as the key; without one, the key falls back to a hash of
			// the work's file path.
			if (recordData != null && recordData.getId() != null) {
				cacheKey = "record_" + recordData.getId();
			} else {
				cacheKey = "work_text:" + workData.getFullPath().hashCode();
			}
			AsrTask persistedTask = repository.getTask(cacheKey);
			if (persistedTask != null) {
				syncTaskToRecord(persistedTask);
				// Successful text is written back through saveResultText, which returns early when
				// the record already holds it.
				if (TaskStatus.SUCCESS.name().equals(persistedTask.status)
						&& !TextUtils.isEmpty(persistedTask.resultText)) {
					saveResultText(persistedTask.resultText, persistedTask.resultUrl);
					resultView.setText(persistedTask.resultText);
					copyButton.setEnabled(true);
				} else if (TaskStatus.PENDING.name().equals(persistedTask.status)
						|| TaskStatus.PROCESSING.name().equals(persistedTask.status)) {
					converting = true;
					convertButton.setEnabled(false);
					convertButton.setText("转换中...");
					resultView.setText("正在识别中，请稍候...");
				} else if (TaskStatus.FAILED.name().equals(persistedTask.status)) {
					resultView.setText("--");
					copyButton.setEnabled(false);
				}
			}
			// The observer is registered even when no task exists yet, so a task started later by
			// startConversion reports to this callback.
			repository.observeTask(cacheKey, callback);
		} else {
			// Without workData, repository stays null, which is why onDestroy checks it.
			showErrorToast("数据错误");
			finish();
		}
		MobclickAgent.onEvent(WorkToTextActivity.this, "page_visit", "作品转文字");
	}

	@Override
	public final void onDestroy() {
		if (repository != null) {
			repository.removeListener(callback);
		}
		super.onDestroy();
	}

	public void onViewClicked(View view) {
		int id = view.getId();
		if (id == R.id.back_button) {
			finish();
		} else if (id == R.id.convert_button) {
			// Conversion stops here when the login check returns false.
			if (!VipQuotaUtils.checkLoginOrPrompt(this)) return;
			startConversion(false);
		} else if (id == R.id.action_button) {
			// These placeholder strings must match the ones set in startConversion and
			// applyTaskState, or a placeholder could be copied as a result.
			String resultText = resultView.getText().toString().trim();
			if (TextUtils.isEmpty(resultText) || "--".equals(resultText)
					|| "正在处理音频文件...".equals(resultText)
					|| "正在识别中，请稍候...".equals(resultText)
					|| "未识别到内容".equals(resultText)) {
				showErrorToast("无文本可复制");
				return;
			}
			ConfirmDialogListener.getInstance(this).checkClipboardPermission(this, resultText);
		}
	}

	public final void startConversion(boolean forceResubmit) {
		repository.observeTask(cacheKey, callback);
		AsrTask existingTask = repository.getTask(cacheKey);
		// Unless forced, a task whose submission result is unknown only opens a confirm dialog;
		// its confirm button gets an ActivityDialogClickListener with code 1.
		if (existingTask != null && existingTask.isSubmitUnknown() && !forceResubmit) {
			new AlertDialog.Builder(this)
					.setTitle("提交结果待确认")
					.setMessage("后台可能已受理原任务，重新提交可能重复转写。建议先核对原任务。")
					.setNegativeButton("暂不提交", null)
					.setPositiveButton("重新提交", new ActivityDialogClickListener(this, 1)).show();
			return;
		}
		// 已有任务时按其状态刷新界面，不重新提交
		if (existingTask != null && (!existingTask.isFinished() || existingTask.isWaitingSync())
				&& (!forceResubmit || !existingTask.isSubmitUnknown())) {
			applyTaskState(existingTask);
			return;
		}
		if (converting && !forceResubmit) {
			ConvertUtils.showToast(this, "正在转换中，请稍候...");
			return;
		}
		String audioPath = workData.getFullPath();
		if (!AppUtils.isFile2(audioPath)) {
			showErrorToast("音频文件不存在");
			return;
		}
		// Text counts as an existing result only while copy is enabled, so error text shown with
		// copy disabled never blocks a new run.
		String currentText = copyButton.isEnabled() ? resultView.getText().toString().trim() : "";
		boolean hasResult = !TextUtils.isEmpty(currentText)
				&& !"未识别到内容".equals(currentText)
				&& !"--".equals(currentText)
				&& !"正在处理音频文件...".equals(currentText)
				&& !"正在识别中，请稍候...".equals(currentText);
		if (hasResult) {
			MessageToaster.show("识别结果已存在,无需识别");
			return;
		}
		// 重新提交且额度未退回时不再扣减额度
		boolean needConsume = forceResubmit && existingTask != null && existingTask.isSubmitUnknown() && !existingTask.quotaRestored;
		// Paid records, and works without a record, are never charged.
		boolean deductQuota = recordData != null && !recordData.isPaid() && !needConsume;
		int durationSec = 0;
		String quotaKey = "vip_quota_record_trans";
		if (deductQuota) {
			durationSec = VipQuotaUtils.msToSeconds(recordData.getDuration());
			// When consumption fails, the method returns before any UI or record change.
			if (!VipQuotaUtils.tryConsumeQuota(this, durationSec, "vip_quota_record_trans")) return;
		} else {
			quotaKey = "";
		}
		if (!deductQuota) durationSec = 0;
		converting = true;
		convertButton.setEnabled(false);
		convertButton.setText("转换中...");
		resultView.setText("正在处理音频文件...");
		copyButton.setEnabled(false);
		// The record is reset to status "0" with its task fields cleared, then persisted and
		// broadcast before the new task starts.
		if (recordData != null) {
			recordData.setStatus("0");
			recordData.setTaskId("");
			recordData.setOssUrl("");
			recordData.setDownloadUrl("");
			AppDataManager.getInstance().addRecord(recordData);
			sendRefreshBroadcast();
		}
		showDialog("正在识别中...", true);
		resultView.setText("正在识别中，请稍候...");
		// Works without a record id submit with id 0.
		long recordId = recordData != null && recordData.getId() != null ? recordData.getId() : 0;
		final int finalQuotaSeconds = durationSec;
		final String finalQuotaKey = quotaKey;
		AsrTask task = new AsrTask(recordId, cacheKey, audioPath);
		// An empty key and 0 seconds are stored when nothing was charged for this submission.
		task.quotaKey = finalQuotaKey;
		task.quotaAmount = finalQuotaSeconds;
		// A forced resubmit goes through refreshTask; a normal start calls startTask while holding
		// the repository's monitor.
		if (forceResubmit) {
			repository.refreshTask(task, callback);
		} else {
			synchronized (repository) {
				repository.startTask(task, callback, false);
			}
		}
	}

	public final void applyTaskState(AsrTask task) {
		// Updates that arrive while the activity is finishing are ignored.
		if (task == null || isFinishing()) return;
		syncTaskToRecord(task);
		// Waiting-sync and unknown-submission states are checked before status, so they win over
		// any status value.
		if (task.isWaitingSync() || task.isSubmitUnknown()) {
			dismissDialog();
			converting = false;
			convertButton.setEnabled(true);
			convertButton.setText(task.isSubmitUnknown() ? "重新提交" : "刷新状态");
			resultView.setText(task.getDisplayStatus());
			copyButton.setEnabled(false);
		} else if (TaskStatus.SUCCESS.name().equals(task.status)) {
			dismissDialog();
			converting = false;
			String resultUrl = task.resultUrl;
			saveResultText(task.resultText, resultUrl);
			convertButton.setEnabled(true);
			convertButton.setText("转文字");
			// An empty success result falls back to text the record already holds.
			String text = TextUtils.isEmpty(task.resultText) && recordData != null ? recordData.getText() : task.resultText;
			resultView.setText(TextUtils.isEmpty(text) ? "未识别到内容" : text);
			copyButton.setEnabled(!TextUtils.isEmpty(text));
		} else if (!task.isFinished()) {
			converting = true;
			convertButton.setEnabled(false);
			convertButton.setText("转换中...");
			resultView.setText("正在识别中，请稍候...");
		} else {
			// Any other finished state shows the record's saved text if there is one, else the
			// task's error message; copy is enabled only for saved text.
			dismissDialog();
			converting = false;
			convertButton.setEnabled(true);
			convertButton.setText("转文字");
			String text = recordData != null && !TextUtils.isEmpty(recordData.getText())
					? recordData.getText() : null;
			resultView.setText(!TextUtils.isEmpty(text) ? text : task.errorMessage);
			copyButton.setEnabled(!TextUtils.isEmpty(text));
		}
	}

	public final void saveResultText(String resultText, String resultUrl) {
		// Works without a record keep their result only in the task store.
		if (recordData == null) return;
		// A null or empty result never wipes text the record already holds.
		String finalText = resultText == null ? "" : resultText;
		if (TextUtils.isEmpty(finalText) && !TextUtils.isEmpty(recordData.getText())) {
			finalText = recordData.getText();
		}
		// When the record is already "2" with the same text and the URL is empty or unchanged,
		// nothing is written. This stops onCreate and repeated success callbacks from rewriting
		// the file and broadcasting again.
		if ("2".equals(recordData.getStatus())
				&& TextUtils.equals(finalText, recordData.getText())
				&& (TextUtils.isEmpty(resultUrl) || TextUtils.equals(resultUrl, recordData.getDownloadUrl()))) {
			return;
		}
		recordData.setText(finalText);
		recordData.setTextLength(finalText.length());
		recordData.setStatus("2");
		if (!TextUtils.isEmpty(resultUrl)) {
			recordData.setDownloadUrl(resultUrl);
		}
		if (TextUtils.isEmpty(recordData.getTxtFileName())) {
			// The .txt name is derived once from the title without its extension, so "memo.m4a"
			// gives "memo.txt"; an existing name is kept.
			String baseName = AppUtils.removeExtension(recordData.getTitle());
			recordData.setTxtFileName(baseName + ".txt");
		}
		AppUtils.writeFile(StoragePaths.getExternalWorksDir() + recordData.getTxtFileName(), finalText);
		AppDataManager.getInstance().addRecord(recordData);
		sendRefreshBroadcast();
	}

	public final void syncTaskToRecord(AsrTask task) {
		if (recordData == null || task == null) return;
		// Any saved text keeps the status at "2", so a later task state cannot downgrade a record
		// that has a result.
		boolean hasResult = !TextUtils.isEmpty(recordData.getText());
		if (task.isWaitingSync() || task.isSubmitUnknown()) {
			// SUCCESS and unlisted statuses leave the record's status unchanged here.
			recordData.setStatus(hasResult ? "2" : "1");
		} else if (TaskStatus.PENDING.name().equals(task.status)) {
			recordData.setStatus(hasResult ? "2" : "0");
		} else if (TaskStatus.PROCESSING.name().equals(task.status)) {
			recordData.setStatus(hasResult ? "2" : "1");
		} else if (TaskStatus.CANCELED.name().equals(task.status)) {
			recordData.setStatus(hasResult ? "2" : "0");
		} else if (TaskStatus.FAILED.name().equals(task.status)) {
			recordData.setStatus(hasResult ? "2" : "3");
		}
		// Null task ids and URLs are stored as empty strings.
		recordData.setTaskId(task.taskId == null ? "" : task.taskId);
		recordData.setOssUrl(task.audioUrl == null ? "" : task.audioUrl);
		AppDataManager.getInstance().addRecord(recordData);
		sendRefreshBroadcast();
	}

	public static void sendRefreshBroadcast() {
		// Each persisted record change in this activity is followed by this "refresh_list"
		// broadcast over RxBus.
		InfoFormatter.sendBroadcast("refresh_list", com.hwangjr.rxbus.RxBus.get(), "refresh");
	}
}
