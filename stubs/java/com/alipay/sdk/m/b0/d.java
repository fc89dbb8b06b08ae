// Stand-in for an Alipay SDK internal (obfuscated com.alipay.sdk.m.b0.d): the Alipay web-page
// container (title bar, page stack). The app only reads its fields and asks it to go back or
// close a page; no Alipay page is ever opened here.
package com.alipay.sdk.m.b0;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class d extends c {
    /** The title bar. */
    public final TitleBar 劲码龢寷墜嗋;
    /** Whether a page animation is running. */
    public boolean 揫埨楸氐澷钍;
    /** The payment's statistics context. */
    public Object 銭馉怳葼墌扦;

    /** The title bar of the container. */
    public static class TitleBar extends LinearLayout {
        private final TextView title;
        private String url;

        public TitleBar(Activity activity) {
            super(activity);
            title = new TextView(activity);
            addView(title);
        }

        public TextView getTitle() {
            return title;
        }

        /** Shows the page of this URL. */
        public void 婡锉窦(String pageUrl) {
            url = pageUrl;
            title.setText(pageUrl);
        }

        public String getUrl() {
            return url;
        }
    }

    public d(Activity activity) {
        super(activity);
        劲码龢寷墜嗋 = new TitleBar(activity);
        addView(劲码龢寷墜嗋);
    }

    /** Goes back one page, or closes the container's activity when there is none. */
    public void 塱悀郩勵壈暠桕刴沵丞() {
        篙窧栃蓟资.finish();
    }

    /** Closes the page. */
    public void 棺寫嫈钹錛转萨雽劅赁托(e page) {
        removeView(page);
        page.溌錌婳儷藔堫滷鯺钠繰霐冔();
    }
}
