package util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Price texts of the membership offers.
 */
public final class PriceUtils {
    private PriceUtils() {
    }

    /** The price written with the pattern, e.g. "#.##" turns "19.900" into "19.9". */
    public static String formatNumber(String pattern, String value) {
        return new DecimalFormat(pattern).format(new BigDecimal(value));
    }

    /** Price per day, rounded half up to one decimal, e.g. "30" over "30" days gives 1.0. */
    public static float calcDailyPrice(String price, String days) {
        return new BigDecimal(price).divide(new BigDecimal(days), 1, RoundingMode.HALF_UP).floatValue();
    }
}
