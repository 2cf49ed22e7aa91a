/*
 * Drives the scan-to-review module on a 1280x800 dp screen against the server's data for task
 * XD2612003 and order XS2612004. review logs in and opens the screen. table digs the row list out
 * of the review table, and scan and confirm answer whichever dialog is newest, so they have to
 * follow the click that opens it. settle pumps the main looper for a while in cases where the test
 * expects nothing to happen and so has no condition to wait on. line looks up the server row that
 * the review edits, and the @Before step clears two static fields of the map screens before every
 * test.
 */
package tpl.com.pbjh;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import tpl.com.pbjh.activity.NewFuHeJh.ErJiShiYiTuActivity;
import tpl.com.pbjh.activity.NewFuHeJh.NewFuHeActivity;
import tpl.com.pbjh.activity.NewFuHeJh.YiJiShiYiTuActivity;
import tpl.com.pbjh.activity.login.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tpl.com.pbjh.ShiYiTuTest.colour;
import static tpl.com.pbjh.ShiYiTuTest.f;
import static tpl.com.pbjh.ShiYiTuTest.lay;
import static tpl.com.pbjh.ShiYiTuTest.row;

/** Module 13: review by scan, pack and print in the drawer, finish the review. */
@Config(qualifiers = "w1280dp-h800dp")
public class NewFuHeTest extends ServerTest {

    /** As in a fresh process: the map screens were never opened before the review. */
    @Before
    public void noMapScreens() {
        // Static fields outlive a single test, so a value left by another test class is cleared
        // here before the review opens.
        YiJiShiYiTuActivity.yiJiShiYiTuActivity = null;
        ErJiShiYiTuActivity.erJiShiYiTuActivity = null;
    }

    /** The rows of the review table (HRecyclerView: header over a RecyclerView). */
    static RecyclerView table(NewFuHeActivity a) {
        // Child 0 of the content view holds the header as its first child and the row list as its
        // second (index 1).
        return (RecyclerView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.vht_reviewtask_content)).getChildAt(0)).getChildAt(1);
    }

    /** Scans a basket into the open review dialog and confirms. */
    static void scan(String basket) {
        // The newest dialog has to be the line's review dialog: the basket is typed into its field
        // and then confirmed.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_scan_lz)).setText(basket);
        d.findViewById(R.id.tv_dialog_fuhe_ok).performClick();
    }

    /** Answers the open confirmation dialog. */
    static void confirm(boolean sure) {
        ShadowDialog.getLatestDialog().findViewById(sure ? R.id.tv_sure : R.id.tv_cancle).performClick();
    }

    /** Lets any reply still under way arrive. */
    static void settle() {
        // Thirty rounds of idle plus a 10 ms sleep, about 300 ms, give a reply from another thread
        // time to be posted and run.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static int background(View v) {
        // Row state is read from the background colour; the cast fails if the background is not a
        // plain colour.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    JsonObject line(String sn) {
        // Order and line number can match lines of several tasks, so the first line whose task
        // starts with "XD" is taken; it returns null if there is none.
        for (JsonObject l : server.db.where("taskLines", "djbh", "XS2612004", "dj_sn", sn)) if (f(l, "rwbh").startsWith("XD")) return l;
        return null;
    }

    NewFuHeActivity review() {
        MainActivity main = login("zhangsan", "123456");
        LoginTest.tap(main, "扫码复核");
        return next(main, NewFuHeActivity.class);
    }

    /** Opens row i, scans its basket and waits until the row shows it reviewed. */
    static void reviewRow(final NewFuHeActivity nfh, final int i, String basket) {
        row(nfh, table(nfh), 3, i).performClick();
        scan(basket);
        // Each poll lays the screen out again so that the row's new background is applied before
        // it is read.
        waitFor(() -> {
            lay(nfh);
            return background(table(nfh).getChildAt(i)) == colour(nfh, R.color.c_7bceaa_trs);
        });
    }

    @Test
    public void reviewLinesByScanningTheirBasket() {
        final NewFuHeActivity nfh = review();
        View first = row(nfh, table(nfh), 3, 0);
        assertEquals("阿莫西林胶囊", text(first, R.id.id_name));
        assertEquals("L009", text(first, R.id.id_tv_wz));
        // An unreviewed row has background c_fed899_tra, and a reviewed one c_7bceaa_trs.
        assertEquals(colour(nfh, R.color.c_fed899_tra), background(first));

        // A mnemonic with one match opens that line's dialog; a wrong basket is refused.
        ((EditText) nfh.findViewById(R.id.et_scangood_tm)).setText("AMXL");
        // "AMXL" matches exactly one line, so its review dialog opens right away.
        nfh.findViewById(R.id.btn_scangood_select).performClick();
        assertEquals("商品名称：阿莫西林胶囊", dialogText(R.id.tv_dialog_fuhe_spmc));
        scan("L001");
        // A wrong basket is refused on the device, and the toast is there without waiting for a
        // reply.
        assertEquals("扫描的篮子不正确，请重新扫描", toast());
        scan("L009");
        // The right basket sets fhzt "1" on the server, then the toast appears, the search field
        // is cleared and the row turns reviewed.
        waitFor(() -> "1".equals(f(line("11"), "fhzt")));
        waitForToast("复核明细完成");
        assertEquals("", ((EditText) nfh.findViewById(R.id.et_scangood_tm)).getText().toString());
        assertEquals(colour(nfh, R.color.c_7bceaa_trs), background(row(nfh, table(nfh), 1, 0)));

        // Cancel reverses the review on the server and on screen.
        table(nfh).getChildAt(0).performClick();
        // Clicking a reviewed row opens the same dialog, and its cancel sets fhzt back to "0" and
        // restores the unreviewed colour.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_fuhe_cancle).performClick();
        waitForToast("复核明细取消成功");
        assertEquals("0", f(line("11"), "fhzt"));
        assertEquals(colour(nfh, R.color.c_fed899_tra), background(row(nfh, table(nfh), 1, 0)));

        // Quantity change: no more than the old quantity; the new one reaches server and table.
        table(nfh).getChildAt(0).performClick();
        Dialog line = ShadowDialog.getLatestDialog();
        line.findViewById(R.id.tv_dialog_fuhe_xgsl).performClick();
        Dialog xgsl = ShadowDialog.getLatestDialog();
        // The quantity dialog starts from the line's current quantity, 10.
        assertEquals("10", ((TextView) xgsl.findViewById(R.id.dialog_updatenum_kl)).getText().toString());
        EditText num = xgsl.findViewById(R.id.dialog_updatenum_num);
        num.setText("12");
        xgsl.findViewById(R.id.dialog_updatenum_ok).performClick();
        // 12 is more than 10, so it is refused on the device with a toast; 8 then goes to the
        // server.
        assertEquals("修改数量不能大于起始数量噢", toast());
        num.setText("8");
        xgsl.findViewById(R.id.dialog_updatenum_ok).performClick();
        waitForToast("修改成功");
        assertEquals("8", f(line("11"), "shl"));
        // The new quantity shows in the server row, in the open line dialog as "8盒" and in the
        // table.
        assertEquals("8盒", ((TextView) line.findViewById(R.id.tv_dialog_fuhe_spsl)).getText().toString());
        assertEquals("8", text(row(nfh, table(nfh), 1, 0), R.id.id_tv_shl));
    }

    @Test
    public void packAndPrintBoxLabelsInTheDrawer() {
        final NewFuHeActivity nfh = review();
        final RecyclerView drawer = nfh.findViewById(R.id.rv_rightContent);
        // The drawer lists positions; the first is basket L009 of wave BC2612003, with none of its
        // lines reviewed yet.
        View pos = row(nfh, drawer, 1, 0);
        assertEquals("位置：L009", text(pos, R.id.tv_weizhi));
        assertEquals("波次号：BC2612003", text(pos, R.id.tv_bch));
        assertEquals("复核完成：0%", text(pos, R.id.tv_isfhwc));
        final EditText box = pos.findViewById(R.id.et_lzh);

        pos.findViewById(R.id.btn_selectlz).performClick();
        // The select button fetches the next box number from the server, and for L009 the first
        // one is L009-01.
        waitFor(() -> "L009-01".equals(box.getText().toString()));

        // Print asks first; cancel prints nothing, confirm prints.
        pos.findViewById(R.id.btn_print).performClick();
        assertEquals("确定要打印该拼箱单吗", dialogText(R.id.tv_tips));
        confirm(false);
        // After cancel there is nothing to wait for, so settle lets any stray reply arrive before
        // the check that no box row exists.
        settle();
        assertTrue(server.db.table("packBoxes").isEmpty());
        pos.findViewById(R.id.btn_print).performClick();
        confirm(true);
        waitForToast("打印成功");
        // A confirmed print creates the box row with a print count of 1.
        assertEquals("1", f(server.db.find("packBoxes", "lanzi", "L009-01"), "dycs"));

        pos.findViewById(R.id.btn_print).performClick();
        confirm(true);
        // Printing the same box again is refused with a hint to reprint instead.
        waitFor(() -> "箱号L009-01已打印，请补打".equals(dialogText(R.id.tv_error)));
        ShadowDialog.getLatestDialog().dismiss();

        // Reprint a used box picked from the dropdown.
        pos.findViewById(R.id.tv_lzh).performClick();
        // The dropdown under tv_lzh lists the boxes already printed, just one here, and picking it
        // fills the field.
        PopupWindow popup = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        ListView used = (ListView) popup.getContentView();
        assertEquals(1, used.getAdapter().getCount());
        used.performItemClick(null, 0, 0);
        assertEquals("L009-01", text(pos, R.id.tv_lzh));
        pos.findViewById(R.id.btn_bd).performClick();
        assertEquals("确定要补打该拼箱单吗", dialogText(R.id.tv_tips));
        confirm(true);
        waitForToast("补打成功");
        // A reprint raises the print count from 1 to 2.
        assertEquals("2", f(server.db.find("packBoxes", "lanzi", "L009-01"), "dycs"));

        pos.findViewById(R.id.btn_selectlz).performClick();
        // L009-01 is used now, so the next box number is L009-02.
        waitFor(() -> "L009-02".equals(box.getText().toString()));
    }

    @Test
    public void finishTheReviewOpenedFromTheMenu() {
        final NewFuHeActivity nfh = review();
        row(nfh, table(nfh), 3, 0);
        nfh.findViewById(R.id.ll_right).performClick();
        // Finishing while lines are unreviewed is refused with a toast, and no question is asked.
        assertEquals("还有任务未复核完成噢", toast());

        reviewRow(nfh, 0, "L009");
        reviewRow(nfh, 1, "L009");
        reviewRow(nfh, 2, "L009");
        // Once the last line is reviewed, the screen asks for packing and opens the drawer.
        waitForToast("请拼箱");
        // The drawer slides open over the next frames.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Each step draws the window into a bitmap, so the drawer's slide advances; five 200
            // ms steps cover one second.
            nfh.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888)));
        }
        assertTrue(((DrawerLayout) nfh.findViewById(R.id.drawerLayout)).isDrawerOpen(nfh.findViewById(R.id.rv_rightContent)));

        nfh.findViewById(R.id.ll_right).performClick();
        // Finishing now asks first; cancel leaves the task at "已拣货" and keeps the screen.
        assertEquals("现在要提交复核信息吗", dialogText(R.id.tv_tips));
        confirm(false);
        settle();
        JsonObject task = server.db.find("tasks", "rwbh", "XD2612003");
        assertEquals("已拣货", f(task, "zt"));
        assertFalse(nfh.isFinishing());

        nfh.findViewById(R.id.ll_right).performClick();
        confirm(true);
        waitFor(nfh::isFinishing);
        // A confirmed finish closes the screen, marks the task reviewed and frees basket L009.
        assertEquals("已复核", f(task, "zt"));
        assertEquals("空闲", f(server.db.find("baskets", "lanzi", "L009"), "zt"));
    }

    @Test
    public void searchRulesAndServerRefusals() {
        final NewFuHeActivity nfh = review();
        row(nfh, table(nfh), 3, 0);
        EditText search = nfh.findViewById(R.id.et_scangood_tm);
        nfh.findViewById(R.id.btn_scangood_select).performClick();
        // An empty search is refused on the device, and a search with no match ("ZZZ") empties the
        // table.
        assertEquals("请输入要查询的批号或者助记码", toast());
        search.setText("ZZZ");
        nfh.findViewById(R.id.btn_scangood_select).performClick();
        assertEquals("未查询到数据", toast());
        assertEquals(0, table(nfh).getAdapter().getItemCount());
        // "l" matches AMXL and BLF through their lowercase form: the table shows both.
        search.setText("l");
        nfh.findViewById(R.id.btn_scangood_select).performClick();
        // Row index 1 holds the ibuprofen line, the second of the two matches.
        assertEquals("布洛芬缓释胶囊", text(row(nfh, table(nfh), 2, 1), R.id.id_name));

        // The line left review on the server meanwhile: the scan is refused with its error.
        table(nfh).getChildAt(0).performClick();
        // The task is marked reviewed after the dialog is open, so the scan reaches the server, is
        // refused with its error and leaves fhzt at "0".
        server.db.find("tasks", "rwbh", "XD2612003").addProperty("zt", "已复核");
        scan("L009");
        waitFor(() -> "位置L009没有该复核明细".equals(dialogText(R.id.tv_error)));
        assertEquals("0", f(line("11"), "fhzt"));
        ShadowDialog.getLatestDialog().dismiss();

        table(nfh).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_fuhe_xgsl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_updatenum_ok).performClick();
        // An empty quantity is refused on the device, and the screen stays open.
        assertEquals("数量不能为空", toast());
        assertFalse(nfh.isFinishing());

        // One match: the table shows just that line while its dialog is open.
        search.setText("BLF");
        nfh.findViewById(R.id.btn_scangood_select).performClick();
        // After a single match the table holds just that line.
        assertEquals("布洛芬缓释胶囊", text(row(nfh, table(nfh), 1, 0), R.id.id_name));
    }
}
