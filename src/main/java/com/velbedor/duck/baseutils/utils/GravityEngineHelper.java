package com.velbedor.duck.baseutils.utils;

import android.content.Context;

import cn.belnoro.android.GravityEngineSDK;

import com.velbedor.duck.baseutils.MyApplication;

import java.util.ArrayList;
import java.util.List;

import callback2.StringUtils;

/**
 * Owns the app's analytics engine. Work submitted before the engine has answered initialize is
 * kept in pendingTasks and run by the initialize callback; ready is true while that answer is
 * awaited, init once it came back successfully.
 */
public final class GravityEngineHelper {
    public static GravityEngineHelper instance;

    public GravityEngineSDK sdk;
    public boolean ready = false;
    public boolean init = false;
    public String distinctId = "";
    public final List<Runnable> pendingTasks = new ArrayList<>();

    public static synchronized GravityEngineHelper getInstance() {
        if (instance == null) instance = new GravityEngineHelper();
        return instance;
    }

    public final void init(Context context) {
        GravityEngineSDK engine;
        synchronized (this) {
            if (sdk != null) return;
            engine = GravityEngineSDK.setupAndStart(context.getApplicationContext(), MyApplication.getStoragePath());
            engine.enableAutoTrack(java.util.Arrays.asList(GravityEngineSDK.AutoTrackEventType.values()), null);
            sdk = engine;
            ready = true;
        }
        engine.initialize("lyduck", 1, MyApplication.getStoragePath(), new StringUtils(0, this));
    }

    /** Runs the task now when the engine is initialised, else keeps it for the initialize callback. */
    public final synchronized void submit(Runnable task) {
        if (init) {
            task.run();
        } else {
            pendingTasks.add(task);
        }
    }

}
