package com.velbedor.duck.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TranscribeFragmentTest {

    @Test
    public void importedNamesAreTrimmedDeduplicatedAndBlanksDropped() {
        assertEquals(Arrays.asList("a.mp3", "b.mp3"),
                TranscribeFragment.distinctTrimmed(Arrays.asList(" a.mp3", "a.mp3 ", null, "  ", "b.mp3")));
        assertTrue(TranscribeFragment.distinctTrimmed(null).isEmpty());
    }
}
