/*
 * Builds a two-page pager holding an audio picker and a video import page, with two tab labels and
 * one shared import button above it. onCreateView creates both child fragments with their argument
 * bundles and hands them to a PagerAdapter backed by the child fragment manager. It then wires the
 * tabs and the button to TabClickListener with indexes 0, 1 and 2. selectTab restyles the tabs and
 * relabels the button. The listeners read the public fields set here, so onCreateView must have
 * run before any click.
 */
package app.audio.picker;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import base.BaseFragment;

import com.velbedor.duck.ui.adapter.PagerAdapter;

import java.util.ArrayList;

public class ImportPagerFragment extends BaseFragment {
    public static final int INITIAL_TAB = 0;
    public AudioPickerFragment audioFragment;
    public TextView audioTab;
    public TextView importButton;
    public ViewPager pager;
    public VideoImportFragment videoFragment;
    public TextView videoTab;
    /**
     * The order of this list is the pager's position order, with the audio picker at 0 and the
     * video page at 1. TabClickListener relies on that order when it reads getCurrentItem.
     */
    public final ArrayList fragments = new ArrayList();

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(com.velbedor.duck.R.layout.fragment_import_pager, viewGroup, false);
        this.rootView = inflate;
        this.audioTab = (TextView) inflate.findViewById(com.velbedor.duck.R.id.audio_tab);
        this.videoTab = (TextView) inflate.findViewById(com.velbedor.duck.R.id.video_tab);
        this.importButton = (TextView) inflate.findViewById(com.velbedor.duck.R.id.import_button);
        AudioPickerFragment audioPickerFragment = new AudioPickerFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("arg_mode", "audio");
        audioPickerFragment.setArguments(bundle2);
        this.audioFragment = audioPickerFragment;
        VideoImportFragment videoImportFragment = new VideoImportFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("extra_text", "video");
        videoImportFragment.setArguments(bundle3);
        this.videoFragment = videoImportFragment;
        ArrayList arrayList = this.fragments;
        arrayList.add(this.audioFragment);
        arrayList.add(this.videoFragment);
        this.pager = (ViewPager) inflate.findViewById(com.velbedor.duck.R.id.pager);
        PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(arrayList);
        this.pager.setAdapter(pagerAdapter);
        // Setting the limit to the page count (2) keeps both child fragments alive off screen, so
        // the import button can read either page's state at any time.
        this.pager.setOffscreenPageLimit(arrayList.size());
        this.pager.addOnPageChangeListener(new PageChangeListener(this));
        this.audioTab.setOnClickListener(new TabClickListener(this, 0));
        this.videoTab.setOnClickListener(new TabClickListener(this, 1));
        this.importButton.setOnClickListener(new TabClickListener(this, 2));
        // Applies the styling for position 0 so the tabs match the pager's starting page.
        selectTab(0);
        return inflate;
    }

    public final void selectTab(int i) {
        // i2 is 1 only for position 0, and any other value, such as 1, styles the video tab as
        // selected. The selected tab gets the drawable background and bold type (style 1). The
        // other tab gets no background (resource 0) and normal type. Text colour and size are the
        // same for both tabs, and the button text switches between two labels.
        int i2 = i == 0 ? 1 : 0;
        this.audioTab.setBackgroundResource(i2 != 0 ? com.velbedor.duck.R.drawable.import_pager_fragment_drawable : 0);
        this.audioTab.setTextColor(getResources().getColor(com.velbedor.duck.R.color.import_pager_fragment_color));
        this.audioTab.setTextSize(16.0f);
        this.audioTab.setTypeface(Typeface.DEFAULT, i2 != 0 ? 1 : 0);
        this.videoTab.setBackgroundResource(i2 != 0 ? 0 : com.velbedor.duck.R.drawable.import_pager_fragment_drawable);
        this.videoTab.setTextColor(getResources().getColor(com.velbedor.duck.R.color.import_pager_fragment_color));
        this.videoTab.setTextSize(16.0f);
        this.videoTab.setTypeface(Typeface.DEFAULT, i2 != 0 ? 0 : 1);
        this.importButton.setText(i2 != 0 ? "一键导入" : "导入音频");
    }
}
