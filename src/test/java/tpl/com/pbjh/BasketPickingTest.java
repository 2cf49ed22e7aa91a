/*
 * Drives the basket-picking screens through Robolectric against the test server's database,
 * checking both what the screens show and what `server.db` holds afterwards. The helpers chain in
 * a fixed order: `open` taps the module tile, `search` picks a basket count and claims, `bindCard`
 * and `bound` fill and confirm each card, and `pick` runs all of these through to the picking
 * screen. `confirm` and `moved` then step through the picking sequence. Steps wait on visible
 * state, such as a button label, a tip dialog or a toast, before the next tap, so each assertion
 * sees the finished result of the action before it.
 */
package tpl.com.pbjh;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bin.david.form.core.SmartTable;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.Db;
import tpl.com.pbjh.activity.DdShsxJh.activity.BindLzActivity;
import tpl.com.pbjh.activity.DdShsxJh.activity.FhtActivity;
import tpl.com.pbjh.activity.DdShsxJh.activity.JhActivity;
import tpl.com.pbjh.activity.DdShsxJh.activity.ShzLzActivity;
import tpl.com.pbjh.activity.DdShsxJh.activity.ZcwMxActivity;
import tpl.com.pbjh.activity.login.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Module 15, basket picking: claim orders for N baskets, bind a basket to each, pick the goods
 * into the baskets, place them on the staging slots; resuming from the server or the local cache.
 * Seed: LZ2612001 (KH01: SP001 x10 at A01-01-01, SP003 x5 at B02-01-02) and LZ2612002 (KH02:
 * SP001 x6 at A01-01-01, SP002 x4 at A01-02-03) are the first two open tasks.
 */
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class BasketPickingTest extends ServerTest {
    /**
     * JUnit makes a new instance for each test method, so each test logs in once here and later
     * `open` calls within the same test tap the tile again from this same main screen.
     */
    private MainActivity main;

    /** Lays a grid out at tablet size and returns its i-th cell. */
    static View cell(RecyclerView grid, int i) {
        // `getChildAt` counts only the cards currently attached, so `i` is a position among the
        // laid-out cells, not an adapter position; in the scrolled-grid test child 0 is the fourth
        // card.
        layout(grid, 2000);
        return grid.getChildAt(i);
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void idle(long ms) {
        // `idleFor` moves the main looper's clock forward and runs whatever falls due, so delayed
        // posts run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static JsonObject task(Db db, String rwbh) {
        return db.find("tasks", "rwbh", rwbh);
    }

    /**
     * A line needs both the task number and the goods id, because SP001 is seeded in both
     * LZ2612001 and LZ2612002.
     */
    static JsonObject line(Db db, String rwbh, String spid) {
        return db.find("taskLines", "rwbh", rwbh, "spid", spid);
    }

    /** Taps the module tile and waits for the basket count grid (or a resume dialog). */
    private ShzLzActivity open() {
        if (main == null) main = login("zhangsan", "123456");
        LoginTest.tap(main, "篮子拣货");
        return next(main, ShzLzActivity.class);
    }

    private static RecyclerView countGrid(ShzLzActivity shz) {
        final RecyclerView grid = shz.findViewById(R.id.rv_lz);
        // Polls until the adapter has at least one count cell, so a cell exists before `search`
        // taps it.
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        return grid;
    }

    /** Picks the basket count n and presses the claim button. */
    private static void search(ShzLzActivity shz, int n) {
        // Cells are zero-based, so count n sits in cell n-1; for n=2 the second cell is tapped.
        cell(countGrid(shz), n - 1).findViewById(R.id.tv_lzh).performClick();
        idle(1000);
        shz.findViewById(R.id.btn_search).performClick();
    }

    /** Types a basket into card i and confirms it; returns the card's button. */
    private static TextView bindCard(BindLzActivity bind, int i, String lanzi) {
        View card = cell((RecyclerView) bind.findViewById(R.id.rv_lz), i);
        ((EditText) card.findViewById(R.id.et_lzh)).setText(lanzi);
        TextView sure = card.findViewById(R.id.tv_sure);
        // The button is returned so the caller can wait on its label, or tap it again to undo the
        // binding.
        sure.performClick();
        return sure;
    }

    private static void bound(final TextView sure) {
        // A card counts as bound only once its button reads "重扫"; a refused basket leaves it
        // unchanged.
        waitFor(() -> "重扫".equals(sure.getText().toString()));
    }

    /** Claims two orders, binds L001 and L002 and starts picking. */
    private JhActivity pick() {
        ShzLzActivity shz = open();
        search(shz, 2);
        BindLzActivity bind = next(shz, BindLzActivity.class);
        // Both cards must be bound before the start button is pressed, otherwise the screen
        // refuses with "第2个篮子未绑定" as tested further down.
        bound(bindCard(bind, 0, "L001"));
        bound(bindCard(bind, 1, "L002"));
        bind.findViewById(R.id.btn_search).performClick();
        return shown(next(bind, JhActivity.class));
    }

    private static JhActivity shown(final JhActivity jh) {
        // The picking screen counts as ready once the shelf field has text, meaning the first row
        // has been filled in.
        waitFor(() -> !text(jh, R.id.tv_jwh).isEmpty());
        return jh;
    }

    /**
     * Confirms the selected basket by the button and waits until the screen has moved on to the
     * given "序号：n/N m号", or (null) to the submit question.
     */
    private static void confirm(JhActivity jh, String next) {
        jh.findViewById(R.id.tv_tj).performClick();
        moved(jh, next);
    }

    private static void moved(final JhActivity jh, final String next) {
        waitFor(() -> {
            // Each poll first runs 100 ms of looper time so posted updates land between checks.
            idle(100);
            // The expected label is the sequence text and the basket slot joined by one space, for
            // example "序号：1/3" and "2号" giving "序号：1/3 2号"; null waits instead for the tip dialog
            // to appear.
            return next == null ? dialogText(R.id.tv_tips) != null
                    : next.equals(text(jh, R.id.tv_right) + " " + text(jh, R.id.tv_lzh));
        });
    }

    @Test
    public void claimOrdersForTheChosenBasketCount() {
        ShzLzActivity shz = open();
        RecyclerView grid = countGrid(shz);
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals("索取任务", text(shz, R.id.btn_search));
        search(shz, 2);
        BindLzActivity bind = next(shz, BindLzActivity.class);

        // Both claimed tasks must share this picking batch number, which also appears in the bind
        // screen's title.
        String batch = Db.s(task(server.db, "LZ2612001"), "ddjhdjbh");
        assertEquals("绑篮子：" + batch, text(bind, R.id.titlebar_title));
        RecyclerView cards = bind.findViewById(R.id.rv_lz);
        assertEquals(2, cards.getAdapter().getItemCount());
        assertEquals("LZ2612002", ((TextView) cell(cards, 1).findViewById(R.id.tv_order)).getText().toString());
        JsonObject second = task(server.db, "LZ2612002");
        // The claim stamps the second order with the user id 1001, the shared batch and basket
        // slot 2, while the third open task stays unclaimed because only two baskets were chosen.
        assertEquals("1001", Db.s(second, "dzyid"));
        assertEquals(batch, Db.s(second, "ddjhdjbh"));
        assertEquals("2", Db.s(second, "lzxh"));
        assertEquals("", Db.s(task(server.db, "LZ2612003"), "dzyid"));
    }

    @Test
    public void bindBasketsAndStartPicking() {
        JhActivity jh = pick();
        assertEquals("拣货单据编号：" + Db.s(task(server.db, "LZ2612001"), "ddjhdjbh"), text(jh, R.id.titlebar_title));
        // Binding marks the basket as occupied and writes it onto the task and onto each of the
        // task's lines.
        assertEquals("占用", Db.s(server.db.find("baskets", "lanzi", "L002"), "zt"));
        assertEquals("L002", Db.s(task(server.db, "LZ2612002"), "lanzi"));
        assertEquals("拣货中", Db.s(task(server.db, "LZ2612002"), "zt"));
        assertEquals("L002", Db.s(line(server.db, "LZ2612002", "SP002"), "lanzi"));
    }

    @Test
    public void pickIntoTheBasketsAndSubmit() {
        JhActivity jh = pick();
        // The first goods line goes into both baskets: slot 1 (L001) gets 10, slot 2 (L002) 6.
        assertEquals("序号：1/3", text(jh, R.id.tv_right));
        // Two baskets and two channel rows are shown; the three goods lines give the 1/3 to 3/3
        // sequence traced below.
        assertEquals(2, ((RecyclerView) jh.findViewById(R.id.rv_lzh)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) jh.findViewById(R.id.rv_tdyl)).getAdapter().getItemCount());
        assertEquals("阿莫西林胶囊", text(jh, R.id.tv_spmch));
        assertEquals("1号", text(jh, R.id.tv_lzh));
        assertEquals("L001", text(jh, R.id.tv_zhzhx));
        assertEquals("10盒", text(jh, R.id.tv_shl));

        // By shelf scan, then by the button.
        ((EditText) jh.findViewById(R.id.et_scan)).setText("A01-01-01");
        ((EditText) jh.findViewById(R.id.et_scan)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Only the first basket's SP001 line is marked picked (jhzt 1); the same goods for basket
        // 2 is still 0 until it is confirmed.
        moved(jh, "序号：1/3 2号");
        assertEquals("1", Db.s(line(server.db, "LZ2612001", "SP001"), "jhzt"));
        assertEquals("0", Db.s(line(server.db, "LZ2612002", "SP001"), "jhzt"));
        assertEquals("L002", text(jh, R.id.tv_zhzhx));
        assertEquals("6盒", text(jh, R.id.tv_shl));
        // Sequence by shelf: SP001 at A01-01-01 for slots 1 then 2, SP002 at A01-02-03 for slot 2
        // only, and SP003 at B02-01-02 for slot 1 only.
        confirm(jh, "序号：2/3 2号");
        assertEquals("A01-02-03", text(jh, R.id.tv_jwh));
        confirm(jh, "序号：3/3 1号");
        assertEquals("B02-01-02", text(jh, R.id.tv_jwh));
        confirm(jh, null);

        assertEquals("拣货已经完成，是否提交任务", dialogText(R.id.tv_tips));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        FhtActivity fht = next(jh, FhtActivity.class);
        // Submitting marks the task as picked and gives each basket its own staging slot, ZCW03
        // and ZCW04, and slot ZCW04 becomes occupied.
        assertEquals("已拣货", Db.s(task(server.db, "LZ2612001"), "zt"));
        assertEquals("ZCW03", Db.s(task(server.db, "LZ2612001"), "zcwbh"));
        assertEquals("ZCW04", Db.s(task(server.db, "LZ2612002"), "zcwbh"));
        assertEquals("占用", Db.s(server.db.find("slots", "zcwbh", "ZCW04"), "zt"));
        assertEquals("ZCW04", ((TextView) cell((RecyclerView) fht.findViewById(R.id.rv_fht), 1).findViewById(R.id.tv_fht)).getText().toString());
    }

    @Test
    public void correctAQuantityAndQueryTheStockMovements() {
        final JhActivity jh = pick();
        jh.findViewById(R.id.tv_xgshl).performClick();
        // The edit dialog opens prefilled with the line's planned quantity of 10.
        assertEquals("10", dialogText(R.id.dialog_updatenum_kl));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.dialog_updatenum_num)).setText("8");
        edit.findViewById(R.id.dialog_updatenum_ok).performClick();
        waitFor(() -> "8盒".equals(text(jh, R.id.tv_shl)));
        assertFalse(edit.isShowing());
        // The corrected quantity is stored as `xgshl`, separately from the planned quantity.
        assertEquals("8", Db.s(line(server.db, "LZ2612001", "SP001"), "xgshl"));
        confirm(jh, "序号：1/3 2号");

        jh.findViewById(R.id.tv_spbd).performClick();
        // Returns null until the movement dialog is showing with table data, so `waitFor` keeps
        // polling until then and hands back the rows.
        List<?> rows = waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            SmartTable table = d.isShowing() ? d.findViewById(R.id.st_order) : null;
            return table == null || table.getTableData() == null ? null : table.getTableData().getT();
        });
        assertEquals(3, rows.size());
        Map<?, ?> last = (Map<?, ?>) rows.get(2);
        assertEquals("拣货下架", last.get("类型"));
        assertEquals("-8", last.get("数量"));
        // The picked 8 leaves a balance of 92, so the stock held 100 before this movement.
        assertEquals("92", last.get("结存"));
    }

    @Test
    public void placeTheBasketsOnTheStagingSlots() {
        JhActivity jh = pick();
        confirm(jh, "序号：1/3 2号");
        confirm(jh, "序号：2/3 2号");
        confirm(jh, "序号：3/3 1号");
        confirm(jh, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        final FhtActivity fht = next(jh, FhtActivity.class);
        final SmartTable table = fht.findViewById(R.id.st_mx);
        waitFor(() -> text(fht, R.id.tv_line).equals("————全部暂存位明细————"));
        // All slots together list four goods rows, two lines per seeded task; after slot 2 is
        // chosen, only LZ2612002's two lines (SP001 and SP002) remain.
        assertEquals(4, table.getTableData().getT().size());
        assertEquals("FHT01", ((Map<?, ?>) table.getTableData().getT().get(0)).get("复核台"));

        cell((RecyclerView) fht.findViewById(R.id.rv_fht), 1).performClick();
        waitFor(() -> text(fht, R.id.tv_line).equals("————暂存位明细：2————"));
        assertEquals(2, table.getTableData().getT().size());

        fht.findViewById(R.id.tv_save).performClick();
        // Saving records the placement (`fzzt` 1) and goes back to the count grid for the next
        // claim.
        waitForToast("篮子放置完成，共2个篮子");
        assertEquals("1", Db.s(task(server.db, "LZ2612002"), "fzzt"));
        ShzLzActivity again = next(fht, ShzLzActivity.class);
        assertEquals(6, countGrid(again).getAdapter().getItemCount());
    }

    @Test
    public void resumeAClaimAndAStartedTaskFromTheServer() {
        ShzLzActivity shz = open();
        search(shz, 2);
        // Leaving the bind screen keeps the claim on the server while both baskets stay unbound.
        next(shz, BindLzActivity.class).finish();

        // Claimed but not bound: continue binding the same orders.
        ShzLzActivity again = open();
        waitFor(() -> "你有单据正在绑定周转箱，是否继续？".equals(dialogText(R.id.tv_tips)));
        // Gives the dialog a second of looper time before its confirm button is tapped.
        idle(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        BindLzActivity bind = next(again, BindLzActivity.class);
        bound(bindCard(bind, 0, "L001"));
        bound(bindCard(bind, 1, "L002"));
        bind.findViewById(R.id.btn_search).performClick();
        JhActivity jh = shown(next(bind, JhActivity.class));
        confirm(jh, "序号：1/3 2号");
        jh.finish();

        // Started: picking goes on from the server's progress.
        ShzLzActivity third = open();
        waitFor(() -> "你有单据已经开始拣货，是否继续？".equals(dialogText(R.id.tv_tips)));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        JhActivity resumed = shown(next(third, JhActivity.class));
        // One confirm was done before leaving, so picking resumes at the same shelf for basket
        // slot 2.
        assertEquals("A01-01-01", text(resumed, R.id.tv_jwh));
        assertEquals("2号", text(resumed, R.id.tv_lzh));
        assertEquals("拣货确认", text(resumed, R.id.tv_tj));
    }

    @Test
    public void resumeFromTheLocalCacheKeepsEachBasketsProgress() {
        JhActivity jh = pick();
        confirm(jh, "序号：1/3 2号");
        jh.finish();

        // Declining the server's resume, claiming again gives the same orders and baskets; after
        // binding them again the cached rows are offered.
        ShzLzActivity shz = open();
        waitFor(() -> dialogText(R.id.tv_tips) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();
        search(shz, 2);
        BindLzActivity bind = next(shz, BindLzActivity.class);
        View card = cell((RecyclerView) bind.findViewById(R.id.rv_lz), 1);
        // The card comes back prefilled with the basket bound last time.
        assertEquals("L002", ((EditText) card.findViewById(R.id.et_lzh)).getText().toString());
        bound(bindCard(bind, 0, "L001"));
        bound(bindCard(bind, 1, "L002"));
        bind.findViewById(R.id.btn_search).performClick();
        // This question appears on the bind screen only after both baskets are bound and start is
        // pressed.
        assertEquals("此拣货单据存在缓存，是否使用缓存继续拣货？", dialogText(R.id.tv_tips));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        JhActivity cached = shown(next(bind, JhActivity.class));
        assertEquals(2, ((RecyclerView) cached.findViewById(R.id.rv_lzh)).getAdapter().getItemCount());
        assertEquals("A01-01-01", text(cached, R.id.tv_jwh));
        assertEquals("2号", text(cached, R.id.tv_lzh));
        assertEquals("拣货确认", text(cached, R.id.tv_tj));
    }

    @Test
    public void withoutBindingPickingStartsAtOnce() {
        // With binding switched off, the claim button is relabelled, picking opens directly, no
        // basket is written, and for count 1 only the first task is claimed.
        server.db.table("lzConfig").get(0).addProperty("unbindbasket", "Y");
        ShzLzActivity shz = open();
        countGrid(shz);
        assertEquals("开始拣货", text(shz, R.id.btn_search));
        search(shz, 1);
        JhActivity jh = shown(next(shz, JhActivity.class));
        assertEquals("1号", text(jh, R.id.tv_lzh));
        assertEquals("拣货中", Db.s(task(server.db, "LZ2612001"), "zt"));
        assertEquals("", Db.s(task(server.db, "LZ2612001"), "lanzi"));
        assertEquals("", Db.s(task(server.db, "LZ2612002"), "dzyid"));
    }

    @Test
    public void claimingReportsABadCountSettingAndFiltersByErpNumbers() {
        // A count setting that is not a number gives an error toast instead of a grid; the value
        // is set back to "6" for the rest of the test.
        server.db.table("lzConfig").get(0).addProperty("lzs", "x");
        open();
        waitForToast("系统控制参数错误！");
        server.db.table("lzConfig").get(0).addProperty("lzs", "6");

        ShzLzActivity shz = open();
        countGrid(shz);
        shz.findViewById(R.id.btn_dxsd).performClick();
        Dialog dxsd = ShadowDialog.getLatestDialog();
        ((EditText) dxsd.findViewById(R.id.et_dj1)).setText("XS2619999");
        dxsd.findViewById(R.id.dialog_updatenum_ok).performClick();
        assertFalse(dxsd.isShowing());
        search(shz, 2);
        waitForToast("未获取到拣货任务");
        assertTrue(server.db.where("tasks", "module", "15", "dzyid", "1001").isEmpty());

        shz.findViewById(R.id.btn_dxsd).performClick();
        ((EditText) dxsd.findViewById(R.id.et_dj1)).setText("XS2612003");
        dxsd.findViewById(R.id.dialog_updatenum_ok).performClick();
        search(shz, 2);
        BindLzActivity bind = next(shz, BindLzActivity.class);
        assertEquals(1, ((RecyclerView) bind.findViewById(R.id.rv_lz)).getAdapter().getItemCount());
        assertEquals("1001", Db.s(task(server.db, "LZ2612003"), "dzyid"));
        assertEquals("", Db.s(task(server.db, "LZ2612001"), "dzyid"));
    }

    @Test
    public void bindingRefusesEmptyRepeatedUnknownAndBusyBaskets() {
        ShzLzActivity shz = open();
        search(shz, 2);
        BindLzActivity bind = next(shz, BindLzActivity.class);
        // Refusals checked in turn: an empty value, a basket that does not exist, a basket already
        // occupied, and the same basket on two cards.
        bindCard(bind, 0, "");
        waitForToast("周转号不能为空");
        bindCard(bind, 0, "L404");
        waitForToast("篮子L404不存在");
        bindCard(bind, 0, "L009");
        waitForToast("空闲篮子中不存在L009（已占用）");
        TextView first = bindCard(bind, 0, "L001");
        bound(first);
        bindCard(bind, 1, "L001");
        waitForToast("周转号不能重复");
        bind.findViewById(R.id.btn_search).performClick();
        waitForToast("第2个篮子未绑定");

        // Tapping a bound card's button again unbinds it, so start then refuses at card 1, and the
        // basket and task keep their free and unpicked states.
        first.performClick();
        assertEquals("确认", first.getText().toString());
        bind.findViewById(R.id.btn_search).performClick();
        waitForToast("第1个篮子未绑定");
        assertEquals("空闲", Db.s(server.db.find("baskets", "lanzi", "L001"), "zt"));
        assertEquals("未拣货", Db.s(task(server.db, "LZ2612001"), "zt"));
    }

    @Test
    @Config(qualifiers = "w1280dp-h300dp-land-mdpi")
    public void bindingInAScrolledGridActsOnTheCardTyped() {
        ShzLzActivity shz = open();
        search(shz, 4);
        BindLzActivity bind = next(shz, BindLzActivity.class);
        RecyclerView grid = bind.findViewById(R.id.rv_lz);
        idle(100);
        // On a short screen, scrolled to the end: only the second row, the fourth card, is in sight.
        grid.scrollBy(0, 1000);
        View card = grid.getChildAt(0);
        assertEquals("4", ((TextView) card.findViewById(R.id.tv_lzh)).getText().toString());
        ((EditText) card.findViewById(R.id.et_lzh)).setText("L404");
        card.findViewById(R.id.tv_sure).performClick();
        waitForToast("篮子L404不存在");
        // After a refusal, focus stays in the field of the card that was typed in, even though it
        // sits at child 0 of the scrolled grid.
        assertTrue(card.findViewById(R.id.et_lzh).isFocused());
        ((EditText) card.findViewById(R.id.et_lzh)).setText("L001");
        card.findViewById(R.id.tv_sure).performClick();
        bound(card.findViewById(R.id.tv_sure));
        // Once bound, the card's input is disabled.
        assertFalse(card.findViewById(R.id.et_lzh).isEnabled());
    }

    @Test
    public void aChannelWithNoRowKeepsTheRowShown() {
        // Moving shelf A01-02-03 onto channel C03 adds a third channel entry; tapping it must
        // leave the current row shown, and confirming still moves on as usual.
        server.db.find("shelves", "jwh", "A01-02-03").addProperty("tongdao", "C03");
        JhActivity jh = pick();
        RecyclerView channels = jh.findViewById(R.id.rv_tdyl);
        assertEquals("C03", ((TextView) cell(channels, 2).findViewById(R.id.tv_td)).getText().toString());
        cell(channels, 2).performClick();
        assertEquals("A01-01-01", text(jh, R.id.tv_jwh));
        confirm(jh, "序号：1/3 2号");
    }

    @Test
    public void pickingChecksTheShelfAndTheServerRefusesAnOverlargeQuantity() {
        JhActivity jh = pick();
        EditText scan = jh.findViewById(R.id.et_scan);
        // An empty scan and a wrong shelf are both refused; the wrong shelf also clears the field
        // and leaves the line unpicked.
        scan.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitForToast("请输入架位号");
        scan.setText("A01-01-02");
        scan.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitForToast("架位号不匹配，检查一下吧");
        assertEquals("", scan.getText().toString());
        assertEquals("0", Db.s(line(server.db, "LZ2612001", "SP001"), "jhzt"));

        jh.findViewById(R.id.tv_xgshl).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.dialog_updatenum_num)).setText("11");
        edit.findViewById(R.id.dialog_updatenum_ok).performClick();
        waitForToast("修改数量必须在0到10之间");
        assertEquals("10盒", text(jh, R.id.tv_shl));
        assertEquals("", Db.s(line(server.db, "LZ2612001", "SP001"), "xgshl"));
    }

    @Test
    public void theStagingDetailScreenNothingStartsOpens() {
        // Opened with no intent extras, the staging detail screen must still stay open rather than
        // finish itself.
        assertFalse(Robolectric.buildActivity(ZcwMxActivity.class).setup().get().isFinishing());
    }
}
