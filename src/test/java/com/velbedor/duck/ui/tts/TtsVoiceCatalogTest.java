package com.velbedor.duck.ui.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.speech.tts.Voice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TtsVoiceCatalogTest {

    private static Voice voice(String name, Locale locale) {
        return new Voice(name, locale, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, new HashSet<String>());
    }

    @Test
    public void onlyChineseVoicesBecomeOptionsNamedBySortedPosition() {
        Set<Voice> voices = new HashSet<>();
        voices.add(voice("en-us-x-a", Locale.US));
        for (int i = 7; i >= 1; i--) {
            voices.add(voice("zh-cn-x-" + i, Locale.SIMPLIFIED_CHINESE));
        }
        List<TtsVoiceOption> options = TtsVoiceCatalog.build(voices);

        assertEquals(7, options.size());
        assertEquals("zh-cn-x-1", options.get(0).getVoiceName());
        assertEquals("齐宇", options.get(0).getDisplayName());
        assertTrue(options.get(5).isRecommended());
        assertFalse(options.get(6).isRecommended());
        assertEquals(6, TtsVoiceCatalog.recommended(options).size());
    }

    @Test
    public void topPutsTheCurrentVoiceFirstAndKeepsTheLimit() {
        Set<Voice> voices = new HashSet<>();
        for (int i = 1; i <= 8; i++) {
            voices.add(voice("zh-cn-x-" + i, Locale.CHINA));
        }
        List<TtsVoiceOption> options = TtsVoiceCatalog.build(voices);

        List<TtsVoiceOption> top = TtsVoiceCatalog.top(options, 3, "zh-cn-x-8");
        List<String> names = new ArrayList<>();
        for (TtsVoiceOption o : top) {
            names.add(o.getVoiceName());
        }
        assertEquals(3, names.size());
        assertEquals("zh-cn-x-8", names.get(0));
        assertEquals("zh-cn-x-1", names.get(1));
        assertTrue(TtsVoiceCatalog.top(options, 0, "none").isEmpty());
    }
}
