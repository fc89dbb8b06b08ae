package com.velbedor.duck.ui.home;

import android.text.TextUtils;

/**
 * What the transcript tab shows for a page state: the list only with content, the action card
 * (start, resubmit, refresh) only for the guide and the task states that offer an action.
 */
public final class EmptyState {
    public final PageState state;
    public final String message;
    public final boolean visible;
    public final boolean showPanel;
    public final boolean hasText;

    public EmptyState(PageState state, String message) {
        this.state = state;
        this.message = message;
        this.visible = state == PageState.CONTENT;
        this.showPanel = state != PageState.GUIDE && state != PageState.SUBMIT_UNKNOWN && state != PageState.WAITING_SYNC;
        this.hasText = !TextUtils.isEmpty(message);
    }
}
