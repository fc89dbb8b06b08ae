/*
 * Handles a Retrofit user-rights response and stores its detail list on MyPointActivity. It sums
 * the free, monthly and oil amounts of entries whose sell group is "3", then writes the total and
 * two of the parts into three text views. A failed call does nothing.
 */
package com.velbedor.duck.ui.home;

import android.text.TextUtils;

import com.my.mylib.bizinterface.model.UserRightsResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UserRightsCallback implements Callback {
    public final MyPointActivity activity;

    public UserRightsCallback(MyPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        UserRightsResult result = (UserRightsResult) response.body();
        // A null body, null data or null detail list returns before the activity is touched, so
        // earlier values stay in place.
        if (result == null || result.getData() == null || result.getData().getNumberdetail() == null) {
            return;
        }

        List<UserRightsResult.NumberDetail> detailList = result.getData().getNumberdetail();
        activity.pendings = detailList;

        float freeOffset = 0.0F;
        float remainingOffset = 0.0F;
        float oilOffset = 0.0F;

        for (int i = 0; i < activity.pendings.size(); i++) {
            UserRightsResult.NumberDetail detail = (UserRightsResult.NumberDetail) activity.pendings.get(i);
            if (detail != null && "3".equals(detail.getSellgroup())) {
                // Null or empty strings count as zero. A non-numeric string makes Float.parseFloat
                // throw, and by then pendings has already been replaced.
                float free = TextUtils.isEmpty(detail.getRemainingfree()) ? 0.0F : Float.parseFloat(detail.getRemainingfree());
                float quantity = TextUtils.isEmpty(detail.getRemainingquantity()) ? 0.0F : Float.parseFloat(detail.getRemainingquantity());
                float oil = TextUtils.isEmpty(detail.getOil()) ? 0.0F : Float.parseFloat(detail.getOil());

                freeOffset += free;
                remainingOffset += quantity;
                oilOffset += oil;
            }
        }

        activity.offset = freeOffset + remainingOffset + oilOffset;

        // The int casts truncate. For example, free 10.7, monthly 5.6 and oil 0 give an offset of
        // 16.3, shown as "16", while the monthly line shows "5".
        activity.number_accessallowanceleft.setText("" + (int) activity.offset);
        activity.number_disposalrecordright.setText("月剩余量（按月重置）：" + (int) remainingOffset + "积分");
        activity.tv_errorinfo.setText("加油包剩余量（长期有效）：" + (int) oilOffset + "积分");
    }

    @Override
    public final void onFailure(Call call, Throwable t) {

    }
}
