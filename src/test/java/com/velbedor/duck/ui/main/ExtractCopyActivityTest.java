package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.dialog.VipPayDialog;
import com.velbedor.duck.ui.login.SmsSignIn;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ai.model.ProfileRepository;
import app.media.fragment.DocPreviewFragment;
import app.media.fragment.WatermarkRemoveFragment;
import app.session.SessionManager;
import duckserver.LocalBackend;

/**
 * Video to text and link copy are for VIP members: an unpaid visitor is offered VIP on both screens;
 * a member's shared link gives the text of its video.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtractCopyActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void signOut() {
        LocalVisitor.signOut();
    }

    @Before
    public void visitor() throws Exception {
        LocalVisitor.signIn();
    }

    @Test
    public void aSharedLinkIsNotParsedForAnUnpaidVisitor() throws Exception {
        ExtractCopyActivity activity = Robolectric.buildActivity(ExtractCopyActivity.class).setup().get();
        assertEquals(3, activity.fragments.size());
        WatermarkRemoveFragment links = (WatermarkRemoveFragment) activity.fragments.get(0);
        ((EditText) links.getView().findViewById(R.id.et_link)).setText("看看 https://v.example/s/abc 复制打开");
        links.getView().findViewById(R.id.ToExtraction).performClick();
        LocalVisitor.await(() -> true);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("VipPayDialog") instanceof VipPayDialog);
        assertFalse(links.parsed);
    }

    @Test
    public void aChosenVideoIsShownAndItsTranscriptionOfferedVip() throws Exception {
        File video = new File(dir.getRoot(), "clip.mp4");
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "quiet", "-f", "lavfi", "-i", "testsrc=duration=2:size=160x120",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-shortest", video.getPath()).start().waitFor());
        Video2TextActivity activity = Robolectric.buildActivity(Video2TextActivity.class,
                new Intent().putExtra("filePath", video.getPath())).setup().get();
        assertEquals("clip.mp4", activity.fileNameView.getText().toString());
        activity.findViewById(R.id.next).performClick();
        LocalVisitor.await(() -> true);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("VipPayDialog") instanceof VipPayDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A member signed in by phone (a visitor member is sent to bind a phone first). */
    private static void signedInMember() throws Exception {
        SmsSignIn.freshProcess();
        SmsSignIn.signIn();
        LocalBackend.makeMember(SessionManager.currentUser.getUserid());
        ProfileRepository.getInstance(RuntimeEnvironment.getApplication()).refresh();
        LocalVisitor.await(SessionManager::isVip);
        assertTrue(SessionManager.isVip());
    }

    @Test
    public void aMembersPickedTxtKeepsItsLineBreaks() throws Exception {
        signedInMember();
        ExtractCopyActivity activity = Robolectric.buildActivity(ExtractCopyActivity.class).setup().get();
        DocPreviewFragment doc = (DocPreviewFragment) activity.fragments.get(2);
        doc.getView().findViewById(R.id.layout_preview).performClick(); // 选择文档
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextWordActivity.class.getName(), picker.getComponent().getClassName());
        String plan = "Plan: ship version 2 on Monday.\nTest on Friday.\n";
        File text = new File(Environment.getExternalStorageDirectory(), "Documents/plan.txt");
        TextWordActivityTest.pickedTextFile(text, plan, picker).findViewById(R.id.bottomBar).performClick();
        LocalVisitor.await(() -> true);
        assertEquals(plan, doc.editText.getText().toString());
    }

    /** A video site on this machine only, serving {@code video} at /v/clip.mp4; the caller stops it. */
    public static HttpServer videoSite(File video) throws Exception {
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/v/clip.mp4", ex -> {
            byte[] body = Files.readAllBytes(video.toPath());
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        site.start();
        return site;
    }

    @Test
    public void aMembersVideoLinkGivesTheTextOfItsSound() throws Exception {
        File video = new File(dir.getRoot(), "clip.mp4");
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "quiet", "-f", "lavfi", "-i", "testsrc=duration=2:size=160x120",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-shortest", video.getPath()).start().waitFor());
        HttpServer site = videoSite(video);
        try {
            signedInMember();
            ExtractCopyActivity activity = Robolectric.buildActivity(ExtractCopyActivity.class).setup().get();
            WatermarkRemoveFragment links = (WatermarkRemoveFragment) activity.fragments.get(0);
            EditText copy = links.getView().findViewById(R.id.et_copy);
            ((EditText) links.getView().findViewById(R.id.et_link)).setText(
                    "看看 http://127.0.0.1:" + site.getAddress().getPort() + "/v/clip.mp4 复制打开");
            links.getView().findViewById(R.id.ToExtraction).performClick();
            LocalVisitor.await(() -> copy.length() > 0);
            assertTrue(copy.getText() + " / " + LocalVisitor.lastToast(), copy.getText().toString().startsWith("第1段语音，0.0秒至2.0秒"));
        } finally {
            site.stop(0);
        }
    }
}
