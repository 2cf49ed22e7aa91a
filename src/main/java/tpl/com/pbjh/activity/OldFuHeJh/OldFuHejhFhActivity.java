/*
 * Runs the per-line check of one picked task. On start it reads ddjhdjbh from the launching intent
 * and loads the basket summary for the side drawer, then the line items for the main table. Both
 * come from the same endpoint, told apart by the "var" value. A scanned barcode or typed mnemonic
 * filters mDatalist into mTemporaryList, the list the table shows; a single match opens a dialog
 * that speaks the basket and quantity and waits for the basket code before posting the line
 * confirmation. Both lists hold the same AskTeskBean instances, so fhbj, xghsl and jgmOver changes
 * made through either list show in both. The title-bar action submits completion only once no line
 * in mDatalist still has fhbj "0".
 */
package tpl.com.pbjh.activity.OldFuHeJh;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.BaseActivity;
import tpl.com.pbjh.activity.NewFuHeJh.JgmActivity;
import tpl.com.pbjh.adapter.PerfectAdapter;
import tpl.com.pbjh.adapter.PerfectViewholder;
import tpl.com.pbjh.bean.AskTeskBean;
import tpl.com.pbjh.bean.JgmDatas;
import tpl.com.pbjh.database.helper.JgmHelper;
import tpl.com.pbjh.interfaces.OnClicks;
import tpl.com.pbjh.interfaces.OnResponseAndError;
import tpl.com.pbjh.utils.RunJianPanListener;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.TblrRecyclerView.CommonAdapter;
import tpl.com.pbjh.utils.TblrRecyclerView.CommonViewHolder;
import tpl.com.pbjh.utils.TblrRecyclerView.HRecyclerView;
import tpl.com.pbjh.utils.dialog.ErrorDialog;
import tpl.com.pbjh.utils.dialog.SettingIpTipsDialog;
import tpl.com.pbjh.utils.dialog.SpinnerPopwindow;
import tpl.com.pbjh.utils.dialog.XgslDialog;

/**
 * 复核
 */
public class OldFuHejhFhActivity extends BaseActivity {


    /**
     * Marks the JgmActivity launch, so onActivityResult applies the returned "over" flag only to
     * results from that screen.
     */
    private static final int REQUEST_CODE = 17;
    @InjectView(R.id.titlebar_back)
    LinearLayout titlebarBack;
    @InjectView(R.id.titlebar_title)
    TextView titlebarTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.et_scangood_tm)
    EditText etScangoodTm;
    @InjectView(R.id.iv_clear_sptm)
    ImageView ivClearSptm;
    @InjectView(R.id.btn_scangood_select)
    Button btnScangoodSelect;
    @InjectView(R.id.vht_reviewtask_content)
    HRecyclerView vhtReviewtaskContent;
    /**
     * Created in initView. speak() checks it for null before use, so nothing is spoken before
     * initView has run.
     */
    private TextToSpeech textToSpeech;
    private ErrorDialog mErrorDialog;
    /**
     * Built on the first call of setYuyinTiShiDialog and reused afterwards. The dialog views below
     * (tvShpmc through etScanLz) stay null until that first call.
     */
    private Dialog dialog;
    private XgslDialog mXgslDialog;
    private TextView tvShpmc;
    private TextView tvKpdh;
    private TextView tvDwmc;
    private TextView tvShpgg;
    private TextView mShl;
    private TextView tvFhtzcw;
    private TextView tvPh;
    private TextView tvJlgg;
    private TextView tvSccj;
    private TextView tvCancle;
    private TextView tvOk;
    private ImageView ivCancle;
    private TextView btnXGSL;
    /**
     * Full result of the last successful postMXContent. Every search filters from this list, and
     * the completion check scans it for fhbj "0".
     */
    private List<AskTeskBean> mDatalist = new ArrayList<>();
    /**
     * Created once in setAdapter over mTemporaryList. mTemporaryList must therefore be changed in
     * place with clear and add, never reassigned, or the table stops seeing updates.
     */
    private CommonAdapter mCommonAdapter;
    /**
     * The line the dialog currently acts on. It is set by a row click or a single search match
     * before setYuyinTiShiDialog runs, and it is read again at click time by the dialog buttons
     * and by setYZUpdateSL.
     */
    private AskTeskBean mAskTextBean;
    /**
     * Backing list of the table adapter. It holds the same bean objects as mDatalist, either all
     * of them after a load or the matches of the last search.
     */
    private List<AskTeskBean> mTemporaryList = new ArrayList<>(); //临时数据源
    /**
     * Unit of the current line with spaces removed. Set each time the dialog opens, and reused by
     * setYZUpdateSL to label the quantity it writes back.
     */
    private String dwString;
    private EditText etScanLz;
    private String scanLzString;
    /**
     * Read from the intent in initView. It is sent with both list loads and with the completion
     * request.
     */
    private String ddjhdjbh = "";
    /**
     * Copied from the first row of the last non-empty detail load. It stays "" until such a load
     * succeeds, and setFHFinish sends it as is.
     */
    private String rwdjbh = "";
    private SettingIpTipsDialog mSettingTipDialog;
    /**
     * Adapter position of the row last tapped, either the row itself or its scan-code cell, or 0
     * for a single search match. setYZUpdateSL and onActivityResult use it as an index into
     * mTemporaryList.
     */
    private int mPosition = 0;
    /**
     * Basket codes for the drop-down under a drawer card's tv_lzh. Refilled by doPostSelectLaz and
     * read by the popup's item click.
     */
    private List<String> mLanziList = new ArrayList<>();
    private SpinnerPopwindow mSpinnerPopwindow;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout refresh;
    /**
     * Drawer list adapter over mLanzInfoList. It must exist before postLanzInfo's response
     * arrives, because that callback calls notifyDataSetChanged on it.
     */
    private PerfectAdapter mSlideAdapter;//拣货之后的侧滑列表
    @InjectView(R.id.rv_rightContent)
    RecyclerView rvRightContent;
    private List<AskTeskBean> mLanzInfoList = new ArrayList<>();
    /**
     * Scratch list rebuilt on every tap of tv_right with the lines still at fhbj "0". Only its
     * size is used.
     */
    private List<AskTeskBean> mIsFuHeFinishList = new ArrayList<>();
    private SettingIpTipsDialog mFuHeFinishDialog;
    @InjectView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    /**
     * Used only after a successful completion, to delete the stored codes of the finished
     * document.
     */
    private JgmHelper dbHelper;

    /**
     * The order matters. ButterKnife.inject fills the annotated fields before initView reads them.
     * initView sets ddjhdjbh and mErrorDialog, which the requests need. drawRightContent and
     * setAdapter create the two adapters that the postLanzInfo and postMXContent callbacks notify.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_fu_hejh_fh);
        ButterKnife.inject(this);
        dbHelper = new JgmHelper();
        initView();
        drawRightContent();
        mTemporaryList.clear();
        // The table starts bound to the empty list; rows appear when postMXContent fills that same
        // list in place.
        setAdapter(mTemporaryList);
        postLanzInfo();
    }


    /**
     * 右侧数据源
     */
    private void postLanzInfo() {
        // Loads the basket summary (var 篮子单位汇总) for ddjhdjbh into mLanzInfoList. Only a success
        // code chains into postMXContent, so the detail table loads after the summary and is
        // skipped when the summary request reports an error.
        Map<String, String> map = new HashMap<>();
        map.put("proc", "APP_WMS_FuHe");
        map.put("type", "获取待复核明细");
        map.put("var", "篮子单位汇总");
        map.put("ddjhdjbh", ddjhdjbh);

        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {

            @Override
            public void OnResponse(JSONObject jsonObject) {

                ShowUtils.showLog("篮子单位汇总" + jsonObject);
                try {
                    // Msg_code "0" is the success value in every response handled here. Any other
                    // code is treated as an error, whose text is read from Msg_info[0][0].error.
                    if (jsonObject.getString("Msg_code").trim().equals("0")) {
                        JSONArray array = jsonObject.getJSONArray("Msg_info");
                        if (array.length() > 0) {
                            // Msg_info is an array whose first element is the array of rows. The
                            // same two-level unwrap is repeated in the other handlers.
                            array = array.getJSONArray(0);
                            if (array.length() > 0) {
                                // Cleared only when rows came back. An empty summary leaves the
                                // previous drawer content on screen.
                                mLanzInfoList.clear();
                                for (int i = 0; i < array.length(); i++) {

                                    JSONObject object = array.getJSONObject(i);
                                    AskTeskBean bean = new AskTeskBean();
                                    bean.setWeizhi(object.getString("lzh").trim());
                                    bean.setLanzi(object.getString("lanzi").trim());
                                    bean.setKpdh(object.getString("erpbillcode").trim());
                                    bean.setBch(object.getString("bch").trim());
                                    bean.setDwmc(object.getString("dwmch").trim());
                                    bean.setLxr(object.getString("lxrdh").trim());
                                    bean.setThfs(object.getString("thfs").trim());
                                    bean.setLxrdz(object.getString("dzhdh").trim());//联系人地址
                                    bean.setRdline(object.getString("rdline").trim());
                                    bean.setZhjs(object.getString("zhjs").trim());
                                    bean.setJhbfb(object.getString("jhbfb").trim());//拣货百分比
                                    bean.setFhbfb(object.getString("fhbfb").trim());//复核百分比
                                    mLanzInfoList.add(bean);
                                }
                            }
                        }
                        // Runs even when the summary had no rows, so an empty drawer does not
                        // block the detail load.
                        postMXContent();//复核明细
                    } else {
                        JSONArray arrays = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        mErrorDialog.show();
                        mErrorDialog.setError(arrays.getJSONObject(0).getString("error"));
                    }
                    // Runs on both the success and error-code paths, so the drawer always rebinds
                    // after a response.
                    mSlideAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                }
            }
        });
    }

    /**
     * 左边数据源
     */
    private void postMXContent() {
        // Loads the line items (var 明细条目). It is called after the summary and again on
        // pull-to-refresh; a successful load replaces both lists, so any search filter is dropped.
        HashMap<String, String> map = new HashMap<>();
        map.put("proc", "APP_WMS_FuHe");
        map.put("type", "获取待复核明细");
        map.put("var", "明细条目");
        map.put("ddjhdjbh", ddjhdjbh);
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {


            @Override
            public void OnResponse(JSONObject jsonObject) {
                ShowUtils.showLog("获取待复核明细" + jsonObject.toString());
                try {
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        //获取数据

                        JSONArray infoArray = jsonObject.getJSONArray("Msg_info");
                        if (infoArray.length() > 0) {
                            infoArray = infoArray.getJSONArray(0);
                            if (infoArray.length() > 0) {
                                // Both lists are cleared only when rows arrive. A refresh that
                                // returns an empty row array keeps the old lines and shows no
                                // toast.
                                mDatalist.clear();
                                mTemporaryList.clear();
                                for (int i = 0; i < infoArray.length(); i++) {
                                    JSONObject infoJson = infoArray.getJSONObject(i);
                                    AskTeskBean mAskTeskBean = new AskTeskBean();
                                    // xh is the row's index in this response, kept as text, for
                                    // example "0", "1", "2". postSureFH and postCancleFH find
                                    // beans by it, so it is unique only within one load.
                                    mAskTeskBean.setXh(i + "");
                                    mAskTeskBean.setFhdjbh(infoJson.getString("fhdjbh").toString().trim());
                                    mAskTeskBean.setFhdj_sn(infoJson.getString("fhdj_sn").toString().trim());
                                    mAskTeskBean.setLanzi(infoJson.getString("lzh").toString().trim());
                                    mAskTeskBean.setJwh(infoJson.getString("jwh").toString().trim());
                                    mAskTeskBean.setPihao(infoJson.getString("pihao").toString().trim());
                                    mAskTeskBean.setShl(infoJson.getString("shl").toString().trim());
                                    mAskTeskBean.setSpmc(infoJson.getString("spmch").toString().trim());
                                    mAskTeskBean.setSpgg(infoJson.getString("shpgg").toString().trim());
                                    mAskTeskBean.setSccj(infoJson.getString("shengccj").toString().trim());
                                    mAskTeskBean.setDjbh(infoJson.getString("djbh").toString().trim());
                                    mAskTeskBean.setDjsn(infoJson.getString("dj_sn").toString().trim());
                                    mAskTeskBean.setRwdjbh(infoJson.getString("rwdjbh").toString().trim());
                                    mAskTeskBean.setFhtbh(infoJson.getString("fhtbh").toString().trim());
                                    mAskTeskBean.setZcwbh(infoJson.getString("zcwbh").toString().trim());
                                    mAskTeskBean.setDanwbh(infoJson.getString("danwbh").toString().trim());
                                    mAskTeskBean.setDwmc(infoJson.getString("dwmch").toString().trim());
                                    mAskTeskBean.setFhbj(infoJson.getString("fhbj").toString().trim());
                                    mAskTeskBean.setSpid(infoJson.getString("spid").toString().trim());
                                    mAskTeskBean.setSptm(infoJson.getString("sptm").toString().trim());
                                    mAskTeskBean.setZjm(infoJson.getString("zjm").toString().trim());
                                    mAskTeskBean.setDw(infoJson.getString("dw").toString().trim());
                                    mAskTeskBean.setJlgg(infoJson.getString("jlgg").toString().trim());
                                    mAskTeskBean.setKpdh(infoJson.getString("erpbillcode").toString().trim());
                                    mAskTeskBean.setPzwh(infoJson.getString("pizhwh").toString().trim());    //批准文号
                                    mAskTeskBean.setBch(infoJson.getString("bch").trim());
                                    mAskTeskBean.setXghsl(infoJson.getString("xghshl").trim());
                                    // dbz, zbz and xbz default to "1" when absent. They are later
                                    // parsed with Float.parseFloat when JgmActivity is launched,
                                    // so they must hold numbers.
                                    mAskTeskBean.setDbz(infoJson.optString("dbz", "1").trim());
                                    mAskTeskBean.setZbz(infoJson.optString("zbz", "1").trim());
                                    mAskTeskBean.setXbz(infoJson.optString("xbz", "1").trim());
                                    // True only when is_dzjg is exactly 是. A missing key gives ""
                                    // through optString, so the line is shown as needing no code
                                    // scan.
                                    mAskTeskBean.setScanJgm(infoJson.optString("is_dzjg").equals("是"));
                                    mDatalist.add(mAskTeskBean);
                                    // The same instance goes into both lists, so a later setFhbj
                                    // or setXghsl on one is visible through the other.
                                    mTemporaryList.add(mAskTeskBean);
                                }
                                // Taken from row 0 only, on the assumption that all rows of the
                                // load share one rwdjbh.
                                rwdjbh = mDatalist.get(0).getRwdjbh();
                            }
                        } else {
                            // Shown only when Msg_info itself is empty, not when its first element
                            // is an empty array.
                            ShowUtils.showToast("暂无数据");
                        }

                    } else {
                        JSONArray arrays = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        mErrorDialog.show();
                        mErrorDialog.setError(arrays.getJSONObject(0).getString("error"));
                    }
                    // Notified on success and on the error-code path, but not when parsing throws.
                    mCommonAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                } finally {
                    // In finally so the pull-to-refresh spinner stops whatever the outcome,
                    // including a JSONException.
                    refresh.finishRefresh();
                }
            }
        });
    }

    /**
     * 设置Adapter
     *
     * @param mList
     */
    private void setAdapter(List<AskTeskBean> mList) {
        // Column titles come from the right_title_name array. Their order has to match the cells
        // bound below in item_layout.
        vhtReviewtaskContent.setHeaderListData(getResources().getStringArray(R.array.right_title_name));
        mCommonAdapter = new CommonAdapter(this, mList, R.layout.item_layout) {

            @Override
            public void bindData(final CommonViewHolder holder, Object object) {
                final AskTeskBean bean = (AskTeskBean) object;

                TextView tvCz = (TextView) holder.getView(R.id.tv_cz);
                // The tv_cz cell has three states: lines with no code scan, lines whose codes are
                // done (jgmOver), and lines still needing codes, which get the button look.
                if (!bean.isScanJgm()) {
                    tvCz.setText("不用扫码");
                    tvCz.setTextColor(getResources().getColor(R.color.blue_1C76FF));
                    tvCz.setBackgroundResource(R.color.baise);
                } else if (bean.isJgmOver()) {
                    tvCz.setText("已录入");
                    tvCz.setTextColor(getResources().getColor(R.color.blue_1C76FF));
                    tvCz.setBackgroundResource(R.color.baise);
                } else {
                    tvCz.setText("录入监管码");
                    tvCz.setTextColor(Color.WHITE);
                    tvCz.setBackgroundResource(R.drawable.dra_sx_blue_jb_radio_4);
                }
                tvCz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is ignored in the first two states. Only a pending line opens
                        // the code entry screen.
                        if (bean.isJgmOver() || !bean.isScanJgm())
                            return;
                        // Remembered so onActivityResult can mark this row when JgmActivity
                        // returns.
                        mPosition = holder.getPosition();
                        Bundle bundle = new Bundle();
                        // The four numbers are parsed here. A non-numeric dbz, zbz, xbz or shl
                        // from the server throws NumberFormatException inside the click handler.
                        JgmDatas data = new JgmDatas(bean.getFhdjbh(), bean.getPihao(), bean.getSpid(), bean.getFhdj_sn(),
                                "上传监管码数据", "销售复核扫码",
                                Float.parseFloat(bean.getDbz()), Float.parseFloat(bean.getZbz()), Float.parseFloat(bean.getXbz()),
                                Float.parseFloat(bean.getShl()));
                        bundle.putSerializable("data", data);
                        startActivityForResult(new Intent(OldFuHejhFhActivity.this, JgmActivity.class).putExtras(bundle), REQUEST_CODE);
                    }
                });
                holder.setText(R.id.id_name, bean.getSpmc())
                        .setText(R.id.id_tv_price_spgg, bean.getSpgg())
                        .setText(R.id.id_tv_dw, bean.getDw())
                        .setText(R.id.id_tv_jlgg, bean.getJlgg())
                        .setText(R.id.id_tv_ph, bean.getPihao())
                        .setText(R.id.id_tv_shl, bean.getShl())
                        .setText(R.id.id_tv_wz, bean.getLanzi())
                        .setText(R.id.id_tv_sccj, bean.getSccj())
                        .setText(R.id.id_tv_jwh, bean.getJwh())
                        .setText(R.id.id_tv_spid, bean.getSpid())   //商品id
                        .setText(R.id.id_tv_sptm, bean.getSptm())   //商品条码
                        .setText(R.id.id_tv_zjm, bean.getZjm())  //助记码
                        .setText(R.id.id_tv_kpdh, bean.getKpdh())
                        .setText(R.id.id_tv_fhdjbh, bean.getFhdjbh())
                        .setText(R.id.id_tv_djbh, bean.getDjbh())
                ;
                // Overwrites the id_tv_shl text set just above. Equal values compare numerically,
                // so "10.00" against "10" shows plain "10.00", while shl "10" against xghsl "8"
                // shows "10(8)".
                if (Double.parseDouble(bean.getShl()) == Double.parseDouble(bean.getXghsl())) {
                    holder.setText(R.id.id_tv_shl, bean.getShl());
                } else {//数量被修改过时，括号中显示修改后的数量
                    holder.setText(R.id.id_tv_shl, bean.getShl() + "(" + bean.getXghsl() + ")");
                }
                LinearLayout ll = (LinearLayout) holder.getView(R.id.ll_item_review);
                // Lines at fhbj "0" get one background; any other value, including "1" after a
                // confirmation, gets the other.
                if (bean.getFhbj().equals("0")) {
                    ll.setBackgroundColor(getResources().getColor(R.color.huangse1));
                } else {
                    ll.setBackgroundColor(getResources().getColor(R.color.lanse1));
                }

                // Opens the dialog for this row. mPosition is set right after, but still before
                // any dialog button can be pressed, so the dialog's later actions see this row's
                // position.
                holder.setOnCLickListener(R.id.ll_item_review, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAskTextBean = bean;
                        setYuyinTiShiDialog();
                        mPosition = holder.getPosition();
                    }
                });
            }
        };

        vhtReviewtaskContent.setAdapter(mCommonAdapter);
    }

    /**
     * 语音提示对话框
     */
    public void setYuyinTiShiDialog() {

        // A new view is inflated on every call, but it is used only when the dialog is first
        // built. Later calls keep showing the views found on the first call.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_yuyin_fuhe, null);

        // The dialog and its child views are created once. Everything after this block runs on
        // every open, against mAskTextBean as it is now.
        if (dialog == null) {

            dialog = new Dialog(this, R.style.MyDialog);
            tvShpmc = (TextView) view.findViewById(R.id.tv_dialog_fuhe_spmc);
            tvKpdh = (TextView) view.findViewById(R.id.tv_dialog_fuhe_erpdj);
            tvDwmc = (TextView) view.findViewById(R.id.tv_dialog_fuhe_dwmc);
            tvShpgg = (TextView) view.findViewById(R.id.tv_dialog_fuhe_spgg);
            mShl = (TextView) view.findViewById(R.id.tv_dialog_fuhe_spsl);
            tvFhtzcw = (TextView) view.findViewById(R.id.tv_dialog_fuhe_fhtzcw);
            tvPh = (TextView) view.findViewById(R.id.tv_dialog_fuhe_ph);
            tvJlgg = (TextView) view.findViewById(R.id.tv_dialog_fuhe_jlgg);
            tvSccj = (TextView) view.findViewById(R.id.tv_dialog_fuhe_sccj);
            tvCancle = (TextView) view.findViewById(R.id.tv_dialog_fuhe_cancle);
            tvOk = (TextView) view.findViewById(R.id.tv_dialog_fuhe_ok);
            ivCancle = (ImageView) view.findViewById(R.id.iv_dialog_fuhe_cancle);
            btnXGSL = (TextView) view.findViewById(R.id.tv_dialog_fuhe_xgsl);
            etScanLz = (EditText) view.findViewById(R.id.et_scan_lz);  //篮子框
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            int width = getWindowManager().getDefaultDisplay().getWidth(); // 获取屏幕宽度
            int heigh = getWindowManager().getDefaultDisplay().getHeight(); // 获取屏幕高度
            // Integer division happens first, so the width is a third of the screen times two. For
            // example, a 1080-pixel screen gives 360 * 2 = 720.
            lp.width = width / 3 * 2; // 宽度为屏幕宽度的2/3
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
        dialog.show();
        // The basket field is cleared and focused on each open, so the next scanned or typed code
        // lands there and not in the main search field.
        etScanLz.setText("");//清空框中的数据
        etScanLz.setFocusable(true);//获取扫码枪焦点
        etScanLz.requestFocus();

        //获取商品实际数量
        String shl = mAskTextBean.getXghsl();
        //判断是否是.00 如果是.00 抹掉
        if (shl.substring(shl.indexOf(".") + 1, shl.length()).equals("00")) {
            // Reached only when the text after the first dot is exactly "00". So "12.00" becomes
            // "12", while "12.50" or "12.5" are left unchanged.
            shl = shl.substring(0, shl.indexOf("."));//如果有.00 抹掉.00 如果100.25 其他情况不处理
        }

        //组装语音提示数据
        dwString = mAskTextBean.getDw().replaceAll(" ", "");
        // Spaces are stripped from every shown value, matching how the basket code is compared
        // below.
        tvShpmc.setText("商品名称：" + mAskTextBean.getSpmc().replaceAll(" ", ""));
        tvKpdh.setText("erp单据：" + mAskTextBean.getKpdh().replaceAll(" ", ""));
        tvDwmc.setText("单位名称：" + mAskTextBean.getDwmc().replaceAll(" ", ""));
        tvShpgg.setText("商品规格：" + mAskTextBean.getSpgg().replaceAll(" ", ""));
        // The shown quantity comes from xghsl, the possibly reduced amount, not from the original
        // shl.
        mShl.setText("实际数量：" + shl.replaceAll(" ", "") + mAskTextBean.getDw().replaceAll(" ", "") + "");
        tvFhtzcw.setText("位置：" + mAskTextBean.getLanzi().replaceAll(" ", ""));
        tvPh.setText("批号：" + mAskTextBean.getPihao().replaceAll(" ", ""));
        tvJlgg.setText("计量规格：" + mAskTextBean.getJlgg().replaceAll(" ", ""));
        tvSccj.setText("生产厂家：" + mAskTextBean.getSccj().replaceAll(" ", ""));
        // Captured per open. Because the listeners below are re-registered on every open, the
        // quantity dialog always compares against the current line's value.
        final String sjsl = shl.replaceAll(" ", "");  //这里记录一下实际数量，方面修改数量后对比
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // After any dismissal, focus goes back to the main scan field so the next barcode
                // can be read without a tap.
                etScangoodTm.setFocusable(true);//获取扫码枪焦点
                etScangoodTm.requestFocus();
            }
        });
        btnXGSL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the captured quantity to XgslDialog as the upper limit. Its confirm
                // handler in initView checks the new amount against it before setYZUpdateSL runs.
                mXgslDialog.show();
                //这里把实参数据和现在修改后的数据传递过去
                mXgslDialog.setPastShl(sjsl);
                mXgslDialog.setNewShl();
            }
        });

        ivCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The colours only hint at which action applies. The click handlers below check fhbj again
        // themselves.
        if (mAskTextBean.getFhbj().equals("0")) { //等于0就未复核，显示复核
            tvOk.setTextColor(getResources().getColor(R.color.blue));
            tvCancle.setTextColor(getResources().getColor(R.color.huise));
        } else {
            tvOk.setTextColor(getResources().getColor(R.color.huise));
            tvCancle.setTextColor(getResources().getColor(R.color.orange));
        }
        //取消复核
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //已经复核的才有取消复核
                if (mAskTextBean.getFhbj().equals("1")) {//已经复核
                    dialog.dismiss();
                    postCancleFH(mAskTextBean.getDjbh(), mAskTextBean.getDjsn(), mAskTextBean.getXh());
                } else {
                    ShowUtils.showToast("请先复核");
                }
            }
        });
        // Confirming requires the scanned code, trimmed, to equal the line's lanzi with all spaces
        // removed. For example, lanzi "A 01" matches a scan of "A01", while a scan of "A 01" does
        // not match.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取焦点
                etScanLz.requestFocus();
                //获取扫描的篮子信息
                scanLzString = etScanLz.getText().toString().trim();
                if (TextUtils.isEmpty(scanLzString)) {
                    ShowUtils.showToast("请扫描篮子号");
                } else {
                    //获取扫描的篮子号，去掉扫描多余的空格，然后跟接口返回的篮子号去掉空格进行比较

                    if (mAskTextBean.getLanzi().replaceAll(" ", "").equals(scanLzString)) {//扫描的篮子号正确
                        //当扫描的篮子号与接口数据相等的时候有去判断复核标记，0表示未复核  可以复核，1表示复核，不能再复核
                        if (mAskTextBean.getFhbj().equals("0")) {
                            //复核
                            postSureFH(mAskTextBean.getDjbh(), mAskTextBean.getDjsn(), mAskTextBean.getBch(), mAskTextBean.getLanzi(), mAskTextBean.getXh());
                            // The request is sent and the dialog closed at once, but fhbj changes
                            // only when the response arrives. Reopening the line before then still
                            // shows it as unconfirmed.
                            dialog.dismiss();
                        } else {
                            ShowUtils.showToast("已复核，不需要重复复核");
                        }

                    } else {//扫描的篮子号不正确
                        ShowUtils.showToast("扫描的篮子不正确，请重新扫描");
                        // Spoken as well as shown, so a wrong basket is noticed without looking at
                        // the screen.
                        speak("扫描的篮子不正确，请重新扫描");
                    }
                }
            }
        });
        // Announces the line as one string: basket code, then the trimmed quantity, then the unit,
        // for example "A01" and "12" followed by the unit text.
        speak(mAskTextBean.getLanzi() + shl + mAskTextBean.getDw());


        etScanLz.findFocus();
        etScanLz.setFocusable(true);

        // The Enter path from the basket field repeats the confirm button's checks word for word.
        // Any change to one must be made to the other too.
        RunJianPanListener.onEnterListener(etScanLz, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                //获取焦点
                etScanLz.requestFocus();
                //获取扫描的篮子信息
                scanLzString = etScanLz.getText().toString().trim();
                if (TextUtils.isEmpty(scanLzString)) {
                    ShowUtils.showToast("请扫描篮子号");
                } else {
                    //获取扫描的篮子号，去掉扫描多余的空格，然后跟接口返回的篮子号去掉空格进行比较

                    if (mAskTextBean.getLanzi().replaceAll(" ", "").equals(scanLzString)) {//扫描的篮子号正确
                        //当扫描的篮子号与接口数据相等的时候有去判断复核标记，0表示未复核  可以复核，1表示复核，不能再复核
                        if (mAskTextBean.getFhbj().equals("0")) {
                            //复核
                            postSureFH(mAskTextBean.getDjbh(), mAskTextBean.getDjsn(), mAskTextBean.getBch(), mAskTextBean.getLanzi(), mAskTextBean.getXh());
                            dialog.dismiss();
                        } else {
                            ShowUtils.showToast("已复核，不需要重复复核");
                        }

                    } else {//扫描的篮子号不正确
                        ShowUtils.showToast("扫描的篮子不正确，请重新扫描");
                        speak("扫描的篮子不正确，请重新扫描");
                    }
                }
            }


        });
    }

    /**
     * 取消复核的接口
     */
    private void postCancleFH(String djbh, String djsn, final String xh) {
        // Asks the server to undo the confirmation of line djbh/dj_sn. If the status text contains
        // 成功, the bean with the given xh is set back to fhbj "0" in both lists; any other status
        // text changes nothing and shows nothing.
        HashMap<String, String> map = new HashMap<>();
        map.put("proc", "APP_WMS_FuHe");
        map.put("type", "取消明细复核");
        map.put("djbh", djbh);
        map.put("dj_sn", djsn);
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        JSONArray infoArray = jsonObject.getJSONArray("Msg_info");
                        if (infoArray.length() > 0) {
                            infoArray = infoArray.getJSONArray(0);
                            if (infoArray.length() > 0) {
                                String zhuangtai = infoArray.getJSONObject(0).getString("zhuangtai").toString().trim();
                                if (zhuangtai.contains("成功")) {
                                    ShowUtils.showToast("复核明细取消成功");
                                    speak("已取消复核");
                                    //取消成功后把对应条目的复核标记改回未复核
                                    for (int i = 0; i < mDatalist.size(); i++) {
                                        if (mDatalist.get(i).getXh().equals(xh)) {
                                            mDatalist.get(i).setFhbj("0");
                                        }
                                    }
                                    for (int i = 0; i < mTemporaryList.size(); i++) {
                                        if (mTemporaryList.get(i).getXh().equals(xh)) {
                                            mTemporaryList.get(i).setFhbj("0");
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        JSONArray arrays = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        mErrorDialog.show();
                        mErrorDialog.setError(arrays.getJSONObject(0).getString("error"));
                    }
                    // Rebinds the table so the row colour and the dialog button hints follow the
                    // reset flag.
                    mCommonAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                }
            }
        });
    }

    /**
     * 语音提示
     */
    private void speak(String ss) {
        // QUEUE_FLUSH stops any announcement still playing, so a new line or an error message is
        // never queued behind an old one.
        if (textToSpeech != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
//                        参数：
//                        text – 要说出场的文本。 其长度应小于 TextToSpeech.getMaxSpeechInputLength()。
//                        queueMode – 之前的播放在QUEUE_ADD模式下不会被打断，在QUEUE_FLUSH模式下会被打断。
//                        params – 朗读请求的相关的参数。 如果使用的是预设的参数，参数可以为null。
//                        utteranceId – 用于标识这个发音的ID。
                textToSpeech.speak(ss, TextToSpeech.QUEUE_FLUSH, null, "");
            } else {
                textToSpeech.speak(ss, TextToSpeech.QUEUE_FLUSH, null);
            }
        } else {
            ShowUtils.showToast("没有初始化控件");
        }
    }


    /**
     * 复核接口
     *
     * @param djbh
     * @param djsn
     * @param bch
     * @param weizhi
     */

    private void postSureFH(String djbh, String djsn, String bch, String weizhi, final String xh) {
        // Posts the confirmation of one line. weizhi receives the line's lanzi and is sent as lzh.
        // On a success code with at least one row, the line is marked fhbj "1" whatever the status
        // text says; the text only decides whether to announce success or open the drawer for
        // packing.
        HashMap<String, String> map = new HashMap<>();
        map.put("proc", "APP_WMS_FuHe");
        map.put("type", "明细复核");
        map.put("djbh", djbh);
        map.put("dj_sn", djsn);
        map.put("bch", bch);
        map.put("lzh", weizhi);
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        JSONArray infoArray = jsonObject.getJSONArray("Msg_info");
                        if (infoArray.length() > 0) {
                            infoArray = infoArray.getJSONArray(0);
                            if (infoArray.length() > 0) {
                                String zhuangtai = infoArray.getJSONObject(0).getString("zhuangtai").toString().trim();
                                if (zhuangtai.contains("完成")) {
                                    ShowUtils.showToast("复核明细完成");
                                    speak("复核成功");
                                } else if (zhuangtai.contains("请拼箱")) {
                                    //复核完成，该篮子拣货完成，显示侧滑
                                    ShowUtils.showToast("请拼箱");
                                    // Opens the drawer holding the basket summary cards when the
                                    // status asks for packing (请拼箱).
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            drawerLayout.openDrawer(rvRightContent);
                                        }
                                    });
                                }
                                //复核成功后把对应条目的复核标记改为已复核
                                for (int i = 0; i < mDatalist.size(); i++) {
                                    if (mDatalist.get(i).getXh().equals(xh)) {
                                        mDatalist.get(i).setFhbj("1");
                                    }
                                }
                                for (int i = 0; i < mTemporaryList.size(); i++) {
                                    if (mTemporaryList.get(i).getXh().equals(xh)) {
                                        mTemporaryList.get(i).setFhbj("1");
                                    }
                                }
                                //更新一下适配器
                                mCommonAdapter.notifyDataSetChanged();
                            } else {
                                ShowUtils.showToast("暂无数据");
                            }
                        }

                        // Cleared on every success code, even when no rows came back. This readies
                        // the field for the next barcode.
                        etScangoodTm.setText("");//清空搜索框
                    } else {
                        JSONArray arrays = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        mErrorDialog.show();
                        mErrorDialog.setError(arrays.getJSONObject(0).getString("error"));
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
     * Builds the drawer list. Each card shows one basket summary bean and offers four actions:
     * pick an already packed code into tv_lzh, fill et_lzh with the next code, print using et_lzh,
     * or reprint using tv_lzh.
     */
    private void drawRightContent() {
        mSlideAdapter = new PerfectAdapter(this, R.layout.item_right_flash_lazinfo, mLanzInfoList) {
            @Override
            public void setData(PerfectViewholder holder, Object object) {
                final AskTeskBean bean = (AskTeskBean) object;

                holder.setText(R.id.tv_weizhi, "位置：" + bean.getWeizhi());
                holder.setText(R.id.tv_bch, "波次号：" + bean.getBch());
                holder.setText(R.id.tv_isjhwc, "拣货完成：" + bean.getJhbfb());
                holder.setText(R.id.tv_isfhwc, "复核完成：" + bean.getFhbfb());
                holder.setText(R.id.tv_zhjs, "折合件数：" + bean.getZhjs());
                holder.setText(R.id.et_lzh, bean.getLanzi());
                holder.setText(R.id.tv_dwmc, "单位名称：" + bean.getDwmc());//DWMCH
                holder.setText(R.id.tv_lxr, "联系电话：" + bean.getLxr());//LXRDH
                holder.setText(R.id.tv_dz, "地　　址：" + bean.getLxrdz());//DZHDH
                final TextView pTextView = (TextView) holder.getView(R.id.tv_lzh);
                final EditText pEditText = (EditText) holder.getView(R.id.et_lzh);
                final LinearLayout pll = (LinearLayout) holder.getView(R.id.ll_lanzi);
                holder.setOnCLickListener(R.id.tv_lzh, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Fetches the already-packed basket codes for this card's bch and
                        // position, then shows them in a popup under tv_lzh. Picking one writes it
                        // into tv_lzh, which the reprint button reads.
                        doPostSelectLaz(bean.getBch(), bean.getWeizhi(), pTextView, pll);
                    }
                });
                holder.setOnCLickListener(R.id.btn_print, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Printing reads the editable et_lzh, which btn_selectlz fills or the user
                        // types. Reprinting below reads tv_lzh instead.
                        final String laz = pEditText.getText().toString().trim();
                        if (laz.equals("")) {
                            ShowUtils.showToast("请输入要绑定的篮子号");
                        } else {
                            mSettingTipDialog.show();
                            mSettingTipDialog.setTips("确定要打印该拼箱单吗");
                            mSettingTipDialog.setButnOk("确定");
                            // The shared tip dialog gets a new listener each time, so its confirm
                            // button runs the action of the card tapped last.
                            mSettingTipDialog.setOnClicked(new SettingIpTipsDialog.onClicked() {
                                @Override
                                public void onClickButton(int tag) {
                                    mSettingTipDialog.dismiss();
                                    if (tag == 1) {
                                        doPostPrint(laz, bean.getBch(), bean.getWeizhi());
                                    }
                                }
                            });
                        }
                    }
                });
                holder.setOnCLickListener(R.id.btn_bd, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String laz = pTextView.getText().toString().trim();
                        if (laz.equals("")) {
                            ShowUtils.showToast("请输入要绑定的篮子号");
                        } else {
                            mSettingTipDialog.show();
                            mSettingTipDialog.setTips("确定要补打该拼箱单吗");
                            mSettingTipDialog.setButnOk("确定");
                            mSettingTipDialog.setOnClicked(new SettingIpTipsDialog.onClicked() {
                                @Override
                                public void onClickButton(int tag) {
                                    mSettingTipDialog.dismiss();
                                    if (tag == 1) {
                                        doPostBuDa(laz, bean.getBch(), bean.getWeizhi());
                                    }
                                }
                            });
                        }
                    }
                });
                holder.setOnCLickListener(R.id.btn_selectlz, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //获取递增篮子号
                        doPostSelectLz(bean.getBch(), bean.getWeizhi(), pEditText);
                    }
                });
            }
        };
        // Vertical list in the drawer. Nested scrolling is off and the size is fixed.
        rvRightContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvRightContent.setAdapter(mSlideAdapter);
        rvRightContent.setHasFixedSize(true);
        rvRightContent.setNestedScrollingEnabled(false);
    }

    /**
     * 打印标签
     *
     * @param lzh    要绑定的篮子号
     * @param bch    波次
     */
    private void doPostPrint(String lzh, String bch, String weizhi) {
        // Prints the label binding basket lzh to position weizhi in wave bch, with the dzyid
        // stored in SPUtils ("" if none). A non-empty Msg_info with a zhuangtai value is shown in
        // the error dialog; the success toast appears only when Msg_info is empty.
        HashMap<String, String> map = new HashMap<>();
        map.put("proc", "APP_WMS_FuHe");
        map.put("type", "打印标签");
        map.put("bch", bch);
        map.put("lanzi", lzh);
        map.put("lzh", weizhi);
        map.put("dzyid", SPUtils.getInstance().getString("dzyid", ""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        JSONArray arrays = jsonObject.getJSONArray("Msg_info");
                        if (arrays.length() > 0) {
                            // An empty first element makes getJSONObject(0) throw. That lands in
                            // the catch, which shows the exception message.
                            JSONObject pObject = arrays.getJSONArray(0).getJSONObject(0);
                            if (pObject.has("zhuangtai")) {
                                mErrorDialog.show();
                                mErrorDialog.setError(pObject.getString("zhuangtai").trim());
                            }
                        } else {
                            ShowUtils.showToast("打印标签成功");
                        }

                    } else {
                        JSONArray arrays = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        mErrorDialog.show();
                        mErrorDialog.setError(arrays.getJSONObject(0).getString("error"));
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
     * 补打篮子
     *
     * @param lzh    要绑定的篮子号
     * @param bch    波次
     */
    private void doPostBuDa(String lzh, String bch, String weizhi) {
        // Same parameters as doPostPrint, but sent as var 补打标签 under the 获取待复核明细 type. Any success
        // code counts as done, without reading Msg_info.
        HashMap<String, String> map = new HashMap<>();
        map.put("proc", "APP_WMS_FuHe");
        map.put("type", "获取待复核明细");
        map.put("var", "补打标签");
        map.put("bch", bch);
        map.put("lanzi", lzh);
        map.put("lzh", weizhi);
        map.put("dzyid", SPUtils.getInstance().getString("dzyid", ""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        ShowUtils.showToast("补打成功");
                    } else {
                        JSONArray arrays = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        mErrorDialog.show();
                        mErrorDialog.setError(arrays.getJSONObject(0).getString("error"));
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
     * 获取递增篮子号
     *
     * @param etLz
     * @param weizhi
     */
    private void doPostSelectLz(String bch, final String weizhi, final EditText etLz) {
        // Requests the next basket code for bch and weizhi and writes the first row's lanzi into
        // the card's et_lzh. A non-zero code shows the whole response as a toast rather than an
        // error dialog.
        HashMap<String, String> map = new HashMap<>();
        map.put("proc", "APP_WMS_FuHe");
        map.put("type", "获取递增篮子号");
        map.put("bch", bch);
        map.put("lzh", weizhi);
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                ShowUtils.showLog(jsonObject.toString());
                try {
                    if (!jsonObject.getString("Msg_code").trim().equals("0")) {
                        ShowUtils.showToast(jsonObject.toString());
                    } else {
                        JSONArray array = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        if (array.length() <= 0) {
                            ShowUtils.showToast("暂无数据");
                        } else {
                            final String lanzi = array.getJSONObject(0).getString("lanzi").trim();
                            // The text is set through runOnUiThread. The null check only guards
                            // against a missing view reference.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (etLz != null) {
                                        etLz.setText(lanzi);
                                    }
                                }
                            });
                        }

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
     * 获取篮子号（已拼箱的）
     *
     * @param bch
     * @param weizhi
     * @param textView
     * @param linearLayout
     */
    private void doPostSelectLaz(String bch, String weizhi, final TextView textView, final LinearLayout linearLayout) {
        // Lists the basket codes already packed for this wave and position, then shows them in a
        // SpinnerPopwindow. The popup is as wide as the card's ll_lanzi row and drops down from
        // tv_lzh.
        HashMap<String, String> map = new HashMap<>();
        map.put("proc", "APP_WMS_FuHe");
        map.put("type", "获取待复核明细");
        map.put("var", "已拼箱号");
        map.put("bch", bch);
        map.put("dzyid", SPUtils.getInstance().getString("dzyid", ""));
        map.put("lzh", weizhi);
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        // Cleared on every success, so a position with no packed baskets offers
                        // none instead of the codes of the card tapped before.
                        mLanziList.clear();
                        JSONArray infoArray = jsonObject.getJSONArray("Msg_info");
                        if (infoArray.length() > 0) {
                            infoArray = infoArray.getJSONArray(0);
                            if (infoArray.length() > 0) {
                                for (int i = 0; i < infoArray.length(); i++) {
                                    JSONObject infoJson = infoArray.getJSONObject(i);
                                    mLanziList.add(infoJson.getString("lanzi").trim());
                                }
                            }
                        }
                        // A new popup is created on each response. The item listener reads
                        // mLanziList by position, so it relies on the list not changing while the
                        // popup is open.
                        mSpinnerPopwindow = new SpinnerPopwindow(OldFuHejhFhActivity.this, mLanziList, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                textView.setText(mLanziList.get(position));
                                mSpinnerPopwindow.dismiss();
                            }
                        });
                        mSpinnerPopwindow.setWidth(linearLayout.getWidth());
                        mSpinnerPopwindow.showAsDropDown(textView);

                    } else {
                        JSONArray arrays = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        mErrorDialog.show();
                        mErrorDialog.setError(arrays.getJSONObject(0).getString("error"));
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
     * Sets up everything that does not depend on loaded data: the title, the ddjhdjbh key, the
     * dialogs, the search field, speech and pull-to-refresh. The launching intent must carry
     * ddjhdjbh, since its value is dereferenced directly.
     */
    private void initView() {
        titlebarTitle.setText("复核");
        tvRight.setText("复核完成");
        ddjhdjbh = getIntent().getStringExtra("ddjhdjbh").toString().trim();
        mErrorDialog = new ErrorDialog(this);
        mSettingTipDialog = new SettingIpTipsDialog(this, R.style.MyDialog);
        mXgslDialog = new XgslDialog(this, R.style.MyDialog);
        // Checks the amount entered in XgslDialog against the value passed in through setPastShl.
        // Empty and negative amounts are refused, and so is anything larger than the current
        // amount. For example, with 12, entering 15 is refused and 8 is sent through
        // setYZUpdateSL("8"); 0 is accepted.
        mXgslDialog.setOnClicks(new OnClicks() {
            @Override
            public void OnClicked() {
                //点击了确定
                String sjshl = mXgslDialog.getPastShl().toString().trim();
                String etnum = mXgslDialog.getNewShl().toString().trim();
                if (etnum.equals("")) {
                    ShowUtils.showToast("数量不能为空");
                } else if (Double.parseDouble(etnum) < 0) {
                    //数量为负数
                    ShowUtils.showToast("请输入大于等于0的数量");
                } else if (Double.parseDouble(etnum) > Double.parseDouble(sjshl)) {
                    //判断修改后的数量比提交数量大
                    ShowUtils.showToast("修改数量不能大于起始数量噢");

                } else {
                    //提交数据前关闭对话框
                    mXgslDialog.dismiss();
                    setYZUpdateSL(etnum);
                }

            }
        });

        // The email-address variation is used on a plain text field; the input type decides which
        // soft keyboard layout appears.
        etScangoodTm.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        etScangoodTm.setImeOptions(EditorInfo.IME_ACTION_DONE);//显示"完成"按钮
        etScangoodTm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The search runs on the IME send or done action, or on a hardware Enter key-down.
                // A null keyEvent (soft keyboard actions) is handled by the first two checks.
                if (i == EditorInfo.IME_ACTION_SEND || i == EditorInfo.IME_ACTION_DONE || keyEvent
                        != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()
                        && KeyEvent.ACTION_DOWN == keyEvent.getAction()) {
                    //这里做扫码查询
                    String dtContent = etScangoodTm.getText().toString().trim();
                    if (dtContent.equals("")) {
                        ShowUtils.showToast("请输入要查询的批号或者助记码");
                    } else {
                        //如果条码有数据一定显示一条，如果有监管码数据显示多条，
                        mTemporaryList.clear();
                        // A line matches when its sptm equals the input exactly, or when its zjm
                        // contains the input as typed or in lower case. For example, zjm "ABC"
                        // matches input "B" directly and input "b" through the lower-case copy.
                        for (int i1 = 0; i1 < mDatalist.size(); i1++) {
                            if (dtContent.equals(mDatalist.get(i1).getSptm())) {
                                mTemporaryList.add(mDatalist.get(i1));
                            } else {
                                if (mDatalist.get(i1).getZjm().contains(dtContent) || (mDatalist.get(i1).getZjm().toLowerCase()).contains(dtContent)) {
                                    mTemporaryList.add(mDatalist.get(i1));
                                }
                            }
                        }

                        // One match opens the dialog straight away. Several matches are only
                        // listed. No match leaves the table empty until the next search or
                        // refresh.
                        if (mTemporaryList.size() == 1) {
                            mAskTextBean = mTemporaryList.get(0);
                            mPosition = 0;
                            mCommonAdapter.notifyDataSetChanged();
                            setYuyinTiShiDialog();
                        } else if (mTemporaryList.size() > 1) {
                            mCommonAdapter.notifyDataSetChanged();
                        } else {
                            mCommonAdapter.notifyDataSetChanged();
                            ShowUtils.showToast("未查询到数据");
                        }
                    }

                }
                // Always returns true, so every editor action on this field is consumed here, even
                // when no search ran.
                return true;
            }
        });
        etScangoodTm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only while the field holds text.
                if (editable.toString().length() > 0) {
                    ivClearSptm.setVisibility(View.VISIBLE);
                } else {
                    ivClearSptm.setVisibility(View.GONE);
                }
            }
        });
        // 初始化语音
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                // On successful init the language is set to Locale.CHINA, and missing or
                // unsupported voice data is reported by a toast. A failed init produces no message
                // here.
                if (i == TextToSpeech.SUCCESS) {
                    // 支持中文
                    int result = textToSpeech.setLanguage(Locale.CHINA);
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        ShowUtils.showToast("语音初始化失败");
                    }
                }
            }
        });
        // Pull-to-refresh reloads only the line items, not the drawer summary.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                postMXContent();
            }
        });
    }

    /**
     * 设置验证成功后的修改数量
     *
     * @param xghsl
     */
    private void setYZUpdateSL(final String xghsl) {
        // Sends the new amount for the current line (mAskTextBean). On success, it writes the
        // amount into the dialog text and into the bean at mPosition of mTemporaryList, then
        // rebinds only that row so it shows, for example, "12(8)".
        HashMap<String, String> map = new HashMap<>();
        map.put("proc", "APP_WMS_FuHe");
        map.put("type", "修改数量");
        map.put("djbh", mAskTextBean.getDjbh());
        map.put("dj_sn", mAskTextBean.getDjsn());
        // Read again from the dialog rather than taken from xghsl. Both hold the same text, since
        // XgslDialog was just validated and closed.
        map.put("xghshl", mXgslDialog.getNewShl());
        // Before the response, the dialog shows 0 followed by an ideographic space and the unit. A
        // failed request leaves it that way.
        mShl.setText("0\u3000" + dwString);//刚进去number为0
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                ShowUtils.showLog(jsonObject.toString());
                try {
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        JSONArray array = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        if (array.length() > 0) {
                            ShowUtils.showToast(array.getJSONObject(0).getString("zhuangtai"));
                        }
                        // The amount and unit are separated here by an en quad, not the
                        // ideographic space used above.
                        mShl.setText(xghsl + "\u2000" + dwString);
                        // Because both lists share bean objects, this also updates the same line
                        // in mDatalist.
                        mTemporaryList.get(mPosition).setXghsl(xghsl);
                        mCommonAdapter.notifyItemChanged(mPosition);
                    } else {
                        JSONArray array = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        mErrorDialog.show();
                        mErrorDialog.setError(array.getJSONObject(0).getString("error"));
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
     * One handler for the four views bound in the view injector, chosen by view id.
     */
    @OnClick({R.id.iv_clear_sptm, R.id.btn_scangood_select, R.id.titlebar_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_sptm:
                //清空搜索框
                etScangoodTm.setText("");
                break;
            // Same filter as the keyboard search.
            case R.id.btn_scangood_select:
                //搜索
                String dtContent = etScangoodTm.getText().toString().trim();
                if (dtContent.equals("")) {
                    ShowUtils.showToast("请输入要查询的批号或者助记码");
                } else {
                    //如果条码有数据一定显示一条，如果有监管码数据显示多条，
                    mTemporaryList.clear();
                    for (int i1 = 0; i1 < mDatalist.size(); i1++) {
                        if (dtContent.equals(mDatalist.get(i1).getSptm())) {
                            mTemporaryList.add(mDatalist.get(i1));
                        } else {
                            if (mDatalist.get(i1).getZjm().contains(dtContent) || (mDatalist.get(i1).getZjm().toLowerCase()).contains(dtContent)) {
                                mTemporaryList.add(mDatalist.get(i1));
                            }
                        }
                    }

                    if (mTemporaryList.size() == 1) {
                        mAskTextBean = mTemporaryList.get(0);
                        mPosition = 0;
                        mCommonAdapter.notifyDataSetChanged();
                        setYuyinTiShiDialog();
                    } else if (mTemporaryList.size() > 1) {
                        mCommonAdapter.notifyDataSetChanged();
                    } else {
                        mCommonAdapter.notifyDataSetChanged();
                        ShowUtils.showToast("未查询到数据");
                    }
                }
                break;
            case R.id.titlebar_back:
                //返回
                finish();
                break;
            // Completion is refused when the table is empty, which also covers a search that
            // matched nothing. Otherwise every line in mDatalist must be at fhbj other than "0"
            // before the confirm dialog appears.
            case R.id.tv_right:
                //复核完成
                mIsFuHeFinishList.clear();
                if (mTemporaryList.size() == 0) {
                    ShowUtils.showToast("没有复核任务无法提交");
                } else {
                    for (int i = 0; i < mDatalist.size(); i++) {
                        if (mDatalist.get(i).getFhbj().equals("0")) {
                            mIsFuHeFinishList.add(mDatalist.get(i));
                        }
                    }
                    //当有任务没有复核 弹出提示 否则弹出确认提示框
                    if (mIsFuHeFinishList.size() > 0) {
                        ShowUtils.showToast("还有任务未复核完成噢");
                    } else {
                        // A new confirm dialog is made on each tap and replaces the previous
                        // reference, which onDestroy later dismisses.
                        mFuHeFinishDialog = new SettingIpTipsDialog(this, R.style.MyDialog);
                        mFuHeFinishDialog.show();
                        mFuHeFinishDialog.setTips("现在要提交复核信息吗？");
                        mFuHeFinishDialog.setButnOk("确定");
                        mFuHeFinishDialog.setOnClicked(new SettingIpTipsDialog.onClicked() {
                            @Override
                            public void onClickButton(int tag) {
                                mFuHeFinishDialog.dismiss();
                                if (tag == 1) {
                                    setFHFinish();
                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * 复核完成数据的提交
     */
    private void setFHFinish() {
        // Submits completion for rwdjbh and ddjhdjbh. Only a status containing 复核完成 clears the
        // stored codes and closes the screen; any other status text is shown as a toast and the
        // screen stays open.
        HashMap<String, String> map = new HashMap<>();
        map.put("proc", "APP_WMS_FuHe");
        map.put("type", "复核完成");
        map.put("rwdjbh", rwdjbh);
        map.put("ddjhdjbh", ddjhdjbh);
        map.put("dzyid", SPUtils.getInstance().getString("dzyid", ""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        JSONArray infoArray = jsonObject.getJSONArray("Msg_info");
                        if (infoArray.length() > 0) {
                            infoArray = infoArray.getJSONArray(0);
                            if (infoArray.length() > 0) {
                                String zhuangt = infoArray.getJSONObject(0).getString("zhuangtai").toString().trim();
                                if (zhuangt.contains("复核完成")) {
                                    // Keyed by the first table row's fhdjbh, so the table must not
                                    // be empty at this point. The tv_right check ensures this when
                                    // the confirm dialog opens.
                                    dbHelper.deleteDjJGM(mTemporaryList.get(0).getFhdjbh());
                                    ShowUtils.showToast("复核完成");
                                    finish();
                                } else {
                                    ShowUtils.showToast(zhuangt);
                                }
                            }

                        }
                    } else {
                        JSONArray arrays = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        mErrorDialog.show();
                        mErrorDialog.setError(arrays.getJSONObject(0).getString("error"));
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
     * Dismisses the dialogs created in initView and onViewClicked before the window goes away, and
     * shuts the speech engine down. The field references are then set to null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mXgslDialog != null) {
            mXgslDialog.dismiss();
            mXgslDialog = null;
        }
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
        if (mFuHeFinishDialog != null) {
            mFuHeFinishDialog.dismiss();
            mFuHeFinishDialog = null;
        }
        if (mSettingTipDialog != null) {
            mSettingTipDialog.dismiss();
            mSettingTipDialog = null;
        }
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
    }

    /**
     * Any result code is accepted as long as data is present. The "over" extra, defaulting to
     * false, is stored on the row at mPosition in mTemporaryList, and the table is rebound to
     * update the tv_cz cell.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && data != null) {
            mTemporaryList.get(mPosition).setJgmOver(data.getBooleanExtra("over", false));
            mCommonAdapter.notifyDataSetChanged();
        }
    }
}
