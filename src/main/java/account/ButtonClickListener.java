/*
 * Keeps one shared instance that refreshes the user's rights and replays coin spending kept on
 * disk. fetchUserRights sends the request; AttemptKey fills the wallet and calls refreshUserState,
 * which saves and broadcasts the state and may call loadConsumeCache. cacheConsumeCoins appends
 * entries to the cache file; loadConsumeCache moves them into the queue in visitorManager, deletes
 * the file and sends the first. Both cache methods lock the instance, so their file access does
 * not interleave.
 */
package account;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.my.mylib.bizinterface.http.ApiServices;
import com.my.mylib.bizinterface.http.PowerServices;
import com.my.mylib.bizinterface.model.ConsumeCoinInfo;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.ui.home.HomeFragment2;
import com.velbedor.duck.ui.main.ExportTaskCallback;
import media.ApiConfigHolder;
import bus.MessageBus;
import app.ai.model.ActionClickListener2;
import app.ai.model.MediaSelectedEvent;
import app.ai.model.VisitorLoginManager;
import app.model.RecordInfo;
import app.model.UserData;
import app.session.SessionManager;
import app.session.StoragePaths;
import app.file.AppState;
import util.AppUtils;
import app.file.TextCipher;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 用户权益刷新与金币消费缓存的单例管理
 */
public final class ButtonClickListener {

    /**
     * Created by the first getInstance call; later calls only replace its context.
     */
    public static ButtonClickListener instance;
    public static final String CACHE_PATH = StoragePaths.getConsumeCacheFile();


    public ConsumeCoinInfo consumeInfo;

    public ConsumeCoinInfo lastConsumeInfo;

    public ExportTaskCallback exportCallback;

    public Context context;

    /**
     * Its target field serves as a LinkedList queue of cached ConsumeCoinInfo entries.
     */
    public final VisitorLoginManager visitorManager;

    public ButtonClickListener(Context context) {
        this.context = context;
        this.visitorManager = new VisitorLoginManager(2);
    }

    public static synchronized ButtonClickListener getInstance(Context context) {
        if (instance == null) {
            instance = new ButtonClickListener(context);
        } else {
            instance.context = context;
        }
        return instance;
    }


    /**
     * Turns milliseconds into whole minutes, rounding down but giving at least 1 for any positive
     * length: 45000 gives 1, 125000 gives 2, and 0 or less gives 0.
     */
    public static int getDurationMinutes(RecordInfo recordInfo) {
        if (recordInfo.getDuration() > 0) {
            long duration = recordInfo.getDuration() / 1000;
            if (duration < 60) {
                return 1;
            }
            return (int) duration / 60;
        }
        return 0;
    }

    /**
     * Floors rather than truncates, so 12.9 gives 12 and -1.5 gives -2; null gives 0.
     */
    public static int toIntOrZero(Double value) {
        return value == null ? 0 : (int) Math.floor(value);
    }

    /** The same for a number sent as text; empty or non-numeric text gives 0. */
    public static int toIntOrZero(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : toIntOrZero(Double.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void loadConsumeCache() {
        synchronized (this) {
            File file = new File(CACHE_PATH);
            if (!file.exists()) {
                return;
            }
            Gson gson = new Gson();
            // The text returned for the cache path and the "consumeCache" name is parsed as one
            // ConsumeCoinInfo whose list holds the entries.
            String cipher = AppState.buildFilePath(CACHE_PATH, "consumeCache");
            ConsumeCoinInfo coinInfo = (ConsumeCoinInfo) gson.fromJson(cipher, ConsumeCoinInfo.class);
            ((LinkedList) visitorManager.target).clear();
            // The file is deleted before its content is checked, so a cache that parses to nothing
            // is dropped and entries now live only in the queue.
            file.delete();
            if (coinInfo == null || coinInfo.getList() == null) {
                return;
            }
            int i = 0;
            while (i < coinInfo.getList().size()) {
                ((LinkedList) visitorManager.target).addLast(coinInfo.getList().get(i));
                i++;
            }
            // Only the head is sent here; getFirst leaves it in the queue, and it is also kept in
            // lastConsumeInfo.
            lastConsumeInfo = (ConsumeCoinInfo) ((LinkedList) visitorManager.target).getFirst();
            consumeCoins(lastConsumeInfo.getConsumecoins(), lastConsumeInfo.getDescinfo(), lastConsumeInfo.getConsumetype());
        }
    }

    public void consumeCoins(String consumecoins, String descInfo, String consumeType) {
        // ActionClickListener2 receives this instance and the three values, with kind 1, to handle
        // the reply.
        new ApiServices(ApiConfigHolder.getApiConfig()).consumeCoins(
                consumecoins, descInfo, consumeType,
                new ActionClickListener2(1, this, consumecoins, descInfo, consumeType));
    }

    public void cacheConsumeCoins(String consumecoins, String descInfo, String type) {
        synchronized (this) {
            File file = new File(CACHE_PATH);
            Gson gson = new Gson();
            ConsumeCoinInfo coinInfo = new ConsumeCoinInfo();
            coinInfo.setConsumecoins(consumecoins);
            coinInfo.setDescinfo(descInfo);
            coinInfo.setConsumetype(type);
            ConsumeCoinInfo cacheInfo;
            if (!file.exists()) {
                cacheInfo = new ConsumeCoinInfo();
                ArrayList<ConsumeCoinInfo> coinInfoList = new ArrayList<>();
                coinInfoList.add(coinInfo);
                cacheInfo.setList(coinInfoList);
            } else {
                // An existing file is read and the entry appended; unreadable content or a missing
                // list starts a fresh list, dropping the old entries.
                cacheInfo = (ConsumeCoinInfo) gson.fromJson(AppState.buildFilePath(CACHE_PATH, "consumeCache"), ConsumeCoinInfo.class);
                if (cacheInfo == null || cacheInfo.getList() == null) {
                    cacheInfo = new ConsumeCoinInfo();

                    cacheInfo.setList(new ArrayList<>());
                }
                cacheInfo.getList().add(coinInfo);
            }
            // The whole cache is rewritten through TextCipher.encrypt under the "consumeCache"
            // name that loadConsumeCache reads back.
            AppUtils.writeStringToFile(CACHE_PATH, TextCipher.encrypt(gson.toJson(cacheInfo), "consumeCache", "CACHE_KEY_PLACEHOLDER"), false);
        }
    }


    public void fetchUserRights() {
        new PowerServices(ApiConfigHolder.getPowerConfig()).getUserRight(new AttemptKey(this));
    }



    public void refreshUserState() {
        // User and wallet are saved before the broadcasts, so receivers see the values AttemptKey
        // just wrote.
        SessionManager.saveCurrentUser();
        SessionManager.pushWallet();
        UserData userInfo = HomeFragment2.userInfo;
        Intent intent = new Intent();
        intent.setAction("mp3ypzh_user_info_update");
        MyApplication.getInstance().sendBroadcast(intent);
        MessageBus.getDefault().post(new MediaSelectedEvent("paymentInfo"), "refresh");
        MessageBus.getDefault().post(new AudioRecord2("coins", SessionManager.getCurrentWallet().getLocalCoins() + "", 16, 0), "rxbus_default_tag");
        // Cached spending is replayed only from here, after a rights refresh, once
        // AppUtils.isFile2 accepts the cache path.
        if (AppUtils.isFile2(StoragePaths.getConsumeCacheFile())) {
            loadConsumeCache();
        }
    }
}
