/*
 * Robolectric tests of the return invoicing screen: choosing a unit and goods through search
 * fields and pick-list dialogs, adding lines from original return orders, editing table cells,
 * keeping a draft across reopening, and submitting. Table cells are tapped through
 * ZdyReportTest.tapCell, which sends touch events at a cell's computed centre, and open dialogs
 * are found by type through the base class. Adding the first line fills the draft number, and
 * tests wait on that before going on. Results are checked both on screen and in the server tables
 * thNumbers, thInvoices, thInvoiceLines and thYd.
 */
package tpl.com.pbjh;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.bin.david.form.core.SmartTable;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import standin.Db;
import tpl.com.pbjh.activity.ThKp.ThKpActivity;
import tpl.com.pbjh.activity.login.MainActivity;
import tpl.com.pbjh.presenter.ThKpPresenter;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.dialog.SmarTableCheckDialog;
import tpl.com.pbjh.utils.dialog.SmarTableDialog;
import tpl.com.pbjh.utils.doubletime.DatePickDialog;
import tpl.com.pbjh.view.InputEditTextView;
import tpl.com.pbjh.view.InputSearchView;
import tpl.com.pbjh.view.ShowNumEditDialog;
import tpl.com.pbjh.view.ShowSelectDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tpl.com.pbjh.ZdyReportTest.column;
import static tpl.com.pbjh.ZdyReportTest.tapCell;
import static tpl.com.pbjh.ZdyReportTest.textStarting;

/** Module 17, return invoicing: unit, goods, original order lines, cell edits, draft, submit. */
public class ThKpTest extends ServerTest {
    /**
     * The expected draft number is "TH", then the current day from Db.day(0) with its dashes
     * removed, then "001", so each test expects the first number of the day.
     */
    private final String djbh = "TH" + Db.day(0).replace("-", "") + "001";

    private ThKpActivity open(MainActivity main) {
        LoginTest.tap(main, "退货开票");
        return next(main, ThKpActivity.class);
    }

    private static String input(View screen, int id) {
        // The screen's fields are compound views, and each keeps its text in an inner EditText
        // with the id et_input.
        return ((EditText) screen.findViewById(id).findViewById(R.id.et_input)).getText().toString();
    }

    /** Types into a search field and presses its button. */
    private static void search(ThKpActivity kp, int id, String text) {
        // Typing alone does not search; pressing btn_search sends the request that opens the
        // pick-list dialog.
        View field = kp.findViewById(id);
        ((EditText) field.findViewById(R.id.et_input)).setText(text);
        field.findViewById(R.id.btn_search).performClick();
    }

    /** Taps a row of the pick-list dialog now open, after checking its title. */
    private static void pick(String title, String column, int row) throws Exception {
        // The title check makes sure the dialog found is the list this step expects, for example
        // units and not goods.
        SmarTableDialog d = dialog(SmarTableDialog.class);
        assertEquals(title, ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        tapCell((SmartTable) d.findViewById(R.id.st_order), column, row);
    }

    private static SmartTable lines(ThKpActivity kp) {
        return kp.findViewById(R.id.st_order);
    }

    private static void waitForNumber(final ThKpActivity kp, final String djbh) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The decor view is read again on every poll, so the field's text is current each
                // time.
                return djbh.equals(input(kp.getWindow().getDecorView(), R.id.iet_djbh));
            }
        });
    }

    /** A unit, then one goods line by search; the first line brings the document number. */
    private ThKpActivity unitAndGoods(MainActivity main, String unit, String goods) throws Exception {
        return unitAndGoods(open(main), unit, goods);
    }

    private ThKpActivity unitAndGoods(ThKpActivity kp, String unit, String goods) throws Exception {
        search(kp, R.id.isv_dwmc, unit);
        pick("选择单位", "单位名称", 0);
        search(kp, R.id.isv_spjs, goods);
        pick("选择商品", "商品名称", 0);
        // The number field fills only once the first line is added, so this wait also shows that
        // the goods line arrived.
        waitForNumber(kp, djbh);
        return kp;
    }

    private static void editNumber(ThKpActivity kp, String value) throws Exception {
        // Tapping the quantity cell of row 0 opens the number editor, and the confirm button
        // applies the typed value.
        tapCell(lines(kp), "数量", 0);
        ShowNumEditDialog d = dialog(ShowNumEditDialog.class);
        ((EditText) d.findViewById(R.id.et_editnum)).setText(value);
        d.findViewById(R.id.btn_confirm).performClick();
    }

    private static void choose(Class<? extends Dialog> type, String name) {
        Dialog d = dialog(type);
        RecyclerView rv = d.findViewById(R.id.rv_select);
        // The list is laid out 4000 high so every choice has a view; the parent of the matching
        // text is then clicked because it is the row that takes the click.
        layout(rv, 4000);
        ((View) textStarting(rv, name).getParent()).performClick();
    }

    private static void touch(View v) {
        // A down and an up 50 ms apart at the same point act as a tap; fields that open a picker
        // on touch need this, where performClick is not enough.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private void submit(ThKpActivity kp) {
        // The title bar's right-hand text, "提交", is the submit button.
        kp.findViewById(R.id.tv_right).performClick();
    }

    @Test
    public void unitAndGoodsStartADraftThatReopens() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        ThKpActivity kp = unitAndGoods(main, "仁和", "BLF");
        assertEquals("退货开票", ((TextView) kp.findViewById(R.id.titlebar_title)).getText().toString());
        assertEquals("提交", ((TextView) kp.findViewById(R.id.tv_right)).getText().toString());
        assertEquals("仁和大药房", input(kp.getWindow().getDecorView(), R.id.isv_dwmc));
        assertEquals("[布洛芬缓释胶囊]", column(lines(kp), "商品名称").toString());
        assertEquals("[原品入库]", column(lines(kp), "促销类型").toString());
        assertEquals("", input(kp.getWindow().getDecorView(), R.id.isv_spjs));
        // The draft number is reserved on the server under user id 1001.
        assertEquals("1001", Db.s(server.db.find("thNumbers", "djbh", djbh), "dzyid"));

        // Adding the same goods a second time is refused with a toast that names it, and the table
        // keeps one line.
        search(kp, R.id.isv_spjs, "BLF");
        pick("选择商品", "商品名称", 0);
        waitForToast("重复添加\n【布洛芬缓释胶囊】");

        // Going back and opening the screen again restores the draft: number, unit and lines.
        kp.findViewById(R.id.titlebar_back).performClick();
        ThKpActivity again = open(main);
        assertEquals(djbh, input(again.getWindow().getDecorView(), R.id.iet_djbh));
        assertEquals("仁和大药房", input(again.getWindow().getDecorView(), R.id.isv_dwmc));
        assertEquals("[布洛芬缓释胶囊]", column(lines(again), "商品名称").toString());
    }

    @Test
    public void linesOfAnOriginalOrderAreTickedAndKept() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        ThKpActivity kp = open(main);
        for (int line : new int[]{1, 0}) {
            search(kp, R.id.isv_thdh, "2612001");
            pick("选择退货单", "退货单号", 0);
            SmarTableCheckDialog check = dialog(SmarTableCheckDialog.class);
            SmartTable table = check.findViewById(R.id.st_order);
            assertEquals("[阿莫西林胶囊, 板蓝根颗粒]", column(table, "商品名称").toString());
            tapCell(table, "选择", line);
            check.findViewById(R.id.btn_sure).performClick();
            waitForNumber(kp, djbh);
        }
        assertEquals("[板蓝根颗粒, 阿莫西林胶囊]", column(lines(kp), "商品名称").toString());
        assertEquals("[2, 5]", column(lines(kp), "数量").toString());
        // No values at all in the row number column means lines taken from an original order carry
        // none.
        assertEquals("[]", column(lines(kp), "行号").toString());

        kp.findViewById(R.id.titlebar_back).performClick();
        assertEquals("[板蓝根颗粒, 阿莫西林胶囊]", column(lines(open(main)), "商品名称").toString());
    }

    @Test
    public void checkTableTicksTheTappedColumnAndKeepsTicksWhileOpen() throws Exception {
        ThKpActivity kp = open(login("zhangsan", "123456"));
        final List<Object> handed = new ArrayList<>();
        // One row with both checkable columns set to "false"; "加急" is passed to setData as a
        // checkable column next to "选择".
        JSONObject rows = new JSONObject("{\"Msg_info\":[[{\"选择\":\"false\",\"加急\":\"false\",\"商品名称\":\"板蓝根颗粒\"}]]}");
        SmarTableCheckDialog check = SmarTableCheckDialog.init(kp, new SmarTableCheckDialog.MessageClickListener() {
            public boolean click(int type, Object data) {
                handed.add(data);
                return false;
            }
        }).setData(new ArrayList<>(Collections.singletonList("加急")), rows);
        check.show();
        SmartTable table = check.findViewById(R.id.st_order);
        // The first confirm, with only 加急 ticked, hands an empty list; once 选择 is ticked the row
        // is handed with 加急 true and 选择 left out, and a third confirm hands it again, so ticks
        // last while the dialog stays open.
        tapCell(table, "加急", 0);
        check.findViewById(R.id.btn_sure).performClick();
        tapCell(table, "选择", 0);
        check.findViewById(R.id.btn_sure).performClick();
        check.findViewById(R.id.btn_sure).performClick();
        assertEquals("[[], [{加急=true, 商品名称=板蓝根颗粒}], [{加急=true, 商品名称=板蓝根颗粒}]]", handed.toString());
    }

    @Test
    public void anUnreachableServerIsReported() {
        ThKpActivity kp = open(login("zhangsan", "123456"));
        // Port 1 is saved before the search, so the request fails to connect and the exception
        // text shows as the toast.
        SPUtils.getInstance().save("port", "1");
        search(kp, R.id.isv_dwmc, "仁和");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return String.valueOf(toast()).startsWith("java.net.ConnectException");
            }
        });
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void sizeAttributesInSpAreScaledOnce() {
        // A plain activity is enough here; it only supplies the context the views need.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.searchEvSize, "20sp").addAttribute(R.attr.tvSize, "20sp").build();
        // At xhdpi the density is 2, so 20sp with a font scale of 1 is 40 px, and scaling twice
        // would give 80; the tolerance is half a pixel.
        assertEquals(40f, ((TextView) new InputSearchView(a, attrs).findViewById(R.id.et_input)).getTextSize(), 0.5f);
        assertEquals(40f, ((TextView) new InputEditTextView(a, attrs).findViewById(R.id.tv_input)).getTextSize(), 0.5f);
    }

    @Test
    public void cellsAreEditedAndARowDeleted() throws Exception {
        ThKpActivity kp = unitAndGoods(login("zhangsan", "123456"), "康泰", "AMXL");
        // "2.5" is refused with the error toast and the quantity stays 0.
        editNumber(kp, "2.5");
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("是错误的数字，修改失败"));
        assertEquals("[0]", column(lines(kp), "数量").toString());
        editNumber(kp, "6");
        assertEquals("[6]", column(lines(kp), "数量").toString());

        // Shelf slots of 原品入库 for this goods, narrowed by the search box.
        tapCell(lines(kp), "架位号", 0);
        SmarTableDialog slots = dialog(SmarTableDialog.class);
        SmartTable table = slots.findViewById(R.id.st_order);
        // Before any filtering the slot list for 原品入库 holds two slots.
        assertEquals("[A-01-01, TH-01]", column(table, "架位号").toString());
        View box = slots.findViewById(R.id.isv_search);
        ((EditText) box.findViewById(R.id.et_input)).setText("TH");
        box.findViewById(R.id.btn_search).performClick();
        assertEquals("[TH-01]", column(table, "架位号").toString());
        tapCell(table, "架位号", 0);
        assertEquals("[TH-01]", column(lines(kp), "架位号").toString());

        // Another type clears the slot; its slots are offered, and one can be typed and added.
        tapCell(lines(kp), "促销类型", 0);
        choose(ShowSelectDialog.class, "转促销品");
        assertEquals("[转促销品]", column(lines(kp), "促销类型").toString());
        assertEquals("[]", column(lines(kp), "架位号").toString());
        tapCell(lines(kp), "架位号", 0);
        slots = dialog(SmarTableDialog.class);
        assertEquals("[CX-01, CX-02]", column((SmartTable) slots.findViewById(R.id.st_order), "架位号").toString());
        ((EditText) slots.findViewById(R.id.isv_search).findViewById(R.id.et_input)).setText("CX-09");
        // btn_add takes the slot typed in the search box even though no listed slot matches it.
        slots.findViewById(R.id.btn_add).performClick();
        assertEquals("[CX-09]", column(lines(kp), "架位号").toString());

        // The zcxp cell opens a list of promotional goods, and row 1 of that list is SP005.
        tapCell(lines(kp), "zcxp", 0);
        pick("选择促销品", "商品ID", 1);
        assertEquals("[SP005]", column(lines(kp), "zcxp").toString());

        tapCell(lines(kp), "操作", 0);
        // The 操作 cell asks for confirmation; confirming removes the only line, and the empty-state
        // prompt then shows.
        assertEquals("是否删除【阿莫西林胶囊", dialogText(R.id.tv_tips));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(0, lines(kp).getTableData().getT().size());
        assertEquals("请选择退货明细", textStarting(kp.findViewById(R.id.msv_order), "请").getText().toString());
    }

    @Test
    public void submitSendsTheInvoiceAndClearsTheDraft() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        ThKpActivity kp = open(main);
        // The unit is found by its code, KH02, and not by its name.
        search(kp, R.id.isv_dwmc, "KH02");
        pick("选择单位", "单位名称", 0);
        // An empty search lists every return order, and row 1 is YTH2612002.
        search(kp, R.id.isv_thdh, "");
        pick("选择退货单", "退货单号", 1);
        SmarTableCheckDialog check = dialog(SmarTableCheckDialog.class);
        tapCell((SmartTable) check.findViewById(R.id.st_order), "选择", 0);
        check.findViewById(R.id.btn_sure).performClick();
        waitForNumber(kp, djbh);
        ((EditText) kp.findViewById(R.id.isv_md).findViewById(R.id.et_input)).setText("一号店");
        // The remark field opens a choice list on touch and not on click.
        touch(kp.findViewById(R.id.isv_remark).findViewById(R.id.et_input));
        choose(ShowSelectDialog.class, "拒收");

        submit(kp);
        waitForToast("提交成功");
        // The submitted invoice is stored under the draft number, with the original order, today's
        // return date, the store and the remark.
        JsonObject invoice = server.db.find("thInvoices", "djbh", djbh);
        assertEquals("KH02", Db.s(invoice, "dwbh"));
        assertEquals("YTH2612002", Db.s(invoice, "thbh"));
        assertEquals(Db.day(0), Db.s(invoice, "thrq"));
        assertEquals("一号店", Db.s(invoice, "md"));
        assertEquals("拒收", Db.s(invoice, "remark"));
        JsonObject line = server.db.find("thInvoiceLines", "djbh", djbh);
        // The only line holds SP002 with quantity 3 and promotion type code 01.
        assertEquals("SP002 3 01", Db.s(line, "spid") + " " + Db.s(line, "shl") + " " + Db.s(line, "cxlx"));
        assertEquals("已开票", Db.s(server.db.find("thYd", "thdh", "YTH2612002"), "zt"));
        // After a success the number and the lines are cleared, and reopening the screen shows no
        // draft.
        assertEquals("", input(kp.getWindow().getDecorView(), R.id.iet_djbh));
        assertEquals(0, lines(kp).getTableData().getT().size());

        kp.findViewById(R.id.titlebar_back).performClick();
        assertEquals("", input(open(main).getWindow().getDecorView(), R.id.iet_djbh));
    }

    @Test
    public void submitWithoutLinesShowsTheServersRefusalAndKeepsTheDraft() throws Exception {
        ThKpActivity kp = unitAndGoods(login("zhangsan", "123456"), "仁和", "BLF");
        // Deleting the only line leaves nothing to submit; the server refuses and the draft keeps
        // its number.
        tapCell(lines(kp), "操作", 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        submit(kp);
        waitForToast("没有退货明细");
        assertEquals(djbh, input(kp.getWindow().getDecorView(), R.id.iet_djbh));
    }

    @Test
    public void aSubmitReplyQueuedWhenTheScreenClosesIsDropped() throws Exception {
        login("zhangsan", "123456");
        // The screen is built through a controller so the test can drive its lifecycle; logging in
        // first sets up the session the screen uses.
        ActivityController<ThKpActivity> screen = Robolectric.buildActivity(ThKpActivity.class).setup();
        ThKpActivity kp = unitAndGoods(screen.get(), "仁和", "BLF");
        editNumber(kp, "1");
        // The presenter and its handler are private, so they are reached by reflection.
        Field presenter = ThKpActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        Field field = ThKpPresenter.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(presenter.get(kp));
        submit(kp);
        // The user leaves once the success is queued, before the screen has handled it.
        for (int i = 0; i < 1000 && !handler.hasMessages(1); i++) Thread.sleep(10);
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals("提交成功", toast());
    }

    @Test
    public void aReopenedDraftSubmitsItsReturnDate() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        ThKpActivity kp = unitAndGoods(main, "百姓", "WSSC");
        editNumber(kp, "1");
        // The date field opens a DatePickDialog on touch.
        touch(kp.findViewById(R.id.iet_thrq).findViewById(R.id.et_input));
        DatePickDialog picker = dialog(DatePickDialog.class);
        DatePicker dp = (DatePicker) ZdyReportTest.find(picker.getWindow().getDecorView(), new ZdyReportTest.Match() {
            public boolean test(View v) {
                return v instanceof DatePicker;
            }
        }).get(0);
        String[] day = Db.day(-1).split("-");
        // DatePicker months count from zero, hence the minus one.
        dp.updateDate(Integer.parseInt(day[0]), Integer.parseInt(day[1]) - 1, Integer.parseInt(day[2]));
        textStarting(picker.getWindow().getDecorView(), "确定").performClick();

        kp.findViewById(R.id.titlebar_back).performClick();
        ThKpActivity again = open(main);
        // The reopened draft still holds yesterday's date, and the submit stores that date.
        assertEquals(Db.day(-1), input(again.getWindow().getDecorView(), R.id.iet_thrq));
        submit(again);
        waitForToast("提交成功");
        assertEquals(Db.day(-1), Db.s(server.db.find("thInvoices", "djbh", djbh), "thrq"));
    }

    @Test
    public void submitChecksUnitNumberQuantityAndPromotionGoods() throws Exception {
        ThKpActivity kp = open(login("zhangsan", "123456"));
        // Each check in turn is refused with its own toast: no unit, no number, no quantity, and a
        // type that needs promotional goods with none chosen.
        submit(kp);
        waitForToast("请选择单位");
        search(kp, R.id.isv_dwmc, "仁和");
        pick("选择单位", "单位名称", 0);
        submit(kp);
        waitForToast("单据编号不能为空");

        search(kp, R.id.isv_spjs, "HXZQ");
        pick("选择商品", "商品名称", 0);
        waitForNumber(kp, djbh);
        submit(kp);
        waitForToast("第1行，未输入数量");
        // A refusal leaves no dialog showing, so the user sees the toast over the screen itself.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());

        editNumber(kp, "3");
        tapCell(lines(kp), "促销类型", 0);
        choose(ShowSelectDialog.class, "近效期转促销");
        submit(kp);
        waitForToast("第1行，列zcxp需要选择【转促销品】");
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
        // None of the refusals saved an invoice.
        assertNull(server.db.find("thInvoices", "djbh", djbh));
    }

    @Test
    public void pickListsCloseWithoutAPickAndShowServerErrors() throws Exception {
        ThKpActivity kp = open(login("zhangsan", "123456"));
        // 确定 without a pick only closes the list.
        search(kp, R.id.isv_dwmc, "");
        SmarTableDialog units = dialog(SmarTableDialog.class);
        // Confirming without a pick only closes the list and fills nothing in.
        units.findViewById(R.id.btn_sure).performClick();
        assertFalse(units.isShowing());
        assertEquals("", input(kp.getWindow().getDecorView(), R.id.isv_dwmc));

        // No goods found: the list says so.
        search(kp, R.id.isv_spjs, "无此商品");
        SmarTableDialog goods = dialog(SmarTableDialog.class);
        // A search that finds nothing still opens the list, which shows its no-data state.
        assertEquals("无数据", textStarting(goods.findViewById(R.id.msv_order), "无").getText().toString());
        goods.findViewById(R.id.iv_close).performClick();

        // The original order went away meanwhile: the server's error is shown.
        search(kp, R.id.isv_thdh, "2612001");
        dialog(SmarTableDialog.class);
        // The original order is deleted after the list was shown but before the pick, so the pick
        // request fails on the server.
        server.db.table("thYd").remove(server.db.find("thYd", "thdh", "YTH2612001"));
        pick("选择退货单", "退货单号", 0);
        waitForToast("原单YTH2612001不存在");
        // Table data can be null when no line was ever added, so null counts as zero lines.
        assertEquals(0, lines(kp).getTableData() == null ? 0 : lines(kp).getTableData().getT().size());
    }
}
