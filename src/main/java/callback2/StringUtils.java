/*
 * Routes many unrelated listener interfaces through one class: each instance pairs an integer type
 * with a target object, and every callback casts target to the class that type expects before
 * acting on it. Methods that switch on type send each value to handling for a different screen.
 * Methods that do not switch assume one fixed target class, so an instance must only receive the
 * callbacks its type was built for, or a ClassCastException follows. Some paths chain: the type 16
 * network response builds a type 17 instance as its download listener, whose onSuccess(String) and
 * onFailed(String) then handle the outcome. Results usually reach the UI as Messages posted to the
 * target's Handler or through runOnUiThread.
 */
package callback2;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.sse.EventSource;
import app.asr.sync.ActionListener;
import app.asr.sync.SessionInfo;
import app.asr.sync.RecordingState;
import app.asr.sync.ResultKind;
import app.asr.sync.StopReason;
import app.asr.sync.BitrateListAdapter;
import app.upload.AudioWorker;
import app.callback.ItemClickListener;
import app.callback.TaskEventListener;
import app.callback2.BaseTask;
import app.callback2.TempoTask;
import app.chat.ChatPayload;
import app.data.UserProfile;
import app.file.ChatPayloadParser;
import app.permission.PermissionCallback;
import app.record.RecordOuter;
import app.session.AdConfigStore;
import app.task.MessageToaster;
import app.tracker.AudioData;
import brief.TaskRunnable;
import com.hwangjr.rxbus.RxBus;
import app.data.AppDataManager;
import device.DeviceInfo;
import app.model.RecordInfo;
import com.velbedor.duck.ui.fragment.ExtractCopyVideoFragment;
import com.velbedor.duck.ui.home.TranscribeFragment;
import listener.SettingDialogListener;
import listener.TaskResultListener;
import logging.Logger;
import media.ExecuteCallback;
import app.network.MobileDataManager;
import app.audio.picker.TextInputFragment;
import app.session.SpeechSocketUrl;
import app.session.StoragePaths;
import app.session.SettingsStore;
import task.UiRunnable;
import app.file.ConvertUtils;
import util.RemoteConfig;
import util.StrUtils;
import app.util2.TimeFormat;

import cn.belnoro.android.InitializeCallback;
import cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2;

import com.google.gson.Gson;
import com.my.mylib.bizinterface.http.DownloadListener;
import com.my.mylib.bizinterface.model.BaseResult;
import com.my.mylib.bizinterface.model.CouponInfo;
import com.my.mylib.bizinterface.model.RttResult;
import com.my.mylib.bizinterface.model.SmsResult;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.baseutils.db.PersonalInfo;
import com.velbedor.duck.baseutils.service.RttRecordingService;
import com.velbedor.duck.baseutils.utils.TranslateRecordController;
import com.velbedor.duck.baseutils.utils.ResultListener;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.bean.StreamInfo2;
import com.velbedor.duck.ui.dialog.ConfirmCallback;
import com.velbedor.duck.ui.dialog.DoneCallback;
import com.velbedor.duck.ui.dialog.VipPayDialog;
import com.velbedor.duck.ui.home.FileDetailsActivity;
import com.velbedor.duck.ui.home.FileDetailsActivity2;
import com.velbedor.duck.ui.home.RttAiBriefDetailActivity;
import com.velbedor.duck.ui.home.SmartActionActivity;
import com.velbedor.duck.ui.home.creater.OnStreamChatListener;
import com.velbedor.duck.ui.home.creater.StreamChatCallbacks;
import com.velbedor.duck.ui.home.creater.StreamFailureInfo;
import com.velbedor.duck.ui.login.LoginActivity;
import com.velbedor.duck.ui.main.usercenter.BindMobileActivity;
import com.velbedor.duck.ui.main.usercenter.EvaActivity;
import com.velbedor.duck.ui.main.usercenter.SetActivity;
import com.velbedor.duck.ui.main.usercenter.UnregisterActivity;
import com.velbedor.duck.ui.main.usercenter.VipActivity;
import com.velbedor.duck.ui.permission.PermissionActivity;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.io.File;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared callback implementation: {@code type} selects the behaviour and {@code target} is the object it acts on.
 */
public final class StringUtils
        implements TaskEventListener, OnGetOaidListener, ItemClickListener, PermissionCallback,
        InitializeCallback, ExecuteCallback, SettingDialogListener, Callback, TaskResultListener,
        OnStreamChatListener, DownloadListener, ConfirmCallback,
        ResultListener, app.callback.IndexedCallback, app.callback.ResultCallback {
    /**
     * Selects the branch in the switching methods. Values handled here are 0–4, 11–17, 22, 24, 25
     * and 29. Any unmatched value falls to that switch's default target class.
     */
    public final int type;
    /**
     * Stored without a type check and cast in each method, so its runtime class must match what
     * the invoked callback and type expect.
     */
    public final Object target;

    /**
     * Stores both values unchanged; nothing checks that target fits type.
     */
    public StringUtils(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onStatusCode(int code) {
        int type = this.type;
        Object target = this.target;
        // Every branch reports through BaseTask.callback: codes 0 and 255 get the completion text,
        // and any other code gets the failure text with the code appended.
        switch (type) {
            case 0:
                if (code == 0) {
                    // A null callback drops the result silently. The code itself is always passed
                    // through unchanged.
                    if (((BaseTask) target).callback != null)
                        ((BaseTask) target).callback.cmdResult(code, "已完成！");

                } else if (code == 255) {
                    if (((BaseTask) target).callback != null)
                        ((BaseTask) target).callback.cmdResult(code, "已完成！");

                } else {
                    // Example: code 1 yields the failure text followed by "1".
                    if (((BaseTask) target).callback != null)
                        ((BaseTask) target).callback.cmdResult(code, "执行失败，失败码：" + code);

                }
                return;
            case 1:
                if (code == 0) {
                    if (((BaseTask) target).callback != null)
                        ((BaseTask) target).callback.cmdResult(code, "已完成！");

                } else if (code == 255) {
                    if (((BaseTask) target).callback != null)
                        ((BaseTask) target).callback.cmdResult(code, "已完成！");

                } else {
                    if (((BaseTask) target).callback != null)
                        ((BaseTask) target).callback.cmdResult(code, "执行失败，失败码：" + code);

                }
                return;
            case 2:
                if (code == 0) {
                    if (((BaseTask) target).callback != null)
                        ((BaseTask) target).callback.cmdResult(code, "已完成！");

                } else if (code == 255) {
                    // Only type 2 gives code 255 a message of its own instead of the completion
                    // text.
                    if (((BaseTask) target).callback != null)
                        ((BaseTask) target).callback.cmdResult(code, "已取消保存！");

                } else {
                    if (((BaseTask) target).callback != null)
                        ((BaseTask) target).callback.cmdResult(code, "执行失败，失败码：" + code);

                }
                return;
            case 3:
                if (code == 0) {
                    if (((BaseTask) target).callback != null)
                        ((BaseTask) target).callback.cmdResult(code, "已完成！");

                } else if (code == 255) {
                    if (((BaseTask) target).callback != null)
                        ((BaseTask) target).callback.cmdResult(code, "已完成！");

                } else {
                    if (((BaseTask) target).callback != null)
                        ((BaseTask) target).callback.cmdResult(code, "执行失败，失败码：" + code);

                }
                return;
            case 4:
                if (code == 0) {
                    if (((BaseTask) target).callback != null)
                        ((BaseTask) target).callback.cmdResult(code, "已完成！");

                } else if (code == 255) {
                    if (((BaseTask) target).callback != null)
                        ((BaseTask) target).callback.cmdResult(code, "已完成！");

                } else {
                    if (((BaseTask) target).callback != null)
                        ((BaseTask) target).callback.cmdResult(code, "执行失败，失败码：" + code);

                }
                return;
            // Any type outside 0–4 behaves exactly like types 0, 1, 3 and 4.
            default:
                if (code == 0) {
                    if (((BaseTask) target).callback != null)
                        ((BaseTask) target).callback.cmdResult(code, "已完成！");

                } else if (code == 255) {
                    if (((BaseTask) target).callback != null)
                        ((BaseTask) target).callback.cmdResult(code, "已完成！");

                } else {
                    if (((BaseTask) target).callback != null)
                        ((BaseTask) target).callback.cmdResult(code, "执行失败，失败码：" + code);

                }
        }
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onFailed(String message) {
        int type = this.type;
        Object target = this.target;
        // Type 17 is the download listener built in onResponse for type 16, so a failed transcript
        // download ends here as a toast on FileDetailsActivity.
        switch (type) {
            case 17:
                ConvertUtils.showToast((FileDetailsActivity) target, "文本下载失败：" + message);
                return;
            case 11:
                // A null or empty message is replaced by a fixed fallback, so postError always
                // receives text.
                if (message == null || message.length() == 0) message = "提取失败!";
                ((AudioData) target).postError(3, message, "");
                return;
            default:
                // Every other type assumes an RttAiBriefDetailActivity. Nothing is posted once it
                // is finishing; otherwise the message goes, with this and 17, to a runnable run on
                // the UI thread.
                final Activity activity = (RttAiBriefDetailActivity) target;
                if (activity.isFinishing()) return;
                activity.runOnUiThread(new androidx.core.content.res.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(this, message, 17));
        }
    }

    @Override
    public void onSuccess(JSONObject result, JSONObject extra) {
        // Locks on the helper so that ready, init, distinctId and pendingTasks change together
        // with respect to any other code synchronizing on the same object.
        synchronized ((com.velbedor.duck.baseutils.utils.GravityEngineHelper) this.target) {
            ((com.velbedor.duck.baseutils.utils.GravityEngineHelper) target).ready = false;
            ((com.velbedor.duck.baseutils.utils.GravityEngineHelper) target).init = true;
            // A distinctId stored before init completed is applied once through sdk.login and then
            // emptied, so it is not logged in a second time.
            if (!TextUtils.isEmpty(((com.velbedor.duck.baseutils.utils.GravityEngineHelper) target).distinctId)) {
                ((com.velbedor.duck.baseutils.utils.GravityEngineHelper) target).sdk.login(((com.velbedor.duck.baseutils.utils.GravityEngineHelper) target).distinctId);
                ((com.velbedor.duck.baseutils.utils.GravityEngineHelper) target).distinctId = "";
            }
            // Iterates over a copy so that a task adding to pendingTasks while running cannot
            // break the loop. Each failure is only logged and the remaining tasks still run; the
            // list is cleared afterwards.
            for (Runnable r : new ArrayList<>(((com.velbedor.duck.baseutils.utils.GravityEngineHelper) target).pendingTasks)) {
                try {
                    r.run();
                } catch (Exception e) {
                    Logger.log(Log.WARN, "GravityEngine", "pending event failed: " + e.getMessage());
                }
            }
            ((com.velbedor.duck.baseutils.utils.GravityEngineHelper) target).pendingTasks.clear();
        }
        // Logged after the lock is released.
        Logger.log(Log.VERBOSE, "GravityEngine", "initialize success");
    }

    @Override
    public void onFailed(String message, JSONObject object) {
        // Only ready is reset here. init, distinctId and pendingTasks are left untouched, and
        // queued tasks are not run on this path.
        synchronized ((com.velbedor.duck.baseutils.utils.GravityEngineHelper) this.target) {
            ((com.velbedor.duck.baseutils.utils.GravityEngineHelper) target).ready = false;
        }
        Logger.log(Log.WARN, "GravityEngine", "initialize failed: " + message);
    }

    @Override
    public void onPartialSentences(java.util.ArrayList list, boolean never) {
        // Any denial reported by the settings flow ends the permission request as not granted; the
        // list and the never flag only reach the log.
        Logger.log(Log.VERBOSE, "dbg0626", "PermissionActivity settings onDenied never=" + never);
        ((PermissionActivity) target).completePermission("settings denied", false);
    }

    @Override
    public void onSentences(java.util.ArrayList list, boolean allGranted) {
        // Completion is reported as granted whatever the list and allGranted hold.
        Logger.log(Log.VERBOSE, "dbg0626", "PermissionActivity settings onGranted");
        ((PermissionActivity) target).completePermission("settings granted", true);
    }

    /** The settings dialog of PermissionActivity (type 29) reports its choice as an error code. */
    @Override
    public void onErrorCode(int code) {
        // Every type other than 29 ignores the code.
        if (type == 29) {
            onSettingsChoice(code);
        }
    }

    @Override
    public void onSettingsChoice(int choice) {
        Logger.log(Log.VERBOSE, "dbg0626", "PermissionActivity toAppSetting type=" + choice);
        // Choice 1 only sets waitingForSettings and leaves completion to later code that reads it.
        // Any other value, 0 included, closes the request as denied.
        if (choice == 1) {
            ((PermissionActivity) target).waitingForSettings = true;
        } else {
            ((PermissionActivity) target).completePermission("settings dialog cancel", false);
        }
    }

    @Override
    public void onStart2(String text) {
        // Wraps the text as a FINAL event with no extra, no timing (-1, -1), no code and exhausted
        // false, then hands it to appendEvent.
        RttRecordingService service = (RttRecordingService) this.target;
        RttRecordingService.appendEvent(service,
                new SessionInfo(ResultKind.FINAL, text, null, -1L, -1L, -1, false, null));
    }

    @Override
    public void onCancel(String text) {
        // Despite the method name, the text is appended as a PARTIAL event without extra or
        // timing.
        RttRecordingService service = (RttRecordingService) this.target;
        RttRecordingService.appendEvent(service,
                new SessionInfo(ResultKind.PARTIAL, text, null, -1L, -1L, -1, false, null));
    }

    @Override
    public void onPause2(String status) {
        RttRecordingService service = (RttRecordingService) this.target;
        // A null or empty status skips all session handling, but a STATUS event is still appended
        // below.
        if (!TextUtils.isEmpty(status)) {
            // Either start status means a live session, so reconnect state is reset and the time
            // base is re-anchored.
            if (TextUtils.equals("tencent_asr_started", status) || TextUtils.equals("ws_asr_started", status)) {
                // ASR session started: cancel a pending reconnect and reset the time base
                service.delayHandler.removeCallbacks(service.reconnectRunnable);
                // Clearing the flag and zeroing the attempt counter lets the next failure schedule
                // a reconnect from a fresh start.
                service.reconnectScheduled = false;
                service.reconnectAttempt = 0;
                BitrateListAdapter timeAxis = service.timeAxis;
                // The base is the audio captured so far (16 kHz mono 16-bit: 32000 bytes a second).
                long now = service.pcmBytes > 0 ? service.pcmBytes * 1_000L / 32_000L : 0L;
                // Example: pcmBytes 96000 gives 96000 * 1000 / 32000 = 3000 ms. With no audio
                // captured yet, the base is 0.
                timeAxis.baseTime = Math.max(0L, now);
                Logger.log(Log.DEBUG, "RttRecordingService", "eventTimeAxis: asr session start, base="
                        + service.timeAxis.baseTime + ", captureBase=" + now
                        + ", status=" + status);
                // Passes null and false to markReconnecting once the session is live.
                service.markReconnecting(null, false);
            } else {
                // Any other non-empty status is an error, and classifyAsrError sorts it into a
                // kind.
                ActionListener errorKind = RttRecordingService.classifyAsrError(status);
                if (errorKind == ActionListener.TRANSIENT_NETWORK ||
                        errorKind == ActionListener.SOCKET_TIMEOUT) {
                    // Network drops and socket timeouts are always retried through
                    // scheduleReconnect, even when the service is not active.
                    service.scheduleReconnect(status);
                } else if (RttRecordingService.isActive() && (errorKind == ActionListener.AUTH_EXPIRED ||
                        errorKind == ActionListener.QUOTA_EXHAUSTED ||
                        errorKind == ActionListener.PHONE_CALL ||
                        errorKind == ActionListener.PERMANENT_ASR ||
                        errorKind == ActionListener.AUDIO_ERROR)) {
                    // Fatal kinds only act while the service is active. The status is reported to
                    // markReconnecting with false, and then the session is ended.
                    service.markReconnecting(status, false);
                    // Quota and phone-call errors map to their own stop reasons and to PAUSED.
                    // Every other fatal kind stops as ASR_ERROR with state ERROR.
                    StopReason reason = errorKind == ActionListener.QUOTA_EXHAUSTED ? StopReason.QUOTA_EXHAUSTED : errorKind == ActionListener.PHONE_CALL ? StopReason.PHONE_CALL : StopReason.ASR_ERROR;
                    RecordingState state = errorKind == ActionListener.QUOTA_EXHAUSTED
                            ? RecordingState.PAUSED
                            : errorKind == ActionListener.PHONE_CALL
                            ? RecordingState.PAUSED
                            : RecordingState.ERROR;
                    service.endSession(reason, state);
                } else if (RttRecordingService.isActive()) {
                    // An unlisted kind while active is passed to markReconnecting with true and
                    // does not end the session. While inactive, nothing happens for it.
                    service.markReconnecting(status, true);
                }
            }
        }
        // Every status, start statuses and null included, is also recorded as a STATUS event.
        RttRecordingService eventService = (RttRecordingService) this.target;
        ResultKind resultKind = ResultKind.STATUS;
        // Null becomes an empty text, but classifyAsrError still receives the raw status, null
        // included.
        String text = status == null ? "" : status;
        String kindName = RttRecordingService.classifyAsrError(status).name();
        RttRecordingService.appendEvent(eventService,
                new SessionInfo(
                        resultKind, text, "",
                        -1L, -1L, -1, false, "", "",
                        0L, 0L, 0L,
                        kindName, -1L, -1L));
    }

    @Override
    public void onRename(String text, String extra) {
        RttRecordingService service = (RttRecordingService) this.target;
        // Appended as PARTIAL with the extra kept but no timing.
        RttRecordingService.appendEvent(service,
                new SessionInfo(ResultKind.PARTIAL, text, extra, -1L, -1L, -1, false, null));
    }

    @Override
    public void onProgress(String text, String extra, long start, long end) {
        RttRecordingService service = (RttRecordingService) this.target;
        // start and end are passed through unchanged as the event's time range.
        RttRecordingService.appendEvent(service,
                new SessionInfo(ResultKind.PARTIAL_WITH_TIME, text, extra, start, end, -1, false, null));
    }

    @Override
    public void onUpdate(String text, String extra, long start, long end) {
        RttRecordingService service = (RttRecordingService) this.target;
        // Same as onProgress but marked FINAL_WITH_TIME.
        RttRecordingService.appendEvent(service,
                new SessionInfo(ResultKind.FINAL_WITH_TIME, text, extra, start, end, -1, false, null));
    }

    @Override
    public void onFinish(String text, String extra) {
        RttRecordingService service = (RttRecordingService) this.target;
        // Appended as FINAL with the extra kept but no timing.
        RttRecordingService.appendEvent(service,
                new SessionInfo(ResultKind.FINAL, text, extra, -1L, -1L, -1, false, null));
    }

    @Override
    public void onFailure(Call call, Throwable error) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 13:
            // Types 13 and 16 drop failures, so the coupon view or the record download simply
            // stays as it was.
            case 16:
                // 不处理
                break;
            case 22:
                Logger.log(Log.INFO, "LoginActivity", "requestPhoneNum failed");
                ConvertUtils.showToast((LoginActivity) target, "一键登录失败，请使用其他登录方式");
                break;
            case 25:
                // what 1 carries the error text to countdownHandler; onResponse uses the same what
                // for a failed code request.
                Message msg = new Message();
                msg.obj = error.getMessage();
                msg.what = 1;
                ((BindMobileActivity) target).countdownHandler.sendMessage(msg);
                break;
            default:
                // Every unmatched type assumes UnregisterActivity. Message 2 is the failure
                // message, with a fixed fallback when error is null, matching onResponse.
                Message message = ((UnregisterActivity) target).handler.obtainMessage(2);
                message.obj = error == null ? "注销失败，请重试" : error.getMessage();
                message.sendToTarget();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 13:
                ((VipPayDialog) target).couponInfo = (CouponInfo) response.body();
                if (((VipPayDialog) target).hasValidCoupon()) ((VipPayDialog) target).updateCouponView();
                return;
            case 16:
                final RttResult rttResult = (RttResult) response.body();
                // Nothing happens unless the body carries a non-empty URL.
                if (rttResult != null && !TextUtils.isEmpty(rttResult.getUrl())) {
                    FileDetailsActivity activity = (FileDetailsActivity) target;
                    activity.audioListController.setDownloadUrl(rttResult.getUrl());
                    RecordInfo record = activity.audioListController;
                    // The downloader is created with 3 on first use and then shared through the
                    // static instance.
                    if (MobileDataManager.instance == null) {
                        MobileDataManager.instance = new MobileDataManager(3);
                    }
                    MobileDataManager downloader = MobileDataManager.instance;
                    try {
                        // The transcript is saved in the works directory under the record title
                        // turned into a file name plus .txt. A type 17 instance receives the
                        // outcome in onSuccess(String) or onFailed(String).
                        downloader.download(new URL(record.getDownloadUrl()),
                                StoragePaths.getExternalWorksDir(),
                                StrUtils.toFileName(record.getTitle()) + ".txt",
                                new StringUtils(17, activity));
                    } catch (MalformedURLException e) {
                        // A malformed URL is only printed; the status change and the record save
                        // below still happen.
                        e.printStackTrace();
                    }
                    // Status 2 is set and saved as soon as the download is requested, before it
                    // completes.
                    activity.audioListController.setStatus("2");
                    AppDataManager.getInstance().addRecord(activity.audioListController);
                }
                return;
            case 22:
                // Success needs a response, an HTTP success, a body flagged as successful and a
                // non-empty telephone. Then token is set and message 2000 is sent to the login
                // handler.
                SmsResult phoneResult = response != null ? (SmsResult) response.body() : null;
                if (response != null && response.isSuccessful() && phoneResult != null && phoneResult.isSuccess() && !TextUtils.isEmpty(phoneResult.getTelephone())) {
                    ((LoginActivity) target).token = phoneResult.getTelephone();
                    ((LoginActivity) target).handler.sendEmptyMessage(2000);
                } else {
                    // The fixed text is used only when there is no body; otherwise the server's
                    // error message is shown.
                    String s = phoneResult == null ? "获取手机号失败" : phoneResult.getErrorMessage();
                    ConvertUtils.showToast((LoginActivity) target, s);
                }
                return;
            case 25:
                SmsResult codeResult = response != null ? (SmsResult) response.body() : null;
                // On success the returned code is kept in expectedCode and message 0 goes to
                // countdownHandler. Any failure sends what 1 with a message, as onFailure does.
                if (response != null && response.isSuccessful() && codeResult != null && codeResult.isSuccess() && !TextUtils.isEmpty(codeResult.getAuthcode())) {
                    ((BindMobileActivity) target).expectedCode = codeResult.getAuthcode();
                    ((BindMobileActivity) target).countdownHandler.sendEmptyMessage(0);
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = codeResult == null ? "获取验证码失败，请重试" : codeResult.getErrorMessage();
                    ((BindMobileActivity) target).countdownHandler.sendMessage(msg);
                }
                return;
            default:
                // The default type assumes UnregisterActivity: message 1 on success, otherwise
                // message 2 with the server's error or a fixed fallback.
                BaseResult baseResult = response != null ? (BaseResult) response.body() : null;
                if (response != null && response.isSuccessful() && baseResult != null && baseResult.isSuccess()) {
                    ((UnregisterActivity) target).handler.sendEmptyMessage(1);
                } else {
                    Message message = ((UnregisterActivity) target).handler.obtainMessage(2);
                    message.obj = baseResult == null ? "注销失败，请重试" : baseResult.getErrorMessage();
                    message.sendToTarget();
                }
        }
    }

    @Override
    public void onGetOaid(String oaid) {
        // A null id becomes empty, so the statics and the history never hold null.
        oaid = oaid == null ? "" : oaid;
        MyApplication.sessionId = oaid;
        // The same value is stored in both statics.
        SpeechSocketUrl.speechUrl = oaid;
        final MyApplication myApp = (MyApplication) target;
        List list;
        try {
            // A failed history read falls back to an empty list, so the new entry is still
            // recorded.
            list = SettingsStore.getInstance().getList("OAID");
        } catch (RuntimeException e) {
            Logger.log(Log.WARN, "MyApplication", "OAID history read failed", e);
            list = new ArrayList<>();
        }
        PersonalInfo info = new PersonalInfo();
        // time holds a formatted stamp built from seconds; timestamp holds the raw milliseconds.
        info.time = TimeFormat.formatTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
        info.content = MyApplication.sessionId;
        info.timestamp = String.valueOf(System.currentTimeMillis());
        // An entry is appended on every call with no duplicate check, so the same id can be
        // recorded many times.
        list.add(info);
        try {
            SettingsStore.getInstance().putList("OAID", list);
        } catch (RuntimeException e) {
            Logger.log(Log.WARN, "MyApplication", "OAID history write failed", e);
        }
        if (!TextUtils.isEmpty(MyApplication.sessionId)) {
            // Ids longer than 50 characters are replaced by their md5 for cachedPath; shorter ones
            // are used as they are. An empty id leaves cachedPath at its earlier value.
            if (MyApplication.sessionId.length() > 50) {
                MyApplication.cachedPath = RemoteConfig.md5(MyApplication.sessionId);
            } else {
                MyApplication.cachedPath = MyApplication.sessionId;
            }
        }
        // Saved only when cachedPath is non-empty, which may be a value set before this call.
        if (!TextUtils.isEmpty(MyApplication.cachedPath)) {
            UserProfile.getInstance().deviceId = MyApplication.cachedPath;
            UserProfile.getInstance().saveToFile();
        }
        try {
            // Any failure in this block is only logged and does not stop createDirectories at the
            // end.
            DeviceInfo deviceInfo = RecordOuter.getInstance().build();
            if (deviceInfo != null) {
                String realOaid = MyApplication.sessionId;
                // The preference keeps the last non-empty id; an empty id never overwrites it.
                if (!StrUtils.isNullOrEmpty(realOaid)) {
                    ConvertUtils.writePreference("KEY_OAID", realOaid);
                }
                deviceInfo.oaidCache = realOaid;
                // An empty id gives an empty hash instead of the md5 of an empty string.
                deviceInfo.oaidMd5 = TextUtils.isEmpty(MyApplication.sessionId) ? "" : RemoteConfig.md5(MyApplication.sessionId);
                deviceInfo.deviceId = MyApplication.getStoragePath();
                if (RecordOuter.getInstance() != null) {
                    // setOaid receives the id that buildDeviceId derives from the updated
                    // deviceInfo.
                    RecordOuter.getInstance().setOaid(RemoteConfig.buildDeviceId(deviceInfo));
                }
            }
        } catch (Exception e) {
            Logger.log(Log.WARN, "MyApplication", "Bell identifier update failed: " + e.getMessage());
        }
        // Runs last, whatever failed and was caught above.
        MyApplication.createDirectories();
    }

    @Override
    public void onClear() {
        // The stream listener's default: nothing to clear.
    }

    @Override
    public void onRegenerate(StreamInfo2 info) {
        // The stream listener's default: nothing to regenerate.
    }

    @Override
    public void onFavoriteChanged(StreamInfo2 info, boolean favorite) {
        // The stream listener's default: favourites are not kept here.
    }

    @Override
    public void onInterrupted(StreamFailureInfo info) {
        // The stream listener's default: an interruption needs nothing here.
    }

    @Override
    public void onClose() {
        // Posts UiRunnable with 5 and this to the UI thread unless the activity is finishing.
        final RttAiBriefDetailActivity activity = (RttAiBriefDetailActivity) this.target;
        if (activity.isFinishing()) return;
        activity.runOnUiThread(new UiRunnable(5, this));
    }

    @Override
    public void onSuccess(EventSource brief, String status, String content) {
        // A finishing activity ignores late stream events.
        if (((RttAiBriefDetailActivity) target).isFinishing()) return;
        RttAiBriefDetailActivity activity = (RttAiBriefDetailActivity) target;
        // The content is parsed together with a string resource of the activity. A null result is
        // dropped; otherwise TaskRunnable 6 carries the activity, the payload and the event source
        // to the UI thread.
        ChatPayload parsed = ChatPayloadParser.parsePayload(content, activity.getString(com.velbedor.duck.R.string.dispatch_task_string));
        if (parsed != null) {
            activity.runOnUiThread(new TaskRunnable(6, activity, parsed, brief));
        }
    }

    @Override
    public void onDownloading(int progress) {
    }

    @Override
    public void onDownloadFailed(Exception error) {
        ((TextInputFragment) target).showMessage("视频下载失败");
    }

    @Override
    public void onDownloadSuccess(File file) {
        // A reported success whose file does not exist is treated as a failure.
        if (!file.exists()) {
            ((TextInputFragment) target).showMessage("视频下载失败");
            return;
        }
        TextInputFragment fragment = (TextInputFragment) this.target;
        String absolutePath = file.getAbsolutePath();
        // A millisecond-stamped name keeps repeated downloads from sharing one output path.
        String outputPath = StoragePaths.getExternalWorksDir() + "link_" + System.currentTimeMillis() + ".mp3";
        // The worker receives the fragment, the output path, the downloaded source and 16.
        AudioWorker worker = new AudioWorker(fragment, outputPath, absolutePath, 16);
        // The TempoTask instance is not stored; only its construction is relied on here.
        new TempoTask(absolutePath, outputPath, worker);
    }

    @Override
    public void onSuccess(String path) {
        if (type == 17) {
            // The transcript of a FileDetailsActivity record was downloaded: it becomes the
            // record's text file.
            RecordInfo record = ((FileDetailsActivity) target).audioListController;
            record.setTxtFileName(new java.io.File(path).getName());
            AppDataManager.getInstance().addRecord(record);
            return;
        }
        // Any other type assumes AudioData. The path is ignored and extraction targets a fixed
        // extract.mp3 in the internal temp directory.
        AudioData holder = (AudioData) this.target;
        holder.target = StoragePaths.getInternalTmpDir() + "extract.mp3";
        holder.extractAudio("mp3");
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public void onRecordStop() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onResult(int code, String text) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 15:
                // For type 15, code 3 ends loading and shows the text, and code 2 is the success
                // path. Any other code is ignored.
                if (code == 3) {
                    ((ExtractCopyVideoFragment) target).dismissLoading();
                    MessageToaster.show(text);
                } else if (code == 2) {
                    ExtractCopyVideoFragment fragment = (ExtractCopyVideoFragment) target;
                    if (!TextUtils.isEmpty(fragment.inputText)) {
                        // Removes every bracketed span, e.g. "a[x]b" becomes "ab". The field is
                        // overwritten with text further down.
                        fragment.inputText = fragment.inputText.replaceAll("\\[[^\\]]+\\]", "");
                    }
                    // One use is counted both in the VIP quota and in the stored counter read with
                    // a default of 0.
                    VipQuotaUtils.recordUsage(1, "vip_quota_copy_extraction");
                    SettingsStore.put("RemoveCopyExtraction",
                            ((Integer) SettingsStore.get(0, "RemoveCopyExtraction")).intValue() + 1);
                    String link = fragment.currentLink;
                    fragment.getActivity();
                    String numbers = (String) AdConfigStore.getInstance().configMap.get("getRecognizerNumbers");
                    // The history limit comes from the remote config key and defaults to 10 when
                    // it is missing or empty. The value is parsed outside the try below.
                    int maxCount = TextUtils.isEmpty(numbers) ? 10 : Integer.parseInt(numbers);
                    try {
                        // linkJson must be a JSON array string. A parse failure only skips saving
                        // the history; the fragment is still updated below.
                        JSONArray array = new JSONArray(fragment.linkJson);
                        JSONObject object = new JSONObject();
                        object.put("link", link);
                        object.put("content", text);
                        array.put(object);
                        // keep only the newest entries
                        while (array.length() > maxCount) {
                            // Example: with a limit of 10 and 11 entries, index 0, the oldest, is
                            // removed once.
                            array.remove(0);
                        }
                        SettingsStore.put(array.toString(), "link_data", "AUDIO_LINK_DATA");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Set after the history save, then message 2000 tells the fragment's handler
                    // to use it.
                    fragment.inputText = text;
                    fragment.messageHandler.sendEmptyMessage(2000);
                }
                return;
            default:
                // The default type forwards the text as message 1 to FileDetailsActivity2's
                // networkReceiver; code is not passed on.
                FileDetailsActivity2 activity = (FileDetailsActivity2) target;
                Message message = activity.networkReceiver.obtainMessage(1);
                message.obj = text;
                activity.networkReceiver.sendMessage(message);
        }
    }

    @Override
    public void onRefresh() {
        // Passes "refresh_list", the RxBus instance and "refresh" to the helper before the
        // fragment refreshes its own views.
        u7105u8a16u9185u5d7fu7be7u501cu79ae_2.揫埨楸氐澷钍("refresh_list", RxBus.get(), "refresh");
        TranscribeFragment fragment = (TranscribeFragment) target;
        fragment.refreshViews();
    }

    @Override
    public void onConfirm() {
        // Type 24 confirms without any action; every other type opens login from SetActivity.
        switch (type) {
            case 24:
                return;
            default:
                VipQuotaUtils.startLoginActivity((SetActivity) target);
        }
    }

    @Override
    public void onPositiveClick() {
        // Finishing EvaActivity after starting login keeps Back from returning to it.
        EvaActivity activity = (EvaActivity) target;
        LoginActivity.start(activity);
        activity.finish();
    }

    @Override
    public void onItemLongClick(String taskId, String url) {
        // Type 15 ignores the call. Every other type assumes FileDetailsActivity2 and stores
        // taskId and url on its recordInfo with status 1 before saving it.
        switch (type) {
            case 15:
                return;
            default:
                final FileDetailsActivity2 activity = (FileDetailsActivity2) target;
                activity.dismissDialog();
                Logger.log(Log.VERBOSE, "FileDetailsActivity2", "onTaskId: taskId=" + taskId + ", url=" + url);
                activity.recordInfo.setOssUrl(url);
                activity.recordInfo.setTaskId(taskId);
                activity.recordInfo.setStatus("1");
                AppDataManager.getInstance().addRecord(activity.recordInfo);
                // The loop below only logs each exportable record.
                java.util.List<RecordInfo> records = AppDataManager.getInstance().getExportableRecords();
                Logger.log(Log.VERBOSE, "FileDetailsActivity2", "onTaskId: 数据库 RecordData 总数=" + records.size());
                for (RecordInfo r : records) {
                    Logger.log(Log.VERBOSE, "FileDetailsActivity2", "RecordData: title=" + r.getTitle() + ", status=" + r.getStatus() + ", taskId=" + r.getTaskId());
                }
                // Sends the same refresh broadcast as onRefresh, then message 0 to
                // networkReceiver.
                u7105u8a16u9185u5d7fu7be7u501cu79ae_2.揫埨楸氐澷钍("refresh_list", RxBus.get(), "refresh");
                activity.networkReceiver.sendEmptyMessage(0);
        }
    }

    @Override
    public void onItemsClick(int position) {
        int type = this.type;
        Object target = this.target;
        // Only position 1 acts, in every type. Type 12 opens VipActivity unless the activity is
        // finishing, 14 opens login from the fragment's activity, and the rest open it from
        // SmartActionActivity.
        switch (type) {
            case 12:
                if (position == 1) {
                    Activity activity = (Activity) target;
                    if (!activity.isFinishing()) {
                        VipActivity.start(activity);
                    }
                }
                return;
            case 14:
                if (position == 1) {
                    // requireActivity throws if the fragment is not attached.
                    VipQuotaUtils.startLoginActivity(((TranscribeFragment) target).requireActivity());
                }
                return;
            default:
                if (position == 1) {
                    VipQuotaUtils.startLoginActivity((SmartActionActivity) target);
                }
        }
    }

    @Override
    public void onResultReady(int code, String message, boolean exhausted, String extra) {
        RttRecordingService service = (RttRecordingService) this.target;
        // Every warning is appended as RIGHTS_WARNING carrying code, exhausted and extra, whether
        // or not the quota is used up.
        RttRecordingService.appendEvent(service,
                new SessionInfo(ResultKind.RIGHTS_WARNING, message, null, -1L, -1L, code, exhausted, extra));
        // When exhausted, the recognition client is stopped if one exists, and the session ends as
        // QUOTA_EXHAUSTED in state PAUSED.
        if (exhausted) {
            TranslateRecordController asrClient = service.recognitionSession;
            if (asrClient != null) {
                asrClient.stop();
            }
            service.endSession(StopReason.QUOTA_EXHAUSTED, RecordingState.PAUSED);
        }
    }

    /**
     * Uses target as the Gson instance. Null or empty json returns null without parsing; other
     * input goes to fromJson with the given type.
     */
    public Object getDataFromGson(String json, Type resultType) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = (Gson) this.target;
        return gson.fromJson(json, resultType);
    }

}
