package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velbedor.duck.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** AI writing: the request goes to the backend's writing stream, the answer is saved and listed in the history. */
@RunWith(RobolectricTestRunner.class)
public class AiCreateActivityTest {

    @Before
    public void visitor() throws Exception {
        LocalVisitor.signIn();
    }

    @After
    public void signOut() {
        LocalVisitor.signOut();
    }

    @Test
    public void theAnswerIsShownSavedAndListedInTheHistory() throws Exception {
        AiCreateActivity create = Robolectric.buildActivity(AiCreateActivity.class).setup().get();
        LocalVisitor.await(() -> !create.modelList.isEmpty());
        create.quesiton.setText("写一段关于春天的短文");
        create.findViewById(R.id.sc_other2).performClick();
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(AiCreateResultActivity.class.getName(), next.getComponent().getClassName());

        AiCreateResultActivity result = Robolectric.buildActivity(AiCreateResultActivity.class, next).setup().get();
        LocalVisitor.await(() -> !result.isGenerating);
        String answer = result.resultText.getText().toString();
        assertFalse(answer.isEmpty());

        result.findViewById(R.id.tv_save).performClick();
        AiCreateHistoryActivity history = Robolectric.buildActivity(AiCreateHistoryActivity.class).setup().get();
        boolean listed = false;
        for (RecentFileInfo item : history.items) {
            listed |= answer.equals(new String(Files.readAllBytes(new File(item.getFilePath()).toPath()), StandardCharsets.UTF_8));
        }
        assertTrue(listed);
    }
}
