package adapter;

import cn.belnoro.android.InitializeCallback;
import cn.belnoro.engine.GravityEngineEgretAPI;

import org.json.JSONObject;

import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

import app.callback2.BaseTask;

/**
 * Small callback whose role is picked by kind; target is the object the role works on. Kind 29
 * forwards the progress of a running ffmpeg task (target, a BaseTask) to the task's listener as
 * the processed time in ms. Kind 1 reports the SDK initialization result to the Egret bridge
 * (target) under ge_initialize; a failure as "initError:" and the message.
 */
public final class DialogClickListener implements StatisticsCallback, InitializeCallback {
    public final int kind;
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void apply(Statistics statistics) {
        if (kind == 29 && statistics != null) {
            BaseTask task = (BaseTask) target;
            if (task.callback != null) {
                task.callback.cmdProgress(statistics.getTime());
            }
        }
    }

    @Override
    public void onSuccess(JSONObject response, JSONObject request) {
        if (kind == 1) {
            ((GravityEngineEgretAPI) target).onNativeCallEgret("ge_initialize", response.toString());
        }
    }

    @Override
    public void onFailed(String message, JSONObject request) {
        if (kind == 1) {
            ((GravityEngineEgretAPI) target).onNativeCallEgret("ge_initialize", "initError:" + message);
        }
    }
}
