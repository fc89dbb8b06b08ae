package duckserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.my.mylib.bizinterface.http.PowerServices;
import com.my.mylib.bizinterface.model.LoginResult;
import com.my.mylib.bizinterface.model.SmsResult;
import com.my.mylib.bizinterface.model.ThirdPartyLoginRequest;
import com.my.mylib.bizinterface.model.UserRightsResult;
import com.my.mylib.bizinterface.model.VisitorLoginResult;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.velbedor.duck.DeviceCallbacks;

/** The app's own PowerServices (with DataEncryptInterceptorV9) against the local backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalBackendTest {

    @Before
    public void startBackend() {
        LocalBackend.start();
    }

    private static <T> T call(Consumer<Callback<T>> request) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        request.accept(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                result.complete(response.body());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return DeviceCallbacks.await(result);
    }

    @Test
    public void visitorLoginThenUserRights() throws Exception {
        JSONObject base = new JSONObject().put("deviceid", "device-" + System.nanoTime()).put("osid", "and");
        PowerServices services = new PowerServices(base);

        VisitorLoginResult visitor = LocalBackendTest.<VisitorLoginResult>call(services::visitorLogin);
        assertTrue(visitor.isSuccess());
        assertTrue(visitor.hasValidGuestSession());

        base.put("userid", "0").put("guestid", visitor.getGuestid()).put("sid", visitor.getSid());
        UserRightsResult rights = LocalBackendTest.<UserRightsResult>call(services::getUserRight);
        assertEquals("0", rights.getCode());
        assertEquals(visitor.getGuestid(), rights.getData().getUserid());
        UserRightsResult.NumberDetail points = rights.getData().getNumberdetail().get(2);
        assertEquals("points", points.getSellname());
        assertEquals("20", points.getRemainingfree());
    }

    @Test
    public void smsSignInNeedsTheCodeTheServerSent() throws Exception {
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        PowerServices services = new PowerServices(new JSONObject().put("deviceid", "d-" + phone));
        ThirdPartyLoginRequest identity = ThirdPartyLoginRequest.create("SMS", phone, null, null, null, null);

        try {
            LocalBackendTest.<LoginResult>call(cb -> services.thirdPartLogin(identity, cb));
            fail("signed in without a code");
        } catch (ExecutionException refused) {
            // A non-zero status reaches the callback as the converter's ApiException.
            assertEquals("请先获取验证码", refused.getCause().getMessage());
        }

        SmsResult sms = LocalBackendTest.<SmsResult>call(cb -> services.sendSms(phone, cb));
        assertEquals(LocalBackend.lastSmsCode(phone), sms.getAuthcode());
        LoginResult login = LocalBackendTest.<LoginResult>call(cb -> services.thirdPartLogin(identity, cb));
        assertTrue(login.isSuccess());
        assertTrue(login.getUserid().matches("[1-9][0-9]*"));
        assertEquals(phone, login.getTelephone());
    }
}
