/*
 * Shows a fixed-width VIP prompt dialog whose close controls dismiss it and whose VIP button opens
 * VipActivity with an index extra of 0. onCreate inflates the layout, sizes the window and binds
 * the views, then attaches this dialog as their click listener. onClick sends every click to the
 * auto-track helper.
 */
package com.velbedor.duck.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import android.widget.TextView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.main.usercenter.VipActivity;

import com.velbedor.duck.ui.dialog.DimenUtils;
import app.util2.StringUtils;

public final class VipDialog extends Dialog implements View.OnClickListener {
    public TextView subtitleView;
    public ImageView closeIcon;
    public TextView titleView;
    public TextView vipButton;
    public TextView closeButton;
    public final Context context;

    public VipDialog(Context context) {
        // The context is kept to size the window and to start VipActivity.
        super(context, com.velbedor.duck.R.style.export_support_style);
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // Ids not listed here fall through to tracking only.
        switch (view.getId()) {
            case com.velbedor.duck.R.id.close_button:
            case com.velbedor.duck.R.id.meeting_result_footer_layout:
            case com.velbedor.duck.R.id.close_image:
                this.dismiss();
                break;
            case com.velbedor.duck.R.id.vip_button:
                Intent intent = new Intent(this.context, VipActivity.class);
                intent.putExtra("index", 0);
                // The dialog stays open after launching VipActivity; only the close ids dismiss
                // it.
                this.context.startActivity(intent);
        }

        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.velbedor.duck.R.layout.dialog_vip);
        // The width is the screen width minus 40 passed through dipToPxSystem, and -2 is
        // WRAP_CONTENT for the height. If that call returned 120 on a 1080-pixel screen, the
        // window would be 960 pixels wide.
        this.getWindow().setLayout(DimenUtils.getScreenWidth(this.context) - DimenUtils.dipToPxSystem(40), -2);
        // These lookups must follow setContentView, because the ids exist only once the layout is
        // inflated.
        this.titleView = (TextView)this.findViewById(com.velbedor.duck.R.id.progress_text);
        this.closeIcon = (ImageView)this.findViewById(com.velbedor.duck.R.id.close_image);
        this.subtitleView = (TextView)this.findViewById(com.velbedor.duck.R.id.subtitle_view_3);
        this.vipButton = (TextView)this.findViewById(com.velbedor.duck.R.id.vip_button);
        this.closeButton = (TextView)this.findViewById(com.velbedor.duck.R.id.close_button);
        RelativeLayout layout = (RelativeLayout)this.findViewById(com.velbedor.duck.R.id.layout_2);
        String title = null;
        if (!StringUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }

        if (!StringUtils.isEmpty(null)) {
            this.subtitleView.setText(null);
        }

        this.closeIcon.setOnClickListener(this);
        this.vipButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        (this.findViewById(com.velbedor.duck.R.id.close_button)).setOnClickListener(this);
    }
}
