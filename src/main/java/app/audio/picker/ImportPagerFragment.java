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

/**
 * Hosts the audio and video import pages under two tab labels and a shared import button, all
 * wired to TabClickListener.
 */
public class ImportPagerFragment extends BaseFragment {
    public static final int INITIAL_TAB = 0;
    public AudioPickerFragment audioFragment;
    public TextView audioTab;
    public TextView importButton;
    public ViewPager pager;
    public VideoImportFragment videoFragment;
    public TextView videoTab;
    public final ArrayList fragments = new ArrayList();

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131493125, viewGroup, false);
        this.rootView = inflate;
        this.audioTab = (TextView) inflate.findViewById(2131297713);
        this.videoTab = (TextView) inflate.findViewById(2131297733);
        this.importButton = (TextView) inflate.findViewById(2131296538);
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
        // Adding audio first and video second makes the pager positions match the tab indexes 0
        // and 1 that TabClickListener and selectTab use.
        arrayList.add(this.audioFragment);
        arrayList.add(this.videoFragment);
        this.pager = (ViewPager) inflate.findViewById(2131296988);
        PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(arrayList);
        this.pager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so both pages stay alive and the import
        // button can read either one's selection after a tab switch.
        this.pager.setOffscreenPageLimit(arrayList.size());
        this.pager.addOnPageChangeListener(new PageChangeListener(this));
        this.audioTab.setOnClickListener(new TabClickListener(this, 0));
        this.videoTab.setOnClickListener(new TabClickListener(this, 1));
        this.importButton.setOnClickListener(new TabClickListener(this, 2));
        // The audio tab is shown as selected at first, to match the pager's initial page 0.
        selectTab(0);
        return inflate;
    }

    /**
     * Any value other than 0 styles the video tab, highlighting it and making it bold and setting
     * the button to the video label.
     */
    public final void selectTab(int i) {
        int i2 = i == 0 ? 1 : 0;
        this.audioTab.setBackgroundResource(i2 != 0 ? 2131231483 : 0);
        this.audioTab.setTextColor(getResources().getColor(2131099980));
        this.audioTab.setTextSize(16.0f);
        this.audioTab.setTypeface(Typeface.DEFAULT, i2 != 0 ? 1 : 0);
        this.videoTab.setBackgroundResource(i2 != 0 ? 0 : 2131231483);
        this.videoTab.setTextColor(getResources().getColor(2131099980));
        this.videoTab.setTextSize(16.0f);
        this.videoTab.setTypeface(Typeface.DEFAULT, i2 != 0 ? 0 : 1);
        this.importButton.setText(i2 != 0 ? "一键导入" : "导入音频");
    }
}
