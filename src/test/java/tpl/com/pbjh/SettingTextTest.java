/*
 * Tests the text-size setting on a fixed 1280×800 dp landscape mdpi screen. In the first test, the
 * screen is reached from the main tile and offers a popup of 58 sizes. The size is saved under
 * "mSize" in SPUtils only when tv_right is tapped; the back button leaves the stored value
 * unchanged. The second test builds SettingActivity directly and drags its slider with touch
 * events. The sample text then resizes to the snapped stop, and tv_textsize saves it while the
 * screen stays open.
 */
package tpl.com.pbjh;

import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tpl.com.pbjh.activity.SettingActivity;
import tpl.com.pbjh.activity.SettingTextActivity;
import tpl.com.pbjh.activity.login.MainActivity;
import tpl.com.pbjh.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Module 14: the text size setting, and the slider screen nothing starts. */
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SettingTextTest extends ServerTest {

    private SettingTextActivity openSetting(MainActivity main) {
        LoginTest.tap(main, "字体设置");
        return next(main, SettingTextActivity.class);
    }

    /** Opens the sizes list and taps the entry at position. */
    private static void pick(SettingTextActivity screen, int position) {
        screen.findViewById(R.id.tv_setting_text).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ListView list = (ListView) pop.getContentView();
        // The popup must list 58 sizes; a change in that count fails here before any pick.
        assertEquals(58, list.getCount());
        // The position is also passed as the item id. Picking closes the popup and shows the
        // entry's value in tv_setting_text.
        list.performItemClick(null, position, position);
        assertFalse(pop.isShowing());
    }

    @Test
    public void aPickedSizeIsSavedAndReadBack() {
        MainActivity main = login("zhangsan", "123456");
        SettingTextActivity screen = openSetting(main);
        TextView size = screen.findViewById(R.id.tv_setting_text);
        assertEquals("字体设置", ((TextView) screen.findViewById(R.id.titlebar_title)).getText().toString());
        // With nothing saved, the screen shows 22.0, which matches the default the assertions pass
        // to getFloat.
        assertEquals("22.0", size.getText().toString());

        // In this list, the entry at position 6 reads 18.0.
        pick(screen, 6);
        assertEquals("18.0", size.getText().toString());
        // Confirming saves the shown size and closes the screen.
        screen.findViewById(R.id.tv_right).performClick();
        assertTrue(screen.isFinishing());
        // The value the picking screens read for their text.
        assertEquals(18f, SPUtils.getInstance().getFloat("mSize", 22), 0);

        // Back leaves the saved size as it was.
        SettingTextActivity again = openSetting(main);
        // A reopened screen shows the saved size, not the default.
        assertEquals("18.0", ((TextView) again.findViewById(R.id.tv_setting_text)).getText().toString());
        // Picking another entry changes only what is shown; back closes the screen without saving
        // it.
        pick(again, 0);
        again.findViewById(R.id.titlebar_back).performClick();
        assertTrue(again.isFinishing());
        assertEquals(18f, SPUtils.getInstance().getFloat("mSize", 22), 0);
    }

    @Test
    public void theSliderScreenOpensAndSavesTheSnappedSize() {
        // Built directly, because no screen in the app starts it.
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // The layout gives the slider a real width. At mdpi one dp is one pixel, so the touch x
        // values fall within the 1280 px width.
        layout(root, 800);
        View slider = screen.findViewById(R.id.slider);
        TextView sample = screen.findViewById(R.id.text);
        // The sample starts at 18 sp; the tolerance is half a pixel.
        assertEquals(sp(18), sample.getTextSize(), 0.5);

        // Press near the first stop, drag right, release near the sixth of seven stops (24 sp).
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 40, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 990, 40, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1000, 40, 0));
        // The sample resizes as soon as the finger lifts. The size is not saved until tv_textsize
        // is tapped.
        assertEquals(sp(24), sample.getTextSize(), 0.5);

        screen.findViewById(R.id.tv_textsize).performClick();
        assertEquals(24f, SPUtils.getInstance().getFloat("mSize", 22), 0);
        // Saving keeps the screen open; only ll_right closes it.
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.ll_right).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Converts sp to pixels with the app's display metrics so the result can be compared with
     * getTextSize, which reports pixels. At mdpi with the default font scale, sp(18) is 18 px.
     */
    private static float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }
}
