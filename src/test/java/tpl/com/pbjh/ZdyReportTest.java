/*
 * Robolectric tests of custom reports: a menu of report tiles loaded from zdyMenus, a report
 * screen whose tabs are ControlFragments that build a parameter form from zdyFields, a search that
 * fills a SmartTable, and an account page that adds tabs. The file also holds view and table
 * helpers that ThKpTest uses. find walks a view tree, textStarting takes the first visible
 * TextView with a given prefix, tapCell turns a column and row into a touch point from the table's
 * private layout arrays, and column reads a column's formatted values. Tests change server.db rows
 * directly before a screen loads or refreshes.
 */
package tpl.com.pbjh;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.Db;
import standin.StandInServer.Reply;
import tpl.com.pbjh.activity.Zdybb.AccountPageActivity;
import tpl.com.pbjh.activity.Zdybb.ZdyReportControlActivity;
import tpl.com.pbjh.activity.Zdybb.ZdyReportMenuActivity;
import tpl.com.pbjh.activity.login.MainActivity;
import tpl.com.pbjh.fragment.ControlFragment;
import tpl.com.pbjh.view.MultipleStatusView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Module 16, custom reports: the menu, a report's tabs and parameter form, and its results. */
public class ZdyReportTest extends ServerTest {

    // ---- helpers (ThKpTest uses them too) ----

    /** The views under root that pass the test, in layout order. */
    interface Match {
        boolean test(View v);
    }

    /**
     * Depth-first with the root before its children, so the result follows child index order down
     * the tree.
     */
    static List<View> find(View root, Match m) {
        List<View> out = new ArrayList<>();
        // An empty-prefix match in textStarting hits the first visible TextView in this order.
        if (m.test(root)) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(find(((ViewGroup) root).getChildAt(i), m));
        }
        return out;
    }

    /**
     * get(0) throws IndexOutOfBoundsException when nothing matches; views that are invisible or
     * gone are skipped.
     */
    static TextView textStarting(View root, final String prefix) {
        return (TextView) find(root, new Match() {
            public boolean test(View v) {
                return v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().toString().startsWith(prefix);
            }
        }).get(0);
    }

    /** Taps the cell of a column (by title) and row in a table, as a finger does. */
    static void tapCell(SmartTable table, String column, int row) throws Exception {
        // The column index is found by title; a title that is not there runs past the end and
        // throws IndexOutOfBoundsException.
        List<Column> columns = table.getTableData().getColumns();
        int c = 0;
        while (!columns.get(c).getColumnName().equals(column)) c++;
        // measureView fills the column widths and row heights that are read next by reflection.
        table.measureView();
        Method widths = SmartTable.class.getDeclaredMethod("layoutWidths");
        widths.setAccessible(true);
        int[] w = (int[]) widths.invoke(table);
        Field title = SmartTable.class.getDeclaredField("titleHeight");
        title.setAccessible(true);
        Field rows = SmartTable.class.getDeclaredField("rowHeights");
        rows.setAccessible(true);
        int[] h = (int[]) rows.get(table);
        // x is the widths of the earlier columns plus half of this one; widths 100, 200 and 150
        // with c of 2 give 100 + 200 + 75 = 375.
        float x = w[c] / 2f;
        for (int i = 0; i < c; i++) x += w[i];
        // y starts below the title row, then adds the earlier row heights and half of this row's
        // height.
        float y = title.getInt(table) + h[row] / 2f;
        for (int i = 0; i < row; i++) y += h[i];
        long t = SystemClock.uptimeMillis();
        // A down and an up at one point 50 ms apart are handled by the table as a tap on that
        // cell.
        table.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        table.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The values of a column of a table, as text. */
    static List<String> column(SmartTable table, String name) {
        List<String> out = new ArrayList<>();
        // Every column with a matching title adds its values, and format(i) gives the text as
        // displayed, not the raw value.
        for (Column c : (List<Column>) table.getTableData().getColumns()) {
            if (!c.getColumnName().equals(name)) continue;
            for (int i = 0; i < c.getDatas().size(); i++) out.add(c.format(i));
        }
        return out;
    }

    // ---- the module's screens ----

    private ZdyReportMenuActivity menu() {
        MainActivity main = login("zhangsan", "123456");
        LoginTest.tap(main, "自定义报表");
        final ZdyReportMenuActivity menu = next(main, ZdyReportMenuActivity.class);
        final RecyclerView rv = menu.findViewById(R.id.rv_zdybb_main);
        // The first tiles come in a server reply, so the wait comes before layout makes their
        // views.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rv.getAdapter().getItemCount() > 0;
            }
        });
        layout(rv, 4000);
        return menu;
    }

    private List<String> tiles(ZdyReportMenuActivity menu) {
        RecyclerView rv = menu.findViewById(R.id.rv_zdybb_main);
        layout(rv, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_menu_title)).getText().toString());
        }
        return names;
    }

    /** Opens the report of this tile and waits for its first tab's form. */
    private ControlFragment report(ZdyReportMenuActivity menu, String title) {
        RecyclerView rv = menu.findViewById(R.id.rv_zdybb_main);
        // The index among titles is the child index because the 4000 high layout gives every tile
        // a view.
        rv.getChildAt(tiles(menu).indexOf(title)).performClick();
        final ZdyReportControlActivity report = next(menu, ZdyReportControlActivity.class);
        // Polls until a fragment is both visible and has its view, which is the first tab once its
        // form exists.
        return waitFor(new Callable<ControlFragment>() {
            public ControlFragment call() {
                for (Fragment f : report.getSupportFragmentManager().getFragments()) {
                    if (f instanceof ControlFragment && f.getUserVisibleHint() && f.getView() != null) return (ControlFragment) f;
                }
                return null;
            }
        });
    }

    private static SmartTable search(ControlFragment tab) {
        final SmartTable table = tab.getView().findViewById(R.id.st_mx);
        // The check is by identity: a search installs a new data object, so the wait ends even
        // when the new result is empty.
        final Object before = table.getTableData();
        tab.getView().findViewById(R.id.btn_zdy_search).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return table.getTableData() != before;
            }
        });
        return table;
    }

    @Test
    public void menuLoadsAndPullRefreshes() {
        ZdyReportMenuActivity menu = menu();
        assertEquals("[销售单据查询, 退货开票查询, 客户档案]", tiles(menu).toString());
        assertEquals("菜单", ((TextView) menu.findViewById(R.id.titlebar_title)).getText().toString());

        // A fourth menu entry is added and the third one's title is blanked before the refresh.
        JsonObject added = Reply.row("ID", "4", "Title", "库存报表", "Permision", "", "Parent", "0", "TableID", "R04");
        server.db.insert("zdyMenus", added);
        server.db.find("zdyMenus", "ID", "3").addProperty("Title", "");
        View srl = menu.findViewById(R.id.srl_zdy_main);
        long t = SystemClock.uptimeMillis();
        // A drag from y 10 down to y 600 pulls the refresh layout far enough to start a reload.
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 60, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, 600, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 600, 0));
        final RecyclerView rv = menu.findViewById(R.id.rv_zdybb_main);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rv.getAdapter().getItemCount() == 4;
            }
        });
        // A blank title still gives a tile, shown with empty text.
        assertEquals("[销售单据查询, 退货开票查询, , 库存报表]", tiles(menu).toString());
    }

    @Test
    public void reportOpensWithItsTabsAndControls() {
        ControlFragment tab = report(menu(), "销售单据查询");
        View tabs = tab.getActivity().findViewById(R.id.tl_zdy);
        List<View> labels = find(tabs, new Match() {
            public boolean test(View v) {
                return v instanceof TextView;
            }
        });
        // The report has two tabs, and each tab label is a TextView.
        assertEquals(2, labels.size());
        assertEquals("单据明细", ((TextView) labels.get(0)).getText().toString());
        assertEquals("客户汇总", ((TextView) labels.get(1)).getText().toString());

        View form = tab.getView().findViewById(R.id.ll_controls);
        // Both dates default to yesterday.
        assertEquals("开始日期：" + Db.day(-1), textStarting(form, "开始日期").getText().toString());
        assertEquals("结束日期：" + Db.day(-1), textStarting(form, "结束日期").getText().toString());
        Spinner ywy = (Spinner) find(form, new Match() {
            public boolean test(View v) {
                return v instanceof Spinner;
            }
        }).get(0);
        // The salesman spinner has three entries, and the first, "全部", is selected.
        assertEquals(3, ywy.getCount());
        assertEquals("全部", ((TextView) ywy.getSelectedView()).getText().toString());
        EditText customer = (EditText) find(form, new Match() {
            public boolean test(View v) {
                return v instanceof EditText;
            }
        }).get(0);
        assertEquals("输入客户", customer.getHint().toString());
    }

    @Test
    public void searchRunsTheReportWithTheFormsValues() {
        ControlFragment tab = report(menu(), "销售单据查询");
        // Yesterday's orders, every salesman, every customer.
        SmartTable table = search(tab);
        // With the defaults, the result is yesterday's orders for every salesman and customer.
        assertEquals("[XS2612007, XS2612008]", column(table, "单据编号").toString());
        assertEquals("[仁和大药房, 康泰诊所]", column(table, "单位名称").toString());

        View form = tab.getView().findViewById(R.id.ll_controls);
        ((Spinner) find(form, new Match() {
            public boolean test(View v) {
                return v instanceof Spinner;
            }
        }).get(0)).setSelection(2);
        // Spinner entry 2 narrows the result to one salesman's order.
        table = search(tab);
        assertEquals("[XS2612008]", column(table, "单据编号").toString());

        // The start date from the picker: today's orders of 孙磊 too.
        textStarting(form, "结束日期").performClick();
        Dialog picker = dialog(Dialog.class);
        DatePicker dp = (DatePicker) find(picker.getWindow().getDecorView(), new Match() {
            public boolean test(View v) {
                return v instanceof DatePicker;
            }
        }).get(0);
        String[] today = Db.day(0).split("-");
        // DatePicker months count from zero; an end date of today widens the range to include
        // today's orders.
        dp.updateDate(Integer.parseInt(today[0]), Integer.parseInt(today[1]) - 1, Integer.parseInt(today[2]));
        textStarting(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("结束日期：" + Db.day(0), textStarting(form, "结束日期").getText().toString());
        table = search(tab);
        assertEquals("[XS2612003, XS2612004, XS2612006, XS2612008]", column(table, "单据编号").toString());

        // Nothing matches: an empty table.
        ((EditText) find(form, new Match() {
            public boolean test(View v) {
                return v instanceof EditText;
            }
        }).get(0)).setText("无此客户");
        table = search(tab);
        // A search with no match still installs data, with zero rows.
        assertEquals(0, table.getTableData().getT().size());
    }

    @Test
    public void reportOfReturnInvoicesReadsWhatModule17Submitted() {
        // The invoice and its lines are inserted straight into the tables that return invoicing
        // writes.
        server.db.insert("thInvoices", Reply.row("djbh", "TH0001", "thbh", "", "dwbh", "KH03", "thrq", Db.day(-1), "kprq", Db.day(0)));
        server.db.insert("thInvoiceLines", Reply.row("djbh", "TH0001", "spid", "SP001", "shl", "4"));
        server.db.insert("thInvoiceLines", Reply.row("djbh", "TH0001", "spid", "SP002", "shl", "6"));
        SmartTable table = search(report(menu(), "退货开票查询"));
        assertEquals("[TH0001]", column(table, "单据编号").toString());
        assertEquals("[百姓药店]", column(table, "单位名称").toString());
        // The quantity total sums the invoice's lines: 4 + 6 = 10.
        assertEquals("[10]", column(table, "数量合计").toString());
    }

    @Test
    public void blankTabTitleBadDatesNoFieldsAndNoReportId() {
        ZdyReportMenuActivity menu = menu();
        // A tab without a title is labelled with the report's name.
        ControlFragment tab = report(menu, "客户档案");
        View tabs = tab.getActivity().findViewById(R.id.tl_zdy);
        // The empty prefix takes the first visible label, which is the only tab.
        assertEquals("客户档案", textStarting(tabs, "").getText().toString());

        // The server refuses a start date after the end date; the error shows as a toast.
        tab = report(menu, "销售单据查询");
        View form = tab.getView().findViewById(R.id.ll_controls);
        // The end label's text is set directly to a day before the default start date, and the
        // search sends that date.
        textStarting(form, "结束日期").setText("结束日期：2000-01-01");
        tab.getView().findViewById(R.id.btn_zdy_search).performClick();
        waitForToast("开始日期不能晚于结束日期");

        // A report with no parameters shows the empty state.
        server.db.where("zdyFields", "Parent", "R03").get(0).addProperty("Parent", "none");
        // Moving R03's field to another parent leaves the report with no parameters.
        tab = report(menu, "客户档案");
        MultipleStatusView state = tab.getView().findViewById(R.id.msv_zdy_control);
        assertEquals("报表未设置查询，无法展示数据", textStarting(state, "报表").getText().toString());

        // A menu entry without a report id says so and asks nothing.
        ZdyReportControlActivity none = open(ZdyReportControlActivity.class, new Intent()
                .putExtra("menuid", "").putExtra("menuname", "分组"));
        // An empty menuid gives the same message as no menuid at all.
        View msv = none.findViewById(R.id.msv_zdy_control);
        assertEquals("报表ID为空，不能正确读取报表", textStarting(msv, "报表").getText().toString());
        // Nor does one started without it.
        none = open(ZdyReportControlActivity.class, new Intent().putExtra("menuname", "分组"));
        // Without the extra at all, the missing-id message still shows.
        assertEquals("报表ID为空，不能正确读取报表", textStarting(none.findViewById(R.id.msv_zdy_control), "报表").getText().toString());
    }

    @Test
    public void aLastFieldOfAnUnknownTypeLeavesTheRowBeforeItShown() {
        // A Label-type field is added after R03's own field, and the form still holds exactly one
        // EditText.
        server.db.insert("zdyFields", Reply.row("ID", "F0302", "Title", "说明", "ControlType", "Label", "Parent", "R03", "ParamName", "@sm"));
        View form = report(menu(), "客户档案").getView().findViewById(R.id.ll_controls);
        assertEquals(1, find(form, new Match() {
            public boolean test(View v) {
                return v instanceof EditText;
            }
        }).size());
    }

    @Test
    public void accountPageOpensAndAddsATab() throws Exception {
        saveAddress();
        AccountPageActivity page = Robolectric.buildActivity(AccountPageActivity.class).setup().get();
        page.findViewById(R.id.ll_add).performClick();
        // The popup is not in the activity's view tree, so it is taken from the application
        // shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView choices = popup.getContentView().findViewById(R.id.rv_select);
        layout(choices, 4000);
        assertEquals("进货单", ((TextView) choices.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        choices.getChildAt(1).performClick();
        View tabs = page.findViewById(R.id.tl_dzh);
        assertEquals("进货单", textStarting(tabs, "").getText().toString());

        // The server's choices arrive after that tab; a second tab then opens and is shown.
        page.getData(0, new JSONObject("{\"Msg_info\":[[{\"NAME\":\"盘点单\",\"ID\":\"6\"}]]}"));
        // Choices fed in after a tab exists still work: picking one opens a second tab, and the
        // pager moves to index 1.
        page.findViewById(R.id.ll_add).performClick();
        choices = popup.getContentView().findViewById(R.id.rv_select);
        layout(choices, 4000);
        choices.getChildAt(0).performClick();
        assertEquals(1, ((ViewPager) page.findViewById(R.id.vp_dzh)).getCurrentItem());
    }
}
