package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import app.ai.model.MediaSelectedEvent;
import app.ai.model.ProfileRepository;
import app.model.UserData;
import app.session.SessionManager;
import app.session.SettingsStore;

import com.hwangjr.rxbus.RxBus;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.dialog.VipPayDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import duckserver.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Importing a text file lists the phone's text files; using one is for members only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextWordActivityTest {

    @Before
    public void signedInWithoutMembership() {
        ShadowEnvironment.addExternalDir("sdcard");
        SettingsStore.instance = new SettingsStore(RuntimeEnvironment.getApplication());
        UserData user = new UserData();
        user.setUserid("7");
        SessionManager.userId = "7";
        SessionManager.currentUser = user;
        SessionManager.currentWallet = null;
        VipPayDialog.isShowing = false;
    }

    @After
    public void signOut() {
        SessionManager.currentUser = null;
        SessionManager.userId = "";
        VipPayDialog.isShowing = false;
    }

    /** A text file on the phone, found by the page's scan (opened by {@code start}) and picked in its list. */
    static TextWordActivity pickedTextFile(File text, String content, Intent start) throws Exception {
        text.getParentFile().mkdirs();
        Files.write(text.toPath(), content.getBytes(StandardCharsets.UTF_8));
        TextWordActivity page = Robolectric.buildActivity(TextWordActivity.class, start).setup().get();
        int row = -1;
        for (long end = System.currentTimeMillis() + 20000; row < 0 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < page.fileAdapter.getCount(); i++) {
                if (text.getPath().equals(page.getDisplayedFiles().get(i).url)) {
                    row = i;
                }
            }
        }
        assertEquals(text.length() + "B", page.getDisplayedFiles().get(row).remark);
        page.fileList.performItemClick(page.fileAdapter.getView(row, null, page.fileList), row, row);
        assertEquals(row, page.fileAdapter.selectedPosition);
        return page;
    }

    @Test
    public void nextWithNothingPickedShowsATipThatItsButtonCloses() {
        TextWordActivity page = Robolectric.buildActivity(TextWordActivity.class).setup().get();
        page.findViewById(R.id.bottomBar).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        TextView ok = tip.findViewById(R.id.positive_button);
        assertEquals("知道了", ok.getText().toString());
        ok.performClick();
        assertFalse(tip.isShowing());
    }

    @Test
    public void theScanListsTheTextFileButANonMemberIsSentToMembership() throws Exception {
        File text = new File(Environment.getExternalStorageDirectory(), "Documents/notes_" + System.nanoTime() + ".txt");
        AddMediaActivityTest.Asker asker = new AddMediaActivityTest.Asker();
        RxBus.get().register(asker);
        try {
            TextWordActivity page = pickedTextFile(text, "会议纪要", null);
            page.findViewById(R.id.bottomBar).performClick();
            // the membership offer is on its way (its page needs the app's own start, not run here)
            assertTrue(VipPayDialog.isShowing);
            assertFalse(page.isFinishing());
            assertNull(asker.got);
        } finally {
            RxBus.get().unregister(asker);
        }
    }

    @Test
    public void aMembersPickedTextFileGoesToTheAskingScreen() throws Exception {
        new MyApplication().attachBaseContext(RuntimeEnvironment.getApplication());
        LocalVisitor.signIn();
        LocalBackend.makeMember(SessionManager.currentUser.getGuestid());
        ProfileRepository.getInstance(RuntimeEnvironment.getApplication()).refresh();
        LocalVisitor.await(SessionManager::isVip);
        File text = new File(Environment.getExternalStorageDirectory(), "Documents/notes_" + System.nanoTime() + ".txt");
        AddMediaActivityTest.Asker asker = new AddMediaActivityTest.Asker();
        RxBus.get().register(asker);
        try {
            TextWordActivity page = pickedTextFile(text, "会议纪要", null);
            page.findViewById(R.id.bottomBar).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page.isFinishing());
            assertEquals("txt", asker.got.mediaType);
            assertEquals(text.getPath(), asker.got.info.url);
        } finally {
            RxBus.get().unregister(asker);
            LocalVisitor.signOut();
        }
    }
}
