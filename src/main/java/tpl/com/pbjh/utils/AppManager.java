/*
 * Static slots for the current context, activity and mode flags, which other utilities read
 * directly.
 */
package tpl.com.pbjh.utils;

import android.app.Activity;
import android.content.Context;

public class AppManager {
    public static boolean isTest = false;// 是否是测试模式
    public static Context context;
    public static Activity activity;
    public static boolean isInstall = false;
}
