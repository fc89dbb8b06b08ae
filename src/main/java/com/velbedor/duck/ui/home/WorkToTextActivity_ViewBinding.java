/*
 * Binds a WorkToTextActivity layout: a title, two text views and three clickable views are looked
 * up under source and assigned to the activity's fields, and the three clickable ones share the
 * activity's onViewClicked handler through ButterKnife's DebouncingOnClickListener. unbind removes
 * those three listeners only.
 */
package com.velbedor.duck.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import com.velbedor.duck.R;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WorkToTextActivity_ViewBinding implements Unbinder {
    public View view2131296492;
    public View view2131297147;
    public View view2131296976;

    @UiThread
    public WorkToTextActivity_ViewBinding(final WorkToTextActivity target, View source) {
        View view;
        target.mTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'mTitleTv'"), R.id.title, "field 'mTitleTv'", TextView.class);
        // The back view is stored uncast as a plain View, and the same instance goes into
        // view2131296492 so that unbind can find it.
        view = Utils.findRequiredView(source, com.velbedor.duck.R.id.action_left_tv, "field 'mBackBtn' and method 'onViewClicked'");
        target.mBackBtn = view;
        view2131296492 = view;
        // DebouncingOnClickListener ignores a click that arrives right after another debounced
        // click, before the UI thread re-enables clicks, so a double tap reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mWorkInfoTv = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.item_content, "field 'mWorkInfoTv'"), com.velbedor.duck.R.id.item_content, "field 'mWorkInfoTv'", TextView.class);
        target.mResultTv = Utils.castView(Utils.findRequiredView(source, com.velbedor.duck.R.id.m_result_tv, "field 'mResultTv'"), com.velbedor.duck.R.id.m_result_tv, "field 'mResultTv'", TextView.class);
        view = Utils.findRequiredView(source, com.velbedor.duck.R.id.m_to_text_btn, "field 'mToTextBtn' and method 'onViewClicked'");
        // The uncast view, not the cast TextView, is what the listener field keeps; both refer to
        // the same object.
        target.mToTextBtn = Utils.castView(view, com.velbedor.duck.R.id.m_to_text_btn, "field 'mToTextBtn'", TextView.class);
        view2131297147 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.velbedor.duck.R.id.m_copy_btn, "field 'mCopyBtn' and method 'onViewClicked'");
        target.mCopyBtn = Utils.castView(view, com.velbedor.duck.R.id.m_copy_btn, "field 'mCopyBtn'", TextView.class);
        view2131296976 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Only the three listener views are released; the activity's TextView fields set above keep
     * their views. As with the other bindings, a second call would reach a field that is already
     * null.
     */
    @Override
    public void unbind() {

        view2131296492.setOnClickListener(null);
        view2131296492 = null;
        view2131297147.setOnClickListener(null);
        view2131297147 = null;
        view2131296976.setOnClickListener(null);
        view2131296976 = null;
    }
}
