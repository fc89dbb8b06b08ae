/*
 * Holds fixed network settings as static constants, all set once in the static initializer: POST
 * over HTTPS, TLS 1.2 only, retry and timeout values, and a 30-day duration stored in Kotlin's
 * packed Duration form.
 */
package netconfig;

import java.util.EnumSet;
import java.util.concurrent.TimeUnit;

import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;
import app.group.GroupSize;
import http.HttpMethod;
import http.Scheme;
import kotlin.ranges.RangesKt;

public abstract class NetConfig {
    public static final HttpMethod method = HttpMethod.POST;
    public static final GroupSize priority = GroupSize.Single;
    public static final Scheme protocol = Scheme.HTTPS;
    public static final EnumSet tlsVersions;
    public static final int groupCode;
    public static final int maxAttempts;
    public static final int retryCount;
    public static final long connectTimeout;
    public static final long readTimeout;
    public static final int idleTimeout;
    public static final int retryDelay;
    public static final boolean followRedirects;
    public static final TimeUnit timeUnit;
    public static final long timeoutDuration;
    public static final long millisPerSecond;

    static {
        EnumSet set = EnumSet.of(TlsVersion.TLSv1_2);
        tlsVersions = set;
        groupCode = GroupSize.LargeGroup.getCode();
        maxAttempts = 5;
        retryCount = 5;
        connectTimeout = 40000L;
        readTimeout = 40000L;
        idleTimeout = 30;
        retryDelay = 15;
        followRedirects = true;
        timeUnit = TimeUnit.SECONDS;
        // 30 days, packed as nanoseconds << 1, or as milliseconds << 1 with the low bit set.
        DurationUnit unit = DurationUnit.DAYS;
        long value;
        // DAYS ranks above SECONDS, so this branch is skipped and the range check below decides
        // the encoding.
        if (unit.compareTo(DurationUnit.SECONDS) <= 0) {
            value = DurationUnitKt.convertDurationUnit(30, unit, DurationUnit.NANOSECONDS) << 1;
        } else {
            long amount = 30;
            DurationUnit nanoUnit = DurationUnit.NANOSECONDS;
            // The largest nanosecond count the packed form allows, expressed in the same unit as
            // the amount, which is days here.
            long maxAmount = DurationUnitKt.convertDurationUnit(4611686018426999999L, nanoUnit, unit);
            if (-maxAmount <= amount && amount <= maxAmount) {
                // 30 days is well within range, so it takes this path: 30 × 86,400 s = 2,592,000 s
                // = 2,592,000,000,000,000 ns, shifted left to 5,184,000,000,000,000 with the low
                // bit 0.
                value = DurationUnitKt.convertDurationUnit(amount, unit, nanoUnit) << 1;
            } else {
                // Amounts too large for nanoseconds fall back to milliseconds, clamped to the
                // allowed range.
                DurationUnit milliUnit = DurationUnit.MILLISECONDS;
                value = (RangesKt.coerceIn(milliUnit.getTimeUnit$kotlin_stdlib()
                        .convert(amount, unit.getTimeUnit$kotlin_stdlib()), -4611686018427387903L, 4611686018427387903L) << 1) + 1L;
            }
        }
        timeoutDuration = value;
        millisPerSecond = 1000L;
    }
}
