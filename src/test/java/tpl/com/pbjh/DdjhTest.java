/*
 * Covers multi-order picking against the test server: claiming a task, moving between cards,
 * marking lines picked, correcting quantities, and placing baskets before the task is finished.
 * Progress is checked on screen, in the local store read through DdjhSqlHelper, and on the
 * server's tasks, taskLines and baskets rows. The picking screen ignores taps for a second after a
 * guarded tap, so tapSlow sleeps past that window. pickAll drives the seeded three-card task to
 * the placement screen, and typeBasket fires a basket field's focus loss to start the server
 * check, then waits for the answer.
 */
package tpl.com.pbjh;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import tpl.com.pbjh.activity.Ddjh.DdjhActivity;
import tpl.com.pbjh.activity.Ddjh.PlaceBasketActivity;
import tpl.com.pbjh.activity.login.MainActivity;
import tpl.com.pbjh.database.helper.DdjhSqlHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Module 1, multi-order picking: DdjhActivity card by card, quantity edit, PlaceBasketActivity. */
public class DdjhTest extends ServerTest {

    /** Lays a list out on a tablet-sized area and returns its rows. */
    static View row(RecyclerView rv, int i) {
        // 4000 is the size handed to the inherited layout helper; without layout getChildAt
        // answers null.
        layout(rv, 4000);
        return rv.getChildAt(i);
    }

    /** Row i of the card on screen. */
    static View line(DdjhActivity d, int i) {
        // The outer list's first child is the card shown; row i is taken from that card's inner
        // line list.
        return row((RecyclerView) row((RecyclerView) d.findViewById(R.id.rv_ddjh), 0).findViewById(R.id.rv_ddjh_child_view), i);
    }

    static String counter(DdjhActivity d) {
        return text(d.getWindow().getDecorView(), R.id.tv_right);
    }

    /** Taps a view guarded by the screen's one-second debounce, and lets the debounce end. */
    static void tapSlow(View v) throws InterruptedException {
        v.performClick();
        // 1100 ms clears the one-second window with a margin; a shorter pause would let the next
        // guarded tap be ignored.
        Thread.sleep(1100);
    }

    /** Taps the module tile and waits for the claimed task's first card. */
    DdjhActivity open(MainActivity main) {
        LoginTest.tap(main, "多单拣货");
        final DdjhActivity d = next(main, DdjhActivity.class);
        // The counter, such as "1/3", stays empty until the claimed task loads.
        waitFor(() -> !counter(d).isEmpty());
        return d;
    }

    DdjhSqlHelper local() {
        // A new helper on the application context for each check, reading the same local store the
        // screen writes.
        return new DdjhSqlHelper(RuntimeEnvironment.getApplication());
    }

    JsonObject task(String rwbh) {
        return server.db.find("tasks", "rwbh", rwbh);
    }

    /** Marks every line of the task picked, card by card, which ends on PlaceBasketActivity. */
    PlaceBasketActivity pickAll(DdjhActivity d) throws InterruptedException {
        // Card 1 has two lines; picking both shows card 2, whose one line at row 0 leads to card
        // 3, whose one line ends the task and starts the placement screen.
        tapSlow(line(d, 0).findViewById(R.id.tv_item_jhwc));
        tapSlow(line(d, 1).findViewById(R.id.tv_item_jhwc));
        tapSlow(line(d, 0).findViewById(R.id.tv_item_jhwc));
        tapSlow(line(d, 0).findViewById(R.id.tv_item_jhwc));
        final PlaceBasketActivity p = next(d, PlaceBasketActivity.class);
        // Placement rows arrive later; this task gives two.
        waitFor(() -> p.<RecyclerView>findViewById(R.id.rv_placebasket).getAdapter().getItemCount() == 2);
        return p;
    }

    /** Types a basket number into row i and leaves the field; waits for the server's answer. */
    static void typeBasket(PlaceBasketActivity p, int i, String lanzi, final String answer) {
        final View r = row((RecyclerView) p.findViewById(R.id.rv_placebasket), i);
        final EditText et = r.findViewById(R.id.item_placebasket_jylz);
        et.setText(lanzi);
        // Setting the text alone checks nothing: the check runs when the field loses focus, so the
        // listener is called directly with hasFocus false.
        et.getOnFocusChangeListener().onFocusChange(et, false);
        // Waits until the row's status text equals the expected server answer.
        waitFor(() -> answer.equals(text(r, R.id.item_placebasket_isexist)));
    }

    @Test
    public void pickCardByCardKeepsProgressLocally() throws Exception {
        MainActivity main = login("zhangsan", "123456");
        DdjhActivity d = open(main);
        // Opening the screen claims DD2612001 for user 1001 and moves it to 拣货中.
        assertEquals("1/3", counter(d));
        assertEquals("1001", task("DD2612001").get("dzyid").getAsString());
        assertEquals("拣货中", task("DD2612001").get("zt").getAsString());
        View card = row((RecyclerView) d.findViewById(R.id.rv_ddjh), 0);
        assertEquals("多单拣货单据编号：DD2612001", text(card, R.id.tv_item_fhdh));
        assertEquals("商品编号/商品名称：阿莫西林胶囊", text(card, R.id.tv_item_spmc));
        assertEquals("A-01-01", text(line(d, 0), R.id.tv_item_jwh_value));
        assertEquals("5盒", text(line(d, 0), R.id.tv_item_num_value));
        assertEquals("2", text(line(d, 1), R.id.tv_item_kw_value));
        assertEquals("康泰诊所", text(line(d, 1), R.id.tv_item_dwmc_value));

        tapSlow(d.findViewById(R.id.tv_next));
        assertEquals("2/3", counter(d));
        tapSlow(d.findViewById(R.id.tv_past));
        assertEquals("1/3", counter(d));

        // A line picked and unpicked again, then both lines of the card: the next card shows.
        tapSlow(line(d, 0).findViewById(R.id.tv_item_jhwc));
        assertEquals("取消拣货", text(line(d, 0), R.id.tv_item_jhwc));
        // Each pick is stored locally per task, order and line; picking again clears it.
        assertTrue(local().isOver("DD2612001", "XS2612001", "1"));
        tapSlow(line(d, 0).findViewById(R.id.tv_item_jhwc));
        assertFalse(local().isOver("DD2612001", "XS2612001", "1"));
        tapSlow(line(d, 0).findViewById(R.id.tv_item_jhwc));
        tapSlow(line(d, 1).findViewById(R.id.tv_item_jhwc));
        assertEquals("2/3", counter(d));

        // Submit with lines open offers the first open card.
        tapSlow(d.findViewById(R.id.tv_next));
        d.findViewById(R.id.tv_submit).performClick();
        assertEquals("还有明细未点击“拣货完成”，请核查！", dialogText(R.id.tv_tips));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // Confirming the tip jumps to the first card with open lines, card 2.
        assertEquals("2/3", counter(d));

        // Reopening gets the same task and resumes on the first open card, the first still picked.
        d.findViewById(R.id.titlebar_back).performClick();
        assertTrue(d.isFinishing());
        // Runs main-thread work posted up to two seconds ahead, so the finished screen's delayed
        // work completes before the tile is tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        DdjhActivity again = open(main);
        assertEquals("2/3", counter(again));
        tapSlow(again.findViewById(R.id.tv_past));
        // Card 1's second line still reads 取消拣货 on the new screen: the pick was restored from the
        // local store.
        assertEquals("取消拣货", text(line(again, 1), R.id.tv_item_jhwc));
        assertEquals("拣货中", task("DD2612001").get("zt").getAsString());
    }

    @Test
    public void correctALineQuantity() throws Exception {
        DdjhActivity d = open(login("zhangsan", "123456"));
        line(d, 0).findViewById(R.id.tv_item_update_num).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's start quantity shows 5, the row's current quantity.
        assertEquals("5", dialogText(R.id.dialog_updatenum_kl));
        ((EditText) dialog.findViewById(R.id.dialog_updatenum_num)).setText("4");
        dialog.findViewById(R.id.dialog_updatenum_ok).performClick();
        // Next is tapped before the server answers: the card shown stays the counter's.
        tapSlow(d.findViewById(R.id.tv_next));
        waitForToast("修改成功");
        assertEquals("2/3", counter(d));
        // The card shown is card 2; the late answer did not redraw card 1 in its place.
        assertFalse(text(row((RecyclerView) d.findViewById(R.id.rv_ddjh), 0), R.id.tv_item_spmc).contains("阿莫西林胶囊"));
        tapSlow(d.findViewById(R.id.tv_past));
        assertEquals("4盒", text(line(d, 0), R.id.tv_item_num_value));
        // The server's line XS2612001/1 now holds 4.
        assertEquals("4", server.db.find("taskLines", "rwbh", "DD2612001", "djbh", "XS2612001", "dj_sn", "1").get("shl").getAsString());
        // Stored for that order's line only: the other order's line 1 keeps its quantity.
        assertEquals("4", local().getNum("DD2612001", "XS2612001", "1"));
        assertEquals("2", local().getNum("DD2612001", "XS2612002", "1"));
    }

    @Test
    public void quantityDialogRefusesEmptyNegativeAndAStaleOldQuantity() {
        DdjhActivity d = open(login("zhangsan", "123456"));
        line(d, 1).findViewById(R.id.tv_item_update_num).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText num = dialog.findViewById(R.id.dialog_updatenum_num);
        dialog.findViewById(R.id.dialog_updatenum_ok).performClick();
        assertEquals("数量不能为空", toast());
        num.setText("-1");
        dialog.findViewById(R.id.dialog_updatenum_ok).performClick();
        assertEquals("请输入大于等于0的数量", toast());
        // Both refusals are local toasts, and the dialog stays open for another try.
        assertTrue(dialog.isShowing());

        // The server's quantity changed meanwhile: its error shows and nothing changes here.
        server.db.find("taskLines", "rwbh", "DD2612001", "djbh", "XS2612002", "dj_sn", "1").addProperty("shl", "9");
        num.setText("1");
        dialog.findViewById(R.id.dialog_updatenum_ok).performClick();
        // The server reports the new quantity 9, and the row and the local store both keep 2.
        waitForToast("原数量已变为9，请重新索取任务");
        assertEquals("2盒", text(line(d, 1), R.id.tv_item_num_value));
        assertEquals("2", local().getNum("DD2612001", "XS2612002", "1"));
    }

    @Test
    public void placeBasketsAndFinish() throws Exception {
        DdjhActivity d = open(login("zhangsan", "123456"));
        PlaceBasketActivity p = pickAll(d);
        View first = row((RecyclerView) p.findViewById(R.id.rv_placebasket), 0);
        assertEquals("1", text(first, R.id.item_placebasket_lzh));
        assertEquals("FHT01-ZCW01", text(first, R.id.item_placebasket_fht));
        typeBasket(p, 0, "L001", "篮子可用");
        // L001 checks as free and L404 as unknown; each row keeps its own answer.
        typeBasket(p, 1, "L404", "篮子L404不存在");
        // A row view the list recycles for the other row shows that row's basket and answer.
        RecyclerView rows = p.findViewById(R.id.rv_placebasket);
        // Rebinding row 0's holder at position 1 shows row 1's basket and answer, and binding it
        // back at position 0 restores row 0's, so answers follow positions, not views.
        rows.getAdapter().bindViewHolder(rows.getChildViewHolder(first), 1);
        assertEquals("L404", ((EditText) first.findViewById(R.id.item_placebasket_jylz)).getText().toString());
        assertEquals("篮子L404不存在", text(first, R.id.item_placebasket_isexist));
        rows.getAdapter().bindViewHolder(rows.getChildViewHolder(first), 0);
        assertEquals("L001", ((EditText) first.findViewById(R.id.item_placebasket_jylz)).getText().toString());
        typeBasket(p, 1, "L002", "篮子可用");
        // Checking row 1 again leaves row 0's answer as 篮子可用 in green.
        assertEquals("篮子可用", text(first, R.id.item_placebasket_isexist));
        assertEquals(Color.GREEN, ((TextView) first.findViewById(R.id.item_placebasket_isexist)).getCurrentTextColor());

        p.findViewById(R.id.ll_right).performClick();
        // Finishing sends the baskets in row order, so the task records L001,L002.
        waitForToast("拣货完成");
        assertTrue(p.isFinishing());
        assertTrue(d.isFinishing());
        // The local progress for the task is removed once it is finished.
        assertFalse(local().isExist("DD2612001"));
        JsonObject task = task("DD2612001");
        assertEquals("已拣货", task.get("zt").getAsString());
        assertEquals("L001,L002", task.get("lanzi").getAsString());
        assertEquals("占用", server.db.find("baskets", "lanzi", "L002").get("zt").getAsString());
        // Each picked line on the server records its state and the basket of its row.
        JsonObject picked = server.db.find("taskLines", "rwbh", "DD2612001", "djbh", "XS2612002", "dj_sn", "2");
        assertEquals("1", picked.get("jhzt").getAsString());
        assertEquals("L002", picked.get("lanzi").getAsString());
    }

    @Test
    public void unbindBasketUserFinishesWithoutBaskets() throws Exception {
        // For this login the basket fields are disabled, and the task finishes with user 1002 and
        // an empty basket list.
        DdjhActivity d = open(login("lisi", "lisi2026"));
        PlaceBasketActivity p = pickAll(d);
        assertFalse(row((RecyclerView) p.findViewById(R.id.rv_placebasket), 0).findViewById(R.id.item_placebasket_jylz).isEnabled());
        p.findViewById(R.id.ll_right).performClick();
        waitForToast("拣货完成");
        assertTrue(p.isFinishing());
        assertEquals("已拣货", task("DD2612001").get("zt").getAsString());
        assertEquals("1002", task("DD2612001").get("dzyid").getAsString());
        assertEquals("", task("DD2612001").get("lanzi").getAsString());
    }

    @Test
    public void placingRefusesUnknownBusyUncheckedAndRepeatedBaskets() {
        DdjhActivity d = open(login("zhangsan", "123456"));
        // Opens the placement screen directly from an Intent with no extras, once the picking
        // screen has claimed the task.
        PlaceBasketActivity p = open(PlaceBasketActivity.class, new Intent(d, PlaceBasketActivity.class));
        waitFor(() -> p.<RecyclerView>findViewById(R.id.rv_placebasket).getAdapter().getItemCount() == 2);
        View first = row((RecyclerView) p.findViewById(R.id.rv_placebasket), 0);
        typeBasket(p, 0, "L404", "篮子L404不存在");
        // An unknown basket's answer is shown in red.
        assertEquals(Color.RED, ((TextView) first.findViewById(R.id.item_placebasket_isexist)).getCurrentTextColor());
        typeBasket(p, 0, "L009", "篮子L009已占用，不可用");
        p.findViewById(R.id.ll_right).performClick();
        // A busy basket is refused too, and finishing is blocked while any row holds a refused
        // basket.
        assertEquals("请检查篮子是否都存在", toast());

        typeBasket(p, 0, "L003", "篮子可用");
        typeBasket(p, 1, "L003", "篮子可用");
        p.findViewById(R.id.ll_right).performClick();
        // Two rows each valid alone but sharing L003 are refused as repeated.
        assertEquals("放置的篮子有重复哦", toast());
        // Nothing was sent: the task stays 拣货中 and L003 stays 空闲.
        assertEquals("拣货中", task("DD2612001").get("zt").getAsString());
        assertEquals("空闲", server.db.find("baskets", "lanzi", "L003").get("zt").getAsString());
    }

    @Test
    public void noTaskLeftShowsTheServerReason() {
        // Marks every module-1 task picked so none is left to claim.
        for (JsonObject t : server.db.where("tasks", "module", "1")) t.addProperty("zt", "已拣货");
        MainActivity main = login("zhangsan", "123456");
        LoginTest.tap(main, "多单拣货");
        DdjhActivity d = next(main, DdjhActivity.class);
        waitForToast("暂无可索取的多单拣货任务");
        // The screen opens empty, with the server's reason shown as a toast.
        assertEquals(0, d.<RecyclerView>findViewById(R.id.rv_ddjh).getAdapter().getItemCount());
    }
}
