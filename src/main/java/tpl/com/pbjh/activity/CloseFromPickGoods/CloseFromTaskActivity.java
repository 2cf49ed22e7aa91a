/*
 * Runs the merged-order picking screen: it requests the operator's task rows, keeps them all in
 * list and shows one at a time through secondList, the adapter's backing list. mCurrent is the
 * shared cursor into list. The previous/next buttons, the per-row toggle and the finish dialog
 * move it, then refill secondList and the "n/total" counter. Rows hold status "0" (not picked) or
 * "1" (picked). setJHOver skips forward over picked rows and at the end calls submit, which either
 * reports unpicked rows or opens RecheckTableActivity. initView and initData must run before
 * doPost, whose callback uses mErrorDialog and adapter.
 */
package tpl.com.pbjh.activity.CloseFromPickGoods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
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
import tpl.com.pbjh.interfaces.OnResponseAndError;
import tpl.com.pbjh.utils.Rotate3dUtils;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.dialog.ErrorDialog;
import tpl.com.pbjh.utils.dialog.SettingIpTipsDialog;

/**
 * 合单任务
 */

public class CloseFromTaskActivity extends BaseActivity {
    @InjectView(R.id.titlebar_back)
    LinearLayout titlebarBack;
    @InjectView(R.id.titlebar_title)
    TextView titlebarTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.rv_hdtask)
    RecyclerView rvHdtask;
    @InjectView(R.id.tv_past)
    TextView tvPast;
    @InjectView(R.id.tv_next)
    TextView tvNext;
    @InjectView(R.id.tv_dzyname)
    TextView tvDzyname;
    @InjectView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Built in initData over secondList, so it only ever renders the current row.
     */
    private PerfectAdapter adapter;
    private ErrorDialog mErrorDialog;
    /**
     * Every task row in server order; index i holds the row whose Xh is i+1.
     */
    private List<AskTeskBean> list = new ArrayList<>();
    /**
     * Rows still at status "0", rebuilt on each submit; the finish dialog jumps to its first
     * entry.
     */
    private List<AskTeskBean> jhwcList = new ArrayList<>();
    /**
     * Holds at most the single row at mCurrent and is cleared and refilled on every move.
     */
    private List<AskTeskBean> secondList = new ArrayList<>();
    /**
     * Text size for every label in a row, read in initView with a default of 22.
     */
    private float mSize;
    /**
     * Index into list of the shown row; the navigation code keeps it between 0 and list.size()-1.
     */
    private int mCurrent = 0;
    private SettingIpTipsDialog mBackTipDialog;
    /**
     * Merged-order number taken from the first loaded row and passed to the recheck screen; it
     * stays empty until a non-empty task list arrives.
     */
    private String ddjhdjbh = "";
    /**
     * Set to the newest instance in onCreate.
     */
    public static CloseFromTaskActivity closeActivity;
    private int centerX = 0;//屏幕中心X
    private int centerY = 0;//屏幕中心Y
    /**
     * Shown by submit when rows remain unpicked; its button jumps to the first of them.
     */
    private SettingIpTipsDialog mJhFinishDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_from_task);
        // Must come before initView, which writes into the injected titlebarTitle and tvDzyname.
        ButterKnife.inject(this);
        closeActivity = this;

        /**
         * 获取屏幕宽度和高度
         */
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        // 取得屏幕尺寸
        wm.getDefaultDisplay().getMetrics(dm);
        // Half the screen size in pixels, e.g. 540 and 960 on a 1080x1920 display, later passed to
        // Rotate3dUtils as the rotation center.
        centerX = dm.widthPixels / 2;
        centerY = dm.heightPixels / 2;
        // Order matters: the doPost callback uses mErrorDialog from initView and adapter from
        // initData.
        initView();
        initData();
        doPost();
    }

    /**
     * 索取合单任务
     */
    private void doPost() {
        // Parameters are the procedure name, the action and the operator id saved in SPUtils,
        // which is empty if none is stored.
        Map<String, String> map = new HashMap<>();
        map.put("proc", "APP_wms_hdjh");
        map.put("type", "索取任务");
        map.put("dzyid", SPUtils.getInstance().getString("dzyid", ""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                ShowUtils.showLog("APP_wms_hdjh索取任务" + jsonObject.toString());
                try {
                    // "0" means success; Msg_info is an array of arrays, and the first inner array
                    // holds the task rows.
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        // An empty result keeps whatever list already held and only shows a toast.
                        if (jsonArray.length() > 0) {
                            list.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                AskTeskBean bean = new AskTeskBean();
                                bean.setJwh(object.getString("jwh").toString().trim());
                                bean.setSpmc(object.getString("spmch").toString().trim());
                                bean.setPihao(object.getString("pihao").toString().trim());
                                bean.setSpid(object.getString("spid").toString().trim());
                                bean.setLanzi(object.getString("lanzi").toString().trim());
                                bean.setDjbh(object.getString("djbh").toString().trim());
                                bean.setDjsn(object.getString("dj_sn").toString().trim());
                                bean.setSpgg(object.getString("shpgg").toString().trim());
                                // Sequence number is the 1-based position, which the finish dialog
                                // later parses back into an index.
                                bean.setXh("" + (i + 1));
                                bean.setSccj(object.getString("shengccj").toString().trim());
                                bean.setDbz(object.getString("jlgg").toString().trim());
                                bean.setZbz(object.getString("zbz").toString().trim());
                                bean.setDw(object.getString("dw").toString().trim());
                                bean.setShl(object.getString("shl").toString().trim());
                                bean.setDdjhdjbh(object.getString("ddjhdjbh").toString().trim());//合单单号
                                bean.setFhtzcw(object.getString("fhtzcw").toString().trim());//复核台暂存位
                                // Every loaded row starts unpicked.
                                bean.setStatus("0");//0:没 1:拣货完成
                                list.add(bean);
                            }
                            // The merged-order number is read from the first row only.
                            ddjhdjbh = list.get(0).getDdjhdjbh();
                            secondList.clear();
                            // mCurrent is 0 on the first load, so the first row is shown and the
                            // counter reads "1/n".
                            secondList.add(list.get(mCurrent));
                            tvRight.setText((mCurrent + 1) + "/" + list.size());
                        } else {
                            ShowUtils.showToast("暂无数据");
                        }

                        // Runs for both empty and non-empty results.
                        adapter.notifyDataSetChanged();

                    } else {
                        // On failure the message comes from the first object of the first inner
                        // array; a missing key there falls into the catch below.
                        JSONArray Msg_info = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        mErrorDialog.show();
                        mErrorDialog.setError(Msg_info.getJSONObject(0).getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error shows its message, and the dialog's button closes the screen.
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                    mErrorDialog.setOnClickError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CloseFromTaskActivity.this.finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initData() {
        // Binds the one row in secondList, applying mSize to every label.
        adapter = new PerfectAdapter(this, R.layout.item_hdjh, secondList) {
            @Override
            public void setData(PerfectViewholder holder, Object o) {
                final AskTeskBean askTeskBean = (AskTeskBean) o;
                TextView tvHddh = (TextView) holder.getView(R.id.tv_item_fhdh);
                TextView tvXh = (TextView) holder.getView(R.id.tv_item_xh);
                TextView tvSpmc = (TextView) holder.getView(R.id.tv_item_spmc);
                TextView tvFht = (TextView) holder.getView(R.id.tv_item_fht);
                TextView tvSccj = (TextView) holder.getView(R.id.tv_item_sccj);
                TextView tvDbz = (TextView) holder.getView(R.id.tv_item_dbz);
                TextView tvSpgg = (TextView) holder.getView(R.id.tv_item_spgg);
                TextView tvZbz = (TextView) holder.getView(R.id.tv_item_zbz);
                TextView tvJwh = (TextView) holder.getView(R.id.tv_item_jwh);
                TextView tvShl = (TextView) holder.getView(R.id.tv_item_num);
                TextView tvPh = (TextView) holder.getView(R.id.tv_item_ph);
                TextView tvCz = (TextView) holder.getView(R.id.tv_item_cz);
                TextView tvJwhValue = (TextView) holder.getView(R.id.tv_item_jwh_value);
                TextView tvNumValue = (TextView) holder.getView(R.id.tv_item_num_value);
                TextView tvPhValue = (TextView) holder.getView(R.id.tv_item_ph_value);
                TextView tvJhwc = (TextView) holder.getView(R.id.tv_item_jhwc);
                tvHddh.setTextSize(mSize);
                tvXh.setTextSize(mSize);
                tvSpmc.setTextSize(mSize);
                tvFht.setTextSize(mSize);
                tvSccj.setTextSize(mSize);
                tvDbz.setTextSize(mSize);
                tvSpgg.setTextSize(mSize);
                tvZbz.setTextSize(mSize);
                tvJwh.setTextSize(mSize);
                tvShl.setTextSize(mSize);
                tvPh.setTextSize(mSize);
                tvCz.setTextSize(mSize);
                tvJwhValue.setTextSize(mSize);
                tvNumValue.setTextSize(mSize);
                tvPhValue.setTextSize(mSize);
                tvJhwc.setTextSize(mSize);
                // Each line pairs a black label with a colored value through Html font tags.
                tvHddh.setText(Html.fromHtml("<font color=\"#000000\">合单单号：</font>" + "<font color=\"#3DBB2B\">" + askTeskBean.getDdjhdjbh() + "</font>"));//合单单号
                tvXh.setText(Html.fromHtml("<font color=\"#000000\">序号：</font>" + "<font color=\"#CC0000\">" + askTeskBean.getXh() + "</font>"));//序号
                tvSpmc.setText(Html.fromHtml("<font color=\"#000000\">商品编号/商品名称：</font>" + "<font color=\"#00AEAE\">" + askTeskBean.getSpmc() + "</font>"));
                tvFht.setText(Html.fromHtml("<font color=\"#000000\">复核台暂存位：</font>" + "<font color=\"#3DBB2B\">" + askTeskBean.getFhtzcw() + "</font>"));//复核台暂存位
                tvSccj.setText(Html.fromHtml("<font color=\"#000000\">生产厂家：</font>" + "<font color=\"#00AEAE\">" + askTeskBean.getSccj() + "</font>"));//生产厂家
                tvDbz.setText(Html.fromHtml("<font color=\"#000000\">大包装：</font>" + "<font color=\"#00AEAE\">" + askTeskBean.getDbz() + "</font>"));//大包装
                tvSpgg.setText(Html.fromHtml("<font color=\"#000000\">商品规格：</font>" + "<font color=\"#00AEAE\">" + askTeskBean.getSpgg() + "</font>"));//商品规格
                tvZbz.setText(Html.fromHtml("<font color=\"#000000\">中包装：</font>" + "<font color=\"#00AEAE\">" + askTeskBean.getZbz() + "</font>"));//中包装
                tvJwhValue.setText(askTeskBean.getJwh());//架位号
                tvPhValue.setText(askTeskBean.getPihao());//批号
                tvNumValue.setText(askTeskBean.getShl() + askTeskBean.getDw());//数量和单位

                // The button names the action a tap will take: "拣货完成" on an unpicked row, "取消拣货"
                // on a picked one.
                if (askTeskBean.getStatus().equals("0")) {//0:没  1:拣货完成
                    tvJhwc.setText("拣货完成");
                    tvJhwc.setTextColor(Color.WHITE);
                    tvJhwc.setBackgroundResource(R.drawable.bk_shixin_shangwulan_rectangle);//实心蓝色
                } else {
                    tvJhwc.setText("取消拣货");
                    tvJhwc.setTextColor(Color.GRAY);
                    tvJhwc.setBackgroundResource(R.drawable.bk_kongxin_lanse_yuanjiao);//空心蓝色圆角
                }
                holder.setOnCLickListener(R.id.tv_item_jhwc, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the row at mCurrent, which is the bound row because secondList
                        // only holds list.get(mCurrent). setJHOver then advances if it became "1",
                        // or redraws it if it became "0".
                        list.get(mCurrent).setStatus(askTeskBean.getStatus().equals("0") ? "1" : "0");
                        setJHOver();//跳到下一条未完成的明细
                    }
                });
            }
        };
        rvHdtask.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvHdtask.setAdapter(adapter);
        rvHdtask.setHasFixedSize(true);
        rvHdtask.setNestedScrollingEnabled(false);
    }

    /**
     * 跳到下一条未拣货完成的明细
     * 后面全部完成时提交
     */
    private void setJHOver() {
        // Skips picked rows one by one until it reaches an unpicked row or the last index. With
        // statuses 1,1,0 and mCurrent 0, it moves to index 2 and shows "3/3". If the last row is
        // picked it calls submit and leaves mCurrent at the last index. Unpicked rows before
        // mCurrent are not revisited here; submit catches them.
        if (list.get(mCurrent).getStatus().equals("1")) {
            if (mCurrent < list.size() - 1) {
                mCurrent++;
                setJHOver();
            } else {
                submit();
            }
        } else {
            //显示当前明细
            secondList.clear();
            secondList.add(list.get(mCurrent));
            // Forward flip, the same as the next button.
            startAnima(true);
            adapter.notifyDataSetChanged();

            tvRight.setText((mCurrent + 1) + "/" + list.size());
        }
    }

    private void initView() {
        titlebarTitle.setText("合单拣货");
        // Operator name saved in SPUtils, empty if none.
        tvDzyname.setText(SPUtils.getInstance().getString("dzyname", ""));
        mErrorDialog = new ErrorDialog(this);
        /**
         * 文字大小，默认22
         */
        mSize = SPUtils.getInstance().getFloat("mSize", 22);

        mBackTipDialog = new SettingIpTipsDialog(this, R.style.MyDialog);
        mBackTipDialog.setOnClicked(new SettingIpTipsDialog.onClicked() {
            @Override
            public void onClickButton(int tag) {
                // Confirm (1) dismisses the dialog and closes the screen, dropping the picking
                // progress held in list; cancel (-1) only closes the dialog.
                if (tag == 1) {
                    mBackTipDialog.dismiss();
                    CloseFromTaskActivity.this.finish();
                }
            }
        });
        mJhFinishDialog = new SettingIpTipsDialog(this, R.style.MyDialog);
        mJhFinishDialog.setOnClicked(new SettingIpTipsDialog.onClicked() {
            @Override
            public void onClickButton(int tag) {
                // Jumps to the first unpicked row. Its 1-based Xh minus 1 gives the index, e.g. Xh
                // "4" gives mCurrent 3, and no flip animation runs.
                secondList.clear();
                secondList.add(jhwcList.get(0));
                adapter.notifyDataSetChanged();
                mCurrent = Integer.parseInt(jhwcList.get(0).getXh()) - 1;
                tvRight.setText((mCurrent + 1) + "/" + list.size());
                mJhFinishDialog.dismiss();
            }
        });
    }

    /**
     * 检查是否全部拣货完成，完成则跳转到复核页面
     */
    private void submit() {
        // Collects every status "0" row in list order.
        jhwcList.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStatus().equals("0"))//0:没  1:拣货完成
                jhwcList.add(list.get(i));
        }
        // If rows 2 and 5 are unpicked, jhwcList holds both, and the dialog's button later jumps
        // to row 2.
        if (jhwcList.size() > 0) {
            mJhFinishDialog.show();
            mJhFinishDialog.setTips("还有明细未点击“拣货完成”，请核查！");
            mJhFinishDialog.setButnOk("确定");
        } else {
            // All rows are picked: this hands the merged-order number to RecheckTableActivity and
            // does not finish this screen.
            Intent intent = new Intent(this, RecheckTableActivity.class);
            intent.putExtra("ddjhdjbh", ddjhdjbh);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back shows the same confirm dialog as the title-bar button. super.onKeyUp is not called,
        // and returning false reports the event as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mBackTipDialog.show();
            mBackTipDialog.setButnOk("确定");
            mBackTipDialog.setTips("如果返回需要重新拣货噢");
        }
        return false;
    }

    /**
     * 切换明细时的翻转动画
     *
     * @param isJust
     */
    private void startAnima(boolean isJust) {
        // Clears any running animation before attaching the new one. True picks the forward flip
        // and false the backward one, both pivoting on centerX/centerY.
        rvHdtask.clearAnimation();
        rvHdtask.setAnimation(isJust ? Rotate3dUtils.getJustAnimation(centerX, centerY) : Rotate3dUtils.getBackAnimation(centerX, centerY));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialogs and drops their references when the screen is destroyed.
        if (null != mErrorDialog) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
        if (null != mBackTipDialog) {
            mBackTipDialog.dismiss();
            mBackTipDialog = null;
        }
    }

    /**
     * Handles the four buttons; submit can be pressed at any time to run the completeness check.
     */
    @OnClick({R.id.titlebar_back, R.id.tv_submit, R.id.tv_past, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                mBackTipDialog.show();
                mBackTipDialog.setButnOk("确定");
                mBackTipDialog.setTips("如果返回需要重新拣货噢");
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_past:
                // At index 0 it only shows a toast; the counter is rewritten either way.
                if (mCurrent >= 1) {
                    mCurrent--;
                    secondList.clear();
                    secondList.add(list.get(mCurrent));
                    startAnima(false);
                    adapter.notifyDataSetChanged();
                } else {
                    ShowUtils.showToast("没有上一条了");
                }
                tvRight.setText((mCurrent + 1) + "/" + list.size());
                break;
            case R.id.tv_next:
                // Stops at the last row with a toast instead of wrapping.
                if (mCurrent < list.size() - 1) {
                    mCurrent++;
                    secondList.clear();
                    secondList.add(list.get(mCurrent));
                    startAnima(true);
                    adapter.notifyDataSetChanged();
                } else {
                    ShowUtils.showToast("没有下一条了");
                }
                tvRight.setText((mCurrent + 1) + "/" + list.size());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the shown row when the screen returns to the foreground.
        if (null != adapter)
            adapter.notifyDataSetChanged();
    }
}
