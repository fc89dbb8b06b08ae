/*
 * Shows a modal notice dialog with an icon, an optional title and message, and a confirm button.
 * Callers fill titleText, messageText and confirmText, and set the icon through setDarkIcon,
 * before the dialog is first shown, because onCreate reads them once while binding its views. Both
 * the confirm button and the close image dismiss it, and each click on the three wired views is
 * reported to the auto-track helper.
 */
package com.velbedor.duck.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.dialog.DimenUtils;

import app.util2.StringUtils;

public final class RttHost extends Dialog implements View.OnClickListener {
    /**
     * An empty or null text hides its view in onCreate. Each one must be set before the first show
     * to take effect.
     */
    public String titleText = null;
    public String messageText = null;
    public String confirmText = null;
    public ImageView closeButton;
    public TextView confirmButton;
    public final Context context;
    /**
     * Image resource for the header icon, applied in onCreate.
     */
    public int iconRes = com.velbedor.duck.R.mipmap.icon_dialog_head;
    public TextView messageView;
    public TextView secondaryButton;
    public TextView titleView;

    public RttHost(FragmentActivity fragmentActivity) {
        super(fragmentActivity, com.velbedor.duck.R.style.export_support_style);
        this.context = fragmentActivity;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Only the confirm button and the close image dismiss the dialog. A click on the secondary
        // button leaves it open but is still tracked.
        if (id != com.velbedor.duck.R.id.confirm_button) {
            if (id == com.velbedor.duck.R.id.close_image) {
                dismiss();
            }
        } else {
            dismiss();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.velbedor.duck.R.layout.layout_rtt_host);
        // Not cancelable, so back presses and touches outside do not close it. The close image and
        // the confirm button are the ways out that it wires up.
        setCancelable(false);
        // The width is the screen width less 70 dp, which leaves a margin at the sides. -2 is
        // WRAP_CONTENT for the height.
        getWindow().setLayout(DimenUtils.getScreenWidth(this.context) - DimenUtils.dpToPx(70), -2);
        this.titleView = (TextView) findViewById(com.velbedor.duck.R.id.progress_text);
        if (StringUtils.isEmpty(this.titleText)) {
            // 4 is INVISIBLE, so an empty title or message keeps its space in the layout. The
            // buttons below use 8 (GONE) and collapse instead.
            this.titleView.setVisibility(4);
        } else {
            this.titleView.setVisibility(0);
            this.titleView.setText(this.titleText);
        }
        this.closeButton = (ImageView) findViewById(com.velbedor.duck.R.id.close_image);
        this.messageView = (TextView) findViewById(com.velbedor.duck.R.id.subtitle_view_3);
        if (StringUtils.isEmpty(this.messageText)) {
            this.messageView.setVisibility(4);
        } else {
            this.messageView.setVisibility(0);
            this.messageView.setText(this.messageText);
        }
        this.confirmButton = (TextView) findViewById(com.velbedor.duck.R.id.confirm_button);
        if (StringUtils.isEmpty(this.confirmText)) {
            this.confirmButton.setVisibility(8);
        } else {
            this.confirmButton.setVisibility(0);
            this.confirmButton.setText(this.confirmText);
        }
        this.secondaryButton = (TextView) findViewById(com.velbedor.duck.R.id.secondary_button);
        if (StringUtils.isEmpty(null)) {
            this.secondaryButton.setVisibility(8);
        } else {
            this.secondaryButton.setVisibility(0);
            this.secondaryButton.setText((CharSequence) null);
        }
        RelativeLayout layout = (RelativeLayout) findViewById(com.velbedor.duck.R.id.layout_2);
        ((ImageView) findViewById(com.velbedor.duck.R.id.rtt_host_id)).setImageResource(this.iconRes);
        this.closeButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.secondaryButton.setOnClickListener(this);
    }

    /**
     * Only changes iconRes: true picks the cry image, false the default head icon. Because
     * onCreate reads the value, call this before the dialog is first shown.
     */
    public final void setDarkIcon(Boolean bool) {
        if (bool) {
            this.iconRes = com.velbedor.duck.R.mipmap.cry;
        } else {
            this.iconRes = com.velbedor.duck.R.mipmap.icon_dialog_head;
        }
    }
}
