package timer;

import android.util.Log;

import java.util.TimerTask;

/** The periodic report of the conversion tracker: logs one beat per run. */
public final class ReportTimerTask extends TimerTask {
    public final int kind;
    public int runs;

    public ReportTimerTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        runs++;
        Log.d("Convert:BDConvert", "report " + kind + " #" + runs);
    }
}
