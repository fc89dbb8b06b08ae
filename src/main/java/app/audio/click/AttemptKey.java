package app.audio.click;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Page navigation of the in-app web screens (kind 1 WebviewActivity, 2 UnregisterActivity): web
 * links stay in the screen's WebView, links of any other scheme (tel:, weixin:// ...) go to the
 * app that handles them.
 */
public final class AttemptKey extends WebViewClient {
    public final Activity activity;
    public final int kind;

    public AttemptKey(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            // no app handles this scheme: the link is dropped
        }
        return true;
    }
}
