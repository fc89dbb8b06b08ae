package com.velbedor.duck.ui.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.my.mylib.bizinterface.http.PowerServices;
import com.velbedor.duck.baseutils.MyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.asr.sync.FileAsrSyncManager;
import app.callback3.LoginHelper;
import app.callback3.LoginView;
import app.data.AppDataManager;
import app.data.UserProfile;
import app.file.AudioRecord2;
import app.session.SessionManager;
import app.session.SettingsStore;
import app.session.StoragePaths;
import duckserver.LocalBackend;
import media.ApiConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Test support for the user-centre screens: a fresh process and a user signed in by SMS code. */
public final class SmsSignIn {
    private SmsSignIn() {
    }

    /** What a new process has: the application instance, shared storage, the backend, no session. */
    public static void freshProcess() {
        ShadowEnvironment.addExternalDir("sdcard");
        LocalBackend.start();
        new MyApplication().attachBaseContext(RuntimeEnvironment.getApplication());
        SettingsStore.instance = null;
        LoginHelper.instance = null;
        UserProfile.instance = null;
        UserProfile.userId = "";
        UserProfile.sessionId = "";
        UserProfile.guestId = "";
        SessionManager.currentUser = null;
        SessionManager.currentWallet = null;
        SessionManager.userId = "";
        AppDataManager.instance = null;
        FileAsrSyncManager.instance = null;
        AppDataManager.init(RuntimeEnvironment.getApplication(), StoragePaths.getInternalConfDir(), "");
        AudioRecord2.toast = null;
    }

    /** Signs a new phone number in with the code the backend sent, as the SMS sign-in screen does. */
    public static String signIn() throws Exception {
        return signIn("135" + String.format("%08d", System.nanoTime() % 100000000L));
    }

    public static String signIn(String phone) throws Exception {
        List<Object> heard = new ArrayList<>();
        new PowerServices(ApiConfig.getBaseUrl()).sendSms(phone, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                heard.add(response.body());
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                heard.add(t);
            }
        });
        waitFor(() -> !heard.isEmpty());
        heard.clear();
        LoginHelper.getInstance(RuntimeEnvironment.getApplication()).loginByMobile(phone, false, new LoginView() {
            @Override
            public void onSuccess() {
                heard.add("ok");
            }

            @Override
            public void onFailed(String message) {
                heard.add(message);
            }
        });
        waitFor(() -> !heard.isEmpty());
        assertTrue(heard.toString(), SessionManager.getCurrentUser().isValid());
        return phone;
    }

    /** Runs the main looper until done (work on other threads answers in real time), at most 20 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
