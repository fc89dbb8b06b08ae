/*
 * One dialog class that behaves in three ways, chosen by mode. In onCreate, mode 0 builds a bottom
 * option menu and mode 2 builds a bottom action sheet; in both cases the views send a click index
 * to a shared listener class. Mode 1 is a centred task prompt: the four-argument constructor
 * builds all its content, while onBackPressed and show add its back handling and fixed size. Any
 * other mode gets a plain Dialog with no layout.
 */
package com.velbedor.duck.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.belnoro.android.u5a61u9509u7aa6;

import com.velbedor.duck.R;

public final class MessageDialog extends Dialog {

    /**
     * Equals mode 0, the bottom option menu.
     */
    public static final int DEFAULT_MODE = 0;

    // 0: bottom option menu, 1: task prompt, 2: bottom action sheet
    public final int mode;
    /**
     * Only onBackPressed reads it, and only in mode 1, where it is cast to the callback type.
     */
    public final Object host;

    /**
     * onCreate builds a layout only for modes 0 and 2; mode 1 content comes from the four-argument
     * constructor.
     */
    public MessageDialog(Context context, Object callback, int mode) {
        super(context, R.style.base_dialog);
        this.mode = mode;
        this.host = callback;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        switch (mode) {
            case 0: {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.view_emotion_dialog);
                // With bottom gravity, y is the offset from the bottom edge, so 0 keeps the menu
                // flush against it. Unlike mode 2, the width is the measured screen width.
                Window dialogWindow = getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    dialogWindow.setLayout(DimenUtils.getScreenWidth(getContext()), WindowManager.LayoutParams.WRAP_CONTENT);
                    WindowManager.LayoutParams attrs = dialogWindow.getAttributes();
                    attrs.y = 0;
                    dialogWindow.setAttributes(attrs);
                }

                ImageView image = (ImageView) findViewById(R.id.image_extend_cancel);
                // Indexes 0 to 3 mark the close image, album, multimedia and cancel views for
                // PhotoActionListener.
                image.setOnClickListener(new PhotoActionListener(this, 0));
                findViewById(R.id.album_btn).setOnClickListener(new PhotoActionListener(this, 1));
                findViewById(R.id.multimedia_btn).setOnClickListener(new PhotoActionListener(this, 2));
                TextView cancel = (TextView) findViewById(R.id.btn_cancel);
                cancel.setOnClickListener(new PhotoActionListener(this, 3));
                break;
            }
            case 2: {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.dialog_action_bottom);
                // The sheet can be closed with the back key or by tapping outside it.
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                Window window = getWindow();
                if (window != null) {
                    window.setGravity(Gravity.BOTTOM);
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
                // Indexes 0, 1 and 2 stand for clear, save and cancel in DialogClickListener.
                findViewById(R.id.option_clear).setOnClickListener(new DialogClickListener(this, 0));
                findViewById(R.id.option_save).setOnClickListener(new DialogClickListener(this, 1));
                findViewById(R.id.btn_cancel).setOnClickListener(new DialogClickListener(this, 2));
                break;
            }
            default:
                super.onCreate(savedInstanceState);
                break;
        }
    }

    @Override
    public final void onBackPressed() {
        switch (mode) {
            case 1: {
                // dismiss runs before the cast, so the dialog still closes if host is of another
                // type and the cast throws ClassCastException. A null host is skipped.
                dismiss();
                u5a61u9509u7aa6 callback = (u5a61u9509u7aa6) host;
                if (callback != null) {
                    callback.getClass();
                }
                break;
            }
            default:
                super.onBackPressed();
                break;
        }
    }

    @Override
    public final void show() {
        switch (mode) {
            case 1: {
                // The prompt's window settings are applied after super.show on every show:
                // transparent background, fixed 342 by 248 dp, centred. At density 2.75, dp(342)
                // gives 940.5 + 0.5 = 941 px.
                super.show();
                Window window = getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.width = dp(342);
                    params.height = dp(248);
                    params.gravity = Gravity.CENTER;
                    window.setAttributes(params);
                }
                break;
            }
            default:
                super.show();
                break;
        }
    }

    /**
     * desc must sit in a FrameLayout; otherwise the cast of its layout params throws
     * ClassCastException. All four values are converted from dp to pixels before being applied.
     */
    public final void setBounds(TextView desc, int left, int top, int width, int height) {
        FrameLayout.LayoutParams descParam = (FrameLayout.LayoutParams) desc.getLayoutParams();
        descParam.leftMargin = dp(left);
        descParam.topMargin = dp(top);
        descParam.width = dp(width);
        descParam.height = dp(height);
        desc.setLayoutParams(descParam);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 53 dp at density
     * 1.5 is 79.5, which becomes 80.0 and then 80, and 48 dp gives 72.
     */
    public final int dp(int dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * mode is fixed to 1, so show and onBackPressed take their prompt branches. onCreate falls
     * through to its default branch and leaves this content in place.
     */
    public MessageDialog(FragmentActivity context, LoadStage loadStage, String reason, u5a61u9509u7aa6 callback) {
        super(context, R.style.AlertDialog1);
        this.mode = 1;
        this.host = callback;
        {
            setContentView(R.layout.dialog_task_prompt);
            // Outside taps do not close the prompt, but the back key does, through the mode-1
            // branch of onBackPressed.
            setCanceledOnTouchOutside(false);
            setCancelable(true);
            TextView title = (TextView) findViewById(R.id.title);
            TextView desc = (TextView) findViewById(R.id.desc);
            TextView ok = (TextView) findViewById(R.id.ok);
            TextView cancel = (TextView) findViewById(R.id.cancel);
            View background = findViewById(R.id.background);
            View topLine = findViewById(R.id.top_line);
            View bottomLine = findViewById(R.id.horizontal_line);

            // CANCEL and RETRY each get their own text, background and description bounds. Any
            // other stage, including null, gets the upload-success text.
            if (LoadStage.CANCEL == loadStage) {
                title.setText(R.string.task_prompt_title);
                desc.setText(R.string.text_task_prompt_desc);
                ok.setText(R.string.text_task_prompt_ok);
                background.setBackgroundResource(R.drawable.dialog_task_prompt_bg);
                setBounds(desc, 53, 88, 237, 48);
            } else if (LoadStage.RETRY == loadStage) {
                title.setText(R.string.tv_upload_fail_title);
                String content;
                // A null or blank reason is replaced by a fixed string resource. Otherwise the
                // trimmed reason is inserted into the failure description, so "  network  " is
                // inserted as "network".
                if (reason == null || reason.trim().length() == 0) {
                    content = getContext().getString(R.string.tv_videos);
                } else {
                    content = reason.trim();
                }
                desc.setText(getContext().getString(R.string.tv_upload_fail_description, content));
                ok.setText(R.string.task_prompt_retry);
                background.setBackgroundResource(R.drawable.dialog_task_prompt_bg2);
                setBounds(desc, 36, 83, 277, 72);
                // Only the retry variant makes the two divider lines visible.
                topLine.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            } else {
                title.setText(R.string.tv_upload_success_title);
                desc.setText(R.string.text_task_upload_done_desc);
                ok.setText(R.string.task_prompt_retry);
                background.setBackgroundResource(R.drawable.dialog_task_prompt_bg2);
                setBounds(desc, 36, 88, 274, 48);
            }
            title.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            desc.setTextColor(Color.rgb(0x33, 0x33, 0x33));

            // Index 0 marks cancel and index 1 marks ok for the shared TaskDialogClickListener.
            cancel.setOnClickListener(new TaskDialogClickListener(this, 0));
            ok.setOnClickListener(new TaskDialogClickListener(this, 1));
        }
    }
}
