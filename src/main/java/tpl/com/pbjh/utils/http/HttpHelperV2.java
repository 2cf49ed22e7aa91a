/*
 * Sends HTTP requests through OkHttpUtils to a server base built from stored ip and port settings,
 * then reduces the JSON reply to one of the two OnLoadResult callbacks. An instance is configured
 * through a constructor or a static setValue factory, optionally chained with setPost or
 * setShowToast, and started with loadDateV2 (form POST or GET) or loadDateAndUpBody (JSON-body
 * POST). Both load methods check connectivity first, retry failed transport calls with a
 * per-instance counter, and recognise several reply formats by which status key is present.
 */
package tpl.com.pbjh.utils.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tpl.com.pbjh.utils.AppManager;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.ShowUtils;

/**
 * Http—V2
 *
 */
public class HttpHelperV2 {
    /**
     * Only consulted when a file to upload is missing; false suppresses the toast, but the
     * loadError callback still fires.
     */
    private boolean isShowToast = true;
    private String url;
    private String param;
    /**
     * Starts as an empty map so the builders can test map.size() without a null check when a
     * constructor other than the map one is used; the map constructor replaces it.
     */
    private HashMap<String, String> map = new HashMap<>();
    private File mFile;
    private ArrayList<File> list;
    /**
     * Kept on the instance so retries and getGetBuilder's JSON error path can reach the callback;
     * getGetBuilder therefore relies on a load method having set it first.
     */
    private OnLoadResult onLoadResult;
    private String ts;
    /**
     * Chooses between form POST (the default) and GET in loadDateV2; loadDateAndUpBody always
     * posts a JSON body and ignores this flag.
     */
    private boolean isPost = true;

    public HttpHelperV2(String url) {
        this.url = url;
    }

    /**
     * The param string is sent as a URL-encoded "param" header for form POST, as query parameters
     * for GET, or as the raw JSON body for loadDateAndUpBody.
     */
    public HttpHelperV2(String url, String param) {
        this.url = url;
        this.param = param;
    }

    public HttpHelperV2(String url, HashMap<String, String> map) {
        this.url = url;
        this.map = map;
    }

    public HttpHelperV2(String url, File f) {
        this.url = url;
        this.mFile = f;
    }

    public HttpHelperV2(String url, ArrayList<File> list) {
        this.url = url;
        this.list = list;
    }

    public HttpHelperV2(String url, String param, ArrayList<File> list) {
        this.url = url;
        this.param = param;
        this.list = list;
    }

    /**
     * Sets only the toast flag; url stays null and map stays empty.
     */
    public HttpHelperV2(boolean isShowToast) {
        this.isShowToast = isShowToast;
    }

    /**
     * Returns this so it can be chained after a factory, e.g. setValue(url,
     * param).setPost(false).loadDateV2(cb).
     */
    public HttpHelperV2 setPost(boolean isPost) {
        this.isPost = isPost;
        return this;
    }

    public HttpHelperV2 setShowToast(boolean isShowToast) {
        this.isShowToast = isShowToast;
        return this;
    }


    public static HttpHelperV2 setValue(String url) {
        return new HttpHelperV2(url);
    }

    //参数-hashmap
    public static HttpHelperV2 setValue(String url, HashMap<String, String> map) {
        return new HttpHelperV2(url, map);
    }

    //参数-String

    public static HttpHelperV2 setValue(String url, String param) {
        return new HttpHelperV2(url, param);
    }

    //参数-单文件

    public static HttpHelperV2 setValue(String url, File f) {
        return new HttpHelperV2(url, f);
    }

    //参数-多文件

    public static HttpHelperV2 setValue(String url, String param, ArrayList<File> list) {
        return new HttpHelperV2(url, param, list);
    }


    public static HttpHelperV2 setValue(String url, ArrayList<File> list) {
        return new HttpHelperV2(url, list);
    }

    /**
     * Counts transport failures; onError re-sends while the count is below 3, so a fresh instance
     * makes at most four attempts before loadError gets the exception text.
     */
    private int mContactCount = 0;

    /**
     * Stores the callback, then reports a network error without sending anything if no active
     * network is found.
     */
    public void loadDateV2(final OnLoadResult onLoad) {
        onLoadResult = onLoad;
        if (!isNetworkConnected()) {
            try {
                onLoadResult.loadError("你的网络已经石沉大海~");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        RequestCall requestCall;
        if (isPost) {//选择是post形式还是get形式
            PostFormBuilder builder = getBuilder();
            // getBuilder returns null only when a listed or single upload file does not exist.
            if (builder == null) {//上传的文件不存在，不发请求
                try {
                    onLoadResult.loadError("文件不存在，重新选择文件");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            requestCall = builder.build();
        } else {
            requestCall = getGetBuilder().build();
        }
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The retry runs loadDateV2 again from the start, so connectivity is re-checked
                // and a new client and builder are made for each attempt.
                if (mContactCount < 3) {
                    mContactCount++;
                    loadDateV2(onLoadResult);
                } else {
                    try {
                        onLoadResult.loadError(e.toString());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    ShowUtils.showLog(response);
                    // Reset as soon as any response body arrives, even if it turns out to be an
                    // error reply.
                    mContactCount = 0;
                    JSONObject object = new JSONObject(response);
                    // The reply format is chosen by the first status key present, in this order:
                    // Msg_code, success, return_code, flag, Code. For example,
                    // {"success":false,"Code":0} takes the success branch and reports an error. If
                    // none of these keys is present, neither callback is invoked.
                    if (object.has("Msg_code")) {
                        String msg_code = object.getString("Msg_code");
                        // Only the string "0" counts as success. Otherwise the text comes from
                        // Msg_info[0].error; if Msg_info is absent, the generic handler below
                        // reports the exception text.
                        if (msg_code.equals("0")) {
                            onLoadResult.loadValue(object);
                        } else {
                            JSONArray jsonArray = object.optJSONArray("Msg_info");
                            JSONObject object1 = jsonArray.optJSONObject(0);
                            String error = object1.optString("error");
                            onLoadResult.loadError(error);
                        }
                    } else if (object.has("success")) {
                        boolean isSuccess = object.getBoolean("success");
                        if (isSuccess) {
                            onLoadResult.loadValue(object);
                        } else {
                            // "message" is preferred over "msg"; with neither present, loadError
                            // receives an empty string.
                            String msg = "";
                            if (object.has("message")) {
                                msg = object.getString("message");
                            } else if (object.has("msg")) {
                                msg = object.getString("msg");
                            }
                            onLoadResult.loadError(msg);
                        }
                    } else if (object.has("return_code")) {
                        int return_code = object.getInt("return_code");
                        if (return_code == 0) {//正确
                            onLoadResult.loadValue(object);
                        } else {
                            // The error text sits at data[0].message; if that path is missing, the
                            // JSONException handler reports the generic data-error text instead.
                            String msg = object.getJSONArray("data").getJSONObject(0).getString("message");
                            onLoadResult.loadError(msg);
                        }
                    } else if (object.has("flag")) {
                        int flag = object.getInt("flag");
                        // Here 1 means success, unlike the other formats, where 0 does.
                        if (flag == 1) {//正确
                            onLoadResult.loadValue(object);
                        } else {//错误
                            String msg = object.getString("message");
                            onLoadResult.loadError(msg);
                        }
                    } else if (object.has("Code")) {
                        int code = object.getInt("Code");
                        if (code == 0) {//正确
                            onLoadResult.loadValue(object);
                        } else {//错误
                            String msg = object.getString("Message");
                            onLoadResult.loadError(msg);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing required key logs the stack trace and reports a
                    // fixed data-error message.
                    try {
                        ShowUtils.showLog(Log.getStackTraceString(e));
                        onLoadResult.loadError("数据错误");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } catch (Exception e) {
                    // Any other exception, including one thrown by loadValue or loadError inside
                    // the branches, goes to loadError as its text; a throw from that call is only
                    // printed.
                    try {
                        onLoadResult.loadError(e.toString());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }
        });

    }


    /**
     * Follows the same flow as loadDateV2 but always posts param as a JSON body. The response path
     * does not reset mContactCount, so failures add up across calls on one instance.
     */
    public void loadDateAndUpBody(final OnLoadResult onLoad) {
        onLoadResult = onLoad;
        if (!isNetworkConnected()) {
            try {
                onLoadResult.loadError("你的网络已经石沉大海~");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostStringBuilder mBuilderAndUpBody = getBuilderAndUpBody();
        mBuilderAndUpBody.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mContactCount < 3) {
                    mContactCount++;
                    loadDateAndUpBody(onLoadResult);
                } else {
                    try {
                        onLoadResult.loadError(e.toString());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    ShowUtils.showLog(response);

                    JSONObject object = new JSONObject(response);
                    if (object.has("Msg_code")) {
                        String msg_code = object.getString("Msg_code");
                        if (msg_code.equals("0")) {
                            onLoadResult.loadValue(object);
                        } else {
                            JSONArray jsonArray = object.optJSONArray("Msg_info");
                            // The errors may come as Msg_info[0][0] or as Msg_info[0].
                            if (jsonArray.optJSONArray(0) != null) jsonArray = jsonArray.optJSONArray(0);
                            JSONObject object1 = jsonArray.optJSONObject(0);
                            String error = object1.optString("error");
                            onLoadResult.loadError(error);
                        }
                    } else if (object.has("success")) {
                        boolean isSuccess = object.getBoolean("success");
                        if (isSuccess) {
                            onLoadResult.loadValue(object);
                        } else {
                            String msg = "";
                            if (object.has("message")) {
                                msg = object.getString("message");
                            } else if (object.has("msg")) {
                                msg = object.getString("msg");
                            }
                            onLoadResult.loadError(msg);
                        }
                    } else if (object.has("return_code")) {
                        int return_code = object.getInt("return_code");
                        if (return_code == 0) {//正确
                            onLoadResult.loadValue(object);
                        } else {
                            String msg = object.getJSONArray("data").getJSONObject(0).getString("message");
                            onLoadResult.loadError(msg);
                        }
                    } else if (object.has("flag")) {
                        int flag = object.getInt("flag");
                        if (flag == 1) {//正确
                            onLoadResult.loadValue(object);
                        } else {//错误
                            String msg = object.getString("message");
                            onLoadResult.loadError(msg);
                        }
                    } else if (object.has("Code")) {
                        int code = object.getInt("Code");
                        if (code == 0) {//正确
                            onLoadResult.loadValue(object);
                        } else {//错误
                            String msg = object.getString("Message");
                            onLoadResult.loadError(msg);
                        }
                    }
                } catch (JSONException e) {
                    try {
                        ShowUtils.showLog(Log.getStackTraceString(e));
                        onLoadResult.loadError("数据错误");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } catch (Exception e) {
                    try {
                        onLoadResult.loadError(e.toString());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }
        });

    }


    /**
     * Returns false when AppManager.activity is null or there is no active network, so without a
     * current activity every load fails with the network message before sending.
     */
    private boolean isNetworkConnected() {
        if (AppManager.activity != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) AppManager.activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Creates a client with 60-second connect and read timeouts and installs it as the OkHttpUtils
     * global client. The other builders do the same, so each request replaces the client. Returns
     * null when an upload file is missing.
     */
    private PostFormBuilder getBuilder() {
        // 创建OkHttpClient
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)//连接超时时间60秒
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)//读取超时时间60秒
                .build();
        OkHttpUtils.initClient(okHttpClient);
        PostFormBuilder builder = OkHttpUtils.post();
        builder.addHeader("Content-Type", "application/x-www-form-urlencoded");
        ShowUtils.showLog("URL=" + url);
        if (param != null) {
            ShowUtils.showLog("参数" + param);
            // param travels in a header rather than the form body, URL-encoded so non-ASCII JSON
            // text is a valid header value.
            builder.addHeader("param", URLEncoder.encode(param));
        }
        if (map.size() != 0) {
            builder.params(map);
        }
        // List files get field names imgPath0, imgPath1 and so on, in list order. The first
        // missing file aborts the whole request by returning null, after an optional toast naming
        // it.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                File f = list.get(i);
                String filename = f.getName();
                if (!f.exists()) {
                    if (isShowToast) {
                        ShowUtils.showToast(filename + "不存在，重新选择文件");
                    }
                    return null;
                }
                builder.addFile("imgPath" + i, filename, f);
            }
        }
        builder.tag(AppManager.activity);
        // The single file is checked after the list and is sent under the plain field name
        // imgPath.
        if (mFile != null) {
            String filename = mFile.getName();
            if (!mFile.exists()) {
                if (isShowToast) {
                    ShowUtils.showToast(filename + "不存在，重新选择文件");
                }
                return null;
            }
            builder.addFile("imgPath", filename, mFile);
            builder.tag(AppManager.activity);
        }
        // myIp returns an empty prefix when ip or port is unset; url must then already be a full
        // address.
        builder.url(myIp() + url);
        return builder;
    }

    /**
     * Builds a JSON POST whose body is param, sent as application/json; charset=utf-8. map and the
     * files are not sent by this builder.
     */
    private PostStringBuilder getBuilderAndUpBody() {
        // 创建OkHttpClient
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)//连接超时时间60秒
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)//读取超时时间60秒
                .build();
        OkHttpUtils.initClient(okHttpClient);
        RequestBody.create(MediaType.parse("application/json"), param);
        PostStringBuilder builder = OkHttpUtils.postString();
        builder.mediaType(MediaType.parse("application/json; charset=utf-8"));
        ShowUtils.showLog("URL=" + url);
        builder.tag(AppManager.activity);//对应哪个Activity的请求
        builder.url( myIp() + url);//请求地址
        builder.content(param);//OKHttp的Body传递参数
        return builder;
    }

    private GetBuilder getGetBuilder() {
        // 创建OkHttpClient
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)//连接超时时间60秒
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)//读取超时时间60秒
                .build();
        OkHttpUtils.initClient(okHttpClient);
        GetBuilder builder = OkHttpUtils.get();
        builder.addHeader("Content-Type", "application/x-www-form-urlencoded");
        ShowUtils.showLog("URL=" + url);
        // Each top-level key of param becomes a query parameter holding its value's string form;
        // e.g. {"a":1,"b":"x"} gives a=1 and b=x, and a nested object is sent as its JSON text.
        if (param != null) {
            ShowUtils.showLog("参数" + param);
            try {
                JSONObject json = new JSONObject(param);
                String key;
                for (Iterator it = json.keys(); it.hasNext(); ) {
                    key = it.next().toString();
                    String value = json.get(key).toString();
                    builder.addParams(key, value);
                }
            } catch (JSONException e) {
                // On invalid JSON the error is reported, but the builder is still returned and the
                // request is sent without these parameters. The caller may therefore also get a
                // later callback.
                try {
                    onLoadResult.loadError("上传参数错误！");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        // Map entries are added after the keys taken from param.
        if (map.size() != 0) {
            builder.params(map);
        }

        builder.tag(AppManager.activity);
        builder.url(myIp() + url);
        return builder;
    }


    public static String myIp() {
        String s = "";
        if (!SPUtils.getInstance().getString("ip", "").equals("") && !SPUtils.getInstance().getString("port", "").equals("")) {
            s = "http" + "://" + SPUtils.getInstance().getString("ip", "") + ":" + SPUtils.getInstance().getString("port", "");//完整的服务器路径
        } else {
            s = "";
        }
        return s;
    }
}
