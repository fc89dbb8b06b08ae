// Stand-in for an Alipay SDK internal (obfuscated com.alipay.sdk.m.b0.e): one Alipay web page
// (a WebView with its progress bar and back/refresh buttons), shown in container d.
package com.alipay.sdk.m.b0;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class e extends WebView {
    /** Main-thread handler of the pages. */
    public static final Handler 煋扨嘛舓矅 = new Handler(Looper.getMainLooper());

    /** Display settings of the page. */
    public static class Settings {
        /** Whether the progress bar is shown. */
        public boolean 婡锉窦 = true;
    }

    /** The container holding this page. */
    public d 銭馉怳葼墌扦;
    public final Settings 揫埨楸氐澷钍 = new Settings();
    /** The progress bar. */
    public final ProgressBar 蘺喼彣佭岠;
    /** The container that handles the back and refresh buttons. */
    public d 匼賍娧肳椇睺;
    /** The back button. */
    public View 篙窧栃蓟资;
    /** The refresh button. */
    public View 祏奀脎剰;

    public e(Context context) {
        super(context);
        蘺喼彣佭岠 = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    /** Loads the URL or runs the javascript: URL. */
    public void 婡锉窦(String url) {
        loadUrl(url);
    }

    /** Releases the page. */
    public void 溌錌婳儷藔堫滷鯺钠繰霐冔() {
        stopLoading();
        destroy();
    }
}
