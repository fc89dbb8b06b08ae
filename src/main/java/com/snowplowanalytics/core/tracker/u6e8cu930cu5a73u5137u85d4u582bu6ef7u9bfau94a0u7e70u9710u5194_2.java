package com.snowplowanalytics.core.tracker;

/** An install event of the tracker (recorded nowhere). */
public final class u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2 {
    public final long timestamp = System.currentTimeMillis();
}
