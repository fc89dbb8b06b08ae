/*
 * Groups an Activity, a tag and a replaceable callback with a handler bound to the main Looper.
 */
package app.audio.click;

import android.app.Activity;
import android.os.Looper;

import cn.belnoro.android.u92adu9989u6033u847cu588cu6266_2;

import com.alipay.sdk.m.b0.a$d;

public final class SdkPayContext {
    /**
     * 上下文
     */
    public final Activity activity;
    public final String tag;
    /**
     * 回调
     */
    public a$d callback;
    /**
     * 主线程上的处理器
     */
    public final u92adu9989u6033u847cu588cu6266_2 handler = new u92adu9989u6033u847cu588cu6266_2(this, Looper.getMainLooper(), 4);

    public SdkPayContext(Activity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }
}
