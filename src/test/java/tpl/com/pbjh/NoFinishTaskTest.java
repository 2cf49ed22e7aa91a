/*
 * Tests the open-tasks board, where each picker gets a row with document and line counts, and a
 * countdown in tv_right reloads the board when it runs out and then starts again from the saved
 * interval. The tests change server.db directly and then use restart to step the main looper in
 * 100 ms slices until the countdown has passed 1. After that, waitForRow or waitForRows poll until
 * the list shows the change. The second test checks that the interval dialog rejects non-whole
 * numbers, saves a whole number through SPUtils, and that a newly opened board counts down from
 * the saved value.
 */
package tpl.com.pbjh;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import tpl.com.pbjh.activity.NoFinishTaskActivity;
import tpl.com.pbjh.activity.login.MainActivity;
import tpl.com.pbjh.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tpl.com.pbjh.HistoryTest.waitForRows;

/** Module 6: open tasks by person, refreshed on a timer whose interval the user sets. */
public class NoFinishTaskTest extends ServerTest {

    /** Waits until one person's row shows these counts (docs null: any document count). */
    private static void waitForRow(final RecyclerView board, final String person, final String docs, final String lines) {
        // The three columns are read separately and matched by index, so they must stay
        // row-aligned. The check i >= 0 comes first, so get(i) never runs for a missing person.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                List<String> people = HistoryTest.column(board, R.id.tv_iten_nofinish_lh);
                int i = people.indexOf(person);
                return i >= 0 && (docs == null || HistoryTest.column(board, R.id.tv_iten_nofinish_djs).get(i).equals("单据数：" + docs))
                        && HistoryTest.column(board, R.id.tv_iten_nofinish_tms).get(i).equals("条目数：" + lines);
            }
        });
    }

    /** Lets time pass until the countdown goes from 1 back up; returns where it restarted. */
    private static String restart(TextView countdown) {
        // Only texts set after the listener is attached are recorded, so values shown before the
        // call cannot match.
        final List<String> seen = new ArrayList<>();
        countdown.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                seen.add(s.toString());
            }
        });
        // At most 150 steps of 100 ms, which is 15 s of looper time. That is enough for a full 10
        // s interval. If the countdown never passes 1, the method returns null and the caller's
        // assertEquals fails.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            int one = seen.indexOf("刷新：1");
            // The test waits until a value after "刷新：1" has been recorded; that next value is
            // where the countdown restarted, for example "刷新：10" at the default interval.
            if (one >= 0 && one + 1 < seen.size()) return seen.get(one + 1);
        }
        return null;
    }

    private NoFinishTaskActivity openBoard() {
        MainActivity main = login("zhangsan", "123456");
        LoginTest.tap(main, "未拣货任务");
        return next(main, NoFinishTaskActivity.class);
    }

    @Test
    public void openTasksByPersonRefreshOnTheirOwn() {
        NoFinishTaskActivity board = openBoard();
        RecyclerView list = board.findViewById(R.id.recyclerView);
        // Waiting for 王五's row first makes sure the first load has arrived before 李四's count is
        // read.
        waitForRow(list, "王五", "1", "1");
        // The prefix is stripped before parsing, so "条目数：5" gives 5 and the row is later expected
        // to show 4.
        int lisiLines = Integer.parseInt(HistoryTest.column(list, R.id.tv_iten_nofinish_tms)
                .get(HistoryTest.column(list, R.id.tv_iten_nofinish_lh).indexOf("李四")).replace("条目数：", ""));

        assertTrue(HistoryTest.column(list, R.id.tv_iten_nofinish_lh).contains("未领取"));

        // Another module picks one of 李四's lines and finishes 王五's task.
        server.db.find("taskLines", "rwbh", "LS2612006", "dj_sn", "3", "djbh", "XS2612003").addProperty("jhzt", "1");
        // 王五's only task is marked 已拣货, so his whole row should disappear at the next reload.
        server.db.find("tasks", "rwbh", "LS2612008").addProperty("zt", "已拣货");
        // The server changes show up only after a reload, so the test waits for one full cycle,
        // which restarts at the default 10.
        assertEquals("刷新：10", restart((TextView) board.findViewById(R.id.tv_right)));
        // Any document count is accepted because only the line count is pinned: it must drop by
        // exactly one.
        waitForRow(list, "李四", null, String.valueOf(lisiLines - 1));
        assertFalse(HistoryTest.column(list, R.id.tv_iten_nofinish_lh).contains("王五"));

        // Everything picked: the board empties at the next refresh.
        for (JsonObject line : server.db.table("taskLines")) line.addProperty("jhzt", "1");
        // The restart value is not checked here; the call only lets one more reload happen.
        restart((TextView) board.findViewById(R.id.tv_right));
        // Zero rows means the 未领取 row has gone as well, once every line is picked.
        waitForRows(list, 0);

        board.findViewById(R.id.tv_back).performClick();
        assertTrue(board.isFinishing());
    }

    @Test
    public void intervalTakesWholeNumbersOnlyAndIsKept() {
        NoFinishTaskActivity board = openBoard();
        TextView countdown = board.findViewById(R.id.tv_right);
        countdown.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("刷新时间", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        EditText number = dialog.findViewById(R.id.et_editnum);
        // The dialog opens showing the current interval, which is 10 before anything has been
        // saved.
        assertEquals("10", number.getText().toString());
        // A decimal is rejected with a toast, the dialog stays open and the stored interval stays
        // 10.
        number.setText("2.5");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().toString().endsWith("是错误的数字，修改失败"));
        assertTrue(dialog.isShowing());
        assertEquals(10, SPUtils.getWwchReclen());

        // A whole number is accepted: the dialog closes and 3 is stored.
        number.setText("3");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(3, SPUtils.getWwchReclen());
        assertEquals("刷新：3", restart(countdown));

        // Opened again, the board counts from the kept interval.
        board.finish();
        // A freshly opened board reads the stored interval, so it also restarts at 3.
        assertEquals("刷新：3", restart((TextView) openBoard().findViewById(R.id.tv_right)));
    }
}
