/*
 * Drives a document-entry view by sending typed JSON requests and passing the answers to a
 * TagView, each tagged with a ThKpTag code. The lookup methods all post to /jk/thkp.ashx through
 * HttpHelperV2. Each one calls start() on the view, then end() plus getData or error under one
 * tag, so the view can tell replies apart by tag. save() builds the full document with its rows by
 * hand, checks each row on the way, and posts it to a separate endpoint through OkHttp. Its
 * outcome returns to the view through a Handler, which close() detaches.
 */
package tpl.com.pbjh.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import tpl.com.pbjh.interfaces.TagView;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.http.HttpHelperV2;
import tpl.com.pbjh.utils.http.OnLoadResult;

public class ThKpPresenter extends BasePresenter {
    /**
     * Set once in the constructor and used from every callback, including those that arrive after
     * an asynchronous request completes.
     */
    private TagView mView;

    public ThKpPresenter(TagView thkpActivity) {
        mView = thkpActivity;
    }

    /**
     * Turns any value into a quoted, escaped JSON string literal, so user text such as a"b is sent
     * as "a\"b" and stays inside its field in the hand-built request; a null argument becomes the
     * quoted text null.
     */
    private static String jsonStr(String value) {
        return JSONObject.quote(String.valueOf(value));
    }

    // 获取促销类型
    public void getCxLx() {
        mView.start();
        // Only the SPUtils.getDzyId() value goes with the type field here; the reply reaches the
        // view under GET_CX.
        HttpHelperV2.setValue("/jk/thkp.ashx", "{\"type\":\"促销类型\",\"dzyid\":\""
                + SPUtils.getDzyId() + "\"}")
                .loadDateV2(new OnLoadResult() {
                    @Override
                    public void loadValue(JSONObject result) throws Exception {
                        mView.end();
                        mView.getData(ThKpTag.GET_CX, result);
                    }

                    @Override
                    public void loadError(String erro) throws Exception {
                        mView.end();
                        mView.error(ThKpTag.GET_CX, erro);
                    }
                });
    }

    //获取单位名称
    public void getDwmch(String newText) {
        mView.start();
        // Takes whatever text the caller passes, and each call sends its own request. Every reply,
        // including stale ones, reaches the view under GET_DWMCH.
        HttpHelperV2.setValue("/jk/thkp.ashx", "{\"type\":\"单位名称\",\"dwmch\":" + jsonStr(newText) +
                ",\"dzyid\":\"" + SPUtils.getDzyId() + "\"}")
                .loadDateV2(new OnLoadResult() {
                    @Override
                    public void loadValue(JSONObject result) throws Exception {
                        mView.end();
                        mView.getData(ThKpTag.GET_DWMCH, result);
                    }

                    @Override
                    public void loadError(String erro) throws Exception {
                        mView.end();
                        mView.error(ThKpTag.GET_DWMCH, erro);
                    }
                });
    }

    //获取单据编号
    public void getDjbh() {
        // This method never calls end() itself. Whether the number arrives or fails, it reports
        // that under GET_DJBH and then starts getCxLx, whose callbacks call end(). One call
        // therefore yields two tagged replies, GET_DJBH followed by GET_CX.
        mView.start();
        HttpHelperV2.setValue("/jk/thkp.ashx", "{\"type\":\"获取单号\"" +
                ",\"dzyid\":\"" + SPUtils.getDzyId() + "\"}")
                .loadDateV2(new OnLoadResult() {
                    @Override
                    public void loadValue(JSONObject result) throws Exception {
                        mView.getData(ThKpTag.GET_DJBH, result);
                        getCxLx();
                    }

                    @Override
                    public void loadError(String erro) throws Exception {
                        mView.error(ThKpTag.GET_DJBH, erro);
                        getCxLx();
                    }
                });
    }

    //查询商品
    public void searchGoods(String trim_spbm_str) {
        mView.start();
        // The code from the caller goes out as spid, and results come back under SEARCH_GOODS.
        HttpHelperV2.setValue("/jk/thkp.ashx", "{\"type\":\"选择商品\",\"spid\":" + jsonStr(trim_spbm_str) +
                ",\"dzyid\":\"" + SPUtils.getDzyId() + "\"}")
                .loadDateV2(new OnLoadResult() {
                    @Override
                    public void loadValue(JSONObject result) throws Exception {
                        mView.end();
                        mView.getData(ThKpTag.SEARCH_GOODS, result);
                    }

                    @Override
                    public void loadError(String erro) throws Exception {
                        mView.end();
                        mView.error(ThKpTag.SEARCH_GOODS, erro);
                    }
                });
    }

    //选择架位号
    public void getJwh(String cxlx_str, String spid) {
        mView.start();
        // The jwh list depends on both cxlx and spid, so both are quoted and sent; the reply is
        // tagged GET_JWH.
        HttpHelperV2.setValue("/jk/thkp.ashx", "{\"type\":\"选择架位号\",\"cxlx\":" + jsonStr(cxlx_str) +
                ",\"spid\":" + jsonStr(spid) +
                ",\"dzyid\":\"" + SPUtils.getDzyId() + "\"}")
                .loadDateV2(new OnLoadResult() {
                    @Override
                    public void loadValue(JSONObject result) throws Exception {
                        mView.end();
                        mView.getData(ThKpTag.GET_JWH, result);
                    }

                    @Override
                    public void loadError(String erro) throws Exception {
                        mView.end();
                        mView.error(ThKpTag.GET_JWH, erro);
                    }
                });
    }

    //选择促销品种
    public void getZcxp(String cxlx_str) {
        mView.start();
        // Only cxlx narrows this list, unlike getJwh, which also sends spid.
        HttpHelperV2.setValue("/jk/thkp.ashx", "{\"type\":\"选择促销品种\"" +
                ",\"cxlx\":" + jsonStr(cxlx_str) +
                ",\"dzyid\":\"" + SPUtils.getDzyId() + "\"}")
                .loadDateV2(new OnLoadResult() {
                    @Override
                    public void loadValue(JSONObject result) throws Exception {
                        mView.end();
                        mView.getData(ThKpTag.GET_ZCXP, result);
                    }

                    @Override
                    public void loadError(String erro) throws Exception {
                        mView.end();
                        mView.error(ThKpTag.GET_ZCXP, erro);
                    }
                });
    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that
     * constructs the presenter. what 0 reports obj's text as a SAVE error; any other value reports
     * success with an empty JSONObject. end() follows in both cases, and exceptions from the view
     * are only printed. Once close() has dropped the handler field, a message is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (handler == null) return;
            try {
                if (msg.what == 0) {
                    mView.error(ThKpTag.SAVE, msg.obj.toString());
                } else {
                    mView.getData(ThKpTag.SAVE, new JSONObject());
                }
                mView.end();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    //保存
    public void save(ArrayList<Object> save_list, String djbhs, String dwbh, String time, String thbh, String md, String bz, HashMap<String, String> cx2Id) {
        // save_list holds HashMap rows keyed by column names, and cx2Id maps a row's 促销类型 text to
        // the id sent as cxlx. Every value passes through jsonStr before being appended.
        mView.start();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        stringBuilder.append("\"djbh\":" + jsonStr(djbhs) + ",");
        stringBuilder.append("\"thbh\":" + jsonStr(thbh) + ",");
        stringBuilder.append("\"dwmch\":" + jsonStr(dwbh) + ",");
        stringBuilder.append("\"thrq\":" + jsonStr(time) + ",");
        stringBuilder.append("\"md\":" + jsonStr(md) + ",");
        stringBuilder.append("\"remark\":" + jsonStr(bz) + ",");
        stringBuilder.append("\"thmx\":[");
        // Each row is written as an object followed by a comma; the last comma is replaced after
        // the loop.
        for (int i = 0; i < save_list.size(); i++) {
            HashMap<String, Object> map = (HashMap<String, Object>) save_list.get(i);
            stringBuilder.append("{\"spid\":" + jsonStr(map.get("商品ID").toString()) + ",");
            // A quantity that parses to zero, such as 0 or 0.00, stops the whole save and shows a
            // toast with the 1-based row number. Nothing is sent in that case. A non-numeric
            // quantity throws NumberFormatException out of save.
            if (Float.parseFloat(map.get("数量").toString()) == 0) {
                ShowUtils.showToast("第" + (i + 1) + "行，未输入数量");
                mView.end();
                return;
            }
            stringBuilder.append("\"shl\":" + jsonStr(map.get("数量").toString()) + ",");
            stringBuilder.append("\"dw\":" + jsonStr(map.get("单位").toString()) + ",");
            stringBuilder.append("\"jlgg\":" + jsonStr(map.get("计量规格").toString()) + ",");
            // A type name missing from cx2Id yields null, which jsonStr sends as the string null.
            String cx_str = cx2Id.get(map.get("促销类型").toString());
            stringBuilder.append("\"cxlx\":" + jsonStr(cx_str) + ",");
            stringBuilder.append("\"jwh\":" + jsonStr(map.get("架位号").toString()) + ",");
            stringBuilder.append("\"zcxp\":" + jsonStr(map.get("zcxp").toString()) + "},");
            // This check runs after the row is appended, but returning discards the builder, so a
            // partial document is never sent. Every type other than 原品入库 needs a non-empty zcxp.
            if (!map.get("促销类型").toString().equals("原品入库") && map.get("zcxp").toString().isEmpty()) {
                ShowUtils.showToast("第" + (i + 1) + "行，列zcxp需要选择【转促销品】");
                mView.end();
                return;
            }
        }
        // With two rows the builder ends in ...},{...}, and replacing the final comma gives
        // ...}]}, which closes both the thmx array and the outer object. With no rows nothing is
        // replaced, so the empty array stays [].
        stringBuilder.replace(stringBuilder.length() - (save_list.isEmpty() ? 0 : 1), stringBuilder.length(), "]}");
        ShowUtils.showLog("JSON:" + stringBuilder);
        // Sent through the shared OkHttp client rather than loadDateV2, as a UTF-8 JSON POST to
        // thkp_tj.ashx on the host returned by HttpHelperV2.myIp().
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), stringBuilder.toString());
        // The callbacks keep this handler even after close() drops the field.
        final Handler handler = this.handler;
        OkHttpUtils.getInstance().getOkHttpClient()
                .newCall(new Request.Builder().url(
                        HttpHelperV2.myIp() + "/jk/thkp_tj.ashx")
                        .post(body).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp runs enqueue callbacks on a background thread, so the outcome is posted
                // to handler as what 0 with the text in obj, and handler's thread calls the view.
                Message message = new Message();
                message.obj = "网络链接失败";
                message.what = 0;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // the body can only be read once
                String bodyText = response.body() == null ? null : response.body().string();
                // A missing or empty body counts as failure and produces the format-error text.
                if (bodyText == null || bodyText.isEmpty()) {
                    Message message = new Message();
                    message.obj = "数据格式错误";
                    message.what = 0;
                    handler.sendMessage(message);
                    return;
                }
                try {
                    ShowUtils.showLog(bodyText);
                    // Msg_code 0 is success, and the view gets an empty JSONObject under SAVE; any
                    // other code is the server's refusal, whose text is Msg_info[0][0].error.
                    JSONObject object = new JSONObject(bodyText);
                    Message message = new Message();
                    if (object.getString("Msg_code").equals("0")) {
                        message.what = 1;
                    } else {
                        message.obj = object.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).getString("error");
                        message.what = 0;
                    }
                    handler.sendMessage(message);
                } catch (Exception e) {
                    ShowUtils.showLog(Log.getStackTraceString(e));
                    Message message = new Message();
                    message.obj = "数据格式错误";
                    message.what = 0;
                    handler.sendMessage(message);
                }
            }
        });
    }


    //选择单据
    public void searThdj(String djbhs) {
        mView.start();
        HttpHelperV2.setValue("/jk/thkp.ashx", "{\"type\":\"选择原单\"" +
                ",\"djbh\":" + jsonStr(djbhs) +
                ",\"dzyid\":\"" + SPUtils.getDzyId() + "\"}")
                .loadDateV2(new OnLoadResult() {
                    @Override
                    public void loadValue(JSONObject result) throws Exception {
                        mView.end();
                        mView.getData(ThKpTag.GET_DJBH_HZ, result);
                    }

                    @Override
                    public void loadError(String erro) throws Exception {
                        mView.end();
                        mView.error(ThKpTag.GET_DJBH_HZ, erro);
                    }
                });
    }

    //选择单据明细
    public void searThdjMx(String djbhs) {
        mView.start();
        HttpHelperV2.setValue("/jk/thkp.ashx", "{\"type\":\"选择原单明细\"" +
                ",\"djbh\":" + jsonStr(djbhs) +
                ",\"dzyid\":\"" + SPUtils.getDzyId() + "\"}")
                .loadDateV2(new OnLoadResult() {
                    @Override
                    public void loadValue(JSONObject result) throws Exception {
                        mView.end();
                        mView.getData(ThKpTag.GET_DJBH_MX, result);
                    }

                    @Override
                    public void loadError(String erro) throws Exception {
                        mView.end();
                        mView.error(ThKpTag.GET_DJBH_MX, erro);
                    }
                });
    }

    @Override
    public void close() {
        // Every queued outcome is removed before the reference is dropped.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
