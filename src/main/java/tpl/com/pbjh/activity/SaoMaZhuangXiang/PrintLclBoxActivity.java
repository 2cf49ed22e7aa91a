/*
 * Lists the packing rows for the current dzyid and lets the user print, reprint or fetch a lanzi
 * for each row, then release the whole set. onCreate binds the views, builds the dialogs, attaches
 * an adapter over mLanzInfoList and only then requests the list. Each row button stores its
 * AskTeskBean in mAskTestBean and the chosen lanzi in mLanzi, and the confirmation dialogs later
 * read those shared fields when they send the print or reprint request. Every request posts to
 * /SelectAndReturnJson.ashx with proc APP_WMS_FuHe plus a type/var pair, and a response counts as
 * success only when Msg_code trims to "0".
 */
package tpl.com.pbjh.activity.SaoMaZhuangXiang;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.dialog.ErrorDialog;
import tpl.com.pbjh.utils.dialog.SettingIpTipsDialog;
import tpl.com.pbjh.utils.dialog.SpinnerPopwindow;

public class PrintLclBoxActivity extends BaseActivity {
    @InjectView(R.id.rvPrintLclBox)
    RecyclerView rvPrintLclBox;
    @InjectView(R.id.titlebar_back)
    LinearLayout titlebarBack;
    @InjectView(R.id.titlebar_title)
    TextView titlebarTitle;
    /**
     * Renders mLanzInfoList; it is bound to the list object itself, so doPostData refills that
     * list in place and then calls notifyDataSetChanged.
     */
    private PerfectAdapter mAdapter;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.ll_right)
    LinearLayout llRight;
    private ErrorDialog mErrorDialog;
    /**
     * Confirmation dialogs for reprint and print; each one's button sends its own request, and
     * that request dismisses the dialog when the response arrives.
     */
    private SettingIpTipsDialog mBuDaDialog, mDaYinDialog;
    /**
     * Backing list of the adapter; only doPostData clears and refills it, and only when the server
     * returns at least one row.
     */
    private List<AskTeskBean> mLanzInfoList = new ArrayList<>();
    /**
     * Lanzi for the pending print or reprint, set by a row button just before its dialog opens and
     * read when the request is built.
     */
    private String mLanzi = "";
    /**
     * Row bean chosen by the last row button; it is null until a button is pressed, and
     * doPostSelectLz, doPostPrint and doPostBuDa dereference it, so they are reached only from row
     * clicks.
     */
    private AskTeskBean mAskTestBean;
    /**
     * Options for the lanzi dropdown, refilled by doPostSelectLaz and indexed by the popup's click
     * position.
     */
    private List<String> mLanziList = new ArrayList<>();
    /**
     * Rebuilt on every dropdown request; kept in a field so the item click and onDestroy can
     * dismiss the latest one.
     */
    private SpinnerPopwindow mSpinnerPopwindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_lcl_box);
        // Must run before initView, which writes to the injected titlebarTitle and tvRight.
        ButterKnife.inject(this);
        // Dialogs must exist before any response arrives, because every error path calls
        // mErrorDialog.show().
        initView();
        initAdapter();
        doPostData();
    }

    /**
     * Requests the packing list for this dzyid, turns each returned row into an AskTeskBean and
     * refreshes the list.
     */
    private void doPostData() {
        Map<String, String> map = new HashMap<>();
        map.put("proc", "APP_WMS_FuHe");
        map.put("type", "扫码拼箱");
        map.put("var", "查看");
        map.put("dzyid", SPUtils.getInstance().getString("dzyid", ""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        // Msg_info is an array of arrays and the rows sit in its first inner
                        // array; a missing key makes getString throw, and the catch shows that
                        // message instead.
                        JSONArray Msg_info = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        // With no rows the old list is left as it was and only a toast is shown.
                        if (Msg_info.length() > 0) {
                            mLanzInfoList.clear();
                            for (int i = 0; i < Msg_info.length(); i++) {
                                JSONObject pObject = Msg_info.getJSONObject(i);
                                AskTeskBean bean = new AskTeskBean();
                                bean.setWeizhi(pObject.getString("lzh").trim());
                                bean.setLanzi(pObject.getString("lanzi").trim());
                                bean.setBch(pObject.getString("bch").trim());
                                bean.setKpdh(pObject.getString("erpbillcode").trim());
                                bean.setDwmc(pObject.getString("dwmch").trim());
                                bean.setLxr(pObject.getString("lxrdh").trim());
                                bean.setThfs(pObject.getString("thfs").trim());
                                bean.setLxrdz(pObject.getString("dzhdh").trim());
                                bean.setRdline(pObject.getString("rdline").trim());
                                bean.setZhjs(pObject.getString("zhjs").trim());
                                bean.setJhbfb(pObject.getString("jhbfb").trim());
                                bean.setFhbfb(pObject.getString("fhbfb").trim());
                                bean.setPxbfb(pObject.getString("pxbfb").trim());
                                mLanzInfoList.add(bean);
                            }
                        } else {
                            ShowUtils.showToast("暂无数据");
                        }
                    } else {
                        // Failure replies carry the message in the "error" field of the first row
                        // of the first inner array.
                        JSONArray Msg_info = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        mErrorDialog.show();
                        mErrorDialog.setError(Msg_info.getJSONObject(0).getString("error"));
                    }
                    // Runs on both the success and the failure branch, so the list is redrawn
                    // either way.
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                }
            }
        });
    }

    /**
     * Asks the server for the next lanzi for the selected row's bch and lzh and writes it into
     * that row's EditText.
     */
    private void doPostSelectLz(final EditText etLz) {
        Map<String, String> map = new HashMap<>();
        map.put("proc", "APP_WMS_FuHe");
        map.put("type", "获取递增篮子号");
        map.put("bch", mAskTestBean.getBch());
        map.put("lzh", mAskTestBean.getWeizhi());
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                ShowUtils.showLog(jsonObject.toString());
                try {
                    if (jsonObject.getString("Msg_code").trim().equals("0")) {
                        JSONArray Msg_info = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        if (Msg_info.length() > 0) {
                            // Only the first returned row is used.
                            final String lanzi = Msg_info.getJSONObject(0).getString("lanzi").trim();
                            // The text is set through runOnUiThread, and the null check skips it
                            // when no EditText was passed.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (etLz != null) {
                                        etLz.setText(lanzi);
                                    }
                                }
                            });
                        } else {
                            ShowUtils.showToast("暂无数据");
                        }
                    } else {
                        // Unlike the other requests, a failure here shows the raw JSON as a toast,
                        // not in the error dialog.
                        ShowUtils.showToast(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                }
            }
        });
    }

    /**
     * Fetches the lanzi values already used for one bch/lzh and shows them in a dropdown under
     * textView, as wide as linearLayout; picking one writes it into textView.
     */
    private void doPostSelectLaz(final String bch, final String weizhi, final TextView textView, final LinearLayout linearLayout) {
        Map<String, String> map = new HashMap<>();
        map.put("proc", "APP_WMS_FuHe");
        map.put("type", "获取待复核明细");
        map.put("var", "已拼箱号");
        map.put("bch", bch);
        map.put("lzh", weizhi);
        map.put("dzyid", SPUtils.getInstance().getString("dzyid", ""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        JSONArray Msg_info = jsonObject.getJSONArray("Msg_info");
                        // The outer length is checked before indexing; if the outer or the inner
                        // array is empty, mLanziList keeps its earlier contents.
                        if (Msg_info.length() > 0) {
                            Msg_info = Msg_info.getJSONArray(0);
                            if (Msg_info.length() > 0) {
                                mLanziList.clear();
                                for (int i = 0; i < Msg_info.length(); i++) {
                                    JSONObject object = Msg_info.getJSONObject(i);
                                    mLanziList.add(object.getString("lanzi").trim());
                                }
                            }
                        }
                        // The popup opens on every success, even when no new options arrived.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mSpinnerPopwindow = new SpinnerPopwindow(PrintLclBoxActivity.this, mLanziList, new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        // Position i indexes the same mLanziList that was handed
                                        // to the popup, so the picked item and the text match.
                                        textView.setText(mLanziList.get(i));
                                        mSpinnerPopwindow.dismiss();
                                    }
                                });

                                // Matching the ll_lanzi row width makes the dropdown line up with
                                // the lanzi area, not just the TextView.
                                mSpinnerPopwindow.setWidth(linearLayout.getWidth());
                                mSpinnerPopwindow.showAsDropDown(textView);
                            }
                        });
                    } else {
                        JSONArray Msg_info = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        mErrorDialog.show();
                        mErrorDialog.setError(Msg_info.getJSONObject(0).getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                }
            }
        });
    }

    /**
     * Binds each AskTeskBean to a row and wires its four click targets; all of them act through
     * the activity's shared fields.
     */
    private void initAdapter() {
        mAdapter = new PerfectAdapter(this, R.layout.item_right_flash_lazinfo, mLanzInfoList) {

            @Override
            public void setData(PerfectViewholder holder, Object o) {
                final AskTeskBean bean = (AskTeskBean) o;
                holder.setText(R.id.tv_weizhi, "位置：" + bean.getWeizhi());
                holder.setText(R.id.tv_bch, "波次号：" + bean.getBch());
                holder.setText(R.id.tv_isjhwc, "拣货完成：" + bean.getJhbfb());
                holder.setText(R.id.tv_isfhwc, "复核完成：" + bean.getFhbfb());
                holder.setText(R.id.tv_isdy, "拼箱状态：" + bean.getPxbfb());
                holder.setText(R.id.tv_zhjs, "折合件数：" + bean.getZhjs());
                // et_lzh starts with the row's stored lanzi, so Print can be pressed without
                // typing.
                holder.setText(R.id.et_lzh, bean.getLanzi());
                holder.setText(R.id.tv_dwmc, "单位名称：" + bean.getDwmc());
                holder.setText(R.id.tv_lxr, "联系电话：" + bean.getLxr());
                holder.setText(R.id.tv_dz, "地　　址：" + bean.getLxrdz());

                // The views are captured as finals so this binding's listeners act on this row's
                // widgets.
                final TextView pTextView = (TextView) holder.getView(R.id.tv_lzh);
                final EditText pEditText = (EditText) holder.getView(R.id.et_lzh);
                final LinearLayout pll = (LinearLayout) holder.getView(R.id.ll_lanzi);

                holder.setOnCLickListener(R.id.tv_lzh, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doPostSelectLaz(bean.getBch(), bean.getWeizhi(), pTextView, pll);
                    }
                });
                //打印
                holder.setOnCLickListener(R.id.btn_print, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Print takes the lanzi from the editable et_lzh, while reprint takes it
                        // from tv_lzh, which the dropdown fills; an empty value only shows a toast
                        // and no dialog opens.
                        mLanzi = pEditText.getText().toString().trim();
                        mAskTestBean = bean;
                        if (mLanzi.equals("")) {
                            ShowUtils.showToast("请输入要绑定的篮子号");
                        } else {
                            mDaYinDialog.show();
                            mDaYinDialog.setButnOk("确定");
                            mDaYinDialog.setTips("确定要打印该拼箱单吗");
                        }
                    }
                });
                //补打
                holder.setOnCLickListener(R.id.btn_bd, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mLanzi = pTextView.getText().toString().trim();
                        mAskTestBean = bean;
                        if (mLanzi.equals("")) {
                            ShowUtils.showToast("请输入要绑定的篮子号");
                        } else {
                            mBuDaDialog.show();
                            mBuDaDialog.setTips("确定要补打该拼箱单吗");
                            mBuDaDialog.setButnOk("确定");
                        }
                    }
                });
                //获取篮子号
                holder.setOnCLickListener(R.id.btn_selectlz, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // mAskTestBean must be set first because doPostSelectLz reads its bch and
                        // lzh.
                        mAskTestBean = bean;
                        doPostSelectLz(pEditText);
                    }
                });
            }
        };
        // Vertical list; nested scrolling is switched off, and setHasFixedSize tells the
        // RecyclerView that content changes do not resize it.
        rvPrintLclBox.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        rvPrintLclBox.setAdapter(mAdapter);
        rvPrintLclBox.setHasFixedSize(true);
        rvPrintLclBox.setNestedScrollingEnabled(false);
    }

    private void initView() {
        titlebarTitle.setText("扫码装箱");
        tvRight.setText("释放波次");
        mErrorDialog = new ErrorDialog(this);
        mBuDaDialog = new SettingIpTipsDialog(this, R.style.MyDialog);
        // Only the confirm button (tag 1) sends the request; cancel (-1) just closes the dialog.
        mBuDaDialog.setOnClicked(new SettingIpTipsDialog.onClicked() {
            @Override
            public void onClickButton(int tag) {
                if (tag == 1) {
                    doPostBuDa();
                }
            }
        });
        mDaYinDialog = new SettingIpTipsDialog(this, R.style.MyDialog);
        mDaYinDialog.setOnClicked(new SettingIpTipsDialog.onClicked() {
            @Override
            public void onClickButton(int tag) {
                if (tag == 1) {
                    doPostPrint();
                }
            }
        });
    }

    /**
     * Sends the print request for mAskTestBean and mLanzi; this runs only after the print dialog
     * is confirmed.
     */
    private void doPostPrint() {
        Map<String, String> map = new HashMap<>();
        map.put("proc", "APP_WMS_FuHe");
        map.put("type", "打印标签");
        map.put("bch", mAskTestBean.getBch());
        map.put("lanzi", mLanzi);
        map.put("lzh", mAskTestBean.getWeizhi());
        map.put("dzyid", SPUtils.getInstance().getString("dzyid", ""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        // An optional "zhuangtai" text from the first result row replaces the
                        // default success toast.
                        JSONObject pObject = jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0);
                        if (pObject.has("zhuangtai")) {
                            ShowUtils.showToast(pObject.getString("zhuangtai").trim());
                        } else {
                            ShowUtils.showToast("打印成功");
                        }
                    } else {
                        JSONArray Msg_info = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        mErrorDialog.show();
                        mErrorDialog.setError(Msg_info.getJSONObject(0).getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                } finally {
                    // The dialog is dismissed in finally, so it closes whether the request
                    // succeeds, fails or has unreadable JSON.
                    mDaYinDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends the reprint request with the same bch, lanzi, lzh and dzyid fields as printing but
     * under a different type/var.
     */
    private void doPostBuDa() {
        Map<String, String> map = new HashMap<>();
        map.put("proc", "APP_WMS_FuHe");
        map.put("type", "扫码拼箱");
        map.put("var", "补打标签");
        map.put("bch", mAskTestBean.getBch());
        map.put("lanzi", mLanzi);
        map.put("lzh", mAskTestBean.getWeizhi());
        map.put("dzyid", SPUtils.getInstance().getString("dzyid", ""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        ShowUtils.showToast("补打成功");
                    } else {
                        JSONArray Msg_info = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        mErrorDialog.show();
                        mErrorDialog.setError(Msg_info.getJSONObject(0).getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                } finally {
                    mBuDaDialog.dismiss();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
        if (mBuDaDialog != null) {
            mBuDaDialog.dismiss();
            mBuDaDialog = null;
        }
        if (mDaYinDialog != null) {
            mDaYinDialog.dismiss();
            mDaYinDialog = null;
        }
        if (mSpinnerPopwindow != null) {
            mSpinnerPopwindow.dismiss();
            mSpinnerPopwindow = null;
        }
    }

    @OnClick({R.id.titlebar_back, R.id.ll_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.ll_right:
                // Release is offered only when the list holds rows; an empty list, including one
                // whose load failed, gives a toast.
                if (mLanzInfoList.size() > 0) {
                    doPostReleaseBc();
                } else {
                    ShowUtils.showToast("当前没有要释放的内容");
                }
                break;
        }
    }

    /**
     * Asks the server to close out the whole set for this dzyid; on success the screen closes.
     */
    private void doPostReleaseBc() {
        Map<String, String> map = new HashMap<>();
        map.put("proc", "APP_WMS_FuHe");
        map.put("type", "扫码拼箱");
        map.put("var", "波次完成");
        map.put("dzyid", SPUtils.getInstance().getString("dzyid", ""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        ShowUtils.showToast("波次释放完成");
                        // finish() runs only after a successful release; on failure the screen
                        // stays open with the error dialog.
                        finish();
                    } else {
                        JSONArray Msg_info = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        mErrorDialog.show();
                        mErrorDialog.setError(Msg_info.getJSONObject(0).getString("error").trim());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                }
            }
        });
    }
}
