package okhttp3.internal.connection;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;

/** A connection pool whose idle connections are kept for the given time. */
public final class u8640u8b77u80a5u7bb4u60bd_2 {
    public final ConnectionPool pool;

    public u8640u8b77u80a5u7bb4u60bd_2(long keepAlive, TimeUnit unit) {
        this.pool = new ConnectionPool(5, keepAlive, unit);
    }
}
