/*
 * Builds JSON command envelopes for a business backend and sends them through a Retrofit service
 * that the constructor creates once, with an interceptor chain and 300-second timeouts. Most
 * request methods assemble an object with a "cmd" name, the construction-time base JSON under
 * "base", and command-specific fields under "param". They post it as application/json along with a
 * seconds timestamp and enqueue the call with the caller's callback or a wrapper around it. Most
 * build or enqueue failures reach the callback's onFailure with a null Call instead of being
 * thrown. Login commands send a rebuilt copy of the base with guest fields added or stripped, and
 * grayControlSync is the one blocking call.
 */
package com.my.mylib.bizinterface.http;

import android.text.TextUtils;
import android.util.Log;

import app.ui.common.MultiTypeHelper;
import app.ai.model.ImportCallbackHolder;
import logging.Logger;

import cn.belnoro.android.utils.AttemptKeyPlaceholder;
import cn.belnoro.android.utils.InfoFormatter;

import com.my.mylib.bizinterface.model.AsrEngineModelResult;
import com.my.mylib.bizinterface.model.BaseResult;
import com.my.mylib.bizinterface.model.Bills;
import com.my.mylib.bizinterface.model.ChargeInfo;
import com.my.mylib.bizinterface.model.CouponInfo;
import com.my.mylib.bizinterface.model.Data;
import com.my.mylib.bizinterface.model.EvaResult;
import com.my.mylib.bizinterface.model.FileAsrAsyncResult;
import com.my.mylib.bizinterface.model.FileAsrResult;
import com.my.mylib.bizinterface.model.GrayControlResult;
import com.my.mylib.bizinterface.model.LanguageListResult;
import com.my.mylib.bizinterface.model.LoginResult;
import com.my.mylib.bizinterface.model.SmsResult;
import com.my.mylib.bizinterface.model.ThirdPartyLoginRequest;
import com.my.mylib.bizinterface.model.UserRecordResult;
import com.my.mylib.bizinterface.model.UserRightsResult;
import com.my.mylib.bizinterface.model.V9PayResult;
import com.my.mylib.bizinterface.model.VideoParseInfo;
import com.my.mylib.bizinterface.model.VisitorLoginResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PowerServices {
    public static final String TAG = "ApiServices";
    /**
     * Default business gateway, and the starting value of URL_REAL.
     */
    protected static final String URL = "https://biz.backend.example/";
    /**
     * Read by the one-argument constructor, by normalizeBaseUrl as the fallback for a missing URL,
     * and by both static getters; it is not final, so package or subclass code can retarget all of
     * them.
     */
    protected static String URL_REAL = URL;
    /**
     * Holds the exception from a failed Retrofit build so visitorLogin can attach it as the cause
     * of its IllegalStateException.
     */
    private Throwable initFailure;

    /**
     * Null when the constructor's Retrofit build failed; isReady reports this. Most request
     * methods call it without checking, so a NullPointerException lands in their own catch blocks.
     */
    ApiInterface apiInterface;
    /**
     * Read only by the constructor, where true adds a body-level logging interceptor ahead of the
     * encryption interceptor.
     */
    private boolean flag = false;
    /**
     * Shared base object serialized into every non-login request; login requests send a filtered
     * copy built by buildLoginBase.
     */
    private JSONObject mBase;

    /**
     * Uses whatever URL_REAL holds at construction time and the BUSINESS type.
     */
    public PowerServices(JSONObject base) {
        this(base, URL_REAL, ApiType.BUSINESS);
    }

    /**
     * The type comes from the URL's host and is null for hosts outside the four known gateways.
     */
    public PowerServices(JSONObject base, String baseUrl) {
        this(base, baseUrl, resolveApiType(baseUrl));
    }

    // Maps a known gateway host to its API type; other hosts give null.
    private static ApiType resolveApiType(String baseUrl) {
        // A null or blank URL counts as the default business gateway, matching normalizeBaseUrl's
        // fallback to URL_REAL.
        if (baseUrl == null || baseUrl.trim().isEmpty()) {
            return ApiType.BUSINESS;
        }
        try {
            // Matching uses the form returned by normalizeServerUrl, and its
            // IllegalArgumentException is caught below, so an unparsable URL falls through to
            // null.
            String normalizedUrl = app.audio.AudioData.normalizeServerUrl(baseUrl);
            if ("https://ser.backend.example/".equals(normalizedUrl)
                    || "https://sertest.backend.example/".equals(normalizedUrl)) {
                return ApiType.MEDIA;
            }
            if ("https://biz.backend.example/".equals(normalizedUrl)
                    || "https://biztest.backend.example/".equals(normalizedUrl)) {
                return ApiType.BUSINESS;
            }
        } catch (IllegalArgumentException ignored) {
            // An unparsable URL leaves the type unset.
        }
        return null;
    }

    private PowerServices(JSONObject base, String baseUrl, ApiType apiType) {
        mBase = base;
        // Normalized before building Retrofit, because Retrofit rejects a base URL whose path does
        // not end in "/".
        baseUrl = normalizeBaseUrl(baseUrl);
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        if (flag) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
            if (level == null) {
                throw new NullPointerException("level == null. Use Level.NONE instead.");
            }
            loggingInterceptor.setLevel(level);
            httpClientBuilder.addInterceptor(loggingInterceptor);
        }
        // OkHttp runs application interceptors in the order they are added, so the logging
        // interceptor, when present, sees each request before DataEncryptInterceptorV9 does.
        DataEncryptInterceptorV9 dataEncryptInterceptor = new DataEncryptInterceptorV9();
        httpClientBuilder.addInterceptor(dataEncryptInterceptor);
        // The same 300-second limit applies to connect, read and write, so grayControlSync can
        // block its thread for minutes.
        httpClientBuilder.connectTimeout(300L, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(300L, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(300L, TimeUnit.SECONDS);
        OkHttpClient httpClient = httpClientBuilder.build();
        // A RuntimeException here, such as Retrofit's IllegalArgumentException for a base URL it
        // rejects, does not abort construction: the object is still built, apiInterface stays null
        // and isReady returns false.
        try {
            apiInterface = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(MyGsonConverterFactory.create())
                    .client(httpClient)
                    .build()
                    .create(ApiInterface.class);
            Logger.log(3, TAG, "Retrofit service ready: "
                    + ApiInterface.class.getName()
                    + ", impl=" + apiInterface.getClass().getName());
        } catch (RuntimeException e) {
            initFailure = e;
            apiInterface = null;
            Logger.log(5, TAG, "Retrofit service init failed: interface="
                    + ApiInterface.class.getName() + ", baseUrl=" + baseUrl, initFailure);
        }
    }

    private String normalizeBaseUrl(String baseUrl) {
        // A set "duck.api.base" system property replaces every base URL (e.g. a local test server).
        baseUrl = System.getProperty("duck.api.base", baseUrl);
        if (baseUrl == null || baseUrl.length() == 0) {
            return URL_REAL;
        }
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    /**
     * Returns URL_REAL, not the URL a particular instance was built with, so it ignores
     * constructor arguments and the system property.
     */
    public static String getDefaultBaseUrl() {
        return URL_REAL;
    }

    public static String getBaseUrl() {
        ApiType gateway = ApiType.LEGACY;
        return URL_REAL;
    }

    /**
     * Returns the stored instance itself, so changes the caller makes to that JSONObject after
     * construction show up in later requests.
     */
    private JSONObject getBase() {
        return mBase;
    }

    /**
     * 注册游客账户
     */
    public void visitorLogin(Callback<VisitorLoginResult> callback) {
        // Unlike the other request methods, this one checks readiness first and reports an
        // IllegalStateException whose cause is the constructor's failure, if any.
        if (apiInterface == null) {
            if (callback != null) {
                callback.onFailure(null, new IllegalStateException("Retrofit service unavailable", initFailure));
            }
            return;
        }
        try {
            // With no request and no guest id, "param" is empty and the base has no appid, sid or
            // guestid; userid becomes "0" when the stored base held a non-blank guestid.
            JSONObject requestJ = buildLoginEnvelope("VisitorLogin", null, null);
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"), requestJ.toString());
            apiInterface.visitorLogin(currentTime(), requestBody).enqueue(callback);
        } catch (Exception e) {
            if (callback != null) {
                InfoFormatter.notifyFailure("网络错误， 请稍后重试", callback, null);
            }
        }
    }

    /**
     * 第三方登录
     * @param request 第三方登录参数
     */
    public void thirdPartLogin(ThirdPartyLoginRequest request, Callback<LoginResult> callback) {
        // With no guest id, executeLogin skips the guest check and picks the thirdPartLogin
        // endpoint.
        executeLogin("ThirdPartyLogin", request, null, false, callback);
    }

    /**
     * 游客账号升级绑定第三方账号
     * @param guestId 游客 ID
     * @param request 第三方账号升级参数
     */
    public void bindVisitorAccount(
            String guestId,
            ThirdPartyLoginRequest request,
            Callback<LoginResult> callback
    ) {
        // Requires a non-blank guest id. The trimmed id is sent both in "base" and in "param".
        executeLogin("VisitorLoginBind", request, guestId, true, callback);
    }

    /**
     * Validation errors go to the callback's onFailure instead of being thrown, and requireGuestId
     * both enforces the guest id and chooses the bind endpoint.
     */
    private void executeLogin(
            String command,
            ThirdPartyLoginRequest request,
            String guestId,
            boolean requireGuestId,
            Callback<LoginResult> callback
    ) {
        if (request == null) {
            notifyFailure(callback, new IllegalArgumentException("登录身份不能为空"));
            return;
        }
        // A whitespace-only id such as "  " is rejected the same way as null.
        if (requireGuestId && (guestId == null || guestId.trim().length() == 0)) {
            notifyFailure(callback, new IllegalArgumentException("游客身份不能为空"));
            return;
        }

        try {
            JSONObject requestJ = buildLoginEnvelope(command, request, guestId);
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"),
                    requestJ.toString()
            );
            // The endpoint depends only on requireGuestId, not on the command string, so the two
            // must be passed together consistently.
            Call<LoginResult> call = requireGuestId
                    ? apiInterface.bindVisitorAccount(currentTime(), requestBody)
                    : apiInterface.thirdPartLogin(currentTime(), requestBody);
            call.enqueue(callback);
        } catch (Exception e) {
            // IllegalArgumentException is passed on unchanged. Anything else, such as
            // JSONException or the NullPointerException from a missing apiInterface, is wrapped in
            // a Throwable with a network-error message and the original as its cause.
            Throwable failure = e instanceof IllegalArgumentException
                    ? e
                    : new Throwable("网络错误，请重试", e);
            notifyFailure(callback, failure);
        }
    }

    /**
     * Produces {"cmd": command, "base": filtered base, "param": request fields plus optional
     * guestid}.
     */
    private JSONObject buildLoginEnvelope(String command, ThirdPartyLoginRequest request, String guestId)
            throws JSONException {
        JSONObject requestJ = new JSONObject();
        requestJ.put("cmd", command);
        requestJ.put("base", buildLoginBase(guestId));

        JSONObject param = new JSONObject();
        Map<String, String> parameters = buildLoginParameters(request, guestId);
        for (Map.Entry<String, String> item : parameters.entrySet()) {
            param.put(item.getKey(), item.getValue());
        }
        requestJ.put("param", param);
        return requestJ;
    }

    /**
     * The request's parameters go in first and guestid last, so a "guestid" key from toParameters
     * is replaced by the trimmed argument. For example, {"type":"x","guestid":"a"} with guestId "
     * b " becomes {"type":"x","guestid":"b"}.
     */
    private Map<String, String> buildLoginParameters(ThirdPartyLoginRequest request, String guestId) {
        Map<String, String> parameters = new LinkedHashMap<>();
        if (request != null) {
            parameters.putAll(request.toParameters());
        }
        if (guestId != null && guestId.trim().length() > 0) {
            parameters.put("guestid", guestId.trim());
        }
        return parameters;
    }

    /**
     * Trace with a stored base {appid, sid:"s", guestid:"g", userid:"5", token:"t"}. With no guest
     * id it returns {userid:"0", token:"t"}. With guestId " g2 " it returns {sid:"s",
     * guestid:"g2", userid:"5", token:"t"}.
     */
    private JSONObject buildLoginBase(String guestId) throws JSONException {
        boolean guestSupplied = guestId != null && guestId.trim().length() > 0;
        JSONObject source = getBase();
        JSONObject base = new JSONObject();
        // Computed before copying, from the stored base, so a blank or whitespace guestid there
        // does not count as a guest.
        boolean hadGuestInBase = source != null
                && source.has("guestid")
                && source.optString("guestid", "").trim().length() > 0;
        if (source != null) {
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // appid is dropped whatever its case ("AppId" too), while sid and guestid are
                // matched case-sensitively.
                if ("appid".equalsIgnoreCase(key)) {
                    continue;
                }
                // Without a supplied guest id, the stored session and guest fields are left out of
                // the login request.
                if (!guestSupplied && ("sid".equals(key) || "guestid".equals(key))) {
                    continue;
                }
                base.put(key, source.get(key));
            }
        }
        // Overwrites any copied userid, and only when the stored base really carried a guest
        // identity.
        if (!guestSupplied && hadGuestInBase) {
            base.put("userid", "0");
        }
        if (guestSupplied) {
            base.put("guestid", guestId.trim());
        }
        return base;
    }

    /**
     * Retrofit's Call argument is null because no call was created; a null callback silently drops
     * the failure.
     */
    private void notifyFailure(Callback<?> callback, Throwable failure) {
        if (callback != null) {
            callback.onFailure(null, failure);
        }
    }

    /**
     * 发送短信验证码
     * @param phone
     * @param callback
     */
    public void sendSms(String phone, Callback<SmsResult> callback) {
        JSONObject requestJ = new JSONObject();
        try {
            requestJ.put("cmd", "SendAuthCode");
            // org.json removes a key whose value is null, so a null base leaves "base" out of the
            // request.
            requestJ.put("base", getBase());
            JSONObject param = new JSONObject();
            // The param object is attached before it is filled; JSONObject keeps the reference, so
            // fields added afterwards still appear when requestJ is serialized.
            requestJ.put("param", param);
            param.put("telephone", phone);
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"), requestJ.toString());
            // Responses pass through checkedSmsCallback with response logging off.
            apiInterface.SendAuthCode(currentTime(), requestBody).enqueue(checkedSmsCallback(callback, false));
        } catch (Exception e) {
            // A null callback is passed to InfoFormatter as is; what it does with it is decided
            // there.
            InfoFormatter.notifyFailure("网络错误， 请稍后重试", callback, null);
        }
    }
    /**
     * 获取一键登录手机号码
     * @param accessToken
     * @param callback
     */
    public void getOneKeyLogin(String accessToken, Callback<SmsResult> callback) {
        // The timestamp is taken before the body is built, whereas most other methods take it at
        // the enqueue call.
        String timestamp = currentTime();
        JSONObject requestJ = new JSONObject();
        try {
            requestJ.put("cmd", "AliGetPhoneNum");
            requestJ.put("base", getBase());
            JSONObject param = new JSONObject();
            param.put("accesstoken", accessToken);
            requestJ.put("param", param);
            String request = requestJ.toString();
            // The log line carries fixed text only, never the access token or request body.
            Logger.log(2, TAG, "getOneKeyLogin request c=10007");
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"), request);
            Callback<SmsResult> oneKeyCallback = checkedSmsCallback(callback, true);
            apiInterface.getOneKeyLogin(timestamp, requestBody).enqueue(oneKeyCallback);
        } catch (Exception e) {
            Log.w(TAG, "getOneKeyLogin request error");
            // The callback is called directly here, so this method requires a non-null callback.
            callback.onFailure(null, new Throwable("网络错误， 请稍后重试"));
        }
    }

    /**
     * A new wrapper is created for each request, so no state is shared between calls through it.
     */
    private Callback<SmsResult> checkedSmsCallback(Callback<SmsResult> delegate, boolean logResponse) {
        return new AttemptKeyPlaceholder(this, delegate, logResponse, 2);
    }

    /**
     * 获取用户权益
     * @param callback
     */
    public void getUserRight(Callback<UserRightsResult> callback) {
        JSONObject requestJ = new JSONObject();
        try {
            requestJ.put("cmd", "GetUserRight");
            requestJ.put("base", getBase());
            // An empty "param" object is still sent, because the envelope always carries all three
            // keys.
            requestJ.put("param", new JSONObject());
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"), requestJ.toString());
            apiInterface.GetUserRight(currentTime(), requestBody).enqueue(callback);
        } catch (Exception e) {
            InfoFormatter.notifyFailure("网络错误， 请稍后重试", callback, null);
        }
    }

    /**
     * 获取语种列表
     * @param callback
     */
    public void requestLanguageList(String platform, Callback<LanguageListResult> callback) {
        JSONObject requestJ = new JSONObject();
        try {
            requestJ.put("cmd", "languageList");
            requestJ.put("base", getBase());
            JSONObject param = new JSONObject();
            requestJ.put("param", param);
            // A null platform removes the key, so the server then receives an empty "param".
            param.put("platform", platform);
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"), requestJ.toString());
            apiInterface.requestLanguageList(currentTime(), requestBody).enqueue(callback);
        } catch (Exception e) {
            InfoFormatter.notifyFailure("网络错误， 请稍后重试", callback, null);
        }
    }

    public void getAsrEngineModels(Callback<AsrEngineModelResult> callback) {
        JSONObject requestJ = new JSONObject();
        try {
            requestJ.put("cmd", "engineModelList");
            requestJ.put("base", getBase());
            requestJ.put("param", new JSONObject());
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"), requestJ.toString());
            apiInterface.getAsrEngineModels(currentTime(), requestBody).enqueue(callback);
        } catch (Exception e) {
            Logger.log(5, TAG, "getAsrEngineModels error: " + e);
            // The failure is logged and then delivered straight to the callback, which therefore
            // must not be null.
            callback.onFailure(null, new Throwable("网络错误， 请稍后重试"));
        }
    }

    /**
     * 获取优惠券信息
     * @param callback
     */
    public void getCouponInfo(Callback<CouponInfo> callback) {
        // Delegates with the "default" scene.
        getCouponInfo("default", callback);
    }

    /**
     * 获取优惠券信息，支持按 scene 指定优惠券场景。
     * @param scene 优惠券场景
     * @param callback
     */
    public void getCouponInfo(String scene, Callback<CouponInfo> callback) {
        JSONObject requestJ = new JSONObject();
        try {
            requestJ.put("cmd", "GetCouponInfo");
            requestJ.put("base", getBase());
            JSONObject param = new JSONObject();
            // Null or "" becomes "default"; a whitespace-only scene is sent unchanged.
            param.put("scene", TextUtils.isEmpty(scene) ? "default" : scene);
            requestJ.put("param", param);
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"), requestJ.toString());
            apiInterface.getCouponInfoV9(currentTime(), requestBody)
                    .enqueue(callback);
        } catch (Exception e) {
            InfoFormatter.notifyFailure("网络错误， 请稍后重试", callback, null);
        }
    }

    /**
     * 获取充值选项
     * @param callback
     */
    public void getProductInfo(Callback<ChargeInfo> callback) {
        JSONObject requestJ = new JSONObject();
        try {
            requestJ.put("cmd", "GetProductInfo");
            requestJ.put("base", getBase());
            JSONObject param = new JSONObject();
            requestJ.put("param", param);
            // Differs from getProductInfoOil only in apiversion "1" against "0" and producttype
            // "101" against "103"; both use the same endpoint and ChargeInfo result.
            param.put("apiversion", "1");
            param.put("producttype", "101");
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"), requestJ.toString());
            apiInterface.getProductInfo(currentTime(), requestBody).enqueue(callback);
        } catch (Exception e) {
            InfoFormatter.notifyFailure("网络错误， 请稍后重试", callback, null);
        }
    }

    /**
     * 获取油卡充值选项
     * @param callback
     */
    public void getProductInfoOil(Callback<ChargeInfo> callback) {
        JSONObject requestJ = new JSONObject();
        try {
            requestJ.put("cmd", "GetProductInfo");
            requestJ.put("base", getBase());
            JSONObject param = new JSONObject();
            requestJ.put("param", param);
            param.put("apiversion", "0");
            param.put("producttype", "103");
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"), requestJ.toString());
            apiInterface.getProductInfo(currentTime(), requestBody).enqueue(callback);
        } catch (Exception e) {
            InfoFormatter.notifyFailure("网络错误， 请稍后重试", callback, null);
        }
    }

    /**
     * 获取账单信息
     * @param callback
     */
    public void getBills(Callback<Bills> callback) {
        JSONObject requestJ = new JSONObject();
        try {
            requestJ.put("cmd", "GetBills");
            requestJ.put("base", getBase());
            requestJ.put("param", new JSONObject());
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"), requestJ.toString());
            // The result reaches the caller only through a BillsCallback built around it.
            apiInterface.getBills(currentTime(), requestBody).enqueue(new BillsCallback(callback));
        } catch (Exception e) {
            Logger.log(5, TAG, "getBills error: " + e);
            callback.onFailure(null, new Throwable("网络错误， 请稍后重试"));
        }
    }

    /**
     * 注销账户
     * @param callback
     */
    public void userUnRegister(String type, String userId, String openId, String unionId, Callback<BaseResult> callback) {
        JSONObject requestJ = new JSONObject();
        try {
            requestJ.put("cmd", "UserUnregister");
            requestJ.put("base", getBase());
            JSONObject param = new JSONObject();
            // The arguments map to authtype, authname (userId), authpassword (openId) and
            // authunionid (unionId); null arguments remove their keys.
            param.put("authtype", type);
            param.put("authname", userId);
            param.put("authpassword", openId);
            param.put("authunionid", unionId);
            requestJ.put("param", param);
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"), requestJ.toString());
            apiInterface.userUnRegister(currentTime(), requestBody).enqueue(callback);
        } catch (Exception e) {
            InfoFormatter.notifyFailure("网络错误， 请稍后重试", callback, null);
        }
    }

    /**
     * 更新用户信息
     * @param name
     * @param sex
     * @param qq
     * @param tel
     * @param wx
     * @param email
     * @param addr
     * @param callback
     */
    public void getUserInfo(String name, String sex, String qq, String tel, String wx, String email, String addr, Callback<LoginResult> callback) {
        // Sends UpdateUserInfo. tel goes to "telephone", wx to "weixin" and addr to "photo", and
        // any null argument leaves its key out of the request.
        JSONObject requestJ = new JSONObject();
        try {
            requestJ.put("cmd", "UpdateUserInfo");
            requestJ.put("base", getBase());
            JSONObject param = new JSONObject();
            param.put("name", name);
            param.put("sex", sex);
            param.put("qq", qq);
            param.put("telephone", tel);
            param.put("weixin", wx);
            param.put("email", email);
            param.put("photo", addr);
            requestJ.put("param", param);
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"), requestJ.toString());
            apiInterface.UpdateUserInfo(currentTime(), requestBody).enqueue(callback);
        } catch (JSONException e) {
            InfoFormatter.notifyFailure("网络错误， 请稍后重试", callback, null);
        }
    }

    /**
     * 获取用户权益记录
     * @param type
     * @param pageIndex
     * @param callback
     */
    public void getUserRecord(int type, String pageIndex, String pageSize, Callback<UserRecordResult> callback) {
        JSONObject requestJ = new JSONObject();
        try {
            requestJ.put("cmd", "UserRightRecord");
            requestJ.put("base", getBase());
            JSONObject param = new JSONObject();
            // The int first argument goes out as pageNum, pageIndex as userid and pageSize as
            // flag, while pageSize itself is always the string "20".
            param.put("pageNum", type);
            param.put("pageSize", "20");
            param.put("userid", pageIndex);
            param.put("flag", pageSize);
            requestJ.put("param", param);
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"), requestJ.toString());
            apiInterface.getUserRightRecord(currentTime(), requestBody).enqueue(callback);
        } catch (Exception e) {
            InfoFormatter.notifyFailure("网络错误， 请稍后重试", callback, null);
        }
    }

    /**
     * 获取去水印后的视频地址
     * @param url 视频地址
     * @param callback
     */
    public void removeWatermark(String url, Callback<VideoParseInfo> callback) {
        JSONObject requestJ = new JSONObject();
        try {
            // Sends the link under "link" to the removeWatermark endpoint; removeWatermark2 uses
            // cmd "removeWatermark", key "linkurl" and a separate endpoint.
            requestJ.put("cmd", "removeWatermarkV2");
            requestJ.put("base", getBase());
            JSONObject param = new JSONObject();
            param.put("link", url);
            requestJ.put("param", param);
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"), requestJ.toString());
            apiInterface.removeWatermark(currentTime(), requestBody).enqueue(callback);
        } catch (Exception e) {
            Logger.log(5, TAG, "getAliyunToken error: "+e);
            callback.onFailure(null, new Throwable("网络错误， 请稍后重试"));
        }
    }
    public void removeWatermark2(String url, Callback<VideoParseInfo> callback) {
        JSONObject requestJ = new JSONObject();
        try {
            requestJ.put("cmd", "removeWatermark");
            requestJ.put("base", getBase());
            JSONObject param = new JSONObject();
            param.put("linkurl", url);
            requestJ.put("param", param);
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"), requestJ.toString());
            apiInterface.removeWatermark2(currentTime(), requestBody).enqueue(callback);
        } catch (Exception e) {
            Logger.log(5, TAG, "getAliyunToken error: "+e);
            callback.onFailure(null, new Throwable("网络错误， 请稍后重试"));
        }
    }

    /**
     * 微信统一下单
     * @param productId 充值产品ID
     * @param couponId 优惠券ID
     * @param productPriceId 选中的产品价格选项ID
     * @param callback
     */
    public void wxUnifiedOrder(String productId, String couponId, String productPriceId, Callback<V9PayResult> callback) {
        // Pairs the WxUnifiedOrder command with paycode WX_APP.
        unifiedOrder("WxUnifiedOrder","WX_APP", productId, couponId,productPriceId, callback);
    }
    /**
     * 支付宝统一下单
     * @param productId 充值产品ID
     * @param couponId 优惠券ID
     * @param productPriceId 选中的产品价格选项ID
     * @param callback
     */
    public void aliUnifiedOrder(String productId, String couponId, String productPriceId, Callback<V9PayResult> callback) {
        // Pairs the AliUnifiedOrder command with paycode ALI_APP.
        unifiedOrder("AliUnifiedOrder","ALI_APP", productId, couponId,productPriceId, callback);
    }
    /**
     * 统一下单
     * @param cmd AliUnifiedOrder 或 WxUnifiedOrder
     * @param payCode WX_APP 或 ALI_APP
     * @param productId 充值产品ID
     * @param couponId 优惠券ID
     * @param productPriceId 选中的产品价格选项ID
     * @param callback
     */
    private void unifiedOrder(String cmd, String payCode, String productId, String couponId, String productPriceId, Callback<V9PayResult> callback) {
        JSONObject requestJ = new JSONObject();
        try {
            requestJ.put("cmd", cmd);
            requestJ.put("base", getBase());
            JSONObject param = new JSONObject();
            requestJ.put("param", param);
            param.put("paycode", payCode);
            param.put("productid", productId);
            // TextUtils.isEmpty is true for null and "", so an unselected price option or coupon
            // leaves its key out entirely.
            if(!TextUtils.isEmpty(productPriceId)){
                param.put("productpriceid", productPriceId);
            }
            if(!TextUtils.isEmpty(couponId)){
                // The coupon id is sent under the key "coupoid".
                param.put("coupoid", couponId);
            }
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"), requestJ.toString());
            Call<V9PayResult> call;
            // Exact, case-sensitive match: any cmd other than "WxUnifiedOrder" goes to the
            // aliUnifiedOrder endpoint.
            if("WxUnifiedOrder".equals(cmd)) {
                call = apiInterface.wxUnifiedOrder(currentTime(), requestBody);

            }else {
                call = apiInterface.aliUnifiedOrder(currentTime(), requestBody);

            }
            call.enqueue(callback);
        } catch (Exception e) {
            InfoFormatter.notifyFailure("网络错误， 请稍后重试", callback, null);
        }
    }

    /**
     * 企业微信号二维码
     * @param remark
     * @param callback
     */
    public void wechatQrcode(String remark, Callback<Data> callback) {
        JSONObject requestJ = new JSONObject();
        try {
            requestJ.put("cmd", "CreateQyQrCode");
            requestJ.put("base", getBase());
            JSONObject param = new JSONObject();
            param.put("remark", remark);
            requestJ.put("param", param);
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"), requestJ.toString());
            // The Data result reaches the caller through a MultiTypeHelper built around this
            // service and the callback.
            apiInterface.wechatQrcode(currentTime(), requestBody).enqueue(new MultiTypeHelper(this, callback,14,0));
        } catch (Exception e) {
            Logger.log(5, TAG, "wechatQrcode error: "+e);
            callback.onFailure(null, new Throwable("网络错误， 请稍后重试"));
        }
    }

    /**
     * 提交意见反馈
     * @param title 标题
     * @param type 反馈类型
     * @param content 反馈内容
     * @param extra 联系方式
     * @param url
     * @param callback
     */
    public void sendAdvice(String title, String type, String content, String extra, String url, Callback<EvaResult> callback) {
        JSONObject requestJ = new JSONObject();
        try {
            requestJ.put("cmd", "SendAdvice");
            requestJ.put("base", getBase());
            JSONObject param = new JSONObject();
            param.put("title", title);
            param.put("type", type);
            param.put("advice", content);
            param.put("contact", extra);
            param.put("url", url);
            requestJ.put("param", param);
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"), requestJ.toString());
            apiInterface.sendAdvice(currentTime(), requestBody).enqueue(callback);
        } catch (Exception e) {
            Logger.log(5, TAG, "sendAdvice error: "+e);
            callback.onFailure(null, new Throwable("网络错误，请稍后重试"));
        }
    }

    public void fileAsr(String url, Callback<FileAsrResult> callback){
        JSONObject requestJ = new JSONObject();
        try {
            requestJ.put("cmd", "fileAsr");
            requestJ.put("base", getBase());
            JSONObject param = new JSONObject();
            // These fields are sent as empty strings, so the keys are present but blank, unlike
            // null values, which remove the key.
            param.put("platform", "");
            param.put("audioformat", "");
            param.put("sourcelanguage", "");
            param.put("audiourl", url);
            requestJ.put("param", param);
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"), requestJ.toString());
            apiInterface.fileAsr(currentTime(), requestBody).enqueue(callback);
        } catch (Exception e) {
            Logger.log(5, TAG, "fileAsr error: "+e);
            callback.onFailure(null, new Throwable("网络错误， 请稍后重试"));
        }
    }

    /**
     * Submit and query share cmd "fileAsr" but differ in their "param" fields and in the endpoint
     * called.
     */
    public void fileAsrSubmit(String url, Callback<FileAsrAsyncResult> callback) {
        fileAsrAsyncRequest(false, url, callback);
    }

    public void fileAsrQuery(String taskId, Callback<FileAsrAsyncResult> callback) {
        fileAsrAsyncRequest(true, taskId, callback);
    }

    private void fileAsrAsyncRequest(boolean query, String value, Callback<FileAsrAsyncResult> callback) {
        JSONObject requestJ = new JSONObject();
        try {
            requestJ.put("cmd", "fileAsr");
            requestJ.put("base", getBase());
            JSONObject param = new JSONObject();
            if (query) {
                // A null value is sent as "" so that the key is always present.
                param.put("taskid", value == null ? "" : value);
            } else {
                param.put("platform", "");
                param.put("audioformat", "");
                param.put("sourcelanguage", "");
                param.put("audiourl", value == null ? "" : value);
            }
            requestJ.put("param", param);
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"), requestJ.toString());
            Call<FileAsrAsyncResult> call = query
                    ? apiInterface.fileAsrQuery(currentTime(), requestBody)
                    : apiInterface.fileAsrSubmit(currentTime(), requestBody);
            call.enqueue(callback);
        } catch (Exception e) {
            if (callback != null) {
                // Keeps the original exception as the cause and ignores a null callback.
                callback.onFailure(null, new Throwable("网络错误， 请稍后重试", e));
            }
        }
    }

    /**
     * 灰度开关
     * @param callback
     */
    public void grayControl(Callback<HashMap<String, String>> callback) {
        // Builds the same request as grayControlSync but delivers it asynchronously.
        JSONObject requestJ = new JSONObject();
        try {
            requestJ.put("cmd", "GrayControl");
            requestJ.put("base", getBase());
            requestJ.put("param", new JSONObject()); // 空参数
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"), requestJ.toString());
            // 直接使用Callback<GrayControlResult>，然后在回调中转换数据
            apiInterface.grayControl(currentTime(), requestBody).enqueue(new ImportCallbackHolder(this, callback, 14, 0));
        } catch (Exception e) {
            InfoFormatter.notifyFailure("网络错误， 请稍后重试", callback, null);
        }
    }

    public boolean isReady() {
        // False only when apiInterface is null, for example after a failed Retrofit build in the
        // constructor.
        return apiInterface != null;
    }

    /**
     * 同步调用灰度开关接口（用于ContentProvider等需要同步返回的场景）
     * @return 灰度开关数据，如果请求失败返回null
     */
    public HashMap<String, String> grayControlSync() {
        // Returns null when the service is unavailable, when the HTTP status is not 2xx, when the
        // body is null, or when the result is not a success or carries null data.
        JSONObject requestJ = new JSONObject();
        try {
            requestJ.put("cmd", "GrayControl");
            requestJ.put("base", getBase());
            requestJ.put("param", new JSONObject()); // 空参数
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"), requestJ.toString());
            // 同步执行请求
            Call<GrayControlResult> call = apiInterface.grayControl(currentTime(), requestBody);
            // Blocks the calling thread for up to the 300-second timeouts. On the Android main
            // thread the platform throws for network access, and the catch below turns that into a
            // null return.
            Response<GrayControlResult> response = call.execute();
            
            if (response.isSuccessful() && response.body() != null) {
                GrayControlResult result = response.body();
                // Logged at level 5 on success too, the same level the failure paths use.
                Logger.log(5, TAG, "grayControlSync response: " + result.toString());
                if (result.isSuccess() && result.getData() != null) {
                    Logger.log(5, TAG, "grayControlSync success, data size: " + result.getData().size());
                    return result.getData();
                } else {
                    Logger.log(5, TAG, "grayControlSync failed, code: " + result.getCode() + ", msg: " + result.getMsg());
                }
            } else {
                Logger.log(5, TAG, "grayControlSync response not successful, code: " + response.code());
            }
        } catch (Exception e) {
            Logger.log(5, TAG, "grayControlSync error: " + e);
            e.printStackTrace();
        }
        return null;
    }

    private String currentTime() {
        // Whole seconds since the epoch as a decimal string; for example, 1700000000987 ms becomes
        // "1700000000" by integer division.
        return System.currentTimeMillis() / 1000 + "";
    }
}
