/*
 * Shows a paged list of outbound picking and review tasks in one of two modes, held in the var
 * field: a summary list of documents, or the line items of one document after a summary row is
 * tapped. Every query goes through doPost. It builds the request from the mode, the filters
 * is_jhwc and is_fuhe, the picked date and that mode's page counter, then fills the shared
 * mAskList and notifies the adapter. Filter buttons, the query button and the date picker always
 * return to summary mode at page 1. Pull-to-refresh restarts the current mode at page 1, and
 * load-more only advances the current mode's counter.
 */
package tpl.com.pbjh.activity.FuHeSelect;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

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
import tpl.com.pbjh.utils.AppManager;
import tpl.com.pbjh.utils.DateTimerPickerUtils.CustomDatePicker;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.TimeUtil;
import tpl.com.pbjh.view.MultipleStatusView;

/**
 * Desc: 复核列表
 */
public class FuHeSelectActivity extends BaseActivity {
    @InjectView(R.id.titlebar_back)
    LinearLayout titlebarBack;
    @InjectView(R.id.titlebar_title)
    TextView titlebarTitle;
    @InjectView(R.id.et_select_kpdh)
    EditText etSelectKpdh;
    @InjectView(R.id.btn_select_fuhe_riqi)
    Button btnSelectFuheRiqi;
    @InjectView(R.id.btn_select_fuhe_jh)
    Button btnSelectFuheJh;
    @InjectView(R.id.btn_select_fuhe_fh)
    Button btnSelectFuheFh;
    @InjectView(R.id.btn_select_fuhe_wwc)
    Button btnSelectFuheWwc;
    @InjectView(R.id.btn_select_fuhe_chaxun)
    Button btnSelectFuheChaxun;
    @InjectView(R.id.tv_fuhe_back)
    TextView tvFuheBack;
    @InjectView(R.id.tv_fuhe_mx)
    TextView tvFuheMx;
    @InjectView(R.id.rv_select_fuhe_content)
    RecyclerView rvSelectFuheContent;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @InjectView(R.id.msv_fhcx)
    MultipleStatusView msvFhcx;
    private PerfectAdapter adapter;
    /**
     * Read by doPost, the response handler, the adapter and every listener; the code only ever
     * assigns the two strings "当天出库汇总" (summary) and "当天出库明细" (detail).
     */
    private String var = "当天出库汇总";//查询类型：汇总或明细
    /**
     * The buttons set the filter pair (is_jhwc, is_fuhe) to (是,否) for picked, (是,是) for reviewed
     * or (否,否) for unfinished; both values are sent unchanged with each request.
     */
    private String is_jhwc = "否";//是否拣货完成
    private String is_fuhe = "否";//是否复核完成
    /**
     * Overwritten on every doPost, from the input box in summary mode or from djbhMX in detail
     * mode, so it only reflects the last request.
     */
    private String djbh = ""; //单据编号
    /**
     * Set when a summary row is tapped; detail-mode requests, including refresh and load-more,
     * keep using it until another row is tapped.
     */
    private String djbhMX = ""; //明细单据编号
    /**
     * Empty until a date is picked; after that it holds only the date part and is sent as rq with
     * every later request.
     */
    private String riqi = "";//选择的日期
    /**
     * One list serves both modes; a successful page-1 response clears it and later pages append,
     * so summary and detail rows do not mix after a mode's first page loads.
     */
    private List<AskTeskBean> mAskList = new ArrayList<>();
    /**
     * Separate counters let each mode page independently; the button handlers reset mCurrent and a
     * row tap resets mCurrentMX.
     */
    private int mCurrent = 1;//当前页
    private int mCurrentMX = 1;//当前页,明细页
    private String mTitle;
    CustomDatePicker datePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_he_select);
        // Injection must run before initView and initAdapter because both use the injected views.
        ButterKnife.inject(this);
        initView();
        initAdapter();
    }

    /**
     * 查询当天出库汇总或明细
     * */
    private void doPost(String var,String is_jhwc,String is_fuhe,String dateStr, int pageIndex) {
        // The var parameter shadows the field, and the response handler checks the parameter, so a
        // response is parsed for the mode it was requested in; in summary mode an empty input box
        // sends djbh as "".
        if (var.equals("当天出库汇总")){
            djbh = etSelectKpdh.getText().toString().trim();
        } else{
            djbh = djbhMX;
        }

        Map<String, String> map = new HashMap<>();
        map.put("proc", "APP_WMS_jh_rwts");
        map.put("type", "分拣出库");
        map.put("var", var); //当天出库汇总    当天出库明细
        map.put("is_jhwc", is_jhwc);
        map.put("is_fuhe", is_fuhe);
        map.put("djbh", djbh);//单据编号
        map.put("rq", dateStr);//日期
        map.put("pageIndex", String.valueOf(pageIndex));
        // Taken from stored preferences, with "" when no value is saved.
        map.put("dzyid", SPUtils.getInstance().getString("dzyid",""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {

                if (var.equals("当天出库汇总")) {
                    ShowUtils.showLog("当天出库汇总" + jsonObject.toString());
                } else {
                    ShowUtils.showLog("当天出库明细" + jsonObject.toString());
                }
                try {
                    // Only a Msg_code of "0" clears and parses rows; any other code goes straight
                    // to showContent and notify, leaving the previous rows on screen.
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        // The clear decision reads the page counters when the response arrives, so
                        // page 1 replaces the list while page 2 and later append to it.
                        if (mCurrent == 1 && var.equals("当天出库汇总")) {
                            mAskList.clear();
                        }
                        if (mCurrentMX == 1 && var.equals("当天出库明细")) {
                            mAskList.clear();
                        }

                        // Msg_info is read as an array whose first element is the row array, so
                        // [[{...},{...}]] yields two rows; an empty outer array puts the raw
                        // response text in the empty view when no rows are loaded.
                        JSONArray pArray = jsonObject.getJSONArray("Msg_info");
                        if (pArray.length() == 0) {
                            adapter.notifyDataSetChanged();
                            if (mAskList.isEmpty()) msvFhcx.showEmpty(jsonObject.toString());
                            // The finally block still runs on this early return, so the refresh
                            // and load-more indicators are stopped.
                            return;
                        }
                        pArray = pArray.getJSONArray(0);
                        if (pArray.length() == 0) {
                            // Past the last page the rows already loaded stay on screen; only an
                            // empty first page, whose clear the adapter is told of, shows the
                            // empty view.
                            adapter.notifyDataSetChanged();
                            if (mAskList.isEmpty()) msvFhcx.showEmpty("暂无数据");
                            return;
                        }
                        // Summary rows keep djbh, which a later row tap copies into djbhMX to open
                        // the detail view.
                        if (var.equals("当天出库汇总")) {
                            for (int i = 0; i < pArray.length(); i++) {
                                JSONObject object = pArray.getJSONObject(i);
                                AskTeskBean bean = new AskTeskBean();
                                bean.setErpdh(object.getString("ERP单号").toString().trim());//erp单号
                                bean.setLanzi(object.getString("lzh").toString().trim());//篮子号
                                bean.setDwmc(object.getString("dwmch").toString().trim());//单位名称
                                bean.setYwy(object.getString("ywy").toString().trim());//业务员
                                bean.setTimeDiaodu(object.getString("time_diaodu").toString().trim());//调度日期
                                bean.setKpdjbh(object.getString("kaipiaodjbh").toString().trim());//开票单据
                                bean.setDjbh(object.getString("djbh").trim()); //单据编号
                                bean.setRdline(object.getString("rdline").trim());//区域
                                mAskList.add(bean);
                            }
                        } else {
                            // Detail rows reuse the same bean type and store erpbillcode in the
                            // billing-number field, so the item layout can show it under that
                            // label.
                            for (int i = 0; i < pArray.length(); i++) {
                                JSONObject object = pArray.getJSONObject(i);
                                AskTeskBean bean = new AskTeskBean();
                                bean.setKpdjbh(object.getString("erpbillcode").toString().trim());//开票单据
                                bean.setPihao(object.getString("pihao").toString().trim()); //商品批号
                                bean.setSpbh(object.getString("spbh").toString().trim()); //商品编号
                                bean.setLanzi(object.getString("lzh").toString().trim());//篮子号
                                bean.setSpmc(object.getString("spmch").toString().trim()); //商品名称
                                bean.setSpgg(object.getString("shpgg").toString().trim());//商品规格
                                bean.setShl(object.getString("shl").toString().trim()); //商品数量
                                bean.setDw(object.getString("dw").toString().trim());//单位
                                bean.setSccj(object.getString("shengccj").toString().trim()); //生产厂家
                                mAskList.add(bean);
                            }
                        }
                    }

                    // Also reached when Msg_code is not "0", so the content view is shown even
                    // though nothing was parsed.
                    msvFhcx.showContent();
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // A missing key or wrong type in any row stops parsing; rows added before the
                    // failing row stay in the list.
                    msvFhcx.showEmpty("数据解析异常");
                } finally {
                    // Both indicators are stopped whichever gesture started the request, because
                    // one response path serves refresh, load-more and button queries.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


    /**
     * 列表适配器
     */
    private void initAdapter() {
        // setData reads the var field at bind time, so every visible row is drawn in the current
        // mode's layout and the title bar back button follows that mode.
        adapter = new PerfectAdapter(AppManager.activity, R.layout.item_fuhe_select, mAskList) {

            @Override
            public void setData(PerfectViewholder holder, Object o) {
                AskTeskBean bean = (AskTeskBean) o;
                if (var.equals("当天出库汇总")) {
                    titlebarBack.setVisibility(View.GONE);
                    holder.setText(R.id.item_selectfuhe_erpdh, "erp单号：" + bean.getErpdh());//erp单号
                    holder.setText(R.id.item_selectfuhe_rq, "");// a row last bound in detail mode keeps no 规格 text
                    holder.setText(R.id.item_selectfuhe_lzh, "篮子号：" + bean.getLanzi());//篮子号
                    holder.setText(R.id.item_selectfuhe_ddrq, "调度日期：" + bean.getTimeDiaodu());//调度日期
                    holder.setText(R.id.item_selectfuhe_kpdj, "开票单据：" + bean.getKpdjbh());//开票单据
                    holder.setText(R.id.item_selectfuhe_ywy, "操作员：" + bean.getYwy());//业务员
                    holder.setText(R.id.item_selectfuhe_dwmc, "单位名称：" + bean.getDwmc());//单位名称
                    holder.setText(R.id.item_selectfuhe_qy, "区\u3000\u3000域：" + bean.getRdline());//区域
                    // Tapping a summary row switches to detail mode for that row's djbh at page 1;
                    // because mCurrentMX is 1, the response clears the summary rows.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            var = "当天出库明细";
                            djbhMX = bean.getDjbh(); //单据编号
                            mCurrentMX = 1;
                            doPost(var, is_jhwc, is_fuhe, riqi, mCurrentMX);
                        }
                    });
                } else {
                    // Only detail mode shows item_selectfuhe_rq; summary mode empties it. A row
                    // last bound in summary mode drops that row's tap.
                    titlebarBack.setVisibility(View.VISIBLE);
                    holder.itemView.setOnClickListener(null);
                    holder.setText(R.id.item_selectfuhe_erpdh, "开票单据：" + bean.getKpdjbh());//开票单据
                    holder.setText(R.id.item_selectfuhe_lzh, "商品名称：" + bean.getSpmc());//商品名称
                    holder.setText(R.id.item_selectfuhe_rq, "商品规格" + bean.getSpgg());//商品规格
                    holder.setText(R.id.item_selectfuhe_ddrq, "生产厂家：" + bean.getSccj());//生产厂家
                    holder.setText(R.id.item_selectfuhe_kpdj, "商品批号：" + bean.getPihao());//商品批号
                    holder.setText(R.id.item_selectfuhe_ywy, "商品编号：" + bean.getSpbh());//商品编号
                    holder.setText(R.id.item_selectfuhe_dwmc, "篮子号：" + bean.getLanzi());//篮子号
                    // Quantity and unit are joined with no separator; shl "10" and dw "盒" give
                    // "商品数量10盒".
                    holder.setText(R.id.item_selectfuhe_qy, "商品数量" + bean.getShl() + bean.getDw());
                }

            }

        };
        rvSelectFuheContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvSelectFuheContent.setAdapter(adapter);
        rvSelectFuheContent.setHasFixedSize(true);
        rvSelectFuheContent.setNestedScrollingEnabled(false);

    }


    private void initView() {

        setTitleStr(); //设置标题
        // var is always the summary string at this point, so the picker is built with mCurrent,
        // which is 1.
        if (var.equals("当天出库汇总")){
            initPicker(mCurrent);
        } else{
            initPicker(mCurrentMX);
        }
        // Triggers the first load; the refresh listener registered next resets the counter and
        // calls doPost.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (var.equals("当天出库汇总")) {
                    mCurrent = 1;
                } else {
                    mCurrentMX = 1;
                }
                if (var.equals("当天出库汇总")) {
                    doPost(var, is_jhwc, is_fuhe, riqi, mCurrent);
                } else {
                    doPost(var, is_jhwc, is_fuhe, riqi, mCurrentMX);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter advances before the request, so the response appends because the
                // counter is no longer 1.
                if (var.equals("当天出库汇总")) {
                    mCurrent += 1;
                } else {
                    mCurrentMX += 1;
                }
                if (var.equals("当天出库汇总")) {
                    doPost(var, is_jhwc, is_fuhe, riqi, mCurrent);
                } else {
                    doPost(var, is_jhwc, is_fuhe, riqi, mCurrentMX);
                }
            }

        });

        // Highlights the filter in force when the screen opens: unfinished (否,否).
        setBtnBackground(btnSelectFuheWwc, btnSelectFuheFh, btnSelectFuheJh);
    }
    /**
     * The order of checks matters: with (是,是) the second check overrides the first and gives
     * 复核完成历史, (是,否) keeps 拣货完成历史, and (否,否) gives 未完成任务.
     */
    private void setTitleStr() {
        if (is_jhwc.equals("是")){
            mTitle = "拣货完成历史";
        }
        if (is_fuhe.equals("是")){
            mTitle = "复核完成历史";
        }
        if (is_jhwc.equals("否") && is_fuhe.equals("否")){
            mTitle = "未完成任务";
        }
        titlebarTitle.setText(mTitle);
    }

    /*
     * 初始化日期选择器，选中日期后按该页码查询
     */
    private void initPicker(int pageIndex) {
        //时间选择器
        datePicker = new CustomDatePicker(this, "请选择日期", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // Keeps the text before the first space; "2007-01-01 00:00" becomes "2007-01-01".
                riqi = time.split(" ")[0];// 2007-01-01 00:00
                btnSelectFuheRiqi.setText("选择日期："+riqi);
                setTitleStr(); //设置标题
                // pageIndex is the value captured when initView built the picker (1), not the
                // current counter; the date button has already set var to summary before the
                // picker opens.
                doPost(var,is_jhwc,is_fuhe,riqi, pageIndex);
            }
        }, "2007-01-01 00:00", TimeUtil.getStringDateShort() + " 23:59"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        datePicker.showSpecificTime(false); // 不显示时和分
        datePicker.setIsLoop(false); // 不允许循环滚动

        datePicker.setDayIsLoop(true);//循环显示当前月份的天数
        datePicker.setMonIsLoop(true);//循环往复
    }

    /**
     * 按钮背景
     */
    private void setBtnBackground(Button lanseBtn, Button baiseBtn1, Button baiseBtn2) {
        // The first argument gets the blue selected style and the other two the grey one, so
        // callers pass the chosen filter first.
        lanseBtn.setBackgroundResource(R.drawable.bk_shixin_qianlanse_bian);
        lanseBtn.setTextColor(Color.parseColor("#2395ff"));
        baiseBtn1.setBackgroundResource(R.drawable.bk_shixin_baise_bian);
        baiseBtn1.setTextColor(getResources().getColor(R.color.huise));
        baiseBtn2.setBackgroundResource(R.drawable.bk_shixin_baise_bian);
        baiseBtn2.setTextColor(getResources().getColor(R.color.huise));
    }

    @OnClick({R.id.btn_select_fuhe_riqi, R.id.btn_select_fuhe_jh, R.id.btn_select_fuhe_fh, R.id.btn_select_fuhe_wwc,R.id.btn_select_fuhe_chaxun,R.id.titlebar_back,R.id.tv_fuhe_back})
    public void onViewClicked(View view) {
        // Every branch except closing the page returns to summary mode with page 1, so the next
        // successful response replaces the list.
        switch (view.getId()) {
            case R.id.titlebar_back:   //关闭页面
               finish();
                break;
            case R.id.tv_fuhe_back:   //返回汇总列表，重新刷新数据
                // djbhMX keeps its old value, but summary requests read the input box instead.
                var = "当天出库汇总";
                mCurrent = 1;
                doPost(var,is_jhwc,is_fuhe,riqi, mCurrent);
                break;
            case R.id.btn_select_fuhe_riqi:  //开始日期选择
                var = "当天出库汇总";
                mCurrent = 1;
                // The picker opens on the current riqi; a query only runs if a date is chosen, in
                // the picker's handle callback.
                datePicker.show(riqi);
                break;
            case R.id.btn_select_fuhe_jh:  //拣货完成
                var = "当天出库汇总";
                mCurrent = 1;
                is_jhwc = "是";
                is_fuhe = "否";
                setBtnBackground(btnSelectFuheJh, btnSelectFuheFh, btnSelectFuheWwc);
                setTitleStr(); //设置标题
                doPost (var,is_jhwc,is_fuhe,riqi,mCurrent);

                break;
            case R.id.btn_select_fuhe_fh:  //复核完成
                var = "当天出库汇总";
                mCurrent = 1;
                is_jhwc = "是";
                is_fuhe = "是";
                setBtnBackground(btnSelectFuheFh, btnSelectFuheJh, btnSelectFuheWwc);
                setTitleStr(); //设置标题
                doPost (var,is_jhwc,is_fuhe,riqi,mCurrent);
                break;
            case R.id.btn_select_fuhe_wwc:         //未完成
                var = "当天出库汇总";
                mCurrent = 1;
                is_jhwc = "否";
                is_fuhe = "否";
                setBtnBackground(btnSelectFuheWwc, btnSelectFuheFh, btnSelectFuheJh);
                setTitleStr(); //设置标题
                doPost (var,is_jhwc,is_fuhe,riqi,mCurrent);
                break;
            // Queries with the current filters and date plus whatever is typed in the input box.
            case  R.id.btn_select_fuhe_chaxun:  //查询开票单
                var = "当天出库汇总";
                mCurrent = 1;
                setTitleStr(); //设置标题
                doPost (var,is_jhwc,is_fuhe,riqi,mCurrent);
                break;


        }
    }


}
