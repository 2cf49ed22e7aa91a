/*
 * Checks the personal-performance screen against counts worked out from the server's taskLines
 * table. expected filters the user's picked lines by pick time and builds the "品种数：n 条目数：m" text
 * the list row should show. shows waits for that text and compares it with the chart's two
 * columns. pickRange fills the double date picker and confirms it. open has to run first, because
 * every other helper reads the screen field it sets.
 */
package tpl.com.pbjh;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import lecho.lib.hellocharts.view.ColumnChartView;
import standin.Db;
import tpl.com.pbjh.activity.GeRenJiXiao.JiXiaoActivity;
import tpl.com.pbjh.activity.login.MainActivity;
import tpl.com.pbjh.utils.DateTimerPickerUtils.DatesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Module 9: what the user picked today, this week, this month or in a chosen range. */
public class JiXiaoTest extends ServerTest {
    /**
     * Set by open; the helpers below throw on null if they are called before it.
     */
    private JiXiaoActivity screen;

    /** The user's picked goods and lines in the server's state between two "yyyy-MM-dd HH:mm:ss". */
    private String expected(String from, String to) {
        // Goods are counted as distinct spid values, and lines once each: two SP001 lines and one
        // SP002 line in range give "品种数：2 条目数：3".
        Set<String> goods = new HashSet<>();
        int lines = 0;
        for (JsonObject l : server.db.where("taskLines", "jhzt", "1", "jhr", "1001")) {
            String at = Db.s(l, "jhsj");
            // Plain string comparison works because "yyyy-MM-dd HH:mm:ss" sorts the same way as
            // the times it holds; both ends are inclusive.
            if (at.compareTo(from) >= 0 && at.compareTo(to) <= 0) {
                goods.add(Db.s(l, "spid"));
                lines++;
            }
        }
        return "品种数：" + goods.size() + " 条目数：" + lines;
    }

    /** Waits until the list row shows these counts, and checks the chart's two columns match. */
    private void shows(final String counts) {
        final RecyclerView list = screen.findViewById(R.id.rv_jixiao);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The condition needs exactly one row whose two values, joined by a space, equal
                // counts; column lays the list out before reading it.
                return list.getAdapter().getItemCount() == 1 && counts.equals(HistoryTest.column(list, R.id.tv_item_twotextview_value1).get(0)
                        + " " + HistoryTest.column(list, R.id.tv_item_twotextview_value2).get(0));
            }
        });
        assertEquals("人员名称：张三", HistoryTest.column(list, R.id.tv_item_twotextview_value3).get(0));
        ColumnChartView chart = screen.findViewById(R.id.chart_grjx);
        // Dropping everything but digits and spaces turns "品种数：2 条目数：3" into "2 3", giving ["2",
        // "3"] for column 0 (goods) and column 1 (lines).
        String[] parts = counts.replaceAll("[^0-9 ]", "").trim().split(" +");
        for (int i = 0; i < 2; i++) {
            assertEquals(Float.parseFloat(parts[i]), chart.getColumnChartData().getColumns().get(i).getValues().get(0).getValue(), 0);
        }
    }

    /** Opens the double date picker from the start button and confirms these two dates. */
    private void pickRange(int y1, int m1, int d1, int y2, int m2, int d2) {
        // The start button opens a dialog holding two DatePickers, found in view-tree order; the
        // first is taken as the start date and the second as the end date.
        screen.findViewById(R.id.btn_jixiao_start).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        HistoryTest.collect(picker.getWindow().getDecorView(), views);
        List<DatePicker> dates = new ArrayList<>();
        for (View v : views) if (v instanceof DatePicker) dates.add((DatePicker) v);
        // DatePicker months count from zero, so January 1 becomes updateDate(y, 0, 1).
        dates.get(0).updateDate(y1, m1 - 1, d1);
        dates.get(1).updateDate(y2, m2 - 1, d2);
        // Every button labelled "确定" in the dialog gets clicked.
        for (View v : views) if (v instanceof Button && "确定".equals(((Button) v).getText().toString())) v.performClick();
    }

    private void click(int button) {
        screen.findViewById(button).performClick();
        // replied waits for the loading dialog to close, so click is only for buttons that send a
        // request.
        HistoryTest.replied();
    }

    private void open() {
        MainActivity main = login("zhangsan", "123456");
        LoginTest.tap(main, "个人绩效");
        screen = next(main, JiXiaoActivity.class);
    }

    @Test
    public void todayWeekMonthAndAPickedRange() {
        open();
        // On opening, the screen shows today's figures without any button being pressed.
        shows(expected(DatesUtil.getDaySart(), DatesUtil.getDayOver()));
        click(R.id.btn_jixiao_week);
        shows(expected(DatesUtil.getBeginDayOfWeek(), DatesUtil.getEndDayOfWeek()));
        click(R.id.btn_jixiao_month);
        shows(expected(DatesUtil.getBeginDayOfMonth(), DatesUtil.getEndDayOfMonth()));

        pickRange(2025, 1, 1, 2025, 1, 31);
        HistoryTest.replied();
        // The seeded data has one line, of one product, picked by 1001 in January 2025.
        shows("品种数：1 条目数：1");
        assertEquals("2025-01-31", ((TextView) screen.findViewById(R.id.btn_jixiao_end)).getText().toString());

        // Another module records a pick now; "today" counts it, whatever range was picked before.
        String before = expected(DatesUtil.getDaySart(), DatesUtil.getDayOver());
        JsonObject line = server.db.find("taskLines", "rwbh", "LS2612004", "dj_sn", "2");
        line.addProperty("jhzt", "1");
        line.addProperty("jhr", "1001");
        line.addProperty("jhsj", Db.now());
        String after = expected(DatesUtil.getDaySart(), DatesUtil.getDayOver());
        // Guards the check below: if the edited line did not change today's counts, the today
        // button would prove nothing.
        assertNotEquals(before, after);
        click(R.id.btn_jixiao_today);
        shows(after);
    }

    @Test
    public void aRangeEndingBeforeItStartsIsRefused() {
        open();
        shows(expected(DatesUtil.getDaySart(), DatesUtil.getDayOver()));
        // A start of February 1 after an end of January 31 is refused with a toast, the list is
        // left empty, and the start button keeps the date that was picked.
        pickRange(2025, 2, 1, 2025, 1, 31);
        waitForToast("开始日期不能大于结束日期");
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_jixiao)).getAdapter().getItemCount());
        assertEquals("2025-02-01", ((TextView) screen.findViewById(R.id.btn_jixiao_start)).getText().toString());
    }
}
