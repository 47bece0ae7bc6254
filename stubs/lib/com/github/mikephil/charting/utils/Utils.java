// Stand-in for MPAndroidChart's Utils (v2.2 API), the one helper the app calls; not the library's code.
package com.github.mikephil.charting.utils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public final class Utils {

    private Utils() {
    }

    /**
     * How many decimals labels need for values of this size: the value is rounded up to one
     * significant digit (e.g. 0.034 to 0.04, 734 to 800), and two more decimals than that digit's
     * place are kept, so 0.04 gives 4, 5 gives 2 and 800 gives 0 (and below 0 for larger values).
     * Zero, infinite and NaN give 0.
     */
    public static int getDecimals(float number) {
        if (number == 0f || Float.isInfinite(number) || Float.isNaN(number)) return 0;
        // From the float's shortest decimal form, so 0.1f counts as 0.1 and not 0.100000001.
        BigDecimal rounded = new BigDecimal(Float.toString(Math.abs(number)))
                .round(new MathContext(1, RoundingMode.UP));
        return rounded.scale() + 2;
    }
}
