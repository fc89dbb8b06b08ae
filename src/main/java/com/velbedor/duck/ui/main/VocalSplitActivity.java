/*
 * Hosts the vocal-separation screen. It records the chosen input in the shared SeparationApi
 * singleton and shows that input through an embedded VocalSplitFragment. Once the login, input and
 * quota checks pass, it opens SplitResultActivity for the current source page. launch and
 * onActivityResult both reset the singleton before writing exactly one input field, so only the
 * latest choice survives, and onDestroy resets it again when the page is finishing. sourcePage
 * decides which singleton field the separate button requires: 0 needs sha1, 1 needs signature and
 * 2 needs deviceFingerprint. vocalMode drives both the fragment's song_mode argument and the tab
 * styling in updateTabs.
 */
package com.velbedor.duck.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import app.file.AppContext;
import com.velbedor.duck.ui.adapter.VocalListAdapter;
import com.velbedor.duck.ui.bean.VocalExampleItem;
import com.velbedor.duck.ui.dialog.CloseImageDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * 人声分离页。
 */
public class VocalSplitActivity extends BaseActivity {

    public static final int defaultCode = 0;

    /**
     * Selects the input source that the separate button checks: 0 is a pasted video link, 1 a
     * local audio file and 2 a local video file. onCreate clamps anything outside 0..2 back to 1.
     */
    public int sourcePage = 1;
    public com.velbedor.duck.baseutils.utils.NavigationTabStrip mTab;
    public androidx.viewpager.widget.ViewPager mViewPager;
    /** true = 左侧 Tab 选中 */
    public boolean vocalMode = true;

    public TextView titleView;
    public TextView historyButton;
    public TextView helpButton;
    public ImageView arrowIcon;
    public TextView leftTab;
    public TextView rightTab;
    public ListView exampleList;

    public VocalListAdapter exampleAdapter;
    /**
     * Kept so onActivityResult and onResume can update the fragment's views directly; it stays
     * null until onCreate builds it.
     */
    public app.media.fragment.VocalSplitFragment separationFragment;

    /**
     * Does nothing if activity is null or source is empty. Otherwise it resets the shared state,
     * stores source as deviceFingerprint for video or as signature for audio, and sends
     * source_page 2 or 1 to match, which are exactly the pages whose separate check reads those
     * fields. song_mode is always false here, so the screen opens on the left tab.
     */
    public static void launch(FragmentActivity activity, String source, boolean isVideo) {
        if (activity == null) return;
        if (source == null || source.length() == 0) return;

        app.ai.model.ExtractTask api = app.ai.model.SeparationApi.getInstance();
        api.reset();
        if (isVideo) {
            api.deviceFingerprint = source;
        } else {
            api.signature = source;
        }
        Intent intent = new Intent(activity, VocalSplitActivity.class);
        intent.putExtra("source_page", isVideo ? 2 : 1);
        intent.putExtra("song_mode", false);
        activity.startActivity(intent);
    }

    /**
     * Accepts only results whose request and result codes are both 1208 and whose audio_bundle
     * holds a non-empty audios list with a non-null first entry; only that first Mp3Info is used.
     * Its url replaces any earlier input in the shared state, and sourcePage switches to 1 so the
     * separate button checks signature.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1208 && resultCode == 1208 && data != null) {
            Bundle extras = data.getBundleExtra("audio_bundle");
            if (extras == null) return;
            ArrayList<Mp3Info> audios = extras.getParcelableArrayList("audios");
            if (audios == null || audios.isEmpty() || audios.get(0) == null) return;
            Mp3Info mp3Info = audios.get(0);

            app.ai.model.ExtractTask api = app.ai.model.SeparationApi.getInstance();
            api.reset();
            api.signature = mp3Info.url;

            sourcePage = 1;
            if (separationFragment != null) {
                String path = mp3Info.url;
                // With an empty path the fragment redraws itself. Otherwise its views are set
                // here: the hint is hidden, the thumbnail is shown, and the title becomes the file
                // name, so /sdcard/music/song.mp3 shows as song.mp3. The action text becomes the
                // change-file prompt.
                if (path == null || path.length() == 0) {
                    separationFragment.updateViews();
                    return;
                }
                if (separationFragment.hintView != null) separationFragment.hintView.setVisibility(View.GONE);
                if (separationFragment.thumbnailView != null) {
                    separationFragment.thumbnailView.setVisibility(View.VISIBLE);
                    separationFragment.thumbnailView.setImageResource(R.drawable.vocal_list_adapter_drawable_2);
                }
                if (separationFragment.titleText != null) {
                    separationFragment.titleText.setText(new File(path).getName());
                }
                if (separationFragment.actionText != null) {
                    separationFragment.actionText.setText("更换音/视频");
                }
            }
        }
    }

    /**
     * Views and listeners are bound first, then sourcePage and vocalMode are read from the intent;
     * this order is needed because the fragment's arguments and updateTabs both depend on
     * vocalMode.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_audio);

        LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
        titleView = (TextView) findViewById(R.id.tv_title);
        historyButton = (TextView) findViewById(R.id.btn_history);
        helpButton = (TextView) findViewById(R.id.btn_help);
        arrowIcon = (ImageView) findViewById(R.id.iv_arrow);
        leftTab = (TextView) findViewById(R.id.tab_vocal_left);
        rightTab = (TextView) findViewById(R.id.tab_vocal_right);
        exampleList = (ListView) findViewById(R.id.lv_examples);

        View backButton = findViewById(R.id.btn_back);
        // Each VocalSplitClickListener is built with its own index per control: 0 back, 1 history,
        // 2 help, 3 separate, and 4 and 5 for the two tabs below.
        backButton.setOnClickListener(new VocalSplitClickListener(this, 0));
        historyButton.setOnClickListener(new VocalSplitClickListener(this, 1));
        helpButton.setOnClickListener(new VocalSplitClickListener(this, 2));
        View separateButton = findViewById(R.id.btn_separate);
        separateButton.setOnClickListener(new VocalSplitClickListener(this, 3));

        hideStatusBar(findViewById(R.id.view_status_bar_placeholder), false);
        titleView.setText("人声分离");

        // source_page, which launch sets, takes priority, and index is read only when source_page
        // is absent; both default to 1. A value such as 5 or -1 fails the range check below and
        // becomes 1.
        sourcePage = getIntent().hasExtra("source_page")
                ? getIntent().getIntExtra("source_page", 1)
                : getIntent().getIntExtra("index", 1);
        if (sourcePage < 0 || sourcePage > 2) sourcePage = 1;

        // song_mode true starts on the right tab; vocalMode is its inverse, so the fragment's
        // song_mode argument below equals the intent's value.
        boolean songMode = getIntent().getBooleanExtra("song_mode", false);
        vocalMode = !songMode;

        leftTab.setOnClickListener(new VocalSplitClickListener(this, 4));
        rightTab.setOnClickListener(new VocalSplitClickListener(this, 5));

        app.media.fragment.VocalSplitFragment fragment = new app.media.fragment.VocalSplitFragment();
        Bundle args = new Bundle();
        args.putString("extra_text", "");
        args.putBoolean("song_mode", !vocalMode);
        fragment.setArguments(args);
        separationFragment = fragment;
        // replace removes whatever fragment container_separation already holds, so a recreated
        // activity does not stack a second fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_separation, separationFragment)
                .commit();
        updateTabs();

        // The list gets three fixed example entries, which by their titles are the original, vocal
        // and accompaniment versions of one song.
        exampleAdapter = new VocalListAdapter(this, 1);
        VocalListAdapter adapter = this.exampleAdapter;
        app.ai.model.SeparationApi.getInstance();
        ArrayList<VocalExampleItem> info = new ArrayList<>();
        info.add(new VocalExampleItem("原曲 - My Heart Will Go On", "https://cdn.demo-app.example/resource/separation/20250320154707709.mp3"));
        info.add(new VocalExampleItem("人声 - My Heart Will Go On", "https://cdn.demo-app.example/resource/separation/vocals.mp3"));
        info.add(new VocalExampleItem("伴奏 - My Heart Will Go On", "https://cdn.demo-app.example/resource/separation/no_vocals.mp3"));
        adapter.setItems(info);

        exampleList.setAdapter(exampleAdapter);

        MobclickAgent.onEvent(this, "page_visit", "人声分离");
        MobclickAgent.onEvent(this, "voice_separate", "人声分离");
    }

    /**
     * Resets the shared SeparationApi only when the activity is really finishing, so a recreation
     * for a configuration change keeps the selected input.
     */
    @Override
    public final void onDestroy() {
        if (isFinishing()) {
            app.ai.model.SeparationApi.getInstance().reset();
        }
        super.onDestroy();
    }

    /**
     * Redraws the fragment's views each time the page returns to the foreground, which includes
     * the moment just after onActivityResult has run.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (separationFragment != null) separationFragment.updateViews();
    }

    /**
     * Clears the example list's selection whenever the page stops being visible.
     */
    @Override
    public final void onStop() {
        super.onStop();
        if (exampleAdapter != null) exampleAdapter.clearSelection();
    }

    /**
     * 处理返回、历史、帮助和分离按钮的点击。
     */
    public void onViewClick(View v) {
        // Dispatches by view id. For the separate button the checks run in a fixed order: login
        // prompt, visitor binding, valid user, input for the current sourcePage, double-click
        // window, then quota. Any failure returns before SplitResultActivity starts, so quota is
        // consumed only after every earlier check has passed.
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
            return;
        }
        if (id == R.id.btn_history) {
            startActivity(new Intent(this, SplitHistoryActivity.class));
            return;
        }
        if (id == R.id.btn_help) {
            new CloseImageDialog(this).show();
            return;
        }
        if (id == R.id.btn_separate) {
            if (!VipQuotaUtils.checkLoginOrPrompt(this)) return;
            // A true result from bindVisitorIfNeeded ends the click here.
            if (app.ai.model.VisitorLoginManager.getInstance().bindVisitorIfNeeded(this)) return;
            if (!app.session.SessionManager.getCurrentUser().isValid()) {
                // An invalid current user gets a tip dialog whose buttons are handled by a
                // DialogClickListener built with code 15.
                app.login.DefaultWorkRecordSeeder.showTipDialog(this,
                        "您尚未登录，请先登录",
                        "取消",
                        "登录",
                        new DialogClickListener(15, this));
                return;
            }
            app.ai.model.ExtractTask api = app.ai.model.SeparationApi.getInstance();
            // 按 sourcePage 校验对应的输入源
            boolean ok = false;
            // Each source page has its own required field, and a missing one shows a toast naming
            // what to provide. A sourcePage outside 0..2 leaves ok false, so nothing happens.
            switch (sourcePage) {
                case 0:
                    if (TextUtils.isEmpty(api.sha1)) {
                        app.task.MessageToaster.show("请粘贴或输入视频链接");
                    } else {
                        ok = true;
                    }
                    break;
                case 1:
                    if (TextUtils.isEmpty(api.signature)) {
                        app.task.MessageToaster.show("请选择本地音频");
                    } else {
                        ok = true;
                    }
                    break;
                case 2:
                    if (TextUtils.isEmpty(api.deviceFingerprint)) {
                        app.task.MessageToaster.show("请选择本地视频");
                    } else {
                        ok = true;
                    }
                    break;
                default:
                    break;
            }
            if (!ok) return;
            // lastClickTime is static and is written on every pass, even when the click is then
            // ignored. For example, taps at 1000, 1300 and 1700 ms leave only the first passing,
            // because each later gap is under 500; a tap at 2300 then passes with a gap of 600. A
            // zero or negative gap is not treated as a repeat.
            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = currentTimeMillis - com.velbedor.duck.baseutils.utils.VipQuotaUtils.lastClickTime;
            com.velbedor.duck.baseutils.utils.VipQuotaUtils.lastClickTime = currentTimeMillis;
            // 500ms 内的重复点击不处理
            if (elapsed > 0 && elapsed < 500) return;
            if (!VipQuotaUtils.tryConsumeQuota(this, 1, "vip_quota_vocal_split")) return;

            Intent intent = new Intent(this, SplitResultActivity.class);
            // The result screen receives sourcePage under index, the same key this activity reads
            // when source_page is absent.
            intent.putExtra("index", sourcePage);
            startActivity(intent);
        }
    }

    /**
     * When the right tab is active, the arrow is mirrored horizontally with scaleX -1. The active
     * tab's text is opaque white and the other is dark grey 0xFF333333. Each view is null-checked,
     * so a call before the views are bound leaves them untouched.
     */
    public final void updateTabs() {
        if (arrowIcon != null) arrowIcon.setScaleX(vocalMode ? 1f : -1f);
        if (leftTab != null) leftTab.setTextColor(vocalMode ? 0xFFFFFFFF : 0xFF333333);
        if (rightTab != null) rightTab.setTextColor(vocalMode ? 0xFF333333 : 0xFFFFFFFF);
    }
}
