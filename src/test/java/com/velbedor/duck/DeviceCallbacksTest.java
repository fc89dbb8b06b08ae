package com.velbedor.duck;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Looper;

import com.my.mylib.bizinterface.http.PowerServices;
import com.my.mylib.bizinterface.model.ChargeInfo;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.ui.login.SmsSignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import duckserver.LocalBackend;
import media.ApiConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The test host (DeviceCallbacks): the app's Retrofit callbacks arrive on the main thread, as on a device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceCallbacksTest {

    @Test
    public void thePriceLoadAnswersOnTheMainThread() throws Exception {
        LocalBackend.start();
        new MyApplication().attachBaseContext(RuntimeEnvironment.getApplication());
        AtomicReference<Thread> heard = new AtomicReference<>();
        new PowerServices(ApiConfig.getBaseUrl()).getProductInfo(new Callback<ChargeInfo>() {
            @Override
            public void onResponse(Call<ChargeInfo> call, Response<ChargeInfo> response) {
                heard.set(Thread.currentThread());
            }

            @Override
            public void onFailure(Call<ChargeInfo> call, Throwable t) {
                heard.set(Thread.currentThread());
            }
        });
        SmsSignIn.waitFor(() -> heard.get() != null);
        assertSame(Looper.getMainLooper().getThread(), heard.get());
    }
}
