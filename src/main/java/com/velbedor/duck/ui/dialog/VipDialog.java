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

/**
 * A confirmation dialog with a close icon, a close button and a button that opens VipActivity.
 */
public final class VipDialog extends Dialog implements View.OnClickListener {
    public TextView subtitleView;
    public ImageView closeIcon;
    public TextView titleView;
    public TextView vipButton;
    public TextView closeButton;
    public final Context context;

    public VipDialog(Context context) {
        // The second argument is the dialog theme resource.
        super(context, 2131886317);
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            // All three ids close the dialog: the close button, the close icon and one more view.
            case 2131296576:
            case 2131297038:
            case 2131297045:
                this.dismiss();
                break;
            case 2131297191:
                Intent intent = new Intent(this.context, VipActivity.class);
                // Index 0 tells VipActivity which entry to show first. The dialog stays open after
                // the launch.
                intent.putExtra("index", 0);
                this.context.startActivity(intent);
        }

        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131493068);
        // The width is the screen width minus 40dp. The height of -2 is WRAP_CONTENT.
        this.getWindow().setLayout(DimenUtils.getScreenWidth(this.context) - DimenUtils.dipToPxSystem(40), -2);
        this.titleView = (TextView)this.findViewById(2131297298);
        this.closeIcon = (ImageView)this.findViewById(2131297045);
        this.subtitleView = (TextView)this.findViewById(2131297295);
        this.vipButton = (TextView)this.findViewById(2131297191);
        this.closeButton = (TextView)this.findViewById(2131296576);
        RelativeLayout layout = (RelativeLayout)this.findViewById(2131297234);
        String title = null;
        // title is always null, so the layout's default text is kept. The same holds for the
        // subtitle below.
        if (!StringUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }

        if (!StringUtils.isEmpty(null)) {
            this.subtitleView.setText(null);
        }

        this.closeIcon.setOnClickListener(this);
        this.vipButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        (this.findViewById(2131296576)).setOnClickListener(this);
    }
}
