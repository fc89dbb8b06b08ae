package com.velbedor.duck.ui.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.google.gson.Gson;
import com.my.mylib.bizinterface.model.CouponInfo;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.home.SameSpeakActivity;
import com.velbedor.duck.ui.permission.PermissionActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.ai.model.AudioFile;
import app.ai.model.StatusCallback;
import app.asr.sync.OssUploader;
import app.callback.CompletionListener;
import app.callback.ItemClickListener;
import app.callback2.CommandListener;
import app.file.AppContext.PermissionChecker;
import app.file.FileUtils;
import app.file.TextCipher;
import app.lang.Language;
import callback.LanguageSelectListener;
import logging.Logger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Multi-purpose listener; kind selects the role and first/second hold what that role works on:
 * 0 clipboard helper, 1 and 18 a plain pair, 6 a grouped bitmap cache, 12 ffmpeg result, 13 coupon
 * reply, 14 upload dialog / login prompt, 15 start-up visitor login, 19 target-language picker,
 * 21 storage-permission prompt, 23 server time sync.
 */
public final class ConfirmDialogListener implements ItemClickListener, ConfirmCallback, CompletionListener,
        Callback<CouponInfo>, StatusCallback, LanguageSelectListener {

    public int kind;
    public Object first;
    public Object second;

    public ConfirmDialogListener(Object first, Object second, int kind, int unused) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public ConfirmDialogListener(int kind, Object first) {
        this.kind = kind;
        this.first = first;
    }

    public ConfirmDialogListener(int kind, int unused) {
        this.kind = kind;
    }

    /** Kind 6 starts with an empty cache in first; other kinds start with nothing. */
    public ConfirmDialogListener(int kind) {
        this.kind = kind;
        if (kind == 6) {
            // access order: a lookup moves the group to the end, so the eldest group is evicted first
            first = new LinkedHashMap<Object, List<Object>>(16, 0.75f, true);
        }
    }

    /** The clipboard helper under this name; its calls go to ClipboardDialog. */
    public static ConfirmDialogListener getInstance(Context context) {
        return new ConfirmDialogListener(0, ClipboardDialog.getInstance(context));
    }

    public final void checkClipboardPermission(Context context, String text) {
        ((ClipboardDialog) first).checkClipboardPermission(context, text);
    }

    public final void show(Activity activity, String text) {
        ((ClipboardDialog) first).show(activity, text);
    }

    public final void processSelectedText(Activity activity, String text) {
        ((ClipboardDialog) first).processSelectedText(activity, text);
    }

    /** Kind 6: the value stored last under key, taken out of the cache; null when there is none. */
    public final Object getValue(Object key) {
        List<Object> group = ((Map<Object, List<Object>>) first).get(key);
        if (group == null || group.isEmpty()) {
            return null;
        }
        return group.remove(group.size() - 1);
    }

    /** Kind 6: adds value to the group of key. */
    public final void putValue(Object key, Object value) {
        Map<Object, List<Object>> groups = (Map<Object, List<Object>>) first;
        List<Object> group = groups.get(key);
        if (group == null) {
            group = new ArrayList<>();
            groups.put(key, group);
        }
        group.add(value);
    }

    /** Kind 6: takes a value out of the least recently used group; null when the cache is empty. */
    public final Object pollFromCache() {
        Iterator<List<Object>> groups = ((Map<Object, List<Object>>) first).values().iterator();
        while (groups.hasNext()) {
            List<Object> group = groups.next();
            if (!group.isEmpty()) {
                Object value = group.remove(group.size() - 1);
                if (group.isEmpty()) {
                    groups.remove();
                }
                return value;
            }
            groups.remove();
        }
        return null;
    }

    @Override
    public final String toString() {
        if (kind != 6) {
            return super.toString();
        }
        StringBuilder builder = new StringBuilder("GroupedLinkedMap( ");
        for (Map.Entry<Object, List<Object>> entry : ((Map<Object, List<Object>>) first).entrySet()) {
            builder.append('{').append(entry.getKey()).append(':').append(entry.getValue().size()).append("}, ");
        }
        return builder.append(" )").toString();
    }

    /** Kind 12: reports the ffmpeg return code to the command listener in second. */
    @Override
    public final void onCommandResult(int code) {
        CommandListener listener = (CommandListener) second;
        if (listener == null) {
            return;
        }
        if (code == 0) {
            listener.cmdResult(code, "已完成！");
        } else if (code == 255) {
            listener.cmdResult(code, "已取消！");
        } else {
            listener.cmdResult(code, "执行失败，失败码：" + code);
        }
    }

    /** Kind 13: keeps a valid coupon on the AudioFile in first and caches it in the file named by second. */
    @Override
    public final void onResponse(Call<CouponInfo> call, Response<CouponInfo> response) {
        CouponInfo couponInfo = response.body();
        if (couponInfo == null || !AudioFile.isCouponValid(couponInfo)) {
            return;
        }
        ((AudioFile) first).couponInfo = couponInfo;
        String payload = TextCipher.encrypt(new Gson().toJson(couponInfo), "lyduck_coupon", "SALT_PLACEHOLDER");
        if (payload != null) {
            FileUtils.writeStringToFile((String) second, payload, false);
        }
    }

    @Override
    public final void onFailure(Call<CouponInfo> call, Throwable t) {
        Logger.log(5, "ConfirmDialogListener", "getCouponInfo failed: " + t);
    }

    /** Kind 14 upload dialog: nothing beyond the dialog closing. */
    @Override
    public final void onConfirm() {
    }

    /** Kind 14 upload dialog: stops the running upload of the context in second. */
    @Override
    public final void onCancel() {
        Object task = OssUploader.getInstance((Context) second).uploadTask;
        if (task != null) {
            ((OSSAsyncTask) task).cancel();
        }
    }

    /** Tip dialogs: index 1 is the confirm button, 0 the cancel button. */
    @Override
    public final void onItemsClick(int index) {
        switch (kind) {
            case 14:
                // login prompt of a fragment
                if (index == 1) {
                    VipQuotaUtils.startLoginActivity(((Fragment) first).requireActivity());
                }
                break;
            case 21: {
                PermissionActivity activity = (PermissionActivity) first;
                if (index == 1) {
                    activity.showPermissionDialog((String) second);
                } else {
                    activity.completePermission("user cancel", false);
                }
                break;
            }
            default:
                break;
        }
    }

    /** Kind 15: start-up visitor login. */
    @Override
    public final void onSuccess() {
        Logger.log(2, "ConfirmDialogListener", "visitor login success");
    }

    @Override
    public final void onFailed(String errorMsg) {
        Logger.log(5, "ConfirmDialogListener", "visitor login failed: " + errorMsg);
    }

    /** Kind 19: the target language chosen on the interpretation screen in first. */
    @Override
    public final void onLanguageSelected(boolean sourceMode, int position) {
        Language[] languages = (Language[]) second;
        if (position < 0 || position >= languages.length) {
            return;
        }
        SameSpeakActivity activity = (SameSpeakActivity) first;
        activity.targetLanguage = languages[position];
        activity.targetLanguageText.setText(languages[position].getLanguage());
        PermissionChecker.saveInt(activity, "toIndex", position);
        activity.ttsLanguageAdapter.setSelectedPosition(position);
        activity.updatePauseButton();
    }

    /** Kind 23: asks the recognition server for its time; the reply goes to the callback in second. */
    public final void syncServerTime() {
        Request request = new Request.Builder().url("https://asr.cloud.tencent.com/server_time").build();
        new OkHttpClient().newCall(request).enqueue((okhttp3.Callback) second);
    }
}
