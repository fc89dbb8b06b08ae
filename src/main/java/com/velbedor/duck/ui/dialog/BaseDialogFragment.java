/*
 * Base dialog fragment that fixes the window setup for in-app popups: no title, not cancelable,
 * back key swallowed, full screen width, wrap-content height and a transparent background. The
 * theme and gravity fields are chosen by the constructor and read later in onCreate and
 * onCreateView. Subclasses only supply onPrepareView. The lifecycle overrides forward hidden,
 * pause, resume, visibility-hint and view-created events to FragmentTrackHelper.
 */
package com.velbedor.duck.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.belnoro.android.aop.FragmentTrackHelper;

import com.velbedor.duck.ui.dialog.DimenUtils;

/**
 * 应用的基础dialog，当另外弹出属于应用内部的弹窗时可以继承此dialog
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public Context context;
    public View rootView;
    /**
     * Bottom gravity and the loading theme are the defaults from the no-argument constructor.
     */
    public int gravity = Gravity.BOTTOM;
    public int themeResId = com.velbedor.duck.R.style.loading_config_style;

    public BaseDialogFragment() {
    }

    // 居中显示的弹窗
    public BaseDialogFragment(int centered) {
        gravity = Gravity.CENTER;
        themeResId = com.velbedor.duck.R.style.base_dialog_fragment_style;
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, so themeResId has to be set by
        // the time onCreate runs.
        setStyle(DialogFragment.STYLE_NORMAL, themeResId);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancel and outside-touch disabled and back swallowed below, subclasses must offer
        // their own way to close.
        this.getDialog().setCancelable(false);
        this.getDialog().setCanceledOnTouchOutside(false);
        this.getDialog().setOnKeyListener(new BackKeyEater());
        // Runs before inflation, so on first creation rootView is still null inside onPrepareView.
        onPrepareView();
        rootView = inflater.inflate(com.velbedor.duck.R.layout.fragment_base_dialog, container, false);
        Window window = this.getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.gravity = gravity;
                // Uses the context stored in onAttach, which Android calls before onCreateView.
                params.width = DimenUtils.getScreenWidth(context);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
            // A transparent window background lets the layout's own shape and corners show.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        return rootView;
    }

    public abstract void onPrepareView();

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public final void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
