/*
 * Plays one of three roles, chosen by the constructor, and the untyped holder, extra and source
 * fields are read differently in each. Built with an Activity, it takes an audio extraction
 * result: the file at prefName is imported, optionally navigated to and reported to a listener, or
 * deleted with an error toast. Built with a Context, it wraps the SharedPreferences named
 * prefName. Built with an e, it sends one result back to the page through callJs.
 */
package app.audio.click;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.file.FileUtils;
import app.audio.AppUtils;

import com.alipay.sdk.m.b0.e;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import app.callback.ResultCallback;
import uploadaudio.listeners.ResultListener;
import uploadaudio.listeners.ResultNotifier;
import util.strings.StringUtils;

/**
 * 音频提取回调，也用于偏好读写和JS回调
 *
 */

public final class AudioExtractCallback implements ResultCallback {
    public String prefName = "";
    /**
     * Holds an Activity, a SharedPreferences or a WeakReference to an e, depending on the
     * constructor. Each method casts it to the type it expects.
     */
    public Object holder = null;
    public Object extra = null;
    public Object source = null;

    /**
     * 为true时不执行JS回调，也控制提取成功后是否跳转
     */
    public boolean pending = true;

    /**
     * 音频提取失败
     *
     * @param data 失败信息
     */
    @Override
    public final void onFailed(final String data) {
        Log.e("#############", "extractAudio  onFailed==".concat(data));
        // Removes any partial output at the path before reporting the failure.
        if (FileUtils.isFile2(prefName)) {
            //删除音频文件
            FileUtils.deleteFile(prefName);
        }
        //弹出失败提示
        AppUtils.postErrorToast((Activity) holder, (ResultListener) source, "音频提取失败，请重试");
    }

    /**
     * 音频提取成功
     *
     * @param result 回调结果，未使用
     */
    @Override
    public final void onSuccess(final String result) {
        String outputAudio = prefName;
        Log.e("#############", "extractAudio  outputAudio==" + outputAudio);
        // The import result picks the branch. On failure the file is deleted, so no unimported
        // audio is left behind.
        if (AppUtils.importLocalAudio((Activity) holder, outputAudio, (String) extra, false)) {
            if (pending) {
                // The flag passed is true only when extra is exactly "本地导入|视频转文字".
                AppUtils.navigateToAudioTab((Activity) holder, FileUtils.getFileName(outputAudio), TextUtils.equals((String) extra, "本地导入|视频转文字"));
            }
            Activity activity = (Activity) holder;
            ResultListener listener = (ResultListener) source;
            if (listener != null && activity != null) {
                // The listener is notified on the UI thread, and only when both the activity and
                // the listener are present.
                activity.runOnUiThread(new ResultNotifier(listener, outputAudio, 1));
            }
        } else {
            if (FileUtils.isFile2(outputAudio)) {
                //删除音频文件
                FileUtils.deleteFile(outputAudio);
            }
            //弹出失败提示
            AppUtils.postErrorToast((Activity) holder, (ResultListener) source, "音频入库失败，请重试");
        }
    }

    /**
     * 构造函数
     *
     * @param holder0 上下文
     * @param data0   偏好文件名
     */
    public AudioExtractCallback(final Context holder0, final String data0) {
        prefName = data0;
        source = holder0;
        if (holder0 != null) {
            // A null Context leaves holder null, so reads return "" and commitPrefs skips
            // reloading.
            holder = holder0.getSharedPreferences(data0, Context.MODE_PRIVATE);
        }
    }

    /**
     * 构造函数
     *
     * @param holder0  上下文
     * @param extra0   结果监听器
     * @param data0    文件路径
     * @param navigate 成功后是否跳转
     */
    public AudioExtractCallback(final Activity holder0, final ResultListener extra0,
                                final String data0, final String extra, final boolean navigate) {
        prefName = data0;
        holder = holder0;
        this.extra = extra;
        pending = navigate;
        source = extra0;
    }

    /**
     * 构造函数
     *
     * @param webView WebView
     */
    public AudioExtractCallback(final e webView, final String data0, final String extra0, final JSONObject t) {
        // The WebView is held weakly so this callback doesn't keep it alive. Setting pending to
        // false arms callJs for a single use.
        pending = false;
        holder = new WeakReference<>(webView);
        prefName = data0;
        extra = extra0;
        source = t;
    }

    /**
     * 调用JS函数
     */
    public final void callJs(JSONObject resultCache) {
        //不能回调
        if (pending) {
            return;
        }
        //取得WebView
        WeakReference<e> weakRef = (WeakReference<e>) holder;
        e webView = weakRef == null ? null : weakRef.get();
        // Returns quietly once the WebView has been collected, leaving the callback still armed.
        if (webView == null) {
            return;
        }
        //不能再用了
        pending = true;
        // Both values sit inside single-quoted JS literals, so single quotes are stripped first;
        // for example, extra "cb'1" is sent as cb1. pending was already set, so any later call
        // returns early.
        webView.婡锉窦(String.format("javascript:window.AlipayJSBridge.callBackFromNativeFunc('%s','%s');"
                , new Object[]{
                        TextUtils.isEmpty((String) extra) ? ""
                                : ((String) extra).replace("'", "")
                        , TextUtils.isEmpty(resultCache.toString()) ? ""
                                : resultCache.toString().replace("'", "")
                }));
    }

    /**
     * 去掉KEY
     *
     * @param keyName 键名
     */
    public final void removeKey(String keyName) {
        // Empty keys and the timestamp key "t" are never removed here.
        if (StringUtils.isEmpty(keyName) || keyName.equals("t")) {
            return;
        }
        // The editor is created on first use and kept in extra, where later removals and
        // commitPrefs reuse it.
        if ((SharedPreferences.Editor) extra == null) {
            if ((SharedPreferences) holder != null) {
                extra = ((SharedPreferences) holder).edit();
            }
        }
        if ((SharedPreferences.Editor) extra != null) {
            ((SharedPreferences.Editor) extra).remove(keyName);
        }
    }

    /**
     * 保存数据
     *
     * @return 成功标志
     */
    public final boolean commitPrefs() {
        long timeNow = System.currentTimeMillis();
        boolean successGuard = true;
        if ((SharedPreferences.Editor) extra != null) {
            // The "t" timestamp is written only when pending is false and preferences are loaded.
            if (!pending && (SharedPreferences) holder != null) {
                ((SharedPreferences.Editor) extra).putLong("t", timeNow);
            }
            if (!((SharedPreferences.Editor) extra).commit()) {
                successGuard = false;
            }
        }

        // After the commit, holder is fetched again from the Context kept in source.
        if ((SharedPreferences) holder != null) {
            Context holder0 = (Context) source;
            if (holder0 != null) {
                holder = holder0.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            }
        }
        // This is false only when an editor existed and its commit failed. With nothing edited, it
        // is true.
        return successGuard;
    }

    /**
     * 读取参数
     *
     * @param k 键名
     * @return 读取到的值，没有时为空字符串
     */
    public final String readString(String k) {
        // Meaningful only on instances built with a Context. A missing or empty value comes back
        // as "".
        if ((SharedPreferences) holder != null) {
            String result = ((SharedPreferences) holder).getString(k, "");
            if (!StringUtils.isEmpty(result)) {
                //有效内容
                return result;
            }
        }
        return "";
    }
}
