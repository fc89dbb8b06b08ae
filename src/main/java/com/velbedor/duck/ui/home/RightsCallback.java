/*
 * Handles the user rights response by walking its number details and looking only at entries whose
 * sellgroup is "3". For each such entry it tries to parse the free-remaining, remaining-quantity
 * and oil strings as floats, swallowing format errors and keeping no result, so the fragment's
 * state is left as it was.
 */
package com.velbedor.duck.ui.home;

import app.model.UserData;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.my.mylib.bizinterface.model.UserRightsResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 读取套餐详情中 sellgroup 为 "3" 的条目；请求失败时不做处理。
 */
public final class RightsCallback implements Callback<UserRightsResult> {

    /**
     * Used only to check that the screen is still alive before the response is read.
     */
    public final HomeFragment2 fragment;

    public RightsCallback(HomeFragment2 f) {
        this.fragment = f;
    }

    @Override
    public final void onResponse(@NonNull Call<UserRightsResult> call,
                                 @NonNull Response<UserRightsResult> response) {
        HomeFragment2 f = fragment;
        // The response is dropped once the activity is finishing or the fragment's view is gone.
        if (f.getActivity() == null || f.getActivity().isFinishing() || f.getView() == null) return;
        UserRightsResult result = response.body();
        // A missing body, data or detail list ends handling; Retrofit error responses have a null
        // body and stop here too.
        if (result == null || result.getData() == null || result.getData().getNumberdetail() == null) return;
        for (UserRightsResult.NumberDetail detail : result.getData().getNumberdetail()) {
            if (detail == null || !"3".equals(detail.getSellgroup())) continue;
            String remainingfree = detail.getRemainingfree();
            UserData userInfo = HomeFragment2.userInfo;
            // 只校验额度字段能否解析为数字，结果不保留。
            if (!TextUtils.isEmpty(remainingfree)) {
                try {
                    Float.parseFloat(remainingfree);
                } catch (NumberFormatException e) {
                }
            }
            String remainingquantity = detail.getRemainingquantity();
            if (!TextUtils.isEmpty(remainingquantity)) {
                try {
                    Float.parseFloat(remainingquantity);
                } catch (NumberFormatException e) {
                }
            }
            String oil = detail.getOil();
            // An empty oil value skips only this entry's parse, and the loop moves on to the next
            // detail.
            if (TextUtils.isEmpty(oil)) continue;
            try {
                Float.parseFloat(oil);
            } catch (NumberFormatException e) {
            }
        }
    }

    @Override
    public final void onFailure(@NonNull Call<UserRightsResult> call, @NonNull Throwable t) {
        // 请求失败时忽略。
    }
}
