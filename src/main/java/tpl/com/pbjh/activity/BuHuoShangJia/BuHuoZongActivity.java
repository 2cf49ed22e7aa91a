/*
 * Shows a searchable list of restocking documents: a query goes to the server, and the rows it
 * returns fill a RecyclerView. Every trigger ends in doPickData, which builds the request from the
 * text box and the stored operator id. The triggers are the keyboard's send, done or Enter, the
 * search icon, pull-to-refresh, and autoRefresh on each onResume. The response callback rebuilds
 * mBuHuoList in place, then always stops the refresh spinner and redraws the list. Tapping a row
 * opens BuHuoDetailActivity with that row's document number as the "djbh" extra.
 */
package tpl.com.pbjh.activity.BuHuoShangJia;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.BaseActivity;
import tpl.com.pbjh.adapter.PerfectAdapter;
import tpl.com.pbjh.adapter.PerfectViewholder;
import tpl.com.pbjh.bean.BuHuoBean;
import tpl.com.pbjh.interfaces.OnResponseAndError;
import tpl.com.pbjh.utils.AppManager;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.dialog.ErrorDialog;

public class BuHuoZongActivity extends BaseActivity {

    /**
     * The view fields are package-private because BuHuoZongActivity$$ViewInjector, in the same
     * package, assigns them directly during ButterKnife.inject.
     */
    @InjectView(R.id.titlebar_back)
    LinearLayout titlebarBack;
    @InjectView(R.id.titlebar_title)
    TextView titlebarTitle;
    @InjectView(R.id.et_buhuozong)
    EditText etBuhuozong;
    @InjectView(R.id.iv_buhuozong_search)
    ImageView ivBuhuozongSearch;
    @InjectView(R.id.rv_buhuozong)
    RecyclerView rvBuhuozong;
    @InjectView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * The adapter's data: this list object is never replaced, only cleared and refilled by
     * doPickData, so the adapter built in initAdapter keeps seeing the current rows.
     */
    private List<BuHuoBean> mBuHuoList = new ArrayList<>();
    private PerfectAdapter mBuHuoZongAdapter;
    private ErrorDialog mErrorDialog;
    /**
     * 单据编号
     */
    private String djbh = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bu_huo_zong);
        // Must run before initView and initAdapter, which both dereference the injected view
        // fields.
        ButterKnife.inject(this);

        initView();

        initAdapter();
    }

    private void initAdapter() {
        mBuHuoZongAdapter = new PerfectAdapter(AppManager.activity, R.layout.item_buhuozong, mBuHuoList) {
            @Override
            public void setData(PerfectViewholder holder, Object item) {
                final BuHuoBean bean = (BuHuoBean) item;
                holder.setText(R.id.tv_item_buhuozong_xuhao, bean.getXuhao());
                holder.setText(R.id.tv_item_buhuozong_spmc, bean.getSpmc());
                holder.setText(R.id.tv_item_buhuozong_dh, "单号：" + bean.getDh());
                holder.setText(R.id.tv_item_buhuozong_rq, "日期：" + bean.getRq());
                // The listener captures this row's bean, so the detail screen receives the
                // document number of the row that was tapped.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(AppManager.activity, BuHuoDetailActivity.class);
                        intent.putExtra("djbh", bean.getDh());
                        startActivity(intent);
                    }
                });
            }
        };

        rvBuhuozong.setLayoutManager(new LinearLayoutManager(AppManager.activity, LinearLayoutManager.VERTICAL, false));
        rvBuhuozong.setAdapter(mBuHuoZongAdapter);
        rvBuhuozong.setHasFixedSize(true);
        rvBuhuozong.setNestedScrollingEnabled(false);
    }

    private void initView() {
        titlebarTitle.setText("补货上架");

        mErrorDialog = new ErrorDialog(this);

        etBuhuozong.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft-keyboard actions arrive with a null event, hence the null check; testing
                // only ACTION_DOWN keeps one hardware Enter press from searching on both its down
                // and up events.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    doPickData();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search starts.
                return false;
            }
        });

        // Pull-to-refresh and the autoRefresh in onResume both land here, so the list reloads
        // whenever the screen comes back to the foreground.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                doPickData();
            }
        });

    }

    /**
     * 单据检索
     */
    private void doPickData() {
        // The box is read on every call, so the query always matches the current text;
        // whitespace-only input trims to empty and is sent as "0".
        djbh = etBuhuozong.getText().toString().trim();
        if (TextUtils.isEmpty(djbh)) {
            djbh = "0";
        }
        Map map = new HashMap<>();
        map.put("proc", "APP_WMS_CKGL");
        map.put("type", "单据检索");
        map.put("var", "补货上架");
        map.put("djbh", djbh);
        // If no operator id was stored under "dzyid", the request carries an empty string.
        map.put("czy", SPUtils.getInstance().getString("dzyid", ""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {

                try {
                    // Clearing first means a failure reply, an empty reply or a parse error all
                    // leave the list empty, because the finally block still redraws it.
                    mBuHuoList.clear();
                    // The code is trimmed before comparing, so " 0 " counts as success; on any
                    // other value the message shown is Msg_info[0][0].error.
                    if (!jsonObject.getString("Msg_code").trim().equals("0")) { //若失败(正常返回时：Msg_code = "0")
                        JSONArray err_jsonArray = jsonObject.getJSONArray("Msg_info");  //Array[Array[{key:value}]]
                        JSONArray err_jsonArray1 = err_jsonArray.getJSONArray(0);
                        JSONObject err_object = err_jsonArray1.getJSONObject(0);
                        String error = err_object.getString("error").trim();
                        ShowUtils.showToast(error);
                        return;
                    }

                    JSONArray pFirstArray = jsonObject.getJSONArray("Msg_info"); //获取第一层Array
                    // The outer array is checked before getJSONArray(0), so an empty reply shows
                    // "暂无数据" instead of throwing.
                    if (pFirstArray.length() <= 0) {
                        ShowUtils.showToast("暂无数据");
                        return;
                    }
                    pFirstArray = pFirstArray.getJSONArray(0);  //获取第二层Array
                    if (pFirstArray.length() <= 0) {
                        ShowUtils.showToast("暂无数据");
                        return;
                    }
                    for (int i = 0; i < pFirstArray.length(); i++) {
                        JSONObject pObejct = pFirstArray.getJSONObject(i);
                        BuHuoBean bean = new BuHuoBean();
                        // Numbering is 1-based by position in the reply: the first object gets
                        // "1", the third gets "3".
                        bean.setXuhao((i + 1) + "");
                        // A missing key throws and abandons the loop; rows added before it stay in
                        // the list and are shown by the finally block.
                        bean.setSpmc(pObejct.getString("spmch").trim());
                        bean.setDh(pObejct.getString("djbh").trim());
                        bean.setRq(pObejct.getString("rq").trim());
                        mBuHuoList.add(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                    return;
                } finally {
                    refresh.finishRefresh();
                    mBuHuoZongAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick({R.id.iv_buhuozong_search, R.id.titlebar_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_buhuozong_search:
                doPickData();
                break;
            case R.id.titlebar_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires the refresh listener, which searches with whatever text is currently in the box.
        refresh.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
    }
}
