package callback;

/**
 * Told which row of a language picker was chosen; sourceMode says whether the picker was asking
 * for the source language (true) or the target language (false).
 */
public interface LanguageSelectListener {
    void onLanguageSelected(boolean sourceMode, int position);
}
