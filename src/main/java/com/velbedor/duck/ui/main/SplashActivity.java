/*
 * Runs the launch screen. It closes a duplicate launch, and shows a terms dialog whenever the
 * stored version differs from the installed versionCode; otherwise it starts initialisation.
 * Initialisation starts SDKs, a one-at-a-time OSS credential refresh, an init task chosen by
 * storage permission, and a PAG animation that falls back to a view animation. navigateNext is the
 * exit path: it picks the guide, a shortcut target or home, guarded by the navigated flag, and
 * always finishes this activity. A shortcut id can also arrive later through onNewIntent and
 * replace the stored one.
 */
package com.velbedor.duck.ui.main;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import animhelper.EndListener;
import app.ai.model.OssCredentialManager;
import app.file.AppState;
import app.file.PermissionChecker;
import callback.SplashCallback;
import app.data.AppDataManager;
import logging.Logger;
import app.session.DeviceInfo;
import app.login.ErrorDialogHelper;
import app.session.SettingsStore;
import tasks.BackgroundTask;

import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.ui.dialog.TermsDialog;
import com.velbedor.duck.ui.home.HomeActivity;

import org.libpag.PAGFile;
import org.libpag.PAGView;

public class SplashActivity extends BaseActivity implements SplashCallback {

    public PAGView splashView;

    /**
     * Shortcut id from the launch intent; it is used only when ErrorDialogHelper.isValidShortcutId
     * accepts it, so an invalid value falls through to a normal home launch.
     */
    public String shortcutId;
    /**
     * When true, navigateNext opens neither home nor a shortcut target on the non-first-launch
     * path and only finishes.
     */
    public boolean showAdOnly = false;
    /**
     * Set on the first home or shortcut navigation, so a later navigateNext call just finishes
     * instead of starting another activity.
     */
    public boolean navigated = false;
    public TextView statusText;
    public ViewGroup rootContainer;

    /**
     * One shared listener instance, so the removeListener calls in startInit and onDestroy detach
     * the same object that was added.
     */
    public final SplashAnimListener animListener = new SplashAnimListener(this);

    public static final int DEFAULT_FLAG = 0;


    public final Handler handler = new Handler(new BaseModel(SplashActivity.this, 2));


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        showAdOnly = getIntent().getBooleanExtra("justShowAd", false);
        shortcutId = getIntent().getStringExtra("desktop_shortcut_id");

        // A launch carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT reached an existing task, so this copy
        // closes before inflating any layout; an ad-only launch skips this check.
        if (!showAdOnly && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != DEFAULT_FLAG) {
            finish();
            return;
        }

        setContentView(R.layout.activity_splash);
        rootContainer = findViewById(R.id.splash_root_container);
        statusText = findViewById(R.id.tv_splash_status);


        splashView = findViewById(R.id.pag_splash);

        // 检查协议版本
        final int savedVersion = (int) PermissionChecker.getValue(this, "version", 0);
        // With nothing stored the saved value reads as 0, so a failed lookup (-1) or any real
        // versionCode such as 42 differs from it and the terms dialog is shown instead of
        // startInit.
        final int currentVersion = getVersionCode();
        if (savedVersion == currentVersion) {
            startInit();
        } else {
            TermsDialog dialog = new TermsDialog(this);
            // Touches outside cannot dismiss the dialog, so the user has to answer through the
            // dialog itself.
            dialog.setCanceledOnTouchOutside(false);
            dialog.callback = new DialogClickListener(12, this);
            dialog.show();
        }
    }


    @Override
    public final void onDestroy() {
        if (splashView != null) {
            // Listener removal and stop sit inside a catch-all so super.onDestroy is still reached
            // if the PAG view throws.
            try {
                splashView.removeListener(animListener);
                splashView.stop();
            } catch (Exception ignored) {
            }
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so Back does not leave the splash screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent rather than the one the activity
        // was created with.
        setIntent(intent);
        String newShortcutId = (intent == null) ? null : intent.getStringExtra("desktop_shortcut_id");
        // A null or rejected id leaves the earlier shortcut id untouched.
        if (ErrorDialogHelper.isValidShortcutId(newShortcutId)) {
            shortcutId = newShortcutId;
        }
    }

    public final void navigateNext() {
        // 移除未处理的消息，避免重复跳转
        handler.removeMessages(1);
        handler.removeCallbacksAndMessages(null);

        // The stored flag defaults to false, so until it is set every launch counts as first and
        // goes to GuideActivity.
        boolean isFirstLaunch = !(Boolean) SettingsStore.get(false, "app_prefs");
        if (isFirstLaunch) {
            // 第一次启动，显示引导页
            Intent guideIntent = new Intent(this, GuideActivity.class);
            if (ErrorDialogHelper.isValidShortcutId(shortcutId)) {
                guideIntent.putExtra("desktop_shortcut_id", shortcutId);
            }
            startActivity(guideIntent);
        } else {

            // The guide branch above checks neither flag; here an ad-only launch or a repeated
            // call opens nothing and only reaches finish.
            if (!showAdOnly && !navigated) {
                navigated = true;

                if (ErrorDialogHelper.isValidShortcutId(shortcutId)) {
                    // 快捷方式打开
                    AppDataManager dataManager = AppDataManager.getInstance();
                    // A null manager counts as not initialised, so the fallback to home covers
                    // both cases.
                    boolean initDone = dataManager != null && dataManager.isInitialized();
                    if (initDone) {
                        ErrorDialogHelper.openShortcut(this, shortcutId);
                    } else {
                        // 数据库初始化未完成，降级打开首页
                        Logger.log(5, "SplashActivity", "Shortcut database initialization failed; opening HomeActivity");
                        Intent mainIntent = new Intent(this, HomeActivity.class);
                        startActivity(mainIntent);
                    }
                } else {
                    // 普通启动，打开首页
                    final Intent mainIntent = new Intent(this, HomeActivity.class);
                    startActivity(mainIntent);
                }
            }
        }
        // finish runs on every path, including the guide and ad-only ones, so the splash does not
        // stay in the back stack.
        finish();
    }

    public final void playFallbackAnimation() {
        View p = findViewById(R.id.tv_baibian);
        // All three animators last 1500 ms and run together: the view fades from alpha 0 to 1
        // while growing from 80% to full size.
        ObjectAnimator a = ObjectAnimator.ofFloat(p, "alpha", new float[]{0.0f, 1.0f});
        a.setDuration(1500L);
        ObjectAnimator sx = ObjectAnimator.ofFloat(p, "scaleX", new float[]{0.8f, 1.0f});
        sx.setDuration(1500L);
        ObjectAnimator sy = ObjectAnimator.ofFloat(p, "scaleY", new float[]{0.8f, 1.0f});
        sy.setDuration(1500L);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(a, sx, sy);
        // The listener is attached to the set, so it fires once after all three animators have
        // ended.
        set.addListener(new EndListener(6, SplashActivity.this));
        set.start();
    }

    /**
     * 获取当前应用的 versionCode（整数版本号）。
     * 失败返回 -1。
     */
    public final int getVersionCode() {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo("com.velbedor.duck", 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // -1 differs from the default 0 read in onCreate, so with no stored version a failed
            // lookup leads to the terms dialog.
            return -1;
        }
    }

    /**
     * 执行启动初始化：SDK初始化 → OSS凭证 → 权限检查 → 同步10301接口 → 启动PAG动画。
     */
    public final void startInit() {
        // Reached only once the terms are agreed: device values may be read from here on.
        com.velbedor.duck.ui.main.personal.PrivacyUtil.isAgreePrivacy = true;
        // 初始化第三方SDK
        MyApplication.getInstance().initSdks();
        // 启动时刷新 OSS 凭证，已在刷新时跳过
        if (!OssCredentialManager.refreshing.compareAndSet(false, true)) {
            Logger.log(2, "OssCredentialManager", "refreshAsync 已在执行，跳过");
        } else {
            new Thread(new BackgroundTask(2), "oss-credential").start();
        }
        // Both permission checks must pass; the result picks SplashInitTask mode 0, after device
        // info is initialised, or mode 1, which is logged as skipping the sync.
        boolean hasPermission = cn.belnoro.android.u5a61u9509u7aa6.溌錌婳儷藔堫滷鯺钠繰霐冔(SplashActivity.this,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                && cn.belnoro.android.u5a61u9509u7aa6.溌錌婳儷藔堫滷鯺钠繰霐冔(SplashActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Logger.log(5, "SplashActivity", "权限检查结果: granted=" + hasPermission);
        if (hasPermission) {
            // 获取设备信息并初始化（此时存储权限已获取）
            DeviceInfo.getInstance().init();
            Logger.log(5, "SplashActivity", "开始执行10301接口同步初始化...");
            // 新线程执行10301接口同步初始化
            new Thread(new SplashInitTask(SplashActivity.this, 0)).start();
        } else {
            Logger.log(5, "SplashActivity", "权限未授予，跳过10301接口同步初始化");
            new Thread(new SplashInitTask(SplashActivity.this, 1)).start();
        }
        // No PAG view, a null file or an exception while loading all fall back to the view
        // animation, so the splash still animates.
        if (splashView == null) {
            playFallbackAnimation();
        } else {
            try {
                final PAGFile file = PAGFile.Load(getAssets(), "guide_0.pag");
                if (file == null) {
                    playFallbackAnimation();
                } else {
                    // Removing before adding keeps the listener registered only once if startInit
                    // runs again.
                    splashView.removeListener(animListener);
                    splashView.setComposition(file);
                    splashView.addListener(animListener);
                    splashView.setRepeatCount(1);
                    splashView.play();
                }
            } catch (Exception e) {
                e.printStackTrace();
                playFallbackAnimation();
            }
        }
        // Only MANAGE_EXTERNAL_STORAGE decides the stored permissionsOk flag, unlike the
        // two-permission check above.
        if (AppState.hasPermission(MyApplication.getInstance(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            PermissionChecker.saveValue(this, "permissionsOk", true);
        } else {
            PermissionChecker.saveValue(this, "permissionsOk", false);
        }
        MyApplication.startLoginFlow();
        // Swap the background image for the centre layout and hide the status text.
        findViewById(R.id.splash_center_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_bg).setVisibility(View.GONE);
        statusText.setVisibility(View.INVISIBLE);
    }


}
