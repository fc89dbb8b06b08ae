package com.velbedor.duck.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.asr.sync.AiTaskListener;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.dialog.DimenUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Bottom-sheet dialog that lists the tag notes and lets the user edit or remove one. Both
 * constructors set editMode to true, so the non-edit branch of onCreate never runs for instances
 * built here.
 */
public final class TagNoteDialog extends Dialog implements UiHolder.ConfirmCallback {
    public static final int DEFAULT_POSITION = 0;
    public final boolean editMode;
    public int selectedIndex;
    public androidx.core.view.inputmethod.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 noteHelper;
    public final String tagName;
    public final List tagNotes;

    public TagNoteDialog(Context context, ArrayList tagNotes, String tagName, int selectedIndex) {
        super(context, R.style.dialog);
        this.editMode = true;
        this.tagNotes = tagNotes;
        this.tagName = tagName;
        this.selectedIndex = selectedIndex;
    }

    public TagNoteDialog(Context context, ArrayList tagNotes, String tagName) {
        super(context, R.style.dialog);
        this.editMode = true;
        this.tagNotes = tagNotes;
        this.tagName = tagName;
        // -1 means no note is preselected, so onCreate does not open an editor row for any entry.
        this.selectedIndex = -1;
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public final void dismiss() {
        // Resets the selection so a later show of the same instance does not reopen the editor for
        // the old entry.
        this.selectedIndex = -1;
        List list = this.tagNotes;
        if (list != null) {
            for (TagEntry note : (List<TagEntry>) list) {
                note.getClass();
            }
        }
        super.dismiss();
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_tag_note_input);
        Window window = getWindow();
        if (window != null) {
            // 80 is Gravity.BOTTOM and -2 is WRAP_CONTENT, so the sheet spans the full screen
            // width and sits at the bottom with its own height.
            window.setGravity(80);
            window.setLayout(DimenUtils.getScreenWidth(getContext()), -2);
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.y = 0;
            window.setAttributes(attrs);
        }
        ImageView ivClose = (ImageView) findViewById(R.id.ivClose);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        EditText etInput = (EditText) findViewById(R.id.etInput);
        TextView tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        TextView tvNoteLabel = (TextView) findViewById(R.id.tvNoteLabel);
        LinearLayout llNoteContainer = (LinearLayout) findViewById(R.id.llNoteContainer);
        ivClose.setOnClickListener(new ActivityClickListener(2, this));
        if (this.editMode) {
            NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.rvHistoryTag);
            // The title text is still filled in, but the view stays hidden (8 is GONE).
            tvTitle.setVisibility(8);
            String str = this.tagName;
            tvTitle.setText(str != null ? str : "");
            tvTitle.setTextColor(-7696474);
            etInput.setVisibility(0);
            etInput.setHint("添加标记说明...");
            etInput.setText("");
            etInput.setMovementMethod(ScrollingMovementMethod.getInstance());
            tvConfirm.setVisibility(0);
            TagInputRunnable runnable = new TagInputRunnable(this, etInput, 0);
            tvConfirm.setOnClickListener(new RunnableClickListener(0, runnable));
            etInput.setOnEditorActionListener(new ImeActionListener(0, runnable));
            int i = this.selectedIndex;
            boolean hasSelection = true;
            // The selection counts only when it indexes an existing entry; negative, null-list and
            // out-of-range values all skip the delayed editor.
            if (i < 0 || this.tagNotes == null || i >= this.tagNotes.size()) {
                hasSelection = false;
            }
            if (hasSelection) {
                // With a zero delay the posted task still runs after the current message, so it
                // sees the rows that rebuildNoteList adds below.
                postDelayed(new AiTaskListener(1, this, llNoteContainer, tvNoteLabel, scrollView), 0L);
            }
            // This runs before the posted task, so the task finds the rows already in place.
            rebuildNoteList(llNoteContainer, tvNoteLabel, scrollView);
            return;
        }
        tvTitle.setVisibility(8);
        tvTitle.setText("");
        if (!TextUtils.isEmpty(null)) {
            etInput.setText((CharSequence) null);
            throw null;
        }
        etInput.setMovementMethod(ScrollingMovementMethod.getInstance());
        TagInputRunnable runnable2 = new TagInputRunnable(this, etInput, 1);
        tvConfirm.setOnClickListener(new RunnableClickListener(1, runnable2));
        etInput.setOnEditorActionListener(new ImeActionListener(1, runnable2));
    }

    @Override
    public final boolean postAtTime(Runnable runnable, long uptimeMillis) {
        return UiHolder.ConfirmCallback.HANDLER.postAtTime(runnable, this, uptimeMillis);
    }

    @Override
    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        // The delay argument is ignored; every runnable is posted with 0 ms.
        return org.apache.poi.hssf.usermodel.AppHelpers.postDelayed(this,
                runnable, 0L);
    }

    /**
     * Replaces the display row at position with an inline editor. Out-of-range positions are
     * ignored, so a stale index after a rebuild is a no-op.
     */
    public final void addNoteRow(LinearLayout container, int position, TagEntry note, TextView tvNoteLabel, NestedScrollView scrollView) {
        if (position < 0 || position >= container.getChildCount()) {
            return;
        }
        View editRow = LayoutInflater.from(getContext()).inflate(R.layout.item_note_edit, container, false);
        EditText etNote = (EditText) editRow.findViewById(R.id.etNote);
        TextView tvSave = (TextView) editRow.findViewById(R.id.tvSave);
        TextView tvDelete = (TextView) editRow.findViewById(R.id.tvDelete);
        String preloadContent = note.label;
        etNote.setText(preloadContent != null ? preloadContent : "");
        if (!TextUtils.isEmpty(note.label)) {
            // Puts the cursor at the end of the existing text rather than at the start.
            etNote.setSelection(note.label.length());
        }
        etNote.setMovementMethod(ScrollingMovementMethod.getInstance());
        etNote.setVerticalScrollBarEnabled(true);
        etNote.setScrollbarFadingEnabled(false);
        // Keeps the parent scroll view from stealing drags, so the multi-line note can scroll
        // inside itself.
        etNote.setOnTouchListener(new ParentDisallowTouchListener());
        etNote.requestFocus();
        tvSave.setOnClickListener(new DialogClickListener2(this, etNote, note, 0));
        tvDelete.setOnClickListener(new ToggleExpandClickListener(this, note, tvNoteLabel, container, scrollView));
        // The old row is removed before the editor is inserted at the same index, so the child
        // count stays the same and later positions do not shift.
        container.removeViewAt(position);
        container.addView(editRow, position);
    }

    /**
     * Clears and recreates one row per entry whose label is non-null. Entries with a null label
     * are skipped, and an empty label shows a placeholder instead.
     */
    public final void rebuildNoteList(LinearLayout container, TextView tvNoteLabel, NestedScrollView scrollView) {
        container.removeAllViews();
        List list = this.tagNotes;
        int count = 0;
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if (((TagEntry) it.next()).label != null) {
                    count++;
                }
            }
        }
        // When no entry has a label, the header, container and scroll view are all hidden instead
        // of showing an empty list.
        if (count == 0) {
            tvNoteLabel.setVisibility(8);
            container.setVisibility(8);
            if (scrollView != null) {
                scrollView.setVisibility(8);
                return;
            }
            return;
        }
        tvNoteLabel.setVisibility(0);
        container.setVisibility(0);
        if (scrollView != null) {
            scrollView.setVisibility(0);
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Counts only the rows actually added. It is the child index that ExpandClickListener
        // receives, which differs from i whenever an entry with a null label was skipped.
        int disabledPadding = 0;
        for (int i = 0; i < this.tagNotes.size(); i++) {
            TagEntry note = (TagEntry) this.tagNotes.get(i);
            if (note.label != null) {
                View row = inflater.inflate(R.layout.item_note_view, container, false);
                ImageView ivStatus = (ImageView) row.findViewById(R.id.ivStatus);
                TextView tvTime = (TextView) row.findViewById(R.id.tvTime);
                TextView tvDesc = (TextView) row.findViewById(R.id.tvDesc);
                ImageView ivDelete = (ImageView) row.findViewById(R.id.ivDelete);
                tvTime.setText(note.key);
                if (TextUtils.isEmpty(note.label)) {
                    ivStatus.setImageResource(R.drawable.ic_tag_note);
                    tvDesc.setText("添加标记说明");
                    // Grey text and the outline icon mark notes that have no text yet.
                    tvDesc.setTextColor(-10854538);
                } else {
                    ivStatus.setImageResource(R.drawable.ic_tag_note_filled);
                    tvDesc.setText(note.label);
                    tvDesc.setTextColor(-1);
                }
                ivDelete.setVisibility(0);
                ivDelete.setOnClickListener(new ExpandClickListener(this, container, disabledPadding, note, tvNoteLabel, scrollView));
                container.addView(row);
                disabledPadding++;
            }
        }
    }
}
