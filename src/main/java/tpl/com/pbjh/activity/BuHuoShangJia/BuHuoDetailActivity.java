/*
 * Shows one document, identified by djbh, and posts its confirmation to the server. onCreate binds
 * the views, reads djbh from the launching intent and starts doHuiZong. Only when that summary
 * request returns a row does it chain doMingXiPost, whose first row fills the screen and stores
 * dj_sn and the inbound slot drjwh in fields. The confirm button then sends dj_sn and the slot
 * typed or scanned in the slot field through submitBuHuoShangJia, which closes the screen when the
 * server answers with a status. All three requests share one parameter map and expect the same
 * reply layout: Msg_code "0" for success, and Msg_info as an array of row arrays.
 */
package tpl.com.pbjh.activity.BuHuoShangJia;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.BaseActivity;
import tpl.com.pbjh.interfaces.OnResponseAndError;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.dialog.ErrorDialog;

/**
 * The annotated view fields are package-private so the injector class in the same package can
 * assign them, and they hold views only after ButterKnife.inject runs in onCreate.
 */
public class BuHuoDetailActivity extends BaseActivity {
    @InjectView(R.id.titlebar_back)
    LinearLayout titlebarBack;
    @InjectView(R.id.titlebar_title)
    TextView titlebarTitle;
    @InjectView(R.id.tv_buhuodetail_dh)
    TextView tvBuhuodetailDh;
    @InjectView(R.id.view_buhuodetail)
    View viewBuhuodetail;
    @InjectView(R.id.tv_buhuodetail_xuhao)
    TextView tvBuhuodetailXuhao;
    @InjectView(R.id.tv_buhuodetail_spmc)
    TextView tvBuhuodetailSpmc;
    @InjectView(R.id.tv_buhuodetail_shl)
    TextView tvBuhuodetailShl;
    @InjectView(R.id.tv_buhuodetail_gg)
    TextView tvBuhuodetailGg;
    @InjectView(R.id.tv_buhuodetail_bh)
    TextView tvBuhuodetailBh;
    @InjectView(R.id.tv_buhuodetail_ph)
    TextView tvBuhuodetailPh;
    @InjectView(R.id.tv_buhuodetail_dcjwh)
    TextView tvBuhuodetailDcjwh;
    @InjectView(R.id.tv_buhuodetail_drjwh)
    TextView tvBuhuodetailDrjwh;
    @InjectView(R.id.tv_buhuodetail_bhxjr)
    TextView tvBuhuodetailBhxjr;
    @InjectView(R.id.tv_buhuodetail_pzwh)
    TextView tvBuhuodetailPzwh;
    @InjectView(R.id.tv_buhuodetail_sptm)
    TextView tvBuhuodetailSptm;
    @InjectView(R.id.tv_buhuodetail_cd)
    TextView tvBuhuodetailCd;
    @InjectView(R.id.et_buhuodetail_jwh)
    EditText etBuhuodetailJwh;
    @InjectView(R.id.btn_buhuodetail_sure)
    Button btnBuhuodetailSure;
    /**
     * djbh is filled from the intent in initView. djsn and drjwh start empty and are filled only
     * by a successful detail reply, so a submit before that sends an empty dj_sn value.
     */
    private String djbh = "";
    private String djsn = "";
    private String drjwh = "";//调入架位号
    private String shl = "";//数量
    private String gg = "";//规格
    private String bh = "";//编号
    private String ph = "";//批号
    private String dcjwh = "";//调出架位号
    private String bhxjr = "";//补货下架人
    private String cd = "";//产地
    private String pzwh = "";//批准文号
    private String sptm = "";//商品条码

    /**
     * One parameter map is reused by every request: each request method clears and refills it
     * before calling getUrlValue, so keys from an earlier request do not carry into the next.
     */
    private Map map = new HashMap<>();

    /**
     * Created in initView and released in onDestroy; every reply handler uses it to show JSON
     * parsing errors.
     */
    private ErrorDialog mErrorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bu_huo_detail);
        // Views must be bound before initView writes the title, and initView must set djbh and the
        // error dialog before doHuiZong builds its request and may need the dialog.
        ButterKnife.inject(this);
        initView();
        doHuiZong();
    }

    /**
     * Requests the summary for djbh. A successful reply puts the Tips text of its first row into
     * the header and only then starts the detail request, so a failed or empty summary leaves all
     * detail views blank.
     */
    private void doHuiZong() {
        map.clear();
        map.put("proc","APP_WMS_CKGL");
        map.put("type","补货上架");
        map.put("var","汇总");
        map.put("djbh",djbh);
        map.put("czy",SPUtils.getInstance().getString("dzyid",""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    // Msg_code is trimmed before the comparison, so a padded "0" still counts as
                    // success; any other code is treated as an error whose text is read from
                    // Msg_info[0][0].error.
                    if (jsonObject.getString("Msg_code").trim().equals("0")){
                        JSONArray pFirstArray = jsonObject.getJSONArray("Msg_info");
                        // Both the outer array and its first inner array must be non-empty. For
                        // example, Msg_info [[]] passes the outer check but ends at the inner one
                        // with the no-data toast.
                        if (pFirstArray.length()>0){
                            pFirstArray = pFirstArray.getJSONArray(0);
                            if (pFirstArray.length()>0){
                                final String tips = pFirstArray.getJSONObject(0).getString("Tips").trim();

                                // The header update is posted to the main thread, while the detail
                                // request is started directly from this callback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvBuhuodetailDh.setText(tips);
                                    }
                                });
                                doMingXiPost();
                            }else {
                                ShowUtils.showToast("暂无数据");
                            }
                        }else {
                            ShowUtils.showToast("暂无数据");
                        }
                    }else {
                        String error = jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).getString("error").trim();
                        ShowUtils.showToast(error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                }
            }
        });
    }

    /**
     * Loads the detail lines for djbh and uses only the first row: its values go to the views, and
     * djsn is kept for submitBuHuoShangJia.
     */
    private void doMingXiPost() {
        map.clear();
        map.put("proc","APP_WMS_CKGL");
        map.put("type","补货上架");
        map.put("var","明细");
        map.put("djbh",djbh);
        map.put("czy",SPUtils.getInstance().getString("dzyid",""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                ShowUtils.showLog(jsonObject.toString());
                try {
                    if (jsonObject.getString("Msg_code").trim().equals("0")){
                        JSONArray pFirstArray = jsonObject.getJSONArray("Msg_info");
                        if (pFirstArray.length()>0){
                            pFirstArray = pFirstArray.getJSONArray(0);
                            if (pFirstArray.length()>0){
                                // id and spmc are final locals so the Runnable can capture them.
                                // The other values go into fields, which run reads when it
                                // executes; submitBuHuoShangJia sends dj_sn later.
                                final String id= pFirstArray.getJSONObject(0).getString("ID").trim();
                                final String spmc = pFirstArray.getJSONObject(0).getString("spmch").trim();
                                shl = pFirstArray.getJSONObject(0).getString("shl").trim();
                                gg = pFirstArray.getJSONObject(0).getString("shpgg").trim();
                                bh = pFirstArray.getJSONObject(0).getString("spbh").trim();
                                ph = pFirstArray.getJSONObject(0).getString("pihao").trim();
                                dcjwh = pFirstArray.getJSONObject(0).getString("dcjwh").trim();
                                bhxjr = pFirstArray.getJSONObject(0).getString("baoren").trim();
                                cd = pFirstArray.getJSONObject(0).getString("shengccj").trim();
                                pzwh = pFirstArray.getJSONObject(0).getString("pizhwh").trim();
                                sptm = pFirstArray.getJSONObject(0).getString("sptm").trim();
                                djsn = pFirstArray.getJSONObject(0).getString("dj_sn").trim();
                                drjwh = pFirstArray.getJSONObject(0).getString("drjwh").trim();

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvBuhuodetailXuhao.setText(id);
                                        tvBuhuodetailSpmc.setText(spmc);
                                        tvBuhuodetailShl.setText("数量："+shl);
                                        tvBuhuodetailGg.setText("规格："+gg);
                                        tvBuhuodetailBh.setText("编号："+bh);
                                        tvBuhuodetailPh.setText("批号："+ph);
                                        // Html.fromHtml renders the label, a line break, and then
                                        // the slot number inside a coloured font tag. Only the two
                                        // slot numbers are shown this way; the approval number and
                                        // barcode use a plain newline.
                                        tvBuhuodetailDcjwh.setText(Html.fromHtml("调出架位号：<font color='#FFAE2B'><br/>"+dcjwh+"</font>"));
                                        tvBuhuodetailDrjwh.setText(Html.fromHtml("调入架位号：<font color='#FFAE2B'><br/>"+drjwh+"</font>"));
                                        tvBuhuodetailBhxjr.setText("补货下架人："+bhxjr);
                                        tvBuhuodetailCd.setText("产地："+cd);
                                        tvBuhuodetailPzwh.setText("批准文号：\n"+pzwh);
                                        tvBuhuodetailSptm.setText("商品条码：\n"+sptm);
                                    }
                                });

                            }else {
                                ShowUtils.showToast("暂无数据");
                            }
                        }else {
                            ShowUtils.showToast("暂无数据");
                        }
                    }else {
                        String error = jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).getString("error").trim();
                        ShowUtils.showToast(error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                }

            }
        });
    }

    /**
     * Confirms the document using djbh, the operator id from SPUtils, the dj_sn loaded by the
     * detail request and the slot in the slot field. Success requires a first row holding
     * zhuangtai: its text is toasted and the screen finishes. Otherwise the raw reply is toasted
     * and the screen stays open.
     */
    private void submitBuHuoShangJia() {
        map.clear();
        map.put("proc","APP_WMS_CKGL");
        map.put("type","上传数据明细");
        map.put("var","补货上架");
        map.put("djbh",djbh);//接收传过来的单据编号
        map.put("czy",SPUtils.getInstance().getString("dzyid",""));
        map.put("jwh",etBuhuodetailJwh.getText().toString().trim());//架位号
        map.put("dj_sn",djsn);
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                ShowUtils.showLog(jsonObject.toString());
                try {
                    if (jsonObject.getString("Msg_code").trim().equals("0")){
                        JSONArray pFirstArray = jsonObject.getJSONArray("Msg_info");
                        if (pFirstArray.length()>0){
                            pFirstArray = pFirstArray.getJSONArray(0);
                            if (pFirstArray.length()>0){
                                JSONObject object = pFirstArray.getJSONObject(0);
                                if (object.has("zhuangtai")){
                                    String msg = object.getString("zhuangtai").trim();
                                    ShowUtils.showToast(msg);
                                    finish();
                                }else {
                                    ShowUtils.showToast(jsonObject.toString());
                                }
                            }else {
                                ShowUtils.showToast("无返回数据");
                            }
                        }else {
                            ShowUtils.showToast("无返回数据");
                        }
                    }else {
                        String error = jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).getString("error").trim();
                        ShowUtils.showToast(error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                }
            }
        });
    }

    /**
     * The launching intent must carry a djbh string extra, since the value is trimmed directly.
     * The title is also set here, which needs the views to be bound already.
     */
    private void initView() {
        titlebarTitle.setText("补货上架详情");
        djbh = getIntent().getStringExtra("djbh").trim();
        mErrorDialog = new ErrorDialog(this);
    }

    /**
     * The back button simply finishes. The confirm button only checks that the slot field is not
     * empty before calling submitBuHuoShangJia.
     */
    @OnClick({R.id.titlebar_back, R.id.btn_buhuodetail_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.btn_buhuodetail_sure:
                if (etBuhuodetailJwh.getText().toString().isEmpty()){
                    ShowUtils.showToast("未输入补货架位号");
                }else {
                    submitBuHuoShangJia();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog and drops the reference so the dialog does not outlive the activity
        // window.
        super.onDestroy();
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
    }
}
