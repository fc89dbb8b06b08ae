package app.task;

/**
 * The activity lifecycle listener under the name the application registers: with no arguments it
 * tracks the resumed activity, with 1 and the application it counts started activities.
 */
public final class AppLifecycleHandler extends ActivityLifecycleListener {

    public AppLifecycleHandler() {
    }

    public AppLifecycleHandler(int type, Object target) {
        super(type, target);
    }
}
