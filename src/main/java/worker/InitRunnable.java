package worker;

import android.content.Context;
import android.util.Log;

import app.file.AudioRecord2;
import clickid.ClickIdData;

/** Start-up collection of the conversion tracker: reads the stored click id. */
public final class InitRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public InitRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        ClickIdData data = AudioRecord2.loadClickId(context);
        Log.d("Convert:BDConvert", "stored click id source: " + data.source);
    }
}
