/*
 * Acts as a reflection proxy callback. When a method named OnSupport arrives in any letter case,
 * it reads the OAID from the supplier argument through getOAID, stores and logs it in OaidHelper's
 * shared field, then counts down the shared latch. Any failure still counts the latch down.
 */
package app.oaid;

import cn.belnoro.android.oaid.OaidHelper;
import cn.belnoro.android.utils.GELog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class OaidInvocationHandler implements InvocationHandler {
    @Override
    public final Object invoke(final Object proxy, final Method method, final Object[] args) {
        try {
            if ("OnSupport".equalsIgnoreCase(method.getName())) {
                final Method method2 = OaidHelper.mIdSupplier.getDeclaredMethod("getOAID");
                // A single argument is taken as the supplier; with more arguments, the second one
                // is used.
                OaidHelper.mOAID = (String) ((args.length == 1) ? method2.invoke(args[0]) : method2.invoke(args[1]));
                GELog.i("GravityEngine.Turbo.OaidHelper", "oaid:" + OaidHelper.mOAID);
                OaidHelper.mCountDownLatch.countDown();
            }
        } catch (final Throwable t) {
            OaidHelper.mCountDownLatch.countDown();
        }
        // Every proxied call returns null, whatever its method.
        return null;
    }
}
