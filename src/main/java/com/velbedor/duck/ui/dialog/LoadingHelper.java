/*
 * Wraps a LoadingBuilder that holds both the loading-dialog settings and the live dialog with its
 * close image. The constructor fills in fixed styling and the message. show() reuses an existing
 * dialog or inflates a new one from those settings. setLoading and show both keep the close
 * image's visibility in step with the loading flag. dismiss() drops the dialog, so the next show()
 * builds it again.
 */
package com.velbedor.duck.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.my.mylib.view.zloading.ZLoadingTextView;
import com.my.mylib.view.zloading.ZLoadingView;
import com.my.mylib.view.zloading.Z_TYPE;

import clickhelper.ClickListener;
import loadingconfig.LoadingAnimator;
import loadingconfig.LoadingBuilder;

public final class LoadingHelper {

    public final LoadingBuilder builder;

    public final ActionCallback callback;

    /**
     * While true, the close image is shown; when false, it is hidden.
     */
    public boolean loading = true;


    public LoadingHelper(FragmentActivity activity, String loadingContent, ActionCallback clickListener) {
        this.callback = clickListener;
        builder = new LoadingBuilder(activity);
        builder.loadingType = Z_TYPE.CIRCLE_CLOCK;
        builder.color = Color.parseColor("#679DFF");
        builder.message = loadingContent;
        builder.textSize = 16;
        builder.progress = 0.5;
        builder.cancelable = false;
        // The alpha byte cc is 204 of 255, so the background is about 80% opaque.
        builder.backgroundColor = Color.parseColor("#cc111111");
        // Attached to the close image when show() builds the view.
        builder.clickListener = new ClickListener(10, this);
        builder.canceledOnTouchOutside = false;
        builder.cancelable = false;
        builder.textColor = Color.parseColor("#ffffff");

    }


    /**
     * If the view has already been built, the close image changes at once; otherwise only
     * hideCloseImage is stored, and show() applies it.
     */
    public final void setLoading(final boolean loading) {
        this.loading = loading;
        if (builder == null) {
            return;
        }

        if (loading) {
            builder.hideCloseImage = false;
            if (builder.closeImage != null) {
                builder.closeImage.setVisibility(View.VISIBLE);
            }
        } else {
            builder.hideCloseImage = true;
            if (builder.closeImage != null) {
                builder.closeImage.setVisibility(View.GONE);
            }
        }

    }

    public final void show() {


        // Syncs the close image before either branch, so a reused dialog also reflects the latest
        // loading flag.
        if (builder != null) {
            if (loading) {
                builder.hideCloseImage = false;
                if (builder.closeImage != null) {
                    builder.closeImage.setVisibility(View.VISIBLE);
                }
            } else {
                builder.hideCloseImage = true;
                if (builder.closeImage != null) {
                    builder.closeImage.setVisibility(View.GONE);
                }
            }
        }

        if (builder.dialog != null) {
            builder.dialog.show();
            return;
        } else {
            // If the referenced context is gone, no dialog can be built, so this throws a
            // RuntimeException.
            boolean isContextEnabled = builder.contextRef.get() == null;
            if (isContextEnabled) {
                throw new RuntimeException("Context is null...");
            }
            if (builder.dialog != null) {
                builder.dialog.cancel();
                builder.dialog = null;
            }

            builder.dialog = new Dialog((Context) builder.contextRef.get(), builder.themeResId);

            if ((builder.contextRef.get() == null)) {
                throw new RuntimeException("Context is null...");
            }
            View view = View.inflate((Context) builder.contextRef.get(), com.velbedor.duck.R.layout.layout_loading_helper, null);

            LinearLayout linearLayout = view.findViewById(com.velbedor.duck.R.id.linear_layout);

            // A backgroundColor of -1 keeps the layout's own background. Otherwise the colour's
            // alpha sets the transparency, 204 here, and the colour tints the background.
            if (builder.backgroundColor != -1) {
                Drawable background = linearLayout.getBackground();
                if (background != null) {
                    background.setAlpha(Color.alpha(builder.backgroundColor));
                    background.setColorFilter(builder.backgroundColor, PorterDuff.Mode.SRC_ATOP);
                }
            }

            final ZLoadingView loadview = view.findViewById(com.velbedor.duck.R.id.loadview);
            final ZLoadingTextView loadviewText = view.findViewById(com.velbedor.duck.R.id.loadview_text);
            final TextView messageView = view.findViewById(com.velbedor.duck.R.id.message_view);
            builder.closeImage = (ImageView) view.findViewById(com.velbedor.duck.R.id.close_image);

            // When textSize is positive, the message goes in the plain TextView at that size. A
            // textColor of -1 falls back to the spinner colour. With textSize 0 or less, the
            // message goes in the animated text view instead.
            if (builder.textSize > 0 && !TextUtils.isEmpty(builder.message)) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(builder.message);
                messageView.setTextSize(builder.textSize);
                messageView.setTextColor(builder.textColor == -1 ? builder.color : builder.textColor);
            } else if (!TextUtils.isEmpty(builder.message)) {
                loadviewText.setVisibility(View.VISIBLE);
                loadviewText.setText(builder.message);
                loadviewText.setColorFilter(builder.textColor == -1 ? builder.color : builder.textColor, PorterDuff.Mode.SRC_ATOP);
            }
            loadview.setLoadingBuilder(builder.loadingType);
            LoadingAnimator animator = loadview.昔卉;
            if (animator != null) {
                // A progress of zero or less uses a scale of 1.0; the constructor sets 0.5. A null
                // animator leaves the scale untouched.
                if (builder.progress <= 0) {
                    //1 is default
                    animator.progressScale = 1.0;
                } else {
                    animator.progressScale = builder.progress;
                }
            }
            loadview.setColorFilter(builder.color, PorterDuff.Mode.SRC_ATOP);
            builder.dialog.setContentView(view);

            builder.dialog.setCancelable(builder.cancelable);
            builder.dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
            builder.closeImage.setOnClickListener(builder.clickListener);

            // hideCloseImage was already set from the loading flag at the start of show().
            builder.closeImage.setVisibility(builder.hideCloseImage ? View.GONE : View.VISIBLE);

            builder.dialog.show();

        }

    }

    /**
     * closeImage is not cleared, so it keeps referring to the old view until show() builds a new
     * one.
     */
    public final void dismiss() {
        final LoadingBuilder b = builder;
        if (b.dialog != null) {
            b.dialog.dismiss();
        }
        b.dialog = null;
    }
}
