// Stand-in for Umeng share's UMShareAPI. No platform app or server is reachable here, so a
// third-party sign-in is answered as failed, through the listener's error callback.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** Action code of a sign-in that asks for the user's profile. */
    public static final int ACTION_GET_PROFILE = 2;

    /** Umeng's common library takes a share SDK that declares this field for one it works with. */
    private static boolean isZyb = true;

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(media);
            listener.onError(media, ACTION_GET_PROFILE, new IllegalStateException(media + " sign-in is not available"));
        });
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
