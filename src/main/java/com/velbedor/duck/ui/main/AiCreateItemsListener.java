/*
 * Reacts to a choice in an AiCreate prompt dialog by starting the mobile login screen from the
 * owning activity when the item at index 1 is picked. Both mode branches act the same way, so the
 * mode value does not change the outcome.
 */
package com.velbedor.duck.ui.main;

import android.content.Intent;


import com.velbedor.duck.ui.login.MobileLoginActivity;

/**
 * Item click listener for AiCreate dialogs; item 1 opens the mobile login screen
 */
public final class AiCreateItemsListener implements app.callback.ItemClickListener {
    public final int mode;
    public final AiCreateActivity activity;

    public AiCreateItemsListener(AiCreateActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onItemsClick(int index) {
        switch (mode) {
            case 0: {
                String[] options = AiCreateActivity.PROMPT_DIALOG_CONTENT_TOP;
                // Only index 1 is acted on; any other index, including a negative one, leaves the
                // screen as it is.
                if (index == 1) {
                    activity.startActivity(new Intent(activity, MobileLoginActivity.class));
                }
                break;
            }
            default: {
                String[] options = AiCreateActivity.PROMPT_DIALOG_CONTENT_TOP;
                if (index == 1) {
                    activity.startActivity(new Intent(activity, MobileLoginActivity.class));
                }
                break;
            }
        }
    }

}
