/*
 * Shows a three-page onboarding pager with a row of dot indicators and skip and next buttons, then
 * hands off to the next screen. onCreate reads an optional shortcut id from the launching Intent,
 * builds the GuidePage list, and adds one indicator dot per page. updateIndicator highlights the
 * dot at a given index. onGuideFinished stores a flag in SettingsStore and then opens the shortcut
 * if ErrorDialogHelper accepts its id; otherwise it starts HomeActivity. It finishes this activity
 * with a fade.
 */
package com.velbedor.duck.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.login.ErrorDialogHelper;
import app.audio.AppUtils;
import app.session.SettingsStore;

import com.gyf.immersionbar.ImmersionBar;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.adapter.ConfigSelectedListener;
import com.velbedor.duck.ui.adapter.TraditionalPagerAdapter;
import com.velbedor.duck.ui.bean.GuidePage;
import com.velbedor.duck.ui.home.HomeActivity;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements ConfigSelectedListener {
    public ViewPager viewPager;
    public LinearLayout indicatorLayout;
    public Button skipButton;
    public Button nextButton;
    
    public final ArrayList<GuidePage> guidePages = new ArrayList<>();
    public TraditionalPagerAdapter pagerAdapter;
    /**
     * Read from the "desktop_shortcut_id" extra, so it is null when the extra is absent; it is
     * only checked later, in onGuideFinished.
     */
    public String shortcutId;

    public static final int INITIAL_PAGE;

    static {
        INITIAL_PAGE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.shortcutId = intent.getStringExtra("desktop_shortcut_id");
        setContentView(R.layout.activity_guide);

        AppUtils.getInstance().register(this);
        // Dark status bar and navigation bar icons where the system supports them; elsewhere
        // statusBarDarkFont and navigationBarDarkIcon darken the bars by 0.2 instead.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.navigationBarDarkIcon(true, 0.2f);
        immersionBar.init();

        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        this.indicatorLayout = (LinearLayout) findViewById(R.id.indicatorLayout);
        this.skipButton = (Button) findViewById(R.id.skipButton);
        this.nextButton = (Button) findViewById(R.id.nextButton);

        ArrayList<GuidePage> arrayList = this.guidePages;

        GuidePage guidePage = new GuidePage("guide_1.pag", "录音实时转文字",
                "说话同时变文字，识别准确\n适合开会、上课和采访，省去手动打字的麻烦", 0);
        // Pages show in the order they are added here, not in the order of the numbers in their
        // animation file names.
        arrayList.add(guidePage);
        GuidePage guidePage2 = new GuidePage("guide_3.pag", "智能会议纪要",
                "自动提炼核心要点，无需完整回听录音\n智能归纳待办事项，会议重点不遗漏", 0);
        arrayList.add(guidePage2);
        GuidePage guidePage3 = new GuidePage("guide_2.pag", "多国语言互译",
                "实时语音双向翻译，跨语言沟通无压力\n支持中英日韩泰等多语种，交流更顺畅", 0);
        arrayList.add(guidePage3);
        this.pagerAdapter = new TraditionalPagerAdapter(this, arrayList);
        // The adapter reports back to this activity, which implements ConfigSelectedListener.
        this.pagerAdapter.setOnConfigSelectedListener(this);
        this.viewPager.setAdapter(this.pagerAdapter);
        // With three pages, a limit of 2 keeps every page loaded whichever one is shown.
        this.viewPager.setOffscreenPageLimit(2);
        this.viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));

        // Clearing first keeps exactly one dot per GuidePage; for example, three pages give three
        // dots at child indices 0 to 2, matching the page indices.
        this.indicatorLayout.removeAllViews();
        for (int i = 0; i < arrayList.size(); i++) {
            View view = new View(this);
            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.x14);
            int dimensionPixelSize2 = getResources().getDimensionPixelSize(R.dimen.x5);
            int dimensionPixelSize3 = getResources().getDimensionPixelSize(R.dimen.x5);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize2);
            // Each dot is x14 wide and x5 high, with x5 margins on both left and right, so
            // neighbouring dots sit two x5 margins apart.
            layoutParams.setMargins(dimensionPixelSize3, 0, dimensionPixelSize3, 0);
            view.setLayoutParams(layoutParams);
            view.setBackgroundResource(R.drawable.indicator_unselected);
            this.indicatorLayout.addView(view);
        }
        // Selects the first dot so it matches the pager's starting page 0.
        updateIndicator(0);

        // Skip and next share one listener class and are told apart only by the second argument, 0
        // or 1.
        this.skipButton.setOnClickListener(new GuideNextClickListener(this, 0));
        this.nextButton.setOnClickListener(new GuideNextClickListener(this, 1));
    }

    public final void onGuideFinished() {
        // The flag is written under the "app_prefs" key before either branch runs, so it is stored
        // whether the shortcut or the home screen opens.
        SettingsStore.put("app_prefs", Boolean.TRUE);
        if (ErrorDialogHelper.isValidShortcutId(this.shortcutId)) {
            ErrorDialogHelper.openShortcut(this, this.shortcutId);
        } else {
            Intent intent = new Intent(this, HomeActivity.class);
            // When the shortcut id is not valid, HomeActivity is opened with the extra "index" set
            // to 1.
            intent.putExtra("index", 1);
            startActivity(intent);
        }
        finish();
        // The transition is overridden right after finish, so this activity leaves with the fade
        // animations.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Marks child i as selected and every other child as unselected; an i outside 0 to
     * childCount-1, such as 3 with three dots, leaves every dot unselected.
     */
    public final void updateIndicator(int i) {
        for (int i2 = 0; i2 < this.indicatorLayout.getChildCount(); i2++) {
            View childAt = this.indicatorLayout.getChildAt(i2);
            if (i2 == i) {
                childAt.setBackgroundResource(R.drawable.indicator_selected);
            } else {
                childAt.setBackgroundResource(R.drawable.indicator_unselected);
            }
        }
    }
}
