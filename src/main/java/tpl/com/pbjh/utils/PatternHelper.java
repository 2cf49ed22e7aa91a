/*
 * Answers format questions about strings without letting an exception escape. isInt uses a
 * digit-only regex, while the two number checks try Float.parseFloat and turn a
 * NumberFormatException into false.
 */
package tpl.com.pbjh.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternHelper {
    /**
     * 验证 这个字是否是 整数，这个函数返回 false时，说明不是int
     */
    public static boolean isInt(String num){
        // Null and empty input are rejected first, because the pattern uses * and would otherwise
        // match the empty string.
        if ( num==null|| num.isEmpty()){
            return false;
        }else {
            // Only ASCII digits match, with no sign or decimal point. For example, "007" gives
            // true while "-5" and "1.0" give false. Any length passes, even values beyond the int
            // range.
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isNum = pattern.matcher(num);
            if (isNum.matches()) {
                return true;
            }else{
                return false;
            }
        }
    }

    /**
     * 判断是否是数字 int float double
     */
    public static boolean isNumberOrInt(String num){
        boolean res = false;
        if ( num!=null&& num.isEmpty()==false){
            try {
                // Float.parseFloat accepts more than plain decimals: "-2", "1e3", "2f" and "NaN"
                // all count as numbers here.
                Float.parseFloat(num);
                res = true;
            } catch (NumberFormatException e) {
                if ( PatternHelper.isInt(num)==true){
                    res = true;
                }
            }
        }
        return res;
    }

    public static boolean isNumber(String num){
        boolean res = false;
        // Null or empty input leaves res at false without attempting a parse.
        if ( num!=null&& num.isEmpty()==false){
            try {
                Float.parseFloat(num);
                res = true;
            } catch (NumberFormatException e) {
                res = false;
            }
        }
        return res;
    }
}
