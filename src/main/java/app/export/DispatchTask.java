/*
 * Runs one deferred action chosen by kind, casting target, payload and extra to the types that
 * case expects. Kinds 0 and 6 read and change activity views and state, kind 1 parses a streamed
 * JSON event and feeds it to a stream callback, kinds 2 to 4 forward code and message pairs to
 * listeners, and kind 5, kind 7 and every other value make one delegating call each. Non-null
 * arguments that do not match the types a kind expects make run throw a ClassCastException.
 */
package app.export;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.velbedor.duck.baseutils.utils.ErrorHandleResult;
import com.velbedor.duck.ui.bean.RecordTranslateManagerTX;
import com.velbedor.duck.ui.dialog.VipPayDialog;
import com.velbedor.duck.ui.home.AiResultFragment;
import com.velbedor.duck.ui.home.RttAiBriefDetailActivity;
import com.velbedor.duck.ui.home.creater.FlowResultShowActivity;
import com.velbedor.duck.ui.home.creater.ParsedStreamPayload;
import com.velbedor.duck.ui.main.CallbackHandler;
import com.velbedor.duck.ui.main.SeparationCallback;

import app.ai.model.ImportCallbackHolder;
import app.ai.model.MagicChatStreamListener;
import app.ai.model.SeparationApi;
import app.ai.model.TextCallback;
import audio.ExternalPcmSource;
import app.callback.IndexedCallback;
import app.login.ErrorDialogHelper;
import app.network.MobileDataManager;
import app.callback.ResultCallback;
import app.stream.StreamCallback;
import app.file.ConvertUtils;
import app.tracker.RecordLogger;
import app.ui.common.MultiTypeHelper;
import app.log.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.libpag.PAGFile;
import org.libpag.PAGView;

/**
 * Holds no state beyond its four final fields, so running the same instance twice repeats the same
 * dispatch.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run: 0 to 7 each have their own case, and any other value falls to the
     * default case.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    public DispatchTask(int kind, Object target, Object payload, Object extra) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Only the kind 1 success path overwrites this, and only when the event's data is a JSON
        // object; otherwise an empty reasoning string is passed on.
        String reasoningResult = "";
        switch (this.kind) {
            case 0: {
                MultiTypeHelper helper = (MultiTypeHelper) this.target;
                File file = (File) this.payload;
                Activity activity = (Activity) this.extra;
                // A null helper skips dismissing the loading indicator, but the share below still
                // runs.
                if (helper != null) {
                    com.velbedor.duck.ui.home.ActionListener fragment = (com.velbedor.duck.ui.home.ActionListener) helper.host;
                    int initFlag = AiResultFragment.initFlag;
                    fragment.dismissExportLoading();
                }
                // The chooser is never started from a finishing or destroyed activity, and a null
                // activity shares nothing.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        // The authority must match the provider declared as package name plus
                        // ".fileprovider"; getUriForFile throws for a file outside the provider's
                        // configured paths, which the catch below logs.
                        Uri uriForFile = FileProvider.getUriForFile(activity,
                                activity.getPackageName() + ".fileprovider", file);
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
                        intent.putExtra("android.intent.extra.STREAM", uriForFile);
                        intent.putExtra("android.intent.extra.SUBJECT", file.getName());
                        // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, letting the receiving
                        // app read the content URI; the clip data set next carries the same URI so
                        // the grant applies to it.
                        intent.addFlags(1);
                        intent.setClipData(ClipData.newUri(activity.getContentResolver(), file.getName(),
                                uriForFile));
                        kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.祏奀脎剰(activity,
                                intent, uriForFile);
                        Intent chooser = Intent.createChooser(intent, "导出分享");
                        // The chooser intent gets the read grant as well, since it is the intent
                        // actually started.
                        chooser.addFlags(1);
                        activity.startActivity(chooser);
                    } catch (Exception e) {
                        DebugLog.log(
                                5,
                                "AiDocxExporter",
                                android.support.v4.media.StringHelpers.appendMessage(e,
                                        new StringBuilder("share docx failed: ")));
                    }
                }
                return;
            }
            case 1:
                MagicChatStreamListener listener =
                        (MagicChatStreamListener) this.target;
                String data = (String) this.payload;
                CallbackHandler streamCallback = (CallbackHandler) this.extra;
                // The holder supplies the sensitive-word message builder and is released after an
                // error event.
                ImportCallbackHolder importCallbackHolder = listener.manager;
                try {
                    DebugLog.log(2, "AiCreateManager", "magicChatStream event: " + data);
                    JSONObject event = new JSONObject(data);
                    String code = event.optString("code");
                    String msg = event.optString("msg");
                    // A missing code reads as an empty string, which is not "0", so events without
                    // a code take the error path.
                    if (!"0".equals(code)) {
                        JSONObject errorData = event.optJSONObject("data");
                        List<String> illegalTexts = new ArrayList<>();
                        if (errorData != null) {
                            JSONArray illegalArray = errorData.optJSONArray("illegalTexts");
                            if (illegalArray != null) {
                                // Blank entries are dropped, so ["a","","b"] collects a and b.
                                for (int i = 0; i < illegalArray.length(); i++) {
                                    String text = illegalArray.optString(i);
                                    if (!TextUtils.isEmpty(text)) {
                                        illegalTexts.add(text);
                                    }
                                }
                            }
                        }
                        // Pass counts as true when data or its pass key is absent; a value that
                        // reads as false, such as {"pass":false}, makes it false.
                        boolean passed = errorData == null || !errorData.has("pass") || errorData.optBoolean("pass", true);
                        // Any of the three signals switches to the sensitive-word message, built
                        // from the collected texts and the server msg.
                        if ("AW-200100".equals(code) || !illegalTexts.isEmpty() || !passed) {
                            msg = importCallbackHolder.buildSensitiveWordMessage(
                                    illegalTexts,
                                    msg);
                        }
                        // If msg is still empty the message key is tried, and if that is empty too
                        // a fixed fallback text is sent.
                        if (TextUtils.isEmpty(msg)) {
                            msg = event.optString("message");
                        }
                        streamCallback.onRequestError(
                                code,
                                TextUtils.isEmpty(msg) ? "创作失败，请稍后重试" : msg);
                        // Release happens only on the error path; a successful chunk leaves the
                        // holder in place for later events.
                        importCallbackHolder.release();
                        return;
                    }
                    // The key is read as spelled, plateform; a missing key gives an empty
                    // platform.
                    String platform = event.optString("plateform");
                    Object dataValue = event.opt("data");
                    String result;
                    if (dataValue instanceof JSONObject) {
                        JSONObject dataObject = (JSONObject) dataValue;
                        reasoningResult = dataObject.optString("reasoningResult");
                        result = dataObject.optString("result");
                        // A non-empty result wins; otherwise the results array elements are joined
                        // with no separator, so ["ab","c"] gives "abc", and if neither key exists
                        // the result stays empty.
                        if (TextUtils.isEmpty(result)) {
                            JSONArray results = dataObject.optJSONArray("results");
                            if (results != null) {
                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i < results.length(); i++) {
                                    sb.append(results.optString(i));
                                }
                                result = sb.toString();
                            }
                        }
                    } else {
                        // For non-object data, a string is used as the whole result, while null,
                        // numbers or arrays give an empty result.
                        result = dataValue instanceof String ? (String) dataValue : "";
                    }
                    streamCallback.appendStreamText(platform, reasoningResult, result);
                    return;
                } catch (Exception e) {
                    DebugLog.log(
                            5,
                            "AiCreateManager",
                            e.getMessage());
                    return;
                }
            case 2:
                SeparationCallback callback = (SeparationCallback) this.target;
                String failCode = (String) this.payload;
                String failMsg = (String) this.extra;
                HashMap typeCodes = SeparationApi.typeCodes;
                // Code and message are forwarded unchanged, in the order the constructor received
                // them.
                callback.onApiError(failCode, failMsg);
                return;
            case 3:
                TextCallback textCallback = (TextCallback) this.target;
                String errorCode = (String) this.payload;
                String errorMsg = (String) this.extra;
                HashMap typeCodes2 = SeparationApi.typeCodes;
                // A callback that also implements SeparationCallback gets both code and message; a
                // plain TextCallback gets only the code through onError.
                if ((Object) textCallback instanceof SeparationCallback) {
                    ((SeparationCallback) (Object) textCallback).onApiError(errorCode, errorMsg);
                    return;
                } else {
                    textCallback.onError(errorCode);
                    return;
                }
            case 4:
                // Forwards the key and value to the logger's listener, which must be an
                // IndexedCallback or the cast throws.
                RecordLogger logger = (RecordLogger) this.target;
                String msgKey = (String) this.payload;
                String msgValue = (String) this.extra;
                ((IndexedCallback) logger.listener).onMessage(msgKey, msgValue);
                return;
            // Payload is the string argument and extra the PCM source, passed to start in that
            // order.
            case 5:
                ((RecordTranslateManagerTX) this.target).start(
                        (String) this.payload,
                        (ExternalPcmSource) this.extra);
                return;
            case 6: {
                RttAiBriefDetailActivity activity = (RttAiBriefDetailActivity) this.target;
                MobileDataManager streamData = (MobileDataManager) this.payload;
                ResultCallback resultCallback = (ResultCallback) this.extra;
                int initFlag = RttAiBriefDetailActivity.DEFAULT_STATE;
                // A finishing activity ignores the chunk entirely, including its error and
                // finished flag.
                if (!activity.isFinishing()) {
                    // Each non-empty chunk is appended and the view shows the whole buffer, so
                    // chunks "Hel" then "lo" display "Hello"; the result is made visible (0 is
                    // VISIBLE) and retry and loading are hidden (8 is GONE).
                    if (!TextUtils.isEmpty((String) streamData.content)) {
                        activity.streamBuffer.append((String) streamData.content);
                        String text = activity.streamBuffer.toString();
                        activity.loading = false;
                        activity.retryLayout.setVisibility(8);
                        activity.scrollView.setVisibility(0);
                        activity.loadingImage.setVisibility(8);
                        activity.resultText.setText(text);
                    }
                    // An error ends the stream through finish and marks the activity cancelled;
                    // what is shown then depends on the check below and on whether any text has
                    // arrived.
                    if (!TextUtils.isEmpty((String) streamData.errorMsg)) {
                        ((StreamCallback) resultCallback).finish();
                        activity.loading = false;
                        activity.cancelled = true;
                        if (kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.銭馉怳葼墌扦(
                                kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.中翾幼蝁梈聕(
                                        (String) streamData.errorCode,
                                        (String) streamData.errorMsg))) {
                            // The retry view is skipped only when the tip helper returns
                            // SHOW_VIP_DIALOG and the pay dialog is showing at that moment.
                            if (ErrorDialogHelper.showErrorTip(activity,
                                    kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.中翾幼蝁梈聕(
                                            (String) streamData.errorCode,
                                            (String) streamData.errorMsg),
                                    (String) streamData.errorMsg,
                                    "", true)
                                    != ErrorHandleResult.SHOW_VIP_DIALOG
                                    || !VipPayDialog.isShowing) {
                                activity.showRetry(TextUtils.isEmpty((String) streamData.errorMsg)
                                        ? activity.getString(com.velbedor.duck.R.string.dispatch_task_string)
                                        : (String) streamData.errorMsg);
                            }
                        } else if (activity.streamBuffer.length() == 0) {
                            // No text has arrived, so the retry view replaces the empty result.
                            activity.showRetry((String) streamData.errorMsg);
                        } else {
                            // Partial text was received, so it stays on screen and the error
                            // appears only as a toast.
                            activity.cancelled = true;
                            ConvertUtils.showToast(activity, (String) streamData.errorMsg);
                            String text = activity.streamBuffer.toString();
                            activity.loading = false;
                            activity.retryLayout.setVisibility(8);
                            activity.scrollView.setVisibility(0);
                            activity.loadingImage.setVisibility(8);
                            activity.resultText.setText(text);
                        }
                    } else if (streamData.finished
                            && activity.streamBuffer.length() > 0) {
                        // Saving happens only for a chunk with no error message that carries
                        // finished and a non-empty buffer, so an error on the final chunk prevents
                        // the save.
                        activity.saveResult(activity.streamBuffer.toString());
                    }
                }
                return;
            }
            case 7:
                // All three fields are handed unchanged to the activity's stream handler.
                FlowResultShowActivity.lambda$startStreamGeneration$5(
                        (FlowResultShowActivity) this.target,
                        (ParsedStreamPayload) this.payload,
                        (ResultCallback) this.extra);
                return;
            // Every kind other than 0 to 7 lands here, so an unknown kind is treated as a PAGView
            // call and fails on the casts if the arguments do not match.
            default:
                PAGView.鼾觛项塘灅荩钭蘸烞愯堣(
                        (PAGView) this.target,
                        (String) this.payload,
                        (PAGFile.LoadListener) this.extra);
                return;
        }
    }
}
