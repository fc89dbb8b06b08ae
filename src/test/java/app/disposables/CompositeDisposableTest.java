package app.disposables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CompositeDisposableTest {

    @Test
    public void disposeReachesEveryChildOnceAndLaterAddsAreDisposedAtOnce() {
        AtomicInteger count = new AtomicInteger();
        CompositeDisposable set = new CompositeDisposable(0);
        Disposable a = count::incrementAndGet;
        Disposable b = count::incrementAndGet;
        Disposable removed = count::incrementAndGet;
        assertTrue(set.add(a));
        assertTrue(set.add(b));
        assertTrue(set.add(removed));
        // remove takes it out without disposing it
        assertTrue(set.remove(removed));
        assertFalse(set.remove(removed));
        assertEquals(0, count.get());

        set.dispose();
        assertEquals(2, count.get());
        set.dispose();
        assertEquals(2, count.get());

        // once disposed, add refuses the disposable and disposes it
        assertFalse(set.add(removed));
        assertEquals(3, count.get());
    }
}
