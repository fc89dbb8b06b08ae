package com.velbedor.duck.ui.tools;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioBaseActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void rawPcmBecomesAWavWithTheSameSamples() throws Exception {
        File pcm = folder.newFile("in.pcm");
        byte[] samples = new byte[320];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (byte) i;
        }
        try (FileOutputStream out = new FileOutputStream(pcm)) {
            out.write(samples);
        }
        File wav = new File(folder.getRoot(), "sub/out.wav");

        AudioBaseActivity.copyFileAsWav(pcm.getAbsolutePath(), wav.getAbsolutePath());

        byte[] written = Files.readAllBytes(wav.toPath());
        assertEquals(44 + samples.length, written.length);
        assertEquals("WAVE", new String(written, 8, 4, "US-ASCII"));
        assertEquals(samples.length, (written[40] & 0xff) | (written[41] & 0xff) << 8);
        assertEquals(samples[319], written[44 + 319]);
    }
}
