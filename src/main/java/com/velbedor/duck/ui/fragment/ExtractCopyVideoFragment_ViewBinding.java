/*
 * Binds ExtractCopyVideoFragment's views from an inflated layout and routes clicks on four views
 * to the fragment's onClick. Each lookup uses findRequiredView, so a missing id throws an error
 * that quotes the field or method description, and castView checks the view's type. Views that
 * receive listeners are also kept in this object's fields.
 */
package com.velbedor.duck.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.velbedor.duck.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExtractCopyVideoFragment_ViewBinding implements Unbinder {
    /**
     * These four fields hold the views that were given click listeners.
     */
    public View addLlView;
    public View choiceLlView;
    public View clearView;
    public View extractView;

    @UiThread
    public ExtractCopyVideoFragment_ViewBinding(final ExtractCopyVideoFragment target, View source) {
        // The result box only gets a field assignment; it has no click listener.
        target.mResultEt = Utils.castView(Utils.findRequiredView(source, R.id.result_et, "field 'mResultEt'"), R.id.result_et, "field 'mResultEt'", EditText.class);

        View viewId = Utils.findRequiredView(source, R.id.llAdd, "field 'mAddLl' and method 'onClick'");
        target.mAddLl = Utils.castView(viewId, R.id.llAdd, "field 'mAddLl'", LinearLayout.class);
        addLlView = viewId;
        // DebouncingOnClickListener ignores rapid repeat clicks before forwarding to the fragment.
        viewId.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        View viewId2 = Utils.findRequiredView(source, R.id.llChoice, "field 'mChoiceLl' and method 'onClick'");
        target.mChoiceLl = Utils.castView(viewId2, R.id.llChoice, "field 'mChoiceLl'", LinearLayout.class);
        choiceLlView = viewId2;
        viewId2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // The name and time views are filled later by onRefresh when a video is chosen.
        target.mNameTv = Utils.castView(Utils.findRequiredView(source, R.id.tvName, "field 'mNameTv'"), R.id.tvName, "field 'mNameTv'", TextView.class);
        target.mTimeTv = Utils.castView(Utils.findRequiredView(source, R.id.tvTime, "field 'mTimeTv'"), R.id.tvTime, "field 'mTimeTv'", TextView.class);

        // clear_btn and result_extract_btn get listeners but no fragment field, so the fragment
        // tells them apart only by view.getId() in onClick.
        View viewIdClear = Utils.findRequiredView(source, R.id.clear_btn, "method 'onClick'");
        clearView = viewIdClear;
        viewIdClear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        View viewIdExtract = Utils.findRequiredView(source, R.id.result_extract_btn, "method 'onClick'");
        extractView = viewIdExtract;
        viewIdExtract.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

    }

  @Override
  public void unbind() {
  }
}
