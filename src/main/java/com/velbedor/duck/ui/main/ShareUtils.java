package com.velbedor.duck.ui.main;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

/**
 * Sharing from the app's screens.
 */
public final class ShareUtils {

    /**
     * One share helper for the whole app, rebound to the screen that shares (target); host hears
     * the share's result and tells the user.
     */
    public static final class ShareHelper {
        public static ShareHelper instance;
        public Object target;
        public final int kind;
        public final UMShareListener host = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onResult(SHARE_MEDIA media) {
                show("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable error) {
                show("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
                show("分享已取消");
            }
        };

        public ShareHelper(Object target, int kind) {
            this.target = target;
            this.kind = kind;
        }

        public final void show(String message) {
            if (target instanceof Context) {
                Toast.makeText((Context) target, message, Toast.LENGTH_SHORT).show();
            }
        }

        /** A local path or an address as a Uri for players and share targets. */
        public static Uri parseUri(String path) {
            if (path == null) {
                return Uri.EMPTY;
            }
            if (path.startsWith("/")) {
                return Uri.fromFile(new File(path));
            }
            return Uri.parse(path);
        }
    }
}
