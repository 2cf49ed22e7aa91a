/*
 * Shows the list of unfinished picking tasks and refreshes it from the server on a timer the user
 * can adjust. onCreate binds the views, connects the RecyclerView to an adapter backed by the list
 * field, and starts TimerUtils with this activity as its OnTiming listener. Each timerResult tick
 * updates the refresh label. The tick whose value equals mReclen triggers doPost, which rebuilds
 * the list from the JSON reply. Tapping the label opens a number dialog that changes mReclen,
 * pushes it to the timer and stores it for later launches.
 */
package tpl.com.pbjh.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.NewFuHeJh.adapter.NoFinishTaskAdapter;
import tpl.com.pbjh.bean.NoStartTaskBean;
import tpl.com.pbjh.interfaces.OnResponseAndError;
import tpl.com.pbjh.interfaces.OnTiming;
import tpl.com.pbjh.utils.AppManager;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.TimerUtils;
import tpl.com.pbjh.view.ShowNumEditDialog;

public class NoFinishTaskActivity extends BaseActivity  implements OnTiming {
    @InjectView(R.id.titlebar_back)
    LinearLayout titlebarBack;
    @InjectView(R.id.titlebar_title)
    TextView titlebarTitle;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    /**
     * Shared with the adapter, so doPost changes it in place and then notifies the adapter.
     */
    private List<NoStartTaskBean> list = new ArrayList<>();
    private NoFinishTaskAdapter adapter;
    /**
     * Request parameters, reused across requests by clearing them before each one.
     */
    private HashMap<String, String> map = new HashMap<>();

    /**
     * Refresh interval; the default of 10 is replaced by the stored value in onCreate.
     */
    private int mReclen = 10;
    private TimerUtils timerUtils;
    private ShowNumEditDialog numEditDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the base layout set by super.onCreate, so inject must follow this call.
        setContentView(R.layout.activity_no_finish_task);
        ButterKnife.inject(this);
        titlebarTitle.setText("未完成任务");
        // The text size comes from the stored mSize setting and defaults to 18.
        adapter = new NoFinishTaskAdapter(AppManager.activity, R.layout.item_no_start_task, list, SPUtils.getInstance().getFloat("mSize", 18));
        recyclerView.setLayoutManager(new LinearLayoutManager(AppManager.activity, LinearLayoutManager.VERTICAL, false));
        //空间初始化
        tvRight.setText("刷新：" + 0);
        // Read before the timer is set up, so the first cycle uses the stored interval.
        mReclen = SPUtils.getWwchReclen();
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        //定时器
        timerUtils = new TimerUtils();
        timerUtils.setRecLen(mReclen);
        timerUtils.startTiming(this);
    }

    private void doPost() {
        // Cleared first because the same map is reused for every request.
        map.clear();
        map.put("proc", "APP_wms_ddjh");
        map.put("type", "未拣货任务");
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                ShowUtils.showLog("未拣货任务" + jsonObject.toString());
                try {
                    // Msg_code 0 means success; any other code shows the whole reply as a toast.
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Msg_info");
                        if (jsonArray.length() > 0) {
                            // Rows sit in the first array inside Msg_info, as in {Msg_code:0,
                            // Msg_info:[[{zhy:..., 单据数:..., 条目数:...}]]}.
                            JSONArray array = jsonArray.getJSONArray(0);
                            // Cleared on every reply, so an empty row array empties the board
                            // once nothing is left to pick.
                            list.clear();
                            adapter.notifyDataSetChanged();
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject json = (JSONObject) array.get(i);
                                    // Each row maps zhy, 单据数 (document count) and 条目数 (item count)
                                    // to a bean. A missing key throws JSONException, which is
                                    // caught below.
                                    NoStartTaskBean noStartTaskBean = new NoStartTaskBean(
                                            json.getString("zhy").toString().trim(),
                                            json.getString("单据数").toString().trim(),
                                            json.getString("条目数").toString().trim()
                                    );
                                    list.add(noStartTaskBean);
                                }
                                adapter.notifyDataSetChanged();
                            }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer started in onCreate.
        timerUtils.timerDestory();
    }

    @Override
    public void timerResult(int integer) {
        // Called by TimerUtils with the current count, which is shown on the label.
        tvRight.setText("刷新：" + integer);
        if(integer == mReclen){  //到了刷新时间就执行
            doPost();
        }
    }


    @OnClick({R.id.tv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_right:
                // The dialog is built once, starting from the interval in effect at that moment.
                if(numEditDialog == null){
                    numEditDialog = new ShowNumEditDialog(NoFinishTaskActivity.this);
                    numEditDialog.setTitle("刷新时间");
                    numEditDialog.setNum(String.valueOf(mReclen), new ShowNumEditDialog.OnObtainQuantityListener() {
                        @Override
                        public void returnVar(EditText sourceEditText, String num) {

                        }

                        @Override
                        public void returnNum(EditText sourceEditText, int num) {
                            // The new interval drives both the tick check in timerResult and the
                            // timer. It is also saved, so onCreate reads it on the next launch.
                            mReclen = num;
                            //重置显示时间
                            timerUtils.setRecLen(mReclen);
                            SPUtils.setWwchReclen(num);
                        }
                    });
                }
                numEditDialog.show();
                break;
        }
    }

}
