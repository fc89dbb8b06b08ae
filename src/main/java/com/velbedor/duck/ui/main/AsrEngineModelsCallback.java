/*
 * Handles the reply to an ASR engine model request for RttActivity. Either outcome first clears
 * the activity's pendingStart flag. Only a successful reply that carries a non-empty model list is
 * stored in engineModels, cached as JSON under "rtt_engine_models_cache" and then applied.
 */
package com.velbedor.duck.ui.main;

import android.util.Log;

import com.my.mylib.bizinterface.model.AsrEngineModelResult;
import com.velbedor.duck.baseutils.utils.JsonUtils;

import java.util.List;

import app.file.PermissionChecker;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AsrEngineModelsCallback implements Callback {


    public final RttActivity activity;

    public AsrEngineModelsCallback(RttActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onFailure(Call call,Throwable e) {
        this.activity.pendingStart=false;
        Log.e("RttActivity","getAsrEngineModels(默认) 请求失败: "+e.getMessage());

    }

    @Override
    public final void onResponse(Call call,Response response) {

        RttActivity rttActivity=this.activity;
        rttActivity.pendingStart=false;

        AsrEngineModelResult asrengineresult;
        // A null or unsuccessful HTTP response is treated the same as a missing body, so both lead
        // to the early return below.
        if (response!=null&&response.isSuccessful()) {
            asrengineresult=(AsrEngineModelResult) response.body();
        } else {
            asrengineresult=null;

        }

        // The list stays null if the body is missing, reports isSuccess false, or has no data, so
        // every one of these cases falls through to the same check.
        List<AsrEngineModelResult.EngineModel> list=( (asrengineresult==null)||!asrengineresult.isSuccess()||(asrengineresult.getData()==null) )?null:asrengineresult.getData().getModels();
        // An empty or absent list returns without touching engineModels, so models the activity
        // already holds stay in use.
        if ((list==null)||(list.isEmpty())) return;

        rttActivity.engineModels=list;
        // A caching failure is only logged, so applyEngineModels still runs with the list that was
        // just received.
        try {
            PermissionChecker.cacheValue(rttActivity,"rtt_engine_models_cache",JsonUtils.toJson(list));
        } catch (Exception exc) {
            Log.e("RttActivity","缓存引擎模型失败: "+exc.getMessage());
        }

        rttActivity.applyEngineModels(list);

    }


}
