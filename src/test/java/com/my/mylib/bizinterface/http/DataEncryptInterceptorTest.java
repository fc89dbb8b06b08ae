package com.my.mylib.bizinterface.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import duckserver.LocalBackend;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's DataEncryptInterceptor (the api.php?c=..&a=.. form) against the local backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataEncryptInterceptorTest {

    @Before
    public void startBackend() {
        LocalBackend.start();
    }

    @Test
    public void getWithCommandGoesOutAsIsAndItsReplyIsDecrypted() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new DataEncryptInterceptor()).build();
        Request request = new Request.Builder().url("http://rttbiz.example/rtt/api.php?c=1026&v=4.2&a=your_app_id").get().build();
        try (Response response = client.newCall(request).execute()) {
            assertEquals(200, response.code());
            JSONObject reply = new JSONObject(response.body().string());
            assertEquals("0", reply.getString("status"));
            assertTrue(reply.getJSONArray("items").length() > 0);
        }
    }
}
