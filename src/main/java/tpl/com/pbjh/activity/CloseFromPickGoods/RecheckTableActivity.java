/*
 * Shows the recheck-table screen for one ddjhdjbh taken from the launching intent. On creation it
 * binds views, attaches a list adapter to a shared list, and requests rows: each row's Column1
 * fills the list, and its fhtbh and zcwbh fill two text views. Tapping the zcwbh text fetches
 * candidate zcwbh values for the current fhtbh into a popup, and the update button posts whatever
 * that text then shows. The right title action reports picking as complete and, on a matching
 * status, closes this screen and the one held by CloseFromTaskActivity. Every request reuses one
 * parameter map, and every JSON parse failure is shown in the error dialog.
 */
package tpl.com.pbjh.activity.CloseFromPickGoods;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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
import tpl.com.pbjh.interfaces.OnClicks;
import tpl.com.pbjh.interfaces.OnResponseAndError;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.dialog.ErrorDialog;
import tpl.com.pbjh.utils.dialog.SelectZcwPupwindow;

public class RecheckTableActivity extends BaseActivity {
    @InjectView(R.id.titlebar_back)
    LinearLayout titlebarBack;
    @InjectView(R.id.titlebar_title)
    TextView titlebarTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.ll_right)
    LinearLayout llRight;
    @InjectView(R.id.tv_rechecktable_fhtbh)
    TextView tvRechecktableFhtbh;
    @InjectView(R.id.tv_rechecktable_zcwbh)
    TextView tvRechecktableZcwbh;
    @InjectView(R.id.bt_rechecktable_update)
    Button btRechecktableUpdate;
    @InjectView(R.id.rv_recheck_table)
    RecyclerView rvRecheckTable;
    /**
     * Replaced in initView by the intent extra, which is null if the extra is absent, and sent
     * with every request.
     */
    private String ddjhdjbh = "";
    /**
     * The adapter holds this same instance, so getData clears and refills it in place rather than
     * assigning a new list.
     */
    private List<String> list = new ArrayList<>();
    private PerfectAdapter adapter;
    /**
     * Shared by all four request methods; each clears it first, so a key such as zcwbh from an
     * update never carries into a later request.
     */
    private Map map = new HashMap<>();
    private ErrorDialog errorDialog;
    /**
     * Set from the last row of getData; zcwString is overwritten from the text view just before an
     * update is posted.
     */
    private String fhtString = "";
    private String zcwString = "";
    private SelectZcwPupwindow mPup;
    private List<String> fhtbhList;


    /**
     * The order matters: inject binds the fields initView uses, initView reads ddjhdjbh before
     * getData sends it, and initAdapter must run before getData because the response calls
     * adapter.notifyDataSetChanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recheck_table);
        ButterKnife.inject(this);
        initView();
        initAdapter();
        getData();
    }

    private void initView() {
        titlebarTitle.setText("复核台展示");
        tvRight.setText("拣货完成");
        ddjhdjbh = getIntent().getStringExtra("ddjhdjbh");
        mPup = new SelectZcwPupwindow(this);
        errorDialog = new ErrorDialog(this);
        // The pick only changes the displayed text; zcwString stays as it was until the update
        // button copies the text into it, so choosing alone sends nothing.
        mPup.setOnClicks(new OnClicks() {
            @Override
            public void OnClicked() {
                String zcw = mPup.getZcw();
                tvRechecktableZcwbh.setText(zcw);
            }
        });
    }

    private void getData() {
        map.clear();
        map.put("proc", "APP_wms_hdjh");
        map.put("type", "复核台展示");
        map.put("ddjhdjbh", ddjhdjbh);
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                ShowUtils.showLog(jsonObject.toString());
                try {
                    // Clearing before the code check means a non-zero Msg_code leaves the list
                    // shown empty after the notify below.
                    list.clear();
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        String Msg_info = jsonObject.getString("Msg_info").toString().trim();
                        // Msg_info arrives as a string holding nested arrays; only the first inner
                        // array is read.
                        JSONArray array = new JSONArray(Msg_info);
                        JSONArray array1 = array.getJSONArray(0);
                        if (array1.length() > 0) {
                            // Each row adds its Column1 but overwrites fhtString and zcwString, so
                            // the last row wins: rows with fhtbh X then Y leave fhtString as Y. An
                            // empty array keeps the earlier values and texts.
                            for (int i = 0; i < array1.length(); i++) {
                                JSONObject object1 = array1.getJSONObject(i);
                                list.add(object1.getString("Column1").trim());
                                fhtString = object1.getString("fhtbh").trim();
                                zcwString = object1.getString("zcwbh").trim();
                                tvRechecktableFhtbh.setText(fhtString);
                                tvRechecktableZcwbh.setText(zcwString);
                            }
                        }
                    } else {
                        ShowUtils.showToast("拣货失败");
                    }
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    // A missing key or malformed Msg_info lands here, and its message is shown in
                    // the dialog.
                    e.printStackTrace();
                    errorDialog.show();
                    errorDialog.setError(e.getMessage());
                }
            }
        });
    }

    private void initAdapter() {
        adapter = new PerfectAdapter(this, R.layout.item_rechecktable, list) {
            @Override
            public void setData(PerfectViewholder holder, Object o) {
                holder.setText(R.id.item_recheck, o.toString());
            }
        };
        rvRecheckTable.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvRecheckTable.setAdapter(adapter);
        rvRecheckTable.setHasFixedSize(true);
        rvRecheckTable.setNestedScrollingEnabled(false);
    }

    /**
     * Sends fhtbh with ddjhdjbh. On Msg_code 0 the zcwbh of every returned row goes into the
     * popup, which opens anchored to the zcwbh text view; any other code shows nothing.
     */
    private void searchZCW(String fhtString) {
        map.clear();
        map.put("proc", "APP_wms_hdjh");
        map.put("type", "选择暂存位");
        map.put("fhtbh", fhtString);
        map.put("ddjhdjbh", ddjhdjbh);
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        String Msg_info = jsonObject.getString("Msg_info").toString().trim();
                        JSONArray array = new JSONArray(Msg_info).getJSONArray(0);
                        // A fresh list on each call, so the popup never keeps entries from an
                        // earlier search.
                        fhtbhList = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            fhtbhList.add(object.getString("zcwbh").toString().trim());
                        }
                        mPup.setList(fhtbhList);
                        mPup.show(tvRechecktableZcwbh);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorDialog.show();
                    errorDialog.setError(e.getMessage());
                }


            }
        });
    }

    /**
     * Posts the current fhtString and zcwString, so the caller must refresh zcwString first, as
     * onViewClicked does.
     */
    private void sureUpdateZCW() {
        map.clear();
        map.put("proc", "APP_wms_hdjh");
        map.put("type", "更新暂存位");
        map.put("ddjhdjbh", ddjhdjbh);
        map.put("fhtbh", fhtString);
        map.put("zcwbh", zcwString);

        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        ShowUtils.showToast("暂存位修改成功");
                    } else {
                        // Here Msg_info is read directly as a JSON array, not parsed from a
                        // string, and the error field of its first inner array's first object is
                        // toasted; any other shape ends in the catch below.
                        JSONArray array1 = jsonObject.getJSONArray("Msg_info");
                        JSONArray array2 = array1.getJSONArray(0);
                        String Msg_info = array2.getJSONObject(0).getString("error").trim();
                        ShowUtils.showToast(Msg_info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorDialog.show();
                    errorDialog.setError(e.getMessage());
                }
            }
        });
    }

    private void postJHWC() {
        map.clear();
        map.put("proc", "APP_wms_hdjh");
        map.put("type", "拣货完成");
        map.put("ddjhdjbh", ddjhdjbh);
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        String Msg_info = jsonObject.getString("Msg_info").toString().trim();
                        JSONArray array = new JSONArray(Msg_info);
                        JSONArray array1 = array.getJSONArray(0);
                        // Only the first row's zhuangtai is checked, and contains lets the marker
                        // appear inside longer status text.
                        if (array1.getJSONObject(0).getString("zhuangtai").toString().trim().contains("拣货完成")) {
                            ShowUtils.showToast("拣货完成");
                            finish();
                            // Also finishes the activity in the static field
                            // CloseFromTaskActivity.closeActivity, so both screens leave the back
                            // stack.
                            CloseFromTaskActivity.closeActivity.finish();
                        } else {
                            ShowUtils.showToast("同步到数据库失败");
                        }
                    } else {
                        ShowUtils.showToast("拣货失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    errorDialog.show();
                    errorDialog.setError(e.getMessage());
                }
            }
        });
    }

    @OnClick({R.id.titlebar_back, R.id.ll_right, R.id.tv_rechecktable_zcwbh, R.id.bt_rechecktable_update})
    public void onViewClicked(View view) {
        // Each bound view id selects exactly one action; other ids fall through with nothing done.
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.ll_right:
                postJHWC();
                break;
            case R.id.tv_rechecktable_zcwbh:
                searchZCW(fhtString);
                break;
            case R.id.bt_rechecktable_update:
                // The text view is read because the popup callback updates only the text, not
                // zcwString.
                zcwString = tvRechecktableZcwbh.getText().toString().trim();
                sureUpdateZCW();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity, and the null check covers
        // a destroy that happens before initView ran.
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
    }
}
