/*
 * A date picker dialog made of number wheels for year, month, day, hour and minute, built in code
 * on the first show. Its range comes from the start and end strings given to the constructor in
 * yyyy-MM-dd HH:mm form, and a time outside it is moved to the nearest end of the range. show(time)
 * opens the wheels on that time ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd"), or on now when the string is
 * empty or unreadable. Confirm closes the dialog and hands the picked time to the ResultHandler as
 * "yyyy-MM-dd HH:mm". Without specific time the hour and minute wheels are hidden and keep the
 * values of the time the dialog opened on.
 */
package tpl.com.pbjh.utils.DateTimerPickerUtils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CustomDatePicker {
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private Context mContext;
    private String mTitle;
    private ResultHandler mHandler;
    private Calendar mStart;
    private Calendar mEnd;
    private boolean mShowSpecificTime = true;
    /**
     * Whether the wheels wrap around at their ends: mIsLoop for year, hour and minute, the other
     * two for month and day.
     */
    private boolean mIsLoop = true;
    private boolean mMonIsLoop = true;
    private boolean mDayIsLoop = true;

    private Dialog mDialog;
    private NumberPicker npYear;
    private NumberPicker npMonth;
    private NumberPicker npDay;
    private NumberPicker npHour;
    private NumberPicker npMinute;

    /**
     * 选中日期后的回调，time 的格式为 yyyy-MM-dd HH:mm
     */
    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * An unreadable start or end leaves that side of the range open (1900 and 2100).
     */
    public CustomDatePicker(Context context, String title, ResultHandler resultHandler, String startDate, String endDate) {
        this.mContext = context;
        this.mTitle = title;
        this.mHandler = resultHandler;
        mStart = parse(startDate);
        if (mStart == null) {
            mStart = Calendar.getInstance();
            mStart.clear();
            mStart.set(1900, Calendar.JANUARY, 1);
        }
        mEnd = parse(endDate);
        if (mEnd == null) {
            mEnd = Calendar.getInstance();
            mEnd.clear();
            mEnd.set(2100, Calendar.DECEMBER, 31, 23, 59);
        }
        if (mEnd.before(mStart)) {
            mEnd = (Calendar) mStart.clone();
        }
    }

    /**
     * 是否显示时和分
     */
    public void showSpecificTime(boolean show) {
        this.mShowSpecificTime = show;
    }

    /**
     * Sets wrapping for every wheel; setMonIsLoop and setDayIsLoop called afterwards override it
     * for month and day.
     */
    public void setIsLoop(boolean isLoop) {
        this.mIsLoop = isLoop;
        this.mMonIsLoop = isLoop;
        this.mDayIsLoop = isLoop;
    }

    public void setMonIsLoop(boolean isLoop) {
        this.mMonIsLoop = isLoop;
    }

    public void setDayIsLoop(boolean isLoop) {
        this.mDayIsLoop = isLoop;
    }

    public void show(String time) {
        if (mDialog == null) {
            initDialog();
        }
        Calendar c = parse(time);
        if (c == null) {
            c = Calendar.getInstance();
        }
        clamp(c);
        npYear.setValue(c.get(Calendar.YEAR));
        npMonth.setValue(c.get(Calendar.MONTH) + 1);
        updateDayRange();
        npDay.setValue(c.get(Calendar.DAY_OF_MONTH));
        npHour.setValue(c.get(Calendar.HOUR_OF_DAY));
        npMinute.setValue(c.get(Calendar.MINUTE));
        // Wrapping has to be set after the wheel's range.
        npYear.setWrapSelectorWheel(mIsLoop);
        npMonth.setWrapSelectorWheel(mMonIsLoop);
        npHour.setWrapSelectorWheel(mIsLoop);
        npMinute.setWrapSelectorWheel(mIsLoop);
        int timeVisibility = mShowSpecificTime ? View.VISIBLE : View.GONE;
        ((View) npHour.getParent()).setVisibility(timeVisibility);
        ((View) npMinute.getParent()).setVisibility(timeVisibility);
        mDialog.show();
    }

    private void initDialog() {
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp2px(10);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        TextView tvTitle = new TextView(mContext);
        tvTitle.setText(mTitle);
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        root.addView(tvTitle, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        npYear = addWheel(wheels, "年", mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR));
        npMonth = addWheel(wheels, "月", 1, 12);
        npDay = addWheel(wheels, "日", 1, 31);
        npHour = addWheel(wheels, "时", 0, 23);
        npMinute = addWheel(wheels, "分", 0, 59);
        root.addView(wheels, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The number of days follows the chosen year and month.
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        npYear.setOnValueChangedListener(monthChange);
        npMonth.setOnValueChangedListener(monthChange);

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        Button btnCancel = new Button(mContext);
        btnCancel.setText("取消");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        Button btnSure = new Button(mContext);
        btnSure.setText("确定");
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sure();
            }
        });
        buttons.addView(btnCancel);
        buttons.addView(btnSure);
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.setContentView(root);
    }

    /**
     * Adds a wheel followed by its unit label, both in one container so they hide together.
     */
    private NumberPicker addWheel(LinearLayout parent, String unit, int min, int max) {
        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        NumberPicker picker = new NumberPicker(mContext);
        // Blocks the wheel's text field, so the value changes only by scrolling.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.CHINA, "%02d", value);
            }
        });
        item.addView(picker);
        TextView tvUnit = new TextView(mContext);
        tvUnit.setText(unit);
        tvUnit.setTextColor(Color.BLACK);
        tvUnit.setPadding(dp2px(4), 0, dp2px(8), 0);
        item.addView(tvUnit);
        parent.addView(item);
        return picker;
    }

    private void updateDayRange() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(npYear.getValue(), npMonth.getValue() - 1, 1);
        // Lowering the maximum also lowers a day beyond it, e.g. 31 becomes 30 in April.
        npDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        npDay.setWrapSelectorWheel(mDayIsLoop);
    }

    private void sure() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(npYear.getValue(), npMonth.getValue() - 1, npDay.getValue(), npHour.getValue(), npMinute.getValue());
        clamp(c);
        mDialog.dismiss();
        if (mHandler != null) {
            mHandler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(c.getTime()));
        }
    }

    private void clamp(Calendar c) {
        if (c.before(mStart)) {
            c.setTimeInMillis(mStart.getTimeInMillis());
        } else if (c.after(mEnd)) {
            c.setTimeInMillis(mEnd.getTimeInMillis());
        }
    }

    /**
     * Reads "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; anything else gives null.
     */
    private static Calendar parse(String time) {
        if (time == null || time.trim().isEmpty()) {
            return null;
        }
        for (String pattern : new String[]{FORMAT, "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
                sdf.setLenient(false);
                Calendar c = Calendar.getInstance();
                c.setTime(sdf.parse(time.trim()));
                return c;
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private int dp2px(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
