package tpl.com.pbjh;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import standin.StandInServer;
import tpl.com.pbjh.activity.login.LoinActivity;
import tpl.com.pbjh.activity.login.MainActivity;
import tpl.com.pbjh.activity.login.SettingIpActivity;
import tpl.com.pbjh.utils.AppManager;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.TwoClickUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shared test base: a fresh stand-in server in this process for each test, the app's static
 * state cleared, and the steps a user takes to reach a screen (set the server address, log in).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        Field sp = SPUtils.class.getDeclaredField("mSP");
        sp.setAccessible(true);
        sp.set(null, null);
        AppManager.activity = null;
        AppManager.context = null;
        server = StandInServer.start(0);
        // Granted as a user does when LoinActivity asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The tiles' double-tap guard is static: forget the last test's tap.
        Field last = TwoClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -10_000L);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores this server's address through SettingIpActivity, as a user does. */
    protected void saveAddress() {
        SettingIpActivity ip = Robolectric.buildActivity(SettingIpActivity.class).setup().get();
        ((EditText) ip.findViewById(R.id.et_idAdress)).setText("127.0.0.1");
        ((EditText) ip.findViewById(R.id.et_port)).setText(String.valueOf(server.port()));
        ip.findViewById(R.id.btn_save).performClick();
    }

    /** Sets the address, logs in on LoinActivity and returns the MainActivity it starts. */
    protected MainActivity login(String account, String password) {
        saveAddress();
        final LoinActivity login = Robolectric.buildActivity(LoinActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_zhanghao)).setText(account);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Intent next = waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(login).getNextStartedActivity();
            }
        });
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return open(MainActivity.class, next);
    }

    /** Creates, starts and resumes the screen an intent names. */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the condition gives a non-null, non-false value (10 s at most). */
    protected static <T> T waitFor(Callable<T> condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        try {
            while (System.nanoTime() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                T value = condition.call();
                if (value != null && !Boolean.FALSE.equals(value)) return value;
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting");
        return null;
    }

    /** Waits until the next activity started from this one, and opens it. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(final Activity from, Class<T> expected) {
        Intent intent = waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(from).getNextStartedActivity();
            }
        });
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    /** Measures and lays a view out 1280 px wide and this tall, so its lists create their rows. */
    protected static void layout(View v, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1280, height);
    }

    /** The text of the TextView with this id inside root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The dialog shown last. */
    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The latest dialog once it is showing and of this class. */
    protected static <T extends Dialog> T dialog(final Class<T> type) {
        return type.cast(waitFor(new Callable<Dialog>() {
            public Dialog call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return type.isInstance(d) && d.isShowing() ? d : null;
            }
        }));
    }

    /** The text of the last toast the app showed (its toasts carry their text in tv_title). */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null || t.getView() == null) return null;
        return ((TextView) t.getView().findViewById(R.id.tv_title)).getText().toString();
    }

    /** Waits for a toast with this text. */
    protected static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(toast());
            }
        });
    }

    /** The text of a view of the latest dialog, or null. */
    protected static String dialogText(int id) {
        Dialog d = dialog();
        if (d == null || !d.isShowing()) return null;
        View v = d.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }
}
