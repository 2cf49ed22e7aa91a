/*
 * Tests login, the server-address setting, the module grid and logout against the server from
 * ServerTest. tiles waits for the grid adapter, lays the grid out 4000 px tall so every tile is
 * bound to a child view, and reads the names in child order. tap uses a name's index in that list
 * as a child index, so it relies on the children being in adapter order with none recycled. Other
 * test classes reach modules through LoginTest.tap.
 */
package tpl.com.pbjh;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import tpl.com.pbjh.activity.Ddjh.DdjhActivity;
import tpl.com.pbjh.activity.HistoryTask.HistoryTaskActivity;
import tpl.com.pbjh.activity.login.LoinActivity;
import tpl.com.pbjh.activity.login.MainActivity;
import tpl.com.pbjh.activity.login.SettingIpActivity;
import tpl.com.pbjh.utils.SPUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ServerTest {

    /** The names on the module grid, laid out on a tablet-sized screen. */
    static List<String> tiles(MainActivity main) {
        final RecyclerView grid = main.findViewById(R.id.recyclerView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The grid is filled from a server reply, so it stays empty until that reply
                // arrives.
                return grid.getAdapter().getItemCount() > 0;
            }
        });
        // 4000 px is enough for every tile to have its own child, so child i is tile i.
        layout(grid, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.adapter_mokuai_name)).getText().toString());
        }
        return names;
    }

    static void tap(MainActivity main, String module) {
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        int i = tiles(main).indexOf(module);
        // The module name is the failure message, so a user without that tile fails here with the
        // name shown.
        assertTrue(module, i >= 0);
        grid.getChildAt(i).performClick();
    }

    @Test
    public void startWithoutAddressOffersTheSetting() {
        // Without a saved address the login screen asks for one at once, and confirming starts
        // SettingIpActivity.
        LoinActivity login = Robolectric.buildActivity(LoinActivity.class).setup().get();
        assertEquals("您还未设置ip噢", dialogText(R.id.tv_tips));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(SettingIpActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedAddressShowsLocked() {
        saveAddress();
        SettingIpActivity again = Robolectric.buildActivity(SettingIpActivity.class).setup().get();
        EditText port = again.findViewById(R.id.et_port);
        // After saveAddress the setting screen shows the server's port and keeps the field
        // unfocusable until btn_update is pressed.
        assertEquals(String.valueOf(server.port()), port.getText().toString());
        assertFalse(port.isFocusable());
        again.findViewById(R.id.btn_update).performClick();
        assertTrue(port.isFocusable());
    }

    @Test
    public void loginShowsTheUsersModulesInCatalogueOrder() {
        // lisi gets these four tiles in this order; the title shows the user's name and the server
        // records the account as online ("1").
        MainActivity main = login("lisi", "lisi2026");
        assertEquals("李四", ((TextView) main.findViewById(R.id.tv_right)).getText().toString());
        assertArrayEquals(new String[]{"多单拣货", "历史任务", "个人绩效", "退出登录"}, tiles(main).toArray());
        assertEquals("1", server.db.find("users", "lgnname", "lisi").get("online").getAsString());
    }

    @Test
    public void wrongPasswordEmptyFieldsAndUnknownAccountAreRefused() {
        saveAddress();
        LoinActivity login = Robolectric.buildActivity(LoinActivity.class).setup().get();
        EditText account = login.findViewById(R.id.et_zhanghao);
        EditText password = login.findViewById(R.id.et_pwd);
        account.setText("zhangsan");
        password.setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // A wrong password is refused by the server, so the toast arrives only after the reply.
        waitForToast("密码错误");

        password.setText("");
        login.findViewById(R.id.btn_login).performClick();
        // Empty fields are caught before any request is sent, so the error dialog can be read
        // without waiting.
        assertEquals("账号和密码都不能为空噢", dialogText(R.id.tv_error));

        account.setText("nobody");
        password.setText("x");
        login.findViewById(R.id.btn_login).performClick();
        // An unknown account is only known to the server, hence the wait for its error text.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "账号nobody不存在".equals(dialogText(R.id.tv_error));
            }
        });
        // None of the three attempts started MainActivity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rememberAndAutoLogin() {
        saveAddress();
        LoinActivity login = Robolectric.buildActivity(LoinActivity.class).setup().get();
        ImageView remember = login.findViewById(R.id.iv_iv_jzmm);
        // The remember and auto-login toggles show their state only through their image resource,
        // unselect or select.
        assertEquals(R.drawable.img_login_unselect, shadowOf(remember.getDrawable()).getCreatedFromResId());
        login.findViewById(R.id.ll_jzmm).performClick();
        assertEquals(R.drawable.img_login_select, shadowOf(remember.getDrawable()).getCreatedFromResId());
        login.findViewById(R.id.ll_zddl).performClick();
        ImageView auto = login.findViewById(R.id.iv_zddl);
        assertEquals(R.drawable.img_login_select, shadowOf(auto.getDrawable()).getCreatedFromResId());
        ((EditText) login.findViewById(R.id.et_zhanghao)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        // Logging in with both options on stores the credentials used below.
        login.findViewById(R.id.btn_login).performClick();
        next(login, MainActivity.class);

        // A fresh login screen fills in the stored account and password, starts MainActivity by
        // itself and finishes.
        LoinActivity again = Robolectric.buildActivity(LoinActivity.class).setup().get();
        assertEquals("zhangsan", ((EditText) again.findViewById(R.id.et_zhanghao)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.et_pwd)).getText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void aPasswordNotToBeRememberedIsNotKept() {
        login("zhangsan", "123456");
        // After a login through the shared helper the password key holds an empty string; the
        // default "x" would come back if nothing were stored.
        assertEquals("", SPUtils.getInstance().getString("mima", "x"));
    }

    @Test
    public void logoutByTileOrBackKeyAsksFirst() {
        final MainActivity main = login("zhangsan", "123456");
        // The back key and the logout tile raise the same question; cancel keeps MainActivity
        // open.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("您是否要退出登录？", dialogText(R.id.tv_tips));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();
        assertFalse(main.isFinishing());

        tap(main, "退出登录");
        assertEquals("您是否要退出登录？", dialogText(R.id.tv_tips));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // The login screen is started only after the logout reply, so the test polls until an
        // intent appears.
        Intent back = waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(main).getNextStartedActivity();
            }
        });
        assertEquals(LoinActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Logging out sets the account's online flag back to "0".
        assertEquals("0", server.db.find("users", "lgnname", "zhangsan").get("online").getAsString());
    }

    @Test
    public void aTileOpensItsScreen() {
        MainActivity main = login("zhangsan", "123456");
        tap(main, "多单拣货");
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // history screen's start.
        assertEquals(DdjhActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main, "历史任务");
        assertEquals(HistoryTaskActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
