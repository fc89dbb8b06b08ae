/*
 * Routes callbacks for many screens through one class: kind picks the behaviour where a method has
 * more than one, and target holds the object that behaviour acts on. Each method casts target (and
 * sometimes objects reached through it) to the type it expects, so kind and target must be paired
 * for the method that will be called, or a ClassCastException is thrown. The handled events are a
 * QR-code fetch result, phone-number auth token results, login prompts from item clicks and
 * submits, a volume slider, reordering of a merge list, and finishing tool screens when recording
 * stops. handleResponse parses a JSON response, decrypts its data when the code is 100 and hands
 * one result to a TaskResultHandler held by target, after which it shuts down that object's
 * executor. Apart from kind and target, all state read or changed lives on target and on the
 * objects reached through it.
 */
package app.callback3;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.my.mylib.bizinterface.http.PowerServices;
import com.my.mylib.bizinterface.model.Data;
import com.my.mylib.bizinterface.model.WxQrCodeBean;
import com.my.mylib.view.WaveUpdateListener;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.JsonUtils;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.adapter.Mp3ListAdapter;
import com.velbedor.duck.ui.dialog.ChargeActionCallback;
import com.velbedor.duck.ui.dialog.SegmentActionListener;
import com.velbedor.duck.ui.main.usercenter.VisitorBindActivity;
import com.velbedor.duck.ui.main.usercenter.WeChatServiceActivity;
import com.velbedor.duck.ui.tools.Audio2Mp4Activity;
import com.velbedor.duck.ui.tools.AudioBaseActivity;
import com.velbedor.duck.ui.tools.AudioBlankActivity;
import com.velbedor.duck.ui.tools.AudioCompressActivity;
import com.velbedor.duck.ui.tools.AudioFifoActivity;
import com.velbedor.duck.ui.tools.AudioMergeActivity;
import com.velbedor.duck.ui.tools.AudioMixActivity;
import com.velbedor.duck.ui.tools.AudioSpeedActivity;
import com.velbedor.duck.ui.tools.AudioVolumeActivity;
import com.velbedor.duck.ui.tools.ModifyMD5Activity;
import com.velbedor.duck.ui.tools.VideoExtractActivity;
import com.unicom.online.account.kernel.u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2;
import com.unicom.online.account.kernel.u7bd9u7aa7u6803u84dfu8d44_2;
import com.unicom.online.account.kernel.u8034u9c55_2;

import java.io.File;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.Route;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.velbedor.duck.ui.adapter.AudioListAdapter;
import com.velbedor.duck.ui.adapter.OnOptionChosen;
import click.ActionClickListener2;
import app.callback.ItemClickListener;
import app.callback2.CommandListener;
import app.file.FileUtils;
import app.file.ConvertUtils;
import app.file.TextCipher;
import app.config.UploadConfig;
import app.image.ImageLoader;
import app.media.AttemptKey;
import com.bumptech.glide.Glide;
import media.ApiConfig;
import app.ai.model.ImportCallbackHolder;
import app.file.PermissionChecker;
import app.login.ErrorDialogHelper;
import app.media2.ParseResultCallback;
import app.media2.TaskResultHandler;
import app.data.UserProfile;

public final class ActivityCallback implements TokenResultListener, Callback, ItemClickListener, ChargeActionCallback, CommandListener,
        WaveUpdateListener, SegmentActionListener ,OnOptionChosen{
    // selects which of the shared callback behaviours applies to target
    public final int kind;
    /**
     * Typed as Object because its class depends on kind: an activity, a wrapper such as
     * ActionClickListener2 or TaskResultHandler, a Set of routes, or a u7bd9u7aa7u6803u84dfu8d44_2
     * for handleResponse.
     */
    public final Object target;

    /**
     * No check is made here; a wrong target only fails later, at the cast inside whichever
     * callback runs.
     */
    public ActivityCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void cmdProgress(int i) {

    }

    /**
     * Posts an AttemptKey carrying this callback, the result code and the constant 2 onto the
     * AudioCompressActivity main thread, so that work runs on the UI thread; the text argument is
     * not used.
     */
    @Override
    public final void cmdResult(int i, String str) {
        ((AudioCompressActivity)this.target).runOnUiThread(new AttemptKey(this, i, 2));
    }

    /**
     * A failed request only closes the loading dialog, unlike onResponse, which shows the customer
     * service view when no data arrives.
     */
    @Override
    public final void onFailure(Call call, Throwable t) {
        ((WeChatServiceActivity)this.target).dismissDialog();
    }

    /**
     * Only item index 1 does anything: it opens the login screen from the activity chosen by kind.
     * Kinds 2, 4, 6 and the default case reach the activity through an ActionClickListener2
     * wrapper; kind 8 uses target directly. For example, kind 4 with i = 1 opens login from
     * AudioBlankActivity, while any other index returns at once.
     */
    @Override
    public final void onItemsClick(int i) {
        int i2 = this.kind;
        Object obj = this.target;
        switch (i2) {
            case 2:
                if (i == 1) {
                    VipQuotaUtils.startLoginActivity(((Audio2Mp4Activity) ((ActionClickListener2) obj).target));
                    return;
                }
                return;
            case 4:
                if (i == 1) {
                    VipQuotaUtils.startLoginActivity(((AudioBlankActivity) ((ActionClickListener2) obj).target));
                    return;
                }
                return;
            case 6:
                if (i == 1) {
                    VipQuotaUtils.startLoginActivity(((AudioFifoActivity) ((ActionClickListener2) obj).target));
                    return;
                }
                return;
            case 8:
                if (i == 1) {
                    VipQuotaUtils.startLoginActivity(((AudioMixActivity) obj));
                    return;
                }
                return;
            default:
                if (i == 1) {
                    VipQuotaUtils.startLoginActivity(((AudioSpeedActivity) ((ActionClickListener2) obj).target));
                    return;
                }
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        WeChatServiceActivity this$0 = (WeChatServiceActivity) this.target;
        // Dismissed before the body is inspected, so the dialog closes in both branches below.
        this$0.dismissDialog();
        // A null body, or a body with null data, shows the customer service view instead of a
        // QR code.
        Data data = (Data) response.body();
        if (data != null && data.data != null) {
            WxQrCodeBean qrCodeBean = data.data;
            this$0.qrCodeBean = qrCodeBean;
            // Runs before the bean is serialised, so anything it sets on the bean is part of the
            // cached JSON.
            qrCodeBean.initExpireTime();
            // The returned instance is unused; only the static userId is read afterwards.
            UserProfile.getInstance();
            // The preference key includes the user id, so each user has a separate cached QR-code
            // JSON.
            PermissionChecker.writePreference(this$0, "CreateQyQrCode" + UserProfile.userId, JsonUtils.toJson(data.data));
            WxQrCodeBean qrCodeBean2 = data.data;
            // Glide loads the QR image from the bean's URL into qrCodeImage.
            Glide.with(this$0).load(qrCodeBean2.getQrcode()).into(this$0.qrCodeImage);
        } else {
            this$0.customerServiceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the auth loading state and detaches this listener before doing anything else, then
     * closes the dialog. Codes "700000" and "700001" only leave the auth page without a message.
     * Any other parsed code shows a toast asking the user to pick another bind method. If the JSON
     * cannot be parsed, the exception is printed and no toast appears.
     */
    @Override
    public final void onTokenFailed(String str) {
        VisitorBindActivity this$0 = (VisitorBindActivity) this.target;
        PhoneNumberAuthHelper phoneNumberAuthHelper = this$0.authHelper;
        if (phoneNumberAuthHelper != null) {
            phoneNumberAuthHelper.hideLoginLoading();
            this$0.authHelper.setAuthListener(null);
        }
        this$0.dismissDialog();
        try {
            TokenRet fromJson = TokenRet.fromJson(str);
            if ("700000".equals(fromJson.getCode()) || "700001".equals(fromJson.getCode())) {
                PhoneNumberAuthHelper phoneNumberAuthHelper2 = this$0.authHelper;
                if (phoneNumberAuthHelper2 != null) {
                    phoneNumberAuthHelper2.quitLoginPage();
                    return;
                }
                return;
            }
            ConvertUtils.showToast(this$0, "一键绑定失败，请使用其他绑定方式");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only code "600000" goes on: its token is sent through getOneKeyLogin, and
     * SmsBindCallback(this$0, 1) handles the server reply. Other codes, and parse failures, leave
     * the dialog and the auth listener as they are.
     */
    @Override
    public final void onTokenSuccess(String str) {
        VisitorBindActivity this$0 = (VisitorBindActivity) this.target;
        try {
            TokenRet fromJson = TokenRet.fromJson(str);
            if ("600000".equals(fromJson.getCode())) {
                new PowerServices(ApiConfig.getBaseUrl()).getOneKeyLogin(fromJson.getToken(), new SmsBindCallback(this$0, 1));
                this$0.dismissDialog();
                // After the dialog is closed, a TimeoutTask of kind 2 is posted to the UI thread.
                this$0.runOnUiThread(new TimeoutTask(this$0, 2));
                // The listener is detached only after the login request has been sent.
                if (this$0.authHelper != null) {
                    this$0.authHelper.setAuthListener(null);
                    return;
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onRecordStart() {

    }

    /**
     * Used with the no-argument constructor, where target is a LinkedHashSet; the lock is this
     * callback object, and removing a route that is not present leaves the set unchanged.
     */
    public final synchronized void removeRoute(Route route) {
        ((Set) this.target).remove(route);
    }

    /**
     * Kind 3 opens login from AudioBaseActivity; every other kind treats target as
     * VideoExtractActivity.
     */
    @Override
    public final void onSubmit() {
        int i = this.kind;
        Object t = this.target;
        switch(i) {
            case 3:
                VipQuotaUtils.startLoginActivity((AudioBaseActivity)t);
                return;
            default:
                VipQuotaUtils.startLoginActivity((VideoExtractActivity)t);
                return;
        }
    }

    @Override
    public final void onCancel() {
    }

    /**
     * Truncates the slider value and maps it piecewise to a volume multiplier, stored as text in
     * speed. Values up to 50 give i*2/100, e.g. 25 gives "0.5". Values 51 to 74 give (i-50)*0.4+1,
     * e.g. 60 gives "5.0". From 75 up the result is (i-75)*0.4+10, e.g. 100 gives "20.0". Each
     * change also clears busy and pauses any playback in progress.
     */
    @Override
    public final void onAlphaChanged(float f) {
        int i = (int) f;
        Object obj = this.target;
        if (i <= 50) {
            ((AudioVolumeActivity) obj).speed = (i * 2.0d) / 100.0d + "";
        } else if (i > 50 && i < 75) {
            ((AudioVolumeActivity) obj).speed = (((i - 50) * 4.0d) / 10.0d) + 1.0d + "";
        } else {
            ((AudioVolumeActivity) obj).speed = (((i - 75) * 4.0d) / 10.0d) + 10.0d + "";
        }
        // The label shows the same string stored in speed.
        TextView textView = ((AudioVolumeActivity) obj).volumeLabel;
        textView.setText("音量调节：" + ((AudioVolumeActivity) obj).speed + "倍");
        ((AudioVolumeActivity) obj).busy = false;
        // Playback that is running is paused and the icon reset to play; nothing happens when the
        // player is already stopped.
        if (((AudioVolumeActivity) obj).player.isPlaying()) {
            ((AudioVolumeActivity) obj).player.pause();
            ImageView imageView = ((AudioVolumeActivity) obj).stateIcon;
            if (imageView != null) {
                imageView.setImageResource(R.mipmap.play64);
            }
        }
    }

    /**
     * i is the row position and i2 the action: 1 moves the row up, 2 moves it down, 3 removes it.
     * For [a, b, c] with i = 1 and i2 = 1 the list becomes [b, a, c]. Moving the first row up or
     * the last row down only shows a toast. Any other i2 changes nothing.
     */
    @Override
    public final void onOptionSelected(int i, int i2) {
        Object obj = this.target;
        if (i2 == 1) {
            if (i == 0) {
                ((AudioMergeActivity) obj).showToast("已经是首位了，不能在向上移了");
            } else {
                Collections.swap(((AudioMergeActivity) obj).selectedAudios, i, i - 1);
            }
        } else if (i2 == 2) {
            if (i == ((AudioMergeActivity) obj).selectedAudios.size() - 1) {
                ((AudioMergeActivity) obj).showToast("已经是末尾了，不能在向下移了");
            } else {
                Collections.swap(((AudioMergeActivity) obj).selectedAudios, i, i + 1);
            }
        } else if (i2 == 3) {
            ((AudioMergeActivity) obj).selectedAudios.remove(i);
        }
        // The adapter is pointed at selectedAudios and refreshed after every option, including
        // when only a toast was shown.
        AudioListAdapter mp3ListAdapter = ((AudioMergeActivity) obj).audioAdapter;
        mp3ListAdapter.items = ((AudioMergeActivity) obj).selectedAudios;
        mp3ListAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onWaveEnd() {

    }

    /**
     * Each branch records one use of the "vip_quota_audio_video_tools" quota, broadcasts the
     * switch_tab action with page 1 and page2 2, then finishes the activity. Kinds differ in how
     * that activity is reached: 11 uses target as ModifyMD5Activity, 12 goes through
     * ImportCallbackHolder.source to a ParseResultCallback activity, 13 follows two
     * TaskResultHandler.host links, and the default follows one.
     */
    @Override
    public final void onRecordStop() {
        switch (this.kind) {
            case 11:
                VipQuotaUtils.recordUsage(1, "vip_quota_audio_video_tools");
                Intent intent = new Intent();
                intent.setAction("com.velbedor.duck.switch_tab");
                intent.putExtra("page", 1);
                intent.putExtra("page2", 2);
                ModifyMD5Activity this$0 = (ModifyMD5Activity) this.target;
                this$0.sendBroadcast(intent);
                // The MD5 of the output file at taskInfo's full path is written to statusView just
                // before the activity finishes.
                this$0.statusView.setText("新文件MD5:"+ FileUtils.md5(new File(this$0.taskInfo.getFullPath())));
                this$0.finish();
                return;
            case 12:
                VipQuotaUtils.recordUsage(1, "vip_quota_audio_video_tools");
                Intent intent2 = new Intent();
                intent2.setAction("com.velbedor.duck.switch_tab");
                intent2.putExtra("page", 1);
                intent2.putExtra("page2", 2);
                ImportCallbackHolder importCallbackHolder = (ImportCallbackHolder)this.target;
                ((ParseResultCallback)importCallbackHolder.source).activity.sendBroadcast(intent2);
                ((ParseResultCallback)importCallbackHolder.source).activity.finish();
                return;
            case 13:
                VipQuotaUtils.recordUsage(1, "vip_quota_audio_video_tools");
                Intent intent3 = new Intent();
                intent3.putExtra("page", 1);
                intent3.putExtra("page2", 2);
                intent3.setAction("com.velbedor.duck.switch_tab");
                TaskResultHandler taskResultHandler3 = ((TaskResultHandler)this.target);
                ((VideoExtractActivity)((TaskResultHandler)taskResultHandler3.host).host).sendBroadcast(intent3);
                ((VideoExtractActivity)((TaskResultHandler)taskResultHandler3.host).host).finish();
                return;
            default:
                VipQuotaUtils.recordUsage(1, "vip_quota_audio_video_tools");
                Intent intent4 = new Intent();
                intent4.putExtra("page", 1);
                intent4.putExtra("page2", 2);
                intent4.setAction("com.velbedor.duck.switch_tab");
                TaskResultHandler taskResultHandler2 = ((TaskResultHandler)this.target);
                ((VideoExtractActivity)taskResultHandler2.host).sendBroadcast(intent4);
                ((VideoExtractActivity)taskResultHandler2.host).finish();
                return;

        }
    }

    @Override
    public final void onRecordCancel() {
    }

    /**
     * The body holds target's lock and runs only while its TaskResultHandler field is non-null;
     * that field is nulled at the end, so repeated calls deliver at most one result. With i equal
     * to 1, str is parsed as JSON carrying code, msg, data and seq. Any other i sends code 410002
     * with str as the message. Errors thrown while parsing or decrypting are caught and reported
     * as 410002 with the raw response.
     */
    public final void handleResponse(int i, String str) {
        synchronized (((u7bd9u7aa7u6803u84dfu8d44_2) this.target)) {
            if (((u7bd9u7aa7u6803u84dfu8d44_2) this.target).溌錌婳儷藔堫滷鯺钠繰霐冔 != null) {
                if (i == 1) {
                    try {
                        JSONObject jSONObject = new JSONObject(str);
                        int optInt = jSONObject.optInt("code");
                        String optString = jSONObject.optString("msg");
                        String optString2 = jSONObject.optString("data");
                        String optString3 = jSONObject.optString("seq");
                        // For code 100, data is decrypted with the first 16 characters of
                        // secretKey as one key argument and characters 16 to 31 as the other. A
                        // secretKey shorter than 32 characters makes substring throw, which the
                        // outer catch turns into a 410002 result.
                        if (optInt == 100) {
                            String str2 = ErrorDialogHelper.secretKey;
                            String substring = str2.substring(0, 16);
                            String substring2 = str2.substring(16, 32);
                            String str3 = null;
                            // UploadConfig.enabled picks the path: Base64-decode data and call
                            // PermissionChecker.decrypt with mode 2, or call TextCipher.decrypt
                            // and then URL-decode the text as UTF-8.
                            if (UploadConfig.enabled) {
                                byte[] bytes = android.util.Base64.decode(optString2, android.util.Base64.DEFAULT);
                                str3 = new String(PermissionChecker.decrypt(substring.getBytes(), substring2.getBytes(), bytes, 2));
                            } else {
                                String str4;
                                try {
                                    str4 = TextCipher.decrypt(optString2, substring, substring2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    str4 = null;
                                }
                                str3 = URLDecoder.decode(str4, "UTF-8");
                            }
                            // An empty decrypted result is reported as 410002 with the
                            // still-encrypted data attached.
                            if (!TextUtils.isEmpty(str3)) {
                                u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2.鼾觛项塘灅荩钭蘸烞愯堣(2, "\nmsg=" + optString + "\ncontent=" + str3 + "\nseq=" + optString3 + "\n");
                                TaskResultHandler taskResultHandler = ((u7bd9u7aa7u6803u84dfu8d44_2) this.target).溌錌婳儷藔堫滷鯺钠繰霐冔;
                                try {
                                    // The success result carries resultCode 100, msg, seq and the
                                    // decrypted text parsed as a JSON object. host is nulled after
                                    // onResult, so that receiver gets only one result. An
                                    // exception here is only printed, and the handler field is
                                    // still cleared below.
                                    if (((u8034u9c55_2) taskResultHandler.host) != null) {
                                        JSONObject jSONObject2 = new JSONObject();
                                        jSONObject2.put("resultCode", 100);
                                        jSONObject2.put("resultMsg", optString);
                                        jSONObject2.put("seq", optString3);
                                        if (!TextUtils.isEmpty(str3)) {
                                            jSONObject2.put("resultData", new JSONObject(str3));
                                        } else {
                                            jSONObject2.put("resultData", "");
                                        }
                                        ((u8034u9c55_2) taskResultHandler.host).onResult(jSONObject2.toString());
                                        taskResultHandler.host = null;
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            } else {
                                u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2.鼾觛项塘灅荩钭蘸烞愯堣(2, "\nmsg=" + optString + "\ndata=" + optString2 + "\nseq=" + optString3 + "\n");
                                ((u7bd9u7aa7u6803u84dfu8d44_2) this.target).溌錌婳儷藔堫滷鯺钠繰霐冔.sendResult(410002, "数据异常", optString2, optString3);
                            }
                        } else {
                            // For code -2, a non-empty ErrorDialogHelper.apn is added to the
                            // message text.
                            if (optInt == -2 && !TextUtils.isEmpty(ErrorDialogHelper.apn)) {
                                optString = optString + "apn is " + ErrorDialogHelper.apn;
                            }
                            u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2.鼾觛项塘灅荩钭蘸烞愯堣(2, "\nmsg=" + optString + "\ndata=" + optString2 + "\nseq=" + optString3 + "\n");
                            ((u7bd9u7aa7u6803u84dfu8d44_2) this.target).溌錌婳儷藔堫滷鯺钠繰霐冔.sendResult(410002, "code:" + optInt + "msg:" + optString, optString2, optString3);
                        }
                    } catch (Exception e3) {
                        // Any exception from parsing or decrypting is reported with its message
                        // and the raw response.
                        u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2.鼾觛项塘灅荩钭蘸烞愯堣(2, "\nresponse=" + str + "\n");
                        ((u7bd9u7aa7u6803u84dfu8d44_2) this.target).溌錌婳儷藔堫滷鯺钠繰霐冔.sendResult(410002, "异常" + e3.getMessage(), str, "");
                    }
                } else {
                    // When i is not 1, str is passed on as the error message, with empty data and
                    // seq.
                    u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2.鼾觛项塘灅荩钭蘸烞愯堣(2, "\nresponse=" + str + "\n");
                    ((u7bd9u7aa7u6803u84dfu8d44_2) this.target).溌錌婳儷藔堫滷鯺钠繰霐冔.sendResult(410002, str, "", "");
                }
                ((u7bd9u7aa7u6803u84dfu8d44_2) this.target).溌錌婳儷藔堫滷鯺钠繰霐冔 = null;
                // The handler field has already been cleared above. The target's executor is then
                // stopped with shutdownNow, which interrupts running tasks, and its field is
                // nulled, all while the lock is held.
                u7bd9u7aa7u6803u84dfu8d44_2 this$0 = (u7bd9u7aa7u6803u84dfu8d44_2) this.target;
                try {
                    if (this$0.鼾觛项塘灅荩钭蘸烞愯堣 != null) {
                        this$0.鼾觛项塘灅荩钭蘸烞愯堣.shutdownNow();
                        this$0.鼾觛项塘灅荩钭蘸烞愯堣 = null;
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        }
    }

    /**
     * Kind 21 with an empty LinkedHashSet target; this is the form removeRoute expects, and the
     * set keeps routes in insertion order.
     */
    public ActivityCallback() {
        this.kind = 21;
        this.target = new LinkedHashSet();
    }
}
