/*
 * Wraps the SharedPreferences file "mSP", which is opened lazily from AppManager.activity on the
 * first getInstance call. Instance getters and save read the static mSP, so they assume
 * getInstance has already run. The static opt and Wwch helpers open the file themselves when
 * needed. The list helpers use a separate file, "LoginUser", reached through AppManager.context,
 * and store each list as a Gson JSON string.
 */
package tpl.com.pbjh.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SPUtils {
    /**
     * Shared by every caller and set once. Later getInstance calls reuse it even if
     * AppManager.activity has changed since.
     */
    private static SharedPreferences mSP;
    private static SPUtils instance = new SPUtils();

    private SPUtils() {

    }

    public static SPUtils getInstance() {
        if (mSP == null) {
            // The first call requires AppManager.activity to be non-null. MODE_PRIVATE keeps the
            // file readable only by this app.
            mSP = AppManager.activity.getSharedPreferences("mSP", Context.MODE_PRIVATE);
        }
        return instance;
    }

    /**
     * 保存String，int，bool，float value仅支持这四种类型
     */
    public void save(String key, Object value) {
        // Values of other types, such as Long or Double, and null values match no branch and are
        // dropped silently. apply() updates memory at once and writes to disk asynchronously.
        if (value instanceof String) {
            mSP.edit().putString(key, (String) value).apply();
        } else if (value instanceof Boolean) {
            mSP.edit().putBoolean(key, (Boolean) value).apply();
        } else if (value instanceof Integer) {
            mSP.edit().putInt(key, (Integer) value).apply();
        } else if (value instanceof Float) {
            mSP.edit().putFloat(key, (Float) value).apply();
        }
    }

    /**
     * 获取String
     */
    public String getString(String key, String defValue) {
        return mSP.getString(key, defValue);
    }

    /**
     * 获取boolean
     */
    public boolean getBoolean(String key, boolean defValue) {
        return mSP.getBoolean(key, defValue);
    }

    /**
     * 获取int
     */
    public int getInt(String key, int defValue) {
        return mSP.getInt(key, defValue);
    }

    /**
     * 获取float
     */
    public Float getFloat(String key, float defValue) {
        // The stored primitive float is returned boxed as Float.
        return mSP.getFloat(key, defValue);
    }


    /**
     * 保存List集合数据
     */
    public static void setDataList(String key, List<String> tagList) {
        // A null or empty list stores nothing, so any earlier value under the key is kept.
        if (null == tagList || tagList.size() <= 0)
            return;
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(tagList);
        SharedPreferences sharedPreferences = AppManager.context.getSharedPreferences("LoginUser", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, strJson).apply();
    }

    public static List<String> getDataList(String key) {
        SharedPreferences sharedPreferences = AppManager.context.getSharedPreferences("LoginUser", Context.MODE_PRIVATE);
        List<String> dataList = new ArrayList<>();
        String strJson = sharedPreferences.getString(key, "");
        Gson gson = new Gson();
        // With a missing key the stored string is "", for which Gson would return null, so the
        // empty list is kept.
        if (strJson.isEmpty())
            return dataList;
        dataList = gson.fromJson(strJson, new TypeToken<List<String>>() {
        }.getType());
        return dataList;
    }

    public static String optString(String key, String defValue) {
        // Opens the preferences on demand, so this helper works even before getInstance has been
        // called.
        if (mSP == null)
            return SPUtils.getInstance().getString(key, defValue);
        else
            return mSP.getString(key, defValue);
    }

    public static int optInt(String key, int defValue) {
        if (mSP == null)
            return SPUtils.getInstance().getInt(key, defValue);
        else
            return mSP.getInt(key, defValue);
    }

    public static String getDzyId() {
        return optString("dzyid", "");
    }

    public static String getDzyName() {
        return optString("dzyname", "");
    }

    public boolean isLanzi() {
        return getBoolean("is_lanzi", false);
    }

    public static void setWwchReclen(int reclen) {
        // getInstance is called only for its side effect of setting mSP before the direct edit
        // below.
        if (mSP == null)
            SPUtils.getInstance();
        mSP.edit().putInt("wwchrw_refresh_reclen", reclen).apply();
    }

    public static int getWwchReclen() {
        // The default is 10 when no value has been saved.
        return optInt("wwchrw_refresh_reclen", 10);
    }
}
