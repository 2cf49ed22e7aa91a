/*
 * Colours the status bar of a screen where the platform allows it (Android 5.0 and later).
 */
package tpl.com.pbjh.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class StatusBarCompat {
    public static void compat(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(statusColor);
        }
    }
}
