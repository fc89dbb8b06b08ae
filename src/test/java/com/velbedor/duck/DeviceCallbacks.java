package com.velbedor.duck;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Test host (every Robolectric test and use run; registered in META-INF/services): Retrofit's callbacks
 * arrive on the main looper, as on a device. Retrofit 2.9 takes its Android platform (callbacks posted to
 * the main looper) only when java.vm.name is "Dalvik"; it reads the name once, when retrofit2.Platform
 * initialises, and each sandbox has its own copy of that class. So the name is "Dalvik" only while that
 * copy initialises, before the application starts; OkHttp, which reads the same name, keeps its JVM platform.
 */
public final class DeviceCallbacks implements TestEnvironmentLifecyclePlugin {
    private boolean done;

    @Override
    public void onSetupApplicationState() {
        if (done) {
            openClickGuard();
            settle();
            return;
        }
        done = true;
        synchronized (System.class) {
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                Class.forName("retrofit2.Platform", true, DeviceCallbacks.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            } finally {
                System.setProperty("java.vm.name", vm);
            }
        }
    }

    /**
     * ButterKnife's click guard as a new process has it (from the second test on, once there is the main looper that
     * its handler takes): the guard is a static flag that a post to the main looper sets again, and Robolectric drops
     * that post when a test ends before idling, which would swallow every bound click of the tests after it.
     */
    private static void openClickGuard() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener", true,
                    DeviceCallbacks.class.getClassLoader()).getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A call that an earlier test left in flight answers on the main looper, but not into the next test: waits (at
     * most 5 s) until OkHttp runs no call (its thread is named after the call's URL while it runs), then drops what
     * was posted since Robolectric's reset after that test.
     */
    private static void settle() {
        long end = System.currentTimeMillis() + 5_000L;
        while (System.currentTimeMillis() < end
                && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"))) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        ShadowPausedLooper.resetLoopers();
    }

    /** A callback's answer, which arrives on the main looper: idles it until the answer is in, at most 20 s. */
    public static <T> T await(Future<T> answer) throws Exception {
        long end = System.currentTimeMillis() + 20_000L;
        while (!answer.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return answer.get(0, TimeUnit.SECONDS);
    }
}
