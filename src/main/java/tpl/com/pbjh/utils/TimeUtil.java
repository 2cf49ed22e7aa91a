/*
 * Current date strings and day arithmetic. getStringDate gives "yyyy-MM-dd HH:mm:ss",
 * getStringDateShort "yyyy-MM-dd", and getNextDay moves a date by a number of days and gives the
 * result as "yyyy-MM-dd".
 */
package tpl.com.pbjh.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * 当前时间，yyyy-MM-dd HH:mm:ss
     */
    public static String getStringDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 当前日期，yyyy-MM-dd
     */
    public static String getStringDateShort() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * The date is read from its leading "yyyy-MM-dd", so a full getStringDate value works too; the
     * offset is a whole number of days and may be negative. Example: ("2019-03-01 08:00:00", "-1")
     * gives "2019-02-28". An unreadable date or offset returns the date unchanged.
     */
    public static String getNextDay(String date, String offsetDays) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(sdf.parse(date));
            c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(offsetDays.trim()));
            return sdf.format(c.getTime());
        } catch (ParseException | RuntimeException e) {
            return date;
        }
    }
}
