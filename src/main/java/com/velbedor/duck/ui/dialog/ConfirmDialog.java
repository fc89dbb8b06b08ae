/*
 * Builds a message dialog with an optional title, message, negative button and positive button.
 * Callers fill the public fields or call setButton before the first show, because onCreate reads
 * them once when it builds the views. Each empty text hides its view, and the buttonShown and
 * showCancel flags decide last whether each button and the divider between them appear. Both
 * buttons get a listener that holds this dialog and a button index.
 */
package com.velbedor.duck.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import com.velbedor.duck.R;

import com.velbedor.duck.ui.dialog.DimenUtils;

public final class ConfirmDialog extends Dialog {
    public CharSequence buttonText;
    public CharSequence message;
    public CharSequence cancelText;
    public boolean showCancel;
    public TextView messageView;
    public TextView negativeButton;
    public RelativeLayout titleBar;
    public TextView titleView;
    public TextView positiveButton;
    public View divider;
    public int buttonBackground;
    public int buttonTextColor;
    /**
     * Set only by setButton; while false, onCreate hides the positive button.
     */
    public boolean buttonShown;

    public CharSequence title;
    public RelativeLayout contentLayout;
    public final Context context;
    public View.OnClickListener cancelListener;
    public View.OnClickListener buttonListener;

    /**
     * Applied to the content layout whenever a message is shown.
     */
    public final int gravity = Gravity.CENTER;

    public ConfirmDialog(Context context) {
        super(context, R.style.export_support_style);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_confirm);
        Window window = getWindow();
        // The width is the screen width minus 30 raw pixels, not dp; the height wraps the content.
        window.setLayout(DimenUtils.getScreenWidth(context) - 30, ViewGroup.LayoutParams.WRAP_CONTENT);

        titleBar = this.findViewById(R.id.title_bar_2);
        contentLayout = this.findViewById(R.id.content_layout_2);
        titleView = this.findViewById(R.id.title);

        // A null or empty title hides the title bar and gives the content 30dp margins top and
        // bottom. The cast requires the content layout's parent to be a LinearLayout.
        if (title == null || TextUtils.isEmpty(title.toString())) {
            titleBar.setVisibility(View.GONE);
            LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            contentLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            contentLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            contentLayoutParams.topMargin = DimenUtils.dpToPx(context, 30.0F);
            contentLayoutParams.bottomMargin = DimenUtils.dpToPx(context, 30.0F);

            contentLayout.setLayoutParams(contentLayoutParams);
        } else {
            titleView.setText(title);
        }

        messageView = this.findViewById(R.id.message);

        // A null or empty message hides the whole content layout, not only the text view.
        if (message == null || TextUtils.isEmpty(message.toString())) {
            contentLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setGravity(gravity);
            messageView.setText(message);
        }

        divider = this.findViewById(R.id.info_view_2);
        negativeButton = this.findViewById(R.id.negative_button);
        if (cancelText == null || TextUtils.isEmpty(cancelText.toString())) {
            negativeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            negativeButton.setText(cancelText);
        }
        // Index 0 marks the negative button; the positive button gets index 1.
        negativeButton.setOnClickListener(new DialogButtonListener(this, 0));

        positiveButton = this.findViewById(R.id.positive_button);

        positiveButton.setBackgroundResource(buttonBackground != 0 ? buttonBackground : 0);

        // A text colour of 0 means none was chosen, so the app's default colour resource is used.
        positiveButton.setTextColor(ContextCompat.getColor(context, buttonTextColor != 0 ? buttonTextColor : R.color.model_list_adapter_color));

        // Null text is replaced by an empty string, so the button still shows when buttonShown is
        // set.
        positiveButton.setText(buttonText != null ? buttonText : "");

        positiveButton.setOnClickListener(new DialogButtonListener(this, 1));

        // These checks run last, so they override the visibility set above; the negative button is
        // hidden unless showCancel is set, even with text.
        if (!buttonShown) {
            positiveButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        if (!showCancel) {
            negativeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

    }

    /**
     * Values set here after onCreate has run do not reach the views that already exist.
     */
    public final void setButton(CharSequence confirmText, @DrawableRes int buttonBg, @ColorRes int buttonTextColor, View.OnClickListener confirmClickListener) {
        this.buttonShown = true;
        this.buttonText = confirmText;
        this.buttonBackground = buttonBg;
        this.buttonTextColor = buttonTextColor;
        this.buttonListener = confirmClickListener;
    }
}
