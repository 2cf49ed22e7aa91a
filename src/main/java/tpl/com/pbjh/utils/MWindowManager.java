/*
 * Window helpers. getLocation gives a view's position on screen and its size. init wraps an
 * Activity so that lightoff can dim its window, for example behind a dialog, and lighton can
 * restore it.
 */
package tpl.com.pbjh.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class MWindowManager {
    private static final float DIM_ALPHA = 0.5f;

    private Activity mActivity;

    private MWindowManager(Activity activity) {
        this.mActivity = activity;
    }

    public static MWindowManager init(Activity activity) {
        return new MWindowManager(activity);
    }

    /**
     * Returns {x, y, width, height}, with x and y on screen in pixels.
     */
    public static int[] getLocation(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return new int[]{xy[0], xy[1], view.getWidth(), view.getHeight()};
    }

    /**
     * 恢复窗口亮度
     */
    public void lighton() {
        setAlpha(1f);
    }

    /**
     * 窗口变暗
     */
    public void lightoff() {
        setAlpha(DIM_ALPHA);
    }

    private void setAlpha(float alpha) {
        if (mActivity == null) {
            return;
        }
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }
}
