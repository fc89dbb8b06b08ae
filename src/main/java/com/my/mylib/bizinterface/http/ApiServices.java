/*
 * Builds JSON command envelopes for the backend and sends them asynchronously through a Retrofit
 * ApiInterface. The constructor builds one OkHttpClient carrying a DataEncryptInterceptor and
 * creates the Retrofit proxy against a normalized base URL. If that setup fails, it records the
 * failure instead of throwing. Each request method wraps a fixed "cmd" name, the shared "base"
 * object given at construction and a "param" value into one application/json body, passes a fresh
 * timestamp as the first call argument, and enqueues the call with the caller's Callback. A
 * separate static download helper bypasses this client entirely and hands the response to
 * FileDownloadCallback.
 */
package com.my.mylib.bizinterface.http;

import android.text.TextUtils;
import android.util.Log;

import cn.belnoro.android.utils.InfoFormatter;

import com.my.mylib.bizinterface.model.AliyunToken;
import com.my.mylib.bizinterface.model.AnchorDetails;
import com.my.mylib.bizinterface.model.AnchorTypes;
import com.my.mylib.bizinterface.model.BaseResult;
import com.my.mylib.bizinterface.model.ConsumCoins;
import com.my.mylib.bizinterface.model.CouponInfo;
import com.my.mylib.bizinterface.model.LoginResult;
import com.my.mylib.bizinterface.model.PaymentInfo;
import com.my.mylib.bizinterface.model.RttResult;
import com.my.mylib.bizinterface.model.SubmitResult;
import com.my.mylib.bizinterface.model.TextSamples;
import com.my.mylib.bizinterface.model.TextSamplesType;
import com.my.mylib.bizinterface.model.TransResult;

import app.plugin.source.FileNameUtil;

import logging.Logger;

import app.ai.model.FileDownloadCallback;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class ApiServices {
    public static final String TAG = ApiServices.class.getSimpleName();
    /**
     * Fallback base URL, used when the requested one is null or empty, and returned by both static
     * getters.
     */
    protected static final String URL = "http://rttbiz.example/rtt/";


    /**
     * Static and independent of any instance: each call builds a new OkHttpClient without the
     * encrypt interceptor, and enqueue returns at once, so completion and failure reach
     * downloadListener only through FileDownloadCallback, which also receives the target path and
     * filename.
     */
    public static void download(String url, String path, String filename, final DownloadListener downloadListener) {
        Request build = new Request.Builder()
                .url(url)
                .build();
        new OkHttpClient()
                .newCall(build)
                .enqueue(new FileDownloadCallback(downloadListener, path, filename));
    }

    /**
     * Stored by reference with no copy, so every request serializes its current contents; changes
     * a caller makes to this JSONObject after construction show up in later requests.
     */
    private JSONObject mBase;
    private boolean flag = false;
    ApiInterface apiInterface;
    /**
     * Holds the RuntimeException thrown while building Retrofit; set only on that path, and
     * apiInterface is null whenever it is set.
     */
    private Throwable initFailure;
    /**
     * Delegates with the default URL, which normalizeBaseUrl leaves unchanged unless the system
     * property overrides it.
     */
    public ApiServices(JSONObject base) {
        this(base, URL);
    }


    /**
     * Returns the constant default even when an instance was built with another base URL or the
     * property override.
     */
    public static String getBaseUrl() {
        ApiType apiType = ApiType.LEGACY;
        return URL;
    }

    /**
     * Retrofit rejects a base URL that does not end in "/", so this guarantees the trailing slash
     * before the builder sees it.
     */
    private String normalizeBaseUrl(String base) {
        // A set "duck.api.base" system property replaces every base URL (e.g. a local test server).
        base = System.getProperty("duck.api.base", base);
        if (TextUtils.isEmpty(base)) {
            return URL;
        }
        return base.endsWith("/") ? base : base + "/";
    }

    private JSONObject getBase() {
        return mBase;
    }

    private String currentTime() {
        return FileNameUtil.timestamp();
    }


    /**
     * Order matters: the URL is normalized first, then interceptors are added, then Retrofit is
     * built; a failure here leaves the object usable but not ready rather than propagating.
     */
    public ApiServices(JSONObject base, String baseUrl) {
        this.mBase = base;
        String finalBaseUrl = normalizeBaseUrl(baseUrl);

        OkHttpClient.Builder mIntermediateOkHttpClient = new OkHttpClient.Builder();
        if (flag) { // 是否开启log日志
            HttpLoggingInterceptor mLoggingInterceptor = new HttpLoggingInterceptor();
            mLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            mIntermediateOkHttpClient.addInterceptor(mLoggingInterceptor);
        }

        // Added after any logging interceptor, so on each request that interceptor would run
        // before this one.
        DataEncryptInterceptor dataEncryptInterceptor = new DataEncryptInterceptor();
        mIntermediateOkHttpClient.addInterceptor(dataEncryptInterceptor);

        OkHttpClient okHttpClient = mIntermediateOkHttpClient.build();

        // Retrofit.Builder throws a RuntimeException for a malformed base URL, which is caught so
        // construction never fails.
        try {
            Retrofit build = new Retrofit.Builder()
                    .baseUrl(finalBaseUrl)
                    .addConverterFactory(MyGsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
            apiInterface = build.create(ApiInterface.class);
            Logger.log(Log.DEBUG, TAG, "Retrofit service ready: " + ApiInterface.class.getName()
                    + ", impl=" + apiInterface.getClass().getName());
        } catch (RuntimeException e) {
            initFailure = e;
            apiInterface = null;
            Logger.log(Log.WARN, TAG, "Retrofit service init failed: interface="
                    + ApiInterface.class.getName() + ", baseUrl=" + finalBaseUrl, initFailure);
        }
    }

    /**
     * Callers can check this before sending. If it is false, every request method hits a
     * NullPointerException on apiInterface, which its catch block turns into the failure callback.
     */
    public boolean isReady() {
        return apiInterface != null;
    }

    /**
     * Same value as getBaseUrl.
     */
    public static String getDefaultBaseUrl() {
        return URL;
    }


    // 绑定手机
    public void bindPhone(String authtype, String authname, String authpassword, String name,
                          String sex, String qq, String telephone, String weixin, String email,
                          String photo, Callback<LoginResult> callback){
        // Body shape shared by all request methods: {"cmd": name, "base": mBase, "param": {...}}.
        // A null argument drops its key, since org.json's put removes a key for a null value.
        JSONObject root = new JSONObject();
        try {
            root.put("cmd", "BindPhone");
            root.put("base", getBase());

            JSONObject param = new JSONObject();
            param.put("authtype", authtype);
            param.put("authname", authname);
            param.put("authpassword", authpassword);
            param.put("name", name);
            param.put("sex", sex);
            param.put("qq", qq);
            param.put("telephone", telephone);
            param.put("weixin", weixin);
            param.put("email", email);
            param.put("photo", photo);
            root.put("param", param);

            String content = root.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), content);
            // Enqueue is asynchronous, so network and HTTP errors arrive through callback; only
            // errors thrown while building the body or calling a null apiInterface reach the catch
            // below.
            apiInterface.bindPhone(currentTime(), body).enqueue(callback);
        } catch (Exception e) {
            // Catches JSONException and the NullPointerException from an unready instance,
            // reporting both through the same failure message.
            InfoFormatter.notifyFailure("网络错误， 请稍后重试", callback, null);
        }
    }

    // 消费积分
    public void consumeCoins(String consumcoins, String descinfo, String consumetype, Callback<ConsumCoins> callback){
        JSONObject root = new JSONObject();
        try {
            root.put("cmd", "ConsumeCoins");
            root.put("base", getBase());

            JSONObject param = new JSONObject();
            // Sent as a JSON string, whereas earnCoins sends its amount as a JSON number.
            param.put("consumecoins", consumcoins);
            param.put("descinfo", descinfo);
            param.put("consumetype", consumetype);
            root.put("param", param);

            String content = root.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), content);

            apiInterface.consumeCoins(currentTime(), body).enqueue(callback);

        } catch (Exception e) {
            InfoFormatter.notifyFailure("网络错误， 请稍后重试", callback, null);
        }
    }

    // 增加积分
    public void earnCoins(int coins, String descinfo, Callback<BaseResult> callback){
        JSONObject root = new JSONObject();
        try {
            root.put("cmd", "EarnCoins");
            root.put("base", getBase());

            JSONObject param = new JSONObject();
            // An int here, so the backend receives a number such as 50 rather than "50".
            param.put("coins", coins);
            param.put("descinfo", descinfo);
            root.put("param", param);

            String content = root.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), content);

            apiInterface.earnCoins(currentTime(), body).enqueue(callback);

        } catch (Exception e) {
            InfoFormatter.notifyFailure("网络错误， 请稍后重试", callback, null);
        }

    }

    // 根据taskId获取任务的返回结果
    public void getAcsResponse(String taskid, Callback<RttResult> callback){
        JSONObject root = new JSONObject();
        try {
            root.put("cmd", "GetAcsResponse");
            root.put("base", getBase());

            JSONObject param = new JSONObject();
            // Attached before taskId is set; this still works because the root keeps the same
            // param reference and is serialized only afterwards.
            root.put("param", param);
            param.put("taskId", taskid);

            String content = root.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), content);

            apiInterface.getAcsResponse(currentTime(), body).enqueue(callback);

        } catch (Exception e) {
            InfoFormatter.notifyFailure("网络错误， 请稍后重试", callback, null);
        }
    }

    /**
     * Unlike the other methods, failure here is logged and reported by calling onFailure directly
     * with a null Call, so the callback must tolerate a null Call.
     */
    public void getAliToken(Callback<AliyunToken> callback){
        JSONObject root = new JSONObject();
        try {
            root.put("cmd", "SubmitFileTransParams");
            root.put("base", getBase());
            root.put("param", new JSONObject());

            String content = root.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), content);
            apiInterface.getAliToken(currentTime(), body).enqueue(callback);
        } catch (Exception e) {
            Logger.log(Log.WARN, TAG, "getAliToken error: " + e.getMessage());
            callback.onFailure(null, new Throwable("网络错误， 请稍后重试"));
        }
    }

    public void getAliyunToken(Callback<AliyunToken> callback){
        JSONObject root = new JSONObject();
        try {
            root.put("cmd", "AliyunTTS");
            root.put("base", getBase());
            root.put("param", new JSONObject());

            String content = root.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), content);
            apiInterface.getAliyunToken(currentTime(), body).enqueue(callback);
        } catch (Exception e) {
            InfoFormatter.notifyFailure("网络错误， 请稍后重试", callback, null);
        }
    }

    // 获取声优详情
    public void getAnchorDetail(Callback<AnchorDetails> callback){
        JSONObject root = new JSONObject();
        try {
            root.put("cmd", "GetAnchorDetailV2");
            root.put("base", getBase());
            // "param" is an empty string here, not an empty object, so the serialized body carries
            // "param":"".
            root.put("param", "");

            String content = root.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), content);
            apiInterface.getAnchorDetail(currentTime(), body).enqueue(callback);
        } catch (Exception e) {
            InfoFormatter.notifyFailure("网络错误， 请稍后重试", callback, null);
        }
    }

    // 代音类型获取      GetAnchorTypeV2
    public void getAnchorType(Callback<AnchorTypes> callback){
        JSONObject root = new JSONObject();
        try {
            root.put("cmd", "GetAnchorTypeV2");
            root.put("base", getBase());
            root.put("param", "");
            String content = root.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), content);
            apiInterface.getAnchorType(currentTime(), body).enqueue(callback);
        } catch (Exception e) {
            InfoFormatter.notifyFailure("网络错误， 请稍后重试", callback, null);
        }
    }

    // 获取优惠券信息
    public void getCouponInfo(Callback<CouponInfo> callback){
        JSONObject root = new JSONObject();
        try {
            root.put("cmd", "CouponInfo");
            root.put("base", getBase());
            // Empty object: the body carries "param":{}.
            root.put("param", new JSONObject());
            String content = root.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), content);
            apiInterface.getCouponInfo(currentTime(), body).enqueue(callback);

        } catch (Exception e) {
            InfoFormatter.notifyFailure("网络错误， 请稍后重试", callback, null);
        }
    }

    // 获取支付信息
    public void getPaymentInfo(Callback<PaymentInfo> callback){
        JSONObject root = new JSONObject();
        try {
            root.put("cmd", "GetPaymentInfo");
            root.put("base", getBase());
            root.put("param", new JSONObject());
            String content = root.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), content);
            apiInterface.getPaymentInfo(currentTime(), body).enqueue(callback);

        } catch (Exception e) {
            InfoFormatter.notifyFailure("网络错误， 请稍后重试", callback, null);
        }
    }

    // 获取试稿信息
    public void getTextSamples(Callback<TextSamples> callback){
        JSONObject root = new JSONObject();
        try {
            root.put("cmd", "GetTextSamples");
            root.put("base", getBase());
            // Same empty-string param form as the anchor requests.
            root.put("param", "");
            String content = root.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), content);
            apiInterface.getTextSamples(currentTime(), body).enqueue(callback);
        } catch (Exception e) {
            InfoFormatter.notifyFailure("网络错误， 请稍后重试", callback, null);
        }
    }

    // 获取试稿类型信息
    public void getTextSamplesType(Callback<TextSamplesType> callback){
        JSONObject root = new JSONObject();
        try {
            root.put("cmd", "GetTextSampleType");
            root.put("base", getBase());
            root.put("param", "");
            String content = root.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), content);

            apiInterface.getTextSamplesType(currentTime(), body).enqueue(callback);
        } catch (Exception e) {
            InfoFormatter.notifyFailure("网络错误， 请稍后重试", callback, null);
        }
    }


    public void getTransResult(Callback<TransResult> callback){
        JSONObject root = new JSONObject();
        try {
            root.put("cmd", "GetTransResult");
            root.put("base", getBase());
            // No parameters are sent; which result is returned depends only on the command and the
            // base object.
            root.put("param", new JSONObject());
            String content = root.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), content);

            apiInterface.getTransResult(currentTime(), body).enqueue(callback);
        } catch (Exception e) {
            InfoFormatter.notifyFailure("网络错误， 请稍后重试", callback, null);
        }
    }

    /**
     * Only fileLink goes into the body; pf selects the endpoint and is never sent itself.
     */
    public void submitFileTrans(String fileLink, int pf, Callback<SubmitResult> callback){
        JSONObject root = new JSONObject();
        try {
            root.put("cmd", "SubmitFileTrans");
            root.put("base", getBase());

            JSONObject param = new JSONObject();
            root.put("param", param);
            param.put("fileLink", fileLink);
            String content = root.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), content);
            // pf 为 2 时使用第二个提交接口
            Call<SubmitResult> call = pf == 2 ? apiInterface.submitFileTrans2(currentTime(), body)
                    : apiInterface.submitFileTrans(currentTime(), body);
            call.enqueue(callback);
        } catch (Exception e) {
            InfoFormatter.notifyFailure("网络错误， 请稍后重试", callback, null);
        }
    }


}
