package kotlinx.coroutines;

/** A dispatcher of the app's coroutine code. */
public abstract class u533cu8ccdu5a27u80b3u6907u777a_2 extends CoroutineDispatcher {
}
