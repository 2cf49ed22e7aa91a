/*
 * Guards against a double tap: isFastClick() is true for a tap that may go on, and false for a
 * second tap that comes within MIN_DELAY_TIME of the last accepted one.
 */
package tpl.com.pbjh.utils;

import android.os.SystemClock;

public class TwoClickUtils {
    private static final long MIN_DELAY_TIME = 1000;
    private static long lastClickTime = -MIN_DELAY_TIME;

    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime >= MIN_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
