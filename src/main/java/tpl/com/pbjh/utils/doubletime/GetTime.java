/*
 * Static helpers that build date strings in the yyyy-MM-dd pattern from the device's default
 * Calendar and compare a given date with today. getTime gives today's date, getTimeNomal the first
 * day of the current month and getTimeYear just the year. Both getDaXiao overloads return true
 * only when today falls strictly after the given date; the String form first parses a fixed
 * ten-character string. getStrToData and getDateToStr convert between Date and the same pattern
 * and return null when they fail.
 */
package tpl.com.pbjh.utils.doubletime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GetTime {
    public static String getTime() {
        String str="";
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        // Calendar.MONTH counts from zero, so adding one makes January 1.
        month=month+1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        String st_m="";
        String st_d="";
        // Pads to two digits, so month 3 becomes "03" and month 11 stays "11".
        if(month<10){
            st_m="0"+month;
        }else{
            st_m=month+"";
        }
        if(day<10){
            st_d="0"+day;
        }else{
            st_d=day+"";
        }
        str=year+"-"+st_m+"-"+st_d;
        return str;
    }
    public static String getTimeNomal() {
        String str="";
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        month=month+1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        String st_m="";
        String st_d="";
        if(month<10){
            st_m="0"+month;
        }else{
            st_m=month+"";
        }
        // The day is always fixed at "01", which gives the first of the current month.
        st_d="01";
        str=year+"-"+st_m+"-"+st_d;
        return str;
    }
    public static String getTimeYear() {
        String str="";
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        str=year+"";
        return str;
    }


    /**
     * Compares by year, then month, then day. For the same year and month with sd 10, today's day
     * 11 returns true and day 10 returns false, so an equal date is never "after".
     */
    public static boolean getDaXiao(int sy, int sm, int sd) {
        boolean isIf=false;
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        month=month+1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        if(year==sy){
            if(month==sm){
                if(day>sd){
                    isIf=true;
                }else{
                    isIf=false;
                }
            }else{
                if(month>sm){
                    isIf=true;
                }else{
                    isIf=false;
                }
            }
        }else{
            if(year>sy){
                isIf=true;
            }else{
                isIf=false;
            }
        }

        return isIf;
    }
    public static boolean getDaXiao(String shijian) {
        boolean isIf=false;
        // The caller must pass a non-null string; an empty one returns false at once.
        if(shijian.isEmpty()){
            return isIf;
        }
        // Only exactly ten characters are accepted. The year, month and day are read from
        // positions 0-3, 5-6 and 8-9, and the separator characters at 4 and 7 are not checked.
        if(shijian.length()!=10){
            return isIf;
        }
        int sy=0;
        int sm=0;
        int sd=0;

        try{
            sy=Integer.parseInt(shijian.substring(0,4));
             sm=Integer.parseInt(shijian.substring(5,7));
             sd=Integer.parseInt(shijian.substring(8,10));
        }catch (Exception e){
            return isIf;
        }

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        month=month+1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        if(year==sy){
            if(month==sm){
                if(day>sd){
                    isIf=true;
                }else{
                    isIf=false;
                }
            }else{
                if(month>sm){
                    isIf=true;
                }else{
                    isIf=false;
                }
            }
        }else{
            if(year>sy){
                isIf=true;
            }else{
                isIf=false;
            }
        }

        return isIf;
    }
    public static Date getStrToData(String str){
        // A new formatter is built on each call. A SimpleDateFormat is lenient by default, so
        // month 13 rolls over into the next year instead of failing.
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try{
            d=sdf.parse(str);
        }catch (Exception e){

        }
        return d;
    }
    public static String getDateToStr(Date date){
        String str = null;
        try{
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
            // A null date throws inside the try, so the method returns null instead.
            str=sdf.format(date);
        }catch (Exception e){

        }
        return str;
    }
}
