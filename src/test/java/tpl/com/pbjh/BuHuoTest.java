/*
 * Drives the replenishment screens in Robolectric against the test server: the document list is
 * searched, a document's detail screen puts its open line away on a typed slot, and the server's
 * bhLines rows are checked afterwards. The list screen is built through its own
 * ActivityController, so the test can pause it while the detail screen is in front and restart it
 * to make it reload. Helpers poll a list column or a detail TextView through waitFor, because the
 * screens fill in only after the server answers. The second test holds two detail screens on one
 * document to check that a line is put away only once.
 */
package tpl.com.pbjh;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Callable;

import standin.Db;
import tpl.com.pbjh.activity.BuHuoShangJia.BuHuoDetailActivity;
import tpl.com.pbjh.activity.BuHuoShangJia.BuHuoZongActivity;
import tpl.com.pbjh.activity.login.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Module 10: the user's replenishment documents, one open line at a time put away. */
public class BuHuoTest extends ServerTest {

    /**
     * Polls the list's document-number column until its toString, such as "[单号：BH2612001,
     * 单号：BH2612002]", equals expected; the callable answers null otherwise, so waitFor keeps
     * retrying, and the matching column is what it hands back.
     */
    private static List<String> documents(final RecyclerView list, final String expected) {
        return waitFor(new Callable<List<String>>() {
            public List<String> call() {
                List<String> c = HistoryTest.column(list, R.id.tv_item_buhuozong_dh);
                return c.toString().equals(expected) ? c : null;
            }
        });
    }

    private static String text(BuHuoDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * Opens the detail screen straight from an Intent carrying the document number under the
     * "djbh" extra, without the list screen; the second test uses this to hold two screens on one
     * document.
     */
    private BuHuoDetailActivity detailOf(String djbh) {
        return open(BuHuoDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), BuHuoDetailActivity.class).putExtra("djbh", djbh));
    }

    @Test
    public void documentsAreSearchedAndALinePutAway() {
        MainActivity main = login("zhangsan", "123456");
        LoginTest.tap(main, "补货上架");
        // The tile tap only records an Intent; building the list screen from it by hand keeps its
        // controller, which is needed later to pause and restart that screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<BuHuoZongActivity> controller = Robolectric.buildActivity(BuHuoZongActivity.class, intent).setup();
        BuHuoZongActivity zong = controller.get();
        RecyclerView list = zong.findViewById(R.id.rv_buhuozong);
        documents(list, "[单号：BH2612001, 单号：BH2612002]");
        // The first row's goods column joins the names of that document's lines.
        assertEquals("阿莫西林胶囊、布洛芬缓释胶囊", HistoryTest.column(list, R.id.tv_item_buhuozong_spmc).get(0));

        ((EditText) zong.findViewById(R.id.et_buhuozong)).setText("2002");
        // Searching "2002" narrows the list to the one document whose number contains it.
        zong.findViewById(R.id.iv_buhuozong_search).performClick();
        documents(list, "[单号：BH2612002]");
        list.getChildAt(0).performClick();
        final BuHuoDetailActivity detail = next(zong, BuHuoDetailActivity.class);
        // Tapping the row started the detail screen; the list screen is paused and stopped, as it
        // would be while hidden behind it.
        controller.pause().stop();
        // The goods name fills in only after the server answers, so the test waits for it before
        // reading the other fields.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(detail, R.id.tv_buhuodetail_spmc).equals("维生素C片");
            }
        });
        // The header counts the document's lines and those already put away: one line, none yet.
        assertEquals("补货单：BH2612002　共1条，已上架0条", text(detail, R.id.tv_buhuodetail_dh));
        assertEquals("数量：24瓶", text(detail, R.id.tv_buhuodetail_shl));
        assertTrue(text(detail, R.id.tv_buhuodetail_drjwh).endsWith("B-02-02"));

        // Put away on the slot typed, not the one suggested.
        ((EditText) detail.findViewById(R.id.et_buhuodetail_jwh)).setText("B-02-05");
        // This was the document's only line, so the toast reports the whole document done and the
        // screen finishes itself.
        detail.findViewById(R.id.btn_buhuodetail_sure).performClick();
        waitForToast("上架成功，补货单已全部上架");
        assertTrue(detail.isFinishing());
        // The server's line now records state 1, the user 1001 and the typed slot rather than the
        // suggested B-02-02.
        assertEquals("1", Db.s(server.db.find("bhLines", "djbh", "BH2612002"), "zt"));
        assertEquals("1001", Db.s(server.db.find("bhLines", "djbh", "BH2612002"), "sjr"));
        assertEquals("B-02-05", Db.s(server.db.find("bhLines", "djbh", "BH2612002"), "sjjwh"));

        // Back on the list, which reloads: the finished document is no longer offered.
        ((EditText) zong.findViewById(R.id.et_buhuozong)).setText("");
        // The search box was emptied first, so the reload that follows the restart is unfiltered
        // and only BH2612001 remains.
        controller.restart().start().resume();
        documents(list, "[单号：BH2612001]");
    }

    @Test
    public void anEmptySlotIsRefusedAndALineIsPutAwayOnce() {
        login("zhangsan", "123456");
        final BuHuoDetailActivity first = detailOf("BH2612001");
        final BuHuoDetailActivity second = detailOf("BH2612001");
        for (final BuHuoDetailActivity d : new BuHuoDetailActivity[]{first, second}) {
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return text(d, R.id.tv_buhuodetail_xuhao).equals("1");
                }
            });
        }
        first.findViewById(R.id.btn_buhuodetail_sure).performClick();
        waitForToast("未输入补货架位号");
        assertEquals("0", Db.s(server.db.find("bhLines", "djbh", "BH2612001", "dj_sn", "1"), "zt"));

        ((EditText) first.findViewById(R.id.et_buhuodetail_jwh)).setText("A-01-01");
        first.findViewById(R.id.btn_buhuodetail_sure).performClick();
        waitForToast("上架成功");
        ((EditText) second.findViewById(R.id.et_buhuodetail_jwh)).setText("A-01-01");
        second.findViewById(R.id.btn_buhuodetail_sure).performClick();
        waitForToast("该明细已上架");
        // The second screen still shows the line just put away; the server refuses it and the
        // screen stays open instead of finishing.
        assertFalse(second.isFinishing());

        // The document's next open line is offered now.
        final BuHuoDetailActivity again = detailOf("BH2612001");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(again, R.id.tv_buhuodetail_xuhao).equals("2");
            }
        });
        // Header now counts two lines, one of them put away.
        assertEquals("补货单：BH2612001　共2条，已上架1条", text(again, R.id.tv_buhuodetail_dh));
    }
}
