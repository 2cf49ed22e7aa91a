/*
 * Shows the basket placement rows of one picking order and reports when basket placement is
 * finished. onCreate reads the order number from the Intent, builds an empty list, then calls
 * getReviewStation, which posts to /SelectAndReturnJson.ashx and refills the list from the reply.
 * Tapping the right title action calls playBasketOver, which sends the same order number with a
 * different type value. If the reply's zhuangtai contains 拣货完成, it finishes this screen and the
 * earlier basket and picking screens through their static references.
 */
package tpl.com.pbjh.activity.ConveryLine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import tpl.com.pbjh.bean.ConveryerLineBean;
import tpl.com.pbjh.interfaces.OnResponseAndError;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.dialog.ErrorDialog;

public class PlayZcwActivity extends BaseActivity {

    @InjectView(R.id.titlebar_back)
    LinearLayout titlebarBack;
    @InjectView(R.id.titlebar_title)
    TextView titlebarTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.rvPlayZCW)
    RecyclerView rvPlayZCW;
    /**
     * Rows shown by the adapter; getReviewStation clears and refills it in place, so the adapter
     * always reads this same list object.
     */
    private List<ConveryerLineBean> list = new ArrayList<>();
    private PerfectAdapter adapter;
    private ErrorDialog mErrorDialog;
    /**
     * Order number sent as ddjhdjbh in both requests; getStringExtra returns null when the Intent
     * has no "ddjbh" extra, which replaces this empty default.
     */
    private String mDddjbh = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_zcw);
        ButterKnife.inject(this);

        // Read before any request is sent, because both getReviewStation and playBasketOver put
        // this value into their parameters.
        mDddjbh = getIntent().getStringExtra("ddjbh");

        // The order matters: initView creates mErrorDialog, which the response handlers use, and
        // setData must attach an adapter before getReviewStation fills the list.
        initView();
        setData();
        getReviewStation();
    }

    /**
     * Builds a new adapter over list and attaches it with a vertical layout manager;
     * getReviewStation calls it again after refilling, so the view rebinds every row.
     */
    private void setData() {
        // Each row shows getLzh, getFht and getZcw of a ConveryerLineBean; the cast assumes list
        // holds only that type.
        adapter = new PerfectAdapter(this, R.layout.item_ssxrs, list) {
            @Override
            public void setData(PerfectViewholder holder, Object o) {
                ConveryerLineBean object = (ConveryerLineBean) o;
                holder.setText(R.id.ssxrs_lanzi, object.getLzh());
                holder.setText(R.id.ssxrs_fht, object.getFht());
                holder.setText(R.id.ssxrs_zcw, object.getZcw());
            }
        };

        rvPlayZCW.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvPlayZCW.setAdapter(adapter);
        rvPlayZCW.setHasFixedSize(true);
        rvPlayZCW.setNestedScrollingEnabled(false);
    }


    /**
     * 获取要复核的站台
     */
    private void getReviewStation() {
        Map<String, String> params = new HashMap<>();
        // The proc and type values choose the server procedure and its action; playBasketOver uses
        // the same proc with a different type.
        params.put("proc", "APP_WMS_shsxjh");
        params.put("type", "提交任务");
        params.put("ddjhdjbh", mDddjbh);

        // getUrlValue belongs to BaseActivity; only the OnResponse callback is overridden here.
        getUrlValue("/SelectAndReturnJson.ashx", params, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject response) {
                try {
                    // The list changes only when Msg_code trims to "0"; any other code leaves the
                    // rows as they were, with no message.
                    if (response.getString("Msg_code").toString().trim().equals("0")) {
                        JSONArray thinArr = response.getJSONArray("Msg_info");
                        // Msg_info is an array whose first element is itself the row array, e.g.
                        // [[{"lanzi":"A1","fhtbh":"F2","zcwbh":"Z3"}]] gives one row A1 / F2 / Z3.
                        JSONArray jsonArray = (JSONArray) thinArr.get(0);
                        // Cleared only after Msg_code is checked, so a failed reply keeps the old
                        // rows; a JSONException part way through the loop leaves only the rows
                        // added so far.
                        list.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = (JSONObject) jsonArray.get(i);
                            list.add(
                                    new ConveryerLineBean(object.getString("lanzi").toString().trim(),
                                            object.getString("fhtbh").toString().trim(),
                                            object.getString("zcwbh").toString().trim())
                            );
                        }
                        // Re-creates and reattaches the adapter so the new contents of list are
                        // drawn.
                        setData();
                    }
                } catch (JSONException e) {
                    // A missing key or wrong element type lands here, and the parser's message is
                    // shown in the error dialog.
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                }
            }
        });
    }

    /**
     * 篮子放置完成
     */
    private void playBasketOver() {
        Map<String, String> params = new HashMap<>();
        params.put("proc", "APP_WMS_shsxjh");
        params.put("type", "篮子放置完成");
        params.put("ddjhdjbh", mDddjbh);

        getUrlValue("/SelectAndReturnJson.ashx", params, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject response) {
                try {
                    response.getString("Msg_code").toString().trim();
                    JSONArray thisArray = response.getJSONArray("Msg_info");
                    // Reads the status from the first object of the first inner array, e.g.
                    // [[{"zhuangtai":"..."}]]; an empty array raises a JSONException and opens the
                    // error dialog.
                    JSONArray ary = (JSONArray) thisArray.get(0);
                    JSONObject object = (JSONObject) ary.get(0);
                    String code = object.getString("zhuangtai").toString().trim();
                    // A substring match, so any status text that contains 拣货完成 counts as finished.
                    if (code.indexOf("拣货完成") != -1) {
                        ShowUtils.showToast(code);
                        // The three earlier screens store themselves in static fields, so they can
                        // be closed here, leaving none of them in the back stack; each is checked
                        // for null first.
                        if (SelectBasketNumActivity.selectBasketNumActivity != null) {
                            SelectBasketNumActivity.selectBasketNumActivity.finish();
                        }
                        if (ScanBasketActivity.scanBasketActivity != null) {
                            ScanBasketActivity.scanBasketActivity.finish();
                        }
                        if (ConveryLinePickingActivity.pickGoodsActivity != null) {
                            ConveryLinePickingActivity.pickGoodsActivity.finish();
                        }
                        finish();
                    } else {
                        // When the status does not match, the whole raw reply is shown as a toast.
                        ShowUtils.showToast(response.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                }
            }
        });
    }

    private void initView() {
        titlebarTitle.setText("放置篮子");
        tvRight.setText("篮子放置完成");
        // Created here, before any request is sent, because both response handlers call show and
        // setError on it.
        mErrorDialog = new ErrorDialog(PlayZcwActivity.this);
    }

    @OnClick({R.id.titlebar_back, R.id.tv_right})
    public void onViewClicked(View view) {
        // The injector sends both the back area and the right title text to this method, so the id
        // decides the action.
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.tv_right:
                //篮子放置完成
                playBasketOver();
                break;
        }
    }
}
