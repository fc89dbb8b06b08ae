/*
 * Bottom dialog where the user pastes or types a short-video link as the source for vocal
 * separation. onClick dispatches on the view id: close, paste from the clipboard, clear, submit,
 * or a hint toast. Submitting a non-empty link resets the shared ExtractTask, stores the link
 * there and sets the activity's sourcePage to 0. It then updates the activity's separation
 * fragment card to show that a link was added and closes. Every click, including an empty submit,
 * is reported to the tracking helper exactly once.
 */
package com.velbedor.duck.ui.dialog;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.main.VocalSplitActivity;
import com.velbedor.duck.ui.main.VocalSplitOptionListener;

import app.ai.model.ExtractTask;
import app.media.fragment.VocalSplitFragment;

/**
 * 弹窗填写视频链接的弹窗，目前仅用于人声分离功能
 */
public final class VideoLinkDialog extends Dialog implements View.OnClickListener {

    /**
     * When null, submitting still closes the dialog but records nothing and leaves the source card
     * untouched.
     */
    public VocalSplitOptionListener presenter;
    public EditText linkInput;

    public VideoLinkDialog(@NonNull VocalSplitActivity context) {
        super(context, R.style.close_image_dialog_style);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_link);

        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            // Keeps the keyboard hidden when the dialog opens, until the user taps the field.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        linkInput = findViewById(R.id.link_et);
        findViewById(R.id.close_view).setOnClickListener(this);
        findViewById(R.id.paste).setOnClickListener(this);
        findViewById(R.id.clear_img).setOnClickListener(this);
        findViewById(R.id.preview_parse).setOnClickListener(this);
        findViewById(R.id.share_open).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_view) {
            dismiss();
        } else if (v.getId() == R.id.paste) { // 从粘贴板粘贴内容
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (null != clipboardManager) {
                // Guards against an empty clipboard, so pasting with nothing copied leaves the
                // field unchanged.
                if (clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip() != null
                        && clipboardManager.getPrimaryClip().getItemCount() > 0) {
                    // coerceToText turns a clip that is not plain text, such as a URI, into text,
                    // so only the first item is pasted.
                    CharSequence addedText = clipboardManager.getPrimaryClip().getItemAt(0).coerceToText(getContext());
                    linkInput.setText(addedText);
                    // Places the cursor after the pasted text.
                    linkInput.setSelection(linkInput.length());
                }
            }
        } else if (v.getId() == R.id.clear_img) { // 清空内容
            linkInput.setText("");
        } else if (v.getId() == R.id.preview_parse) {
            // Trimming means a field holding only spaces counts as empty.
            String dyShareLink = linkInput == null ? "" : linkInput.getText().toString().trim();
            if (TextUtils.isEmpty(dyShareLink)) {
                Toast.makeText(getContext(), "请粘贴或输入视频链接", Toast.LENGTH_SHORT).show();
                // Tracked here because the early return skips the shared tracking call at the end.
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                return;
            }

            // 记录链接并更新人声分离页的素材卡片
            if (presenter != null) {
                int code = VocalSplitActivity.defaultCode;
                VocalSplitActivity activity = presenter.activity;
                ExtractTask sourceManager = ExtractTask.getInstance();
                // Reset clears the previous source before the link is stored, so no data from an
                // earlier file mixes with it.
                sourceManager.reset();
                // The link itself is kept in the task's sha1 field.
                sourceManager.sha1 = dyShareLink;
                // Source page 0 marks the current source as a link rather than a local file.
                activity.sourcePage = 0;
                VocalSplitFragment sourceCard = activity.separationFragment;
                // The card is updated only when the fragment and its title view both exist; the
                // link is stored either way.
                if (sourceCard != null && sourceCard.titleText != null) {
                    View placeholderView = sourceCard.hintView;
                    if (placeholderView != null) {
                        placeholderView.setVisibility(View.GONE);
                    }
                    ImageView fileIcon = sourceCard.thumbnailView;
                    if (fileIcon != null) {
                        fileIcon.setVisibility(View.VISIBLE);
                        sourceCard.thumbnailView.setImageResource(R.drawable.vocal_list_adapter_drawable_2);
                    }
                    sourceCard.titleText.setText("短视频链接已添加");
                    TextView changeText = sourceCard.actionText;
                    if (changeText != null) {
                        changeText.setText("更换音/视频");
                    }
                }
            }
            // Closes after a non-empty submit whether or not presenter was set.
            dismiss();
        } else if (v.getId() == R.id.share_open) { // 提示去短视频平台复制链接
            Toast.makeText(getContext(), "打开短视频平台，复制分享链接后粘贴到此处", Toast.LENGTH_SHORT).show();
        }
        // Reached by every branch except the empty-link return, which tracks on its own.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }
}
