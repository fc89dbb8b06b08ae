/*
 * Serves as one shared callback object for several asynchronous flows, with the meaning of its
 * four untyped slots fixed by whoever constructs it: Retrofit coin-consumption calls, audio
 * extraction results, upload progress and upload completion. For coin consumption, owner is a
 * ButtonClickListener whose visitorManager.target works as a FIFO queue of pending ConsumeCoinInfo
 * entries. Each response or failure drops the head of that queue, sends the next entry, and
 * updates the wallet through SessionManager. Upload callbacks dismiss a progress dialog, then
 * either store or forward the resulting URL, or show an alert on failure.
 */
package app.ai.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import account.AudioRecord2;
import account.ButtonClickListener;
import app.session.SessionManager;
import com.hwangjr.rxbus.RxBus;
import app.asr.sync.UploadCallback;
import app.audio.FeatureGate;
import app.session.StoragePaths;
import app.oaid.identity.ResultCallback;
import app.ui.common.AsrLanguageAdapter;

import com.my.mylib.bizinterface.model.ConsumCoins;
import com.my.mylib.bizinterface.model.ConsumeCoinInfo;
import com.velbedor.duck.ui.dialog.DownloadProgressDialog;
import com.velbedor.duck.ui.main.RttActivity;
import com.velbedor.duck.ui.main.FailureListener;

import java.util.LinkedList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every callback casts the untyped fields to the types its caller supplied, so an instance must
 * only receive the callbacks that match how it was built; any other pairing fails with
 * ClassCastException.
 */
public final class ActionClickListener2 implements UploadCallback, Callback, ResultCallback {
    // Selects which of the two callback variants this instance serves
    public final int kind;
    /**
     * The slots change type per callback: in onFailure and onResponse, owner is a
     * ButtonClickListener and extra, context and payload are the amount, description and type
     * strings; in onUploadFinish, owner is a DialogHelper.
     */
    public final Object owner;
    public final Object extra;
    public final Object context;
    public final Object payload;

    public ActionClickListener2(int kind, Object owner, Object extra, Object context, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
        this.context = context;
        this.payload = payload;
    }

    /**
     * Forwards an extraction failure to the FailureListener held in payload; TextUtils.isEmpty is
     * true for null as well as "", so the listener always receives non-empty text.
     */
    @Override
    public final void onFailed(String message) {
        ((FailureListener) payload).onFailure(TextUtils.isEmpty(message) ? "音频提取失败" : message);
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        ButtonClickListener buttonClickListener = (ButtonClickListener) owner;
        String str = (String) extra;
        String str2 = (String) context;
        String str3 = (String) payload;
        ButtonClickListener buttonClickListener2 = ButtonClickListener.instance;
        // Records the failed request's amount, description and type through cacheConsumeCoins
        // before its queue entry is dropped.
        buttonClickListener.cacheConsumeCoins(str, str2, str3);
        VisitorLoginManager appSettings = buttonClickListener.visitorManager;
        // The head of the queue is the request that just finished; removing it, when present,
        // exposes the next pending consumption.
        if (!((LinkedList) appSettings.target).isEmpty()) {
            ((LinkedList) appSettings.target).removeFirst();
        }
        // If entries remain, the next one becomes lastConsumeInfo and is sent at once, so queued
        // consumptions go out one at a time in order.
        if (!((LinkedList) buttonClickListener.visitorManager.target).isEmpty()) {
            ConsumeCoinInfo consumeCoinInfo = (ConsumeCoinInfo) ((LinkedList) buttonClickListener.visitorManager.target).getFirst();
            buttonClickListener.lastConsumeInfo = consumeCoinInfo;
            buttonClickListener.consumeCoins(consumeCoinInfo.getConsumecoins(), buttonClickListener.lastConsumeInfo.getDescinfo(), buttonClickListener.lastConsumeInfo.getConsumetype());
        }
        // The amount is still subtracted from the local wallet, e.g. local 100 with str "30" gives
        // 70, and pushWallet then publishes it; parseInt throws NumberFormatException if str is
        // not a decimal integer.
        SessionManager.getCurrentWallet().setLocalCoins(SessionManager.getCurrentWallet().getLocalCoins() - Integer.parseInt(str));
        SessionManager.pushWallet();
        // exportCallback is notified with code 0 only when lastConsumeInfo matches consumeInfo,
        // and it is cleared so it fires at most once.
        if (buttonClickListener.lastConsumeInfo.isSameConsume(buttonClickListener.consumeInfo) && buttonClickListener.exportCallback != null) {
            buttonClickListener.exportCallback.notifyPayResult(0, "\u5a11\u5823\u5782\u93b4\u612c\u59db\u951b?");
            buttonClickListener.exportCallback = null;
        }
    }

    @Override
    public final void onProgress(float progress) {
        // Both kinds post a ClickListener2 to the UI thread of the Activity in payload and differ
        // only in the mode flag, 0 or 1, so progress handling runs on the main thread.
        int type = this.kind;
        switch (type) {
            case 0:
                ((Activity) this.payload).runOnUiThread(new ClickListener2(this, progress, 0));
                break;
            default:
                ((Activity) this.payload).runOnUiThread(new ClickListener2(this, progress, 1));
        }

    }

    @Override
    public final void onResponse(Call call, Response response) {
        ButtonClickListener buttonClickListener = (ButtonClickListener) owner;
        // Locking the ButtonClickListener serializes these queue and wallet updates with any other
        // code that synchronizes on the same object.
        synchronized (buttonClickListener) {
            // A missing body is routed to onFailure, so the local deduction and queue advance
            // happen as for a network error, with the HTTP status code in the Throwable message.
            // The lock is reentrant, so the nested call does not block.
            if (response.body() == null) {
                onFailure(call, new Throwable("HTTP " + response.code()));
                return;
            }
            // The server's balance replaces both the local wallet count and the user's net count
            // before the wallet is pushed.
            SessionManager.getCurrentWallet().setLocalCoins(((ConsumCoins) response.body()).getCoins());
            SessionManager.getCurrentUser().setNetCoins(((ConsumCoins) response.body()).getCoins());
            SessionManager.pushWallet();
            // The new balance is broadcast on the default RxBus tag as an AudioRecord2 keyed
            // "coins".
            AudioRecord2 audioRecord = new AudioRecord2("coins", "" + ((ConsumCoins) response.body()).getCoins(), 16, 0);
            RxBus.get().post("rxbus_default_tag", audioRecord);
            VisitorLoginManager appSettings = buttonClickListener.visitorManager;
            if (!((LinkedList) appSettings.target).isEmpty()) {
                ((LinkedList) appSettings.target).removeFirst();
            }
            if (!((LinkedList) ((ButtonClickListener) (owner)).visitorManager.target).isEmpty()) {
                ConsumeCoinInfo data = (ConsumeCoinInfo) ((LinkedList) ((ButtonClickListener) owner).visitorManager.target).getFirst();
                ((ButtonClickListener) owner).lastConsumeInfo = data;
                ((ButtonClickListener) owner).consumeCoins(((ButtonClickListener) owner).lastConsumeInfo.getConsumecoins(), ((ButtonClickListener) owner).lastConsumeInfo.getDescinfo(), ((ButtonClickListener) owner).lastConsumeInfo.getConsumetype());
            }


            // Gives the same once-only notification as in onFailure. Every path, with or without
            // the early returns, then leaves the synchronized block.
            if (((ButtonClickListener) owner).lastConsumeInfo.isSameConsume(((ButtonClickListener) owner).consumeInfo)) {
                if (((ButtonClickListener) owner).exportCallback != null) {
                    ((ButtonClickListener) owner).exportCallback.notifyPayResult(0, "\u5a11\u5823\u5782\u93b4\u612c\u59db\u951b?");
                    ((ButtonClickListener) owner).exportCallback = null;
                    return;
                }
                return;
            }

        }
    }

    /**
     * Saves the string in extra as the ExtractTask's version, then starts uploadVoice with the
     * Activity in context and the FailureListener in payload, which chains a successful extraction
     * into the upload.
     */
    @Override
    public final void onSuccess(String result) {
        ((ExtractTask) owner).version = (String) extra;
        ((ExtractTask) owner).uploadVoice((Activity) context, (String) extra, (FailureListener) payload);
    }

    @Override
    public final void onUploadFinish(boolean success, String message, String url) {
        // Kind 0 saves the uploaded URL into settings and notifies an ExtractListener; any other
        // kind hands the URL or error to an AiTaskListener.
        int type = this.kind;
        switch (type) {
            case 0:
                // The dialog is dismissed only while the holder Activity is neither finishing nor
                // destroyed, so no window operation runs on a torn-down Activity.
                if (!((Activity) ((DialogHelper) owner).holder).isFinishing() && !((Activity) ((DialogHelper) owner).holder).isDestroyed()) {
                    ((DownloadProgressDialog) ((DialogHelper) owner).loadTask).dismissDialog();
                }

                if (success) {
                    // The string in extra selects the settings key: "mp3" stores
                    // BackgroundMusicUrl, "png" stores FeedBackUrl, and anything else stores
                    // RealVideoUrl. equals throws if extra is null.
                    if (((String) extra).equals("mp3")) {
                        app.session.SettingsStore.getInstance();
                        com.velbedor.duck.util.SettingsStore.putString("BackgroundMusicUrl", url);
                    } else if (((String) extra).equals("png")) {
                        app.session.SettingsStore.getInstance();
                        com.velbedor.duck.util.SettingsStore.putString("FeedBackUrl", url);
                    } else {
                        app.session.SettingsStore.getInstance();
                        com.velbedor.duck.util.SettingsStore.putString("RealVideoUrl", url);
                    }

                    ((ExtractListener) ((AsrLanguageAdapter.MultiTypeHelper) context).target).onSuccess();
                } else if (!((Activity) payload).isFinishing()) {
                    (new AlertDialog.Builder((Context) payload)).setTitle(null).setMessage(message).setPositiveButton(((Context) ((DialogHelper) owner).holder).getString(com.velbedor.duck.R.string.action_click_listener2_string), null).show();
                }
                break;
            default:
                // In this variant the dialog to dismiss comes from extra rather than from the
                // DialogHelper's loadTask.
                if (!((Activity) ((DialogHelper) owner).holder).isFinishing() && !((Activity) ((DialogHelper) owner).holder).isDestroyed()) {
                    ((DownloadProgressDialog) extra).dismissDialog();
                }

                if (success) {
                    ((AiTaskListener) context).onSuccess(url);
                } else {
                    // No alert is shown while payload is an RttActivity, but onError still runs
                    // for every failed upload.
                    if (!((Activity) payload).isFinishing() && !((Context) payload instanceof RttActivity)) {
                        (new AlertDialog.Builder((Context) payload)).setTitle(null).setMessage(message).setPositiveButton(((Context) ((DialogHelper) owner).holder).getString(com.velbedor.duck.R.string.action_click_listener2_string), null).show();
                    }

                    ((AiTaskListener) context).onError(message);
                }
        }

    }
}
