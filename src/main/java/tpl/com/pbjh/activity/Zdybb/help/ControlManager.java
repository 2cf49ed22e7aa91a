/*
 * Builds form controls in code for an Activity: edit boxes, date-picking text views, labelled
 * spinner rows and divider lines. The constructor measures the display once and converts padding
 * and margin to pixels, and every factory method reuses those values. All controls except the
 * full-width divider are a quarter of the screen wide and 45dp tall. Callers add the returned
 * views to their own layouts; the spinner row is handed back through IResultSpinnerAndLLayout
 * rather than returned. The date picker writes the chosen date into a field shared by all date
 * views this instance creates.
 */
package tpl.com.pbjh.activity.Zdybb.help;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import tpl.com.pbjh.R;
import tpl.com.pbjh.adapter.SpAdapter;
import tpl.com.pbjh.bean.SpinnerEntity;
import tpl.com.pbjh.utils.DecimalUtil;
import tpl.com.pbjh.utils.doubletime.OnSureLisener;
import tpl.com.pbjh.utils.doubletime.TimeDilaogUtils;
import tpl.com.pbjh.utils.doubletime.bean.DateType;

/**
 * 动态控件生成 管理类
 */

public class ControlManager {
    private int mWidth = 0; //动态创建的控件宽度
    private int margin = 0; //外边距
    private int padding = 0; //内边距
    private Activity self;
    /**
     * Holds the date from the latest addDatePicker call or dialog pick; it is one field shared by
     * every date view from this instance, so a later call or pick overwrites it.
     */
    private String mData = ""; //日期

    public ControlManager(Activity self) {
        this.self = self;
        WindowManager wm =  self.getWindow().getWindowManager();
        // Display width in pixels, taken from the Activity's window; the next line cuts it to a
        // quarter per control, e.g. 1080 px becomes 270.
        mWidth = wm.getDefaultDisplay().getWidth();
        mWidth = DecimalUtil.divide(mWidth,4.0);
        // dp values become pixels once here, so every control made later shares the same spacing.
        padding = DensityUtil.dp2px(5);
        margin = DensityUtil.dp2px(2);
    }



    /**
     * 添加一个EditText
     * @param input 默认填写值
     * @param hint 提示
     */
    public EditText addEditTextView(String input,String hint) {
        // Returns a single-line, quarter-width, 45dp-tall edit box with a left margin only; the
        // hint gets 输入 in front, e.g. hint 数量 shows 输入数量.
        EditText edView = new EditText(self);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mWidth, DensityUtil.dp2px(45));
        lp.setMargins(margin,0,0,0);
        edView.setBackgroundResource(R.color.baise);
        edView.setPadding(padding,0,padding,0);
        edView.setHint("输入" + hint);
        edView.setText(input);
        edView.setTextSize(16);
        edView.setTextColor(self.getResources().getColor(R.color.fuhe_text_left));
        edView.setLayoutParams(lp);
        edView.setSingleLine(true);
        edView.setPadding(DensityUtil.dp2px(10),0,DensityUtil.dp2px(10),0);
        return edView;
    }

    /**
     * 添加可以选择时间的TextView
     * @param value 提示
     * @param date 默认时间 例: 2019-02-06
     */
    public TextView addDatePicker(final String value, String date) {
        // Overwrites the shared date field, so mData keeps this call's date until a later call or
        // dialog pick changes it.
        mData = date;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mWidth,
                DensityUtil.dp2px(45));
        lp.setMargins(margin,0, margin, 0);
        final TextView tvView = new TextView(self);
        tvView.setLayoutParams(lp);
        tvView.setTextSize(16);
        tvView.setPadding(padding,0,padding,0);
        tvView.setBackgroundResource(R.color.baise);
        tvView.setTextColor(self.getResources().getColor(R.color.fuhe_text_left));
        tvView.setGravity(Gravity.CENTER_VERTICAL);
        Drawable right = self.getResources().getDrawable(R.drawable.ic_chevron_right_grey_600_24dp);
        tvView.setCompoundDrawablesWithIntrinsicBounds(null, null,right, null);
        // Text is label, full-width colon, date, e.g. 开始日期 and 2019-02-06 give 开始日期：2019-02-06;
        // the click handler depends on this exact prefix to strip it off again.
        tvView.setText(value + "：" + mData);

        tvView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the label prefix so the dialog opens on the date now shown, e.g.
                // 开始日期：2019-02-06 passes 2019-02-06, in year-month-day mode.
                TimeDilaogUtils.showDatePickDialog(tvView.getText().toString().replace(value + "：", ""), DateType.TYPE_YMD, false, new OnSureLisener() {
                    @Override
                    public void onStartSure(Date date) {
                        // Formats the pick as yyyy-MM-dd, the same shape the prefix stripping
                        // above hands back to the dialog.
                        mData = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
                        tvView.setText(value + "：" + mData);
                    }

                    // Only the start callback is used; the end callback does nothing.
                    @Override
                    public void onEndSure(Date date) {

                    }
                });
            }
        });
        return tvView;
    }

    /**
     * 添加一个可选择的Spinner
     * @param list spinner 内容
     * @param seStr 默认选中项的key
     * @param name 提示名称
     * @param listener 结果
     */
    public void addSpinner(ArrayList<SpinnerEntity> list,String seStr,String name,IResultSpinnerAndLLayout listener) {
        // Horizontal row of quarter width and 45dp height; the wrap-content label sits first and
        // the spinner fills the rest.
        LinearLayout ll = new LinearLayout(self);
        LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(mWidth, DensityUtil.dp2px(45));
        lp_ll.setMargins(margin, 0, 0, 0);
        ll.setLayoutParams(lp_ll);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setBackgroundResource(R.color.baise);

        LinearLayout.LayoutParams lp_sptv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvView = new TextView(self);
        tvView.setLayoutParams(lp_sptv);
        tvView.setTextSize(16);
        tvView.setTextColor(self.getResources().getColor(R.color.fuhe_text_left));
        tvView.setGravity(Gravity.CENTER_VERTICAL);
        tvView.setText(name + "：");
        tvView.setPadding(margin,0,0,0);

        ll.addView(tvView);

        // Finds the item whose key equals seStr; with no break, the last match wins when keys
        // repeat, and -1 remains when nothing matches or the list is empty.
        int sePosition = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getKey().equals(seStr)) {
                sePosition = i;
            }
        }

        Spinner spinner = new Spinner(self);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(DensityUtil.dp2px(20),0,margin,0);
        spinner.setLayoutParams(lp);
        SpAdapter adapter = new SpAdapter(self, list);
        spinner.setAdapter(adapter);
        // With no match the spinner keeps its default position.
        if (sePosition != -1) {
            spinner.setSelection(sePosition);
        }
        ll.addView(spinner);
        // Spinner and row reach the caller synchronously, before this method returns; the caller
        // must add the row to a parent itself.
        listener.result(spinner,ll);
    }


    /**
     *添加一个分割线
     */
    public View addLine() {
        View line = new View(self);
        // Plain ViewGroup params let the 3dp full-width divider go into any parent.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(3));
        line.setBackgroundColor(self.getResources().getColor(R.color.bg_gray));
        line.setLayoutParams(lp);
        return line;
    }
}
