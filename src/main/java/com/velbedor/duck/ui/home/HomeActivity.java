/*
 * Hosts the app's four bottom tabs, builds their fragments once in a fixed order, and hands them
 * to a TabSwitcher that swaps them into the body container. selectTab is the single path that
 * changes the visible page and repaints the tab icons and labels. Incoming intents, whether from
 * launch, onNewIntent or the two broadcast receivers, are routed through handleSwitchTabIntent,
 * which either jumps to a page or copies a shared audio file into the works folder and imports it.
 * onCreate also runs daily flag resets, phone-binding prompts and profile refreshes. onDestroy
 * unregisters both receivers.
 */
package com.velbedor.duck.ui.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import account.PaySuccessDispatcher;
import app.ai.model.PaymentRetainManager;
import app.ai.model.ProfileRepository;
import app.ai.model.VisitorLoginManager;
import app.audio.AudioData;
import app.data.AppDataManager;
import app.data.UserProfile;
import app.file.AppState;
import base.BaseFragment;
import base.DaoSession2;
import base.TabSwitcher;
import com.velbedor.duck.ui.main.NotificationChannelHelper;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import logging.Logger;
import app.player.PlaybackManager;
import app.login.DefaultWorkRecordSeeder;
import app.session.SessionManager;
import app.session.SettingsStore;
import app.session.StoragePaths;
import app.file.ConvertUtils;
import app.file.FileUtils;
import app.file.PermissionChecker;
import ocr.OcrClient;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.ui.main.BaseActivity;
import com.velbedor.duck.ui.tools.RecordActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Millisecond timestamp of the last back press that showed the exit toast; 0 means no pending
     * press, so the next press only arms the exit.
     */
    public long lastBackPressTime = 0;

    /**
     * Each title is passed to its fragment as the "extra_text" argument, in the same order as the
     * fragments list.
     */
    public static final String[] TAB_TITLES = {"首页", "工具", "文件库", "我的"};
    /**
     * Order matters: index 0 is home, 1 tools, 2 the transcribe/file library page and 3 the mine
     * page. openTranscribe, showRecord and resetTranscribe all read index 2 and refresh index 0
     * directly.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The numbering of these views does not follow fragment indices: the tab2 views track fragment
     * 2 and the tab3 views track fragment 1, as selectTab and onClick show.
     */
    public ImageView tab1Icon, tab3Icon, tab2Icon, tab4Icon;
    public TextView tab1Label, tab3Label, tab2Label, tab4Label;

    /**
     * Resolved once in onCreate and reused by every selectTab call.
     */
    public int selectedColor, normalColor;
    public TabSwitcher tabSwitcher;

    /** 用于接收权限申请成功的广播 */
    public TabSwitchReceiver permissionReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        VipQuotaUtils.initSdk(this);

        tab1Icon = findViewById(R.id.tab_1_iv);
        tab1Label = findViewById(R.id.tab_1_tv);
        tab2Icon = findViewById(R.id.tab_2_iv);
        tab2Label = findViewById(R.id.tab_2_tv);
        tab3Icon = findViewById(R.id.tab_3_iv);
        tab3Label = findViewById(R.id.tab_3_tv);
        tab4Icon = findViewById(R.id.tab_4_iv);
        tab4Label = findViewById(R.id.tab_4_tv);
        // Colours must be loaded before the first selectTab call below, or labels would be painted
        // with 0.
        selectedColor = getResources().getColor(R.color.cl_205C63);
        normalColor = getResources().getColor(R.color.ch_64605B);

        MobclickAgent.onEvent(this, "page_visit", "首页");
        // 上报活跃
        PaymentRetainManager.getInstance().reportActive(this);
        // 上报留存
        PaymentRetainManager.getInstance().reportRetain(this);

        // All four fragments are created on every onCreate, including after recreation. The
        // switcher looks them up by the tags it is given, so only the adapter decides what index i
        // maps to.
        Fragment homeFragment = new HomeFragment();
        Bundle homeArgs = new Bundle();
        homeArgs.putString("extra_text", TAB_TITLES[0]);
        homeFragment.setArguments(homeArgs);
        fragments.add(0, homeFragment);
        Fragment toolsFragment = new HomeToolsFragment();
        Bundle toolsArgs = new Bundle();
        toolsArgs.putString("extra_text", TAB_TITLES[1]);
        toolsFragment.setArguments(toolsArgs);
        fragments.add(1, toolsFragment);
        Fragment transcribeFragment = new TranscribeFragment();
        Bundle transcribeArgs = new Bundle();
        transcribeArgs.putString("extra_text", TAB_TITLES[2]);
        transcribeFragment.setArguments(transcribeArgs);
        fragments.add(2, transcribeFragment);
        Fragment mineFragment = new HomeFragment2();
        Bundle mineArgs = new Bundle();
        mineArgs.putString("extra_text", TAB_TITLES[3]);
        mineFragment.setArguments(mineArgs);
        fragments.add(3, mineFragment);

        // 用 TabSwitcher 管理 tab 切换
        tabSwitcher = new TabSwitcher(getSupportFragmentManager(), new DaoSession2() {
            // The anonymous adapter lets the switcher read count, fragment and a stable tag per
            // index, for example "home_tab_2" for the transcribe page.
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getFragment(int i) {
                return fragments.get(i);
            }

            @Override
            public String getTag(int i) {
                return "home_tab_" + i;
            }
        }, R.id.app_body_fl);

        // Falls back to index 0 when the switcher has no selection yet. A saved state then
        // overrides it with the stored position, defaulting to 0 if the key is missing.
        if (tabSwitcher.currentIndex == -1) {
            tabSwitcher.currentIndex = 0;
        }
        if (savedInstanceState != null) {
            tabSwitcher.currentIndex = savedInstanceState.getInt("extra_current_position", 0);
        }

        // 注册权限申请成功的广播接收器
        permissionReceiver = new TabSwitchReceiver(this);
        // Registered before the launch intent is handled, so broadcasts sent while handling are
        // not missed.
        IntentFilter permissionFilter = new IntentFilter();
        permissionFilter.addAction("com.velbedor.duck.permissionok");
        NotificationChannelHelper.registerAppReceiver(this, permissionReceiver, permissionFilter);

        // A launch intent that is a tab switch or a shared file picks its own page. Anything else,
        // including a normal launcher start, shows home.
        if (!handleSwitchTabIntent(getIntent())) {
            selectTab(0);
        }

        findViewById(R.id.tab_1_ll).setOnClickListener(this);
        findViewById(R.id.tab_2_ll).setOnClickListener(this);
        findViewById(R.id.tab_3_ll).setOnClickListener(this);
        findViewById(R.id.mm_tab_4_ll).setOnClickListener(this);
        findViewById(R.id.rl_luyin).setOnClickListener(this);

        // 注册 Tab 切换广播接收器
        tabReceiver = new TabSwitchReceiver(this, 0);
        IntentFilter tabFilter = new IntentFilter();
        tabFilter.addAction("com.velbedor.duck.switch_tab");
        NotificationChannelHelper.registerAppReceiver(this, tabReceiver, tabFilter);

        // 初始化用户数据管理器
        AppDataManager.init(HomeActivity.this, StoragePaths.getInternalConfDir(), String.valueOf(UserProfile.userId));
        // Runs after the data manager is initialised with the current user id, which it may depend
        // on.
        DefaultWorkRecordSeeder.seedIfNeeded(this);

        // 刷新文件库页
        if (fragments.size() > 2 && fragments.get(2) != null) {
            ((BaseFragment) fragments.get(2)).loadData();
        }

        // The stored "isToday" string is compared with today formatted as yyyy-MM-dd from epoch
        // seconds. Any mismatch, including a first run with nothing stored, resets the sign-in,
        // coupon and extraction counters once and then stores today's date, so later launches that
        // day skip this block.
        String isToday = (String) SettingsStore.get("0", "isToday");
        String todayDate = AppState.formatDate(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd");
        if (!todayDate.equals(isToday)){
            PermissionChecker.put(HomeActivity.this, "SignStatus", false);
            PermissionChecker.put(HomeActivity.this, "ShowCoupou", false);
            PermissionChecker.put(HomeActivity.this, "vip_coupon", "");

            SettingsStore.put("RemoveCopyExtraction", 0);
            SettingsStore.put("isToday", todayDate);
        }

        //若游客刚完成支付 / 已升级，弹窗绑定手机号
        boolean needBind = false;
        // The binding prompt is only considered when the current user has no phone number. It is
        // shown if a guest was flagged after paying, or if a logged-in user is VIP.
        if (TextUtils.isEmpty(SessionManager.getCurrentUser().getTelephone())) {
            boolean guestNeedBind = (boolean) PermissionChecker.getValue(this, "guest_need_bind_after_pay", false);
            boolean loggedInVip = UserProfile.isLoggedIn() && SessionManager.isVip();
            if (guestNeedBind || loggedInVip) {
                needBind = true;
            }
        }
        if (needBind) {
            VisitorLoginManager.bindVisitorLogin(this, true);
        }

        VipQuotaUtils.refreshUserData();
        // 拉取最新用户资料
        ProfileRepository.forActivity(this).load();

        // The turntable result check runs only when all-files storage access is already granted.
        if (PermissionChecker.hasPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE))
            PaySuccessDispatcher.checkTurntableResult();

        if (!VipQuotaUtils.initFlag) {
            // The OCR client is started only while the quota SDK's init flag is false.
            OcrClient.getInstance(MyApplication.getInstance()).start(new app.security.tls.AudioData(), MyApplication.getInstance());
        }
    }

    /**
     * 接收 Tab 切换广播的接收器
     */
    public TabSwitchReceiver tabReceiver;

    /**
     * Returns true when the intent was consumed, either as a tab switch or as a shared file with a
     * URI. onCreate uses false to fall back to the home tab.
     */
    public final boolean handleSwitchTabIntent(Intent intent){
        Logger.log(5,"##############","handleSwitchTabIntent  111111111");
        if (intent == null) return false;
        Logger.log(5,"##############","handleSwitchTabIntent  getAction=="+intent.getAction());
        if ("com.velbedor.duck.switch_tab".equals(intent.getAction())) {
            // A missing "page" extra defaults to 1, so a bare switch broadcast opens the
            // recordings view. Pages 1–4 map to showRecord, the tools tab, a transcribe reset and
            // openTranscribe. Other values do nothing but still return true.
            int page = intent.getIntExtra("page", 1);
            String targetAudioName = intent.getStringExtra("target_audio_name");
            ArrayList<String> targetAudioNames = intent.getStringArrayListExtra("target_audio_names");
            boolean autoOpenResult = intent.getBooleanExtra("auto_open_result", false);

            // 导出保存提示：消费 intent 后清掉标志
            boolean recordSavePrompt = intent.getBooleanExtra("record_save_prompt", false);
            // Removing the flag stops a later re-read of this same intent, such as the one stored
            // by setIntent, from showing the save prompt again.
            if (recordSavePrompt) intent.removeExtra("record_save_prompt");

            switch (page) {
                case 1:
                    showRecord(targetAudioName, recordSavePrompt);
                    break;
                case 2:
                    selectTab(1);
                    break;
                case 3:
                    resetTranscribe();
                    break;
                case 4:
                    openTranscribe(targetAudioName, autoOpenResult, targetAudioNames);
                    break;
                default:
                    break;
            }
            return true;
        }
        // 处理微信/外部分享音频文件
        Uri uri = null;
        // VIEW intents carry the file in their data, while SEND intents carry it in EXTRA_STREAM.
        // Any other action leaves uri null and the method returns false.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            uri = intent.getData();
        } else if (Intent.ACTION_SEND.equals(intent.getAction())) {
            uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        if (uri != null) {
            String importedPath = null;
            // 优先通过 Uri → 真实绝对路径
            String realPath = FileUtils.getPathFromUri(this, uri);
            // The extension comes from the resolved path, or from the raw URI path when resolution
            // fails. It is normalised to start with a dot, so "m4a" becomes ".m4a" and an empty
            // result becomes ".mp3". The copy is then named like "wechat_1700000000000.m4a".
            String ext = FileUtils.getFileExtension(TextUtils.isEmpty(realPath) ? uri.getPath() : realPath);
            if (TextUtils.isEmpty(ext)) ext = ".mp3";
            else if (!ext.startsWith(".")) ext = "." + ext;

            String destFileName = "wechat_" + System.currentTimeMillis() + ext;

            try {
                // Creates the works directory on first use so the FileOutputStream below can open
                // the target file.
                File worksDir = new File(StoragePaths.getExternalWorksDir());
                if (!worksDir.exists()) worksDir.mkdirs();

                File destFile = new File(worksDir, destFileName);
                // Try-with-resources closes both streams even if the copy throws. Any failure
                // leaves importedPath null, which leads to the "import failed" toast below.
                try (InputStream inputStream = getContentResolver().openInputStream(uri);
                     OutputStream outputStream = new FileOutputStream(destFile)) {
                    FileUtils.copyStream(inputStream, outputStream);
                }
                importedPath = destFile.getAbsolutePath();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The path is checked again on disk before import, so a partial or missing copy is
            // reported instead of imported.
            if (!TextUtils.isEmpty(importedPath) && FileUtils.isFile2(importedPath)) {
                // 加入作品库
                if (!AudioData.importLocalAudio(this, importedPath, "本地导入", false)) {
                    // 加入作品库失败，清理已复制的文件
                    FileUtils.deleteFileIfExists(importedPath);
                    showErrorToast("加入作品库失败，请检查文件格式");
                } else {
                    showSuccessToast("已加入作品库");
                    // 跳转到转写页并刷新列表
                    openTranscribe(null, false, null);
                }
            } else {
                showErrorToast("导入失败，请重新选择其它文件");
            }
            // Returns true for every URI-bearing intent, whether the import succeeded or not.
            return true;
        }
        return false;
    }

    /**
     * 切换到转写页并传入目标音频
     */
    public final void openTranscribe(String targetAudioName, boolean autoOpenResult, ArrayList<String> targetAudioNames) {
        // The tab switch happens first, and the fragment is then configured through public fields
        // before retry().
        selectTab(2);
        Fragment f = fragments.get(2);
        if (f instanceof TranscribeFragment) {
            TranscribeFragment tf = (TranscribeFragment) f;
            ArrayList<String> distinct = TranscribeFragment.distinctTrimmed(targetAudioNames);
            // When the list is empty, the single target name becomes the only pending item.
            if (distinct.isEmpty() && !TextUtils.isEmpty(targetAudioName)) {
                distinct.add(targetAudioName);
            }
            String displayHint = targetAudioName;
            // The display hint prefers the explicit name, then the last pending item, and
            // otherwise is null. With "x.mp3" and an empty list, the hint is "x.mp3", there is one
            // pending item and, if autoOpenResult is false, dialogBlocked is true.
            if (TextUtils.isEmpty(displayHint) && !distinct.isEmpty()) {
                displayHint = distinct.get(distinct.size() - 1);
            }
            if (TextUtils.isEmpty(displayHint)) {
                displayHint = null;
            }
            tf.pendingFlash = displayHint;
            tf.checked = autoOpenResult;
            tf.filePath = displayHint;
            // Auto-opening a result drops the pending list, so dialogBlocked is always false in
            // that case.
            if (autoOpenResult) {
                distinct = new ArrayList<>();
            }
            tf.pendingItems = distinct;
            tf.dialogBlocked = !autoOpenResult && !distinct.isEmpty();
            tf.retry();
        } else if (f instanceof BaseFragment) {
            ((BaseFragment) f).loadData();
        }
        ((BaseFragment) fragments.get(0)).loadData();
    }

    /**
     * 切换到转写页并刷新录音列表
     */
    public final void showRecord(String targetAudioName, boolean showExportSaveDialog) {
        // Fragment 0 is refreshed after every call, so the home page reflects the new or changed
        // recording.
        selectTab(2);
        Fragment f = fragments.get(2);
        if (f instanceof TranscribeFragment) {
            // Only a save-prompt request touches the export dialog: an open one is dismissed and
            // the reference cleared before the new file name is recorded.
            if (showExportSaveDialog) {
                TranscribeFragment tf = (TranscribeFragment) f;
                // 保存录音时：关闭之前的提示框
                Dialog dialog = tf.exportDialog;
                if (dialog != null && dialog.isShowing()) {
                    tf.exportDialog.dismiss();
                }
                tf.exportDialog = null;

                // 记录刚保存的文件名
                tf.displayName = TextUtils.isEmpty(targetAudioName) ? null : targetAudioName;
            }
            ((TranscribeFragment) f).restoreState();
        } else if (f instanceof BaseFragment) {
            ((BaseFragment) f).loadData();
        }
        ((BaseFragment) fragments.get(0)).loadData();
    }

    /**
     * 切换到转写页并重置到默认状态
     */
    public final void resetTranscribe() {
        // Like the other page helpers, this falls back to a plain loadData when fragment 2 is not
        // a TranscribeFragment.
        selectTab(2);
        Fragment f = fragments.get(2);
        if (f instanceof TranscribeFragment) {
            ((TranscribeFragment) f).reset();
        } else if (f instanceof BaseFragment) {
            ((BaseFragment) f).loadData();
        }
        ((BaseFragment) fragments.get(0)).loadData();
    }

    @Override
    public final void onBackPressed() {
        // Example: a press at t=10000 arms and shows the toast. A press at 11500 (1500 ms later)
        // finishes the activity. A press at 12500 instead re-arms with a fresh toast.
        long currentTime = System.currentTimeMillis();
        // 检查是否在2秒内第二次按下返回键
        if (lastBackPressTime == 0 || currentTime - lastBackPressTime > 2000) {
            // 记录首次按下时间，并提示
            lastBackPressTime = currentTime;
            ConvertUtils.showToast(this, "再按一次退出程序");
        } else {
            // 在2秒内第二次按下返回键，退出程序
            finish();
        }
    }


    @Override
    public void onClick(View view) {
        // The tab2 container opens fragment 2 and the tab3 container opens fragment 1, matching
        // the view-to-index pairing in selectTab.
        int id = view.getId();
        if (id == R.id.tab_1_ll) {
            selectTab(0);
        } else if (id == R.id.tab_2_ll) {
            selectTab(2);
        } else if (id == R.id.tab_3_ll) {
            selectTab(1);
        } else if (id == R.id.mm_tab_4_ll) {
            selectTab(3);
        } else if (id == R.id.rl_luyin) {
            MobclickAgent.onEvent(this, "luyinji_entrance", "底部tab栏");
            Intent intent = new Intent(HomeActivity.this, RecordActivity.class);
            startActivity(intent);
        }
        // Click tracking runs for every click handled here, including the recorder entrance.
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }


    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in sync with the latest intent, so later reads see the
        // newest extras.
        setIntent(intent);
        handleSwitchTabIntent(intent);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the key that onCreate reads back, so the selected tab survives recreation.
        outState.putInt("extra_current_position", tabSwitcher.currentIndex);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Both receivers were registered in onCreate. Nulling them keeps a repeated onDestroy from
        // unregistering twice.
        if (tabReceiver != null) {
            unregisterReceiver(tabReceiver);
            tabReceiver = null;
        }
        if (permissionReceiver != null) {
            unregisterReceiver(permissionReceiver);
            permissionReceiver = null;
        }
        // 页面销毁时，如果有音频正在播放，则暂停
        if (PlaybackManager.getInstance().isPlaying()) {
            PlaybackManager.getInstance().pause();
        }
    }

    public final void selectTab(int index) {
        // The switcher changes fragments first. Then each icon/label pair gets its highlighted
        // drawable and colour only when its fragment index matches.
        tabSwitcher.select(index);

        tab1Icon.setImageResource(index == 0 ? R.drawable.tab_home1 : R.drawable.tab_home);
        tab1Label.setTextColor(index == 0 ? selectedColor : normalColor);

        tab3Icon.setImageResource(index == 1 ? R.drawable.tab_tool1 : R.drawable.tab_tool);
        tab3Label.setTextColor(index == 1 ? selectedColor : normalColor);

        tab2Icon.setImageResource(index == 2 ? R.drawable.tab_file1 : R.drawable.tab_file);
        tab2Label.setTextColor(index == 2 ? selectedColor : normalColor);

        tab4Icon.setImageResource(index == 3 ? R.drawable.tab_mine1 : R.drawable.tab_mine);
        tab4Label.setTextColor(index == 3 ? selectedColor : normalColor);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 0 with data. It relies on the result carrying an
        // "audio_bundle" with at least one entry in "audios", and opens the first entry's details
        // only if its url is an existing file.
        if (requestCode == 0 && data != null) {
            Bundle result_data = data.getBundleExtra("audio_bundle");
            ArrayList<Mp3Info> mMp3InfoList = result_data.getParcelableArrayList("audios");
            Mp3Info mMp3Info = mMp3InfoList.get(0);
            if (!TextUtils.isEmpty(mMp3Info.url) && FileUtils.isFile2(mMp3Info.url)) {
                String filePath = mMp3Info.url;
                Intent intent = new Intent(this, FileDetailsActivity2.class);
                intent.putExtra("filePath", filePath);
                startActivity(intent);
            } else {
                showErrorToast("文件不存在，请重新选择其它文件！");
            }
        }
    }
}
