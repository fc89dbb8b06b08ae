package app.gravity;

import cn.belnoro.android.GravityEngineSDK;

/**
 * Work handed to the analytics engine once it is ready; kind 3 reports a registration.
 */
public final class GravityTask implements Runnable {
    public final int kind;
    public final GravityEngineSDK sdk;

    public GravityTask(int kind, GravityEngineSDK sdk) {
        this.kind = kind;
        this.sdk = sdk;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                sdk.trackRegisterEvent();
                return;
            default:
        }
    }
}
