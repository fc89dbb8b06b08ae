package app.module.MediaType.listener.MediaType;

import android.view.View;

import com.velbedor.duck.ui.adapter.TranslateContentAdapter;
import com.velbedor.duck.ui.dialog.ClipboardDialog;

import app.model.TranslationRecord;

/**
 * Copy button of a translation row: the source and the translated text, one per line, go to the
 * clipboard flow.
 */
public class CopyClickListener implements View.OnClickListener {
    public final TranslateContentAdapter adapter;
    public final TranslationRecord entry;

    public CopyClickListener(TranslateContentAdapter adapter, TranslationRecord entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        String text = entry.getFromTxt() + "\n" + entry.getToTxt();
        ClipboardDialog.getInstance(adapter.context).checkClipboardPermission(adapter.context, text);
    }
}
