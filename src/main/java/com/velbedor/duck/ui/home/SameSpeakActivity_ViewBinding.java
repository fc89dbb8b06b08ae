/*
 * Wires a SameSpeakActivity to its inflated layout. The constructor looks up each required view by
 * resource id, casts it to the declared widget type and stores it on the activity's fields. It
 * then attaches click listeners that all forward to the same target.onClick. The click-bound views
 * are also kept in this object's own fields, and unbind later walks exactly those five to drop
 * their listeners. The constructor runs on the UI thread with a source view that already contains
 * every id, and unbind follows it once.
 */
package com.velbedor.duck.ui.home;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.my.mylib.view.WaveView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of a SameSpeakActivity layout to its fields and routes five views' clicks to
 * target.onClick. The five View fields keep the click-bound views so an unbind step can reach
 * them; unbind detaches the listeners from them.
 */
public class SameSpeakActivity_ViewBinding implements Unbinder {
    /**
     * Holds the del_tv view, which is both stored on target.mDelTv and wired to onClick; it is
     * kept so unbind can remove its listener.
     */
    public View mDelTvView;
    /**
     * This and the next three fields hold views that only route clicks and have no field on the
     * target. They are filled in order from back_btn, on_click_7, on_click_5 and on_click.
     */
    public View mFirstClickView;
    public View mSecondClickView;
    public View mThirdClickView;
    public View mFourthClickView;

    /**
     * Each lookup fails fast. If the id is missing from source, or the view is not of the
     * requested class, Butterknife throws an IllegalStateException whose message quotes the
     * description string. A layout change therefore surfaces here rather than as a later
     * NullPointerException.
     */
    @UiThread
    public SameSpeakActivity_ViewBinding(SameSpeakActivity target, View source) {
        target.mContentList = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.content_list, "field 'mContentList'"), com.velbedor.duck.R.id.content_list, "field 'mContentList'", ListView.class);
        // The id and the field name need not match: vip_icon is what fills mRecognitionTv, so
        // rename ids only together with the layout.
        target.mRecognitionTv = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.vip_icon, "field 'mRecognitionTv'"), com.velbedor.duck.R.id.vip_icon, "field 'mRecognitionTv'", TextView.class);
        target.mRecognitionStateTv = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.view_pager_2, "field 'mRecognitionStateTv'"), com.velbedor.duck.R.id.view_pager_2, "field 'mRecognitionStateTv'", TextView.class);
        target.mConnectionStatusTv = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.connection_status_tv, "field 'mConnectionStatusTv'"), com.velbedor.duck.R.id.connection_status_tv, "field 'mConnectionStatusTv'", TextView.class);
        target.mLanguageDirectionTv = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.language_direction_tv, "field 'mLanguageDirectionTv'"), com.velbedor.duck.R.id.language_direction_tv, "field 'mLanguageDirectionTv'", TextView.class);
        target.mRecognitionLayout = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.recognition_layout, "field 'mRecognitionLayout'"), com.velbedor.duck.R.id.recognition_layout, "field 'mRecognitionLayout'", LinearLayout.class);
        // One lookup serves both the field cast and the listener, so the same view instance ends
        // up on target.mDelTv and on mDelTvView. The description names both uses for the error
        // message.
        View view = Utils.findRequiredView(source, com.velbedor.duck.R.id.del_tv, "field 'mDelTv' and method 'onClick'");
        target.mDelTv = Utils.castView(view, com.velbedor.duck.R.id.del_tv, "field 'mDelTv'", TextView.class);
        this.mDelTvView = view;
        // The debouncing listener drops a click that arrives before the main thread has re-enabled
        // clicks after the previous one. The flag is shared by all such listeners. The anonymous
        // class captures target, which stays reachable from the view until unbind clears the
        // listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five listeners call the same method, so onClick has to tell the sources
                // apart by the id of v.
                target.onClick(v);
            }
        });
        target.mEmptyLayout = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.layout_retry, "field 'mEmptyLayout'"), com.velbedor.duck.R.id.layout_retry, "field 'mEmptyLayout'", LinearLayout.class);
        target.mFromLangName = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.from_lang_name, "field 'mFromLangName'"), com.velbedor.duck.R.id.from_lang_name, "field 'mFromLangName'", TextView.class);
        target.mToLangName = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.to_lang_name, "field 'mToLangName'"), com.velbedor.duck.R.id.to_lang_name, "field 'mToLangName'", TextView.class);
        target.mFromLangBtn = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.from_lang_btn, "field 'mFromLangBtn'"), com.velbedor.duck.R.id.from_lang_btn, "field 'mFromLangBtn'", LinearLayout.class);
        target.mToLangBtn = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.to_lang_btn, "field 'mToLangBtn'"), com.velbedor.duck.R.id.to_lang_btn, "field 'mToLangBtn'", LinearLayout.class);
        target.mRecordBtn = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.record_btn, "field 'mRecordBtn'"), com.velbedor.duck.R.id.record_btn, "field 'mRecordBtn'", LinearLayout.class);
        target.mRecordIcon = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.record_icon, "field 'mRecordIcon'"), com.velbedor.duck.R.id.record_icon, "field 'mRecordIcon'", ImageView.class);
        target.mRecordText = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.record_text, "field 'mRecordText'"), com.velbedor.duck.R.id.record_text, "field 'mRecordText'", TextView.class);
        target.mRecordTimer = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.record_timer, "field 'mRecordTimer'"), com.velbedor.duck.R.id.record_timer, "field 'mRecordTimer'", TextView.class);
        target.mActionGrid = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.action_grid, "field 'mActionGrid'"), com.velbedor.duck.R.id.action_grid, "field 'mActionGrid'", GridView.class);
        // thinking_divider must be a WaveView from the library package, or the cast step throws.
        target.mWaveView = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.thinking_divider, "field 'mWaveView'"), com.velbedor.duck.R.id.thinking_divider, "field 'mWaveView'", WaveView.class);
        // From here on the local view is reused for click-only views. Each one is copied into its
        // field before the next lookup overwrites the local.
        view = Utils.findRequiredView(source, com.velbedor.duck.R.id.back_btn, "method 'onClick'");
        this.mFirstClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.velbedor.duck.R.id.on_click_7, "method 'onClick'");
        this.mSecondClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.velbedor.duck.R.id.on_click_5, "method 'onClick'");
        this.mThirdClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.velbedor.duck.R.id.on_click, "method 'onClick'");
        this.mFourthClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Call at most once, after the constructor. Each field is dereferenced without a null check
     * and then nulled, so a second call throws NullPointerException.
     */
    @Override
    public void unbind() {
        mDelTvView.setOnClickListener(null);
        // Clearing the listener first breaks the view's link to target. Nulling the field then
        // releases this binding's own hold on the view.
        mDelTvView = null;
        mFirstClickView.setOnClickListener(null);
        mFirstClickView = null;
        mSecondClickView.setOnClickListener(null);
        mSecondClickView = null;
        mThirdClickView.setOnClickListener(null);
        mThirdClickView = null;
        mFourthClickView.setOnClickListener(null);
        mFourthClickView = null;
    }
}
