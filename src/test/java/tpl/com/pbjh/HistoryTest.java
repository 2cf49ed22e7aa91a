package tpl.com.pbjh;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.Db;
import standin.StandInServer.Reply;
import tpl.com.pbjh.activity.HistoryTask.HistoryTaskActivity;
import tpl.com.pbjh.activity.HistoryTask.HistoryTaskDetailsActivity;
import tpl.com.pbjh.activity.login.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Module 5: the user's finished picking tasks and their paged lines. */
public class HistoryTest extends ServerTest {

    /** Lays the list out tall enough for all rows; the text of one view of each row. */
    static List<String> column(RecyclerView list, int id) {
        layout(list, 40000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Waits until the request just sent has been answered (its loading dialog closed). */
    static void replied() {
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !loading.isShowing();
            }
        });
    }

    /** Every view under v, v first. */
    static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Waits until the list holds this many rows. */
    static void waitForRows(final RecyclerView list, final int count) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    /** A finger drag over a pull-to-refresh layout: down (true) refreshes, up loads more. */
    static void pull(View layout, boolean down) {
        // Tall enough that the list inside can scroll neither way, as at its top and its end.
        layout(layout, 40000);
        int sign = down ? 1 : -1;
        float y = 20000, slop = ViewConfiguration.get(layout.getContext()).getScaledTouchSlop() + 2;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y + sign * slop, y + sign * 800, y + sign * 800};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        // A moment passes: a fling the list inside started settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void finishedTasksAreListedAndTheirLinesPaged() {
        // A task another module just finished for this user.
        server.db.insert("tasks", Reply.row("rwbh", "DD-OTHER-1", "module", "1", "dzyid", "1001", "zt", "已拣货",
                "lanzi", "L001", "sqsj", Db.now(), "jhwctime", Db.day(0) + " 23:59:00", "fhwctime", ""));
        server.db.insert("taskLines", Reply.row("rwbh", "DD-OTHER-1", "djbh", "XS2612001", "dj_sn", "9", "spid", "SP001",
                "dwbh", "KH01", "shl", "1", "pihao", "P1", "jwh", "A-09", "lanzi", "L001", "jhzt", "1", "jhr", "1001"));
        MainActivity main = login("zhangsan", "123456");
        LoginTest.tap(main, "历史任务");
        HistoryTaskActivity history = next(main, HistoryTaskActivity.class);
        final RecyclerView list = history.findViewById(R.id.rvHistoryTask);
        int finished = 0;
        for (JsonObject t : server.db.where("tasks", "dzyid", "1001")) if (!Db.s(t, "jhwctime").isEmpty()) finished++;
        waitForRows(list, finished);
        List<String> numbers = column(list, R.id.ddjhdjbh);
        assertEquals("多单拣货单据编号：DD-OTHER-1", numbers.get(0));
        assertFalse(numbers.toString().contains("LS2612004"));
        int row = numbers.indexOf("多单拣货单据编号：LS2612009");
        assertEquals("拣货总条数：23", column(list, R.id.zts).get(row));
        assertEquals("篮子编号：LZ505,LZ506", column(list, R.id.lanz).get(row));

        list.getChildAt(row).performClick();
        HistoryTaskDetailsActivity detail = next(history, HistoryTaskDetailsActivity.class);
        RecyclerView lines = detail.findViewById(R.id.rvHistoryDetail);
        View refresh = detail.findViewById(R.id.refreshLayout);
        waitForRows(lines, 20);
        assertEquals("阿莫西林胶囊", column(lines, R.id.tv_item_spmc).get(0).replace("商品编号/商品名称：", ""));
        pull(refresh, false);
        waitForRows(lines, 23);
        assertEquals("序号：23", column(lines, R.id.tv_item_xh).get(22));
        assertEquals("D-04-05", column(lines, R.id.tv_item_jwh_value).get(22));
        // The last page was short: no further load is started.
        pull(refresh, false);
        pull(refresh, true);
        waitForRows(lines, 20);
    }

    private static Intent detailOf(String task) {
        return new Intent(RuntimeEnvironment.getApplication(), HistoryTaskDetailsActivity.class).putExtra("ddjhdjbh", task);
    }

    @Test
    public void unknownTaskAndEmptyTaskAreReported() {
        login("zhangsan", "123456");
        open(HistoryTaskDetailsActivity.class, detailOf("LS-NONE"));
        waitForToast("任务LS-NONE不存在");

        server.db.insert("tasks", Reply.row("rwbh", "LS-EMPTY", "module", "5", "dzyid", "1001", "zt", "已拣货"));
        open(HistoryTaskDetailsActivity.class, detailOf("LS-EMPTY"));
        waitForToast("没有历史任务呦");
    }
}
