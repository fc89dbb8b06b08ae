/*
 * Runs the home tools screen. The screen is a scroll view with three sections, three tab labels
 * that jump to those sections, and a set of tool entries that open feature screens or show a
 * message. onCreateView inflates the layout and passes this fragment, a number and each clickable
 * view to u7105u8a16u9185u5d7fu7be7u501cu79ae_2. initViews then finds the title, scroll view,
 * labels and sections, highlights the first label, and adds a ScrollStateListener to the scroll
 * view's tree observer. onClick lets a few ids through freely and sends every other click through
 * a session check, and onDestroyView removes the listener that initViews added.
 */
package com.velbedor.duck.ui.home;

import app.session.SessionManager;
import base.BaseFragment;
import app.audio.AudioData;
import app.ai.model.VisitorLoginManager;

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

import androidx.activity.ComponentActivity;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2;

import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.home.creater.CreaterActivity;
import com.velbedor.duck.ui.main.AIDialogueActivity;
import com.velbedor.duck.ui.main.AiCreateActivity;
import com.velbedor.duck.ui.main.ExtractCopyActivity;
import com.velbedor.duck.ui.main.RttActivity;
import com.velbedor.duck.ui.main.TextToSpeechActivity;
import com.velbedor.duck.ui.main.TranslateActivity;
import com.velbedor.duck.ui.main.Video2TextActivity;
import com.velbedor.duck.ui.main.VocalSplitActivity;
import com.velbedor.duck.ui.main.uploadaudio.UploadAudioActivity;
import com.velbedor.duck.ui.tools.AudioCompressActivity;
import com.velbedor.duck.ui.tools.AudioCutActivity;
import com.velbedor.duck.ui.tools.AudioFormatActivity;
import com.velbedor.duck.ui.tools.AudioMergeActivity;
import com.velbedor.duck.ui.tools.AudioMixActivity;

/**
 * The fragment is its own click listener, and onClick picks an action from the clicked view's id.
 */
public class HomeToolsFragment extends BaseFragment implements View.OnClickListener {
    public static final int INITIAL_TAB = 0;
    public View firstTabView;
    public TextView firstTabLabel;
    public View secondTabView;
    public TextView secondTabLabel;
    public View thirdTabView;
    public TextView thirdTabLabel;
    public ScrollView scrollView;
    public TextView titleText;
    /**
     * These two are set together in initViews, and only when the scroll view exists. onDestroyView
     * clears them, so either may be null outside that window.
     */
    public ViewTreeObserver scrollObserver;
    public ScrollStateListener scrollListener;
    /**
     * Pixels per dp, read from the display metrics in initViews. It keeps 1.0 when the scroll view
     * is missing, but scrollToTab returns before using it in that case.
     */
    public float displayDensity = 1.0f;
    /**
     * -1 matches no tab index, so the first selectTab call, including selectTab(0) from initViews,
     * always gets past the equality check.
     */
    public int currentTab = -1;
    /**
     * scrollToTab sets this to the tab index it is scrolling to, before the scroll starts.
     */
    public int pendingTab = -1;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The inflated view is kept in rootView because initViews and the click handling look up
        // children through it.
        this.rootView = layoutInflater.inflate(R.layout.fragment_home_tools, viewGroup, false);
        // Each call passes this fragment, a number and one view from the layout. The numbers 0 to
        // 25 are each used once, but not in the order of the calls.
        u7105u8a16u9185u5d7fu7be7u501cu79ae_2.虀護肥箴悽(this, 0, this.rootView.findViewById(R.id.iv_menu));
        u7105u8a16u9185u5d7fu7be7u501cu79ae_2.虀護肥箴悽(this, 11, this.rootView.findViewById(R.id.home_tools_tab_audio));
        u7105u8a16u9185u5d7fu7be7u501cu79ae_2.虀護肥箴悽(this, 18, this.rootView.findViewById(R.id.home_tools_tab_ai));
        u7105u8a16u9185u5d7fu7be7u501cu79ae_2.虀護肥箴悽(this, 19, this.rootView.findViewById(R.id.home_tools_tab_smart));
        u7105u8a16u9185u5d7fu7be7u501cu79ae_2.虀護肥箴悽(this, 20, this.rootView.findViewById(R.id.tab_rtt));
        u7105u8a16u9185u5d7fu7be7u501cu79ae_2.虀護肥箴悽(this, 21, this.rootView.findViewById(R.id.item_asr));
        u7105u8a16u9185u5d7fu7be7u501cu79ae_2.虀護肥箴悽(this, 22, this.rootView.findViewById(R.id.item_voice_clone));
        u7105u8a16u9185u5d7fu7be7u501cu79ae_2.虀護肥箴悽(this, 23, this.rootView.findViewById(R.id.item_ppt_generate));
        u7105u8a16u9185u5d7fu7be7u501cu79ae_2.虀護肥箴悽(this, 24, this.rootView.findViewById(R.id.tool_ppt_text_summary));
        u7105u8a16u9185u5d7fu7be7u501cu79ae_2.虀護肥箴悽(this, 25, this.rootView.findViewById(R.id.tool_ppt_generation));
        u7105u8a16u9185u5d7fu7be7u501cu79ae_2.虀護肥箴悽(this, 1, this.rootView.findViewById(R.id.item_smart_control));
        u7105u8a16u9185u5d7fu7be7u501cu79ae_2.虀護肥箴悽(this, 2, this.rootView.findViewById(R.id.item_voice_driven));
        u7105u8a16u9185u5d7fu7be7u501cu79ae_2.虀護肥箴悽(this, 3, this.rootView.findViewById(R.id.item_audio_format));
        u7105u8a16u9185u5d7fu7be7u501cu79ae_2.虀護肥箴悽(this, 4, this.rootView.findViewById(R.id.item_audio_cut));
        u7105u8a16u9185u5d7fu7be7u501cu79ae_2.虀護肥箴悽(this, 5, this.rootView.findViewById(R.id.item_background_music));
        u7105u8a16u9185u5d7fu7be7u501cu79ae_2.虀護肥箴悽(this, 6, this.rootView.findViewById(R.id.item_tts));
        u7105u8a16u9185u5d7fu7be7u501cu79ae_2.虀護肥箴悽(this, 7, this.rootView.findViewById(R.id.item_translate));
        u7105u8a16u9185u5d7fu7be7u501cu79ae_2.虀護肥箴悽(this, 8, this.rootView.findViewById(R.id.item_audio_merge));
        u7105u8a16u9185u5d7fu7be7u501cu79ae_2.虀護肥箴悽(this, 9, this.rootView.findViewById(R.id.item_video_to_text));
        u7105u8a16u9185u5d7fu7be7u501cu79ae_2.虀護肥箴悽(this, 10, this.rootView.findViewById(R.id.item_audio_compress));
        u7105u8a16u9185u5d7fu7be7u501cu79ae_2.虀護肥箴悽(this, 12, this.rootView.findViewById(R.id.item_dialogue));
        u7105u8a16u9185u5d7fu7be7u501cu79ae_2.虀護肥箴悽(this, 13, this.rootView.findViewById(R.id.item_full_duplex));
        u7105u8a16u9185u5d7fu7be7u501cu79ae_2.虀護肥箴悽(this, 14, this.rootView.findViewById(R.id.tab_speech_recognition));
        u7105u8a16u9185u5d7fu7be7u501cu79ae_2.虀護肥箴悽(this, 15, this.rootView.findViewById(R.id.tool_ai_dialogue));
        u7105u8a16u9185u5d7fu7be7u501cu79ae_2.虀護肥箴悽(this, 16, this.rootView.findViewById(R.id.item_extract_audio));
        u7105u8a16u9185u5d7fu7be7u501cu79ae_2.虀護肥箴悽(this, 17, this.rootView.findViewById(R.id.tool_audio_extraction));
        // setupRecorder gets the top bar here and again from initViews.
        setupRecorder(this.rootView.findViewById(R.id.top_bar));
        return this.rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        ViewTreeObserver viewTreeObserver = this.scrollObserver;
        // Removal is tried only on a live observer, because calling removeOnScrollChangedListener
        // on a ViewTreeObserver that is no longer alive throws IllegalStateException.
        if (viewTreeObserver != null && this.scrollListener != null && viewTreeObserver.isAlive()) {
            this.scrollObserver.removeOnScrollChangedListener(this.scrollListener);
        }
        // Clearing both fields drops the references to the old view tree, so a recreated view gets
        // a fresh observer and listener from initViews.
        this.scrollObserver = null;
        this.scrollListener = null;
        super.onDestroyView();
    }

    @Override // ParseStatusView.BaseFragment
    public final void initViews() {
        // The cast throws ClassCastException if top_bar is not a LinearLayout.
        setupRecorder((LinearLayout) this.rootView.findViewById(R.id.top_bar));
        this.titleText = (TextView) this.rootView.findViewById(R.id.home_tools_title);
        this.titleText.setText("工具");
        this.scrollView = (ScrollView) this.rootView.findViewById(R.id.home_tools_scroll_view);
        this.firstTabLabel = (TextView) this.rootView.findViewById(R.id.home_tools_tab_audio);
        this.secondTabLabel = (TextView) this.rootView.findViewById(R.id.home_tools_tab_ai);
        this.thirdTabLabel = (TextView) this.rootView.findViewById(R.id.home_tools_tab_smart);
        this.firstTabView = this.rootView.findViewById(R.id.section_audio);
        this.secondTabView = this.rootView.findViewById(R.id.section_ai);
        this.thirdTabView = this.rootView.findViewById(R.id.section_smart);
        // This runs after the three labels are looked up. setLabelSelected skips any label that
        // findViewById did not find.
        selectTab(0);
        // Without a scroll view, no listener is registered and displayDensity keeps its default.
        if (this.scrollView != null) {
            this.scrollListener = new ScrollStateListener(this);
            // The observer is stored so that onDestroyView removes the listener from the same
            // observer it was added to.
            this.scrollObserver = this.scrollView.getViewTreeObserver();
            this.scrollObserver.addOnScrollChangedListener(this.scrollListener);
            this.displayDensity = getResources().getDisplayMetrics().density;
        }
    }

    /**
     * Every path through this method ends in GravityEngineAutoTrackHelper.trackViewOnClick,
     * whether the click went through the session check or was sent to login.
     */
    public final void onClick(View view) {
        int id = view.getId();
        // The menu icon and the three tab labels always pass. Any other id passes only when
        // SessionManager has a current user whose isValid returns true. Otherwise the code below
        // opens the login screen, so with no user, tapping item_tts starts login instead of
        // TextToSpeechActivity.
        if (id == R.id.iv_menu || id == R.id.home_tools_tab_audio || id == R.id.home_tools_tab_ai || id == R.id.home_tools_tab_smart || (SessionManager.getCurrentUser() != null && SessionManager.getCurrentUser().isValid())) {
            switch (view.getId()) {
                case R.id.home_tools_tab_ai /* 2131297715 */:
                    scrollToTab(1, this.secondTabView);
                    break;
                case R.id.home_tools_tab_audio /* 2131297717 */:
                    scrollToTab(0, this.firstTabView);
                    break;
                case R.id.home_tools_tab_smart /* 2131297726 */:
                    scrollToTab(2, this.thirdTabView);
                    break;
                case R.id.item_asr /* 2131297830 */:
                    // UploadAudioActivity opens only when checkLoginOrPrompt returns true and
                    // bindVisitorIfNeeded returns false. Any other result ends the case here.
                    if (!VipQuotaUtils.checkLoginOrPrompt(getActivity())) {
                        break;
                    }
                    if (VisitorLoginManager.getInstance().bindVisitorIfNeeded(getActivity())) {
                        break;
                    } else {
                        Activity activity = getActivity();
                        activity.startActivity(new Intent(activity, UploadAudioActivity.class));
                        break;
                    }
                case R.id.item_audio_compress /* 2131297813 */:
                    // The storage-checked tools are started from the host activity with request
                    // code 1000, so any result goes to the activity's onActivityResult and not to
                    // this fragment's. The title extra gives each tool screen a fixed label.
                    if (AudioData.checkStoragePermission(getActivity())) {
                        ComponentActivity activity = getActivity();
                        Intent intent = new Intent(activity, AudioCompressActivity.class);
                        intent.putExtra("title", "音频压缩");
                        activity.startActivityForResult(intent, 1000);
                    }
                    break;
                case R.id.item_audio_cut /* 2131297814 */:
                    if (AudioData.checkStoragePermission(getActivity())) {
                        ComponentActivity activity = getActivity();
                        Intent intent = new Intent(activity, AudioCutActivity.class);
                        intent.putExtra("title", "音频剪辑");
                        activity.startActivityForResult(intent, 1000);
                    }
                    break;
                case R.id.item_audio_format /* 2131297815 */:
                    if (AudioData.checkStoragePermission(getActivity())) {
                        ComponentActivity activity = getActivity();
                        Intent intent = new Intent(activity, AudioFormatActivity.class);
                        intent.putExtra("title", "音频转格式");
                        activity.startActivityForResult(intent, 1000);
                    }
                    break;
                case R.id.item_audio_merge /* 2131297816 */:
                    if (AudioData.checkStoragePermission(getActivity())) {
                        ComponentActivity activity = getActivity();
                        Intent intent = new Intent(activity, AudioMergeActivity.class);
                        intent.putExtra("title", "音频合并");
                        activity.startActivityForResult(intent, 1000);
                    }
                    break;
                case R.id.item_background_music /* 2131297809 */:
                    if (AudioData.checkStoragePermission(getActivity())) {
                        ComponentActivity activity = getActivity();
                        Intent intent = new Intent(activity, AudioMixActivity.class);
                        intent.putExtra("title", "加背景音");
                        activity.startActivityForResult(intent, 1000);
                    }
                    break;
                case R.id.item_dialogue /* 2131297810 */:
                    // This launch uses the fragment's own startActivity, not the host activity's,
                    // and has no permission check.
                    startActivity(new Intent(getActivity(), AiCreateActivity.class));
                    break;
                case R.id.item_extract_audio /* 2131297817 */:
                    if (AudioData.checkStoragePermission(getActivity())) {
                        ComponentActivity activity = getActivity();
                        activity.startActivityForResult(new Intent(activity, ExtractCopyActivity.class), 1000);
                    }
                    break;
                case R.id.item_full_duplex /* 2131297824 */: {
                    Activity activity = getActivity();
                    activity.startActivity(new Intent(activity, AIDialogueActivity.class));
                    break;
                }
                case R.id.item_ppt_generate /* 2131297820 */:
                    // SmartActionActivity.start gets a fixed number for each entry: 1 here, 2 for
                    // item_smart_control and 3 for item_voice_driven.
                    SmartActionActivity.start(getActivity(), 1);
                    break;
                case R.id.item_smart_control /* 2131297811 */:
                    SmartActionActivity.start(getActivity(), 2);
                    break;
                case R.id.item_translate /* 2131297833 */:
                    if (AudioData.checkStoragePermission(getActivity())) {
                        ComponentActivity activity = getActivity();
                        activity.startActivityForResult(new Intent(activity, TranslateActivity.class), 1000);
                    }
                    break;
                case R.id.item_tts /* 2131297826 */: {
                    Activity activity = getActivity();
                    activity.startActivity(new Intent(activity, TextToSpeechActivity.class));
                    break;
                }
                case R.id.item_video_to_text /* 2131297831 */:
                    if (AudioData.checkStoragePermission(getActivity())) {
                        ComponentActivity activity = getActivity();
                        activity.startActivityForResult(new Intent(activity, Video2TextActivity.class), 1000);
                    }
                    break;
                case R.id.item_voice_clone /* 2131297832 */:
                    if (AudioData.checkStoragePermission(getActivity())) {
                        // This entry checks storage permission like the audio tools, but it
                        // launches through the fragment and asks for no result.
                        startActivity(new Intent(getActivity(), VocalSplitActivity.class));
                    }
                    break;
                case R.id.item_voice_driven /* 2131297829 */:
                    SmartActionActivity.start(getActivity(), 3);
                    break;
                case R.id.tab_rtt /* 2131297822 */:
                    startActivity(new Intent(getActivity(), RttActivity.class));
                    break;
                case R.id.tab_speech_recognition /* 2131297823 */:
                    // CreaterActivity.startThis gets a fixed string for each entry: "11194" here,
                    // and "11033" and "11045" for the two cases below.
                    CreaterActivity.startThis(getActivity(), "11194");
                    break;
                case R.id.tool_ai_dialogue /* 2131297825 */:
                    CreaterActivity.startThis(getActivity(), "11033");
                    break;
                case R.id.tool_audio_extraction /* 2131297827 */:
                    CreaterActivity.startThis(getActivity(), "11045");
                    break;
                case R.id.tool_ppt_generation /* 2131297821 */:
                    // This entry only shows a short toast and opens no screen.
                    Toast.makeText(getActivity(), "PPT生成 暂未同步到安卓端", Toast.LENGTH_SHORT).show();
                    break;
            }
            // This also runs for ids that pass the check but have no case, such as
            // tool_ppt_text_summary, so for those the click is only tracked.
            GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            return;
        }
        // This is reached only when the id is not one of the four free ids and there is no valid
        // current user.
        VipQuotaUtils.startLoginActivity(getActivity());
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

    public final void selectTab(int i) {
        // Choosing the tab that is already current does nothing, so the labels are recoloured only
        // when the index changes.
        if (this.currentTab == i) {
            return;
        }
        this.currentTab = i;
        // For i from 0 to 2, exactly one label is highlighted. Any other value that differs from
        // currentTab turns all three to the unselected colour.
        setLabelSelected(this.firstTabLabel, i == 0);
        setLabelSelected(this.secondTabLabel, i == 1);
        setLabelSelected(this.thirdTabLabel, i == 2);
    }

    public static void setLabelSelected(TextView label, boolean selected) {
        if (label == null) {
            return;
        }
        // The selected label gets the first colour and the others get the second. A null label is
        // skipped.
        label.setTextColor(Color.parseColor(selected ? "#AEB1FF" : "#E9EAF2"));
    }

    public final void scrollToTab(int i, View view) {
        // If the scroll view or the section is missing, the method returns before changing
        // pendingTab or the highlighted label.
        if (this.scrollView == null || view == null) {
            return;
        }
        // The offset is 12dp rounded to pixels, and the target never goes below 0. For example, at
        // density 2.75 the offset is 12*2.75+0.5=33.5, which the cast makes 33. A section whose
        // getTop() is 800 scrolls to 767, and one at 20 scrolls to max(0,-13)=0.
        this.pendingTab = i;
        selectTab(i);
        // leave a 12dp gap above the section
        this.scrollView.smoothScrollTo(0, Math.max(0, view.getTop() - (int) (12 * this.displayDensity + 0.5f)));
    }
}
