/*
 * Finds three views by id in the fragment's layout and sends their clicks to one fragment handler
 * through debouncing listeners, while unbind detaches them and drops the references.
 */
package com.velbedor.duck.ui.home;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeFragment_ViewBinding implements Unbinder {
    public View audioSelectButton;
    public View rttButton;
    public View smartActionButton;

    // 绑定控件并注册点击事件
    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View view) {
        // Throws if the id is absent from the layout, so binding fails at once instead of leaving
        // a null view.
        this.rttButton = Utils.findRequiredView(view, com.velbedor.duck.R.id.on_click_3, "method 'onClick'");
        // Ignores clicks that arrive before the main thread re-enables debouncing, so a quick
        // double tap runs onClick once.
        this.rttButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override 
            public void doClick(View view) {
                // All three views share this handler, so it must tell them apart by the view
                // passed in.
                target.onClick(view);
            }
        });
        this.audioSelectButton = Utils.findRequiredView(view, com.velbedor.duck.R.id.on_click_4, "method 'onClick'");
        this.audioSelectButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override 
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        this.smartActionButton = Utils.findRequiredView(view, com.velbedor.duck.R.id.on_click_2, "method 'onClick'");
        this.smartActionButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override 
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    // 移除点击监听并释放控件引用
    @Override 
    public void unbind() {
        // Clearing the listener first drops its hold on the fragment before the field is released.
        this.rttButton.setOnClickListener(null);
        this.rttButton = null;
        this.audioSelectButton.setOnClickListener(null);
        this.audioSelectButton = null;
        this.smartActionButton.setOnClickListener(null);
        this.smartActionButton = null;
    }
}
