package app.callback3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.my.mylib.bizinterface.http.PowerServices;
import com.velbedor.duck.baseutils.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import app.data.AppDataManager;
import app.model.UserData;
import app.session.SessionManager;
import app.session.StoragePaths;
import duckserver.LocalBackend;
import media.ApiConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.velbedor.duck.DeviceCallbacks;

/** Phone sign-in through LoginHelper against the local backend: the user is saved and becomes the session's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginHelperTest {
    private final List<String> heard = new ArrayList<>();
    private final LoginView view = new LoginView() {
        @Override
        public void onSuccess() {
            heard.add("ok");
        }

        @Override
        public void onFailed(String message) {
            heard.add(message);
        }
    };
    private final String phone = "137" + String.format("%08d", System.nanoTime() % 100000000L);

    @Before
    public void freshStart() {
        LocalBackend.start();
        ShadowEnvironment.addExternalDir("sdcard"); // a device has external storage; the device id reads it
        // The session and device values live in the application's preferences, as MyApplication sets up.
        new MyApplication().attachBaseContext(RuntimeEnvironment.getApplication());
        LoginHelper.instance = null;
        SessionManager.currentUser = null;
        SessionManager.userId = "";
        AppDataManager.instance = null;
        AppDataManager.init(RuntimeEnvironment.getApplication(), StoragePaths.getInternalConfDir(), "1");
    }

    private void signIn(boolean takeout) {
        LoginHelper.getInstance(RuntimeEnvironment.getApplication()).loginByMobile(phone, takeout, view);
        for (int i = 0; i < 200 && heard.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void phoneWithItsCodeSignsInAndIsSaved() throws Exception {
        CompletableFuture<Object> sms = new CompletableFuture<>();
        new PowerServices(ApiConfig.getInstance()).sendSms(phone, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                sms.complete(response.body());
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                sms.completeExceptionally(t);
            }
        });
        DeviceCallbacks.await(sms);

        signIn(false);
        assertEquals("[ok]", heard.toString());
        UserData user = SessionManager.getCurrentUser();
        assertEquals(phone, user.getTelephone());
        assertEquals(phone, AppDataManager.getInstance().getUser(user.getUserid()).getTelephone());
    }

    @Test
    public void withoutTheCodeTheServersRefusalIsShown() {
        signIn(false);
        assertEquals("[请先获取验证码]", heard.toString());
    }

    @Test
    public void bindingWithoutAVisitorSessionIsRefused() {
        signIn(true);
        assertEquals("[游客登录状态已失效，请重新登录后绑定]", heard.toString());
    }
}
