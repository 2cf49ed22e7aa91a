/*
 * Robolectric tests of the aisle map at a 1280x800 dp tablet size, run against the test server
 * that ServerTest provides. The helpers chain as map(), aisle() and task(), and each one taps a
 * row and returns the next activity through next(). row() blocks until a list's adapter holds the
 * expected count and only then lays the screen out, because rows exist as child views only after
 * layout. The tests read server.db rows and also change them between taps, for example a task's
 * dzyid or zt, to play another picker or a change on the server side.
 */
package tpl.com.pbjh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import tpl.com.pbjh.activity.NewFuHeJh.ErJiShiYiTuActivity;
import tpl.com.pbjh.activity.NewFuHeJh.FuHeJhActivity;
import tpl.com.pbjh.activity.NewFuHeJh.NewFuHeActivity;
import tpl.com.pbjh.activity.NewFuHeJh.YiJiShiYiTuActivity;
import tpl.com.pbjh.activity.login.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Module 11: the aisle map (two levels) and picking an aisle task line by line, then its review. */
@Config(qualifiers = "w1280dp-h800dp")
public class ShiYiTuTest extends ServerTest {

    /** Measures and lays out a screen at tablet size, so its lists hold their rows. */
    static void lay(Activity a) {
        // The decor view is the root of the whole window, so one layout pass sizes every list on
        // the screen and not just the one a caller asked about.
        View root = a.getWindow().getDecorView();
        layout(root, 800);
    }

    /** Waits until the list holds n rows, then returns row i laid out. */
    static View row(Activity a, final RecyclerView list, final int n, int i) {
        // The wait checks the adapter count and not the child count, because the adapter fills
        // when the reply is handled while children appear only after the lay() call below.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == n;
            }
        });
        lay(a);
        // getChildAt indexes laid-out children only, so i must be a row that fits the laid-out
        // window; out of range it returns null.
        return list.getChildAt(i);
    }

    static int colour(Activity a, int id) {
        return a.getResources().getColor(id);
    }

    /**
     * Only rows whose rwbh starts with "XD" count, so lines of other task kinds that share the
     * document and serial are skipped; the first match wins and null means none.
     */
    JsonObject line(String djbh, String sn) {
        for (JsonObject l : server.db.where("taskLines", "djbh", djbh, "dj_sn", sn)) if (f(l, "rwbh").startsWith("XD")) return l;
        return null;
    }

    /**
     * Gson's get returns null for a missing member, so an absent field fails here with a
     * NullPointerException rather than giving an empty string.
     */
    static String f(JsonObject row, String field) {
        return row.get(field).getAsString();
    }

    YiJiShiYiTuActivity map() {
        MainActivity main = login("zhangsan", "123456");
        LoginTest.tap(main, "巷道示意图");
        return next(main, YiJiShiYiTuActivity.class);
    }

    /** Taps aisle i of the first grid and returns the second level. */
    ErJiShiYiTuActivity aisle(YiJiShiYiTuActivity yj, int count, int i) {
        // count is the number of open aisles the first grid must show before the tap; every test
        // passes 2 and taps row 0, which is aisle A01.
        row(yj, (RecyclerView) yj.findViewById(R.id.rv_daijianrenwu_weijian), count, i).performClick();
        return next(yj, ErJiShiYiTuActivity.class);
    }

    /** The picking screen of aisle A01, its task claimed. */
    FuHeJhActivity task(ErJiShiYiTuActivity ej) {
        // The second grid must hold 3 shelf groups, and row 0 is group 01 of the aisle.
        row(ej, (RecyclerView) ej.findViewById(R.id.rv_seconddaijian), 3, 0).performClick();
        final FuHeJhActivity fhj = next(ej, FuHeJhActivity.class);
        // The "共：3条" total appears only after the claim reply has loaded all three lines, so
        // callers can tap cards straight away.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "共：3条".equals(((TextView) fhj.findViewById(R.id.tv_right)).getText().toString());
            }
        });
        return fhj;
    }

    /** Taps the pick button of card i, waits for the reply and checks the line's pick flag on the server. */
    void tapPick(FuHeJhActivity fhj, int i, String djbh, String sn, String jhzt) {
        RecyclerView cards = fhj.findViewById(R.id.rvTask);
        // The count passed is the adapter's current count, so this waits for nothing new and only
        // lays the cards out before tapping card i.
        row(fhj, cards, cards.getAdapter().getItemCount(), i).findViewById(R.id.btn_reviewpick_finish).performClick();
        // The loading dialog closes once the reply has been handled.
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals(jhzt, f(line(djbh, sn), "jhzt"));
    }

    @Test
    public void mapShowsOpenAislesAndTheShelfSidesOfOne() {
        YiJiShiYiTuActivity yj = map();
        RecyclerView open = yj.findViewById(R.id.rv_daijianrenwu_weijian);
        // Row 1 of the open grid is A02, which leaves A01 at row 0, the row that aisle() taps.
        assertEquals("A02", text(row(yj, open, 2, 1), R.id.tv_item_shiyitu));
        // While no aisle is in progress, only the open-aisle heading shows.
        assertEquals(View.VISIBLE, yj.findViewById(R.id.tv_weijian).getVisibility());
        assertEquals(View.GONE, yj.findViewById(R.id.tv_zhengjian).getVisibility());

        ErJiShiYiTuActivity ej = aisle(yj, 2, 0);
        RecyclerView groups = ej.findViewById(R.id.rv_seconddaijian);
        View first = row(ej, groups, 3, 0);
        assertEquals("A01", text(first, R.id.tv_xiangdao));
        assertEquals("01", text(first, R.id.tv_left));
        // 01L holds a line to pick, 01R none; group 03 has no right side at all.
        assertEquals(colour(ej, R.color.red), ((ColorDrawable) first.findViewById(R.id.tv_left).getBackground()).getColor());
        assertEquals(colour(ej, R.color.gray), ((ColorDrawable) first.findViewById(R.id.tv_right).getBackground()).getColor());
        // Child 2 is group 03, so its right side takes c_fec132 because that group has no right
        // side.
        assertEquals(colour(ej, R.color.c_fec132), ((ColorDrawable) groups.getChildAt(2).findViewById(R.id.tv_right).getBackground()).getColor());

        // Group 03 opens the picking screen with xdh "A01", but the intent is only inspected and
        // never launched, so the task stays unclaimed and its dzyid stays empty.
        groups.getChildAt(2).performClick();
        Intent open2 = shadowOf(ej).getNextStartedActivity();
        assertEquals(FuHeJhActivity.class.getName(), open2.getComponent().getClassName());
        assertEquals("A01", open2.getStringExtra("xdh"));
        assertEquals("", f(server.db.find("tasks", "rwbh", "XD2612001"), "dzyid"));
    }

    @Test
    public void pickTheAisleTaskLineByLineThenReviewAndFinish() {
        YiJiShiYiTuActivity yj = map();
        ErJiShiYiTuActivity ej = aisle(yj, 2, 0);
        FuHeJhActivity fhj = task(ej);
        JsonObject task = server.db.find("tasks", "rwbh", "XD2612001");
        // Opening the picking screen claims the task for user id 1001, puts it in progress and
        // marks both of its baskets as occupied.
        assertEquals("1001", f(task, "dzyid"));
        assertEquals("拣货中", f(task, "zt"));
        assertEquals("L001,L002", f(task, "lanzi"));
        assertEquals("占用", f(server.db.find("baskets", "lanzi", "L002"), "zt"));
        assertEquals("张三", ((TextView) fhj.findViewById(R.id.tv_dzyname)).getText().toString());

        RecyclerView cards = fhj.findViewById(R.id.rvTask);
        tapPick(fhj, 0, "XS2612001", "11", "1");
        TextView button = row(fhj, cards, 2, 0).findViewById(R.id.btn_reviewpick_finish);
        assertEquals("取消拣货", button.getText().toString());
        assertEquals(colour(fhj, R.color.c_blue_yd), button.getCurrentTextColor());
        assertEquals("1001", f(line("XS2612001", "11"), "jhr"));
        // A second tap on the same card unpicks it, so jhzt returns to 0 and the button text
        // returns to the finish label.
        tapPick(fhj, 0, "XS2612001", "11", "0");
        assertEquals("拣货完成", ((TextView) row(fhj, cards, 2, 0).findViewById(R.id.btn_reviewpick_finish)).getText().toString());

        // Reversed: page 0 holds lines 3 and 2, page 1 line 1.
        fhj.findViewById(R.id.iv_paixu).performClick();
        // After reversing, card 0 holds serial 3, which is the first line of XS2612002.
        assertEquals("3", text(row(fhj, cards, 2, 0), R.id.tv_reviewpick_xuhao));
        tapPick(fhj, 0, "XS2612002", "11", "1");
        tapPick(fhj, 1, "XS2612001", "12", "1");
        // Paging on leaves one card, serial 1, the line that was just unpicked, and it is picked
        // again here.
        fhj.findViewById(R.id.tv_next).performClick();
        assertEquals("1", text(row(fhj, cards, 1, 0), R.id.tv_reviewpick_xuhao));
        tapPick(fhj, 0, "XS2612001", "11", "1");

        // Pulled to refresh, the map shows a side whose lines are all picked green instead of red.
        ((SmartRefreshLayout) ej.findViewById(R.id.refresh)).autoRefresh();
        // The refresh reply comes later, so every poll lays the group list out again and reads
        // group 1's left colour until it turns to triangle.
        waitFor(() -> {
            View group1 = row(ej, (RecyclerView) ej.findViewById(R.id.rv_seconddaijian), 3, 0);
            return colour(ej, R.color.triangle) == ((ColorDrawable) group1.findViewById(R.id.tv_left).getBackground()).getColor();
        });

        // With all three lines picked, submitting opens the review and moves the task to picked.
        fhj.findViewById(R.id.tv_submit).performClick();
        NewFuHeActivity nfh = next(fhj, NewFuHeActivity.class);
        // task is the same JsonObject held in server.db, so it shows changes the server made after
        // it was fetched.
        assertEquals("已拣货", f(task, "zt"));

        // The review shows this task's lines; scanning each line's basket reviews it.
        RecyclerView table = NewFuHeTest.table(nfh);
        assertEquals("L002", text(row(nfh, table, 3, 2), R.id.id_tv_wz));
        for (int i = 0; i < 3; i++) {
            // The rows are reviewed by scanning the basket of the task line at the same index, so
            // the review order has to follow the order of server.db.where.
            NewFuHeTest.reviewRow(nfh, i, f(server.db.where("taskLines", "rwbh", "XD2612001").get(i), "lanzi"));
        }
        // ll_right finishes the review and confirm(true) accepts the prompt.
        nfh.findViewById(R.id.ll_right).performClick();
        NewFuHeTest.confirm(true);
        waitFor(nfh::isFinishing);
        // Finishing the review closes the whole chain of screens: map, aisle and picking.
        assertTrue(yj.isFinishing() && ej.isFinishing() && fhj.isFinishing());
        assertEquals("已复核", f(task, "zt"));
        // Finishing the review sets the task's baskets back to free.
        assertEquals("空闲", f(server.db.find("baskets", "lanzi", "L001"), "zt"));
    }

    @Test
    public void aReplyAfterPagingOnMarksTheTappedLine() {
        FuHeJhActivity fhj = task(aisle(map(), 2, 0));
        RecyclerView cards = fhj.findViewById(R.id.rvTask);
        // Line 2 is picked, then unpicked, each time paging on to the one-line last page before
        // the reply arrives.
        for (String jhzt : new String[]{"1", "0"}) {
            row(fhj, cards, 2, 1).findViewById(R.id.btn_reviewpick_finish).performClick();
            final Dialog loading = ShadowDialog.getLatestDialog();
            fhj.findViewById(R.id.tv_next).performClick();
            waitFor(() -> !loading.isShowing());
            assertEquals(jhzt, f(line("XS2612001", "12"), "jhzt"));
            // The single card on the last page was not tapped, so its button keeps the finish
            // label.
            assertEquals("拣货完成", ((TextView) row(fhj, cards, 1, 0).findViewById(R.id.btn_reviewpick_finish)).getText().toString());
            fhj.findViewById(R.id.tv_past).performClick();
            // Back on the first page, card 1 shows cancel after a pick and finish after an unpick.
            assertEquals(jhzt.equals("1") ? "取消拣货" : "拣货完成",
                    ((TextView) row(fhj, cards, 2, 1).findViewById(R.id.btn_reviewpick_finish)).getText().toString());
        }
    }

    @Test
    public void takenAisleUnpickedLinesAndAServerRefusal() {
        YiJiShiYiTuActivity yj = map();
        ErJiShiYiTuActivity ej = aisle(yj, 2, 0);
        // Meanwhile another picker claims the aisle's only task.
        JsonObject task = server.db.find("tasks", "rwbh", "XD2612001");
        task.addProperty("dzyid", "1002");
        task.addProperty("zt", "拣货中");
        // The screen opens for aisle A01 even though another picker now holds its only task.
        row(ej, (RecyclerView) ej.findViewById(R.id.rv_seconddaijian), 3, 0).performClick();
        FuHeJhActivity taken = next(ej, FuHeJhActivity.class);
        waitForToast("巷道A01没有待拣货的任务");
        // The screen shows a total of zero lines and a toast naming the aisle.
        assertEquals("共：0条", ((TextView) taken.findViewById(R.id.tv_right)).getText().toString());

        // Only the owner is changed back; zt stays in progress, so the task counts as this user's
        // own open task and can be reopened.
        task.addProperty("dzyid", "1001");
        FuHeJhActivity fhj = task(ej);
        ((SmartRefreshLayout) yj.findViewById(R.id.refresh)).autoRefresh();
        // After the refresh A01 sits in the in-progress grid and only A02 is left in the open
        // grid.
        assertEquals("A01", text(row(yj, (RecyclerView) yj.findViewById(R.id.rv_daijianrenwu_zhengjian), 1, 0), R.id.tv_item_shiyitu));
        assertEquals(1, ((RecyclerView) yj.findViewById(R.id.rv_daijianrenwu_weijian)).getAdapter().getItemCount());

        // Submitting with no lines picked is refused with a count of unpicked lines, and no review
        // is started.
        fhj.findViewById(R.id.tv_submit).performClick();
        waitForToast("还有3条明细未拣货");
        assertNull(shadowOf(fhj).getNextStartedActivity());

        // The task is taken back on the server: the pick is refused and the card stays open.
        task.addProperty("zt", "未拣货");
        RecyclerView cards = fhj.findViewById(R.id.rvTask);
        // The server refuses the pick because zt is no longer in progress, so the card keeps its
        // finish label and the line's jhzt stays 0.
        row(fhj, cards, 2, 0).findViewById(R.id.btn_reviewpick_finish).performClick();
        waitForToast("任务XD2612001不在拣货中");
        assertEquals("拣货完成", ((TextView) row(fhj, cards, 2, 0).findViewById(R.id.btn_reviewpick_finish)).getText().toString());
        assertEquals("0", f(line("XS2612001", "11"), "jhzt"));
    }
}
