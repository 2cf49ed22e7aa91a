/*
 * Robolectric tests that drive the picking screen, the review screen and the supervision-code
 * screen against a test server, and check both what the screens show and what lands in the
 * server's tables. Each test first seeds or edits rows in server.db: tasks, taskLines, baskets,
 * boxLabels and jgmCodes. The screens reach the same rows through the app's requests. The screens
 * are reached in a fixed order: log in, tap the tile, take the picking screen that starts, and
 * from it the review screen it hands on to. Replies arrive asynchronously, so the tests poll with
 * waitFor, either on a view's text or on a db row, before asserting. Row views are read by child
 * index only after a forced layout, so that the RecyclerViews have attached children.
 */
package tpl.com.pbjh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;
import standin.StandInServer.Reply;
import tpl.com.pbjh.activity.NewFuHeJh.JgmActivity;
import tpl.com.pbjh.activity.OldFuHeJh.OldFuHeJhActivity;
import tpl.com.pbjh.activity.OldFuHeJh.OldFuHejhFhActivity;
import tpl.com.pbjh.activity.login.MainActivity;
import tpl.com.pbjh.adapter.AdapterClickListener;
import tpl.com.pbjh.adapter.JgmAdapter;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.TwoClickUtils;
import tpl.com.pbjh.utils.TblrRecyclerView.HRecyclerView;
import tpl.com.pbjh.utils.dialog.FuHeJhXgslDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Module 4, 复核拣货: claim and pick, per-order quantities, review by scan, pack and print, finish, supervision codes. */
public class FuHeJhTest extends ServerTest {

    /**
     * The logged-in main screen, reused by openPicking so that login runs once per test; JUnit
     * makes a fresh instance per test, so it starts null in each.
     */
    private MainActivity main;

    /**
     * Logs in as zhangsan (once), taps the tile and returns the picking screen it starts. The
     * clock starts afresh in each test while TwoClickUtils keeps the last tap's time, so that time
     * is cleared first, as for a fresh start of the app.
     */
    private OldFuHeJhActivity openPicking() {
        if (main == null) main = login("zhangsan", "123456");
        ReflectionHelpers.setStaticField(TwoClickUtils.class, "lastClickTime", -1000L);
        LoginTest.tap(main, "复核拣货");
        return next(main, OldFuHeJhActivity.class);
    }

    /** The tile with FH001 picked and waiting: the picking screen hands on to its review. */
    private OldFuHejhFhActivity openReview() {
        // The review screen is the activity the picking screen starts. Four rows is the table's
        // size for FH001 in the seeded data, and stays four even when lines are already marked
        // reviewed, so waiting for it means the task has loaded.
        final OldFuHejhFhActivity review = next(openPicking(), OldFuHejhFhActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(review).getAdapter().getItemCount() == 4;
            }
        });
        return review;
    }

    /**
     * RecyclerView attaches child views only once laid out, so the whole window is laid out first.
     * The index counts attached children, which matches adapter position only while the list is
     * unscrolled.
     */
    static View child(Activity a, int listId, int i) {
        layout(a.getWindow().getDecorView(), 4000);
        return ((RecyclerView) a.findViewById(listId)).getChildAt(i);
    }

    /**
     * The row list sits inside the HRecyclerView: the list is its first child's second child. A
     * change to that table's layout breaks this lookup and every test that reads review rows.
     */
    static RecyclerView rows(OldFuHejhFhActivity review) {
        HRecyclerView table = review.findViewById(R.id.vht_reviewtask_content);
        return (RecyclerView) ((ViewGroup) table.getChildAt(0)).getChildAt(1);
    }

    /**
     * Same as child, but for the review table, whose list has no id of its own.
     */
    static View row(OldFuHejhFhActivity review, int i) {
        layout(review.getWindow().getDecorView(), 4000);
        return rows(review).getChildAt(i);
    }

    /**
     * Calling equals on the expected text means a missing or null text just keeps polling instead
     * of throwing.
     */
    static void waitForText(final Activity a, final int id, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(text(a.getWindow().getDecorView(), id));
            }
        });
    }

    /**
     * Looks up one taskLines row by task number and line number (fhdj_sn). Tests also change rows
     * through the returned object before a screen loads them, as packAndPrintTheBoxesOfAPosition
     * does.
     */
    private JsonObject line(String rwbh, String sn) {
        return server.db.find("taskLines", "rwbh", rwbh, "fhdj_sn", sn);
    }

    /**
     * Polls the db rather than the screen, for server-side effects that may land after the UI has
     * already moved on.
     */
    private void waitForLine(final String rwbh, final String sn, final String field, final String value) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return value.equals(line(rwbh, sn).get(field).getAsString());
            }
        });
    }

    /**
     * Marking FH001 as 已复核 leaves it out of the picking screen, so tests that call this get FH002
     * as their task.
     */
    private void reviewedElsewhere(String rwbh) {
        server.db.find("tasks", "rwbh", rwbh).addProperty("zt", "已复核");
    }

    @Test
    public void claimPickCancelAndFinishPicking() {
        reviewedElsewhere("FH001");
        OldFuHeJhActivity pick = openPicking();
        // The counter reads position/total; 1/3 means FH002 has loaded with three items.
        waitForText(pick, R.id.tv_right, "1/3");
        // Opening the screen claims FH002: it is assigned to picker 1001, set to 拣货中, and its
        // basket L008 becomes 占用.
        JsonObject task = server.db.find("tasks", "rwbh", "FH002");
        assertEquals("1001", task.get("dzyid").getAsString());
        assertEquals("拣货中", task.get("zt").getAsString());
        assertEquals("占用", server.db.find("baskets", "lanzi", "L008").get("zt").getAsString());
        View card = child(pick, R.id.recyclerView, 0);
        assertEquals("编号/商品名称：布洛芬缓释胶囊", text(card, R.id.tv_item_spmc));
        assertEquals("15盒", text(card, R.id.tv_item_num_value));

        card.findViewById(R.id.tv_item_jhwc).performClick();
        waitForText(pick, R.id.tv_right, "2/3");
        assertEquals("1", line("FH002", "2").get("jhzt").getAsString());
        // Stepping back shows the picked item again, whose button now offers 取消拣货. Tapping it
        // resets jhzt to 0 on its lines.
        pick.findViewById(R.id.tv_past).performClick();
        card = child(pick, R.id.recyclerView, 0);
        assertEquals("取消拣货", text(card, R.id.tv_item_jhwc));
        card.findViewById(R.id.tv_item_jhwc).performClick();
        waitFor(() -> "拣货完成".equals(text(child(pick, R.id.recyclerView, 0), R.id.tv_item_jhwc)));
        assertEquals("0", line("FH002", "1").get("jhzt").getAsString());

        // Submitting with items open offers to jump to the first of them.
        pick.findViewById(R.id.tv_next).performClick();
        pick.findViewById(R.id.tv_submit).performClick();
        assertEquals("还有明细未点击“拣货完成”，请核查！", dialogText(R.id.tv_tips));
        dialog().findViewById(R.id.tv_sure).performClick();
        // The jump lands on position 1, the item whose pick was just cancelled.
        assertEquals("1/3", text(pick.getWindow().getDecorView(), R.id.tv_right));
        // Items 1 and 2 are picked in turn, so the counter moves to 2/3 and then to 3/3.
        for (String n : new String[]{"2/3", "3/3"}) {
            child(pick, R.id.recyclerView, 0).findViewById(R.id.tv_item_jhwc).performClick();
            waitForText(pick, R.id.tv_right, n);
        }
        // Picking the third and last open item, with every item now picked, brings up the offer to
        // submit.
        child(pick, R.id.recyclerView, 0).findViewById(R.id.tv_item_jhwc).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "任务已拣完，是否要提交拣货信息？".equals(dialogText(R.id.tv_tips));
            }
        });
        // Declining the offer changes nothing on the server: the task stays 拣货中.
        dialog().findViewById(R.id.tv_cancle).performClick();
        assertEquals("拣货中", task.get("zt").getAsString());
        pick.findViewById(R.id.tv_submit).performClick();
        dialog().findViewById(R.id.tv_sure).performClick();
        // Confirming the submit sets the task to 已拣货, finishes the picking screen, and starts
        // review with FH002 passed as ddjhdjbh.
        OldFuHejhFhActivity review = next(pick, OldFuHejhFhActivity.class);
        assertEquals("已拣货", task.get("zt").getAsString());
        assertTrue(pick.isFinishing());
        assertEquals("FH002", review.getIntent().getStringExtra("ddjhdjbh"));
    }

    @Test
    public void aPickAnsweredAfterPagingOnMarksTheTappedItem() {
        reviewedElsewhere("FH001");
        OldFuHeJhActivity pick = openPicking();
        waitForText(pick, R.id.tv_right, "1/3");
        child(pick, R.id.recyclerView, 0).findViewById(R.id.tv_item_jhwc).performClick();
        // This dialog is shown while the pick request is pending. Paging on before it closes
        // checks that the reply marks the item that was tapped, not the one shown when the reply
        // comes back.
        final Dialog loading = dialog();
        pick.findViewById(R.id.tv_next).performClick();
        waitFor(() -> !loading.isShowing());
        assertEquals("2/3", text(pick.getWindow().getDecorView(), R.id.tv_right));
        // Item 2 is now shown and still unpicked, while stepping back shows item 1 as picked.
        assertEquals("拣货完成", text(child(pick, R.id.recyclerView, 0), R.id.tv_item_jhwc));
        pick.findViewById(R.id.tv_past).performClick();
        assertEquals("取消拣货", text(child(pick, R.id.recyclerView, 0), R.id.tv_item_jhwc));
    }

    @Test
    public void afterReversingTheJumpToAnOpenItemPicksTheShownOne() {
        reviewedElsewhere("FH001");
        OldFuHeJhActivity pick = openPicking();
        waitForText(pick, R.id.tv_right, "1/3");
        // Reversing the order puts the last item first, so position 1 shows 藿香正气水.
        pick.findViewById(R.id.tv_px).performClick();
        assertEquals("编号/商品名称：藿香正气水", text(child(pick, R.id.recyclerView, 0), R.id.tv_item_spmc));
        pick.findViewById(R.id.tv_next).performClick();
        child(pick, R.id.recyclerView, 0).findViewById(R.id.tv_item_jhwc).performClick();
        waitForText(pick, R.id.tv_right, "3/3");

        pick.findViewById(R.id.tv_submit).performClick();
        dialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("1/3", text(pick.getWindow().getDecorView(), R.id.tv_right));
        child(pick, R.id.recyclerView, 0).findViewById(R.id.tv_item_jhwc).performClick();
        waitForLine("FH002", "4", "jhzt", "1");
        waitForText(pick, R.id.tv_right, "3/3");
        assertEquals("编号/商品名称：布洛芬缓释胶囊", text(child(pick, R.id.recyclerView, 0), R.id.tv_item_spmc));
        assertEquals("0", line("FH002", "1").get("jhzt").getAsString());
    }

    @Test
    public void changeTheQuantitiesOfAnItemOrderByOrder() {
        reviewedElsewhere("FH001");
        final OldFuHeJhActivity pick = openPicking();
        waitForText(pick, R.id.tv_right, "1/3");
        child(pick, R.id.recyclerView, 0).findViewById(R.id.tv_item_update_num).performClick();
        // The quantity dialog loads its order lines asynchronously, so polling goes on until the
        // dialog shows and its list exists.
        final RecyclerView lines = waitFor(new Callable<RecyclerView>() {
            public RecyclerView call() {
                Dialog d = dialog();
                return d != null && d.isShowing() ? (RecyclerView) d.findViewById(R.id.rv_xgsl) : null;
            }
        });
        layout(dialog().getWindow().getDecorView(), 4000);
        assertEquals(2, lines.getChildCount());
        assertEquals("百姓药店", text(lines.getChildAt(0), R.id.tv_dwmc));
        EditText second = lines.getChildAt(1).findViewById(R.id.et_shl);
        assertEquals("5", second.getText().toString());

        second.setText("6");
        dialog().findViewById(R.id.btn_submit_xgsl).performClick();
        assertEquals("修改数量不能大于原始数量或者不能小于0", toast());
        // An accepted value changes only the edited line's xghshl. The card then shows the sum of
        // the lines, 10 + 3 = 13.0.
        second.setText("3");
        dialog().findViewById(R.id.btn_submit_xgsl).performClick();
        waitForToast("数量修改完成");
        assertEquals("3", line("FH002", "2").get("xghshl").getAsString());
        assertEquals("10", line("FH002", "1").get("xghshl").getAsString());
        assertEquals("13.0盒", text(child(pick, R.id.recyclerView, 0), R.id.tv_item_num_value));

        // Only the first line changed, the last kept: the item still takes the lines' sum.
        child(pick, R.id.recyclerView, 0).findViewById(R.id.tv_item_update_num).performClick();
        // The dialog reloads on reopening, so both its visibility and its list are awaited before
        // the first line is edited.
        waitFor(() -> dialog().isShowing() && dialog().findViewById(R.id.rv_xgsl) != null);
        layout(dialog().getWindow().getDecorView(), 4000);
        ((EditText) lines.getChildAt(0).findViewById(R.id.et_shl)).setText("8");
        dialog().findViewById(R.id.btn_submit_xgsl).performClick();
        waitFor(() -> "11.0盒".equals(text(child(pick, R.id.recyclerView, 0), R.id.tv_item_num_value)));
        assertEquals("8", line("FH002", "1").get("xghshl").getAsString());
    }

    @Test
    public void reversingBeforeTheTaskArrives() {
        reviewedElsewhere("FH001");
        // The screen is opened by hand from the started intent, not through openPicking, so that
        // opening it and tapping fall inside the one synchronized block.
        main = login("zhangsan", "123456");
        LoginTest.tap(main, "复核拣货");
        Intent intent = waitFor(() -> shadowOf(main).getNextStartedActivity());
        OldFuHeJhActivity pick;
        // The server answers only once the user has tapped 倒序排序.
        synchronized (server.db) {
            pick = open(OldFuHeJhActivity.class, intent);
            pick.findViewById(R.id.tv_px).performClick();
        }
        // Once the block ends the task arrives, and the counter shows it loaded normally despite
        // the earlier tap.
        waitForText(pick, R.id.tv_right, "1/3");
    }

    @Test
    public void scrollingTheOrderLinesLeavesTheirQuantities() {
        reviewedElsewhere("FH001");
        // Ten more lines, numbered 10 to 19, are added to the first item, so its dialog holds 2 +
        // 10 = 12 rows.
        for (int i = 10; i < 20; i++) {
            server.db.insert("taskLines", StandInServer.Reply.row("rwbh", "FH002", "fhdj_sn", String.valueOf(i), "djbh", "XS26120" + i,
                    "dj_sn", "1", "spid", "SP002", "dwbh", "KH01", "shl", "1", "xghshl", "1", "pihao", "P230201", "jwh", "A-03-01", "jhzt", "0"));
        }
        OldFuHeJhActivity pick = openPicking();
        waitForText(pick, R.id.tv_right, "1/3");
        child(pick, R.id.recyclerView, 0).findViewById(R.id.tv_item_update_num).performClick();
        final Dialog d = dialog(FuHeJhXgslDialog.class);
        RecyclerView lines = waitFor(new Callable<RecyclerView>() {
            public RecyclerView call() {
                RecyclerView rv = d.findViewById(R.id.rv_xgsl);
                return rv.getAdapter().getItemCount() == 12 ? rv : null;
            }
        });
        // A 200-pixel layout binds only a few rows, so scrolling fully down and back recycles row
        // views and rebinds their quantity fields.
        layout(lines, 200);
        lines.scrollBy(0, 5000);
        lines.scrollBy(0, -5000);
        // Nothing was edited, so submitting sends nothing and closes.
        d.findViewById(R.id.btn_submit_xgsl).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void reviewLinesByScanningTheirBasket() {
        final OldFuHejhFhActivity review = openReview();
        // The finish button refuses while lines remain unreviewed.
        review.findViewById(R.id.tv_right).performClick();
        assertEquals("还有任务未复核完成噢", toast());

        ((EditText) review.findViewById(R.id.et_scangood_tm)).setText("6901234500035");
        review.findViewById(R.id.btn_scangood_select).performClick();
        assertEquals("商品名称：板蓝根颗粒", dialogText(R.id.tv_dialog_fuhe_spmc));
        final Dialog scan = dialog();
        EditText basket = scan.findViewById(R.id.et_scan_lz);
        // Only the line's own basket, L006, is accepted; L007 is rejected before any review is
        // recorded.
        basket.setText("L007");
        scan.findViewById(R.id.tv_dialog_fuhe_ok).performClick();
        assertEquals("扫描的篮子不正确，请重新扫描", toast());
        basket.setText("L006");
        scan.findViewById(R.id.tv_dialog_fuhe_ok).performClick();
        waitForToast("复核明细完成");
        assertEquals("1", line("FH001", "2").get("fhzt").getAsString());
        // After the scan the table holds a single row, coloured lanse1 to show it is reviewed.
        assertEquals(1, rows(review).getAdapter().getItemCount());
        View row = row(review, 0);
        assertEquals(review.getResources().getColor(R.color.lanse1), ((ColorDrawable) row.getBackground()).getColor());

        // Tapping the row reopens the same scan dialog; its cancel button undoes the review and
        // sets fhzt back to 0.
        row.findViewById(R.id.ll_item_review).performClick();
        scan.findViewById(R.id.tv_dialog_fuhe_cancle).performClick();
        waitForToast("复核明细取消成功");
        assertEquals("0", line("FH001", "2").get("fhzt").getAsString());

        row(review, 0).findViewById(R.id.ll_item_review).performClick();
        scan.findViewById(R.id.tv_dialog_fuhe_xgsl).performClick();
        Dialog qty = dialog();
        // The quantity dialog starts from the line's quantity, 10, so 11 is refused and 8 is saved
        // as xghshl. The row then shows the original quantity with the new one in brackets: 10(8).
        assertEquals("10", ((TextView) qty.findViewById(R.id.dialog_updatenum_kl)).getText().toString());
        EditText num = qty.findViewById(R.id.dialog_updatenum_num);
        num.setText("11");
        qty.findViewById(R.id.dialog_updatenum_ok).performClick();
        assertEquals("修改数量不能大于起始数量噢", toast());
        num.setText("8");
        qty.findViewById(R.id.dialog_updatenum_ok).performClick();
        waitForToast("修改成功");
        assertEquals("8", line("FH001", "2").get("xghshl").getAsString());
        assertEquals("10(8)", text(row(review, 0), R.id.id_tv_shl));
    }

    @Test
    public void packAndPrintTheBoxesOfAPosition() {
        line("FH001", "1").addProperty("fhzt", "1");
        final OldFuHejhFhActivity review = openReview();
        ((EditText) review.findViewById(R.id.et_scangood_tm)).setText("6901234500035");
        review.findViewById(R.id.btn_scangood_select).performClick();
        ((EditText) dialog().findViewById(R.id.et_scan_lz)).setText("L006");
        dialog().findViewById(R.id.tv_dialog_fuhe_ok).performClick();
        waitForToast("请拼箱");
        final DrawerLayout drawer = review.findViewById(R.id.drawerLayout);
        // Each poll advances the main looper 50 ms and lets the drawer scroll a step, until the
        // drawer showing the cards is fully open.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The drawer slides in frame by frame.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                drawer.computeScroll();
                return drawer.isDrawerOpen(review.findViewById(R.id.rv_rightContent));
            }
        });

        View card = child(review, R.id.rv_rightContent, 0);
        assertEquals("位置：L006", text(card, R.id.tv_weizhi));
        assertEquals("拣货完成：100%", text(card, R.id.tv_isjhwc));
        // Choosing a box fills et_lzh with the new box number, BC2612A-001.
        card.findViewById(R.id.btn_selectlz).performClick();
        waitForText(review, R.id.et_lzh, "BC2612A-001");
        // Cancelling the print confirmation sends nothing, so no box label exists yet.
        card.findViewById(R.id.btn_print).performClick();
        assertEquals("确定要打印该拼箱单吗", dialogText(R.id.tv_tips));
        dialog().findViewById(R.id.tv_cancle).performClick();
        assertTrue(server.db.table("boxLabels").isEmpty());
        // Confirming the print stores a label that links the box to basket L006 and reports
        // success in the error-style dialog.
        card.findViewById(R.id.btn_print).performClick();
        dialog().findViewById(R.id.tv_sure).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "打印成功：箱号BC2612A-001".equals(dialogText(R.id.tv_error));
            }
        });
        assertEquals("L006", server.db.find("boxLabels", "lanzi", "BC2612A-001").get("lzh").getAsString());

        // Tapping the box field opens a popup list of boxes already used; the first entry is
        // chosen and shown on the card.
        card.findViewById(R.id.tv_lzh).performClick();
        ListView used = waitFor(new Callable<ListView>() {
            public ListView call() {
                android.widget.PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return p == null ? null : (ListView) p.getContentView();
            }
        });
        used.performItemClick(null, 0, 0);
        assertEquals("BC2612A-001", text(card, R.id.tv_lzh));
        // A reprint counts up bdcs on the stored label, from 0 to 1.
        card.findViewById(R.id.btn_bd).performClick();
        dialog().findViewById(R.id.tv_sure).performClick();
        waitForToast("补打成功");
        assertEquals("1", server.db.find("boxLabels", "lanzi", "BC2612A-001").get("bdcs").getAsString());
    }

    @Test
    public void eachCardOffersOnlyItsOwnUsedBoxes() {
        // One used box is seeded for L006 only, so the first card's popup lists one box and the
        // second card's lists none.
        server.db.insert("boxLabels", Reply.row("bch", "BC2612A", "lzh", "L006", "lanzi", "BC2612A-001"));
        OldFuHejhFhActivity review = openReview();
        ListView used = null;
        for (int card = 0; card < 2; card++) {
            final ListView before = used;
            child(review, R.id.rv_rightContent, card).findViewById(R.id.tv_lzh).performClick();
            // The latest popup stays the previous card's until the new one opens, so polling skips
            // a popup whose content is the one already seen.
            used = waitFor(() -> {
                android.widget.PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return p == null || p.getContentView() == before ? null : (ListView) p.getContentView();
            });
            assertEquals(card == 0 ? 1 : 0, used.getAdapter().getCount());
        }
    }

    @Test
    public void finishTheReviewOnlyWhenConfirmed() {
        // With every FH001 line reviewed, the finish button asks for confirmation instead of
        // refusing.
        for (JsonObject l : server.db.where("taskLines", "rwbh", "FH001")) l.addProperty("fhzt", "1");
        OldFuHejhFhActivity review = openReview();
        review.findViewById(R.id.tv_right).performClick();
        assertEquals("现在要提交复核信息吗？", dialogText(R.id.tv_tips));
        // Declining leaves the task 已拣货. Confirming sets it to 已复核, frees basket L006 to 空闲, and
        // closes the review screen.
        dialog().findViewById(R.id.tv_cancle).performClick();
        JsonObject task = server.db.find("tasks", "rwbh", "FH001");
        assertEquals("已拣货", task.get("zt").getAsString());
        review.findViewById(R.id.tv_right).performClick();
        dialog().findViewById(R.id.tv_sure).performClick();
        waitForToast("复核完成");
        assertTrue(review.isFinishing());
        assertEquals("已复核", task.get("zt").getAsString());
        assertEquals("空闲", server.db.find("baskets", "lanzi", "L006").get("zt").getAsString());
    }

    @Test
    public void enterAndUploadSupervisionCodes() {
        OldFuHejhFhActivity review = openReview();
        // Row 0 needs no code, while row 1 needs supervision codes.
        assertEquals("不用扫码", text(row(review, 0), R.id.tv_cz));
        assertEquals("录入监管码", text(row(review, 1), R.id.tv_cz));
        row(review, 1).findViewById(R.id.tv_cz).performClick();
        // The review screen starts the code screen for a result. The test opens it from that
        // intent and later hands the result back itself.
        ShadowActivity.IntentForResult started = shadowOf(review).getNextStartedActivityForResult();
        JgmActivity jgm = open(JgmActivity.class, started.intent);
        // No codes yet, against a line total of 10.
        assertEquals("已扫监管码：0,数量（0.0/10.0）", text(jgm.getWindow().getDecorView(), R.id.tv_jgm_amount));
        EditText code = jgm.findViewById(R.id.et_jianguanma);
        String a = "81234567890123456701", b = "81234567890123456702";
        // With the package size the screen starts with, a single code already exceeds the line's
        // 10, so it is refused.
        code.setText(a);
        jgm.findViewById(R.id.tv_search).performClick();
        assertEquals("上传数量超出总数量，请检查监管码是否上传错误！", toast());
        jgm.findViewById(R.id.rb_d).performClick();
        // After choosing rb_d, a code must be 20 characters long; a 4-character one is refused.
        code.setText("8123");
        jgm.findViewById(R.id.tv_search).performClick();
        assertEquals("不是正确的监管码（长度4），正确长度：20", toast());
        // Adding a twice and then b gives one duplicate refusal and two codes. Each counts 5 under
        // rb_d, for a total of 10/10.
        for (String c : new String[]{a, a, b}) {
            code.setText(c);
            jgm.findViewById(R.id.tv_search).performClick();
        }
        assertEquals("监管码:" + a + ",不能重复录入", toast());
        assertEquals("已扫监管码：2,数量（10.0/10.0）", text(jgm.getWindow().getDecorView(), R.id.tv_jgm_amount));
        assertEquals("大", text(child(jgm, R.id.recycleview, 0), R.id.tv_jgm_bs));
        // Tapping a code row and confirming removes it, which drops the total to 1 code and 5/10.
        // Re-adding b restores 10/10.
        child(jgm, R.id.recycleview, 1).performClick();
        dialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("已扫监管码：1,数量（5.0/10.0）", text(jgm.getWindow().getDecorView(), R.id.tv_jgm_amount));
        code.setText(b);
        jgm.findViewById(R.id.tv_search).performClick();

        jgm.findViewById(R.id.tv_save).performClick();
        waitForToast("上传成功");
        assertTrue(jgm.isFinishing());
        assertEquals(2, server.db.where("jgmCodes", "djbh", "FH001", "dj_sn", "2", "dzjgm_type", "大").size());
        Intent result = shadowOf(jgm).getResultIntent();
        // Robolectric does not deliver results by itself, so the result is passed back to the
        // review screen by hand; the row then reads 已录入.
        shadowOf(review).receiveResult(started.intent, shadowOf(jgm).getResultCode(), result);
        assertEquals("已录入", text(row(review, 1), R.id.tv_cz));

        // Reopened, the codes show as uploaded and nothing is sent again.
        JgmActivity again = open(JgmActivity.class, started.intent);
        // tv_jgm_state is visible on a code row loaded as already uploaded.
        assertEquals(View.VISIBLE, child(again, R.id.recycleview, 0).findViewById(R.id.tv_jgm_state).getVisibility());
        again.findViewById(R.id.tv_save).performClick();
        assertEquals("监管码已全部上传", toast());
    }

    @Test
    public void aMixedBoxCodeCountsItsOwnQuantity() {
        OldFuHejhFhActivity review = openReview();
        row(review, 1).findViewById(R.id.tv_cz).performClick();
        // The code screen is opened straight from the intent the review row started.
        JgmActivity jgm = open(JgmActivity.class, shadowOf(review).getNextStartedActivityForResult().intent);
        EditText code = jgm.findViewById(R.id.et_jianguanma);
        // Large package (5) selected: a box of 12 overshoots the line's 10.
        jgm.findViewById(R.id.rb_d).performClick();
        code.setText("k12");
        jgm.findViewById(R.id.tv_search).performClick();
        assertEquals("上传数量超出总数量，请检查监管码是否上传错误！", toast());
        // Middle package (50) selected: a box of 10 fills the line.
        jgm.findViewById(R.id.rb_z).performClick();
        code.setText("k10");
        jgm.findViewById(R.id.tv_search).performClick();
        assertEquals("已扫监管码：1,数量（10.0/10.0）", text(jgm.getWindow().getDecorView(), R.id.tv_jgm_amount));
    }

    @Test
    public void codeRowsReportTapAndLongPressAndUploadFailuresShow() {
        OldFuHejhFhActivity review = openReview();
        row(review, 1).findViewById(R.id.tv_cz).performClick();
        JgmActivity jgm = open(JgmActivity.class, shadowOf(review).getNextStartedActivityForResult().intent);
        jgm.findViewById(R.id.rb_d).performClick();
        for (String c : new String[]{"81234567890123456701", "81234567890123456702"}) {
            ((EditText) jgm.findViewById(R.id.et_jianguanma)).setText(c);
            jgm.findViewById(R.id.tv_search).performClick();
        }
        final List<Integer> types = new ArrayList<>();
        ((JgmAdapter) ((RecyclerView) jgm.findViewById(R.id.recycleview)).getAdapter()).setClickListener(new AdapterClickListener() {
            public void click(int type, int position) {
                types.add(type);
            }
        });
        View code = child(jgm, R.id.recycleview, 0);
        code.performClick();
        code.performLongClick();
        assertEquals("[0, 1]", types.toString());

        // An error sent as Msg_info[0].error is shown as the server wrote it.
        server.on("/Dzjg/dzjg.ashx", null, null, req -> StandInServer.Reply.errV2("监管码平台维护中"));
        jgm.findViewById(R.id.tv_save).performClick();
        waitForToast("监管码平台维护中");
        // With the server out of reach the failure is shown once the retries are spent.
        SPUtils.getInstance().save("port", "1");
        jgm.findViewById(R.id.tv_save).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // String.valueOf lets a missing toast read as "null" instead of throwing while
                // polling.
                return String.valueOf(toast()).startsWith("java.net.ConnectException");
            }
        });
    }

    @Test
    public void noTaskLeftAndAReviewRefusedByTheServer() {
        reviewedElsewhere("FH001");
        // FH002 now belongs to picker 1002 and FH001 is reviewed, so nothing is left for this
        // user: the screen shows 暂无数据 and hides its bottom bar.
        server.db.find("tasks", "rwbh", "FH002").addProperty("dzyid", "1002");
        OldFuHeJhActivity pick = openPicking();
        waitForToast("暂无数据");
        assertEquals(View.GONE, pick.findViewById(R.id.ll_bottom).getVisibility());

        // FH001 is set back to 已拣货 so that the tile hands on to review.
        server.db.find("tasks", "rwbh", "FH001").addProperty("zt", "已拣货");
        OldFuHejhFhActivity review = openReview();
        // The task is marked reviewed only after the review screen has loaded. The scan that
        // follows is refused by the server, whose error names the document and line.
        reviewedElsewhere("FH001");
        row(review, 1).findViewById(R.id.ll_item_review).performClick();
        ((EditText) dialog().findViewById(R.id.et_scan_lz)).setText("L006");
        dialog().findViewById(R.id.tv_dialog_fuhe_ok).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "没有待复核的明细XS2612001/2".equals(dialogText(R.id.tv_error));
            }
        });
    }
}
