package app.ai.model;

import android.content.Context;

import com.my.mylib.bizinterface.model.ConsumeCoinInfo;
import com.velbedor.duck.ui.main.ExportTaskCallback;

import account.ButtonClickListener;
import app.model.RecordInfo;

/**
 * The user's profile and rights as the screens see them. Loading goes through the app's user
 * rights loader (account.ButtonClickListener), which updates the session and wallet and tells the
 * screens; coin payments go through its consume queue.
 */
public final class ProfileRepository {
    public final Context context;
    public ConsumeCoinInfo consumeInfo;
    public ConsumeCoinInfo pendingConsumeInfo;
    public ExportTaskCallback listener;
    private String[] request;

    public ProfileRepository(Context context) {
        this.context = context;
    }

    public static ProfileRepository getInstance(Context context) {
        return new ProfileRepository(context);
    }

    public static ProfileRepository of(Context context) {
        return getInstance(context);
    }

    public static ProfileRepository from(Context context) {
        return getInstance(context);
    }

    public static ProfileRepository forActivity(Context context) {
        return getInstance(context);
    }

    public static ProfileRepository create(Context context) {
        return getInstance(context);
    }

    /** Minutes of transcription card a record costs. */
    public static int getCoinCost(RecordInfo record) {
        return ButtonClickListener.getDurationMinutes(record);
    }

    private ButtonClickListener loader() {
        ButtonClickListener loader = ButtonClickListener.getInstance(context);
        loader.consumeInfo = consumeInfo;
        if (listener != null) {
            loader.exportCallback = listener;
        }
        return loader;
    }

    /** Fetches the user's rights from the server and updates the session. */
    public void refresh() {
        loader().fetchUserRights();
    }

    public void load() {
        refresh();
    }

    /** Holds a coin payment to be sent by execute(). */
    public void requestConsume(String coins, String descInfo, String consumeType) {
        request = new String[]{coins, descInfo, consumeType};
    }

    /** Sends the payment set by requestConsume. */
    public void execute() {
        if (request != null) {
            loader().consumeCoins(request[0], request[1], request[2]);
        }
    }

    /** Keeps a coin payment in the consume cache, to be sent on the next rights refresh. */
    public void prepareConsume(String coins, String descInfo, String consumeType) {
        loader().cacheConsumeCoins(coins, descInfo, consumeType);
    }
}
