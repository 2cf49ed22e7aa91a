/*
 * Pages through the lines of one picking task, chosen by the ddjhdjbh extra, in a pull-to-refresh
 * list. initView reads the task number and starts an automatic refresh. The refresh listener
 * resets paging and the load-more listener keeps it, and both call doPostDetail, which hands the
 * rows to setDataHandle. setDataHandle fills the shared list, notifies the adapter, decides
 * whether more pages exist and advances pageIndex. The isRefresh flag set by the last listener
 * decides whether a reply replaces or extends the list.
 */
package tpl.com.pbjh.activity.HistoryTask;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.dialog.ErrorDialog;

public class HistoryTaskDetailsActivity extends BaseActivity {

    @InjectView(R.id.titlebar_back)
    LinearLayout titlebarBack;
    @InjectView(R.id.titlebar_title)
    TextView titlebarTitle;
    @InjectView(R.id.rvHistoryDetail)
    RecyclerView rvHistoryDetail;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private PerfectAdapter mHistoryDetaliAdapter;
    private ErrorDialog mErrorDialog;
    /**
     * Set from the launching intent in initView and sent with every request. It is also printed as
     * the document number on every row.
     */
    private String ddjhdjbh = "";
    private List<AskTeskBean> list = new ArrayList();
    private Map map = new HashMap();
    /**
     * 1-based number of the next page to request. It advances only after a page with rows has been
     * handled.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * True when the pending request came from pull-to-refresh, so setDataHandle clears the list
     * before adding rows.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_task_details);
        ButterKnife.inject(this);
        initView();
        // No request is sent here, because the autoRefresh call in initView triggers the first
        // load.
        initAdapter();
    }

    private void doPostDetail() {
        map.clear();
        map.put("proc", "APP_wms_ddjh");
        map.put("type", "查看历史");
        map.put("ddjhdjbh", ddjhdjbh);
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    //状态码（0 请求成功，其他为失败）
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        JSONArray Msg_info = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        if (Msg_info.length() > 0) {
                            setDataHandle(Msg_info);
                        } else {
                            ShowUtils.showToast("没有历史任务呦");
                        }
                    } else {
                        String error = jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).getString("error").trim();
                        ShowUtils.showToast(error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures go to the dialog rather than a toast. The dialog is created
                    // in initView and nulled only in onDestroy.
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                } finally {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


    /**
     * Throws JSONException at the first row that lacks a key. The rows added so far stay in the
     * list, the notify and page advance are skipped, and doPostDetail's catch shows the error.
     */
    private void setDataHandle(JSONArray data) throws JSONException {
        if (isRefresh) {
            list.clear();
        }
        for (int i = 0; i < data.length(); i++) {
            JSONObject jsonObject = (JSONObject) data.get(i);
            String jwh = jsonObject.getString("jwh").trim();
            AskTeskBean model = new AskTeskBean();
            model.setJwh(jwh);
            model.setJwh(jsonObject.getString("jwh").trim());
            model.setDjbh(jsonObject.getString("djbh").trim());
            // Xh holds the row's index within this page and starts at 0 on every page. The list
            // shows the adapter position instead.
            model.setXh("" + i);
            model.setSpid(jsonObject.getString("spid").trim());
            model.setJhdh(jsonObject.getString("ddjhdjbh").trim());
            model.setDwbh(jsonObject.getString("dwmch").trim());
            model.setDwmc(jsonObject.getString("dwmch").trim());
            model.setSpbh(jsonObject.getString("spmch").trim());
            model.setSpmc(jsonObject.getString("spmch").trim());
            model.setSpgg(jsonObject.getString("shpgg").trim());
            model.setSccj(jsonObject.getString("shengccj").trim());
            model.setDbz(jsonObject.getString("jlgg").trim());
            model.setFhtzcw(jsonObject.getString("fhtzcw").trim());
            model.setZbz(jsonObject.getString("zbz").trim());
            model.setShl(jsonObject.getString("shl").trim());
            model.setDw(jsonObject.getString("dw").trim());
            model.setPihao(jsonObject.getString("pihao").trim());
            model.setLanzi(jsonObject.getString("lanzi").trim());
            model.setDwmc(jsonObject.getString("dwmch").trim());
            model.setDjsn(jsonObject.getString("dj_sn").trim());
            list.add(model);
        }
        mHistoryDetaliAdapter.notifyDataSetChanged();
        // Compares the total rows held with the rows expected up to this page. With pageSize 20, a
        // first page of 20 gives 20 < 20, which is false, so loading continues. A second page of 7
        // gives 27 < 40, which switches load-more off.
        if (list.size() < pageIndex * pageSize) {
            refreshLayout.setNoMoreData(true);
        }
        // The next load-more then requests the following page, and a refresh sets this back to 1
        // first.
        pageIndex++;
    }

    private void initAdapter() {
        mHistoryDetaliAdapter = new PerfectAdapter(AppManager.activity, R.layout.item_historytask_detail, list) {
            @Override
            public void setData(PerfectViewholder holder, Object o) {

                AskTeskBean askTeskBean = (AskTeskBean) o;
                // The document number comes from the activity's ddjhdjbh field, not the bean, so
                // every row shows the same value.
                holder.setText(R.id.tv_item_fhdh, Html.fromHtml("<font color=\"#000000\">单据编号：" + "</font><font color=\"#3DBB2B\">" + ddjhdjbh + "</font>"));
                holder.setText(R.id.tv_item_fht, Html.fromHtml("<font color=\"#000000\">复核台暂存位：" + "</font><font color=\"#3DBB2B\">" + askTeskBean.getFhtzcw() + "</font>"));
                // The sequence number is the adapter position plus one, so it counts across pages.
                // For example, the first row of page two shows 21.
                holder.setText(R.id.tv_item_xh, Html.fromHtml("<font color=\"#000000\">序号：" + "</font><font color=\"#CC0000\">" + (holder.getPosition() + 1) + "</font>"));
                holder.setText(R.id.tv_item_spmc, Html.fromHtml("<font color=\"#000000\">商品编号/商品名称：" + "</font><font color=\"#00AEAE\">" + askTeskBean.getSpbh() + "</font>"));
                holder.setText(R.id.tv_item_dbz, Html.fromHtml("<font color=\"#000000\">大包装：" + "</font><font color=\"#00AEAE\">" + askTeskBean.getDbz() + "</font>"));
                holder.setText(R.id.tv_item_spgg, Html.fromHtml("<font color=\"#000000\">商品规格：" + "</font><font color=\"#00AEAE\">" + askTeskBean.getSpgg() + "</font>"));
                holder.setText(R.id.tv_item_sccj, Html.fromHtml("<font color=\"#000000\">生产厂家：" + "</font><font color=\"#00AEAE\">" + askTeskBean.getSccj() + "</font>"));
                holder.setText(R.id.tv_item_zbz, Html.fromHtml("<font color=\"#000000\">中包装：" + "</font><font color=\"#00AEAE\">" + askTeskBean.getZbz() + "</font>"));
                holder.setText(R.id.tv_item_jwh_value, askTeskBean.getJwh());
                holder.setText(R.id.tv_item_num_value, askTeskBean.getShl() + askTeskBean.getDw());
                holder.setText(R.id.tv_item_ph_value, askTeskBean.getPihao());
                holder.setText(R.id.tv_item_lanzi_value, askTeskBean.getLanzi());
            }
        };
        rvHistoryDetail.setLayoutManager(new LinearLayoutManager(AppManager.activity, LinearLayoutManager.VERTICAL, false));
        rvHistoryDetail.setAdapter(mHistoryDetaliAdapter);
        rvHistoryDetail.setHasFixedSize(true);
        rvHistoryDetail.setNestedScrollingEnabled(false);
    }


    private void initView() {
        titlebarTitle.setText("历史任务明细");
        ddjhdjbh = getIntent().getStringExtra("ddjhdjbh");
        mErrorDialog = new ErrorDialog(this);
        // Starts the first load by triggering the refresh listener registered below.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                isRefresh = true;
                // Clearing the flag lets load-more work again after an earlier page came back
                // short.
                refreshLayout.setNoMoreData(false);
                doPostDetail();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageIndex stays as setDataHandle last advanced it, so this call requests the
                // next page and appends its rows.
                isRefresh = false;
                doPostDetail();
            }
        });
    }

    @OnClick(R.id.titlebar_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed so the dialog does not outlive the activity's window, and nulled to release
        // the reference.
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
    }
}
