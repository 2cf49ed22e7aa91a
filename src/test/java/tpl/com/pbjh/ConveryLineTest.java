/*
 * Exercises conveyor-line picking end to end in Robolectric: the basket-count list, the basket
 * scan screen, the card-by-card picking screen and the basket-placement screen. It checks the test
 * server's tasks, taskLines and baskets tables and the SPUtils values the screens write. The
 * picking helper walks the first three screens and stores the main activity in a field, and later
 * taps on the module tile reuse it. Lists are laid out before their rows are read, because a
 * RecyclerView only has child views once laid out. Quantity edits go through the dialog and are
 * checked both on the redrawn row and on the server's line.
 */
package tpl.com.pbjh;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import tpl.com.pbjh.activity.ConveryLine.ConveryLinePickingActivity;
import tpl.com.pbjh.activity.ConveryLine.PlayZcwActivity;
import tpl.com.pbjh.activity.ConveryLine.ScanBasketActivity;
import tpl.com.pbjh.activity.ConveryLine.SelectBasketNumActivity;
import tpl.com.pbjh.activity.login.MainActivity;
import tpl.com.pbjh.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Module 3, conveyor-line picking: unfinished-task check, baskets, picking, basket placement. */
public class ConveryLineTest extends ServerTest {
    /**
     * Set by picking or by a test's own login; tests tap the module tile on it again after the
     * first flow.
     */
    private MainActivity main;

    /** Lays a list out on a tablet-sized screen and returns it, its rows drawn. */
    private static RecyclerView laid(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        // 4000 is the size handed to the inherited layout helper; before layout the list has no
        // children and getChildAt answers null.
        layout(rv, 4000);
        return rv;
    }

    private static String text(Activity screen, int id) {
        // Searches the window's whole view tree, so the first view with that id anywhere on screen
        // is read, including one inside the card shown.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Logs in, taps the module and scans these baskets: the picking screen it opens. */
    private ConveryLinePickingActivity picking(String... baskets) {
        main = login("zhangsan", "123456");
        LoginTest.tap(main, "输送线拣货");
        SelectBasketNumActivity select = next(main, SelectBasketNumActivity.class);
        // The count options are zero-based rows: for two baskets, row 1 is clicked.
        laid(select.getWindow().getDecorView(), R.id.rv_lznum).getChildAt(baskets.length - 1).performClick();
        ScanBasketActivity scan = next(select, ScanBasketActivity.class);
        RecyclerView rows = laid(scan.getWindow().getDecorView(), R.id.rv_scanLanzi);
        // The scan screen shows one row per chosen basket, filled in the order given.
        for (int i = 0; i < baskets.length; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.et_lanzi)).setText(baskets[i]);
        }
        scan.findViewById(R.id.tv_submitLanzi).performClick();
        return next(scan, ConveryLinePickingActivity.class);
    }

    /** Waits until the picking screen shows its cards. */
    private static ConveryLinePickingActivity loaded(final ConveryLinePickingActivity p) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The counter on tv_right, such as "1/3", stays empty until the task's cards
                // arrive.
                return !text(p, R.id.tv_right).isEmpty();
            }
        });
        return p;
    }

    /** The lines of the card shown. */
    private static RecyclerView lines(Activity picking) {
        // Lays out the outer card list, takes its first child, which is the card shown, then lays
        // out that card's inner line list.
        return laid(laid(picking.getWindow().getDecorView(), R.id.rvConveryLine).getChildAt(0), R.id.rv_ddjh_child_view);
    }

    /** Marks every line of the card shown as picked. */
    private static void pickAll(Activity picking) {
        // n is counted before clicking, because picking the card's last line moves the screen on
        // to the next card.
        int n = lines(picking).getChildCount();
        for (int i = 0; i < n; i++) {
            // The line list is looked up again for each row rather than held, so every click
            // reaches the row as currently drawn.
            lines(picking).getChildAt(i).findViewById(R.id.tv_item_jhwc).performClick();
        }
    }

    private JsonObject line(String djbh, String sn) {
        // Finds a line of task SX0001 in the server's taskLines table by order number and line
        // number.
        return server.db.find("taskLines", "rwbh", "SX0001", "djbh", djbh, "dj_sn", sn);
    }

    private void editQuantity(Activity picking, int row, String value) {
        // Opens that row's quantity dialog, types the value and confirms without waiting, so
        // callers check the toast or wait for the server themselves.
        lines(picking).getChildAt(row).findViewById(R.id.tv_item_update_num).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_updatenum_num)).setText(value);
        d.findViewById(R.id.dialog_updatenum_ok).performClick();
    }

    @Test
    public void newTaskChooseBasketCountAndScanThem() {
        main = login("zhangsan", "123456");
        LoginTest.tap(main, "输送线拣货");
        SelectBasketNumActivity select = next(main, SelectBasketNumActivity.class);
        RecyclerView options = laid(select.getWindow().getDecorView(), R.id.rv_lznum);
        // Four count options, the first preselected.
        assertEquals(4, options.getChildCount());
        assertEquals("3个篮子", text(options.getChildAt(2), R.id.textview));
        assertEquals(View.VISIBLE, options.getChildAt(0).findViewById(R.id.iv_select_lz).getVisibility());
        options.getChildAt(2).performClick();
        // Clicking the third option stores 3 under basketNumPos: the basket count, not the
        // zero-based position 2.
        assertEquals(3, SPUtils.getInstance().getInt("basketNumPos", 0));

        ScanBasketActivity scan = next(select, ScanBasketActivity.class);
        RecyclerView rows = laid(scan.getWindow().getDecorView(), R.id.rv_scanLanzi);
        assertEquals(3, rows.getChildCount());
        assertEquals("3", text(rows.getChildAt(2), R.id.tv_lanzi));
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_lanzi)).setText("L003");
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_lanzi)).setText("L001");
        ((EditText) rows.getChildAt(2).findViewById(R.id.et_lanzi)).setText("  ");
        // The third field holds only blanks, which counts as empty.
        scan.findViewById(R.id.tv_submitLanzi).performClick();
        assertEquals("篮子号不能为空", toast());
        // The refusal leaves the screen in place: no activity was started.
        assertNull(shadowOf(scan).getNextStartedActivity());

        ((EditText) rows.getChildAt(2).findViewById(R.id.et_lanzi)).setText("L002");
        scan.findViewById(R.id.tv_submitLanzi).performClick();
        assertEquals(ConveryLinePickingActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        // Baskets are saved per row as lan1 to lan3, in the order typed.
        assertEquals("L003", SPUtils.getInstance().getString("lan1", ""));
        assertEquals("L002", SPUtils.getInstance().getString("lan3", ""));
        // lan4 reads "" rather than the default "x", so that key exists but holds an empty value.
        assertEquals("", SPUtils.getInstance().getString("lan4", "x"));
    }

    @Test
    public void pickCardByCardWithAQuantityCorrection() {
        ConveryLinePickingActivity p = loaded(picking("L001", "L002"));
        // Claiming the task writes the user, the 拣货中 state and the comma-joined baskets on the
        // server, marks the baskets 占用 and saves the task number under jhdh.
        JsonObject task = server.db.find("tasks", "rwbh", "SX0001");
        assertEquals("1001", task.get("dzyid").getAsString());
        assertEquals("拣货中", task.get("zt").getAsString());
        assertEquals("L001,L002", task.get("lanzi").getAsString());
        assertEquals("占用", server.db.find("baskets", "lanzi", "L002").get("zt").getAsString());
        assertEquals("SX0001", SPUtils.getInstance().getString("jhdh", ""));

        // Both orders need the same goods of the same batch from one slot: one card, two baskets.
        assertEquals("1/3", text(p, R.id.tv_right));
        RecyclerView rv = lines(p);
        // The single card's two lines are one per basket: L001 on the first row, the clinic's
        // order on the second.
        assertEquals(2, rv.getChildCount());
        assertEquals("L001", text(rv.getChildAt(0), R.id.tv_item_kw_value));
        assertEquals("康泰诊所", text(rv.getChildAt(1), R.id.tv_item_dwmc_value));
        assertTrue(text(p, R.id.tv_item_spmc).contains("阿莫西林胶囊"));
        assertTrue(text(p, R.id.tv_item_fht).contains("FHT01-ZCW01"));

        // A correction on the second card is sent and redrawn there; the screen moved back to the
        // first card before the answer keeps showing the first card.
        p.findViewById(R.id.tv_next).performClick();
        assertEquals("2/3", text(p, R.id.tv_right));
        editQuantity(p, 0, "3");
        // The screen moves back to card 1 before the server answers the correction made on card 2.
        p.findViewById(R.id.tv_past).performClick();
        waitForToast("修改成功");
        // Card 1 still shows its own two lines, so the late answer did not redraw it with card 2's
        // data.
        assertEquals(2, lines(p).getChildCount());
        p.findViewById(R.id.tv_next).performClick();
        assertEquals("3包", text(lines(p).getChildAt(0), R.id.tv_item_num_value));
        // Card 2's row and the server's line both hold 3.
        assertEquals("3", line("XS2612004", "2").get("shl").getAsString());

        // Picking the second and third cards leaves the first open: a tip, no next screen.
        pickAll(p);
        assertEquals("3/3", text(p, R.id.tv_right));
        pickAll(p);
        assertEquals("还有明细未点击“拣货完成”，请核查！", dialogText(R.id.tv_tips));
        // Confirming the tip only closes it; no screen starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertNull(shadowOf(p).getNextStartedActivity());

        p.findViewById(R.id.tv_past).performClick();
        p.findViewById(R.id.tv_past).performClick();
        // Back on card 1, its first line is picked and its button turns to 取消拣货.
        lines(p).getChildAt(0).findViewById(R.id.tv_item_jhwc).performClick();
        assertEquals("取消拣货", text(lines(p).getChildAt(0), R.id.tv_item_jhwc));
        lines(p).getChildAt(1).findViewById(R.id.tv_item_jhwc).performClick();
        android.content.Intent place = shadowOf(p).getNextStartedActivity();
        // Picking card 1's second line completes every card, which starts the placement screen
        // with the task number in the ddjbh extra.
        assertEquals(PlayZcwActivity.class.getName(), place.getComponent().getClassName());
        assertEquals("SX0001", place.getStringExtra("ddjbh"));
    }

    @Test
    public void placeBasketsFinishesTheTask() {
        ConveryLinePickingActivity p = loaded(picking("L001", "L002"));
        // Three cards, each picked in full, end on the placement screen.
        for (int card = 0; card < 3; card++) pickAll(p);
        final PlayZcwActivity place = next(p, PlayZcwActivity.class);
        // The placement rows arrive later; the test waits for one row per basket.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return laid(place.getWindow().getDecorView(), R.id.rvPlayZCW).getChildCount() == 2;
            }
        });
        View second = laid(place.getWindow().getDecorView(), R.id.rvPlayZCW).getChildAt(1);
        assertEquals("L002", text(second, R.id.ssxrs_lanzi));
        assertEquals("FHT01", text(second, R.id.ssxrs_fht));
        assertEquals("ZCW01", text(second, R.id.ssxrs_zcw));
        // The server already marks the line picked, with picker 1001, before the placement is
        // confirmed.
        assertEquals("1", line("XS2612005", "2").get("jhzt").getAsString());
        assertEquals("1001", line("XS2612005", "2").get("jhr").getAsString());

        place.findViewById(R.id.tv_right).performClick();
        waitForToast("拣货完成");
        // Confirming finishes the task and closes every screen of the flow; the first two are
        // reached through static references their classes keep.
        assertTrue(place.isFinishing());
        assertTrue(p.isFinishing());
        assertTrue(SelectBasketNumActivity.selectBasketNumActivity.isFinishing());
        assertTrue(ScanBasketActivity.scanBasketActivity.isFinishing());
        // The task becomes 已拣货 with a finish time, and its baskets go back to 空闲.
        JsonObject task = server.db.find("tasks", "rwbh", "SX0001");
        assertEquals("已拣货", task.get("zt").getAsString());
        assertFalse(task.get("jhwctime").getAsString().isEmpty());
        assertEquals("空闲", server.db.find("baskets", "lanzi", "L001").get("zt").getAsString());

        // No open task remains, so the tile goes straight to the basket-count screen instead of
        // offering to continue.
        LoginTest.tap(main, "输送线拣货");
        next(main, SelectBasketNumActivity.class);
    }

    @Test
    public void anOpenTaskIsOfferedToContinue() {
        // Starts task SX0002 with the one basket L005 and leaves it open by finishing the picking
        // screen.
        loaded(picking("L005")).finish();
        assertEquals("L005", server.db.find("tasks", "rwbh", "SX0002").get("lanzi").getAsString());
        // The tile now checks for the open task and shows a tip naming it.
        LoginTest.tap(main, "输送线拣货");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dialogText(R.id.tv_tips) != null;
            }
        });
        assertTrue(dialogText(R.id.tv_tips).contains("SX0002"));
        assertEquals("继续任务", dialogText(R.id.tv_sure));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();
        // Cancelling the tip starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        LoginTest.tap(main, "输送线拣货");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dialogText(R.id.tv_sure) != null;
            }
        });
        // Continuing opens the picking screen directly on SX0002, skipping the basket screens: two
        // cards, L005 on the first line.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        ConveryLinePickingActivity again = loaded(next(main, ConveryLinePickingActivity.class));
        assertEquals("1/2", text(again, R.id.tv_right));
        assertEquals("L005", text(lines(again).getChildAt(0), R.id.tv_item_kw_value));
    }

    @Test
    public void quantityCorrectionRules() {
        ConveryLinePickingActivity p = loaded(picking("L001", "L002"));
        // Empty, negative and above-start quantities are each refused with their own toast.
        editQuantity(p, 0, "");
        assertEquals("数量不能为空", toast());
        editQuantity(p, 0, "-1");
        assertEquals("请输入大于等于0的数量", toast());
        editQuantity(p, 0, "11");
        assertEquals("修改数量不能大于起始数量噢", toast());
        // None of the three refused edits reached the server: the line keeps 10.
        assertEquals("10", line("XS2612004", "1").get("shl").getAsString());

        // The server no longer holds the quantity the screen shows: its refusal is shown.
        line("XS2612004", "1").addProperty("shl", "9");
        editQuantity(p, 0, "8");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dialogText(R.id.tv_error) != null;
            }
        });
        // The server's refusal names both numbers, 10 shown and 9 held, and the row keeps showing
        // 10.
        assertEquals("原数量10与任务数量9不符", dialogText(R.id.tv_error));
        assertEquals("10盒", text(lines(p).getChildAt(0), R.id.tv_item_num_value));
    }

    @Test
    public void refusedBasketsAndCheckErrors() {
        // L009 is already occupied, so the claim fails with a toast naming it.
        ConveryLinePickingActivity p = picking("L001", "L009");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return toast() != null && toast().contains("篮子L009已被占用");
            }
        });
        // The picking screen stays empty; no task is created for user 1001 and L001 is not left
        // occupied.
        assertEquals(0, ((RecyclerView) p.findViewById(R.id.rvConveryLine)).getAdapter().getItemCount());
        assertTrue(server.db.where("tasks", "module", "3", "dzyid", "1001").isEmpty());
        assertEquals("空闲", server.db.find("baskets", "lanzi", "L001").get("zt").getAsString());

        // With user 1001 removed from the server, the open-task check fails with the server's
        // message and no screen starts.
        server.db.table("users").remove(server.db.find("users", "dzyid", "1001"));
        LoginTest.tap(main, "输送线拣货");
        waitForToast("职员1001不存在");
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
