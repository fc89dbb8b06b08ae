package app.schedulers;

import io.reactivex.internal.schedulers.u5657u8db1u657cu640du54f3_2;

public abstract class ConstantsHolder {
    /**
     * One instance, made once when the JVM initializes this class.
     */
    public static final u5657u8db1u657cu640du54f3_2 instance = new u5657u8db1u657cu640du54f3_2();
}
