/*
 * A device identifier that stays the same for this installation: the platform's ANDROID_ID, or a
 * random UUID kept in the app's preferences where there is none.
 */
package tpl.com.pbjh.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIDUtils {
    public static String getUniqueID() {
        Context context = AppManager.context != null ? AppManager.context : AppManager.activity;
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        id = sp.getString("uuid", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("uuid", id).apply();
        }
        return id;
    }
}
