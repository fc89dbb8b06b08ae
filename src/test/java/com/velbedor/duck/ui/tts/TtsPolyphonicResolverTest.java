package com.velbedor.duck.ui.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.velbedor.duck.ui.tts.synth.TtsPolyphonicResolver;
import com.velbedor.duck.ui.tts.synth.TtsTextState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TtsPolyphonicResolverTest {

    @Test
    public void polyphonicCharactersAreListedAndAChosenReadingIsWrittenAsMarkup() {
        TtsTextState state = new TtsTextState("去银行[0.5秒]");
        List<TtsPolyphonicResolver.Candidate> candidates = TtsPolyphonicResolver.resolve(state);

        assertEquals(1, candidates.size());
        TtsPolyphonicResolver.Candidate hang = candidates.get(0);
        assertEquals('行', hang.character);
        assertEquals(2, hang.visibleIndex);
        assertTrue(hang.pronunciations.contains("hang2"));
        assertTrue(hang.pronunciations.contains("xing2"));

        state.replacePronunciation(hang.visibleIndex, "hang2");
        assertEquals("去银[行=hang2][0.5秒]", state.getSerializedText());
        TtsTextState restored = TtsTextState.fromSerialized(state.getSerializedText());
        assertEquals("去银行", restored.getVisibleText());
        assertEquals("hang2", TtsPolyphonicResolver.resolve(restored).get(0).selectedPronunciation);
    }

    @Test
    public void editingTheTextDropsReadingsChosenForTheOldText() {
        TtsTextState state = new TtsTextState("银行");
        state.replacePronunciation(1, "hang2");
        state.setEditorText("银行");
        assertEquals("hang2", state.getPronunciation(1));
        state.setEditorText("行长");
        assertEquals(null, state.getPronunciation(1));
    }

    @Test
    public void readingsAreNormalisedToLettersAndOneToneDigit() {
        assertEquals("ma0", TtsPolyphonicResolver.normalize(" MA5 "));
        assertEquals("", TtsPolyphonicResolver.normalize("mā"));
    }
}
