package cn.belnoro.android.oaid;

import java.util.concurrent.CountDownLatch;

/**
 * OAID read through the vendor id supplier: mIdSupplier is the supplier class found at run time,
 * mOAID the value once read, and the latch is counted down when reading ended either way.
 */
public final class OaidHelper {
    public static final CountDownLatch mCountDownLatch = new CountDownLatch(1);
    public static Class<?> mIdSupplier;
    public static String mOAID;
}
