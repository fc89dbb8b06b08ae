/*
 * Builds a three-tab screen whose tabs hold the WatermarkRemoveFragment, ExtractCopyVideoFragment
 * and DocPreviewFragment pages, in that order. onCreate creates each fragment, gives it its own
 * arguments Bundle and hands the list to a PagerAdapter on the ViewPager. It then binds the
 * NavigationTabStrip to that pager with the titles from tabTitles. INITIAL_PAGE is applied to both
 * the pager and the strip, so both start on the same tab.
 */
package com.velbedor.duck.ui.main;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.media.fragment.DocPreviewFragment;
import com.velbedor.duck.ui.fragment.ExtractCopyVideoFragment;
import app.media.fragment.WatermarkRemoveFragment;

import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.NavigationTabStrip;
import com.velbedor.duck.ui.adapter.PagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ExtractCopyActivity extends BaseActivity {
    public TextView titleText;
    /**
     * Titles are matched to fragments by position, so this array must keep the same length and
     * order as the fragments added in onCreate.
     */
    public final String[] tabTitles = {"短视频链接", "本地音视频", "Txt/Word"};

    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public NavigationTabStrip tabStrip;
    public ViewPager viewPager;

    /**
     * Set to 0 in the static block below; onCreate uses it both as the pager's current item and as
     * the strip's starting tab.
     */
    public static final int INITIAL_PAGE;

    static {
        INITIAL_PAGE = 0;
    }

    /**
     * Finishes the activity only when the view id is back_Btn; any other id falls through and does
     * nothing.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_Btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MobclickAgent.onEvent(this, "page_visit", "提取文案");
        setContentView(R.layout.activity_detail);
        LinearLayout titleBarlayout = (LinearLayout)findViewById(R.id.title_bar_layout);
        titleText = (TextView)findViewById(R.id.title_txt);
        viewPager = (ViewPager)findViewById(R.id.view_pager);
        tabStrip = (NavigationTabStrip)findViewById(R.id.tab_strip);
        findViewById(R.id.back_Btn).setOnClickListener(new com.velbedor.duck.ui.dialog.ActivityClickListener(7, this));
        hideStatusBar(titleBarlayout);
        titleText.setText("文案提取");
        ArrayList<Fragment> arrayList = this.fragments;
        Fragment watermarkRemoveFragment = new WatermarkRemoveFragment();
        Bundle bundle2 = new Bundle();
        // Each page gets a separate Bundle with "extra_text" set to an empty string; the three
        // Bundles are not shared between fragments.
        bundle2.putString("extra_text", "");
        watermarkRemoveFragment.setArguments(bundle2);
        arrayList.add(watermarkRemoveFragment);
        ArrayList<Fragment> arrayList2 = this.fragments;
        Fragment localMediaFragment = new ExtractCopyVideoFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("extra_text", "");
        localMediaFragment.setArguments(bundle3);
        arrayList2.add(localMediaFragment);
        ArrayList<Fragment> arrayList3 = this.fragments;
        Fragment documentExtractFragment = new DocPreviewFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putString("extra_text", "");
        documentExtractFragment.setArguments(bundle4);
        arrayList3.add(documentExtractFragment);
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        // The list is passed only after all three fragments are added, so the adapter's page order
        // is the order of the add calls above.
        pagerAdapter.setFragments(this.fragments);
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.setCurrentItem(INITIAL_PAGE);
        // A limit of 3 covers the at most two pages beside any selected page of three, so no page
        // is dropped while moving between tabs.
        this.viewPager.setOffscreenPageLimit(3);
        this.tabStrip.setTitles(this.tabTitles);
        this.tabStrip.setTypeface(Typeface.SANS_SERIF);
        NavigationTabStrip navigationTabStrip = this.tabStrip;
        ViewPager viewPager = this.viewPager;
        navigationTabStrip.setViewPager(viewPager);
        int i = INITIAL_PAGE;
        // Writes INITIAL_PAGE into the strip's 箟艞兓廧彶 field. When 淨恤笁懽銝肣溚 is true, the strip's own
        // 煋扨嘛舓矅 pager is also moved to that page with smooth scrolling. postInvalidate then
        // redraws the strip either way.
        navigationTabStrip.箟艞兓廧彶 = i;
        boolean viewPagerMode = navigationTabStrip.淨恤笁懽銝肣溚;
        if (viewPagerMode) {
            ViewPager viewPager2 = navigationTabStrip.煋扨嘛舓矅;
            viewPager2.setCurrentItem(i, true);
        }
        navigationTabStrip.postInvalidate();
        this.tabStrip.setStripType(com.velbedor.duck.baseutils.utils.PathMode.POINT);
        // Active colour is white and inactive colour #949494, both parsed from hex strings.
        this.tabStrip.setActiveColor(Color.parseColor("#FFFFFF"));
        this.tabStrip.setInactiveColor(Color.parseColor("#949494"));
    }
}
