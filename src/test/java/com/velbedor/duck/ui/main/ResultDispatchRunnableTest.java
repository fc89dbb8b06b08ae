package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** After a silence file is made, TTS goes on with the next step only when the command succeeded. */
public class ResultDispatchRunnableTest {

    @Test
    public void nextOnlyWhenCommandSucceededAndFileExists() throws Exception {
        File made = File.createTempFile("silence", ".mp3");
        made.deleteOnExit();
        List<String> steps = new ArrayList<>();
        Runnable next = () -> steps.add("next");
        Runnable fallback = () -> steps.add("fallback");
        new ResultDispatchRunnable(0, made, next, fallback).run();
        new ResultDispatchRunnable(1, made, next, fallback).run();
        new ResultDispatchRunnable(0, new File(made.getPath() + ".missing"), next, fallback).run();
        assertEquals(List.of("next", "fallback", "fallback"), steps);
    }
}
