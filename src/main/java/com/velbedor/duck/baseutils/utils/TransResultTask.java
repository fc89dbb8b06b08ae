/*
 * Runs the two network steps of a video transcription job on a shared single-thread executor and
 * reports results through the AudioData host. Mode 0 sends the video path in an encrypted submit
 * request. On success it resets the host's poll counter and either passes the returned task id to
 * a NotifyTask on the host's Handler or queues a mode-1 task. Mode 1 sends an encrypted result
 * query and queues itself again every five seconds while the job runs, until the host's
 * maxRequestCount is used up. Every HTTP call blocks the worker thread.
 */
package com.velbedor.duck.baseutils.utils;

import android.app.Activity;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.ui.bean.BaseInfo;

import app.data.UserProfile;
import app.tracker.NotifyTask;
import app.session.SettingsStore;
import app.util2.StringUtils;
import logging.Logger;
import media.ApiConfigHolder;
import okhttp3.MediaType;

import java.util.HashMap;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class TransResultTask implements Runnable {
    /** The worker the polls run on, one after the other. */
    public static final java.util.concurrent.ExecutorService TRANS_EXECUTOR = java.util.concurrent.Executors.newSingleThreadExecutor();
    public final int mode;
    /**
     * Holds the video path in mode 0 and the server task id in polling mode.
     */
    public final String taskId;
    /**
     * Supplies the OkHttpClient, Activity, Handler, tag and the requestCount/maxRequestCount poll
     * budget, each read by casting or reading the host's fields.
     */
    public final app.tracker.AudioData host;

    public TransResultTask(app.tracker.AudioData host, String string, int i) {
        this.mode = i;
        this.host = host;
        this.taskId = string;
    }

    @Override
    public final void run() {
        int i = this.mode;
        String string = this.taskId;
        app.tracker.AudioData host = this.host;

        // Mode 0 submits the video for transcription; any other mode polls for the result.
        switch (i) {
            case 0:
            {
                // The query carries command code 1054 and the current Unix time in seconds; 1054
                // is also the DES key for this request and its reply.
                String object2 = "https://api.service.example/tuiwen/tts/api/c=1054&v=3.0&t="
                        + (System.currentTimeMillis() / 1000L)
                        + "&a=YOUR_APP_ID";
                HashMap hashMap = new HashMap();
                hashMap.put("videoPath", string);
                JSONObject object = new JSONObject();
                object.put("cmd", "videoTrans");
                boolean requested = PermissionRequester.sPermStarted;
                String s = UserProfile.getInstance().deviceId;
                // An empty stored device id, or the value "1", counts as unset and is replaced by
                // the id PermissionRequester gets from the application context.
                if (StringUtils.isEmpty(s) || s.equals("1")) {
                    s = PermissionRequester.getDeviceId(MyApplication.getInstance());
                }
                String string4 = s;
                BaseInfo baseInfo = new BaseInfo();
                UserProfile.getInstance();
                baseInfo.userid = UserProfile.userId;
                baseInfo.deviceid = string4;
                baseInfo.sid = "";
                baseInfo.osid = "android";
                baseInfo.lg = "zh_hans";
                baseInfo.df = PermissionRequester.getUmengChannel();
                baseInfo.version = "1.0";
                baseInfo.ua = StringUtils.isEmpty(UserProfile.getInstance().email) ? "1"
                        : UserProfile.getInstance().email;
                baseInfo.ap = "wifi";
                baseInfo.apiVersion = "4";
                baseInfo.appId = "YOUR_APP_ID";
                String s2 = "";
                baseInfo.token = (String) SettingsStore.get(s2, "access_token");
                object.put("base", baseInfo);
                object.put("param", hashMap);
                string4 = object.toJSONString();
                String string5 = DesUtils.encrypt(string4, "1054");
                Logger.log(2, "TransResultTask", object2);
                Pattern pattern = okhttp3.u5f3cu8657u6f37_2.噗趱敼損哳;
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                        string5);
                Request.Builder object3 = new Request.Builder();
                object3.url(object2);
                object3.header("Content-Type", "application/json; charset=utf-8");
                object3.post(requestBody);
                Request request = object3.build();
                try {
                    // execute() blocks the worker until the reply arrives; any network, JSON, cast
                    // or decrypt failure falls to the outer catch and is reported as kind 3.
                    Response response = ((okhttp3.OkHttpClient) host.trackerOrClient)
                            .newCall(request).execute();
                    String result = response.body().string();
                    Activity activity = (Activity) host.configOrActivity;
                    // If the activity is gone or finishing, the reply is dropped and no further
                    // callback or poll follows.
                    if (activity != null && !activity.isFinishing()) {
                        Logger.log(2, "TransResultTask", result);
                        org.json.JSONObject json = new org.json.JSONObject(result);
                        if (json.getString("code").equals("200")) {
                            String decrypted = DesUtils.decrypt(json.getString("data"), "1054");
                            String newTaskId = new org.json.JSONObject(decrypted).getString("taskId");
                            // A new submission restarts the poll budget, so each job gets the full
                            // maxRequestCount attempts.
                            host.requestCount = 0;
                            // The "work" tag sends the new task id, together with the original
                            // video path, to the host's Handler via NotifyTask instead of starting
                            // polling here; nothing is posted if the listener is null.
                            if ("work".equals((String) host.configOrTag)) {
                                if (host.contextOrListener != null) {
                                    ((Handler) host.sessionOrHandler).post(new NotifyTask(host, 4, newTaskId, string, 1));
                                }
                            } else {
                                // Queued rather than run inline, so it starts after this task
                                // returns, on the same single worker.
                                TRANS_EXECUTOR.execute(new TransResultTask(host, newTaskId, 1));
                            }
                        } else {
                            // The message field may be missing; getString then throws and the
                            // fixed failure text is reported instead.
                            try {
                                host.postError(3, json.getString("message"), "");
                            } catch (Exception e) {
                                e.printStackTrace();
                                host.postError(3, "\u63d0\u53d6\u5931\u8d25!", "");
                            }
                        }
                        response.close();
                    }
                } catch (Exception e) {
                    // Failures in this mode report kind 3 with an empty third argument, since no
                    // task id exists yet.
                    host.postError(3, "\u63d0\u53d6\u5931\u8d25!", "");
                    e.printStackTrace();
                }
                return;
            }
            default:
            {
                int i3 = host.requestCount;
                // Example: with maxRequestCount 3, the calls that see requestCount 0, 1 and 2 each
                // send a query and raise it by one; the fourth call sees 3 and reports the timeout
                // instead.
                if (i3 < host.maxRequestCount) {
                    host.requestCount = i3 + 1;
                    String string3 = "https://api.service.example/tuiwen/tts/api/c=1053&v=3.0&t="
                            + (System.currentTimeMillis() / 1000L)
                            + "&a=YOUR_APP_ID";
                    HashMap hashMap = new HashMap();
                    hashMap.put("taskId", string);
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("cmd", "getTransResult");
                    // Unlike the submit step, the base block comes from the shared ApiConfig
                    // instance, and the DES key matches command code 1053.
                    jSONObject.put("base", ApiConfigHolder.ApiConfig.getInstance());
                    jSONObject.put("param", hashMap);
                    String requestJson = jSONObject.toJSONString();
                    String encrypted = DesUtils.encrypt(requestJson, "1053");
                    Logger.log(2, "TransResultTask", string3);
                    Logger.log(2, "TransResultTask", requestJson);
                    Pattern pattern = okhttp3.u5f3cu8657u6f37_2.噗趱敼損哳;
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                            encrypted);
                    Request.Builder builder = new Request.Builder();
                    builder.url(string3);
                    builder.header("Content-Type", "application/json; charset=utf-8");
                    builder.post(requestBody);
                    Request request = builder.build();
                    try {
                        Response response = ((okhttp3.OkHttpClient) host.trackerOrClient)
                                .newCall(request).execute();
                        String result = response.body().string();
                        // The body is read in full before closing, so the response is released
                        // even when the activity check below fails.
                        response.close();
                        Activity activity = (Activity) host.configOrActivity;
                        if (activity != null && !activity.isFinishing()) {
                            Logger.log(2, "TransResultTask", result);
                            org.json.JSONObject json = new org.json.JSONObject(result);
                            if ("200".equals(json.getString("code"))) {
                                String decryptString = DesUtils.decrypt(json.getString("data"), "1053");
                                org.json.JSONObject data = new org.json.JSONObject(decryptString);
                                Logger.log(2, "TransResultTask", "decryptString:" + decryptString);
                                String status = data.getString("status");
                                // Status 2 delivers the transcribed text as kind 2, tagged with
                                // the task id; status 3 is a failure on the server side; any other
                                // status counts as still running.
                                if (status.equals("2")) {
                                    host.postError(2, data.getString("result"), string);
                                } else if (status.equals("3")) {
                                    host.postError(3, "\u63d0\u53d6\u5931\u8d25!", string);
                                } else {
                                    // Still running: wait, then poll again.
                                    Thread.sleep(5000L);
                                    // Sleeping on the single worker delays every other queued task
                                    // by five seconds per poll; the next poll is queued rather
                                    // than called, so the stack does not grow.
                                    TRANS_EXECUTOR.execute(new TransResultTask(host, string, 1));
                                }
                            } else {
                                // A reply whose code is not 200 ends polling with no retry.
                                host.postError(3, "\u63d0\u53d6\u5931\u8d25,\u8bf7\u68c0\u67e5\u97f3\u9891/\u89c6\u9891\u6587\u4ef6!", string);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        host.postError(3, "\u63d0\u53d6\u5931\u8d25,\u8bf7\u68c0\u67e5\u97f3\u9891/\u89c6\u9891\u6587\u4ef6!", string);
                    }
                } else {
                    // Reached once requestCount has reached maxRequestCount; nothing is queued
                    // after this.
                    host.postError(3, "\u63d0\u53d6\u8d85\u65f6!", string);
                }
                return;
            }
        }
    }
}
