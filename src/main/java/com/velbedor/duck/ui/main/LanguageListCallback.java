/*
 * Receives the language list reply for TranslateActivity. Only when the body has code "0" and a
 * non-empty languages list does it hand a LanguageListUpdater to the UI thread; failures and any
 * other reply are ignored.
 */
package com.velbedor.duck.ui.main;

import com.my.mylib.bizinterface.model.LanguageListResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LanguageListCallback implements Callback {

    public final TranslateActivity activity;

    public LanguageListCallback(TranslateActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onResponse(Call call,Response response) {

        LanguageListResult result=(LanguageListResult) response.body();
        if (result != null && "0".equals(result.getCode())) {
            if (result.getData() != null && result.getData().getLanguages() != null && !result.getData().getLanguages().isEmpty()) {

                LanguageListUpdater updater=new LanguageListUpdater(this,result);
                // The update runs through runOnUiThread so the activity's views change on its UI
                // thread.
                activity.runOnUiThread(updater);

            }

        }

    }

    @Override
    public final void onFailure(Call call,Throwable e) {
    }


}
