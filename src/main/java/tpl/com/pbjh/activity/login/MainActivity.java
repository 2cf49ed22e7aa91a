/*
 * Shows a grid of work modules and routes taps to other screens. onCreate binds the views, builds
 * the dialogs and the four-column grid, then asks the server for the module list of the user
 * stored under "dzyid". The reply fills list with every module. Only modules whose names appear in
 * the comma-separated "padkygn" field are copied into mlist, which backs the grid. A tap picks a
 * screen by the module's xh number, runs a server check for unfinished work, or opens the logout
 * dialog. The back key also opens that dialog instead of closing the screen.
 */
package tpl.com.pbjh.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.BaseActivity;
import tpl.com.pbjh.activity.BuHuoShangJia.BuHuoZongActivity;
import tpl.com.pbjh.activity.CloseFromPickGoods.CloseFromTaskActivity;
import tpl.com.pbjh.activity.ConveryLine.ConveryLinePickingActivity;
import tpl.com.pbjh.activity.ConveryLine.SelectBasketNumActivity;
import tpl.com.pbjh.activity.DdShsxJh.activity.ShzLzActivity;
import tpl.com.pbjh.activity.Ddjh.DdjhActivity;
import tpl.com.pbjh.activity.FuHeSelect.FuHeSelectActivity;
import tpl.com.pbjh.activity.GeRenJiXiao.JiXiaoActivity;
import tpl.com.pbjh.activity.HistoryTask.HistoryTaskActivity;
import tpl.com.pbjh.activity.NewFuHeJh.NewFuHeActivity;
import tpl.com.pbjh.activity.NewFuHeJh.YiJiShiYiTuActivity;
import tpl.com.pbjh.activity.NoFinishTaskActivity;
import tpl.com.pbjh.activity.OldFuHeJh.OldFuHeJhActivity;
import tpl.com.pbjh.activity.SaoMaZhuangXiang.PrintLclBoxActivity;
import tpl.com.pbjh.activity.SettingTextActivity;
import tpl.com.pbjh.activity.ThKp.ThKpActivity;
import tpl.com.pbjh.activity.Zdybb.ZdyReportMenuActivity;
import tpl.com.pbjh.adapter.PerfectAdapter;
import tpl.com.pbjh.adapter.PerfectViewholder;
import tpl.com.pbjh.bean.MallBean;
import tpl.com.pbjh.interfaces.OnResponseAndError;
import tpl.com.pbjh.utils.AppManager;
import tpl.com.pbjh.utils.DividerGridItemDecoration;
import tpl.com.pbjh.utils.PicassoUtils;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.TwoClickUtils;
import tpl.com.pbjh.utils.dialog.ErrorDialog;
import tpl.com.pbjh.utils.dialog.SettingIpTipsDialog;

/**
 * getPost, checkNoOver and Logout all post to the same "/SelectAndReturnJson.ashx" path through
 * getUrlValue, differing only in the proc, type and user fields of the map.
 */
public class MainActivity extends BaseActivity {


    @InjectView(R.id.titlebar_title)
    TextView titlebarTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    /**
     * The modules actually shown; it is the list handed to the adapter, is never reassigned, and
     * getPost clears and refills it in place before calling notifyDataSetChanged.
     */
    private ArrayList<MallBean> mlist = new ArrayList<>();
    private PerfectAdapter tolAdapter;
    private SettingIpTipsDialog tipsDialog;
    /**
     * Every module from the last getPost reply; each starts with status 0, and the entries named
     * in padkygn get status 1 and are the same objects copied into mlist.
     */
    private ArrayList<MallBean> list = new ArrayList<>();
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.titlebar_back)
    LinearLayout titlebarBack;
    /**
     * Created in initView and set to null in onDestroy, like the other two dialogs.
     */
    private ErrorDialog errorDialog;
    private SettingIpTipsDialog mIsJhSsxDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before initView, which writes to the bound views, or those fields would still
        // be null.
        ButterKnife.inject(this);
        // The order matters: initView creates errorDialog and initAdapter creates tolAdapter, and
        // both are used by the response handler that getPost installs.
        initView();
        initAdapter();
        getPost();
    }

    /**
     * Loads the module list and the user's allowed module names, then rebuilds mlist and refreshes
     * the grid.
     */
    private void getPost() {
        Map map = new HashMap<>();
        map.put("proc", "APP_wms_ddjh");
        map.put("type", "获取功能模块");
        map.put("dzyid", SPUtils.getInstance().getString("dzyid", ""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    // Any Msg_code other than "0" (after trimming) is an error, and its text is
                    // read from the "error" field of the first row of the first array in Msg_info.
                    if (!jsonObject.getString("Msg_code").trim().equals("0")) {
                        String error = jsonObject.getJSONArray("Msg_info").getJSONArray(0)
                                .getJSONObject(0).getString("error").trim();
                        errorDialog.show();
                        errorDialog.setError(error);
                    } else {
                        // Msg_info is expected to hold two arrays, [0] with the row carrying
                        // padkygn and [1] with the module rows; if only one array comes back,
                        // getJSONArray(1) throws and the catch below shows the message.
                        JSONArray pArray = jsonObject.getJSONArray("Msg_info");
                        if (pArray.length() > 0) {
                            JSONArray pSecondArray = pArray.getJSONArray(1);
                            list.clear();
                            for (int i = 0; i < pSecondArray.length(); i++) {
                                JSONObject pObject = pSecondArray.getJSONObject(i);
                                // Each module gets its image path prefixed with myIp(), its name
                                // from mc, status 0, and its number from xh, which must be integer
                                // text for parseInt.
                                list.add(new MallBean(myIp() + pObject.getString("image_url").trim(),
                                        pObject.getString("mc").trim(), 0, Integer.parseInt(pObject.getString("xh").trim())));
                            }

                            // With an empty module list nothing else happens: no toast, and the
                            // adapter is not refreshed.
                            if (list.size() > 0) {
                                JSONArray pFirstArray = pArray.getJSONArray(0);
                                if (pFirstArray.length() > 0) {
                                    JSONObject pFirstObj = pFirstArray.getJSONObject(0);
                                    String strBillName = pFirstObj.getString("padkygn").trim();
                                    // The split does not trim, and names must match mc exactly:
                                    // with padkygn "A,B" and modules A and C, only A gets status 1
                                    // and mlist becomes [A]; with "A, B" the piece " B" matches
                                    // nothing.
                                    String[] ArrsplitstrBillName = strBillName.split(",");
                                    for (String strName : ArrsplitstrBillName) {
                                        for (int j = 0; j < list.size(); j++) {
                                            if (strName
                                                    .equals(list.get(j).getImgname())) {
                                                list.get(j).setStatus(1);
                                            }
                                        }
                                    }
                                    // mlist is rebuilt in the order of list, not the order of the
                                    // names in padkygn.
                                    mlist.clear();
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).getStatus() == 1)
                                            mlist.add(list.get(i));
                                    }
                                    tolAdapter.notifyDataSetChanged();
                                } else {
                                    ShowUtils.showToast("暂无数据");
                                }
                            }
                        } else {
                            ShowUtils.showToast("暂无数据");
                        }
                    }

                } catch (JSONException e) {
                    // JSON parsing failures are reported through errorDialog, so it must already
                    // exist when a reply arrives.
                    e.printStackTrace();
                    errorDialog.show();
                    errorDialog.setError(e.getMessage());
                }
            }
        });

    }

    private void initAdapter() {
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        // Binds each MallBean to an item_gridview tile: icon, name and a tap handler.
        tolAdapter = new PerfectAdapter(AppManager.activity, R.layout.item_gridview, mlist) {
            @Override
            public void setData(PerfectViewholder holder, Object data) {
                final MallBean mallBean = (MallBean) data;
                LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_home_mokuai);
                // getPost only puts status 1 items into mlist, so the GONE branch only matters for
                // items that reach the list some other way.
                if (mallBean.getStatus() == 0) {
                    linearLayout.setVisibility(View.GONE);
                } else {
                    linearLayout.setVisibility(View.VISIBLE);
                }
                PicassoUtils.setImage(mallBean.getImgStr(), (ImageView) holder.getView(R.id.adapter_mokuai_image));
                holder.setText(R.id.adapter_mokuai_name, mallBean.getImgname());
                // A new listener is set on every bind, so a recycled tile always acts on the
                // module it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dispatch goes by the module's xh number; 12 and any other value not
                        // listed do nothing.
                        switch (mallBean.getXuhao()) {
                            case 1:
                                // Cases 1, 2 and 4 navigate only when TwoClickUtils.isFastClick()
                                // returns true; the other cases navigate on every tap.
                                if(TwoClickUtils.isFastClick()){
                                    ToActivity(DdjhActivity.class);

                                }
                                break;
                            case 2:
                                if(TwoClickUtils.isFastClick()){
                                    ToActivity(CloseFromTaskActivity.class);

                                }
                                break;
                            case 3:
                                // Module 3 asks the server about unfinished work before deciding
                                // where to go.
                                checkNoOver();
                                break;
                            case 4:
                                if(TwoClickUtils.isFastClick()){
                                    ToActivity(OldFuHeJhActivity.class);
                                }
                                break;
                            case 5:
                                ToActivity(HistoryTaskActivity.class);
                                break;
                            case 6:
                                ToActivity(NoFinishTaskActivity.class);
                                break;
                            case 7:
                                ToActivity(FuHeSelectActivity.class);
                                break;
                            case 8:
                                ToActivity(PrintLclBoxActivity.class);
                                break;
                            case 9:
                                ToActivity(JiXiaoActivity.class);
                                break;
                            case 10:
                                ToActivity(BuHuoZongActivity.class);

                                break;
                            case 11:
                                ToActivity(YiJiShiYiTuActivity.class);

                                break;
                            case 13:
                                ToActivity(NewFuHeActivity.class);
                                break;
                            case 14:
                                ToActivity(SettingTextActivity.class);
                                break;
                            case 15:
                                ToActivity(ShzLzActivity.class);
                                break;
                            case 16:
                                ToActivity(ZdyReportMenuActivity.class);
                                break;
                            case 17:
                                ToActivity(ThKpActivity.class);
                                break;
                            case 50:
                                //退出登录
                                tipsDialog.show();
                                // The logout confirmation shows the same text as the back key
                                // handler; its click handler in initView calls Logout only for tag
                                // 1.
                                tipsDialog.setButnOk("确定");
                                tipsDialog.setTips("您是否要退出登录？");
                                break;
                        }
                    }
                });
            }

        };
        // Four tiles per row.
        recyclerView.setLayoutManager(new GridLayoutManager(AppManager.activity, 4));
        recyclerView.setAdapter(tolAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * 检查未完成任务：
     * msg包含"新任务"时进入选择框号页面，否则弹框显示msg，可选择继续任务
     */

    private void checkNoOver() {
        // Unlike getPost, Msg_code is compared here without trimming, and server errors appear as
        // a toast rather than in errorDialog.
        Map map = new HashMap<>();
        map.put("proc", "APP_WMS_shsxjh");
        map.put("type", "未完成任务检查");
        map.put("dzyid", SPUtils.getInstance().getString("dzyid", ""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (!jsonObject.getString("Msg_code").equals("0")) {
                        String error = jsonObject.getJSONArray("Msg_info").getJSONArray(0)
                                .getJSONObject(0).getString("error").trim();
                        ShowUtils.showToast(error);
                    } else {
                        // Only the first row of the first array in Msg_info is read.
                        JSONArray array = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        if (array.length() > 0) {
                            JSONObject object = array.getJSONObject(0);
                            String msg = object.getString("msg").toString().trim();

                            if (msg.contains("新任务")) {
                                Intent intent = new Intent(MainActivity.this, SelectBasketNumActivity.class);
                                startActivity(intent);
                            } else {
                                // The dialog binds its views on its first show, so the message
                                // and the "继续任务" label are set after show().
                                mIsJhSsxDialog.show();
                                mIsJhSsxDialog.setTips(msg);
                                mIsJhSsxDialog.setButnOk("继续任务");
                            }
                        } else {
                            ShowUtils.showToast("无返回数据");
                        }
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
     * Sets the title bar and the user name shown on the right, and builds the three dialogs once
     * so the handlers can reuse them.
     */
    private void initView() {
        titlebarTitle.setText("平板拣货系统");
        tvRight.setText(SPUtils.getInstance().getString("dzyname", ""));

        //隐藏返回键
        titlebarBack.setVisibility(View.GONE);
        tipsDialog = new SettingIpTipsDialog(this, R.style.MyDialog);
        // Every button closes the dialog, and only tag 1 goes on to the server logout.
        tipsDialog.setOnClicked(new SettingIpTipsDialog.onClicked() {
            @Override
            public void onClickButton(int tag) {
                tipsDialog.dismiss();
                if (tag == 1) {
                    Logout();
                }
            }
        });
        errorDialog = new ErrorDialog(this);

        mIsJhSsxDialog = new SettingIpTipsDialog(this, R.style.MyDialog);
        // Every button closes the dialog, and only "继续任务" (tag 1) resumes the task in
        // ConveryLinePickingActivity.
        mIsJhSsxDialog.setOnClicked(new SettingIpTipsDialog.onClicked() {
            @Override
            public void onClickButton(int tag) {
                mIsJhSsxDialog.dismiss();
                if (tag == 1) {
                    ToActivity(ConveryLinePickingActivity.class);
                }
            }
        });
    }

    /**
     * Tells the server the user is leaving; unlike the other requests, it identifies the user by
     * the "zhanghao" value rather than dzyid.
     */
    private void Logout() {
        Map map = new HashMap<>();
        map.put("proc", "APP_wms_ddjh");
        map.put("type", "退出");
        map.put("lgnname", SPUtils.getInstance().getString("zhanghao", ""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        // Saves "zddl" as false before returning to LoinActivity; finish then
                        // removes this screen from the back stack.
                        SPUtils.getInstance().save("zddl", false);
                        // The dialog is closed and dropped here because the activity is about to
                        // finish.
                        if (tipsDialog != null) {
                            tipsDialog.dismiss();
                            tipsDialog = null;
                        }
                        Intent intent = new Intent(MainActivity.this, LoinActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        String error = jsonObject.getJSONArray("Msg_info").getJSONArray(0)
                                .getJSONObject(0).getString("error").trim();
                        errorDialog.show();
                        errorDialog.setError(error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorDialog.show();
                    errorDialog.setError(e.getMessage());
                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key's down event without calling super keeps the default back
        // handling from starting, so back never closes this screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Releasing back shows the logout confirmation instead.
            tipsDialog.show();
            tipsDialog.setButnOk("确定");
            tipsDialog.setTips("您是否要退出登录？");
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        // Each dialog is closed so none outlives the activity's window, then set to null.
        super.onDestroy();
        if (tipsDialog != null) {
            tipsDialog.dismiss();
            tipsDialog = null;
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        if (mIsJhSsxDialog != null) {
            mIsJhSsxDialog.dismiss();
            mIsJhSsxDialog = null;
        }
    }

}
