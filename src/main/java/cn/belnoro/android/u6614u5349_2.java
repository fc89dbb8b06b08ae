package cn.belnoro.android;

import android.app.Activity;
import android.widget.Toast;

import com.velbedor.duck.ui.home.FileOpenRunnable;
import com.velbedor.duck.ui.home.RttSegmentDetailsActivity;
import com.velbedor.duck.ui.main.ActivityTaskRunnable;
import com.velbedor.duck.ui.main.RttActivity;
import com.velbedor.duck.ui.main.RttSaveRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Holds a screen and what it works on. As a task (types 8 and 9) it downloads a file by URL
 * into the screen's files folder and then opens it on that screen; other holders only carry
 * their two values (for example an SSL error handler and its web view client).
 */
public final class u6614u5349_2 implements Runnable {
    public final int type;
    /** The second value held (for the SSL prompt: the SslErrorHandler). */
    public final Object 祏奀脎剰;
    /** The screen, or the first value held. */
    public final Object 蘺喼彣佭岠;
    /** The screen a prompt belongs to (for the SSL prompt: the web page's activity). */
    public final Object 昔卉;
    public final String name;
    public final String url;

    public u6614u5349_2(int type, Object activity, String name, String url) {
        this.type = type;
        this.蘺喼彣佭岠 = activity;
        this.祏奀脎剰 = null;
        this.昔卉 = activity;
        this.name = name;
        this.url = url;
    }

    public u6614u5349_2(Object handler, Object owner, Object activity) {
        this.type = 0;
        this.祏奀脎剰 = handler;
        this.蘺喼彣佭岠 = owner;
        this.昔卉 = activity;
        this.name = null;
        this.url = null;
    }

    @Override
    public void run() {
        if (type != 8 && type != 9) {
            return;
        }
        Activity activity = (Activity) 蘺喼彣佭岠;
        try {
            File dir = activity.getExternalFilesDir(null);
            if (dir == null) {
                dir = activity.getFilesDir();
            }
            File file = new File(dir, name);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            if (type == 8) {
                activity.runOnUiThread(new FileOpenRunnable(this, file, 0));
            } else {
                activity.runOnUiThread(new RttSaveRunnable(this, file, 0));
            }
        } catch (Exception e) {
            if (type == 9) {
                activity.runOnUiThread(new ActivityTaskRunnable(this, e, 2));
            } else {
                activity.runOnUiThread(() -> {
                    ((RttSegmentDetailsActivity) activity).dismissDialog();
                    Toast.makeText(activity, "下载失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }
        }
    }
}
