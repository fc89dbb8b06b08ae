package app.task;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.velbedor.duck.baseutils.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartedActivityCountTest {

    @Test
    public void countFollowsStartsAndStopsAndNeverGoesBelowZero() {
        MyApplication app = new MyApplication();
        AppLifecycleHandler handler = new AppLifecycleHandler(1, app);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        handler.onActivityStarted(activity);
        handler.onActivityStarted(activity);
        assertEquals(2, app.startedActivityCount);
        handler.onActivityStopped(activity);
        handler.onActivityStopped(activity);
        handler.onActivityStopped(activity);
        assertEquals(0, app.startedActivityCount);
    }
}
