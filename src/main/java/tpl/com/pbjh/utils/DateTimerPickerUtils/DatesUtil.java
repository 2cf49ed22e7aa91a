/*
 * Bounds of today, the current week and the current month as "yyyy-MM-dd HH:mm:ss" strings: a
 * start is at 00:00:00 of its first day and an end at 23:59:59 of its last day. Weeks run from
 * Monday to Sunday. isTrue checks that a start date is not after an end date.
 */
package tpl.com.pbjh.utils.DateTimerPickerUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatesUtil {
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 今天开始时间
     */
    public static String getDaySart() {
        return startOf(Calendar.getInstance());
    }

    /**
     * 今天结束时间
     */
    public static String getDayOver() {
        return endOf(Calendar.getInstance());
    }

    /**
     * 本周一开始时间
     */
    public static String getBeginDayOfWeek() {
        Calendar c = Calendar.getInstance();
        // Days back to Monday: Sunday is 6 days after Monday, Monday 0.
        int fromMonday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -fromMonday);
        return startOf(c);
    }

    /**
     * 本周日结束时间
     */
    public static String getEndDayOfWeek() {
        Calendar c = Calendar.getInstance();
        int fromMonday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, 6 - fromMonday);
        return endOf(c);
    }

    /**
     * 本月第一天开始时间
     */
    public static String getBeginDayOfMonth() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        return startOf(c);
    }

    /**
     * 本月最后一天结束时间
     */
    public static String getEndDayOfMonth() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return endOf(c);
    }

    /**
     * True when both dates are given and the start is not after the end; the same moment counts
     * as true. A missing date gives false, since there is no range to check.
     */
    public static boolean isTrue(Date startDate, Date endDate) {
        if (startDate == null || endDate == null) {
            return false;
        }
        return !startDate.after(endDate);
    }

    private static String startOf(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(c.getTime());
    }

    private static String endOf(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(c.getTime());
    }
}
