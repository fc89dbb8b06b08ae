/*
 * Runs one deferred job picked by kind, casting the shared target and data fields to the types
 * that job expects, so a mismatched pairing fails with a ClassCastException only when run. The
 * jobs finish in different ways: the file branch posts a SelectedFileUiTask back to the UI thread,
 * the image branch reports through the activity's uiHandler with what 3000 or 3001, and the
 * dialog, toast and WebSocket branches touch views directly. The image branch does blocking
 * network I/O, so it cannot run on Android's main thread. The default branch holds most of the
 * logic, turning each WebSocketInfo into text updates, saved translation records, quota dialogs or
 * a connection teardown on the TranslateActivity.
 */
package com.velbedor.duck.ui.main;

import android.os.Message;
import android.text.TextUtils;

import com.velbedor.duck.ui.bean.WebSocketInfo;
import com.velbedor.duck.ui.dialog.LoadingHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.file.ConvertUtils;
import app.asr.AsrClient;
import logging.Logger;
import app.task.RttDispatchTask;
import app.plugin.source.FileNameUtil;
import app.session.SessionManager;
import app.session.StoragePaths;
import app.model.TranslationRecord;
import loadingconfig.LoadingBuilder;

/**
 * 按 kind 分派的任务：
 *
 * 0 — 显示保存进度对话框（BaseActivity）
 * 1 — 处理选中的文件（RttActivity）
 * 2 — 下载失败提示
 * 3 — 下载图片并保存到相册（RttActivity）
 * 其余 — WebSocket 消息回调（TranslateActivity）
 */
public final class ActivityTaskRunnable implements Runnable {
    /**
     * Owner of the work; its runtime type depends on kind: BaseActivity for 0, RttActivity for 1
     * and 3, the download holder for 2, TranslateListener otherwise.
     */
    public final Object target;
    /**
     * Payload whose type also follows kind: the dialog text String for 0, an ArrayList of paths
     * for 1, an Exception for 2, an image URL String for 3 and a WebSocketInfo otherwise.
     */
    public final Object data;
    public final int kind;

    public ActivityTaskRunnable(Object target, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        int k = kind;
        Object d = data;
        Object t = target;

        switch (k) {

            // The helper is created once per activity and reused; the String given to its
            // constructor is only the first text, so the builder's message is overwritten on every
            // run to show the current one.
            case 0: { // 显示保存进度对话框
                BaseActivity activity = (BaseActivity) t;
                if (activity.saveProgressDialog == null) {
                    activity.saveProgressDialog = new LoadingHelper(
                            activity,
                            (String) d,
                            new DialogClickListener(4, this));
                }
                LoadingHelper dialog = activity.saveProgressDialog;
                String content = (String) d;
                LoadingBuilder builder = dialog.builder;
                // If the helper has no builder, the new text is dropped and the dialog shows
                // whatever message it had before.
                if (builder != null) {
                    builder.message = content;
                }
                dialog.setLoading(true);
                activity.saveProgressDialog.show();
                return;
            }

            case 1: { // 处理选中的文件
                ArrayList<String> paths = (ArrayList<String>) d;
                // One path is copied to raw.wav in the external temp dir and handed on as mode 0;
                // several paths are joined without copying, e.g. [a.wav, b.wav] becomes
                // "a.wav|b.wav" with mode 1. An empty list also takes the joined branch and passes
                // an empty string.
                if (paths.size() == 1) {
                    String path = paths.get(0);
                    app.file.AppUtils.copyFileQuietly(path, StoragePaths.getExternalTmpDir() + "raw.wav");
                    ((RttActivity) t).runOnUiThread(new SelectedFileUiTask(this, path, 0));
                } else {
                    String joined = TextUtils.join("|", paths);
                    ((RttActivity) t).runOnUiThread(new SelectedFileUiTask(this, joined, 1));
                }
                return;
            }

            case 2: { // 下载失败提示
                // The holder's field must reference an RttActivity; the loading dialog is
                // dismissed before the toast, and an exception without a message shows "null"
                // after the prefix.
                cn.belnoro.android.u6614u5349_2 holder = (cn.belnoro.android.u6614u5349_2) t;
                ((RttActivity) holder.蘺喼彣佭岠).dismissDialog();
                ConvertUtils.showToast((RttActivity) holder.蘺喼彣佭岠,
                        "下载失败: " + ((Exception) d).getMessage());
                return;
            }

            case 3: { // 下载图片并保存到相册
                RttActivity activity = (RttActivity) t;
                // A single Message is obtained before the try and carries whichever outcome is
                // reached, including the IOException path in the catch.
                Message message = activity.uiHandler.obtainMessage();
                try {
                    URL url = new URL((String) d);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // Connect waits at most 10 s and reads 15 s; a timeout throws an IOException
                    // that the catch reports as 3001 with the exception text.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(15000);
                    connection.setRequestMethod("GET");
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    // Any status other than 200 is treated as failure and sent as 3001 before the
                    // body is read.
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        Logger.log(5, "RttQuotaDebug", "downloadAndSaveImage: HTTP error code=" + responseCode);
                        message.what = 3001;
                        message.obj = "网络请求失败";
                        ((RttActivity) t).uiHandler.sendMessage(message);
                        return;
                    }
                    InputStream inputStream = connection.getInputStream();

                    String urlFileName = RttActivity.extractFileNameFromUrl((RttActivity) t, (String) d);
                    // When no name can be taken from the URL, a time-based name such as
                    // duck_image_<millis>.jpg is used.
                    String fileName = TextUtils.isEmpty(urlFileName)
                            ? "duck_image_" + System.currentTimeMillis() + ".jpg"
                            : urlFileName;

                    // The entry is always declared image/jpeg under Pictures/Duck, whatever the
                    // downloaded bytes actually are.
                    android.content.ContentValues values = new android.content.ContentValues();
                    values.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, fileName);
                    values.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    values.put(android.provider.MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Duck");

                    // The resolver can return a null Uri, in which case nothing is written and
                    // 3001 is sent.
                    android.net.Uri uri = ((RttActivity) t).getContentResolver().insert(
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    if (uri != null) {
                        java.io.OutputStream outputStream = ((RttActivity) t).getContentResolver().openOutputStream(uri);
                        if (outputStream != null) {
                            // The whole response body is copied into the new gallery entry before
                            // both streams are closed and success is reported.
                            app.file.AppUtils.copyStream(inputStream, outputStream);
                            inputStream.close();
                            outputStream.close();
                            message.what = 3000;
                            ((RttActivity) t).uiHandler.sendMessage(message);
                            Logger.log(2, "RttQuotaDebug", "downloadAndSaveImage: success");
                        } else {
                            message.what = 3001;
                            message.obj = "无法创建文件";
                            ((RttActivity) t).uiHandler.sendMessage(message);
                            Logger.log(5, "RttQuotaDebug", "downloadAndSaveImage: outputStream is null");
                        }
                    } else {
                        message.what = 3001;
                        message.obj = "无法创建文件";
                        ((RttActivity) t).uiHandler.sendMessage(message);
                        Logger.log(5, "RttQuotaDebug", "downloadAndSaveImage: uri is null");
                    }
                    connection.disconnect();
                } catch (IOException e) {
                    message.what = 3001;
                    message.obj = "下载失败: " + e.getMessage();
                    activity.uiHandler.sendMessage(message);
                    Logger.log(5, "RttQuotaDebug", "downloadAndSaveImage: error=" + e.getMessage());
                }
                return;
            }

            default: { // WebSocket 消息回调
                // The target is a TranslateListener; its activity field supplies every view and
                // buffer used below.
                TranslateActivity act = ((TranslateListener) t).activity;
                WebSocketInfo wsMessage = (WebSocketInfo) d;

                WebSocketInfo response = wsMessage;
                // A null message is ignored without any UI change.
                if (response != null) {
                    String type = response.type;

                    // ===== 忽略类消息 =====
                    if ("ready".equals(type) || "start".equals(type) || "control".equals(type) || "heartbeat".equals(type) ) {
                        // 准备就绪消息：按标记决定是否重置状态
                        if ("ready".equals(type) && act.upgradeFlag) {
                            // The flag is cleared first, so only the first ready after it was set
                            // can reset state, and only when not recording and the client reports
                            // connected.
                            act.upgradeFlag = false;
                            // 未在录音且已连接时重置状态
                            if (!act.isRecording && AsrClient.getInstance().isConnected()) {
                                act.resetState();
                            }
                        }

                        return;
                    }

                    // ===== 核心：识别结果 =====
                    if ("result".equals(type)) {

                        // A result may carry its payload nested under data or flattened at top
                        // level; sourceText is preferred over text.
                        WebSocketInfo data = response.data != null ? response.data : response;

                        String asrText = !TextUtils.isEmpty(data.sourceText) ? data.sourceText : data.text;
                        String fromTxt = asrText;
                        String toTxt = data.translatedText;  //翻译返回译文内容
                        // Boolean.TRUE.equals treats a missing isFinal as false, so such results
                        // are handled as interim.
                        boolean isFinal = Boolean.TRUE.equals(data.isFinal);

                        /* ---------- 更新识别文本 ---------- */
                        if (!TextUtils.isEmpty(asrText)&& !TextUtils.isEmpty(fromTxt))  {
                            // 判断是否为最终结果
                            boolean isFinalText = Boolean.TRUE.equals(data.isFinal);
                            // recognizedBuilder only receives final lines further down, after the
                            // display is set here, so each result shows the committed lines plus
                            // the current text; committed "hello" and interim "wor" display
                            // "hello\nwor", and the next interim replaces "wor" instead of
                            // stacking.
                            String existingText = act.recognizedBuilder.toString();
                            if (act.titleText != null && !TextUtils.isEmpty(asrText)) {
                                if (isFinalText) {
                                    // 最终结果：追加到现有文本后面
                                    String newText;
                                    if (TextUtils.isEmpty(existingText)) {
                                        newText = asrText;
                                    } else {
                                        // 以换行分隔
                                        newText = existingText + "\n" + asrText;
                                    }
                                    act.titleText.setText(newText);

                                    // 自动滚动到底部
                                    if (act.scrollView != null) {
                                        // Posting defers the scroll until after the text change
                                        // has been handled, so it can reach the new bottom.
                                        act.scrollView.post(new RttDispatchTask(14, act));
                                    }
                                } else {
                                    // 中间结果：同样追加到现有文本后面
                                    String newText;
                                    if (TextUtils.isEmpty(existingText)) {
                                        newText = asrText;
                                    } else {
                                        newText = existingText + "\n" + asrText;
                                    }
                                    act.titleText.setText(newText);

                                    // 自动滚动到底部
                                    if (act.scrollView != null) {
                                        act.scrollView.post(new RttDispatchTask(14, act));
                                    }
                                }
                            }
                        }

                        /* ---------- 更新翻译 ---------- */
                        boolean isFinalTransText = Boolean.TRUE.equals(data.isFinal);

                        // A final result closes the segment: both live buffers are emptied and the
                        // source line is committed to recognizedBuilder and leftoverBuilder.
                        if (isFinalTransText) {
                            act.fromTextBuilder.setLength(0);

                            // 结束当前段落
                            act.toTextBuilder.setLength(0);
                            if (!TextUtils.isEmpty(fromTxt)) {
                                TranslateActivity.appendLine(act.recognizedBuilder, fromTxt);
                                TranslateActivity.appendLine(act.leftoverBuilder, fromTxt);
                            }
                            // 原文和译文都有时生成记录
                            if (!TextUtils.isEmpty(fromTxt) && !TextUtils.isEmpty(toTxt)) {
                                // A record is made only when source and translation are both
                                // present; partialBuilder and historyBuilder keep every paired
                                // line, so each record holds the session text so far, not just
                                // this segment.
                                TranslateActivity.appendLine(act.partialBuilder, fromTxt);
                                TranslateActivity.appendLine(act.historyBuilder, toTxt);
                                String newText = act.partialBuilder.toString();
                                String toText = act.historyBuilder.toString();

                                // 生成待提交的翻译记录
                                TranslationRecord item = new TranslationRecord();
                                // selectedSource and selectedTarget must be set by now, or
                                // building the record throws.
                                item.setFromLgAbbr(act.selectedSource.getSourceCode());
                                item.setFromLgName(act.selectedSource.getSourceName());
                                item.setToLgAbbr(act.selectedTarget.getCode());
                                item.setToLgName(act.selectedTarget.getName());
                                item.setCreatTime(FileNameUtil.now());
                                item.setFromTxt(newText);
                                item.setToTxt(toText);

                                // leftoverBuilder is emptied once a pair is saved, so it only
                                // keeps final source lines that arrived without a translation
                                // since the last save.
                                act.pendingText = item;
                                // 清理累积器（清空已提交数据）
                                act.leftoverBuilder.setLength(0);
                                act.saveHistory();

                            }
                        } else {
                            // 中间结果：更新实时缓冲区
                            if (!TextUtils.isEmpty(fromTxt)) {

                                    // An interim result with no source text leaves both buffers as
                                    // they were; otherwise the translation buffer is cleared even
                                    // when no translation came, so an old one is not kept.
                                    act.fromTextBuilder.setLength(0);
                                    act.fromTextBuilder.append(fromTxt);

                                act.toTextBuilder.setLength(0);
                                if (!TextUtils.isEmpty(toTxt)) {
                                    act.toTextBuilder.append(toTxt);
                                }
                            }
                        }




                        // Result messages end here and never reach the code checks below.
                        return;
                    }

                    // ===== 权益告警 =====
                    if ("rights_warning".equals(type)) {
                        // A missing remainingSeconds counts as -1, so code 200204 with 0 or no
                        // count stops recording and opens the dialog, while 200204 with 30
                        // seconds, or any other code, only shows a toast.
                        String code = !TextUtils.isEmpty(response.code) ? response.code : "";

                        Integer remainingSeconds = response.remainingSeconds;
                        int remainSec = remainingSeconds != null ? remainingSeconds : -1;

                        if ("200204".equals(code) && remainSec < 1) {
                            act.stopIfRecording();
                            act.showLackCoinsDialog(true);
                        } else {
                            act.showErrorToast(!TextUtils.isEmpty(response.message) ? response.message : "语音翻译权益告警，请及时充值");
                        }
                        return;
                    }

                    // ===== 配额 / 权限 / VIP引导 =====
                    if (response.code != null) {
                        // This check runs for every type that got this far, including error, so an
                        // error with one of these codes is handled here and skips the error
                        // branch.
                        switch (response.code) {
                            case "200201":
                            case "200202":
                                // The same two codes produce different toast text depending on
                                // whether the session is VIP.
                                if (SessionManager.isVip()) {
                                    act.showErrorToast("语音翻译权益告警，请及时开通加油包");
                                } else {
                                    act.showErrorToast("语音翻译试用即将结束，请及时开通会员");
                                }
                                return;

                            case "200203":
                                act.stopIfRecording();
                                act.showLackCoinsDialog(false);
                                return;

                            case "200204":
                                act.stopIfRecording();
                                act.showLackCoinsDialog(true);
                                return;
                        }
                    }

                    // ===== 错误处理 ====接口错误
                    if ("error".equals(type)) {
                        // message falls back to msg for the ignore test, but the text shown later
                        // uses only the message field.
                        String code = !TextUtils.isEmpty(response.code)
                                ? response.code
                                : "";

                        String message = !TextUtils.isEmpty(response.message) ? response.message : response.msg;
                        // 是否为可忽略的服务提示类错误
                        boolean isServiceRightsError =
                                "200100".equals(code) &&
                                        (
                                                TextUtils.equals("消息格式无效", message) ||
                                                        TextUtils.equals("服务已启动", message) ||
                                                        TextUtils.equals("心跳", message)
                                        );
                        // Code 200100 with one of the three listed messages is dropped silently;
                        // every other error stops recording.
                        if (!isServiceRightsError) {
                            String displayMsg = "语音翻译服务异常";
                            if (!TextUtils.isEmpty(response.message)) {
                                displayMsg = response.message;
                            }
                            act.stopIfRecording();

                            // A message mentioning insufficient balance gets both the toast and
                            // the dialog, whatever the code.
                            if(!TextUtils.isEmpty(response.message)&&response.message.contains("权益余额不足")){
                                act.showErrorToast(displayMsg);
                                act.showLackCoinsDialog(true);
                            }else if (!code.contains("200100")) {
                                AsrClient client = AsrClient.getInstance();
                                client.connected = false; // 直接标记未连接
                                client.handler.removeCallbacks(client.retryTask); // 清除可能正在重试的任务

                                client = AsrClient.getInstance();
                                // 1. 立即停止重试机制
                                client.connected = false; // 直接标记未连接
                                client.handler.removeCallbacks(client.retryTask); // 清除可能正在重试的任务

                                // 2. 立即关闭 WebSocket（如果有）
                                if (client.socket != null) {
                                    // The socket is closed and then nulled so later checks treat
                                    // the client as having no connection.
                                    client.socket.close();
                                    client.socket = null;
                                }
                                act.showLackCoinsDialog(true);
                            } else {
                                act.showErrorToast(displayMsg);
                            }
                        }

                    }
                }
                // Types matched by none of the branches above fall through here with no effect.
                return;
            }
        }
    }
}
