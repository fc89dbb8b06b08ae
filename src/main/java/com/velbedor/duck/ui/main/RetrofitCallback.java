/*
 * Handles the two Retrofit calls of TurnTextActivity's job, chosen by mode. In mode 0 (submit), a
 * failure or an empty body posts message 1 with the error text to the activity's handler; a body's
 * task id is stored on the record, its status set to "1", the record saved, and message 0 sent. In
 * any other mode (result query), a body with a URL stores the URL, sets status "2", starts a
 * download of the text into the works directory, and saves the record; failures in this mode are
 * ignored.
 */
package com.velbedor.duck.ui.main;

import android.os.Message;

import com.my.mylib.bizinterface.model.RttResult;
import app.data.AppDataManager;
import app.model.RecordInfo;
import app.util2.StringUtils;
import com.my.mylib.bizinterface.model.SubmitResult;

import java.net.MalformedURLException;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RetrofitCallback implements Callback {
    // Selects whether this handles the submit call (0) or the result query.
    public final int mode;
    public final TurnTextActivity activity;

    public RetrofitCallback(TurnTextActivity translatetoactivity, int i) {
        mode = i;
        activity = translatetoactivity;
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        switch (mode) {
            default:
                break;

            case 0:
                // Message 1 carries the error text in obj for the handler to show.
                Message message = activity.handler.obtainMessage(1);
                message.obj = throwable.getMessage();
                activity.handler.sendMessage(message);
                break;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (mode) {
            case 0:
                if (response.body() == null) {
                    Message message = activity.handler.obtainMessage(1);
                    message.obj = response.message();
                    activity.handler.sendMessage(message);
                    break;
                }
                // Appending to an empty string turns the task id into a String whatever its type.
                activity.recordInfo.setTaskId((new StringBuilder()).append(((SubmitResult) response.body()).getTaskId()).append("").toString());
                activity.recordInfo.setStatus("1");
                // The record is saved after its task id and status are set, so the stored copy has
                // both.
                AppDataManager.getInstance().addRecord(activity.recordInfo);
                activity.handler.sendEmptyMessage(0);
                break;

            default:
                RttResult rttresult = (RttResult) response.body();
                // A null body or an empty URL leaves the record untouched and starts nothing.
                if (rttresult != null && !StringUtils.isEmpty(rttresult.getUrl())) {
                    activity.recordInfo.setDownloadUrl(rttresult.getUrl());
                    activity.recordInfo.setStatus("2");
                    RecordInfo recordinfo = activity.recordInfo;
                    // The shared PaymentRetainManager is created lazily on first use with argument
                    // 3 and then reused.
                    if (PaymentRetainManager.backupInstance == null)
                        PaymentRetainManager.backupInstance = new PaymentRetainManager(3);
                    PaymentRetainManager paymentretainmanager = PaymentRetainManager.backupInstance;
                    try {
                        // The target file name is the record title passed through
                        // AppUtils.removeExtension with ".txt" appended, and ExportTaskCallback
                        // receives the activity and record.
                        paymentretainmanager.sendGetRequest(new URL(recordinfo.getDownloadUrl()), app.session.StoragePaths.getExternalWorksDir(), (new StringBuilder()).append(app.file.AppUtils.removeExtension(recordinfo.getTitle())).append(".txt").toString(), new ExportTaskCallback(activity, recordinfo));
                    } catch (MalformedURLException malformedurlexception) {
                        malformedurlexception.printStackTrace();
                    }
                    AppDataManager.getInstance().addRecord(activity.recordInfo);
                }
                break;
        }
    }
}
