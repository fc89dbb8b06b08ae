package com.dmcbig.mediapicker;

import android.view.View;
import android.widget.AdapterView;

import com.velbedor.duck.ui.dialog.LanguagePickerDialog;
import com.velbedor.duck.ui.tools.VideoExtractActivity;

/**
 * Handles a tap on a list or grid item for its owner; the type names the owner: 3 language
 * picker (marks the language and closes), 12 output-format grid of the video extractor.
 */
public final class AudioItemClickListener implements AdapterView.OnItemClickListener {
    public final int type;
    public final Object owner;

    public AudioItemClickListener(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (type) {
            case 3: {
                LanguagePickerDialog dialog = (LanguagePickerDialog) owner;
                dialog.setSelectedIndex(position);
                if (dialog.listener != null) {
                    dialog.listener.onLanguageSelected(dialog.sourceMode, position);
                }
                dialog.dismiss();
                return;
            }
            case 12:
                ((VideoExtractActivity) owner).adapter.setSelectedPosition(position);
                return;
            default:
        }
    }
}
