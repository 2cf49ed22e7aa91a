/*
 * Tests the 扫码装箱 screen against a wave whose four positions come from the server. openBoxes logs
 * in at most once per test, taps the tile, and polls until the list adapter holds the expected
 * number of positions. The tests press row buttons and answer confirm dialogs. They then check
 * both the row texts and the server's boxLabels and waves tables. The flows: getting the next box
 * number fills et_lzh, printing records a label, and the tv_lzh popup lists used box numbers for a
 * reprint, which sets bdcs.
 */
package tpl.com.pbjh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.StandInServer;
import tpl.com.pbjh.activity.SaoMaZhuangXiang.PrintLclBoxActivity;
import tpl.com.pbjh.activity.login.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tpl.com.pbjh.FuHeJhTest.child;
import static tpl.com.pbjh.FuHeJhTest.waitForText;

/** Module 8, 扫码装箱: the wave's positions, next box number, used boxes, print, reprint, release. */
public class PrintLclBoxTest extends ServerTest {
    /**
     * Kept so that a second openBoxes call in the same test reuses this MainActivity. JUnit
     * creates a new instance for each test, so it starts as null.
     */
    private MainActivity main;

    /** Logs in as zhangsan (once), taps the tile and waits for the wave's positions. */
    private PrintLclBoxActivity openBoxes(final int positions) {
        if (main == null) main = login("zhangsan", "123456");
        LoginTest.tap(main, "扫码装箱");
        final PrintLclBoxActivity boxes = next(main, PrintLclBoxActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // After the wave has been released the expected count is 0, so this also waits for
                // an empty list.
                return ((RecyclerView) boxes.findViewById(R.id.rvPrintLclBox)).getAdapter().getItemCount() == positions;
            }
        });
        return boxes;
    }

    private void waitForDialogError(final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // dialogText returns null while no dialog is showing, so the wait goes on until
                // the error dialog appears with this exact text.
                return text.equals(dialogText(R.id.tv_error));
            }
        });
    }

    @Test
    public void nextBoxNumberPrintUsedBoxesAndReprint() {
        PrintLclBoxActivity boxes = openBoxes(4);
        View row = child(boxes, R.id.rvPrintLclBox, 0);
        assertEquals("位置：L006", text(row, R.id.tv_weizhi));
        assertEquals("波次号：BC2612A", text(row, R.id.tv_bch));
        assertEquals("拣货完成：100%", text(row, R.id.tv_isjhwc));
        assertEquals("拼箱状态：未拼箱", text(row, R.id.tv_isdy));
        assertEquals("单位名称：仁和大药房", text(row, R.id.tv_dwmc));
        // The third row belongs to a position with nothing picked yet.
        assertEquals("拣货完成：0%", text(child(boxes, R.id.rvPrintLclBox, 2), R.id.tv_isjhwc));

        // With boxLabels empty, the next box number for the wave is -001.
        row.findViewById(R.id.btn_selectlz).performClick();
        waitForText(boxes, R.id.et_lzh, "BC2612A-001");
        row.findViewById(R.id.btn_print).performClick();
        assertEquals("确定要打印该拼箱单吗", dialogText(R.id.tv_tips));
        // Cancelling must not print: the single label asserted below proves that only the
        // confirmed print was stored.
        dialog().findViewById(R.id.tv_cancle).performClick();
        row.findViewById(R.id.btn_print).performClick();
        dialog().findViewById(R.id.tv_sure).performClick();
        waitForToast("打印成功：箱号BC2612A-001");
        // A label is stored under its wave, position and box number.
        assertEquals(1, server.db.where("boxLabels", "bch", "BC2612A", "lzh", "L006", "lanzi", "BC2612A-001").size());
        assertEquals(1, server.db.table("boxLabels").size());

        // Tapping the box field opens a popup of used box numbers; waitFor returns its list once
        // any popup exists.
        row.findViewById(R.id.tv_lzh).performClick();
        ListView used = waitFor(new Callable<ListView>() {
            public ListView call() {
                PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return p == null ? null : (ListView) p.getContentView();
            }
        });
        assertEquals(1, used.getAdapter().getCount());
        // A click on row 0 with no view fills tv_lzh with that box number.
        used.performItemClick(null, 0, 0);
        assertEquals("BC2612A-001", text(row, R.id.tv_lzh));
        row.findViewById(R.id.btn_bd).performClick();
        assertEquals("确定要补打该拼箱单吗", dialogText(R.id.tv_tips));
        dialog().findViewById(R.id.tv_sure).performClick();
        waitForToast("补打成功");
        // After one reprint the label's bdcs reads "1".
        assertEquals("1", server.db.find("boxLabels", "lanzi", "BC2612A-001").get("bdcs").getAsString());
    }

    @Test
    public void boxNumbersAreOnePositionsEach() {
        // Position L006 already holds box -001 before the screen opens.
        server.db.insert("boxLabels", StandInServer.Reply.row("bch", "BC2612A", "lzh", "L006", "lanzi", "BC2612A-001", "bdcs", "0"));
        PrintLclBoxActivity boxes = openBoxes(4);
        // Row 0 counts the seeded label as one printed box.
        assertEquals("拼箱状态：已打印1箱", text(child(boxes, R.id.rvPrintLclBox, 0), R.id.tv_isdy));
        View row = child(boxes, R.id.rvPrintLclBox, 1);
        row.findViewById(R.id.btn_bd).performClick();
        // A reprint with an empty box field stops at a toast asking for a box number.
        assertEquals("请输入要绑定的篮子号", toast());

        final EditText box = row.findViewById(R.id.et_lzh);
        box.setText("BC2612A-001");
        row.findViewById(R.id.btn_print).performClick();
        dialog().findViewById(R.id.tv_sure).performClick();
        // A box number already used at another position is refused, and the error names that
        // position.
        waitForDialogError("箱号BC2612A-001已用于位置L006");
        // The next number skips the used -001 and gives -002.
        row.findViewById(R.id.btn_selectlz).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "BC2612A-002".equals(box.getText().toString());
            }
        });
        // Still one label: the refused print stored nothing.
        assertEquals(1, server.db.table("boxLabels").size());
    }

    @Test
    public void releaseTheWave() {
        PrintLclBoxActivity boxes = openBoxes(4);
        boxes.findViewById(R.id.ll_right).performClick();
        waitForToast("波次释放完成");
        assertTrue(boxes.isFinishing());
        // Releasing sets the wave's zt on the server and closes the screen.
        assertEquals("已释放", server.db.find("waves", "bch", "BC2612A").get("zt").getAsString());

        PrintLclBoxActivity again = openBoxes(0);
        // Once released, the wave has no positions, so the reopened screen shows an empty list.
        // Releasing again only gives a toast.
        waitForToast("暂无数据");
        again.findViewById(R.id.ll_right).performClick();
        assertEquals("当前没有要释放的内容", toast());
    }
}
