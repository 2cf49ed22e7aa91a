/*
 * Runs the item-by-item picking step of a review-picking task. It asks the server for the current
 * operator's task, turns the returned rows into AskTeskBean items in mList, and shows one item at
 * a time through the single-element secondList bound to the RecyclerView. Marking or cancelling a
 * pick, editing per-order quantities and finishing the task each post a request to the same
 * endpoint and update mList in the callback. mCurrent is the shared cursor that every handler
 * reads; setJHOver moves it forward past finished rows and calls submit once none remain ahead.
 * When the server reports picking finished, control passes to OldFuHejhFhActivity with the task
 * number.
 */
package tpl.com.pbjh.activity.OldFuHeJh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.BaseActivity;
import tpl.com.pbjh.adapter.PerfectAdapter;
import tpl.com.pbjh.adapter.PerfectViewholder;
import tpl.com.pbjh.bean.AskTeskBean;
import tpl.com.pbjh.database.helper.JgmHelper;
import tpl.com.pbjh.interfaces.OnResponseAndError;
import tpl.com.pbjh.utils.AppManager;
import tpl.com.pbjh.utils.Rotate3dUtils;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.dialog.ErrorDialog;
import tpl.com.pbjh.utils.dialog.FuHeJhXgslDialog;
import tpl.com.pbjh.utils.dialog.SettingIpTipsDialog;
import tpl.com.pbjh.utils.dialog.XgslDialog;

/**
 * 复核拣货，逐条拣货
 */

public class OldFuHeJhActivity extends BaseActivity {


    @InjectView(R.id.titlebar_back)
    LinearLayout titlebarBack;
    @InjectView(R.id.titlebar_title)
    TextView titlebarTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.ll_right)
    LinearLayout llRight;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.tv_past)
    TextView tvPast;
    @InjectView(R.id.tv_next)
    TextView tvNext;
    @InjectView(R.id.tv_dzyname)
    TextView tvDzyname;
    @InjectView(R.id.tv_submit)
    TextView tvSubmit;
    @InjectView(R.id.ll_bottom)
    LinearLayout llBottom;
    @InjectView(R.id.tv_px)
    TextView tvPx;

    /**
     * Task number sent with most requests; set from the first loaded row, or from the status row
     * when the task is already picked.
     */
    private String ddjhdjbh = "";   //当前拣货单
    /**
     * Index into mList of the item on screen; tv_past, tv_next, tv_px, setJHOver and the quantity
     * callbacks all read or move it.
     */
    private int mCurrent = 0;
    /**
     * All rows of the task in display order; each row's Xh holds its 1-based position as loaded.
     */
    private List<AskTeskBean> mList = new ArrayList<>();
    /**
     * Rows still marked "否", rebuilt by each submit call; its first entry is where the tips dialog
     * jumps.
     */
    private List<AskTeskBean> jhwcList = new ArrayList<>();
    /**
     * Adapter backing list, always cleared before one item is added, so the screen shows a single
     * card that is the same object as mList.get(mCurrent).
     */
    private List<AskTeskBean> secondList = new ArrayList<>();
    private PerfectAdapter mAdapter;
    private ErrorDialog mErrorDialog;
    private SettingIpTipsDialog mSettingTipsDialog;
    private SettingIpTipsDialog mJhTipDialog;
    /**
     * Text size applied to every card field, read from preferences with 22 as the default.
     */
    private float mSize;
    private XgslDialog mXgslDialgo;
    private FuHeJhXgslDialog mXgslDialog;
    /**
     * Cursor into mXgslList for the sequential submission chain run by isXgsl and submitXgsl.
     */
    private int mSubmitShlPos = 0;
    /**
     * Screen center used as the pivot for the card flip animations; stays 0 when no WindowManager
     * is available.
     */
    private int centerX = 0;
    private int centerY = 0;
    private JgmHelper dbHelper;
    private static final int REQUEST_CODE = 0x11;
    private int mAttouchPosition = -1;
    /**
     * Carried from row to row while loading: a row without the is_scan_jgm key keeps the value set
     * by an earlier row.
     */
    private boolean isScanJgm = false;
    private AskTeskBean mAskTeskBean;
    /**
     * Per-order lines of the selected item, filled by selectDH and then replaced by the dialog's
     * edited copy before submission.
     */
    private List<AskTeskBean> mXgslList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_fu_he_jh);
        ButterKnife.inject(this);

        dbHelper = new JgmHelper();
        // Reads the display size to compute the animation pivot; if the service is missing, dm
        // keeps zero width and height.
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        centerX = dm.widthPixels / 2;
        centerY = dm.heightPixels / 2;
        tvPx.setVisibility(View.VISIBLE);
        // initView creates the dialogs and initAdater the adapter before getTask runs, because the
        // task callback shows dialogs and notifies mAdapter.
        initView();
        initAdater();
        getTask();
    }

    /**
     * 索取复核拣货任务
     */
    private void getTask() {
        // Requests the operator's task by dzyid; the response has Msg_code "0" on success and
        // Msg_info as an array of result sets, each a JSON array of rows.
        Map<String, String> map = new HashMap<>();
        map.put("proc", "APP_WMS_FuHe");
        map.put("type", "索取任务");
        map.put("dzyid", SPUtils.getInstance().getString("dzyid", ""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                ShowUtils.showLog("索取任务" + jsonObject.toString());
                try {
                    String code = jsonObject.getString("Msg_code").trim();
                    if (code.equals("0")) {
                        JSONArray array = jsonObject.getJSONArray("Msg_info");
                        JSONArray pArraySecond = null;
                        JSONArray pArray = null;
                        // No result sets: nothing is loaded, mList stays empty and the bottom bar
                        // is hidden below.
                        if (array.length() <= 0) {
                            ShowUtils.showToast("暂无数据");
                        } else {
                            // At most two result sets are read; with only one, pArraySecond stays
                            // null.
                            if (array.length() == 1) {
                                pArray = array.getJSONArray(0);
                            } else {
                                pArray = array.getJSONArray(0);
                                pArraySecond = array.getJSONArray(1);
                            }
                            if (pArray.length() > 0) {
                                JSONObject object = pArray.getJSONObject(0);
                                // A first row carrying zhuangtai means the task is already picked:
                                // its number is taken, the review activity is opened and this
                                // screen closes.
                                if (object.has("zhuangtai")) {
                                    ddjhdjbh = object.getString("ddjhdjbh").trim();
                                    ShowUtils.showToast("拣货已完成，要去复核噢");
                                    Intent intent = new Intent(AppManager.activity, OldFuHejhFhActivity.class);
                                    intent.putExtra("ddjhdjbh", "" + ddjhdjbh);
                                    startActivity(intent);
                                    finish();
                                } else if (object.has("jhdjbh")) {
                                    if (pArraySecond != null) {
                                        setQuestDataHandle(pArraySecond);
                                    }
                                } else {
                                    // Otherwise the first set itself holds the item rows.
                                    setQuestDataHandle(pArray);
                                }
                            } else {
                                ShowUtils.showToast("暂无数据");
                                llBottom.setVisibility(View.GONE);
                            }
                            // With rows loaded, show the item at mCurrent (0 on first load), then
                            // let setJHOver skip forward over rows already marked done.
                            if (mList.size() <= 0) {
                                llBottom.setVisibility(View.GONE);
                            } else {
                                secondList.clear();
                                secondList.add(mList.get(mCurrent));
                                mAdapter.notifyDataSetChanged();
                                tvRight.setText((mCurrent + 1) + "/" + mList.size());
                                setJHOver();
                            }
                        }
                    } else {
                        // Failure: the first row of the first set carries the error text, and
                        // acknowledging the dialog closes the screen.
                        JSONArray array = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        mErrorDialog.show();
                        mErrorDialog.setError(array.getJSONObject(0).getString("error"));
                        mErrorDialog.setOnClickError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        llBottom.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is shown in the error dialog and the bottom bar is hidden.
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                    llBottom.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Advances mCurrent past rows whose is_jhwc is "是", recursing one row at a time, and shows the
     * first unfinished row with a forward flip. If the end of mList is reached with every later
     * row done, submit decides what happens next. Example: rows 是, 是, 否 with mCurrent 0 end with
     * mCurrent 2 and the counter "3/3". Only rows from mCurrent onward are checked; earlier
     * unfinished rows are caught by submit.
     */
    private void setJHOver() {
        if (mList.get(mCurrent).getIs_jhwc().equals("是")) {
            if (mCurrent < mList.size() - 1) {
                mCurrent++;
                setJHOver();
            } else {
                submit();
            }
        } else {
            secondList.clear();
            secondList.add(mList.get(mCurrent));
            startAnima(true);
            mAdapter.notifyDataSetChanged();
            tvRight.setText((mCurrent + 1) + "/" + mList.size());
        }
    }

    /**
     * Collects every row still "否" into jhwcList. If any remain, the tips dialog warns and its
     * button jumps to the first of them; if none, the confirm dialog's button sends the
     * task-complete request through doPostJHWC.
     */
    private void submit() {
        jhwcList.clear();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getIs_jhwc().equals("否")) {
                jhwcList.add(mList.get(i));
            }
        }
        if (jhwcList.size() > 0) {
            mSettingTipsDialog.show();
            mSettingTipsDialog.setTips("还有明细未点击“拣货完成”，请核查！");
            mSettingTipsDialog.setButnOk("确定");
        } else {
            mJhTipDialog.show();
            mJhTipDialog.setTips("任务已拣完，是否要提交拣货信息？");
            mJhTipDialog.setButnOk("确定");
        }
    }

    /**
     * Replaces mList with beans built from one result set. getString throws on a missing key,
     * which ends the loop and keeps the rows parsed so far; optString fields default to "1". The
     * task number is then read from the first row, when there is one; with none, mList stays empty
     * and the caller hides the bottom bar.
     */
    private void setQuestDataHandle(JSONArray array) {
        mList.clear();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                AskTeskBean bean = new AskTeskBean();
                bean.setJwh(object.getString("jwh").trim());
                bean.setSpmc(object.getString("spmch").trim());
                bean.setPihao(object.getString("pihao").trim());
                bean.setSpid(object.getString("spid").trim());
                bean.setLanzi(object.getString("lanzi").trim());
                bean.setDjbh(object.getString("djbh").trim());
                bean.setDjsn(object.getString("dj_sn").trim());
                bean.setSpgg(object.getString("shpgg").trim());
                bean.setDwmc(object.getString("dwmch").trim());
                // Xh records the 1-based load position; the tips dialog turns it back into an
                // index.
                bean.setXh((i + 1) + "");
                bean.setSccj(object.getString("shengccj").trim());
                bean.setJlgg(object.optString("jlgg", "1").trim());
                // Dbz is filled from jlgg, the same source as Jlgg.
                bean.setDbz(object.optString("jlgg", "1").trim());
                bean.setZbz(object.optString("zbz", "1").trim());
                bean.setXbz(object.optString("xbz", "1").trim());
                bean.setDw(object.getString("dw").trim());
                bean.setShl(object.getString("shl").trim());
                bean.setDdjhdjbh(object.getString("ddjhdjbh").trim());
                bean.setFhtzcw(object.getString("fhtzcw").trim());
                bean.setIs_jhwc(object.getString("is_jhwc").trim());
                bean.setSptm(object.getString("sptm").trim());
                bean.setZjm(object.getString("zjm").trim());
                if (object.has("is_scan_jgm")) {
                    isScanJgm = object.getString("is_scan_jgm").trim().equalsIgnoreCase("y");
                }
                bean.setScanJgm(isScanJgm);
                // For rows that need code scanning, completion is read from the local database
                // before insertJgmDjhz is called for that row.
                if (isScanJgm) {
                    bean.setJgmOver(dbHelper.isDjJgmOver(bean.getDjbh(), bean.getDjsn()));
                }
                mList.add(bean);
                // Called for every row, whether or not it needs code scanning.
                dbHelper.insertJgmDjhz(bean.getDjbh(), bean.getDjsn());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mList.size() > 0) ddjhdjbh = mList.get(0).getDdjhdjbh();
    }


    /**
     * Builds the adapter over secondList, so it renders one card for the current row. Each bind
     * applies the stored text size and fills labelled fields with the label in black and the value
     * in blue. The pick button and the code-status label each switch between a filled and an
     * outlined style according to the bean's state.
     */
    private void initAdater() {
        mAdapter = new PerfectAdapter(this, R.layout.item_old_fhjh, secondList) {
            @Override
            public void setData(PerfectViewholder holder, final Object o) {
                final AskTeskBean askTeskBean = (AskTeskBean) o;
                TextView tvFhdh = holder.getView(R.id.tv_item_fhdh);
                TextView tvXh = holder.getView(R.id.tv_item_xh);
                TextView tvSpmc = holder.getView(R.id.tv_item_spmc);
                TextView tvFhtZcw = holder.getView(R.id.tv_item_fht);
                TextView tvSccj = holder.getView(R.id.tv_item_sccj);
                TextView tvDbz = holder.getView(R.id.tv_item_dbz);
                TextView tvSpgg = holder.getView(R.id.tv_item_spgg);
                TextView tvZbz = holder.getView(R.id.tv_item_zbz);
                TextView tvJwh = holder.getView(R.id.tv_item_jwh);
                TextView tvJwhValue = holder.getView(R.id.tv_item_jwh_value);
                TextView tvNum = holder.getView(R.id.tv_item_num);
                TextView tvNumValue = holder.getView(R.id.tv_item_num_value);
                TextView tvPh = holder.getView(R.id.tv_item_ph);
                TextView tvPhValue = holder.getView(R.id.tv_item_ph_value);
                TextView tvJhwc = holder.getView(R.id.tv_item_jhwc);
                TextView tvXgsl = holder.getView(R.id.tv_item_update_num);
                TextView tvCz = holder.getView(R.id.tv_item_cz);
                TextView tvJgm = holder.getView(R.id.tv_item_dzjgm);

                tvFhdh.setTextSize(mSize);
                tvXh.setTextSize(mSize);
                tvSpmc.setTextSize(mSize);
                tvFhtZcw.setTextSize(mSize);
                tvSccj.setTextSize(mSize);
                tvDbz.setTextSize(mSize);
                tvSpgg.setTextSize(mSize);
                tvZbz.setTextSize(mSize);
                tvJwh.setTextSize(mSize);
                tvJwhValue.setTextSize(mSize);
                tvNum.setTextSize(mSize);
                tvNumValue.setTextSize(mSize);
                tvPh.setTextSize(mSize);
                tvPhValue.setTextSize(mSize);
                tvCz.setTextSize(mSize);
                tvJhwc.setTextSize(mSize);
                tvXgsl.setTextSize(mSize);
                tvFhdh.setText(Html.fromHtml("<font color=\"#000000\">复核单号：</font><font color=\"#2087DE\">" + askTeskBean.getDdjhdjbh() + "</font>"));
                tvXh.setText(Html.fromHtml("<font color=\"#000000\">序号：</font><font color=\"#2087DE\">" + askTeskBean.getXh() + "</font>"));
                tvSpmc.setText(Html.fromHtml("<font color=\"#000000\">编号/商品名称：</font><font color=\"#2087DE\">" + askTeskBean.getSpmc() + "</font>"));
                tvFhtZcw.setText(Html.fromHtml("<font color=\"#000000\">复核台：</font><font color=\"#2087DE\">" + askTeskBean.getFhtzcw() + "</font>"));
                tvSccj.setText(Html.fromHtml("<font color=\"#000000\">生产厂家：</font><font color=\"#2087DE\">" + askTeskBean.getSccj() + "</font>"));
                tvDbz.setText(Html.fromHtml("<font color=\"#000000\">大包装：</font><font color=\"#2087DE\">" + askTeskBean.getJlgg() + "</font>"));
                tvSpgg.setText(Html.fromHtml("<font color=\"#000000\">商品规格：</font><font color=\"#2087DE\">" + askTeskBean.getSpgg() + "</font>"));
                tvZbz.setText(Html.fromHtml("<font color=\"#000000\">中包装：</font><font color=\"#2087DE\">" + askTeskBean.getZbz() + "</font>"));
                tvJwhValue.setText(Html.fromHtml("<font color=\"#2087DE\">" + askTeskBean.getJwh() + "</font>"));
                tvNumValue.setText(Html.fromHtml("<font color=\"#2087DE\">" + askTeskBean.getShl() + "" + askTeskBean.getDw() + "</font>"));
                tvPhValue.setText(Html.fromHtml("<font color=\"#2087DE\">" + askTeskBean.getPihao() + "</font>"));

                // "否" offers 拣货完成 in the filled style; any other value offers 取消拣货 in the outlined
                // style.
                if (askTeskBean.getIs_jhwc().equals("否")) {
                    tvJhwc.setText("拣货完成");
                    tvJhwc.setBackgroundResource(R.drawable.bk_shixin_shangwulan_rectangle);
                    tvJhwc.setTextColor(getResources().getColor(R.color.baise));
                } else {
                    tvJhwc.setText("取消拣货");
                    tvJhwc.setBackgroundResource(R.drawable.bk_kongxin_lanse_yuanjiao);
                    tvJhwc.setTextColor(getResources().getColor(R.color.shangwu_lan));

                }
                if (askTeskBean.isJgmOver()) {
                    tvJgm.setText("监管码已录入");
                    tvJgm.setBackgroundResource(R.drawable.bk_kongxin_lanse_yuanjiao);
                    tvJgm.setTextColor(getResources().getColor(R.color.shangwu_lan));
                } else {
                    tvJgm.setText("录入监管码");
                    tvJgm.setBackgroundResource(R.drawable.bk_shixin_shangwulan_rectangle);
                    tvJgm.setTextColor(getResources().getColor(R.color.baise));
                }
                // The choice is made from the bean's state at click time, not at bind time, so a
                // row toggled since binding sends the matching request.
                tvJhwc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (askTeskBean.getIs_jhwc().equals("否")) {
                            doPostEachJhwc(askTeskBean, tvJhwc);
                        } else {
                            doPostEachCancleJh(askTeskBean, tvJhwc);
                        }
                    }
                });
                // Remembers the card's bean so selectDH knows which item's quantities are being
                // edited.
                tvXgsl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAskTeskBean = askTeskBean;
                        selectDH();
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(AppManager.activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        // The list never holds more than one card, so fixed size and disabled nested scrolling fit
        // its use.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Asks for the per-order lines that make up the selected item, keyed by spid, pihao, jwh and
     * the task number. Each line's shl is also copied into xghsl, so a line the user leaves
     * untouched compares equal in isXgsl and is skipped. On success the lines go to the edit
     * dialog; otherwise the raw array is shown as a toast.
     */
    private void selectDH() {
        Map<String, String> map = new HashMap<>();
        map.put("proc", "APP_WMS_FuHe");
        map.put("type", "查询单条信息");
        map.put("spid", mAskTeskBean.getSpid());
        map.put("pihao", mAskTeskBean.getPihao());
        map.put("jwh", mAskTeskBean.getJwh());
        map.put("ddjhdjbh", ddjhdjbh);
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                ShowUtils.showLog(jsonObject.toString());
                try {
                    String code = jsonObject.getString("Msg_code");
                    // Msg_info is unwrapped before Msg_code is checked, so a response without it
                    // ends in the catch block with a toast.
                    JSONArray array = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                    mXgslList.clear();
                    if (code.equals("0")) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            AskTeskBean bean = new AskTeskBean();
                            bean.setDjbh(object.getString("djbh").trim());
                            bean.setDwmc(object.getString("dwmch").trim());
                            bean.setDjsn(object.getString("dj_sn").trim());
                            bean.setShl(object.getString("shl").trim());
                            bean.setXghsl(object.getString("shl").trim());
                            mXgslList.add(bean);
                        }
                        mXgslDialog.show();
                        mXgslDialog.setList(mXgslList);
                    } else {
                        ShowUtils.showToast(array.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowUtils.showToast(e.getMessage());
                }
            }
        });
    }

    /**
     * 逐条拣货修改数量
     */
    private void setYZUpdateSL(final String xghsl, String ddjhdjbh) {
        Map<String, String> map = new HashMap<>();
        map.put("proc", "APP_WMS_FuHe");
        map.put("type", "逐条拣货修改数量");
        map.put("xghshl", xghsl);
        map.put("jwh", mAskTeskBean.getJwh());
        map.put("spid", mAskTeskBean.getSpid());
        map.put("pihao", mAskTeskBean.getPihao());
        map.put("ddjhdjbh", ddjhdjbh);
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                ShowUtils.showLog(jsonObject.toString());
                try {
                    if (jsonObject.getString("Msg_code").trim().equals("0")) {
                        JSONArray array = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        if (array.length() > 0) {
                            ShowUtils.showToast(array.getJSONObject(0).getString("zhuangtai"));
                        }
                        mList.get(mCurrent).setShl(xghsl);
                        secondList.clear();
                        secondList.add(mList.get(mCurrent));
                        mAdapter.notifyDataSetChanged();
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
     * Posts 逐条拣货 for one row. Success is judged by the zhuangtai text not containing 失败; then the
     * tapped row is marked "是", even if the user has paged on meanwhile, and the clicked button
     * switches at once to its cancel style.
     * setJHOver runs on both outcomes: after success it moves to the next unfinished row or to
     * submit, after failure it redraws the same row.
     */
    private void doPostEachJhwc(final AskTeskBean bean, final TextView btnOver) {
        Map<String, String> map = new HashMap<>();
        map.put("proc", "APP_WMS_FuHe");
        map.put("type", "逐条拣货");
        map.put("ddjhdjbh", ddjhdjbh);
        map.put("jwh", bean.getJwh());
        map.put("spid", bean.getSpid());
        map.put("pihao", bean.getPihao());
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                ShowUtils.showLog("逐条拣货" + jsonObject.toString());
                try {
                    if (jsonObject.getString("Msg_code").trim().equals("0")) {
                        JSONObject object = jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0);
                        if (!object.getString("zhuangtai").contains("失败")) {
                            bean.setIs_jhwc("是");
                            btnOver.setText("取消拣货");
                            btnOver.setBackgroundResource(R.drawable.bk_kongxin_lanse_yuanjiao);
                            btnOver.setTextColor(getResources().getColor(R.color.shangwu_lan));
                        }
                    } else {
                        ShowUtils.showToast(jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).getString("error"));
                    }
                    setJHOver();
                } catch (JSONException e) {
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                    llBottom.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Posts 取消拣货 and, on Msg_code "0", sets the tapped row back to "否". setJHOver then finds the
     * current row unfinished and redraws it in place, and that rebind also restores the text colour
     * not reset here.
     */
    private void doPostEachCancleJh(final AskTeskBean bean, final TextView btnOver) {
        Map<String, String> map = new HashMap<>();
        map.put("proc", "APP_WMS_FuHe");
        map.put("type", "取消拣货");
        map.put("ddjhdjbh", ddjhdjbh);
        map.put("jwh", bean.getJwh());
        map.put("spid", bean.getSpid());
        map.put("pihao", bean.getPihao());
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                ShowUtils.showLog("取消拣货" + jsonObject.toString());
                try {
                    if (jsonObject.getString("Msg_code").trim().equals("0")) {
                        bean.setIs_jhwc("否");
                        btnOver.setText("拣货完成");
                        btnOver.setBackgroundResource(R.drawable.bk_shixin_shangwulan_rectangle);
                    } else {
                        ShowUtils.showToast(jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).getString("error"));
                    }
                    setJHOver();
                } catch (JSONException e) {
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                    llBottom.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sets the title and counter, loads the operator name and text size from preferences, and
     * creates the dialogs with their button handlers.
     */
    private void initView() {
        titlebarTitle.setText("复核拣货（拣货）");
        tvPx.setText("倒序排序");
        tvRight.setText("0/0");
        tvDzyname.setText(SPUtils.getInstance().getString("dzyname", ""));
        mSize = SPUtils.getInstance().getFloat("mSize", 22f);
        mAskTeskBean = new AskTeskBean();
        mErrorDialog = new ErrorDialog(this);
        mSettingTipsDialog = new SettingIpTipsDialog(this, R.style.MyDialog);
        mSettingTipsDialog.setOnClicked(new SettingIpTipsDialog.onClicked() {
            @Override
            public void onClickButton(int tag) {
                // Tips dialog OK: show the first unfinished row and point mCurrent at it in mList's
                // present order, which tv_px may have reversed.
                secondList.clear();
                secondList.add(jhwcList.get(0));
                mAdapter.notifyDataSetChanged();
                mCurrent = mList.indexOf(jhwcList.get(0));
                tvRight.setText((mCurrent + 1) + "/" + mList.size());
                mSettingTipsDialog.dismiss();

            }
        });
        mJhTipDialog = new SettingIpTipsDialog(this, R.style.MyDialog);
        mJhTipDialog.setOnClicked(new SettingIpTipsDialog.onClicked() {
            @Override
            public void onClickButton(int tag) {
                // Confirm dialog OK (tag 1) sends the task-complete request; cancel only closes it.
                if (tag == 1) {
                    mJhTipDialog.dismiss();
                    doPostJHWC();
                }
            }
        });
        mXgslDialog = new FuHeJhXgslDialog(this);
        mXgslDialog.setmSubmitOnClick(new FuHeJhXgslDialog.OnClick() {
            @Override
            public void onClick() {
                // The edit dialog returns the edited lines; they replace mXgslList and submission
                // restarts from the first line.
                mXgslList.clear();
                mXgslList.addAll(mXgslDialog.getList());
                mSubmitShlPos = 0;
                isXgsl();
            }
        });
    }

    /**
     * 逐条提交修改过的数量
     */
    private void isXgsl() {
        // With the cursor starting at 0, this happens only for an empty list, since the chain
        // never moves past the last index.
        if (mSubmitShlPos >= mXgslList.size()) {
            ShowUtils.showToast("没有可提交的数据");
        } else {
            // A changed line must lie between 0 and its original quantity: with shl 10, values 0
            // to 10 pass, while 12 or -1 stop the whole chain at that line so the user can correct
            // it. A valid change is sent, and the chain continues from submitXgsl's callback.
            if (!mXgslList.get(mSubmitShlPos).getShl().equals(mXgslList.get(mSubmitShlPos).getXghsl())) {
                Double oldNum = Double.parseDouble(mXgslList.get(mSubmitShlPos).getShl());
                Double newNum = Double.parseDouble(mXgslList.get(mSubmitShlPos).getXghsl());
                if ((newNum > oldNum) || (newNum < 0)) {
                    ShowUtils.showToast("修改数量不能大于原始数量或者不能小于0");
                    return;
                }
                submitXgsl(mXgslList.get(mSubmitShlPos));
            } else {
                // Unchanged lines are skipped; if the last line is unchanged, the dialog closes and
                // the item takes the lines' sum when an earlier line changed it.
                if (mSubmitShlPos < mXgslList.size() - 1) {
                    mSubmitShlPos++;
                    isXgsl();
                } else {
                    mXgslDialog.dismiss();
                    double pShl = 0.00;
                    for (int i = 0; i < mXgslList.size(); i++) {
                        pShl = pShl + Double.parseDouble(mXgslList.get(i).getXghsl());
                    }
                    if (pShl != Double.parseDouble(mList.get(mCurrent).getShl())) {
                        ShowUtils.showToast("数量修改完成");
                        mList.get(mCurrent).setShl(pShl + "");
                        secondList.get(0).setShl(pShl + "");
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Posts 单单修改数量 for one order line, identified by djbh and dj_sn. On success the callback moves
     * the cursor and calls isXgsl again, so lines go out strictly one after another and a failure
     * toast stops the chain there. After the last line's own request succeeds, the item's quantity
     * becomes the sum of all lines' xghsl: lines of 10 and 5 with the second edited to 3 give
     * 13.0.
     */
    private void submitXgsl(AskTeskBean askTeskBean) {
        Map<String, String> map = new HashMap<>();
        map.put("proc", "APP_WMS_FuHe");
        map.put("type", "单单修改数量");
        map.put("xghshl", askTeskBean.getXghsl());
        map.put("djbh", askTeskBean.getDjbh());
        map.put("dj_sn", askTeskBean.getDjsn());
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").trim().equals("0")) {
                        if (mSubmitShlPos < mXgslList.size() - 1) {
                            mSubmitShlPos++;
                            isXgsl();
                        } else {
                            ShowUtils.showToast("数量修改完成");
                            mXgslDialog.dismiss();
                            double pShl = 0.00;
                            for (int i = 0; i < mXgslList.size(); i++) {
                                pShl = pShl + Double.parseDouble(mXgslList.get(i).getXghsl());
                            }
                            // Concatenating a double gives a decimal string such as "13.0",
                            // written to the mList row and to the shown card.
                            mList.get(mCurrent).setShl(pShl + "");
                            secondList.get(0).setShl(pShl + "");
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ShowUtils.showToast(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowUtils.showToast(e.getMessage());
                }
            }
        });
    }

    /**
     * Posts 拣货完成 for the whole task with the operator id. When the first result row's zhuangtai
     * contains 完成, it opens the review screen with the task number, removes the local code records
     * of the current row through dbHelper and closes. Any other status leaves the screen as it is.
     */
    private void doPostJHWC() {
        Map<String, String> map = new HashMap<>();
        map.put("proc", "APP_WMS_FuHe");
        map.put("type", "拣货完成");
        map.put("ddjhdjbh", "" + ddjhdjbh);
        map.put("dzyid", SPUtils.getInstance().getString("dzyid", ""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                ShowUtils.showLog("拣货完成" + jsonObject.toString());
                try {
                    if (jsonObject.getString("Msg_code").trim().equals("0")) {
                        JSONArray array = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        if (array.length() > 0) {
                            JSONObject object = array.getJSONObject(0);
                            if (object.getString("zhuangtai").trim().contains("完成")) {
                                Intent intent = new Intent(AppManager.activity, OldFuHejhFhActivity.class);
                                intent.putExtra("ddjhdjbh", "" + ddjhdjbh);
                                startActivity(intent);
                                dbHelper.deleteJGM(mList.get(mCurrent).getDjbh(), mList.get(mCurrent).getDjsn(), "");
                                finish();
                            }
                        }
                    } else {
                        JSONArray array = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        mErrorDialog.show();
                        mErrorDialog.setError(array.getJSONObject(0).getString("error"));
                    }
                } catch (JSONException e) {
                    // On malformed JSON, the raw response is shown rather than the exception
                    // message.
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(jsonObject.toString());
                }
            }
        });
    }


    /**
     * tv_past and tv_next move mCurrent by one within bounds, with a backward or forward flip; at
     * either end only a toast appears and the counter is rewritten unchanged.
     */
    @OnClick({R.id.titlebar_back, R.id.tv_past, R.id.tv_next, R.id.tv_submit, R.id.tv_px})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.tv_past:
                if (mCurrent >= 1) {
                    mCurrent--;
                    secondList.clear();
                    secondList.add(mList.get(mCurrent));
                    startAnima(false);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ShowUtils.showToast("没有上一条了");
                }
                tvRight.setText((mCurrent + 1) + "/" + mList.size());
                break;
            case R.id.tv_next:
                if (mCurrent < mList.size() - 1) {
                    mCurrent++;
                    secondList.clear();
                    secondList.add(mList.get(mCurrent));
                    startAnima(true);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ShowUtils.showToast("没有下一条了");
                }
                tvRight.setText((mCurrent + 1) + "/" + mList.size());
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_px:
                // Reverses mList in place and restarts from index 0, then setJHOver jumps to the
                // first unfinished row in the new order; pressing again restores the loaded order.
                // Before any row has loaded there is nothing to reverse.
                if (mList.size() <= 0) break;
                Collections.reverse(mList);
                mCurrent = 0;
                secondList.clear();
                secondList.add(mList.get(mCurrent));
                mAdapter.notifyDataSetChanged();
                tvRight.setText((mCurrent + 1) + "/" + mList.size());
                setJHOver();
                break;
        }
    }

    /**
     * isJust picks the forward flip, otherwise the backward one, both pivoting at the screen
     * center; clearing first drops any flip still running. Callers set the animation before
     * notifyDataSetChanged, so it plays when the card is redrawn.
     */
    private void startAnima(boolean isJust) {
        recyclerView.clearAnimation();
        recyclerView.setAnimation(isJust ? Rotate3dUtils.getJustAnimation(centerX, centerY) : Rotate3dUtils.getBackAnimation(centerX, centerY));
    }

    /**
     * Dismisses each dialog that exists and nulls its field, so a second call does nothing.
     */
    private void setDismissAllDialog() {
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
        if (mSettingTipsDialog != null) {
            mSettingTipsDialog.dismiss();
            mSettingTipsDialog = null;
        }
        if (mJhTipDialog != null) {
            mJhTipDialog.dismiss();
            mJhTipDialog = null;
        }
        if (mXgslDialgo != null) {
            mXgslDialgo.dismiss();
            mXgslDialgo = null;
        }
        if (mXgslDialog != null) {
            mXgslDialog.dismiss();
            mXgslDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for REQUEST_CODE carry an "over" flag, false if absent, which marks the card's
        // codes as entered and rebinds the label.
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                secondList.get(mAttouchPosition).setJgmOver(data.getBooleanExtra("over", false));
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the local database and dismisses the dialogs so none outlive the activity window.
        dbHelper.close();
        setDismissAllDialog();
    }
}
