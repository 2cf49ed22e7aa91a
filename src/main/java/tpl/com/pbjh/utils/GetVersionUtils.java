/*
 * Reads the app's version name from the package manager ("" when it can't be read).
 */
package tpl.com.pbjh.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class GetVersionUtils {
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
