package app.file;

import android.content.Context;

import log.SettingsStore;
import stats.BillsAdapter;

/** Saves the statistics of a binding in the background (AudioRecord2.stash). */
public final class StashTask extends AudioData {
    public final Context context;
    public final BillsAdapter binding;
    public final String name;
    public final String url;

    public StashTask(Context context, BillsAdapter binding, String name, String url) {
        this.context = context;
        this.binding = binding;
        this.name = name;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            TradeTokenStore.saveTradeToken(context, binding.errorType.buildNpToken(name), url);
        } catch (Throwable throwable) {
            SettingsStore.logError(throwable);
        }
    }
}
