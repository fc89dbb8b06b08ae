/*
 * Wires the player screen's views into a FilePlayActivity2 instance, Butter Knife style, and
 * routes clicks from four of them to the activity. The constructor looks up each required view in
 * the inflated source by id. It casts typed ones and stores each into the target's field. Four
 * button views also get a debounced click listener that calls target.onViewClicked. Those four
 * views are kept in this object's fields so that unbind can later detach their listeners; build
 * this on the UI thread once the layout exists, and unbind once.
 */
package com.velbedor.duck.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import com.velbedor.duck.R;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FilePlayActivity2_ViewBinding implements Unbinder {
    /**
     * The four button fields are set only in the constructor, and unbind reads them, so they must
     * be non-null when unbind runs.
     */
    public View playBtnView;
    public View rewindBtnView;
    public View forwardBtnView;
    public View backBtnView;

    @UiThread
    public FilePlayActivity2_ViewBinding(final FilePlayActivity2 target, View source) {
        View view;
        // The SeekBar is found under R.id.negative_button, so the layout must give its SeekBar
        // that id; castView fails if the view with that id is not a SeekBar.
        target.seekbar = Utils.castView(Utils.findRequiredView(source, R.id.negative_button, "field 'seekbar'"), R.id.negative_button, "field 'seekbar'", SeekBar.class);
        target.mDurTv = Utils.castView(Utils.findRequiredView(source, R.id.dur_tv, "field 'mDurTv'"), R.id.dur_tv, "field 'mDurTv'", TextView.class);
        target.mTotalDurTv = Utils.castView(Utils.findRequiredView(source, R.id.section_title, "field 'mTotalDurTv'"), R.id.section_title, "field 'mTotalDurTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.share_button_2, "field 'mPlayBtn' and method 'onViewClicked'");
        target.mPlayBtn = view;
        playBtnView = view;
        // Play, rewind, forward and back all call the same onViewClicked, so the activity has to
        // tell them apart by the clicked view's id; the debouncing listener drops a rapid repeat
        // click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rewind_btn, "field 'mRewindBtn' and method 'onViewClicked'");
        target.mRewindBtn = view;
        rewindBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.loading_panel, "field 'mForwardBtn' and method 'onViewClicked'");
        target.mForwardBtn = view;
        forwardBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mPlayIcon = Utils.castView(Utils.findRequiredView(source, R.id.play_icon, "field 'mPlayIcon'"), R.id.play_icon, "field 'mPlayIcon'", ImageView.class);
        target.mTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'mTitleTv'"), R.id.title, "field 'mTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onViewClicked'");
        target.mBackBtn = view;
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // There is no guard here: after one call the fields are null, so a second call throws
        // NullPointerException; only listeners are cleared, and the views stored in the target's
        // fields stay set.
        playBtnView.setOnClickListener(null);
        playBtnView = null;
        rewindBtnView.setOnClickListener(null);
        rewindBtnView = null;
        forwardBtnView.setOnClickListener(null);
        forwardBtnView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
    }
}
