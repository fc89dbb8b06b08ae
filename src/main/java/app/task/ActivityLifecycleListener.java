/*
 * Application-level activity callback whose behaviour is fixed by the type value. Type 0 keeps the
 * currently resumed activity in target and clears it when that same activity pauses. Type 1 raises
 * and lowers the started-activity counter on the MyApplication held in target. Any other type
 * hands a StopTask with argument 3 to the scheduler of the FileAsrSyncManager in target each time
 * an activity resumes. The no-argument constructor gives type 0 with no target.
 */
package app.task;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.velbedor.duck.baseutils.MyApplication;

import app.asr.sync.FileAsrSyncManager;
import app.asr.sync.StopTask;

public
class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    /** 0: tracks the resumed activity, 1: counts started activities, other: schedules a task on resume. */
    public final int type;
    /**
     * Read through a cast that depends on type: an Activity or null for type 0, a MyApplication
     * for type 1, and a FileAsrSyncManager for any other value.
     */
    public Object target;

    public ActivityLifecycleListener() {
        type = 0;
    }

    public ActivityLifecycleListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        switch (type) {
            case 1:
                ((MyApplication) target).startedActivityCount++;
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        switch (type) {
            case 0:
                target = activity;
                break;
            case 1:
                break;
            default:
                FileAsrSyncManager manager = (FileAsrSyncManager) target;
                manager.scheduler.execute(new StopTask(manager, 3));
                break;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        switch (type) {
            case 0:
                // Clears only when the paused activity is the one recorded, so a late pause of an
                // older activity after a newer one resumed leaves the newer reference in place.
                if ((Activity) target == activity) {
                    target = null;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        switch (type) {
            case 1:
                // Decrements only while the counter is above zero, so a stop without a matching
                // start leaves it at 0 instead of going negative.
                if (((MyApplication) target).startedActivityCount > 0) {
                    ((MyApplication) target).startedActivityCount--;
                }
                break;
            default:
                break;
        }
    }
}
