/*
 * Routes WebView page events to a screen chosen by kind, casting owner to that screen's type on
 * every call. Kind 0 filters JS prompts, drives the 蘺喼彣佭岠 progress bar and copies page titles for
 * an e owner. Kind 1 and any other value toggle a loading layout. Prompts and titles outside kind
 * 0 go to the superclass.
 */
package app.audio.click;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alipay.sdk.m.b0.c;
import com.alipay.sdk.m.b0.d;
import com.alipay.sdk.m.b0.e;
import com.velbedor.duck.ui.main.WebviewActivity;
import com.velbedor.duck.ui.main.usercenter.UnregisterActivity;

/**
 * JS相关支持
 *
 */
public final class AppWebChromeClient extends WebChromeClient {
    /**
     * Must match kind: an e for 0, a WebviewActivity for 1 and an UnregisterActivity otherwise, or
     * the casts below throw ClassCastException.
     */
    public final KeyEvent.Callback owner;
    public final int kind;

    public AppWebChromeClient(KeyEvent.Callback owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        switch (kind) {
            case 0: {
                c sdk = (d) ((e) owner).銭馉怳葼墌扦;
                // Locks the same object that onReceivedTitle locks, so prompt handling and title
                // updates for one owner never interleave.
                synchronized (sdk) {
                    // Only a message that starts with "<head>" and holds "sdk_result_code:" posts
                    // work to the UI thread. Any other prompt is simply swallowed.
                    if (message.startsWith("<head>") && message.contains("sdk_result_code:")) {
                        cn.belnoro.engine.u5a61u9509u7aa6 data = new cn.belnoro.engine.u5a61u9509u7aa6(1, sdk);
                        sdk.篙窧栃蓟资.runOnUiThread(data);
                    }

                    //取消
                    result.cancel();
                    // Every prompt is cancelled and marked handled, so no dialog appears and the
                    // page's prompt call gets null.
                    return true;
                }
            }
            default:
                return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        switch (kind) {
            case 0: {
                e j = (e) owner;
                if (j.揫埨楸氐澷钍.婡锉窦) {
                    //更新进度条
                    if (newProgress > 90) {
                        // Above 90 the bar becomes invisible but keeps its space. For example, 95
                        // hides it, while 40 shows it with a value of 40.
                        j.蘺喼彣佭岠.setVisibility(View.INVISIBLE);
                    } else {
                        if (j.蘺喼彣佭岠.getVisibility() == View.INVISIBLE) {
                            j.蘺喼彣佭岠.setVisibility(View.VISIBLE);
                        }
                        j.蘺喼彣佭岠.setProgress(newProgress);
                    }
                } else {
                    // With the owner's flag off, the bar leaves the layout entirely.
                    j.蘺喼彣佭岠.setVisibility(View.GONE);
                }
            }
            break;
            case 1: {
                WebviewActivity constraintbuilder = (WebviewActivity) owner;
                // The layout is hidden only at exactly 100; even 99 shows it again.
                if (100 == newProgress) {
                    constraintbuilder.containLayout.setVisibility(View.GONE);
                } else {
                    if (constraintbuilder.containLayout.getVisibility() != View.VISIBLE) {
                        constraintbuilder.containLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            break;
            // Every kind other than 0 and 1 lands here.
            default: {
                UnregisterActivity constraintbuilder = (UnregisterActivity) owner;
                if (100 == newProgress) {
                    constraintbuilder.relativeLayout.setVisibility(View.GONE);
                } else {
                    if (constraintbuilder.relativeLayout.getVisibility() != View.VISIBLE) {
                        constraintbuilder.relativeLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        switch (kind) {
            case 0: {
                e j = (e) owner;
                //更新非网址形式的标题
                d sdk = (d) j.銭馉怳葼墌扦;
                synchronized (sdk) {
                    // Skips titles that start with "http" or that end the current URL. For a URL
                    // ending in "/page", the title "page" is skipped and "Help" is shown.
                    if (!title.startsWith("http") && !j.getUrl().endsWith(title)) {
                        sdk.劲码龢寷墜嗋.getTitle().setText(title);
                    }
                }
            }
            break;
            default:
                super.onReceivedTitle(view, title);
        }
    }
}
