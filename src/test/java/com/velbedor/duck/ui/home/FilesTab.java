package com.velbedor.duck.ui.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.login.SmsSignIn;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ai.model.OssCredentialManager;
import app.ai.model.ProfileRepository;
import app.session.SessionManager;
import duckserver.LocalBackend;

/** Test support for the jobs that end in the files tab (文件库): a member, the tab's rows, 转文字. */
public final class FilesTab {
    private FilesTab() {
    }

    /** A fresh process, a user signed in by SMS code and made a member by the backend. */
    public static void member() throws Exception {
        SmsSignIn.freshProcess();
        SmsSignIn.signIn();
        OssCredentialManager.fetchCredential(); // the upload credential, as the app's start fetches it
        LocalBackend.makeMember(SessionManager.currentUser.getUserid());
        ProfileRepository.getInstance(RuntimeEnvironment.getApplication()).refresh();
        await(SessionManager::isVip, 20);
    }

    /** Idles the main looper (its clock moving on) until done, at most the given seconds; fails if not done. */
    public static void await(BooleanSupplier done, int seconds) throws InterruptedException {
        await(done, seconds, () -> "");
    }

    /** As await, the failure naming what was seen. */
    public static void await(BooleanSupplier done, int seconds, java.util.function.Supplier<String> seen) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seen.get(), done.getAsBoolean());
    }

    /** The shown TextView whose text is text, or null. */
    public static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the shown text (or its nearest clickable parent), as a finger does. */
    public static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no \"" + text + "\" shown", v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the files tab that shows name. */
    public static View row(HomeActivity home, String name) {
        View v = find(home.getWindow().getDecorView(), name);
        assertNotNull(name + " listed", v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    /** The status a row shows (转文字, 转写中, 查看文本 ...). */
    public static boolean shows(HomeActivity home, String name, String status) {
        View v = find(home.getWindow().getDecorView(), name);
        return v != null && find(row(home, name), status) != null;
    }

    /** Taps the row's 转文字 and the prompt's ok button. */
    public static void transcribe(HomeActivity home, String name) {
        assertTrue(name + " offers 转文字", shows(home, name, "转文字"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the list's click guard
        find(row(home, name), "转文字").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull("the task prompt", prompt.findViewById(R.id.ok));
        prompt.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row's 查看文本 and builds the screen it opens (the record's details). */
    public static Activity open(HomeActivity home, String name) {
        shadowOf(home).clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the list's click guard
        find(row(home, name), "查看文本").performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(name + " opens", next);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(c, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Every shown text under root, one a line. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
