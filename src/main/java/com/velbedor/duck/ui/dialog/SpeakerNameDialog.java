/*
 * Dialog pinned to the bottom of the screen for renaming a speaker. It prefills the current name
 * and lets the user rename either the chosen segment only (default row) or every segment with the
 * same speaker (alt row). On confirm it takes the activity and the target segment from
 * confirmListener's first and second fields, rewrites speakerName across the activity's
 * pendingSegments, keeps searchKeyword in step, then marks the activity updated and refreshes its
 * list. Every click handled here is also reported through GravityEngineAutoTrackHelper.
 */
package com.velbedor.duck.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import android.widget.Toast;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.home.RttSegmentDetailsActivity;
import com.velbedor.duck.ui.home.SegmentItem;
import com.velbedor.duck.R;

import java.util.ArrayList;

public final class SpeakerNameDialog extends Dialog implements View.OnClickListener {

    public final String initialName;
    public final boolean radioEnabled;
    public ConfirmDialogListener confirmListener;
    public EditText nameInput;
    public RadioButton defaultRadio;
    public RadioButton altRadio;

    public SpeakerNameDialog(RttSegmentDetailsActivity context, String initialName) {
        super(context, R.style.close_image_dialog_style);
        this.initialName = initialName;
        // This constructor always sets radioEnabled to true, so the alt row is enabled and fully
        // opaque.
        this.radioEnabled = true;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
            GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
            return;
        } else if (id == R.id.row_default) {
            defaultRadio.setChecked(true);
            altRadio.setChecked(false);
            GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
            return;
        } else if (id == R.id.row_alt) {
            // When the alt option is disabled, the click is only tracked and the default row stays
            // checked.
            if (!radioEnabled) {
                GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
                return;
            }
            defaultRadio.setChecked(false);
            altRadio.setChecked(true);
            GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
            return;
        } else if (id == R.id.btn_confirm) {
            // The name is trimmed, so input of only spaces counts as empty; it is rejected with a
            // toast and the dialog stays open.
            String newName = nameInput.getText().toString().trim();
            if (TextUtils.isEmpty(newName)) {
                Toast.makeText(getContext(), "请输入说话人名称", Toast.LENGTH_SHORT).show();
                GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
                return;
            }
            // Without a listener, confirming just closes the dialog and nothing is renamed.
            if (confirmListener != null) {
                boolean renameAll = altRadio.isChecked();
                RttSegmentDetailsActivity activity = (RttSegmentDetailsActivity) confirmListener.first;
                SegmentItem target = (SegmentItem) confirmListener.second;
                // The old name is read before the loop changes anything, so it still matches the
                // speaker's other segments; read afterwards, it would equal newName and nothing
                // else would be renamed.
                String oldName = RttSegmentDetailsActivity.speakerOf(target);
                // renames the chosen segment, or every segment of the same speaker when renameAll is set
                for (SegmentItem note : (ArrayList<SegmentItem>) activity.pendingSegments) {
                    // The target is matched by identity and is always renamed. With renameAll set,
                    // every segment whose speakerOf equals oldName is renamed too, so three
                    // segments sharing one speaker all take newName.
                    if (note == target || (renameAll
                            && TextUtils.equals(RttSegmentDetailsActivity.speakerOf(note), oldName))) {
                        note.speakerName = newName;
                    }
                }
                // If searchKeyword was the old name, it follows the rename, so it still names the
                // same speaker when the list is refreshed.
                if (TextUtils.equals(activity.searchKeyword, oldName)) {
                    activity.searchKeyword = newName;
                }
                activity.markUpdated(System.currentTimeMillis());
                activity.refreshSegmentList();
            }
            dismiss();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_speaker_name);
        Window window = getWindow();
        if (window != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and a height that fits the
            // content.
            window.setLayout(-1, -2);
            window.setGravity(Gravity.BOTTOM);
        }
        nameInput = findViewById(R.id.et_speaker_name);
        defaultRadio = findViewById(R.id.rb_default);
        altRadio = findViewById(R.id.rb_alt);
        TextView btnCancel = findViewById(R.id.btn_cancel);
        TextView btnConfirm = findViewById(R.id.btn_confirm);
        View rowDefault = findViewById(R.id.row_default);
        View rowAlt = findViewById(R.id.row_alt);

        nameInput.setText(initialName);
        // Puts the cursor after the prefilled name, so typing continues from its end.
        nameInput.setSelection(nameInput.getText().length());
        defaultRadio.setChecked(true);
        altRadio.setEnabled(radioEnabled);
        rowAlt.setEnabled(radioEnabled);
        // The alt row is dimmed to 0.55 alpha only when it is disabled.
        rowAlt.setAlpha(radioEnabled ? 1.0f : 0.55f);

        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        rowDefault.setOnClickListener(this);
        rowAlt.setOnClickListener(this);
    }
}
