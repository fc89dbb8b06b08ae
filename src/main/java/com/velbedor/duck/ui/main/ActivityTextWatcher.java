/*
 * Reacts to text edits on several screens through one TextWatcher, with mode choosing which
 * activity type the shared BaseActivity is cast to and which reaction runs. onTextChanged does the
 * live work: it refreshes input state (0), filters the media list by file name (1), shows a
 * character counter (2), keeps the text-to-speech editor in sync and within its limit (4), and
 * filters the file list for any other mode. afterTextChanged acts only in mode 3, copying the
 * edited text into the answer buffer of the selected model. Each case casts without checking, so a
 * mode paired with the wrong activity throws ClassCastException.
 */
package com.velbedor.duck.ui.main;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.ui.tts.synth.TtsMarkup;

import java.util.ArrayList;

import app.util2.StringUtils;
import java.util.regex.Matcher;

public final class ActivityTextWatcher implements TextWatcher {

    // Selects which screen this watcher serves.
    public final int mode;

    public final BaseActivity activity;

    /**
     * The mode must agree with the concrete class of baseactivity, because every case casts
     * activity to one fixed type.
     */
    public ActivityTextWatcher(BaseActivity baseactivity, int i) {
        mode = i;
        activity = baseactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (mode) {
            default:
                break;

            case 3:
                AiCreateResultActivity resultActivity = (AiCreateResultActivity) activity;
                // With no platforms loaded there is nothing at selectedIndex, so both the buffer
                // copy and the word count are skipped.
                if (!resultActivity.platforms.isEmpty()) {
                    String s = ((AiChatContracts.ModelItem) resultActivity.platforms.get(resultActivity.selectedIndex)).getCode();
                    // Answer buffers are keyed by the selected model's code; when no buffer exists
                    // the copy is skipped but the word count still refreshes.
                    StringBuilder stringbuilder = (StringBuilder) resultActivity.answerBuilders.get(s);
                    if (stringbuilder != null) {
                        // Clearing and then appending replaces the buffer with the whole editor
                        // text instead of adding the edit to it.
                        stringbuilder.setLength(0);
                        stringbuilder.append(editable.toString());
                    }
                    resultActivity.updateWordCount();
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        switch (mode) {
            case 0:
                ((AIDialogueActivity) activity).updateInputState();
                break;

            case 1:
                AddMediaActivity addMediaActivity = (AddMediaActivity) activity;
                // filteredList is reused across queries, so it is emptied first to drop matches
                // from the previous query.
                addMediaActivity.filteredList.clear();
                String s = addMediaActivity.searchInput.getText().toString();
                if (StringUtils.isEmpty(s)) {
                    // An empty query shows everything by pointing the adapter at audioList itself,
                    // not at a copy.
                    addMediaActivity.audioAdapter.items = addMediaActivity.audioList;
                } else {
                    if (addMediaActivity.audioList != null)
                    for (Mp3Info mp3info : (ArrayList<Mp3Info>) addMediaActivity.audioList) {
                        // Matching is a case-sensitive substring test, so the query "song" matches
                        // "mysong.mp3" but not "Song.mp3".
                        if (mp3info.fileName.contains(s))
                            addMediaActivity.filteredList.add(mp3info);
                    }

                    addMediaActivity.audioAdapter.items = addMediaActivity.filteredList;
                }
                addMediaActivity.audioAdapter.notifyDataSetChanged();
                break;

            case 2:
                ((AiCreateActivity) activity).quescount.setText((new StringBuilder()).append("\u5b57\u6570 ").append(charsequence.length()).append("/1000").toString());
                break;

            case 3:
                break;

            case 4:
                // A null sequence is treated as empty text, so the checks below never see null.
                String s1;
                if (charsequence == null)
                    s1 = "";
                else
                    s1 = charsequence.toString();
                TextToSpeechActivity ttsActivity = (TextToSpeechActivity) activity;
                // ignoreTextChange lets edits made by the activity itself skip the write back into
                // textState.
                if (!ttsActivity.ignoreTextChange)
                    ttsActivity.textState.setEditorText(s1);
                // Synthesis is stopped when nothing has been parsed yet or when the text differs
                // from what was last parsed.
                if (TextUtils.isEmpty(ttsActivity.lastParsedText) || !TextUtils.equals(ttsActivity.lastParsedText, s1))
                    ttsActivity.stopSynthesis();
                String s2 = ttsActivity.editText.getText().toString();
                // The limit is measured with TtsMarkup.effectiveLength of the editor's current
                // text, not with its raw length.
                if (TtsMarkup.effectiveLength(s2) > ttsActivity.maxTextLength) {
                    // Truncate to the allowed count of non-whitespace characters, keeping pause markup whole.
                    StringBuilder stringbuilder = new StringBuilder();
                    int j1 = 0;
                    // Only non-whitespace characters outside pause markup count toward the limit;
                    // with a limit of 3 and "a b cd" (no markup) the loop keeps "a b c" and stops.
                    for (int k1 = 0; k1 < s2.length() && j1 < ttsActivity.maxTextLength; k1++) {
                        // lookingAt on the substring starting at k1 only matches markup that
                        // begins exactly at k1.
                        Matcher matcher = TtsMarkup.PAUSE_PATTERN.matcher(s2.substring(k1));
                        if (matcher.lookingAt()) {
                            stringbuilder.append(matcher.group());
                            // Jumps past the matched markup; the -1 offsets the loop's own k1++,
                            // and the markup adds nothing to j1.
                            k1 += -1 + matcher.end();
                        } else {
                            char c = s2.charAt(k1);
                            stringbuilder.append(c);
                            if (!Character.isWhitespace(c))
                                j1++;
                        }
                    }

                    String s3 = stringbuilder.toString();
                    // Setting the text fires this watcher again, this time with text already
                    // within the limit.
                    ttsActivity.editText.setText(s3);
                    ttsActivity.editText.setSelection(s3.length());
                    ttsActivity.showErrorToast((new StringBuilder()).append("\u6700\u591a\u652f\u6301").append(ttsActivity.maxTextLength).append("\u4e2a\u6709\u6548\u5b57\u7b26\uff0c\u5df2\u4e3a\u60a8\u622a\u65ad").toString());
                }
                // 0 and 8 are View.VISIBLE and View.GONE; the hint is shown only when the text
                // seen at the start of this call has no effective characters.
                if (ttsActivity.hintText != null && ttsActivity.editText != null)
                    if (TtsMarkup.effectiveLength(s1) == 0)
                        ttsActivity.hintText.setVisibility(0);
                    else
                        ttsActivity.hintText.setVisibility(8);
                ttsActivity.updateCharCount();
                // Every edit discards the previously generated preview file.
                ttsActivity.clearPreviewFile();
                break;

            // Any mode without its own case is treated as TextWordActivity; an empty query leaves
            // filteredFiles empty before refreshSelection runs.
            default:
                TextWordActivity textWordActivity = (TextWordActivity) activity;
                textWordActivity.filteredFiles.clear();
                String query = textWordActivity.searchInput.getText().toString();
                if (!StringUtils.isEmpty(query)) {
                    for (int index = 0; index < textWordActivity.allFiles.size(); index++) {
                        if (((Mp3Info) textWordActivity.allFiles.get(index)).fileName.contains(query))
                            textWordActivity.filteredFiles.add((Mp3Info) textWordActivity.allFiles.get(index));
                    }
                }
                textWordActivity.refreshSelection();
                break;
        }
    }
}
