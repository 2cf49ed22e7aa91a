/*
 * Shared base for the app's screens. It sets up a full-screen window with a title-bar layout and
 * registers itself in AppManager's static activity and context. It also offers helpers for
 * navigation, the server address, network checks, device IDs, a loading dialog and JSON GET
 * requests. getUrlValue ties these together: it shows the dialog, checks the network, prefixes the
 * stored server address and hands the parsed JSON to the caller's callback. Subclasses call
 * super.onCreate before their own setContentView, which replaces the base layout. Navigation and
 * network checks read AppManager.activity, not this, so that field must point at a live screen.
 */
package tpl.com.pbjh.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import me.jessyan.autosize.internal.CustomAdapt;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import tpl.com.pbjh.R;
import tpl.com.pbjh.interfaces.OnResponseAndError;
import tpl.com.pbjh.utils.AppManager;
import tpl.com.pbjh.utils.DeviceIDUtils;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.StatusBarCompat;

public class BaseActivity extends AppCompatActivity implements CustomAdapt {
    /**
     * Setting this to false stops showLoadingDialog from showing the dialog, although the dialog
     * is still created.
     */
    public boolean isShowDialog = true;
    private ZLoadingDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any setContentView call, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_base);
        // Later helpers read these statics, so they are refreshed here and again in onRestart.
        AppManager.activity = this;
        AppManager.context = getApplicationContext();
        //设置状态栏颜色
        StatusBarCompat.compat(BaseActivity.this, getResources().getColor(R.color.shangwu_lan_tra));
    }

    public void ToActivity(Class cla) {
        // Starts from whichever activity last registered in AppManager, which is not necessarily
        // this one.
        Intent intent = new Intent(AppManager.activity, cla);
        startActivity(intent);
    }

    /**
     * 获取ip配置地址
     * @return
     * String url
     */
    public String myIp() {
        if (SPUtils.getInstance().getString("ip", "").toString().equals("") || SPUtils.getInstance().getString("port", "").toString().equals(""))
            return "";
        else
            return "http://" + SPUtils.getInstance().getString("ip", "").toString() + ":" + SPUtils.getInstance().getString("port", "").toString();
    }

    /**
     * 判断网络状态
     * @return
     * boolean
     */
    public boolean isNetworkConnected() {
        // Returns false when no activity is registered or there is no active network; otherwise it
        // reports whether the active network is available.
        if (AppManager.activity != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) AppManager.activity.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 获取唯一标识的设备号
     * @return
     * String uid
     */
    public String getUID() {
        return DeviceIDUtils.getUniqueID().toString().trim();
    }

    /**
     * 获取唯一标识的设备号   唯一
     * @return
     */
    public String getMyUUID() {
        // Returns an empty string when READ_PHONE_STATE has not been granted.
        @SuppressLint("MissingPermission") final TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        //tmDevice： 设备号
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        final String tmDevice, tmSerial, androidId;
        // Prefixing with an empty string turns a null ID into the text null, so the later hashCode
        // calls cannot hit null.
        tmDevice = "" + tm.getDeviceId();
        //tmSerial： SIM卡的串号
        tmSerial = "" + tm.getSimSerialNumber();
        //androidId ： Android ID
        androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        // The most significant 64 bits come from the Android ID hash. The least significant bits
        // combine the device ID hash, shifted into the upper half, with the SIM serial hash.
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
        return deviceUuid.toString();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-registers this screen when the user returns to it, since another activity may have
        // replaced the static references.
        AppManager.activity = this;
        AppManager.context = getApplicationContext();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it is not left attached to the destroyed window.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * With AutoSize's CustomAdapt, false means the screen is scaled by height, against the 640 dp
     * design size returned below.
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 640;
    }

    /**
     * 加载进度条
     * */
    public void showLoadingDialog() {
        // The dialog is created lazily, once, and reused by later calls.
        if (dialog == null) {
            //设置加载框
            dialog = new ZLoadingDialog(this);
            dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                    .setLoadingColor(getResources().getColor(R.color.shangwu_lan_tra))//颜色
                    .setHintText("Loading...")
                    .setHintTextSize(16) // 设置字体大小
            ;
        }
        if (dialog != null && isShowDialog) {
            dialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * 远程url获取数据的方法，get请求
     * @param url           请求的路径
     * @param ResponseAndError   回调的数据接口
     */
    public void getUrlValue(String url, Map map, final OnResponseAndError ResponseAndError) {//map  请求参数集合
        // The dialog is shown before the network check, so the offline branch must dismiss it
        // itself.
        showLoadingDialog();
        // When offline the callback is never called, and the caller only sees a toast.
        if (!isNetworkConnected()) {
            //无网络   无网络状态不会走返回数据
            ShowUtils.showToast("啊哦，网路出现问题啦");
            dismissLoadingDialog();
            return; //退出加载
        }else {
            StringBuilder obj = new StringBuilder();
            // Keys are cast to String, so map must be non-null and have String keys. The log reads
            // like ,proc:A,type:B, in HashMap order.
            Iterator iter = map.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                obj.append(",").append(key).append(":").append(map.get(key));
            }
            ShowUtils.showLog(obj.toString());
            // Sends a GET to the stored server address plus url, with the map as query parameters
            // and a 60-second connect timeout.
            OkHttpUtils//
                    .get()//
                    .url(myIp() + url)//
                    .params(map)//
                    .build()//
                    .connTimeOut(60000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Network failures dismiss the dialog and show a toast, but never
                            // reach the callback.
                            e.printStackTrace();
                            dismissLoadingDialog();
                            ShowUtils.showToast("链接超时！");
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            ShowUtils.showLog(response);
                            try {
                                JSONObject json = new JSONObject(response);
                                // Only responses that parse as a JSON object reach the callback.
                                ResponseAndError.OnResponse(json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ShowUtils.showToast(e.getMessage());
                            } finally {
                                // The finally block closes the dialog whether parsing and the
                                // callback succeed or throw.
                                dismissLoadingDialog();
                            }
                        }
                    });
        }

    }

    /**
     * 实现TitleBar的操作
     * */
    public void setTitle(String text) {
        // Overloads Activity.setTitle for String arguments. It only sets views in the current
        // layout, and either view may be absent.
        final TextView tvT = (TextView) findViewById(R.id.titlebar_title);
        if (tvT != null) tvT.setText(text);
        final LinearLayout llBack = (LinearLayout) findViewById(R.id.titlebar_back);
        if (llBack != null) {
            // The back area simply closes this screen.
            llBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
