/*
 * Runs three splash screen steps, chosen by kind. Kind 0 loads the ad configuration and then posts
 * a follow-up onto the UI thread, and kind 1 only loads it. Any other kind decides between a
 * splash ad and the splash animation. The ad path needs bit 8 of storeVerifyAdNum set and delAds
 * false; it stops the animation, swaps the visible layouts, and arms a five-second handler message
 * before fetching the ad.
 */
package com.velbedor.duck.ui.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.MyApplication;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

import org.libpag.PAGView;

import adapter.AdListenerAdapter;
import app.upload.AudioWorker;
import app.ai.model.SplashAdConfig;
import app.session.AdConfigStore;
import logging.Logger;

public final class SplashInitTask implements Runnable{
    public final int kind;
    public final SplashActivity target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SplashActivity splashActivity = this.target;
                Logger.log(5, "SplashActivity", "子线程中调用GrayControlManage.syncInit()");
                AdConfigStore.instance().load();
                // This task is handed to an ActionRunnable of kind 3 so that the follow-up runs on
                // the main thread after load returns.
                splashActivity.runOnUiThread(new ActionRunnable(3, this));
                break;
            case 1:
                Logger.log(5, "SplashActivity", "子线程中调用GrayControlManage.syncInit()（无权限情况）");
                AdConfigStore.instance().load();
                break;
            default:
                if (SplashAdConfig.instance == null) {
                    SplashAdConfig.instance = new SplashAdConfig();
                }
                SplashAdConfig splashAdConfig = SplashAdConfig.instance;
                // Example: a storeVerifyAdNum of 12 (binary 1100) has bit 8 set and allows ads
                // unless delAds is true; a value of 7 does not.
                boolean canInitAd = (splashAdConfig.storeVerifyAdNum & 8) == 8 && !splashAdConfig.delAds;
                if (canInitAd) {
                    SplashActivity splashActivity3 = this.target;
                    // Any pending message 1 is removed before it is sent again below, so only one
                    // five-second message is queued.
                    splashActivity3.handler.removeMessages(1);
                    PAGView pAGView = splashActivity3.splashView;
                    if (pAGView != null) {
                        try {
                            pAGView.removeListener(splashActivity3.animListener);
                            splashActivity3.splashView.stop();
                        } catch (Exception unused) {
                        }
                    }
                    // 8 is View.GONE and 0 is View.VISIBLE, so the animation view is hidden and
                    // the ad container is shown.
                    splashActivity3.findViewById(R.id.pagView).setVisibility(8);
                    splashActivity3.findViewById(R.id.adLayout).setVisibility(0);
                    try {
                        splashActivity3.handler.sendEmptyMessageDelayed(1, 5000);
                        if (cn.belnoro.android.u5a61u9509u7aa6.溌錌婳儷藔堫滷鯺钠繰霐冔(MyApplication.getInstance(), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                            if (SplashAdConfig.instance == null) {
                                SplashAdConfig.instance = new SplashAdConfig();
                            }
                            SplashAdConfig splashAdConfig2 = SplashAdConfig.instance;
                            ViewGroup viewGroup = splashActivity3.rootContainer;
                            // The flags are read again here; if they no longer allow ads, the
                            // splash moves to the next screen instead.
                            if (((splashAdConfig2.storeVerifyAdNum & 8) == 8) && !splashAdConfig2.delAds) {
                                AudioWorker audioWorker = new AudioWorker(splashActivity3, splashActivity3);
                                new SplashAD((Context) splashActivity3, (View) null,(String) audioWorker.value,(SplashADListener)new AdListenerAdapter(28, audioWorker),0).fetchAndShowIn(viewGroup);
                            }else {
                                splashActivity3.navigateNext();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while arming the timer or creating the ad skips straight
                        // to the next screen.
                        splashActivity3.navigateNext();
                    }
                } else {
                    this.target.findViewById(R.id.pagView).setVisibility(0);
                    this.target.findViewById(R.id.adLayout).setVisibility(8);
                    this.target.statusText.setVisibility(4);
                }
                break;
        }
    }

    public SplashInitTask(SplashActivity splashActivity, int i) {
        this.kind = i;
        this.target = splashActivity;
    }
}
