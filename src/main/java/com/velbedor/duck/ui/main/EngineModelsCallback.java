/*
 * Receives the Retrofit result of the engine model request for RttActivity, and both paths clear
 * isEngineLoaded first. A non-empty model list is stored on the activity and cached as JSON under
 * a fixed key. Then the loading dialog is hidden and the models are shown. Any other response, or
 * a failure, hides the dialog and passes null to showEngineModels.
 */
package com.velbedor.duck.ui.main;

import android.util.Log;

import com.my.mylib.bizinterface.model.AsrEngineModelResult;
import com.velbedor.duck.baseutils.utils.JsonUtils;
import com.velbedor.duck.ui.dialog.LoadingDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class EngineModelsCallback implements Callback<AsrEngineModelResult> {
    public final RttActivity activity;

    public EngineModelsCallback(RttActivity rttActivity) {
        this.activity = rttActivity;
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<AsrEngineModelResult> call, Response<AsrEngineModelResult> response) {
        this.activity.isEngineLoaded = false;
        List<AsrEngineModelResult.EngineModel> modelList = null;

        // A non-2xx response and a null body both count as no result.
        AsrEngineModelResult result2 = response != null && response.isSuccessful() ? response.body() : null;

        // Both the server's own success flag and a non-null data payload are required.
        if (result2 != null && result2.isSuccess() && result2.getData() != null) {
            modelList = result2.getData().getModels();
        }
        List<AsrEngineModelResult.EngineModel> models = modelList;
        if (models != null && !models.isEmpty()) {
            this.activity.engineModels = models;
            try {
                app.file.PermissionChecker.cacheValue(this.activity, "rtt_engine_models_cache", JsonUtils.toJson(models));
            } catch (Exception e) {
                Log.e("RttActivity", "缓存引擎模型失败: " + e.getMessage());
            }

            LoadingDialog loading = this.activity.loadingDialog;
            if (loading != null) {
                loading.hideDialog();
            }
            this.activity.showEngineModels(models);
            return;
        }

        LoadingDialog loading2 = this.activity.loadingDialog;
        if (loading2 != null) {
            loading2.hideDialog();
        }
        this.activity.showEngineModels(null);
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<AsrEngineModelResult> call, Throwable t) {
        // Network and conversion errors end here and are handled the same way as an empty
        // response.
        this.activity.isEngineLoaded = false;
        Log.e("RttActivity", "getAsrEngineModels 请求失败: " + t.getMessage());
        LoadingDialog loading = this.activity.loadingDialog;
        if (loading != null) {
            loading.hideDialog();
        }
        this.activity.showEngineModels(null);
    }
}
