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
    public View mDelTvView;
    public View mFirstClickView;
    public View mSecondClickView;
    public View mThirdClickView;
    public View mFourthClickView;

    @UiThread
    public SameSpeakActivity_ViewBinding(SameSpeakActivity target, View source) {
        target.mContentList = Utils.castView(Utils.findRequiredView(source, 2131296623, "field 'mContentList'"), 2131296623, "field 'mContentList'", ListView.class);
        target.mRecognitionTv = Utils.castView(Utils.findRequiredView(source, 2131297327, "field 'mRecognitionTv'"), 2131297327, "field 'mRecognitionTv'", TextView.class);
        target.mRecognitionStateTv = Utils.castView(Utils.findRequiredView(source, 2131297326, "field 'mRecognitionStateTv'"), 2131297326, "field 'mRecognitionStateTv'", TextView.class);
        target.mConnectionStatusTv = Utils.castView(Utils.findRequiredView(source, 2131296616, "field 'mConnectionStatusTv'"), 2131296616, "field 'mConnectionStatusTv'", TextView.class);
        target.mLanguageDirectionTv = Utils.castView(Utils.findRequiredView(source, 2131296883, "field 'mLanguageDirectionTv'"), 2131296883, "field 'mLanguageDirectionTv'", TextView.class);
        target.mRecognitionLayout = Utils.castView(Utils.findRequiredView(source, 2131297325, "field 'mRecognitionLayout'"), 2131297325, "field 'mRecognitionLayout'", LinearLayout.class);
        // This one view is both stored in mDelTv and given a click listener, so the description
        // names the field and the method.
        View view = Utils.findRequiredView(source, 2131296666, "field 'mDelTv' and method 'onClick'");
        target.mDelTv = Utils.castView(view, 2131296666, "field 'mDelTv'", TextView.class);
        // Kept on the binding as well as the target, because mDelTv is the TextView cast while
        // this holds the raw view the listener is set on.
        this.mDelTvView = view;
        // All five listeners call the same target.onClick(v), so the activity has to tell the
        // sources apart by the passed view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEmptyLayout = Utils.castView(Utils.findRequiredView(source, 2131296729, "field 'mEmptyLayout'"), 2131296729, "field 'mEmptyLayout'", LinearLayout.class);
        target.mFromLangName = Utils.castView(Utils.findRequiredView(source, 2131296786, "field 'mFromLangName'"), 2131296786, "field 'mFromLangName'", TextView.class);
        target.mToLangName = Utils.castView(Utils.findRequiredView(source, 2131297580, "field 'mToLangName'"), 2131297580, "field 'mToLangName'", TextView.class);
        target.mFromLangBtn = Utils.castView(Utils.findRequiredView(source, 2131296785, "field 'mFromLangBtn'"), 2131296785, "field 'mFromLangBtn'", LinearLayout.class);
        target.mToLangBtn = Utils.castView(Utils.findRequiredView(source, 2131297579, "field 'mToLangBtn'"), 2131297579, "field 'mToLangBtn'", LinearLayout.class);
        target.mRecordBtn = Utils.castView(Utils.findRequiredView(source, 2131297329, "field 'mRecordBtn'"), 2131297329, "field 'mRecordBtn'", LinearLayout.class);
        target.mRecordIcon = Utils.castView(Utils.findRequiredView(source, 2131297332, "field 'mRecordIcon'"), 2131297332, "field 'mRecordIcon'", ImageView.class);
        target.mRecordText = Utils.castView(Utils.findRequiredView(source, 2131297338, "field 'mRecordText'"), 2131297338, "field 'mRecordText'", TextView.class);
        target.mRecordTimer = Utils.castView(Utils.findRequiredView(source, 2131297339, "field 'mRecordTimer'"), 2131297339, "field 'mRecordTimer'", TextView.class);
        target.mActionGrid = Utils.castView(Utils.findRequiredView(source, 2131296358, "field 'mActionGrid'"), 2131296358, "field 'mActionGrid'", GridView.class);
        target.mWaveView = Utils.castView(Utils.findRequiredView(source, 2131297787, "field 'mWaveView'"), 2131297787, "field 'mWaveView'", WaveView.class);
        // From here the views are looked up only for their clicks and are not cast or stored on
        // the target. The local variable is reused for each one.
        view = Utils.findRequiredView(source, 2131296492, "method 'onClick'");
        this.mFirstClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131297373, "method 'onClick'");
        this.mSecondClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296626, "method 'onClick'");
        this.mThirdClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131296552, "method 'onClick'");
        this.mFourthClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        mDelTvView.setOnClickListener(null);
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
