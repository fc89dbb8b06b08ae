package app.core.model;

import app.audio.AppUtils;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Immutable duration stored in its original unit; equality compares the length in milliseconds.
 */
public final class TimeMeasure implements Serializable {
    /**
     * The value of the time measure, expressed in <code>unit</code>.
     */
    private final long value;
    /**
     * The <code>TimeUnit</code> of measure.
     */
    @NotNull
    private final java.util.concurrent.TimeUnit unit;

    /**
     * Creates an instance of {@link TimeMeasure} with given <code>value</code> and <code>unit</code>.
     * @param value The <code>unit</code>-value of the measure.
     * @param unit The unit of the measure.
     */
    public TimeMeasure(long value, @NotNull java.util.concurrent.TimeUnit unit) {
        // Rejects a null unit up front, so unit is never null afterwards.
        AppUtils.checkParameterNotNull(unit, "unit");
        this.value = value;
        this.unit = unit;
    }

    /**
     * Converts the value of this measure into the requested time unit.
     * @param toUnit The <code>TimeUnit</code> to convert to.
     * @return The current value converted into the requested time unit
     * @see java.util.concurrent.TimeUnit#convert(long, java.util.concurrent.TimeUnit)
     */
    public final long convert(@NotNull java.util.concurrent.TimeUnit toUnit) {
        AppUtils.checkParameterNotNull(toUnit, "toUnit");
        // TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or MAX_VALUE; for
        // example 1500 ms becomes 1 s.
        return toUnit.convert(value, unit);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (o != null && AppUtils.equalsNullable(TimeMeasure.class, o.getClass())) {
            TimeMeasure measure = (o instanceof TimeMeasure) ? (TimeMeasure) o : null;
            // Compares in milliseconds, so 1 s equals 1000 ms, but 1 µs and 0 ns both become 0 ms
            // and count as equal.
            long millis = this.convert(TimeUnit.MILLISECONDS);
            Long otherMillis = measure != null ? measure.convert(TimeUnit.MILLISECONDS) : null;
            return otherMillis != null && millis == otherMillis.longValue();
        } else {
            return false;
        }
    }


    @NotNull
    public final TimeUnit getUnit() {
        return unit;
    }

    public final long getValue() {
        return value;
    }


    @Override
    public int hashCode() {
        // The hash uses the length in milliseconds, as equals does, so 1 s and 1000 ms hash alike.
        return Long.valueOf(this.convert(TimeUnit.MILLISECONDS)).hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "TimeMeasure{" +
                "value=" + value +
                ", unit=" + unit +
                '}';
    }


}
