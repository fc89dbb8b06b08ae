/*
 * Hosts an audio-picking screen that callers open for a result, passing an action type and a
 * request code as intent extras. onCreate reads those extras and builds six tab fragments, each
 * carrying its tab title and, for five of them, the action type. It then hands fragment display to
 * a TabSwitcher bound to the fragment container. The five tab buttons and the search button all
 * route through onClick, which switches the shown fragment and recolours the buttons. A search
 * stores its keyword in a static field, submits it through the AppUtils singleton and then shows
 * the search tab. The activity registers with AppUtils in onCreate and unregisters in onDestroy.
 */
package com.velbedor.duck.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.audio.picker2.AudioPickerFragment;
import app.audio.picker2.AudioSelectFragment;
import app.audio.picker2.AudioSelectFragment2;
import app.audio.picker2.AudioSelectFragment3;
import app.audio.picker2.AudioSelectFragment4;
import app.audio.picker2.LocalMusicFragment;
import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import cn.belnoro.android.utils.InfoFormatter;
import com.velbedor.duck.R;
import app.audio.AppUtils;
import app.ai.model.MediaSelectedEvent;
import logging.DebugLog;
import base.TabSwitcher;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class AudioSelectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Order matters: the title at index i goes to the fragment stored at index i of fragments, and
     * index 5 is the search tab, which has no button of its own.
     */
    public static final String[] tabTitles = {"媒体库", "下载库", "录音", "作品", "所有文件", "搜索"};
    /**
     * Raw list filled in onCreate with one fragment per tab, in tabTitles order.
     */
    public final ArrayList fragments = new ArrayList();
    /**
     * Static, so the last keyword outlives this instance; onClick sets it on every search button
     * press, including when the input is empty.
     */
    public static String searchKeyword;
    public EditText searchInput;
    public TabSwitcher tabSwitcher;
    public TextView tabMedia;
    public TextView tabDownload;
    public TextView tabRecord;
    public TextView tabWork;
    public TextView tabAll;
    /**
     * Defaults kept when the launching intent is null; onCreate otherwise replaces them from the
     * extras, again falling back to 1000 and 0 when an extra is absent.
     */
    public int requestCode = 1000;
    public int actionType = 0;

    static {
        new ArrayList<>();
    }
    
    /**
     * Shortcut for launchWithAction(activity, 1, 1000); the same code goes into the extras and
     * into startActivityForResult, so getRequestCode matches the code the caller's
     * onActivityResult receives.
     */
    public static void launch(Activity activity) {
        DebugLog.log(2, "AudioSelectActivity", "startThis called with action: 1, requestCode: 1000");
        Intent intent = new Intent(activity, AudioSelectActivity.class);
        intent.putExtra("ActionType", 1);
        intent.putExtra("requestCode", 1000);
        activity.startActivityForResult(intent, 1000);
    }
    
    /**
     * Both values travel twice: as extras that onCreate reads back, and the request code also as
     * the result key for the calling activity.
     */
    public static void launchWithAction(Activity activity, int action, int requestCode) {
        DebugLog.log(2, "AudioSelectActivity", "startThis called with action: " + action + ", requestCode: " + requestCode);
        Intent intent = new Intent(activity, AudioSelectActivity.class);
        intent.putExtra("ActionType", action);
        intent.putExtra("requestCode", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_audio_select);
        hideStatusBar(findViewById(R.id.lyTitle));
        
        // Paired with unregister in onDestroy, so the registration spans this instance's lifetime.
        AppUtils.getInstance().register(this);
        
        this.setTitle("音频选择");

        // 友盟自定义页面	页面
        MobclickAgent.onEvent(this, "page_visit", "音频选择");
        
        // 获取Intent中的requestCode和actionType
        Intent intent = getIntent();
        if (intent != null) {
            // An intent without these extras yields requestCode 1000 and actionType 0, whereas
            // launch() sends actionType 1.
            requestCode = intent.getIntExtra("requestCode", 1000);
            actionType = intent.getIntExtra("ActionType", 0);
            DebugLog.log(2, "AudioSelectActivity", "AudioSelectActivity created with requestCode: " + requestCode);
        } else {
            Log.w("AudioSelectActivity", "Intent is null, using default requestCode 1000");
        }
        
        // 获取TextView引用
        this.tabMedia = (TextView) this.findViewById(R.id.id_btn_media);
        this.tabMedia.setOnClickListener(this);
        this.tabDownload = (TextView) this.findViewById(R.id.id_btn_download);
        this.tabDownload.setOnClickListener(this);
        this.tabRecord = (TextView) this.findViewById(R.id.id_btn_record);
        this.tabRecord.setOnClickListener(this);
        this.tabWork = (TextView) this.findViewById(R.id.id_btn_work);
        this.tabWork.setOnClickListener(this);
        this.tabAll = (TextView) this.findViewById(R.id.id_btn_all);
        this.tabAll.setOnClickListener(this);
        
        this.searchInput = (EditText) this.findViewById(R.id.id_search);
        this.findViewById(R.id.id_btn_back).setOnClickListener(this);
        this.findViewById(R.id.id_btn_search).setOnClickListener(this);

        // 每个页签的Fragment都带上标题和actionType参数
        Fragment mediaFragment = new AudioSelectFragment();
        // The fragments must be built after actionType is read above. Every tab except downloads
        // gets extra_text with its title plus actionType here; the download tab comes from
        // AudioSelectFragment2.newInstance with the title only, so this code passes it no action
        // type.
        Bundle mediaArgs = new Bundle();
        mediaArgs.putString("extra_text", tabTitles[0]);
        mediaArgs.putInt("actionType", actionType);
        mediaFragment.setArguments(mediaArgs);
        // Explicit indices 0 to 5 keep the list aligned with tabTitles and with the numbers
        // onClick passes to selectTab.
        fragments.add(0, mediaFragment);
        fragments.add(1, AudioSelectFragment2.newInstance(tabTitles[1]));
        Fragment recordFragment = new AudioPickerFragment();
        Bundle recordArgs = new Bundle();
        recordArgs.putString("extra_text", tabTitles[2]);
        recordArgs.putInt("actionType", actionType);
        recordFragment.setArguments(recordArgs);
        fragments.add(2, recordFragment);
        Fragment workFragment = new AudioSelectFragment3();
        Bundle workArgs = new Bundle();
        workArgs.putString("extra_text", tabTitles[3]);
        workArgs.putInt("actionType", actionType);
        workFragment.setArguments(workArgs);
        fragments.add(3, workFragment);
        Fragment allFilesFragment = new AudioSelectFragment4();
        Bundle allFilesArgs = new Bundle();
        allFilesArgs.putString("extra_text", tabTitles[4]);
        allFilesArgs.putInt("actionType", actionType);
        allFilesFragment.setArguments(allFilesArgs);
        fragments.add(4, allFilesFragment);
        Fragment searchFragment = new LocalMusicFragment();
        Bundle searchArgs = new Bundle();
        searchArgs.putString("extra_text", tabTitles[5]);
        searchArgs.putInt("actionType", actionType);
        searchFragment.setArguments(searchArgs);
        fragments.add(5, searchFragment);

        // 设置Tab切换
        this.tabSwitcher = new TabSwitcher(getSupportFragmentManager(), new DialogClickListener(3, this), R.id.main_fragment_container);

        // 手机屏幕旋转过程，或者切换后台，导致Activity需要重新创建的时候有用
        if (tabSwitcher.currentIndex == -1)
            tabSwitcher.currentIndex = 5;
        // A saved position overrides the fallback index 5, and 5 is also the default when the key
        // is missing; onSaveInstanceState writes this value.
        if (savedInstanceState != null) {
            tabSwitcher.currentIndex = savedInstanceState.getInt("extra_current_position", 5);
        }
        // selectTab(5) and then selectTab(0) run on every creation, so the search fragment is
        // selected first and the screen ends on the media tab whatever index was restored above.
        selectTab(5);
        getSupportFragmentManager();
        selectTab(0);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        AppUtils.getInstance().unregister(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current tab index for the restore branch in onCreate.
        outState.putInt("extra_current_position", tabSwitcher.currentIndex);
    }

    /**
     * Only changes the shown fragment; the button colours are set separately in onClick.
     */
    public final void selectTab(int tagPosition) {
        tabSwitcher.select(tagPosition);
    }

    @Override
    public void onClick(View view) {
        // Each tab case gives the pressed button the app_background colour and the other four
        // white, so one button stands out. Tab 5 has no button and is shown only from search and
        // from onCreate.
        switch (view.getId()) {
            case R.id.id_btn_media:
                selectTab(0);
                InfoFormatter.applyTextColor(this, R.color.app_background, this.tabMedia);
                InfoFormatter.applyTextColor(this, R.color.white, this.tabDownload);
                InfoFormatter.applyTextColor(this, R.color.white, this.tabRecord);
                InfoFormatter.applyTextColor(this, R.color.white, this.tabWork);
                InfoFormatter.applyTextColor(this, R.color.white, this.tabAll);
                break;
            case R.id.id_btn_download:
                selectTab(1);
                InfoFormatter.applyTextColor(this, R.color.white, this.tabMedia);
                InfoFormatter.applyTextColor(this, R.color.app_background, this.tabDownload);
                InfoFormatter.applyTextColor(this, R.color.white, this.tabRecord);
                InfoFormatter.applyTextColor(this, R.color.white, this.tabWork);
                InfoFormatter.applyTextColor(this, R.color.white, this.tabAll);
                break;
            case R.id.id_btn_record:
                selectTab(2);
                InfoFormatter.applyTextColor(this, R.color.white, this.tabMedia);
                InfoFormatter.applyTextColor(this, R.color.white, this.tabDownload);
                InfoFormatter.applyTextColor(this, R.color.app_background, this.tabRecord);
                InfoFormatter.applyTextColor(this, R.color.white, this.tabWork);
                InfoFormatter.applyTextColor(this, R.color.white, this.tabAll);
                break;
            case R.id.id_btn_work:
                selectTab(3);
                InfoFormatter.applyTextColor(this, R.color.white, this.tabMedia);
                InfoFormatter.applyTextColor(this, R.color.white, this.tabDownload);
                InfoFormatter.applyTextColor(this, R.color.white, this.tabRecord);
                InfoFormatter.applyTextColor(this, R.color.app_background, this.tabWork);
                InfoFormatter.applyTextColor(this, R.color.white, this.tabAll);
                break;
            case R.id.id_btn_all:
                selectTab(4);
                InfoFormatter.applyTextColor(this, R.color.white, this.tabMedia);
                InfoFormatter.applyTextColor(this, R.color.white, this.tabDownload);
                InfoFormatter.applyTextColor(this, R.color.white, this.tabRecord);
                InfoFormatter.applyTextColor(this, R.color.white, this.tabWork);
                InfoFormatter.applyTextColor(this, R.color.app_background, this.tabAll);
                break;
            case R.id.id_btn_back:
                finish();
                break;
            case R.id.id_btn_search:
                // The text reaches the static field before validation, so an empty input still
                // overwrites the previous keyword.
                searchKeyword = this.searchInput.getText().toString();
                if (TextUtils.isEmpty(searchKeyword)) {
                    showToast("请输入你要搜索的内容");
                    // Tracked here because the early return skips the call at the end of the
                    // method, so a click is tracked once on either path.
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                    return;
                }

                // 执行检索
                AppUtils.getInstance().submitQuery(new MediaSelectedEvent(searchKeyword), "search");
                // The query event is submitted before the switch, so the search tab is shown after
                // the keyword has been sent.
                selectTab(5);

                break;
        }
        // Reached by every case that breaks, including back after finish().
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }
    
    /**
     * 获取请求代码
     * @return 请求代码
     */
    public final int getRequestCode() {
        // Returns the code read in onCreate, or 1000 if called before onCreate or when the intent
        // was null.
        DebugLog.log(2, "AudioSelectActivity", "getRequestCode called, returning: " + requestCode);
        return requestCode;
    }
}
