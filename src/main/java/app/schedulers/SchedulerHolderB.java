package app.schedulers;

import io.reactivex.internal.schedulers.u533cu8ccdu5a27u80b3u6907u777a_2;

public abstract class SchedulerHolderB {
    /**
     * Created once, during class initialization, which the JVM runs only once.
     */
    public static final u533cu8ccdu5a27u80b3u6907u777a_2 instance = new u533cu8ccdu5a27u80b3u6907u777a_2();
}
