/*
 * Routes callbacks from login, speech recognition, networking, OCR, media-tool and permission
 * sources to the screen or helper that created them, using one object that implements all the
 * listener interfaces. An instance is built with an integer kind and a target, then handed to
 * whichever API needs a listener. When a callback fires, the method switches on kind, or assumes
 * the one kind it serves, and casts target to the matching type before acting on its fields and
 * handlers. Streaming-chat events go to callback2.StringUtils, which is built fresh with the same
 * kind and target. Instances hold no state beyond those two final fields.
 */
package app.callback2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.my.mylib.bizinterface.http.PowerServices;
import com.my.mylib.bizinterface.model.AliyunToken;
import com.my.mylib.bizinterface.model.ChargeInfo;
import com.my.mylib.bizinterface.model.LoginResult;
import com.my.mylib.bizinterface.model.SmsResult;
import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.baseutils.utils.AliRealTimeRecord;
import com.velbedor.duck.baseutils.utils.TransResultTask;
import com.velbedor.duck.baseutils.utils.ResultListener;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.dialog.ActionCallback;
import com.velbedor.duck.ui.dialog.SegmentActionListener;
import com.velbedor.duck.ui.dialog.VipCouponDialog;
import com.velbedor.duck.ui.dialog.VipPayDialog;
import com.velbedor.duck.ui.home.FileDetailsActivity2;
import com.velbedor.duck.ui.home.HomeActivity;
import com.velbedor.duck.ui.home.RttSegmentDetailsActivity;
import com.velbedor.duck.ui.home.SameSpeakActivity;
import com.velbedor.duck.ui.home.SmartActionActivity;
import com.velbedor.duck.ui.home.BaseTranscribeFragment;
import com.velbedor.duck.ui.home.HomeFragment;
import com.velbedor.duck.ui.home.HomeToolsFragment;
import com.velbedor.duck.ui.home.HomeFragment2;
import com.velbedor.duck.ui.login.LoginActivity;
import com.velbedor.duck.ui.login.MobileLoginActivity;
import com.velbedor.duck.ui.main.Image2TxtItemsListener;
import com.velbedor.duck.ui.main.usercenter.BindMobileActivity;
import com.velbedor.duck.ui.main.usercenter.UserInfoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import bus.MessageBus;
import app.callback.CompletionListener;
import app.util2.MediaUtil;
import app.util2.StringUtils;
import app.compat.RemoteConfig;
import app.ai.model.MediaSelectedEvent;
import app.ai.model.AudioFile;
import app.ai.model.ProfileRepository;
import app.file.AppContext;
import app.media.fragment.DocPreviewFragment;
import app.media.fragment.AudioRecord2;
import app.media.ThreadPoolHelper;
import app.media.fragment.WatermarkRemoveFragment;
import app.model.UserData;
import app.ocr.OcrListener;
import app.ocr.OcrResult;
import app.ocr.OcrWord;
import app.permission.PermissionCallback;
import app.player.PlaybackListener;
import app.prefs.SettingsStore;
import app.callback.IndexedCallback;
import app.callback.ItemClickListener;
import app.callback.ResultCallback;
import app.handler.MessageDispatcher;
import app.session.AdConfigStore;
import app.session.SessionManager;
import app.status.ParseStatusListener;
import app.task.MessageToaster;
import app.file.PermissionChecker;
import app.file.ConvertUtils;
import app.file.FileUtils;

/**
 * A kind number means something only within one callback interface. For example, 15 pairs with
 * VipPayDialog for Retrofit callbacks but with AudioRecord2 in onMessage and onResult, and 10
 * pairs with AliRealTimeRecord only for the Retrofit callbacks. When adding a kind, check every
 * method the new listener role will reach. A mismatched kind and target pairing only fails, with a
 * ClassCastException, when that callback runs.
 */
public class AudioData implements PlaybackListener, Callback, PermissionCallback, RemoteConfig, ResultCallback, SegmentActionListener, ItemClickListener, IndexedCallback, ActionCallback, ParseStatusListener, CompletionListener, TokenResultListener, OcrListener, uploadaudio.listeners.ResultListener, com.velbedor.duck.ui.dialog.ChargeActionCallback, com.velbedor.duck.ui.home.creater.OnStreamChatListener,
        com.hjq.permissions.OnPermissionCallback {

    // 回调种类，决定 target 的实际类型
    public final int kind;
    /**
     * Holds the screen, dialog, task or helper the callbacks act on. Its runtime type must match
     * what the receiving method casts to for this kind, and the cast is repeated on every call.
     */
    public final Object target;

    /**
     * Stores both values without checking them, so a wrong pairing is only noticed when a callback
     * fires.
     */
    public AudioData(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always reports four pages, matching the four indices 0 to 3 that getFragment and
     * getFragmentTag handle.
     */
    @Override
    public final int getCount() {
        String[] titles = HomeActivity.TAB_TITLES;
        return 4;
    }

    /**
     * Runs for the one-key login screen. The target must be a LoginActivity, and only result code
     * "600000" leads to any action.
     */
    @Override
    public  void onTokenSuccess(final String ret) {
        switch (kind) {
            default: {
                try {
                    /**
                     * 解析TokenRet返回值, 获取token
                     */
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    if ("600001".equals(tokenRet.getCode())) {
                    }
                    // On code "600000", sends the token to the one-key login service, dismisses
                    // the progress dialog and starts a background task. It then detaches this
                    // listener so no further token results reach the screen.
                    if ("600000".equals(tokenRet.getCode())) {
                        final LoginActivity ctx = (LoginActivity) target;
                        String token = tokenRet.getToken();
                        // The server's reply is handled by callback2.StringUtils with kind 22 and
                        // the login screen as its target.
                        new PowerServices(media.ApiConfigHolder.getConfig()).getOneKeyLogin(token,new callback2.StringUtils(22,ctx));
                        if(null != ctx.progressDialog){
                            ctx.progressDialog.dismiss();
                        }
                        ThreadPoolHelper.execute(new cn.belnoro.engine.u5a61u9509u7aa6(19, ctx));
                        ((LoginActivity) target).authHelper.setAuthListener(null);
                    }}catch (Exception e) {
                    // A parse or cast failure is printed and swallowed. In that case the auth
                    // listener stays attached, because the call that clears it sits inside the
                    // try.
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Hides the loading view and dismisses the progress dialog before parsing ret, so the screen
     * is released even when ret cannot be parsed.
     */
    @Override
    public  void onTokenFailed(final String ret) {
        switch (kind) {
            default: {
                final LoginActivity ctx = (LoginActivity) target;
                ctx.authHelper.hideLoginLoading();
                if(null != ctx.progressDialog){
                    ctx.progressDialog.dismiss();
                }
                try {
                TokenRet tokenRet = TokenRet.fromJson(ret);
                // Code "700000" shows a cancelled message and "600008" asks for mobile data. Any
                // other code falls back to a generic "use another login method" toast. The login
                // page is then closed.
                if ("700000".equals(tokenRet.getCode())) {
                    ConvertUtils.showToast((LoginActivity) target, "用户取消操作!");
                } else if ("600008".equals(tokenRet.getCode())) {
                    ConvertUtils.showToast((LoginActivity) target, "移动网络未开启,请连接移动网络!");
                } else {
                    ConvertUtils.showToast((LoginActivity) target, "一键登录失败请使用其他登录方式");
                }
                ((LoginActivity) target).authHelper.quitLoginPage();}catch (Exception e){
                    e.printStackTrace();
                }
                // Placed outside the try, so the listener is always detached on failure, even when
                // parsing or quitting the page throws.
                ctx.authHelper.setAuthListener(null);

            }
        }
    }

    /**
     * Forwards a batch of recognised sentences and its flag unchanged to the target's onSentences.
     */
    @Override
    public final void onData(ArrayList data, boolean aBoolean) {
        switch (kind) {
            default: {
                final ResultListener ctx = (ResultListener) target;
                ctx.onSentences(data, aBoolean);
            }
        }
    }

    /**
     * Forwards interim sentences in the same way, keeping the flag the source supplied.
     */
    @Override
    public final void onPartialSentences(ArrayList data, boolean aBoolean) {
        switch (kind) {
            default: {
                final ResultListener ctx = (ResultListener) target;
                ctx.onPartialSentences(data, aBoolean);
            }
        }
    }

    /**
     * Kind 19 passes the failure to the stream handler. Every other kind reports error code 3 to
     * the tracker helper, replacing a null or empty message with "上传失败!". For example, s = ""
     * posts "上传失败!".
     */
    @Override
    public final void onFailed(String s) {
        if (kind == 19) {
            // the AI brief stream of RttAiBriefDetailActivity failed
            new callback2.StringUtils(kind, target).onFailed(s);
            return;
        }
        ((app.tracker.AudioData) target).postError(3, s == null || s.length() == 0 ? "上传失败!" : s, "");
    }

    /*
     * Kind 19: the AI brief stream of RttAiBriefDetailActivity. The stream role of this callback
     * is written in callback2.StringUtils, the other half of this dispatcher; it is handed on there.
     */
    @Override
    public final void onSuccess(okhttp3.sse.EventSource source, String status, String content) {
        // A new StringUtils is built for every event, so no state survives between stream events.
        // Anything the stream needs to keep must live on the target.
        new callback2.StringUtils(kind, target).onSuccess(source, status, content);
    }

    @Override
    public final void onClose() {
        new callback2.StringUtils(kind, target).onClose();
    }

    @Override
    public final void onClear() {
        new callback2.StringUtils(kind, target).onClear();
    }

    @Override
    public final void onRegenerate(com.velbedor.duck.ui.bean.StreamInfo2 info) {
        new callback2.StringUtils(kind, target).onRegenerate(info);
    }

    @Override
    public final void onFavoriteChanged(com.velbedor.duck.ui.bean.StreamInfo2 info, boolean favorite) {
        new callback2.StringUtils(kind, target).onFavoriteChanged(info, favorite);
    }

    @Override
    public final void onInterrupted(com.velbedor.duck.ui.home.creater.StreamFailureInfo info) {
        new callback2.StringUtils(kind, target).onInterrupted(info);
    }

    /**
     * Retrofit failure path. Each kind turns the throwable into the error channel of its own
     * screen.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        switch (kind) {
            case 8: {
            }
            break;
            case 10: {
                final AliRealTimeRecord ctx = (AliRealTimeRecord) target;
                // Returns early once the recorder is destroyed, or when the call was cancelled. A
                // cancelled request is a deliberate stop and produces no error report.
                if (ctx.destroyed) {
                    return;
                }
                if (call != null && call.isCanceled()) {
                    return;
                }
                // Uses a fixed initialisation message when no throwable is given.
                ctx.reportError(t != null ? t.getMessage() : "语音识别初始化失败");
            }
            break;
            case 27: {
                // The SMS login screen shows errors through its handler: message what=3 carries
                // the text in obj.
                final MobileLoginActivity ctx = (MobileLoginActivity) target;
                final Message message2 = new Message();
                message2.obj = t.getMessage();
                message2.what = 3;
                ctx.messageHandler.sendMessage(message2);
            }
            break;
            case 15: {
                // When the product request fails, the dialog falls back to the products cached in
                // the AudioFile singleton. The selection is refreshed only if that cache has
                // entries, so an empty cache leaves the dialog unchanged.
                final VipPayDialog ctx = (VipPayDialog) target;
                final List productList = AudioFile.getInstance().allProducts;
                ctx.productList = productList;
                if (productList != null && !productList.isEmpty()) {
                    ctx.refreshSelectedProduct();
                }
            }
            break;
            case 28: {
                // The bind screen receives errors as what=1 on countdownHandler, the same message
                // code the success path in onResponse uses for failures.
                final BindMobileActivity bindMobileActivity = (BindMobileActivity) target;
                final Message bindHandlerMessage = new Message();
                bindHandlerMessage.what = 1;
                bindHandlerMessage.obj = t.getMessage();
                bindMobileActivity.countdownHandler.sendMessage(bindHandlerMessage);
            }
            break;
            default: {
                // Default kind is the profile editor. It shows the throwable's message, or a
                // generic "save failed" text when the message is missing or empty.
                final UserInfoActivity ctx = (UserInfoActivity) target;
                ConvertUtils.showToast(ctx, t != null && !StringUtils.isEmpty(t.getMessage()) ? t.getMessage() : "保存失败，请重试");
            }
        }
    }

    /**
     * Kind 12 receives a task id and queues a poll of mode 0 for it on the shared TRANS_EXECUTOR.
     * Any other kind receives the path of a processed media file.
     */
    @Override
    public final void onSuccess(String s) {
        switch (kind) {
            case 12: {
                final app.tracker.AudioData ctx = (app.tracker.AudioData) target;
                TransResultTask.TRANS_EXECUTOR.execute(new TransResultTask(ctx, s, 0));
            }
            break;
            default: {
                final SmartActionActivity ctx = (SmartActionActivity) target;
                // Clears the busy flag before loading the result, so another import can start once
                // this one has been delivered.
                ctx.dismissDialog();
                ctx.videoProcessing = false;
                final Mp3Info mp3Info = new Mp3Info();
                mp3Info.url = s;
                // The title, song name and parent folder are all taken from the same path s, and
                // the duration is read from the file.
                mp3Info.title = FileUtils.removeExtension(FileUtils.getFileName(s));
                mp3Info.songName = FileUtils.getFileName(s);
                mp3Info.album = FileUtils.getParentPath(s);
                mp3Info.duration = MediaUtil.getDuration(s);
                final File path = new File(s);
                // The size is filled in only when the file exists; otherwise it keeps its default
                // value.
                if (path.exists()) {
                    mp3Info.size = path.length();
                }
                ctx.selectedAudio = mp3Info;
                // reloadPending is set before refreshAudioInfo runs, so the refresh sees the new
                // selection as pending.
                ctx.reloadPending = true;
                ctx.refreshAudioInfo();
            }
        }
    }

    /**
     * An import failure also clears the busy flag. An empty message is replaced by a fixed "video
     * import failed" text.
     */
    @Override
    public final void onFailure(String s) {
        final SmartActionActivity ctx = (SmartActionActivity) target;
        ctx.dismissDialog();
        ctx.videoProcessing = false;
        ctx.showErrorToast(TextUtils.isEmpty(s) ? "视频导入失败，请重试" : s);
    }

    /**
     * The target is a MessageDispatcher whose own target is the details screen. Lists are told to
     * refresh, then a switch_tab broadcast with page 1 is sent before the screen finishes.
     */
    @Override
    public final void onClick() {
        MessageBus.getInstance().post(new MediaSelectedEvent("refresh_list"), "refresh");
        final Intent intent = new Intent();
        intent.setAction("com.velbedor.duck.switch_tab");
        intent.putExtra("page", 1);
        ((FileDetailsActivity2) ((MessageDispatcher) target).target).sendBroadcast(intent);
        ((FileDetailsActivity2) ((MessageDispatcher) target).target).finish();
    }

    /**
     * Outcome codes: 3 shows the message as a toast, and 2 means s holds the extracted text. The
     * loading view is hidden for any code.
     */
    @Override
    public final void onStateChanged(int i, String s) {
        final WatermarkRemoveFragment ctx = (WatermarkRemoveFragment) target;
        ctx.hideLoading();
        if (i == 3) {
            MessageToaster.show(s);
        } else if (i == 2) {
            // A success counts against the VIP quota and increments the stored
            // RemoveCopyExtraction counter, which starts from 0 when nothing is stored.
            VipQuotaUtils.recordUsage(1, "vip_quota_copy_extraction");
            SettingsStore.writePreference("RemoveCopyExtraction", ((Integer) SettingsStore.readPreference(0, "RemoveCopyExtraction")).intValue() + 1);
            String link = ctx.linkText;
            ctx.getActivity();
            // The history limit comes from the remote "getRecognizerNumbers" value, which
            // onResponse kind 8 stores in configMap. It defaults to 10 when the value is empty.
            String countStr = (String) AdConfigStore.getInstance().configMap.get("getRecognizerNumbers");
            int maxCount = 10;
            if (!StringUtils.isEmpty(countStr)) {
                maxCount = Integer.parseInt(countStr);
            }
            try {
                // Appends {link, content} to the history held in linkData, then drops the oldest
                // entries. For example, 10 stored entries with a limit of 10 become 11, and one
                // removal at index 0 leaves 10.
                JSONArray jsonArray = new JSONArray(ctx.linkData);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("link", link);
                jsonObject.put("content", s);
                jsonArray.put(jsonObject);
                //只保留最近的 maxCount 条记录
                while (jsonArray.length() > maxCount) {
                    jsonArray.remove(0);
                }
                SettingsStore.writeFileAtomic(jsonArray.toString(), "link_data", "LINK_DATA");
            } catch (Exception e) {
                // When the history cannot be built or written, the error is only printed, and the
                // text is still shown below.
                e.printStackTrace();
            }
            // Stores the text, then asks the fragment's handler, via message 1000, to display it
            // on its own thread.
            ctx.text = s;
            ctx.handler.sendEmptyMessage(1000);
        }
    }

    /**
     * Kinds 15 (AudioRecord2) and 16 (WatermarkRemoveFragment): the link helper handed over a new
     * task id; its result is polled on the helper of the screen.
     */
    @Override
    public final void onMessage(String taskId, String source) {
        // Kind 15 polls through the record screen's adapter and any other kind through the
        // watermark screen's network helper. Both use poll mode 1, unlike the mode 0 used by
        // onSuccess kind 12.
        app.tracker.AudioData helper = kind == 15 ? ((AudioRecord2) target).recordAdapter : ((WatermarkRemoveFragment) target).networkUtil;
        TransResultTask.TRANS_EXECUTOR.execute(new TransResultTask(helper, taskId, 1));
    }

    /** Kinds 15 and 16: the link helper's outcome, 2 with the text, 3 with the error message. */
    @Override
    public final void onResult(int code, String text) {
        // Kind 16 reuses onStateChanged, so the watermark screen also gets the quota count and
        // history update.
        if (kind == 16) {
            onStateChanged(code, text);
            return;
        }
        final AudioRecord2 ctx = (AudioRecord2) target;
        ctx.hideLoading();
        // For AudioRecord2, code 3 shows the error, and code 2 stores the text and puts it in the
        // edit field. Other codes only hide the loading view.
        if (code == 3) {
            MessageToaster.show(text);
        } else if (code == 2) {
            ctx.resultText = text;
            ctx.editText.setText(text);
        }
    }

    /**
     * Command exit codes: 0 means success, 255 is also treated as finished, and anything else is a
     * failure. For example, code 1 reports "执行失败，失败码：1". Each message is sent only when the task
     * has a callback.
     */
    @Override
    public final void onCommandResult(int code) {
        switch (kind) {
            case 0: {
                final BaseTask ctx = (BaseTask) target;
                if (code == 0) {
                    if (ctx.callback != null) {
                        ctx.callback.cmdResult(code, "已完成！");
                    }
                } else if (code == 255) {
                    if (ctx.callback != null) {
                        ctx.callback.cmdResult(code, "已完成！");
                    }
                } else {
                    if (ctx.callback != null) {
                        ctx.callback.cmdResult(code, "执行失败，失败码：" + code);
                    }
                }
            }
            break;
            // Kind 1 is the only kind that reports 255 as "已取消！" (cancelled) rather than "已完成！"
            // (completed).
            case 1: {
                final BaseTask ctx = (BaseTask) target;
                if (code == 0) {
                    if (ctx.callback != null) {
                        ctx.callback.cmdResult(code, "已完成！");
                    }
                } else if (code == 255) {
                    if (ctx.callback != null) {
                        ctx.callback.cmdResult(code, "已取消！");
                    }
                } else {
                    if (ctx.callback != null) {
                        ctx.callback.cmdResult(code, "执行失败，失败码：" + code);
                    }
                }
            }
            break;
            case 2: {
                final AudioTask ctx = (AudioTask) target;
                if (code == 0) {
                    if (ctx.callback != null) {
                        // On success, when the task used its default output, the file at
                        // outputPath is moved to argTemplate before the callback runs. The move
                        // happens only when a callback is attached.
                        if (ctx.defaultOutput) {
                            final String path = ctx.outputPath;
                            FileUtils.moveFile(path, ctx.argTemplate);
                        }
                        ctx.callback.cmdResult(code, "已完成！");
                    }
                } else if (code == 255) {
                    if (ctx.callback != null) {
                        ctx.callback.cmdResult(code, "已完成！");
                    }
                } else {
                    if (ctx.callback != null) {
                        ctx.callback.cmdResult(code, "执行失败，失败码：" + code);
                    }
                }
            }
            break;
            case 3: {
                final BaseTask ctx = (BaseTask) target;
                if (code == 0) {
                    if (ctx.callback != null) {
                        ctx.callback.cmdResult(code, "已完成！");
                    }
                } else if (code == 255) {
                    if (ctx.callback != null) {
                        ctx.callback.cmdResult(code, "已完成！");
                    }
                } else {
                    if (ctx.callback != null) {
                        ctx.callback.cmdResult(code, "执行失败，失败码：" + code);
                    }
                }
            }
            break;
            case 4: {
                final BaseTask ctx = (BaseTask) target;
                if (code == 0) {
                    if (ctx.callback != null) {
                        ctx.callback.cmdResult(code, "已完成！");
                    }
                } else if (code == 255) {
                    if (ctx.callback != null) {
                        ctx.callback.cmdResult(code, "已完成！");
                    }
                } else {
                    if (ctx.callback != null) {
                        ctx.callback.cmdResult(code, "执行失败，失败码：" + code);
                    }
                }
            }
            break;
            case 5: {
                final BaseTask ctx = (BaseTask) target;
                if (code == 0) {
                    if (ctx.callback != null) {
                        ctx.callback.cmdResult(code, "已完成！");
                    }
                } else if (code == 255) {
                    if (ctx.callback != null) {
                        ctx.callback.cmdResult(code, "已完成！");
                    }
                } else {
                    if (ctx.callback != null) {
                        ctx.callback.cmdResult(code, "执行失败，失败码：" + code);
                    }
                }
            }
            break;
            case 6: {
                // In kind 6 the target is a wrapper, and the task is read from one of its fields
                // instead of from target itself.
                final BaseTask ctx = (BaseTask) ((cn.belnoro.android.u92adu9989u6033u847cu588cu6266_2) target).婡锉窦;
                if (code == 0) {
                    if (ctx.callback != null) {
                        ctx.callback.cmdResult(code, "已完成！");
                    }
                } else if (code == 255) {
                    if (ctx.callback != null) {
                        ctx.callback.cmdResult(code, "已完成！");
                    }
                } else {
                    if (ctx.callback != null) {
                        ctx.callback.cmdResult(code, "执行失败，失败码：" + code);
                    }
                }
            }
            break;
            default: {
                // The default kind repeats kind 2: an AudioTask with the same output move on
                // success.
                final AudioTask ctx = (AudioTask) target;
                if (code == 0) {
                    if (ctx.callback != null) {
                        if (ctx.defaultOutput) {
                            final String path = ctx.outputPath;
                            FileUtils.moveFile(path, ctx.argTemplate);
                        }
                        ctx.callback.cmdResult(code, "已完成！");
                    }
                } else if (code == 255) {
                    if (ctx.callback != null) {
                        ctx.callback.cmdResult(code, "已完成！");
                    }
                } else {
                    if (ctx.callback != null) {
                        ctx.callback.cmdResult(code, "执行失败，失败码：" + code);
                    }
                }
            }
        }
    }

    /**
     * An OCR error passes its message to parseWordsResult, the same method that receives JSON on
     * success. The listener must therefore tell error text apart from a result.
     */
    @Override
    public final void onError(com.baidu.ocr.sdk.exception.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 error) {
        ((Image2TxtItemsListener) target).parseWordsResult(error.getMessage());
    }

    @Override
    public final void onResult(Object result) {
        // Passes the OCR result's raw JSON, not the word list, to the listener.
        final OcrResult ocrResult = (OcrResult) result;
        for (OcrWord word : (List<OcrWord>) ocrResult.wordList) {
            String words = word.words;
        }
        ((Image2TxtItemsListener) target).parseWordsResult(ocrResult.jsonResult);
    }

    /**
     * Retrofit success path. Each kind checks both the HTTP status and the body's own success flag
     * before trusting the body.
     */
    @Override
    public void onResponse(Call call, Response response) {
        switch (kind) {
            case 27: {
                final MobileLoginActivity ctx = (MobileLoginActivity) target;
                final SmsResult smsResult = (response != null) ? (SmsResult) response.body() : null;
                // The code is accepted only when the response succeeded, the body reports success
                // and carries a non-empty auth code. That code is kept as expectedCode and message
                // 2 is sent. Anything else sends what=3 with the server error text or a fallback.
                if (response != null && response.isSuccessful() && smsResult != null && smsResult.isSuccess() && !TextUtils.isEmpty(smsResult.getAuthcode())) {
                    ctx.expectedCode = smsResult.getAuthcode();
                    ctx.messageHandler.sendEmptyMessage(2);
                } else {
                    final Message message2 = new Message();
                    message2.obj = ((smsResult == null) ? "登录失败，请重试！" : smsResult.getErrorMessage());
                    message2.what = 3;
                    ctx.messageHandler.sendMessage(message2);
                }
            }
            break;
            case 10: {
                final AliRealTimeRecord ctx = (AliRealTimeRecord) target;
                if (ctx.destroyed) {
                    return;
                }
                // A missing body is reported as an initialisation error and the engine is not
                // started.
                final AliyunToken body2 = ((AliyunToken) response.body());
                if (body2 == null) {
                    ctx.reportError("语音识别初始化失败，请稍后重试");
                    return;
                }
                // The token, app key and expiry are set on the recorder and saved to preferences.
                // initEngine runs only after all three are in place.
                ctx.token = body2.getToken();
                ctx.appKey = body2.getAppkey();
                ctx.expireTime = Long.parseLong(body2.getExpireTime());
                SettingsStore.writePreference("ali_token", ctx.token);
                SettingsStore.writePreference("ali_appKey", ctx.appKey);
                SettingsStore.writePreference("ali_expireTime", ctx.expireTime);
                ctx.initEngine();
            }
            break;
            case 15: {
                final VipPayDialog ctx = (VipPayDialog) target;
                final ChargeInfo chargeInfo = (ChargeInfo) response.body();
                // A non-empty product list from the server replaces the cache and is shown.
                // Otherwise the cached list is used, as in the failure path.
                if (chargeInfo != null && chargeInfo.getProduct() != null && !chargeInfo.getProduct().isEmpty()) {
                    AudioFile.getInstance().saveProducts(chargeInfo.getProduct());
                    ctx.productList = chargeInfo.getProduct();
                } else {
                    ctx.productList = AudioFile.getInstance().allProducts;
                }
                final List productList = ctx.productList;
                if (productList != null && !productList.isEmpty()) {
                    ctx.refreshSelectedProduct();
                }
            }
            break;
            case 28: {
                final BindMobileActivity bindMobileActivity = (BindMobileActivity) target;
                final LoginResult onLoginResult = (response != null) ? ((LoginResult) response.body()) : null;
                if (response != null && response.isSuccessful() && onLoginResult != null && onLoginResult.isSuccess()) {
                    // After a successful bind, the isBind flag is cleared and the profile is
                    // refreshed. A login_complete event is posted and the new phone number is
                    // saved into the current user before the screen closes.
                    bindMobileActivity.bindStatus = "onSuccess";
                    PermissionChecker.writePreference(bindMobileActivity, "isBind", Boolean.FALSE);
                    ProfileRepository.getInstance(bindMobileActivity).refresh();
                    MessageBus.getInstance().post(new MediaSelectedEvent("login_complete"), "refresh");
                    bindMobileActivity.userData.setTelephone(bindMobileActivity.phoneNumber);
                    SessionManager.currentUser = bindMobileActivity.userData;
                    SessionManager.saveCurrentUser();
                    bindMobileActivity.finish();
                } else {
                    final Message bindHandlerMessage2 = new Message();
                    bindHandlerMessage2.what = 1;
                    // On failure the server's error text, or a fallback, goes to the bind screen
                    // as what=1.
                    bindHandlerMessage2.obj = ((onLoginResult == null) ? "绑定失败，请重试" : onLoginResult.getErrorMessage());
                    bindMobileActivity.countdownHandler.sendMessage(bindHandlerMessage2);
                }
            }
            break;
            case 8: {
                final AdConfigStore ctx = (AdConfigStore) target;
                // The config map becomes the response body. onStateChanged later reads its
                // "getRecognizerNumbers" entry.
                final HashMap config2 = (HashMap) response.body();
                AdConfigStore.clearMap(config2);
                ctx.configMap = (HashMap) response.body();
            }
            break;
            default: {
                final UserInfoActivity ctx = (UserInfoActivity) target;
                final LoginResult updateInfoResponse = (response != null) ? ((LoginResult) response.body()) : null;
                // On success, the shared userInfo takes the edited name, phone and WeChat field,
                // and is saved as the current user before the screen closes. Otherwise the server
                // error, or a fallback, is shown.
                if (response != null && response.isSuccessful() && updateInfoResponse != null && updateInfoResponse.isSuccess()) {
                    UserInfoActivity.userInfo.setName(ctx.username);
                    UserInfoActivity.userInfo.setTelephone(ctx.phone);
                    UserInfoActivity.userInfo.setWeixin(ctx.weixinView.getText().toString());
                    SessionManager.currentUser = UserInfoActivity.userInfo;
                    SessionManager.saveCurrentUser();
                    ConvertUtils.showToast(ctx, "保存成功");
                    ctx.finish();
                } else {
                    ConvertUtils.showToast((UserInfoActivity) target, (updateInfoResponse == null) ? "保存失败，请重试" : updateInfoResponse.getErrorMessage());
                }
            }
        }
    }

    /**
     * Only item 1 acts, by opening login from the host that matches the kind. Every other item is
     * ignored.
     */
    @Override
    public void onItemsClick(int item) {
        switch (kind) {
            case 14: {
                if (item == 1) {
                    final VipCouponDialog ctx = (VipCouponDialog) target;
                    // The coupon dialog's stored context is cast to Activity, so it must have been
                    // created with an Activity.
                    VipQuotaUtils.startLoginActivity((Activity) ctx.context);
                }
            }
            break;
            case 17: {
                if (item == 1) {
                    VipQuotaUtils.startLoginActivity(((DocPreviewFragment) target).requireActivity());
                }
            }
            break;
            case 18: {
                if (item == 1) {
                    VipQuotaUtils.startLoginActivity(((AudioRecord2) target).requireActivity());
                }
            }
            break;
            default: {
                if (item == 1) {
                    VipQuotaUtils.startLoginActivity((SameSpeakActivity) target);
                }
            }
        }
    }

    /**
     * Index 0 always gets a new HomeFragment whose extra_text argument equals the tag
     * getFragmentTag(0) produces. Indices 1 and 2 come from the host's fragment list, and any
     * other index returns the entry at 3.
     */
    @Override
    public final Fragment getFragment(int i) {
        switch (kind) {
            default: {
                if (0 == i) {
                    int currentTab = HomeFragment.INIT_FLAG;
                    String text = "\u8640\u8b77\u80a5\u7bb4\u60bd" + HomeActivity.TAB_TITLES[0];
                    HomeFragment basicsFragment = new HomeFragment();
                    Bundle args = new Bundle();
                    args.putString("extra_text", text);
                    basicsFragment.setArguments(args);
                    return  basicsFragment;
                }
                final HomeActivity ctx = (HomeActivity) target;
                if (1 == i) {
                    return (Fragment) ctx.fragments.get(1);
                } else  if (2 == i) {
                    return (Fragment) ctx.fragments.get(2);
                } else {
                    return (Fragment) ctx.fragments.get(3);
                }
            }
        }
    }

    @Override
    public final void onRecordUpdated() {
        // Kind 22 refreshes the segment screen's title. Any other kind posts a "refresh_list"
        // event with tag "refresh" on RxBus and then redraws the transcription fragment.
        switch (kind) {
            case 22: {
                final RttSegmentDetailsActivity ctx = (RttSegmentDetailsActivity) target;
                ctx.recType.setText(ctx.baseTitle());
            }
            break;
            default: {
                cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2.揫埨楸氐澷钍("refresh_list", com.hwangjr.rxbus.RxBus.get(), "refresh");
                final BaseTranscribeFragment ctx = (BaseTranscribeFragment) target;
                int sortType = BaseTranscribeFragment.DEFAULT_SORT;
                ctx.refreshViews();
            }
        }
    }

    @Override
    public final void onItemLongClick(String s, final String original) {
    }

    @Override
    public void onDataUpdated() {

    }

    /**
     * Each tag is a fixed prefix followed by TAB_TITLES[i]. Indices above 2 take the fourth prefix
     * but still read TAB_TITLES[i], so i must be a valid index into that array.
     */
    @Override
    public final String getFragmentTag(int i) {
        if (i == 0) {
            int currentTab = HomeFragment.INIT_FLAG;
            return "\u8640\u8b77\u80a5\u7bb4\u60bd" + HomeActivity.TAB_TITLES[i];
        }
        if (1 == i) {
            int selectedIndex = HomeToolsFragment.INITIAL_TAB;
            return "\u9af7\u7fb3\u7130\u5b71" + HomeActivity.TAB_TITLES[i];
        }
        if (2 == i) {
            return "WorkFragmentNew" + HomeActivity.TAB_TITLES[i];
        }
        UserData userInfo = HomeFragment2.userInfo;
        return "\u938e\u959f\u7df5\u739b\u5580" + HomeActivity.TAB_TITLES[i];
    }

    @Override
    public void onRecordStart() {

    }

    @Override
    public void onRecordCancel() {

    }

    @Override
    public void onRecordStop() {

    }


    /** Kind 26: the login prompt of EvaActivity was accepted: the login screen opens. */
    @Override
    public final void onSubmit() {
        // Opens the login screen from EvaActivity when the prompt is accepted.
        VipQuotaUtils.startLoginActivity((com.velbedor.duck.ui.main.usercenter.EvaActivity) target);
    }

    /** Kind 26: the login prompt was closed; the rating stays as it is. */
    @Override
    public final void onCancel() {
    }

    /** Kind 11: a permission PermissionActivity asked for was granted; target hears it. */
    @Override
    public void onGranted(java.util.List<String> permissions, boolean all) {
        ((app.oaid.identity.ResultCallback) target).onSuccess(String.valueOf(permissions));
    }

    /** Kind 11: the permission was refused. */
    @Override
    public void onDenied(java.util.List<String> permissions, boolean never) {
        ((app.oaid.identity.ResultCallback) target).onFailed(String.valueOf(permissions));
    }
}
