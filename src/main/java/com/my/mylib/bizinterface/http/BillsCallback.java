/*
 * Wraps a Retrofit callback for Bills and reshapes the server's reply before passing it on. An
 * HTTP success whose body reports business success and holds a bill list has each BillBean copied
 * into a HistoryBean. That history goes out in a new Bills through onResponse. Business failures
 * and transport errors go to onFailure, while HTTP errors or a missing body are handed to the
 * 岽牕给枍酤 helper. The wrapped callback's onResponse and onFailure are always given a null Call here.
 */
package com.my.mylib.bizinterface.http;

import cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2;

import com.my.mylib.bizinterface.model.Bills;

import logging.Logger;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

    /**
     * 账单请求回调，把服务端账单转换为 HistoryBean 列表后回调
     */
    public final class BillsCallback implements Callback<Bills> {
        /**
         * Receives every converted result; the constructor does not check it, so a null here
         * throws NullPointerException at the first callback.
         */
        public final Callback<Bills> mCallback;

        public BillsCallback(Callback<Bills> callback) {
            this.mCallback = callback;
        }

        @Override
        public final void onFailure(Call<Bills> call, Throwable t) {
            // Transport errors pass through unchanged, but the Call is replaced by null.
            mCallback.onFailure(null, t);
        }

        @Override
        public final void onResponse(Call<Bills> call, Response<Bills> response) {
            // A non-2xx status or an empty body returns here, so the calls on result below never
            // see a null body.
            if (!response.isSuccessful() || response.body() == null){
                u7105u8a16u9185u5d7fu7be7u501cu79ae_2.岽牕给枍酤( "网络请求失败", mCallback, null);
                return;
            }

            // 获取服务器真实返回的数据
            Bills result = response.body();
            // Logs the server's own code and msg before any check, at level 5.
            Logger.log(5, PowerServices.TAG, "getBills response: " + result.getCode() + ", msg: " + result.getMsg());

            // 1. 判断业务状态是否成功
            if (result.isSuccess() && result.getData() != null && result.getData().getBill() != null) {

                // 2. 把真实数据包装成新的 Bills
                Bills presenterResult = new Bills();
                // The status string "0" is set whatever code the server sent, and descinfo takes
                // the server's msg.
                presenterResult.setStatus("0"); // 设置为成功状态
                presenterResult.setDescinfo(result.getMsg());

                // 3. 把服务器的 BillBean 转换为 HistoryBean
                ArrayList<Bills.HistoryBean> history = new ArrayList<>();

                // 遍历服务器真实返回的账单列表
                for (Bills.BillBean serverBill : result.getData().getBill()) {
                    Bills.HistoryBean myBill = new Bills.HistoryBean();

                    // 做空值检查防止空指针
                    myBill.setUserid(serverBill.getUserid() != null ? serverBill.getUserid().toString() : "");
                    // Null fields become empty strings rather than the text "null"; a non-null
                    // value keeps its toString form, so a fee printing as 12 is stored as "12".
                    myBill.setTime(serverBill.getOrdertime() != null ? serverBill.getOrdertime().toString() : "");
                    myBill.setFee(serverBill.getFee() != null ? serverBill.getFee().toString() : "");
                    // Trade number and description are copied as they are and may stay null.
                    myBill.setTradeno(serverBill.getOuttradeno());
                    myBill.setDescription(serverBill.getDesc());
                    myBill.setType(serverBill.getBilltype() != null ? serverBill.getBilltype().toString() : "");

                    history.add(myBill);
                }

                // An empty server list still counts as success and gives an empty history.
                presenterResult.setHistory(history);

                // 4. 回调，传递 Response.success() 包装的 presenterResult
                mCallback.onResponse(null, Response.success(presenterResult));

            } else {
                // 业务失败，回调 onFailure
                mCallback.onFailure(null,new Throwable("接口返回失败: " + result.getMsg()));
            }
        }
    }
