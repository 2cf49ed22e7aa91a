/*
 * Loads two lists of xdh values from the server and shows each as an 8-column grid of cells;
 * tapping a cell opens ErJiShiYiTuActivity with that xdh. Every onResume starts a pull-to-refresh,
 * and its listener sends the request with fixed proc/type/var values plus the stored dzyid. In the
 * response, Msg_info[0] fills mWeiJianList and Msg_info[1] fills mZhengJianList. After every
 * response, success or failure, the refresh spinner is stopped, the header labels are shown or
 * hidden, and both adapters are redrawn.
 */
package tpl.com.pbjh.activity.NewFuHeJh;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.BaseActivity;
import tpl.com.pbjh.adapter.PerfectAdapter;
import tpl.com.pbjh.adapter.PerfectViewholder;
import tpl.com.pbjh.interfaces.OnResponseAndError;
import tpl.com.pbjh.utils.AppManager;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.dialog.ErrorDialog;

/**
 * 一级示意图
 */
public class YiJiShiYiTuActivity extends BaseActivity {

    @InjectView(R.id.titlebar_back)
    LinearLayout titlebarBack;
    @InjectView(R.id.titlebar_title)
    TextView titlebarTitle;
    @InjectView(R.id.rv_daijianrenwu_weijian)
    RecyclerView rvDaijianrenwuWeijian;
    @InjectView(R.id.rv_daijianrenwu_zhengjian)
    RecyclerView rvDaijianrenwuZhengjian;
    @InjectView(R.id.refresh)
    SmartRefreshLayout refresh;
    @InjectView(R.id.tv_weijian)
    TextView tvWeijian;
    @InjectView(R.id.tv_zhengjian)
    TextView tvZhengjian;
    /**
     * Both adapters hold the list objects below, so those lists must be changed in place
     * (clear/add) and never reassigned, or the grids would keep showing the old data.
     */
    private PerfectAdapter mWeiJianAdaper;

    private List<String> mWeiJianList = new ArrayList<>();
    private List<String> mZhengJianList = new ArrayList<>();
    /**
     * Reused for every request and cleared first, so no key from an earlier call is carried over.
     */
    private Map map = new HashMap();
    private PerfectAdapter mZhengJianAdapter;
    private ErrorDialog mErrorDialog;
    /**
     * Set in initView, so it refers to the most recently created instance of this activity until
     * that instance is destroyed.
     */
    public static YiJiShiYiTuActivity yiJiShiYiTuActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yiji_shiyitu);
        ButterKnife.inject(this);

        // initView runs first because it creates mErrorDialog and the refresh listener. Both
        // adapters exist before onResume starts the first refresh, whose callback calls
        // notifyDataSetChanged on them. At this point both lists are empty, so isTextViewShow
        // hides both labels.
        initView();
        isTextViewShow();
        initWeiJianTaskAdapter();
        initZhengJianAdaper();
    }

    /**
     * 获取单据列表
     */
    private void getWeiJianTask() {
        map.clear();
        map.put("proc", "APP_WMS_SXJH");
        map.put("type", "示意图");
        map.put("var", "一级");
        // The dzyid comes from SPUtils and defaults to an empty string if it has never been
        // stored.
        map.put("dzyid", SPUtils.getInstance().getString("dzyid", ""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    // Both lists are cleared before Msg_code is checked, so an error response or a
                    // JSON failure leaves both grids empty.
                    mWeiJianList.clear();
                    mZhengJianList.clear();
                    if (jsonObject.getString("Msg_code").trim().equals("0")) {
                        JSONArray pArray = jsonObject.getJSONArray("Msg_info");
                        // On an empty Msg_info the method returns early, but the finally block
                        // still stops the spinner and redraws the now-empty grids.
                        if (pArray.length() <= 0) {
                            ShowUtils.showToast("暂无数据");
                            return;
                        }
                        JSONArray pFirstArray = pArray.getJSONArray(0);
                        for (int i = 0; i < pFirstArray.length(); i++) {
                            JSONObject pFirstObect = pFirstArray.getJSONObject(i);
                            mWeiJianList.add(pFirstObect.getString("xdh").trim());
                        }
                        // If Msg_info has only one element, getJSONArray(1) throws a
                        // JSONException. mWeiJianList keeps its filled values and the error dialog
                        // opens.
                        JSONArray pSecondArray = pArray.getJSONArray(1);
                        for (int i = 0; i < pSecondArray.length(); i++) {
                            JSONObject pSecondObject = pSecondArray.getJSONObject(i);
                            mZhengJianList.add(pSecondObject.getString("xdh").trim());
                        }
                    } else {
                        // On a non-zero Msg_code, the message is read from the error field of
                        // Msg_info[0][0].
                        String error = jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).getString("error").trim();
                        ShowUtils.showToast(error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                } finally {
                    // The finally block runs on every path, including the early return, so the
                    // spinner never stays running and the labels match the list contents.
                    refresh.finishRefresh();
                    isTextViewShow();
                    mWeiJianAdaper.notifyDataSetChanged();
                    mZhengJianAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * A label is GONE when its list is empty, so no header is shown above an empty grid; one entry
     * or more makes it VISIBLE.
     */
    private void isTextViewShow() {
        if (mWeiJianList.size() <= 0) {
            tvWeijian.setVisibility(View.GONE);
        } else {
            tvWeijian.setVisibility(View.VISIBLE);
        }
        if (mZhengJianList.size() <= 0) {
            tvZhengjian.setVisibility(View.GONE);
        } else {
            tvZhengjian.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化正检单据列表
     */
    private void initZhengJianAdaper() {
        // This grid differs from the mWeiJianList grid only in the cell background drawable;
        // clicks behave the same in both.
        mZhengJianAdapter = new PerfectAdapter<String>(AppManager.activity, R.layout.item_shiyitu, mZhengJianList) {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void setData(PerfectViewholder holder, final String str) {
                TextView mTvShiyitu = (TextView) holder.getView(R.id.tv_item_shiyitu);
                // setBackground(Drawable) needs API 16, which is why setData carries the
                // JELLY_BEAN annotation.
                mTvShiyitu.setBackground(getResources().getDrawable(R.drawable.bk_kongxin_lanse_yuanjiao));
                mTvShiyitu.setText(str);
                // The listener is replaced on every bind and captures the final str, so a recycled
                // cell always opens the xdh it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AppManager.activity, ErJiShiYiTuActivity.class);
                        intent.putExtra("xdh", str);
                        startActivity(intent);
                    }
                });
            }
        };
        rvDaijianrenwuZhengjian.setAdapter(mZhengJianAdapter);
        // Eight cells per row, so 20 entries give rows of 8, 8 and 4.
        rvDaijianrenwuZhengjian.setLayoutManager(new GridLayoutManager(this, 8));
        rvDaijianrenwuZhengjian.setHasFixedSize(true);
        // With nested scrolling off, the grid does not handle scrolling itself and moves with the
        // surrounding refresh content.
        rvDaijianrenwuZhengjian.setNestedScrollingEnabled(false);
    }

    /**
     * 初始化未检单据列表
     */
    private void initWeiJianTaskAdapter() {
        mWeiJianAdaper = new PerfectAdapter<String>(AppManager.activity, R.layout.item_shiyitu, mWeiJianList) {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void setData(PerfectViewholder holder, final String str) {
                TextView mTvShiyitu = (TextView) holder.getView(R.id.tv_item_shiyitu);
                mTvShiyitu.setBackground(getResources().getDrawable(R.drawable.bk_shixin_qianlanse_bian));
                mTvShiyitu.setText(str);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AppManager.activity, ErJiShiYiTuActivity.class);
                        intent.putExtra("xdh", str);
                        startActivity(intent);
                    }
                });
            }
        };
        rvDaijianrenwuWeijian.setAdapter(mWeiJianAdaper);
        rvDaijianrenwuWeijian.setLayoutManager(new GridLayoutManager(this, 8));
        rvDaijianrenwuWeijian.setHasFixedSize(true);
        rvDaijianrenwuWeijian.setNestedScrollingEnabled(false);
    }

    private void initView() {
        titlebarTitle.setText("仓库图");
        yiJiShiYiTuActivity = this;
        // This listener is the only caller of getWeiJianTask, so every data load goes through a
        // refresh.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getWeiJianTask();
            }
        });
        // Turns off the footer and load-more, so the layout is used only for pull-down refresh.
        refresh.setEnableFooterTranslationContent(false);
        refresh.setEnableAutoLoadMore(false);
        refresh.setFooterHeight(0);
        refresh.setEnableScrollContentWhenLoaded(false);
        mErrorDialog = new ErrorDialog(this);
    }

    @OnClick(R.id.titlebar_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh starts the refresh listener, so the lists reload each time the user returns
        // here, for example from ErJiShiYiTuActivity.
        refresh.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference, so the closed screen can be collected.
        if (yiJiShiYiTuActivity == this) yiJiShiYiTuActivity = null;
    }
}
