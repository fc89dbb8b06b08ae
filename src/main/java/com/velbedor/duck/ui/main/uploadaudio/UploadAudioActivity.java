/*
 * Hosts three fragment pages in a ViewPager under a custom strip of three tab labels, each with an
 * indicator view. onCreate creates the fragments with an empty "extra_text" argument, attaches
 * them through PagerAdapter, wires the labels to TabClickListener with ids 1 to 3 and the back
 * button with id 0, and passes page swipes to UploadAudioPageChangeListener. selectTab restyles
 * all three tabs in one call so only the tab at the given index looks selected; an index outside 0
 * to 2 leaves none selected.
 */
package com.velbedor.duck.ui.main.uploadaudio;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.audio.picker.ImportPagerFragment;
import app.audio.picker.TextInputFragment;
import app.audio.picker.WechatLaunchFragment;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.adapter.PagerAdapter;
import com.velbedor.duck.ui.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import uploadaudio.listeners.TabClickListener;
import uploadaudio.listeners.UploadAudioPageChangeListener;

public class UploadAudioActivity extends BaseActivity {

    /**
     * Index of the tab styled as selected at startup.
     */
    public static final int INIT_FLAG = 0;

    public TextView firstTabText;

    public View firstIndicator;

    public TextView secondTabText;

    public View secondIndicator;

    public TextView thirdTabText;

    public View thirdIndicator;

    public ViewPager contentPager;

    /**
     * Page fragments in pager order; position n here is tab index n in selectTab.
     */
    public final ArrayList fragments = new ArrayList<>();

    /**
     * Selected tab: white, 20sp bold, indicator visible. Unselected tab: grey #6C7683, 18sp
     * normal, indicator INVISIBLE rather than GONE, so the strip keeps its layout size.
     */
    public static void updateTabStyle(View indicatorView, TextView tabText, boolean selected) {
        tabText.setTextColor(Color.parseColor(selected ? "#FFFFFF" : "#6C7683"));
        tabText.setTextSize(selected ? 20.0f : 18.0f);
        tabText.setTypeface(Typeface.DEFAULT, selected ? Typeface.BOLD : Typeface.NORMAL);
        indicatorView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Every call sets all three tabs, so the old selection is cleared without being tracked; for
     * example, selectTab(1) turns only secondTabText bold and white.
     */
    public final void selectTab(int index) {
        updateTabStyle(firstIndicator, firstTabText, index == 0);
        updateTabStyle(secondIndicator, secondTabText, index == 1);
        updateTabStyle(thirdIndicator, thirdTabText, index == 2);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_audio);
        hideStatusBar(findViewById(R.id.app_bar_layout));
        // The back button and the three tabs share TabClickListener; id 0 marks the back button,
        // and the tabs use ids 1 to 3, one above their page indices.
        findViewById(R.id.back_button).setOnClickListener(
                new TabClickListener(this, 0)
        );
        // The view ids do not line up with the field names: upload_audio_first_tab,
        // tab_text_view_first and tab_text_view_second are tabs 0, 1 and 2, with
        // flag_main_color_first, _second and _two as their indicators, so this order must be kept.
        firstTabText = findViewById(R.id.upload_audio_first_tab);
        secondTabText = findViewById(R.id.tab_text_view_first);
        thirdTabText = findViewById(R.id.tab_text_view_second);
        firstIndicator = findViewById(R.id.flag_main_color_first);
        secondIndicator = findViewById(R.id.flag_main_color_second);
        thirdIndicator = findViewById(R.id.flag_main_color_two);
        // Each fragment gets its own bundle, and the order of the add calls sets the page order.
        Fragment mImportPagerFragment = new ImportPagerFragment();
        Bundle bundle01 = new Bundle();
        bundle01.putString("extra_text", "");
        mImportPagerFragment.setArguments(bundle01);
        fragments.add(mImportPagerFragment);
        Fragment mTextInputFragment = new TextInputFragment();
        Bundle bundle02 = new Bundle();
        bundle02.putString("extra_text", "");
        mTextInputFragment.setArguments(bundle02);
        fragments.add(mTextInputFragment);
        Fragment mWechatLaunchFragment = new WechatLaunchFragment();
        Bundle bundle03 = new Bundle();
        bundle03.putString("extra_text", "");
        mWechatLaunchFragment.setArguments(bundle03);
        fragments.add(mWechatLaunchFragment);
        contentPager = findViewById(R.id.content_pager);
        PagerAdapter mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mPagerAdapter.setFragments(fragments);
        contentPager.setAdapter(mPagerAdapter);
        // An offscreen limit equal to the page count (3) keeps every page alive once it is
        // created, so switching tabs does not recreate fragments.
        contentPager.setOffscreenPageLimit(fragments.size());
        contentPager.addOnPageChangeListener(new UploadAudioPageChangeListener(this));
        firstTabText.setOnClickListener(new TabClickListener(this, 1));
        secondTabText.setOnClickListener(new TabClickListener(this, 2));
        thirdTabText.setOnClickListener(new TabClickListener(this, 3));
        // Only the tab styling is set here. The pager starts on page 0 by default, which matches
        // INIT_FLAG.
        selectTab(INIT_FLAG);
        MobclickAgent.onEvent(this, "upload_audio_page", "上传音频内页");
    }
}
