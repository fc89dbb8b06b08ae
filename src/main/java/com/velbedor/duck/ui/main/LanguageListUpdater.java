/*
 * Applies a fetched language list to TranslateActivity on whatever thread runs it. It dismisses
 * the activity's dialog, keeps only usable languages in the activity's sourceLanguages list, and
 * fills the source adapter with display names and mapped labels. It then restores the source and
 * target selection from saved codes, falling back to the server's defaults and then to index 0.
 * When no language survives the filter, both adapters, both selections and both labels are cleared
 * instead.
 */
package com.velbedor.duck.ui.main;

import android.text.TextUtils;

import com.my.mylib.bizinterface.model.LanguageListResult;
import com.velbedor.duck.ui.adapter.MultiTypeListAdapter;
import com.velbedor.duck.ui.dialog.LanguageDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LanguageListUpdater implements Runnable {

    public final LanguageListCallback activity;

    public final LanguageListResult result;

    public LanguageListUpdater(LanguageListCallback languagelistcallback, LanguageListResult languagelistresult) {
        activity = languagelistcallback;
        result = languagelistresult;
    }

    @Override
    public void run() {
        LanguageListCallback languagelistcallback = activity;
        // The dialog is dismissed first, whatever the outcome of the update.
        languagelistcallback.activity.dismissDialog();
        // The result must carry data; everything below reads from it without a null check.
        LanguageListResult.Data data = result.getData();
        TranslateActivity translateActivity = languagelistcallback.activity;
        ArrayList<LanguageListResult.SourceLanguage> sourceLanguages = translateActivity.sourceLanguages;
        // The activity's list is cleared and refilled in place, so every holder of that same list
        // sees the new contents.
        sourceLanguages.clear();
        List<LanguageListResult.SourceLanguage> languages = data.getLanguages();
        ArrayList<LanguageListResult.SourceLanguage> filtered = new ArrayList<LanguageListResult.SourceLanguage>();
        if (languages != null) {
            Iterator<LanguageListResult.SourceLanguage> iterator = languages.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                LanguageListResult.SourceLanguage sourcelanguage = iterator.next();
                // Keeps entries with a non-empty code and name whose status is empty or "enabled"
                // in any letter case; "ENABLED" is kept, "disabled" is dropped.
                if (sourcelanguage != null && !TextUtils.isEmpty(sourcelanguage.getSourceCode()) && !TextUtils.isEmpty(sourcelanguage.getSourceName()) && (TextUtils.isEmpty(sourcelanguage.getStatus()) || "enabled".equalsIgnoreCase(sourcelanguage.getStatus())))
                    filtered.add(sourcelanguage);
            } while (true);
        }
        sourceLanguages.addAll(filtered);
        // With nothing usable, both adapters get empty arrays and selections are nulled so no
        // stale language stays selected.
        if (sourceLanguages.isEmpty()) {
            MultiTypeListAdapter sourcelanguageadapter = translateActivity.sourceAdapter;
            sourcelanguageadapter.names = new String[0];
            sourcelanguageadapter.data = new String[0];
            sourcelanguageadapter.notifyDataSetChanged();
            MultiTypeListAdapter targetlanguageadapter = translateActivity.targetAdapter;
            targetlanguageadapter.names = new String[0];
            targetlanguageadapter.data = new String[0];
            targetlanguageadapter.notifyDataSetChanged();
            translateActivity.selectedSource = null;
            translateActivity.selectedTarget = null;
            translateActivity.sourceLanguageText.setText("");
            translateActivity.targetLanguageText.setText("");
            translateActivity.refreshSpeakUi();
        } else {
            // Display names, in the same order as sourceLanguages so adapter positions match list
            // indexes.
            String as[] = new String[sourceLanguages.size()];
            for (int i = 0; i < sourceLanguages.size(); i++)
                as[i] = ((LanguageListResult.SourceLanguage) sourceLanguages.get(i)).getSourceName();

            // Labels parallel to the names, looked up in LANGUAGE_NAMES by lowercased code; an
            // unknown code gives an empty label.
            String as1[] = new String[sourceLanguages.size()];
            for (int j = 0; j < sourceLanguages.size(); j++)
                if (((LanguageListResult.SourceLanguage) sourceLanguages.get(j)).getSourceCode() == null)
                    as1[j] = "";
                else {
                    String name = (String) LanguageDialog.LANGUAGE_NAMES.get(((LanguageListResult.SourceLanguage) sourceLanguages.get(j)).getSourceCode().toLowerCase());
                    as1[j] = name == null ? "" : name;
                }

            MultiTypeListAdapter sourcelanguageadapter = translateActivity.sourceAdapter;
            sourcelanguageadapter.names = as;
            sourcelanguageadapter.data = as1;
            sourcelanguageadapter.notifyDataSetChanged();
            // Tries the code saved under "fromCode", which itself defaults to the server's default
            // source language; if that code is no longer listed, the server default is tried, and
            // index 0 is the last resort.
            int k = translateActivity.findSourceIndex((String) app.file.PermissionChecker.getString(translateActivity, "fromCode", data.getDefaultSourceLanguage()));
            if (k < 0)
                k = translateActivity.findSourceIndex(data.getDefaultSourceLanguage());
            translateActivity.selectSource(k >= 0 ? k : 0, false);
            // The target follows the same fallback order, with the saved "toCode" and the server's
            // default target language.
            int l = translateActivity.findTargetIndex((String) app.file.PermissionChecker.getString(translateActivity, "toCode", data.getDefaultTargetLanguage()));
            if (l < 0)
                l = translateActivity.findTargetIndex(data.getDefaultTargetLanguage());
            translateActivity.selectTarget(l >= 0 ? l : 0);
        }
    }
}
