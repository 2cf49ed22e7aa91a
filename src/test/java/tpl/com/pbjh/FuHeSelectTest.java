/*
 * Robolectric tests for the outbound query screen. They cover its tabs for unfinished, picked and
 * reviewed documents, paging by pull, opening a document's lines and going back, picking a date,
 * and searching by document number. open must run first, since it logs in, taps the tile and sets
 * the screen and list fields that every helper reads. The after helper clicks a button and then
 * polls one column of the list until an expected text appears. Pull, reply and column reading come
 * from HistoryTest.
 */
package tpl.com.pbjh;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import standin.Db;
import tpl.com.pbjh.activity.FuHeSelect.FuHeSelectActivity;
import tpl.com.pbjh.activity.login.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Module 7: outbound documents by picking/review state, their lines, date, search and paging. */
public class FuHeSelectTest extends ServerTest {
    /**
     * Both fields are set by open and read by after and by the tests.
     */
    private FuHeSelectActivity screen;
    private RecyclerView list;

    private void open() {
        MainActivity main = login("zhangsan", "123456");
        LoginTest.tap(main, "出库查询");
        screen = next(main, FuHeSelectActivity.class);
        list = screen.findViewById(R.id.rv_select_fuhe_content);
    }

    /** Clicks a view (0: none), waits for the reply and until the list's column holds this text. */
    private List<String> after(int clicked, final int column, final String text) {
        // A zero id skips the click and only waits, as for the load that starts when the screen
        // opens.
        if (clicked != 0) {
            screen.findViewById(clicked).performClick();
            HistoryTest.replied();
        }
        return waitFor(new Callable<List<String>>() {
            public List<String> call() {
                // Returning null keeps waitFor polling. The whole column is returned so that
                // callers can take a document's index and read other columns of the same row.
                List<String> c = HistoryTest.column(list, column);
                return c.contains(text) ? c : null;
            }
        });
    }

    private String title() {
        return ((TextView) screen.findViewById(R.id.titlebar_title)).getText().toString();
    }

    @Test
    public void filtersDetailDateSearchAndPaging() {
        open();
        List<String> orders = after(0, R.id.item_selectfuhe_kpdj, "开票单据：XS2612005");
        assertEquals("未完成任务", title());
        // The active tab's button text is coloured #2395ff.
        assertEquals(Color.parseColor("#2395ff"), ((Button) screen.findViewById(R.id.btn_select_fuhe_wwc)).getCurrentTextColor());
        // The document's index in one column finds its area in another, since both columns come
        // from the same rows.
        assertEquals("区\u3000\u3000域：西区", HistoryTest.column(list, R.id.item_selectfuhe_qy).get(orders.indexOf("开票单据：XS2612005")));
        assertFalse(orders.contains("开票单据：XS2612007"));

        // Picked, not yet reviewed: a full first page, then more pages up to the last.
        orders = after(R.id.btn_select_fuhe_jh, R.id.item_selectfuhe_lzh, "篮子号：LZ501");
        assertEquals("拣货完成历史", title());
        // The first page holds 10 rows.
        assertEquals(10, list.getAdapter().getItemCount());
        View refresh = screen.findViewById(R.id.refreshLayout);
        int rows;
        // Each pull-up loads the next page, until a pull no longer adds rows.
        do {
            rows = list.getAdapter().getItemCount();
            HistoryTest.pull(refresh, false);
            HistoryTest.replied();
        } while (list.getAdapter().getItemCount() > rows);
        // Past the last page the rows loaded stay on screen.
        assertTrue(rows > 10);
        assertTrue(list.isShown());

        // A summary row opens that document's lines; back returns to the summary.
        HistoryTest.pull(refresh, true);
        HistoryTest.replied();
        assertEquals(10, list.getAdapter().getItemCount());
        orders = after(0, R.id.item_selectfuhe_kpdj, "开票单据：XS2612001");
        // The list was just reloaded and not scrolled, so the child index equals the row's
        // position.
        list.getChildAt(orders.indexOf("开票单据：XS2612001")).performClick();
        after(0, R.id.item_selectfuhe_lzh, "商品名称：阿莫西林胶囊");
        // The detail view lists only the tapped document's lines.
        assertTrue(HistoryTest.column(list, R.id.item_selectfuhe_erpdh).contains("开票单据：XS2612001"));
        assertFalse(HistoryTest.column(list, R.id.item_selectfuhe_erpdh).contains("开票单据：XS2612002"));
        assertTrue(screen.findViewById(R.id.titlebar_back).isShown());
        // A detail row does nothing when tapped, though its view served a summary row before.
        list.getChildAt(0).performClick();
        assertFalse(dialog().isShowing());
        after(R.id.tv_fuhe_back, R.id.item_selectfuhe_kpdj, "开票单据：XS2612002");
        // The first summary row's date column is empty.
        assertEquals("", HistoryTest.column(list, R.id.item_selectfuhe_rq).get(0));

        // Reviewed: a task another module reviewed shows; then yesterday's reviewed documents.
        server.db.find("tasks", "rwbh", "LS2612005").addProperty("zt", "已复核");
        after(R.id.btn_select_fuhe_fh, R.id.item_selectfuhe_lzh, "篮子号：LZ507");
        assertEquals("复核完成历史", title());
        screen.findViewById(R.id.btn_select_fuhe_riqi).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        HistoryTest.collect(picker.getWindow().getDecorView(), views);
        List<NumberPicker> wheels = new ArrayList<>();
        for (View v : views) if (v instanceof NumberPicker) wheels.add((NumberPicker) v);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // The wheels run year, month, day. Calendar months count from 0, so one is added.
        wheels.get(0).setValue(yesterday.get(Calendar.YEAR));
        wheels.get(1).setValue(yesterday.get(Calendar.MONTH) + 1);
        wheels.get(2).setValue(yesterday.get(Calendar.DAY_OF_MONTH));
        for (View v : views) if (v instanceof Button && "确定".equals(((Button) v).getText().toString())) v.performClick();
        HistoryTest.replied();
        orders = after(0, R.id.item_selectfuhe_kpdj, "开票单据：XS2612007");
        // The date button shows the chosen day, and reviewed documents from other days drop out of
        // the list.
        assertEquals("选择日期：" + Db.day(-1), ((Button) screen.findViewById(R.id.btn_select_fuhe_riqi)).getText().toString());
        assertFalse(orders.contains("开票单据：XS2612004"));
    }

    @Test
    public void aSearchWithNoMatchShowsNoDataAndRefreshRestores() {
        open();
        after(0, R.id.item_selectfuhe_kpdj, "开票单据：XS2612005");
        ((EditText) screen.findViewById(R.id.et_select_kpdh)).setText("XS2612005");
        // After the search, every row holds the searched document.
        List<String> orders = after(R.id.btn_select_fuhe_chaxun, R.id.item_selectfuhe_kpdj, "开票单据：XS2612005");
        for (String o : orders) assertEquals("开票单据：XS2612005", o);

        // The flag sits in an array so that the anonymous observer can set it.
        final boolean[] told = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                told[0] = true;
            }
        });
        ((EditText) screen.findViewById(R.id.et_select_kpdh)).setText("NOPE");
        screen.findViewById(R.id.btn_select_fuhe_chaxun).performClick();
        // When nothing matches the list is hidden, and a visible 暂无数据 text inside msv_fhcx
        // replaces it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !list.isShown();
            }
        });
        List<View> views = new ArrayList<>();
        HistoryTest.collect(screen.findViewById(R.id.msv_fhcx), views);
        boolean noData = false;
        for (View v : views) noData |= v instanceof TextView && v.isShown() && "暂无数据".equals(((TextView) v).getText().toString());
        assertTrue(noData);
        // The list was emptied and its adapter told so.
        assertTrue(told[0]);

        ((EditText) screen.findViewById(R.id.et_select_kpdh)).setText("");
        HistoryTest.pull(screen.findViewById(R.id.refreshLayout), true);
        HistoryTest.replied();
        after(0, R.id.item_selectfuhe_kpdj, "开票单据：XS2612006");
        assertTrue(list.isShown());
    }
}
