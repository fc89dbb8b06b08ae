package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velbedor.duck.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The in-app web page: shows the asked address under its title; other schemes go to their app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebviewActivityTest {

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void opensTheAddressAndHandsOtherSchemesOn() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebviewActivity.startThis(caller, "用户协议", "https://127.0.0.1/agreement.html");
        Intent started = shadowOf(caller).getNextStartedActivity();
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, started).setup().get();

        assertEquals("https://127.0.0.1/agreement.html", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        assertNotNull(shadowOf(page.webView).getJavascriptInterface("GroupHandler"));

        WebViewClient client = page.webView.getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(page.webView, request("https://127.0.0.1/next.html")));
        assertTrue(client.shouldOverrideUrlLoading(page.webView, request("tel:10086")));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        page.findViewById(R.id.layout_back).performClick();
        assertTrue(page.isFinishing());
    }
}
