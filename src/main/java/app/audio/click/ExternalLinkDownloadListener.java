/*
 * Hands every WebView download link to whichever app can view the URL, ignoring the agent,
 * disposition, MIME type and size.
 */
package app.audio.click;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 下载请求交给系统打开链接
 *
 */

public final class ExternalLinkDownloadListener implements DownloadListener {
    public final Context context;

    public ExternalLinkDownloadListener(Activity activity) {
        context = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Any failure, such as no app able to open the URL, is swallowed, and the download is
        // dropped without notice.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable ignored) {
        }
    }
}
