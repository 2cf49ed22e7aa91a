/*
 * Division helpers. The int form divides a pixel size and rounds down, so the parts fit in the
 * whole. The String form divides a quantity by a pack size for display, keeping at most two
 * decimals without trailing zeros; it gives "" when either text is not a number or the divisor is
 * zero, since there is then no pack count to show.
 */
package tpl.com.pbjh.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DecimalUtil {

    /**
     * Example: (1366, 4.0) gives 341. A zero divisor gives 0.
     */
    public static int divide(int value, double divisor) {
        if (divisor == 0) {
            return 0;
        }
        return (int) Math.floor(value / divisor);
    }

    /**
     * Example: ("12", "6") gives "2", ("10", "4") gives "2.5", ("10", "3") gives "3.33", and
     * ("10", "") or ("10", "0") gives "".
     */
    public static String divide(String value, String divisor) {
        try {
            BigDecimal v = new BigDecimal(value.trim());
            BigDecimal d = new BigDecimal(divisor.trim());
            if (d.signum() == 0) {
                return "";
            }
            BigDecimal result = v.divide(d, 2, RoundingMode.HALF_UP).stripTrailingZeros();
            return result.signum() == 0 ? "0" : result.toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }
}
