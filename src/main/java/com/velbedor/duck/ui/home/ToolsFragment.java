/*
 * Builds a tools screen: a scrollable page split into three sections, with a tab strip above it
 * and buttons that each open a feature activity. onCreateView inflates the layout and binds the
 * click handler. initViews then looks up views from rootView, so it needs onCreateView to have run
 * first; it also highlights tab 0 and registers a scroll listener that onDestroyView later
 * removes. A tab click updates the shared selectedIndex through setSelectedTab and smooth-scrolls
 * to its section. Most media-tool buttons first pass through checkStoragePermission and are
 * dropped when access is missing.
 */
package com.velbedor.duck.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.home.creater.CreaterActivity;
import com.velbedor.duck.ui.main.AIDialogueActivity;
import com.velbedor.duck.ui.main.AiCreateActivity;
import com.velbedor.duck.ui.main.AudioSelectActivity;
import com.velbedor.duck.ui.main.ExtractCopyActivity;
import com.velbedor.duck.ui.main.RttActivity;
import com.velbedor.duck.ui.main.TextToSpeechActivity;
import com.velbedor.duck.ui.main.TranslateActivity;
import com.velbedor.duck.ui.main.Video2TextActivity;
import com.velbedor.duck.ui.main.VocalSplitActivity;
import com.velbedor.duck.ui.tools.AudioCompressActivity;
import com.velbedor.duck.ui.tools.AudioCutActivity;
import com.velbedor.duck.ui.tools.AudioFormatActivity;
import com.velbedor.duck.ui.tools.AudioMergeActivity;
import com.velbedor.duck.ui.tools.AudioMixActivity;

import app.base.core.widget.widget.ScrollChangeListener;
import app.base.core.ui.app.FeatureItem;
import app.base.core.ui.permission.PermissionHelper;
import app.media.core.core.core.MediaType;
import app.util.core.system.WorkData;
import app.util.core.system.Encryptor;

public class ToolsFragment extends FeatureItem {
    public static final String TAG = ToolsFragment.class.getSimpleName();
    /**
     * Gap in dp kept above a section's top edge when scrolling to it; it is converted to pixels by
     * dpToPx at each scroll.
     */
    private static final int SCROLL_OFFSET_DP = 12;
    public TextView titleText;
    public ScrollView scrollView;
    public TextView tabZeroText;
    public TextView tabOneText;
    public TextView tabTwoText;
    public View sectionZeroView;
    public View sectionOneView;
    public View sectionTwoView;
    public LinearLayout contentLayout;
    /**
     * Starts at -1 so the first setSelectedTab(0) call in initViews is not skipped by the equality
     * check and paints the initial highlight.
     */
    public int selectedIndex = -1;
    /**
     * Holds the exact instance added in initViews, because onDestroyView can only remove the
     * listener by reference.
     */
    public ViewTreeObserver.OnScrollChangedListener scrollListener;


    /**
     * Every id in this list sends its clicks to onClick once ButterKnife.bind runs in
     * onCreateView. A new button needs its id both here and in a branch below, or taps on it are
     * ignored.
     */
    @OnClick(
            {R.id.btn_audio_compress, R.id.btn_audio_extract, R.id.btn_audio_cut, R.id.btn_audio_merge, R.id.btn_audio_add, R.id.btn_audio_format,
                    R.id.btn_speech_text, R.id.tv_tab_zero, R.id.tv_tab_one, R.id.tv_tab_two, R.id.toolbox_image_generate, R.id.toolbox_video_generate, R.id.toolbox_model_generate, R.id.toolbox_digital_human, R.id.id_tab_ppt, R.id.id_tab_intelligent, R.id.id_tab_intelligent_dialogue, R.id.id_tab_video_one, R.id.id_tab_video_two, R.id.id_tab_video_three, R.id.id_tab_digital_one, R.id.id_tab_digital_two, R.id.id_tab_model_one, R.id.id_tab_model_two
            })
    public void onClick(View view) {
        int id = view.getId();
        // The three tab ids only scroll and highlight; each passes its section view together with
        // the index that setSelectedTab should mark.
        if (id == R.id.tv_tab_zero) {
            scrollToSection(this.sectionZeroView, 0);
        } else if (id == R.id.tv_tab_one) {
            scrollToSection(this.sectionOneView, 1);
        } else if (id == R.id.tv_tab_two) {
            scrollToSection(this.sectionTwoView, 2);
        } else if (id == R.id.id_tab_video_one) {
            startActivity(new Intent(getActivity(), AiCreateActivity.class));
        } else if (id == R.id.id_tab_video_two) {
            // The CreaterActivity entries differ only in the fixed string passed to startThis.
            CreaterActivity.startThis(getActivity(), "11194");
        } else if (id == R.id.id_tab_video_three) {
            CreaterActivity.startThis(getActivity(), "11033");
        } else if (id == R.id.id_tab_digital_one) {
            Activity activity = getActivity();
            activity.startActivity(new Intent(activity, TextToSpeechActivity.class));
        } else if (id == R.id.id_tab_digital_two) {
            CreaterActivity.startThis(getActivity(), "11045");
        } else if (id == R.id.id_tab_model_one) {
            Activity activity = getActivity();
            activity.startActivity(new Intent(activity, AIDialogueActivity.class));
        } else if (id == R.id.id_tab_model_two) {
            Toast.makeText(getActivity(), "PPT生成 暂未同步到安卓端", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.id_tab_intelligent) {
            // Three buttons open SmartActionActivity and differ only in the integer argument 1, 2
            // or 3.
            SmartActionActivity.startSmartAction(getActivity(), 1);
        } else if (id == R.id.id_tab_intelligent_dialogue) {
            SmartActionActivity.startSmartAction(getActivity(), 2);
        } else if (id == R.id.toolbox_image_generate) {
            SmartActionActivity.startSmartAction(getActivity(), 3);
        } else if (id == R.id.toolbox_digital_human) {
            // When storage access is missing, checkStoragePermission has already issued the
            // request, so this tap does nothing and the user must tap again once access is
            // granted.
            if (!checkStoragePermission()) {
                return;
            }
            AudioSelectActivity.launch(getActivity(), 1, 0);
        } else if (id == R.id.btn_audio_compress) {
            if (!checkStoragePermission()) {
                return;
            }
            // Every start-for-result launch here uses request code 1000, and the "title" extra
            // carries the screen title text.
            MediaType.startForResultWithExtra(getActivity(), AudioCompressActivity.class, "title", "音频压缩", 1000);
        } else if (id == R.id.btn_audio_extract) {
            if (!checkStoragePermission()) {
                return;
            }
            MediaType.startForResult(getActivity(), ExtractCopyActivity.class, 1000);
        } else if (id == R.id.btn_audio_cut) {
            if (!checkStoragePermission()) {
                return;
            }
            MediaType.startForResultWithExtra(getActivity(), AudioCutActivity.class, "title", "音频剪辑", 1000);
        } else if (id == R.id.btn_audio_merge) {
            if (!checkStoragePermission()) {
                return;
            }
            MediaType.startForResultWithExtra(getActivity(), AudioMergeActivity.class, "title", "音频合并", 1000);
        } else if (id == R.id.btn_audio_add) {
            if (!checkStoragePermission()) {
                return;
            }
            MediaType.startForResultWithExtra(getActivity(), AudioMixActivity.class, "title", "加背景音", 1000);
        } else if (id == R.id.btn_audio_format) {
            if (!checkStoragePermission()) {
                return;
            }
            MediaType.startForResultWithExtra(getActivity(), AudioFormatActivity.class, "title", "音频转格式", 1000);
        } else if (id == R.id.btn_speech_text) {
            if (!checkStoragePermission()) {
                return;
            }
            MediaType.startForResult(getActivity(), Video2TextActivity.class, 1000);
        } else if (id == R.id.toolbox_video_generate) {
            if (!checkStoragePermission()) {
                return;
            }
            // This launch still goes through the permission check, but it is a plain
            // startActivity, not a start-for-result call.
            startActivity(new Intent(getActivity(), VocalSplitActivity.class));
        } else if (id == R.id.toolbox_model_generate) {
            if (!checkStoragePermission()) {
                return;
            }
            MediaType.startForResult(getActivity(), TranslateActivity.class, 1000);
        } else if (id == R.id.id_tab_ppt) {
            // This entry opens its activity with no storage check.
            startActivity(new Intent(getActivity(), RttActivity.class));
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        this.rootView = inflater.inflate(R.layout.tools_fragment_layout, container, false);
        // Binding has to follow inflation so that the @OnClick ids resolve against views that
        // exist.
        ButterKnife.bind(this, this.rootView);
        applyStatusBarInset(this.rootView.findViewById(R.id.header_layout), false);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Both fields can be null, since initViews creates the listener only when the scroll view
        // was found. The isAlive check matters because calling a ViewTreeObserver that is no
        // longer alive throws IllegalStateException.
        if (!(this.scrollView == null || this.scrollListener == null)) {
            if (this.scrollView.getViewTreeObserver().isAlive()) {
                this.scrollView.getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener);
            }
        }
        super.onDestroyView();
    }

    /**
     * Does nothing when the scroll view or the target is missing. Otherwise it marks the tab right
     * away, before scrolling starts. Example: target top 30 px at density 3 gives an offset of 36
     * px, so max(0, -6) scrolls to 0.
     */
    public final void scrollToSection(View target, int index) {
        if (this.scrollView != null) {
            if (target != null) {
                setSelectedTab(index);
                // getTop is measured from the section's parent, so the scroll position matches
                // only when that parent starts at the top of the scroll content.
                this.scrollView.smoothScrollTo(0, Math.max(0, target.getTop() - dpToPx(SCROLL_OFFSET_DP)));
            }
        }
    }

    /**
     * A null view is skipped. Selected tabs get the lighter accent color and the others get the
     * neutral color.
     */
    public final void highlightTab(TextView textView, boolean selected) {
        if (textView == null) {
            return;
        }
        if (selected) {
            textView.setTextColor(Color.parseColor("#AEB1FF"));
        } else {
            textView.setTextColor(Color.parseColor("#E9EAF2"));
        }
    }

    public final int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 12 dp at density 2.625 gives
        // 31.5 + 0.5 = 32.
        return (int) ((((float) dp) * getResources().getDisplayMetrics().density) + 0.5f);
    }

    @Override
    public void initViews() {
        this.contentLayout = this.rootView.findViewById(R.id.header_layout);
        FeatureItem.applyPadding(this.contentLayout, 0, 0, WorkData.getPaddingSize(getContext()), 0);
        this.titleText = this.rootView.findViewById(R.id.header_title);
        this.titleText.setText("工具");
        // The view with id root is the ScrollView that section scrolling and the scroll listener
        // both rely on.
        this.scrollView = this.rootView.findViewById(R.id.root);
        this.tabZeroText = this.rootView.findViewById(R.id.tv_tab_zero);
        this.tabOneText = this.rootView.findViewById(R.id.tv_tab_one);
        this.tabTwoText = this.rootView.findViewById(R.id.tv_tab_two);
        this.sectionZeroView = this.rootView.findViewById(R.id.section_zero);
        this.sectionOneView = this.rootView.findViewById(R.id.section_one);
        this.sectionTwoView = this.rootView.findViewById(R.id.section_two);
        // Highlights the first tab before the scroll listener is attached.
        setSelectedTab(0);
        if (this.scrollView != null) {
            // The listener receives this fragment and is stored in scrollListener so it can be
            // removed in onDestroyView.
            this.scrollListener = new ScrollChangeListener(this);
            this.scrollView.getViewTreeObserver().addOnScrollChangedListener(this.scrollListener);
        }
    }

    // Returns true when storage access is granted; otherwise asks for it and returns false.
    public final boolean checkStoragePermission() {
        // The only permission tested is MANAGE_EXTERNAL_STORAGE.
        boolean granted = Encryptor.hasPermission(getActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        if (granted) {
            return true;
        }
        // The request is started without waiting for its outcome, and false is returned at once.
        // The first list carries the rationale text and the second carries the permission name.
        PermissionHelper.requestPermissions(getActivity(), MediaType.buildPermissionList("存储权限用于获取本地文件。"), MediaType.buildPermissionList(Manifest.permission.MANAGE_EXTERNAL_STORAGE));
        return false;
    }

    public final void setSelectedTab(int index) {
        // Re-selecting the current tab returns early and leaves the colors untouched.
        if (this.selectedIndex == index) {
            return;
        }
        this.selectedIndex = index;
        // For an index from 0 to 2, exactly one tab is highlighted. Any other index leaves all
        // three unselected.
        highlightTab(this.tabZeroText, index == 0);
        highlightTab(this.tabOneText, index == 1);
        highlightTab(this.tabTwoText, index == 2);
    }
}
