package com.velbedor.duck.ui.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.my.mylib.bizinterface.http.PowerServices;
import com.my.mylib.bizinterface.model.VisitorLoginResult;

import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.velbedor.duck.ui.dialog.VipPayDialog;

import app.data.AppDataManager;
import app.data.UserProfile;
import app.model.UserData;
import app.session.DeviceInfo;
import app.session.SessionManager;
import app.session.SettingsStore;
import duckserver.LocalBackend;
import media.ApiConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.velbedor.duck.DeviceCallbacks;

/**
 * This device signed in as a visitor of the local backend (no VIP): the guest id and sid of its visitor
 * login, no user id.
 */
public final class LocalVisitor {
    private LocalVisitor() {
    }

    public static void signIn() throws Exception {
        LocalBackend.start();
        ShadowEnvironment.addExternalDir("sdcard");
        // all-files access granted (the screens ask for it before saving)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        SettingsStore.instance = new SettingsStore(RuntimeEnvironment.getApplication());
        VipPayDialog.isShowing = false; // no VIP offer left open by an earlier test
        DeviceInfo device = new DeviceInfo();
        device.signatureHash = "0";
        device.deviceId = "p5a-" + System.nanoTime();
        device.channel = "test";
        device.versionName = "1.0";
        device.deviceInfo = "robolectric";
        device.userAgent = "robolectric";
        DeviceInfo.instance = device;
        AppDataManager.instance = null;
        SessionManager.currentUser = null;
        SessionManager.currentWallet = null;
        SessionManager.userId = "";
        UserProfile.userId = "";
        UserProfile.guestId = "";
        UserProfile.sessionId = "";
        CompletableFuture<VisitorLoginResult> login = new CompletableFuture<>();
        new PowerServices(ApiConfig.getInstance()).visitorLogin(new Callback<VisitorLoginResult>() {
            @Override
            public void onResponse(Call<VisitorLoginResult> call, Response<VisitorLoginResult> response) {
                login.complete(response.body());
            }

            @Override
            public void onFailure(Call<VisitorLoginResult> call, Throwable t) {
                login.completeExceptionally(t);
            }
        });
        VisitorLoginResult visitor = DeviceCallbacks.await(login);
        UserProfile.guestId = visitor.getGuestid();
        UserProfile.sessionId = visitor.getSid();
        UserData user = new UserData();
        user.setUserid("");
        user.setGuestid(visitor.getGuestid());
        user.setSid(visitor.getSid());
        SessionManager.currentUser = user;
    }

    /** Leaves no visitor, device, data manager or VIP offer behind for later tests (static state). */
    public static void signOut() {
        VipPayDialog.isShowing = false;
        SessionManager.currentUser = null;
        SessionManager.currentWallet = null;
        UserProfile.guestId = "";
        UserProfile.sessionId = "";
        DeviceInfo.instance = null;
        AppDataManager.instance = null;
    }

    /** Runs the main looper until the condition holds (at most a minute). */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000L;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast (the screens' toasts have their own views), for failure messages. */
    static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        StringBuilder text = new StringBuilder(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        if (toast.getView() != null) {
            views.add(toast.getView());
        }
        while (!views.isEmpty()) {
            android.view.View v = views.poll();
            if (v instanceof android.widget.TextView) {
                text.append(' ').append(((android.widget.TextView) v).getText());
            } else if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        return text.toString();
    }
}
