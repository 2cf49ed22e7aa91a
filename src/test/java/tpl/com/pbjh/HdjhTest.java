/*
 * Drives the merged-order picking module through its screens against the server from ServerTest,
 * then checks both what the screens show and what the server's tables hold. open logs in, taps the
 * module tile and waits for the counter, which is filled once the claim request has been answered.
 * pickAll then picks three times and waits for the review-station screen. task() reads row
 * HD2612001 from the server's tables, and some tests edit that row or others directly so that a
 * later request is refused. The helpers counter, card and pick read the views the tests assert on,
 * so they are only meaningful after open has returned.
 */
package tpl.com.pbjh;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import tpl.com.pbjh.activity.CloseFromPickGoods.CloseFromTaskActivity;
import tpl.com.pbjh.activity.CloseFromPickGoods.RecheckTableActivity;
import tpl.com.pbjh.activity.login.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tpl.com.pbjh.DdjhTest.row;

/** Module 2, merged-order picking: CloseFromTaskActivity row by row, RecheckTableActivity. */
public class HdjhTest extends ServerTest {

    /**
     * Reads the right-hand title text from the decor view, as "position/total": "1/3" means row
     * one of three is showing.
     */
    static String counter(CloseFromTaskActivity c) {
        return text(c.getWindow().getDecorView(), R.id.tv_right);
    }

    /**
     * The tests treat child 0 of the task list as the row the counter points at, so after next,
     * past or a pick it shows a different line.
     */
    static View card(CloseFromTaskActivity c) {
        return row((RecyclerView) c.findViewById(R.id.rv_hdtask), 0);
    }

    /**
     * The card's finish-picking view; pickRowByRow shows that a pick moves on to the next open
     * row, or opens the review screen once no row is left open.
     */
    static void pick(CloseFromTaskActivity c) {
        card(c).findViewById(R.id.tv_item_jhwc).performClick();
    }

    /** Taps the module tile and waits for the claimed task's first row. */
    CloseFromTaskActivity open() {
        MainActivity main = login("zhangsan", "123456");
        LoginTest.tap(main, "合单拣货");
        final CloseFromTaskActivity c = next(main, CloseFromTaskActivity.class);
        // Until the claim reply has filled the list the counter is empty, so a test reading it
        // earlier would get "".
        waitFor(() -> !counter(c).isEmpty());
        return c;
    }

    /** Picks every row and waits for the review-station screen it goes on to. */
    RecheckTableActivity pickAll(CloseFromTaskActivity c) {
        // Three picks in order because the seeded task has three rows: row 1 moves to 2/3, row 2
        // moves to 3/3, and row 3 leaves none open, so no dialog appears and RecheckTableActivity
        // starts.
        pick(c);
        pick(c);
        pick(c);
        final RecheckTableActivity r = next(c, RecheckTableActivity.class);
        // The staging-slot code comes from that screen's own server reply, so an empty field means
        // it has not arrived yet.
        waitFor(() -> !text(r.getWindow().getDecorView(), R.id.tv_rechecktable_zcwbh).isEmpty());
        return r;
    }

    JsonObject task() {
        // The tests change this object with addProperty and expect the server's next answer to
        // follow, so they rely on it being the row the server itself reads.
        return server.db.find("tasks", "rwbh", "HD2612001");
    }

    @Test
    public void pickRowByRow() {
        CloseFromTaskActivity c = open();
        assertEquals("1/3", counter(c));
        // Claiming the task assigned it to user 1001, the one logged in as zhangsan, and set it to
        // the picking state.
        assertEquals("1001", task().get("dzyid").getAsString());
        assertEquals("拣货中", task().get("zt").getAsString());
        assertEquals("合单单号：HD2612001", text(card(c), R.id.tv_item_fhdh));
        assertEquals("商品编号/商品名称：藿香正气水", text(card(c), R.id.tv_item_spmc));
        assertEquals("复核台暂存位：FHT01-ZCW01", text(card(c), R.id.tv_item_fht));
        assertEquals("3盒", text(card(c), R.id.tv_item_num_value));
        // Next and past only move the counter; neither of them picks a row.
        c.findViewById(R.id.tv_next).performClick();
        assertEquals("2/3", counter(c));
        c.findViewById(R.id.tv_past).performClick();
        assertEquals("1/3", counter(c));

        // A picked row moves on to the next open one; after the last, submit offers the first open.
        pick(c);
        // Picking row 1 advances the counter by one.
        assertEquals("2/3", counter(c));
        c.findViewById(R.id.tv_next).performClick();
        // Row 3 is picked while row 2 is still open, so instead of finishing, the screen warns
        // about the unpicked line.
        pick(c);
        assertEquals("还有明细未点击“拣货完成”，请核查！", dialogText(R.id.tv_tips));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // Confirming the warning returns to the first open row, which is row 2, and its finish
        // control still carries the unpicked label.
        assertEquals("2/3", counter(c));
        assertEquals("拣货完成", text(card(c), R.id.tv_item_jhwc));
        pick(c);
        // The pick of row 2 leaves no row open; the next screen receives the task number in the
        // extra "ddjhdjbh".
        assertEquals("HD2612001", shadowOf(c).getNextStartedActivity().getStringExtra("ddjhdjbh"));
    }

    @Test
    public void leavingAsksAndOnlyConfirmLeaves() {
        CloseFromTaskActivity c = open();
        // The title-bar back arrow and the hardware back key raise the same dialog; cancel keeps
        // the screen and sure finishes it.
        c.findViewById(R.id.titlebar_back).performClick();
        assertEquals("如果返回需要重新拣货噢", dialogText(R.id.tv_tips));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();
        assertFalse(c.isFinishing());
        // onKeyUp is called directly, so the activity's own back-key handling is what gets tested.
        c.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("如果返回需要重新拣货噢", dialogText(R.id.tv_tips));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(c.isFinishing());
    }

    @Test
    public void changeTheStagingSlot() {
        RecheckTableActivity r = pickAll(open());
        View screen = r.getWindow().getDecorView();
        assertEquals("FHT01", text(screen, R.id.tv_rechecktable_fhtbh));
        assertEquals("ZCW01", text(screen, R.id.tv_rechecktable_zcwbh));
        RecyclerView lines = r.findViewById(R.id.rv_recheck_table);
        // Each line lists an order and its customer, the number of lines and the slot they go to.
        assertEquals(2, lines.getAdapter().getItemCount());
        assertEquals("XS2612005 康泰诊所：2条 → 暂存位ZCW01", text(row(lines, 0), R.id.item_recheck));

        r.findViewById(R.id.tv_rechecktable_zcwbh).performClick();
        // The slot list comes from a request, so waitFor polls until the popup exists and then
        // returns it.
        PopupWindow popup = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        RecyclerView slots = popup.getContentView().findViewById(R.id.recyclerView);
        assertEquals(3, slots.getAdapter().getItemCount());
        assertEquals("ZCW03", text(row(slots, 0), R.id.textview));
        row(slots, 1).performClick();
        assertEquals("ZCW04", text(screen, R.id.tv_rechecktable_zcwbh));
        // Choosing a slot only changes the screen; the station keeps ZCW01 on the server until the
        // update button is pressed.
        assertEquals("ZCW01", server.db.find("stations", "fhtbh", "FHT01").get("zcwbh").getAsString());

        r.findViewById(R.id.bt_rechecktable_update).performClick();
        waitForToast("暂存位修改成功");
        // The update moves the station to ZCW04, marks the new slot occupied and frees the old
        // one.
        assertEquals("ZCW04", server.db.find("stations", "fhtbh", "FHT01").get("zcwbh").getAsString());
        assertEquals("占用", server.db.find("slots", "zcwbh", "ZCW04").get("zt").getAsString());
        assertEquals("空闲", server.db.find("slots", "zcwbh", "ZCW01").get("zt").getAsString());
    }

    @Test
    public void finishCompletesTheTask() {
        CloseFromTaskActivity c = open();
        RecheckTableActivity r = pickAll(c);
        // The title bar's right-hand control finishes the task: both screens close, the task
        // becomes "已拣货" and its lines get jhzt "1".
        r.findViewById(R.id.ll_right).performClick();
        waitForToast("拣货完成");
        assertTrue(r.isFinishing());
        assertTrue(c.isFinishing());
        assertEquals("已拣货", task().get("zt").getAsString());
        // If where returns no lines, this loop asserts nothing.
        for (JsonObject line : server.db.where("taskLines", "rwbh", "HD2612001")) {
            assertEquals("1", line.get("jhzt").getAsString());
        }
    }

    @Test
    public void serverRefusalsAreShown() {
        CloseFromTaskActivity c = open();
        RecheckTableActivity r = pickAll(c);
        // The chosen slot was taken meanwhile.
        r.findViewById(R.id.tv_rechecktable_zcwbh).performClick();
        PopupWindow popup = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        row((RecyclerView) popup.getContentView().findViewById(R.id.recyclerView), 0).performClick();
        // ZCW03 is marked occupied after the popup listed it as free but before the update is
        // sent, so the server refuses and the station keeps ZCW01.
        server.db.find("slots", "zcwbh", "ZCW03").addProperty("zt", "占用");
        r.findViewById(R.id.bt_rechecktable_update).performClick();
        waitForToast("暂存位ZCW03已占用");
        assertEquals("ZCW01", server.db.find("stations", "fhtbh", "FHT01").get("zcwbh").getAsString());

        // The task was finished elsewhere: finishing here fails and the screens stay.
        task().addProperty("zt", "已拣货");
        // The task was marked picked just before this, so the finish request fails and the review
        // screen stays open.
        r.findViewById(R.id.ll_right).performClick();
        waitForToast("拣货失败");
        assertFalse(r.isFinishing());
    }

    @Test
    public void noTaskLeftShowsTheReason() {
        // With HD2612001 marked picked before login, the claim has no task to hand out and the
        // screen shows the server's reason.
        task().addProperty("zt", "已拣货");
        MainActivity main = login("zhangsan", "123456");
        LoginTest.tap(main, "合单拣货");
        next(main, CloseFromTaskActivity.class);
        // The error dialog only appears after the claim reply, hence the wait rather than a direct
        // read.
        waitFor(() -> "暂无可索取的合单拣货任务".equals(dialogText(R.id.tv_error)));
    }
}
