/*
 * Builds and shows DatePickDialog instances with a fifty-year limit, a yyyy-MM-dd message format
 * and no change listener, passing the caller's OnSureLisener on to each dialog. The overloads
 * differ in context and extras. The first uses AppManager.context and a fixed title. The second
 * uses AppManager.activity, presets a start date and is guarded by the static isShow flag. The
 * third takes a custom title and both a start and an end date. Date strings go through
 * GetTime.getStrToData, so a string it cannot parse reaches the dialog as null.
 */
package tpl.com.pbjh.utils.doubletime;

import android.content.DialogInterface;

import tpl.com.pbjh.utils.AppManager;
import tpl.com.pbjh.utils.doubletime.bean.DateType;

public class TimeDilaogUtils {

    /**
     * Shared across calls, but only the second overload reads or sets it; its dismiss listener
     * clears it again.
     */
    public static boolean isShow = false;

    public static void showDatePickDialog(DateType type, boolean isDouble, OnSureLisener onSureLisener) {
        DatePickDialog dialog = new DatePickDialog(AppManager.context);
        dialog.setYearLimt(50);
        dialog.setTitle("选择时间");
        dialog.setType(type);
        dialog.setMessageFormat("yyyy-MM-dd");
        dialog.setOnChangeLisener(null);
        dialog.isDouble(isDouble);
        dialog.setOnSureLisener(onSureLisener);
        dialog.show();
    }

    // 对话框未关闭前不会重复弹出
    public static void showDatePickDialog(String startDate, DateType type, boolean isDouble, OnSureLisener onSureLisener) {
        // The dialog is always built and configured, even when the isShow check below ends up
        // discarding it without showing it.
        DatePickDialog dialog = new DatePickDialog(AppManager.activity);
        dialog.setYearLimt(50);
        dialog.setType(type);
        dialog.setMessageFormat("yyyy-MM-dd");
        dialog.setOnChangeLisener(null);
        dialog.isDouble(isDouble);
        dialog.setStartDate(GetTime.getStrToData(startDate));
        dialog.setOnSureLisener(onSureLisener);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Clearing the flag on dismissal lets the next call to this overload show a new
                // picker.
                isShow = false;
            }
        });
        // While a picker from this overload is still open, a second call shows nothing.
        if (!isShow) {
            isShow = true;
            dialog.show();
        }
    }

    public static void showDatePickDialog(String title, DateType type, String startDate, String endDate, boolean isDouble, OnSureLisener onSureLisener) {
        DatePickDialog dialog = new DatePickDialog(AppManager.activity);
        dialog.setYearLimt(50);
        dialog.setTitle(title);
        dialog.setType(type);
        dialog.setMessageFormat("yyyy-MM-dd");
        dialog.setOnChangeLisener(null);
        dialog.isDouble(isDouble);
        dialog.setOnSureLisener(onSureLisener);
        // Unlike the second overload, this one has no isShow guard, so repeated calls can stack
        // several pickers.
        dialog.setStartDate(GetTime.getStrToData(startDate));
        dialog.setEndDate(GetTime.getStrToData(endDate));
        dialog.show();
    }
}
