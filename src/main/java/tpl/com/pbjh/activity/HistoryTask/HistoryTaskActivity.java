/*
 * Shows the logged-in user's finished picking tasks as a list and opens the detail screen for the
 * row tapped. onCreate binds the views, sets the title and builds the adapter over the shared list
 * field, then sends one request. The response callback refills that list in place and notifies the
 * adapter, so the adapter must exist before a reply is handled. A row click passes the row's djbh
 * under the extra key "ddjhdjbh", which HistoryTaskDetailsActivity reads back.
 */
package tpl.com.pbjh.activity.HistoryTask;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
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
import tpl.com.pbjh.bean.HistoryTaskBean;
import tpl.com.pbjh.interfaces.OnResponseAndError;
import tpl.com.pbjh.utils.AppManager;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.ShowUtils;

public class HistoryTaskActivity extends BaseActivity {
    @InjectView(R.id.titlebar_back)
    LinearLayout titlebarBack;
    @InjectView(R.id.titlebar_title)
    TextView titlebarTitle;
    @InjectView(R.id.rvHistoryTask)
    RecyclerView rvHistoryTask;
    /**
     * Bound to list in initAdapter. OnResponse changes that same list object, so the adapter sees
     * new rows only while the field keeps its first instance.
     */
    private PerfectAdapter mHistoryAdapter;
    private List<HistoryTaskBean>list=new ArrayList();
    /**
     * Reused for every request, so doPost clears it first and no key from an earlier call is sent
     * again.
     */
    private Map map = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_task);
        // Must run before initView and initAdapter, which use titlebarTitle and rvHistoryTask.
        ButterKnife.inject(this);
        initView();
        initAdapter();
        doPost();
    }

    private void doPost() {
        map.clear();
        map.put("proc", "APP_wms_ddjh");
        map.put("type", "历史任务");
        // If no dzyid was ever stored in shared preferences, an empty string is sent.
        map.put("dzyid", SPUtils.getInstance().getString("dzyid",""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    //状态码（0 请求成功，其他为失败）
                    if(jsonObject.getString("Msg_code").toString().trim().equals("0")){
                        // The rows sit in the first element of Msg_info, which is an array of
                        // arrays. If either level is missing, getJSONArray throws and the catch
                        // below shows the message.
                        JSONArray Msg_info=jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        if(Msg_info.length()>0){
                            // Cleared only when rows arrived, so an empty reply only shows a toast
                            // and keeps whatever rows were already shown.
                            list.clear();
                            for (int i=0;i<Msg_info.length();i++){
                                JSONObject object = (JSONObject) Msg_info.get(i);
                                // All four keys must be present in every row. A missing one throws
                                // JSONException and ends up in the catch's toast.
                                HistoryTaskBean historyTaskBean=new HistoryTaskBean(object.getString("djbh").toString().trim(),
                                        object.getString("jhwctime").toString().trim(),
                                        object.getString("tms").toString().trim(),
                                        object.getString("lanzi").toString().trim()
                                );
                                list.add(historyTaskBean);
                            }
                            mHistoryAdapter.notifyDataSetChanged();
                        }else{
                            ShowUtils.showToast("暂无数据");
                        }
                    }else{
                        // On a non-zero code the message comes from Msg_info[0][0].error. If that
                        // path is missing, the JSONException message is shown instead.
                        String error=jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).getString("error").trim();
                        ShowUtils.showToast(error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowUtils.showToast(e.getMessage());
                }
            }
        });
    }

    private void initAdapter() {
        mHistoryAdapter=new PerfectAdapter(HistoryTaskActivity.this,R.layout.item_history_task,list) {
            @Override
            public void setData(PerfectViewholder holder, Object o) {
                HistoryTaskBean historyTaskBean= (HistoryTaskBean) o;
                holder.setText(R.id.ddjhdjbh,Html.fromHtml("<font color=\"#000000\">多单拣货单据编号："+"</font><font color=\"#00AEAE\">"+historyTaskBean.getDjbh() + "</font>"));
                holder.setText(R.id.jhwcsj,Html.fromHtml("<font color=\"#000000\">拣货完成时间："+"</font><font color=\"#00AEAE\">"+historyTaskBean.getJhwctime() + "</font>"));
                holder.setText(R.id.zts,Html.fromHtml("<font color=\"#000000\">拣货总条数："+"</font><font color=\"#00AEAE\">"+historyTaskBean.getTms() + "</font>"));
                holder.setText(R.id.lanz,Html.fromHtml("<font color=\"#000000\">篮子编号："+"</font><font color=\"#00AEAE\">"+historyTaskBean.getLanzi() + "</font>"));
                // A new listener is set on every bind and replaces the one left from the row's
                // previous item. Each click therefore uses the bean currently shown.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(HistoryTaskActivity.this,HistoryTaskDetailsActivity.class);
                        // The key must match the one HistoryTaskDetailsActivity.initView reads,
                        // and the value is this row's djbh.
                        intent.putExtra("ddjhdjbh",historyTaskBean.getDjbh());
                        startActivity(intent);
                    }
                });
            }
        };
        rvHistoryTask.setLayoutManager(new LinearLayoutManager(AppManager.activity,LinearLayoutManager.VERTICAL,false));
        rvHistoryTask.setAdapter(mHistoryAdapter);
        rvHistoryTask.setHasFixedSize(true);
        rvHistoryTask.setNestedScrollingEnabled(false);
    }

    private void initView() {
        titlebarTitle.setText("查看历史任务");
    }

    /**
     * The view injector wires this to the title bar's back area, and it closes the screen.
     */
    @OnClick(R.id.titlebar_back)
    public void onViewClicked() {
        finish();
    }
}
