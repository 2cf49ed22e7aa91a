/*
 * A date dialog built in code: an optional title, a line showing the chosen date in the message
 * format, one DatePicker (or two, start and end, in double mode) and cancel and confirm buttons.
 * The setters are meant to be called before show, because onCreate reads them once. Confirm closes
 * the dialog and reports the start date through onStartSure and, in double mode, then the end date
 * through onEndSure; both are at midnight of the chosen day. The dialog does not check that the
 * start is before the end, which is left to the listener. With a year limit n the pickers cover
 * the years from n before to n after the current one.
 */
package tpl.com.pbjh.utils.doubletime;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import tpl.com.pbjh.utils.doubletime.bean.DateType;

public class DatePickDialog extends Dialog {
    private int mYearLimit = 0;
    private String mTitle = "";
    /**
     * TYPE_YMD is the only type, so the pickers always show year, month and day.
     */
    private DateType mType = DateType.TYPE_YMD;
    private String mMessageFormat = "yyyy-MM-dd";
    private OnChangeLisener mOnChangeLisener;
    private OnSureLisener mOnSureLisener;
    private boolean mIsDouble = false;
    private Date mStartDate;
    private Date mEndDate;

    private TextView tvTitle;
    private TextView tvMessage;
    private DatePicker dpStart;
    private DatePicker dpEnd;

    public DatePickDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp2px(10);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        tvTitle = new TextView(getContext());
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        root.addView(tvTitle);
        setTitle(mTitle);

        tvMessage = new TextView(getContext());
        tvMessage.setTextSize(16);
        tvMessage.setTextColor(Color.DKGRAY);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setPadding(0, padding, 0, padding);
        root.addView(tvMessage);

        LinearLayout pickers = new LinearLayout(getContext());
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(pickers);
        dpStart = addPicker(pickers, mIsDouble ? "开始日期" : null, mStartDate);
        if (mIsDouble) {
            // Without its own end date the end picker opens on the start date.
            dpEnd = addPicker(pickers, "结束日期", mEndDate != null ? mEndDate : mStartDate);
        }

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        Button btnCancel = new Button(getContext());
        btnCancel.setText("取消");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button btnSure = new Button(getContext());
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

        setContentView(root);
        showMessage();
    }

    private DatePicker addPicker(LinearLayout parent, String label, Date date) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        if (label != null) {
            TextView tvLabel = new TextView(getContext());
            tvLabel.setText(label);
            tvLabel.setTextColor(Color.BLACK);
            tvLabel.setGravity(Gravity.CENTER);
            column.addView(tvLabel, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        DatePicker picker = new DatePicker(getContext());
        if (mYearLimit > 0) {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            Calendar min = Calendar.getInstance();
            min.clear();
            min.set(year - mYearLimit, Calendar.JANUARY, 1);
            Calendar max = Calendar.getInstance();
            max.clear();
            max.set(year + mYearLimit, Calendar.DECEMBER, 31);
            picker.setMinDate(min.getTimeInMillis());
            picker.setMaxDate(max.getTimeInMillis());
        }
        // A null date, such as an unparsable start string, opens the picker on today.
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        picker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        showMessage();
                        if (mOnChangeLisener != null) {
                            mOnChangeLisener.onChanged(getDate(view));
                        }
                    }
                });
        column.addView(picker);
        parent.addView(column);
        return picker;
    }

    private void sure() {
        Date start = getDate(dpStart);
        Date end = mIsDouble ? getDate(dpEnd) : null;
        dismiss();
        if (mOnSureLisener != null) {
            mOnSureLisener.onStartSure(start);
            if (mIsDouble) {
                mOnSureLisener.onEndSure(end);
            }
        }
    }

    private void showMessage() {
        if (tvMessage == null || dpStart == null) {
            return;
        }
        String message = format(getDate(dpStart));
        if (mIsDouble && dpEnd != null) {
            message = message + " 至 " + format(getDate(dpEnd));
        }
        tvMessage.setText(message);
    }

    /**
     * A missing or invalid message format falls back to yyyy-MM-dd.
     */
    private String format(Date date) {
        try {
            return new SimpleDateFormat(mMessageFormat).format(date);
        } catch (IllegalArgumentException | NullPointerException e) {
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        }
    }

    private static Date getDate(DatePicker picker) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return c.getTime();
    }

    private int dp2px(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setYearLimt(int yearLimit) {
        this.mYearLimit = yearLimit;
    }

    /**
     * An empty title hides the title line.
     */
    public void setTitle(String title) {
        mTitle = title == null ? "" : title;
        if (tvTitle != null) {
            tvTitle.setText(mTitle);
            tvTitle.setVisibility(mTitle.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    public void setType(DateType type) {
        this.mType = type;
    }

    public void setMessageFormat(String messageFormat) {
        this.mMessageFormat = messageFormat;
    }

    /**
     * Called with the changed picker's date on every change; null means no listener.
     */
    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.mOnChangeLisener = onChangeLisener;
    }

    /**
     * true shows a start and an end picker; false only the start picker.
     */
    public void isDouble(boolean isDouble) {
        this.mIsDouble = isDouble;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.mOnSureLisener = onSureLisener;
    }

    public void setStartDate(Date startDate) {
        this.mStartDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.mEndDate = endDate;
    }
}
