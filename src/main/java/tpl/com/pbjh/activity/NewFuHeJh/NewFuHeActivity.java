/*
 * Runs the review screen for picked lines, talking to one JSON endpoint with proc "APP_WMS_SXJH".
 * On start it loads a per-position summary for the side drawer (mLanzInfoList) and then the detail
 * lines (mDatalist), which the table shows through mTemporaryList, the list searches filter.
 * Opening a line, by row tap or by a search with exactly one hit, sets mAskTeskBean. Scanning that
 * line's basket then sends the review request and flips the line's fhbj flag to "1"; cancelling
 * sets it back to "0". Drawer buttons copy their row's values into mBch, mWeizhi and mLanzi before
 * their requests. The final submit is allowed only when no line in mDatalist still has fhbj "0".
 */
package tpl.com.pbjh.activity.NewFuHeJh;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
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
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.BaseActivity;
import tpl.com.pbjh.adapter.PerfectAdapter;
import tpl.com.pbjh.adapter.PerfectViewholder;
import tpl.com.pbjh.bean.AskTeskBean;
import tpl.com.pbjh.interfaces.OnClicks;
import tpl.com.pbjh.interfaces.OnResponseAndError;
import tpl.com.pbjh.utils.RunJianPanListener;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.TblrRecyclerView.CommonAdapter;
import tpl.com.pbjh.utils.TblrRecyclerView.CommonViewHolder;
import tpl.com.pbjh.utils.TblrRecyclerView.HRecyclerView;
import tpl.com.pbjh.utils.activity.ActivityManager;
import tpl.com.pbjh.utils.dialog.ErrorDialog;
import tpl.com.pbjh.utils.dialog.SettingIpTipsDialog;
import tpl.com.pbjh.utils.dialog.SpinnerPopwindow;
import tpl.com.pbjh.utils.dialog.XgslDialog;
import tpl.com.pbjh.utils.dialog.YuYinFuHeDialog;

public class NewFuHeActivity extends BaseActivity {

    @InjectView(R.id.titlebar_back)
    LinearLayout titlebarBack;
    @InjectView(R.id.titlebar_title)
    TextView titlebarTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.ll_right)
    LinearLayout llRight;
    @InjectView(R.id.et_scangood_tm)
    EditText etScangoodTm;
    @InjectView(R.id.iv_clear_sptm)
    ImageView ivClearSptm;
    @InjectView(R.id.btn_scangood_select)
    Button btnScangoodSelect;
    @InjectView(R.id.vht_reviewtask_content)
    HRecyclerView vhtReviewtaskContent;
    @InjectView(R.id.refresh)
    SmartRefreshLayout refresh;
    @InjectView(R.id.rv_rightContent)
    RecyclerView rvRightContent;
    @InjectView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    /**
     * Holds the full detail list from the last successful postMXContent. The completion check and
     * both searches always read this list, never the filtered one.
     */
    private List<AskTeskBean> mDatalist = new ArrayList<>();
    /**
     * This is the exact list instance handed to mCommonAdapter in onCreate. Filtering therefore
     * clears and refills it in place; replacing it would leave the table on the old list. It holds
     * the same bean objects as mDatalist.
     */
    private List<AskTeskBean> mTemporaryList = new ArrayList<>();
    /**
     * Rows of the side drawer, bound to mSlideAdapter. Only postLanzInfo refills it.
     */
    private List<AskTeskBean> mLanzInfoList = new ArrayList<>();
    /**
     * Starts as the intent extra and is overwritten with the first detail line's rwdjbh after each
     * non-empty load. setFHFinish sends it.
     */
    private String rwdjbh = "";
    /**
     * Confirmation dialogs for reprint and print. Their button callbacks, set in initView, call
     * doPostBuDa and doPostPrint.
     */
    private SettingIpTipsDialog mBuDaDialog;
    private SettingIpTipsDialog mDaYinDialog;
    private CommonAdapter mCommonAdapter;
    /**
     * The line currently open in the review dialog. It is null until a row tap or a single search
     * hit sets it. postSureFH, postCancleFH, setUpdateNumDialog and the quantity dialog all read
     * it.
     */
    private AskTeskBean mAskTeskBean;
    private YuYinFuHeDialog mYuYinFuHeDialog;
    /**
     * Shared parameter map that most requests clear and refill before sending. postMXContent and
     * doPostSelectLz build their own local map instead.
     */
    private Map map = new HashMap();
    private SettingIpTipsDialog mIsFuHeDialog;
    private ErrorDialog mErrorDialog;
    private PerfectAdapter mSlideAdapter;
    /**
     * These three are set by the drawer row buttons just before a confirmation dialog or request.
     * doPostBuDa, doPostPrint and doPostSelectLz read them, so they always reflect the last row
     * whose button was pressed.
     */
    private String mLanzi = "";
    private String mBch = "";
    private String mWeizhi = "";
    private TextToSpeech textToSpeech;
    private EditText mEditText;
    private SpinnerPopwindow mSpinnerPopwindow;
    /**
     * Options for the basket dropdown, rebuilt by doPostSelectLaz.
     */
    private List<String> mLanziList = new ArrayList<>();
    /**
     * Scratch list that the ll_right click refills with lines whose fhbj is "0". A non-empty
     * result blocks the final submit.
     */
    private List<AskTeskBean> mIsFuHeFinishList = new ArrayList<>();
    private XgslDialog mXgslDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Views are injected before initView uses them. drawRightContent
        // creates mSlideAdapter, which postLanzInfo's callback notifies in its finally block.
        // setAdapter creates mCommonAdapter before postMXContent's callback notifies it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_fu_he);
        ButterKnife.inject(this);
        initView();
        drawRightContent();

        // The table is bound to an empty list first. postMXContent later fills this same instance
        // and notifies the adapter.
        mTemporaryList.clear();
        //开始加载
        setAdapter(mTemporaryList);
        // Starts the load chain: on a success code postLanzInfo goes on to postMXContent.
        postLanzInfo();
    }

    private void postLanzInfo() {
        // Requests the drawer summary. Msg_info is read as an array of result sets, and only set 0
        // is used.
        map.clear();
        map.put("proc", "APP_WMS_SXJH");
        map.put("type", "获取待复核明细");
        map.put("var", "篮子单位汇总");
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    // Only the code "0" counts as success. Any other code shows the server error,
                    // and the detail lines are then never requested.
                    if (jsonObject.getString("Msg_code").trim().equals("0")) {
                        JSONArray array = jsonObject.getJSONArray("Msg_info");
                        if (array.length() > 0) {
                            array = array.getJSONArray(0);
                            if (array.length() > 0) {
                                // The list is cleared only when result set 0 has rows, so an empty
                                // answer keeps the previous drawer rows.
                                mLanzInfoList.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    AskTeskBean bean = new AskTeskBean();
                                    // Here the server key lzh goes into weizhi and lanzi keeps its
                                    // own key. In postMXContent the same lzh key goes into lanzi
                                    // instead.
                                    bean.setWeizhi(object.getString("lzh").trim());
                                    bean.setLanzi(object.getString("lanzi").trim());
                                    bean.setKpdh(object.getString("erpbillcode").trim());
                                    bean.setBch(object.getString("bch").trim());
                                    bean.setDwmc(object.getString("dwmch").trim());
                                    bean.setLxr(object.getString("lxrdh").trim());
                                    bean.setThfs(object.getString("thfs").trim());
                                    bean.setLxrdz(object.getString("dzhdh").trim());
                                    bean.setRdline(object.getString("rdline").trim());
                                    bean.setZhjs(object.getString("zhjs").trim());
                                    bean.setJhbfb(object.getString("jhbfb").trim());
                                    bean.setFhbfb(object.getString("fhbfb").trim());
                                    mLanzInfoList.add(bean);
                                }

                            }
                        }
                        // Details are requested whenever the code is "0", even if the summary came
                        // back empty.
                        postMXContent();
                    } else {
                        // The error text is read from Msg_info[0][0].error. If that path is
                        // absent, JSONException is thrown and caught below.
                        ShowUtils.showToast(jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).
                                getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any parse failure puts the exception message into the error dialog.
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                } finally {
                    // The drawer is refreshed on every outcome, errors included.
                    mSlideAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void postMXContent() {
        // Reads dzyid from SPUtils, falling back to "" when it is unset. This runs both from
        // postLanzInfo and from pull-to-refresh.
        String dzyid = SPUtils.getInstance().getString("dzyid", "");
        Map map = new HashMap();
        map.put("proc", "APP_WMS_SXJH");
        map.put("type", "获取待复核明细");
        map.put("var", "明细条目");
        map.put("dzyid", dzyid);
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        JSONArray array = jsonObject.getJSONArray("Msg_info");
                        if (array.length() > 0) {
                            array = array.getJSONArray(0);
                            if (array.length() > 0) {
                                // Both lists are rebuilt together from the same beans. A reload
                                // therefore discards any search filter and shows every line again.
                                mDatalist.clear();
                                mTemporaryList.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    AskTeskBean bean = new AskTeskBean();
                                    // xh is the row index within this response; the third row gets
                                    // "2". postSureFH and postCancleFH match lines by xh, so it
                                    // identifies a line only until the next reload.
                                    bean.setXh("" + i);
                                    bean.setFhdjbh(object.getString("fhdjbh").toString().trim());
                                    bean.setFhdj_sn(object.getString("fhdj_sn").toString().trim());
                                    bean.setLanzi(object.getString("lzh").toString().trim());
                                    bean.setJwh(object.getString("jwh").toString().trim());
                                    bean.setPihao(object.getString("pihao").toString().trim());
                                    bean.setShl(object.getString("shl").toString().trim());
                                    bean.setSpmc(object.getString("spmch").toString().trim());
                                    bean.setSpgg(object.getString("shpgg").toString().trim());
                                    bean.setSccj(object.getString("shengccj").toString().trim());
                                    bean.setDjbh(object.getString("djbh").toString().trim());
                                    bean.setDjsn(object.getString("dj_sn").toString().trim());
                                    bean.setRwdjbh(object.getString("rwdjbh").toString().trim());
                                    bean.setFhtbh(object.getString("fhtbh").toString().trim());
                                    bean.setZcwbh(object.getString("zcwbh").toString().trim());
                                    bean.setDanwbh(object.getString("danwbh").toString().trim());
                                    bean.setDwmc(object.getString("dwmch").toString().trim());
                                    bean.setFhbj(object.getString("fhbj").toString().trim());
                                    bean.setSpid(object.getString("spid").toString().trim());
                                    bean.setSptm(object.getString("sptm").toString().trim());
                                    bean.setZjm(object.getString("zjm").toString().trim());
                                    bean.setDw(object.getString("dw").toString().trim());
                                    bean.setJlgg(object.getString("jlgg").toString().trim());
                                    bean.setKpdh(object.getString("erpbillcode").toString().trim());
                                    bean.setPzwh(object.getString("pizhwh").toString().trim());
                                    bean.setBch(object.getString("bch").trim());
                                    mDatalist.add(bean);
                                    mTemporaryList.add(bean);
                                }
                                // Replaces the rwdjbh taken from the intent. This happens only
                                // when at least one line arrived.
                                rwdjbh = mDatalist.get(0).getRwdjbh();
                            }
                        } else {
                            // The toast shows only when Msg_info itself is empty. An empty result
                            // set 0 leaves both lists as they were, with no message.
                            ShowUtils.showToast("暂无数据");
                        }
                    } else {
                        ShowUtils.showToast(jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).
                                getString("error"));
                    }
                    // Notifies the table on both the success and error-code paths. A JSONException
                    // skips this line.
                    mCommonAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                } finally {
                    // Ends the pull-to-refresh animation whatever the outcome, including the first
                    // load from onCreate.
                    refresh.finishRefresh();
                }
            }
        });
    }


    /***
     * 选择篮子熟流程
     */
    private void doPostSelectLaz(String bch, String weizhi, final TextView textView, final LinearLayout linearLayout) {
        // Asks for the basket codes already used for the row's bch and position, then shows them
        // in a dropdown under textView. Picking one writes it into textView, which the reprint
        // button later reads.
        map.clear();
        map.put("proc", "APP_WMS_SXJH");
        map.put("type", "获取待复核明细");
        map.put("var", "已拼箱号");
        map.put("bch", bch);
        map.put("lzh", weizhi);
        map.put("dzyid", SPUtils.getInstance().getString("dzyid", ""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (!jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        // A non-zero code shows Msg_info[0][0].error in the error dialog and opens
                        // no dropdown.
                        JSONArray array1 = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        mErrorDialog.show();
                        mErrorDialog.setError(array1.getJSONObject(0).getString("error"));
                    } else {
                        // The options are replaced on every success, so a position with no
                        // packed baskets offers none instead of the previous card's.
                        mLanziList.clear();
                        JSONArray array1 = jsonObject.getJSONArray("Msg_info");
                        if (array1.length() > 0) {
                            array1 = array1.getJSONArray(0);
                            if (array1.length() > 0) {
                                for (int l = 0; l < array1.length(); l++) {
                                    JSONObject json = array1.getJSONObject(l);
                                    mLanziList.add(json.getString("lanzi").trim());
                                }
                            }
                        }
                        // The popup is built and shown inside runOnUiThread. A new
                        // SpinnerPopwindow replaces the field on every call, so the item listener
                        // always dismisses the current one.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //初始化PopupWindow
                                mSpinnerPopwindow = new SpinnerPopwindow(NewFuHeActivity.this, mLanziList, new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        //将选中的篮子号显示到textView
                                        textView.setText(mLanziList.get(position));
                                        //关闭PopupWindow
                                        mSpinnerPopwindow.dismiss();
                                    }
                                });

                                //设置PopupWindow显示的宽度，注意是像素，这里是等于linearLayout的宽度
                                mSpinnerPopwindow.setWidth(linearLayout.getWidth());

                                // 以textView为PopupWindow的参照物
                                mSpinnerPopwindow.showAsDropDown(textView);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                }

            }
        });
    }


    /***
     * 补打标签流程
     */
    private void doPostBuDa() {
        // Sends the bch, basket and position stored by the btn_bd click. The position travels
        // under the key lzh.
        map.clear();
        map.put("proc", "APP_WMS_SXJH");
        map.put("type", "获取待复核明细");
        map.put("var", "补打标签");
        map.put("bch", mBch);
        map.put("lanzi", mLanzi);
        map.put("lzh", mWeizhi);
        map.put("dzyid", SPUtils.getInstance().getString("dzyid", ""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        // Success gives only a toast; no list is reloaded.
                        ShowUtils.showToast("补打成功");
                    } else {
                        JSONArray jsonArray = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        mErrorDialog.show();
                        mErrorDialog.setError(jsonArray.getJSONObject(0).getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                } finally {
                    // Dismissed in finally whatever the outcome. The null check covers onDestroy,
                    // which nulls the dialog.
                    if (mBuDaDialog != null) mBuDaDialog.dismiss();
                }
            }
        });
    }


    private void doPostPrint() {
        // Same parameters as doPostBuDa, but type "打印标签" and no var. The basket comes from the
        // row's EditText, set in the btn_print click.
        map.clear();
        map.put("proc", "APP_WMS_SXJH");
        map.put("type", "打印标签");
        map.put("bch", mBch);
        map.put("lanzi", mLanzi);
        map.put("lzh", mWeizhi);
        map.put("dzyid", SPUtils.getInstance().getString("dzyid", ""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").trim().equals("0")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Msg_info");
                        if (jsonArray.length() > 0) {
                            // Reads the first row of result set 0. If that row is absent,
                            // JSONException sends the message to the error dialog.
                            JSONObject object = jsonArray.getJSONArray(0).getJSONObject(0);
                            // The status text is shown only when the row carries "zhuangtai". A
                            // success without it is silent.
                            if (object.has("zhuangtai")) {
                                ShowUtils.showToast(object.getString("zhuangtai").trim());
                            }
                        }
                    } else {
                        JSONArray jsonArray = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        mErrorDialog.show();
                        mErrorDialog.setError(jsonArray.getJSONObject(0).getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                } finally {
                    // Closes the print confirmation on every outcome.
                    if (mDaYinDialog != null) mDaYinDialog.dismiss();
                }
            }
        });
    }

    /***
     * 选择篮子号
     */
    private void doPostSelectLz(final EditText etLz) {
        // Uses a local map. It asks for the next basket code for mBch and mWeizhi, set by the
        // btn_selectlz click, and writes it into that row's EditText, where btn_print reads it.
        Map map = new HashMap();
        map.put("proc", "APP_WMS_SXJH");
        map.put("type", "获取递增篮子号");
        map.put("bch", mBch);
        map.put("lzh", mWeizhi);
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").trim().equals("0")) {
                        JSONArray array = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        if (array.length() > 0) {
                            final String lanzi = array.getJSONObject(0).getString("lanzi").trim();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (etLz != null) {
                                        // The text is set on the UI thread through runOnUiThread.
                                        etLz.setText(lanzi);
                                    }
                                }
                            });
                        } else {
                            ShowUtils.showToast("暂无数据");
                        }
                    } else {
                        // A non-zero code toasts the whole JSON response rather than an error
                        // field.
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

    /***
     * 取消复核
     */
    private void postCancleFH() {
        // Needs mAskTeskBean set. It is called from the review dialog's cancel button after that
        // dialog has been dismissed, and identifies the line by djbh and dj_sn.
        map.clear();
        map.put("proc", "APP_WMS_SXJH");
        map.put("type", "取消明细复核");
        map.put("djbh", mAskTeskBean.getDjbh());
        map.put("dj_sn", mAskTeskBean.getDjsn());
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Msg_info");
                        if (jsonArray.length() > 0) {
                            jsonArray = jsonArray.getJSONArray(0);
                            if (jsonArray.length() > 0) {
                                String zt = jsonArray.getJSONObject(0).getString("zhuangtai").toString().trim();
                                // Flags reset to "0" only when the status contains "成功". The line
                                // then shows the unreviewed colour again and blocks the final
                                // submit.
                                if (zt.contains("成功")) {
                                    ShowUtils.showToast("复核明细取消成功");
                                    for (int i = 0; i < mDatalist.size(); i++) {
                                        // Lines are found by xh, which is valid only within the
                                        // current load.
                                        if (mDatalist.get(i).getXh().equals(mAskTeskBean.getXh())) {
                                            mDatalist.get(i).setFhbj("0");
                                        }
                                    }
                                    for (int i = 0; i < mTemporaryList.size(); i++) {
                                        if (mTemporaryList.get(i).getXh().equals(mAskTeskBean.getXh())) {
                                            mTemporaryList.get(i).setFhbj("0");
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        JSONArray jsonArray = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        mErrorDialog.show();
                        mErrorDialog.setError(jsonArray.getJSONObject(0).getString("error"));
                    }
                    // The table is refreshed whether or not anything changed.
                    mCommonAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike the other requests, a JSON failure here is shown as a toast.
                    ShowUtils.showToast(e.getMessage());
                }
            }
        });

    }

    /***
     * 确认复核
     */
    private void postSureFH() {
        // Sends the selected line's djbh, dj_sn, bch and position. Detail lines keep the server's
        // lzh (the position) in lanzi, so that is what goes back under the key lzh.
        map.clear();
        map.put("proc", "APP_WMS_SXJH");
        map.put("type", "明细复核");
        map.put("djbh", mAskTeskBean.getDjbh());
        map.put("dj_sn", mAskTeskBean.getDjsn());
        map.put("bch", mAskTeskBean.getBch());
        map.put("lzh", mAskTeskBean.getLanzi());
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Msg_info");
                        if (jsonArray.length() > 0) {
                            jsonArray = jsonArray.getJSONArray(0);
                            if (jsonArray.length() > 0) {
                                String zt = jsonArray.getJSONObject(0).getString("zhuangtai").toString().trim();
                                // Status "完成" only toasts. Status "请拼箱" also opens the drawer so
                                // the basket can be handled there.
                                if (zt.contains("完成")) {
                                    ShowUtils.showToast("复核明细完成");
                                } else if (zt.contains("请拼箱")) {
                                    ShowUtils.showToast("请拼箱");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            drawerLayout.openDrawer(rvRightContent);
                                        }
                                    });
                                }
                                // The flag becomes "1" whenever result set 0 has a row, whatever
                                // the status text says.
                                for (int i = 0; i < mDatalist.size(); i++) {
                                    if (mDatalist.get(i).getXh().equals(mAskTeskBean.getXh())) {
                                        mDatalist.get(i).setFhbj("1");
                                    }
                                }

                                for (int i = 0; i < mTemporaryList.size(); i++) {
                                    if (mTemporaryList.get(i).getXh().equals(mAskTeskBean.getXh())) {
                                        mTemporaryList.get(i).setFhbj("1");
                                    }
                                }
                                mCommonAdapter.notifyDataSetChanged();
                            } else {
                                ShowUtils.showToast("暂无数据");
                            }
                        }
                        // Clears the search box after any success code, ready for the next scan.
                        etScangoodTm.setText("");
                    } else {
                        JSONArray jsonArray = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        mErrorDialog.show();
                        mErrorDialog.setError(jsonArray.getJSONObject(0).getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                }
            }
        });
    }


    //修改数量
    private void setUpdateNumDialog(final String num) {
        // Sends the new quantity as xghshl for the selected line. On success the dialog's quantity
        // label changes to num followed by the line's dw unit, and the line and its table row
        // take the new quantity.
        map.clear();
        map.put("proc", "APP_WMS_SXJH");
        map.put("type", "修改数量");
        map.put("djbh", mAskTeskBean.getDjbh());
        map.put("dj_sn", mAskTeskBean.getDjsn());
        map.put("xghshl", num);
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                ShowUtils.showLog(jsonObject.toString());
                try {
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        if (jsonArray.length() > 0) {
                            // Shows the server's zhuangtai text when result set 0 has a row.
                            ShowUtils.showToast(jsonArray.getJSONObject(0).getString("zhuangtai"));
                        }
                        TextView tvShl = mYuYinFuHeDialog.getTvShl();
                        tvShl.setText(num + mAskTeskBean.getDw());
                        mAskTeskBean.setShl(num);
                        mCommonAdapter.notifyDataSetChanged();
                    } else {
                        JSONArray jsonArray = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        mErrorDialog.show();
                        mErrorDialog.setError(jsonArray.getJSONObject(0).getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                }
            }
        });


    }

    private void setAdapter(List<AskTeskBean> askTeskBeans) {
        // Header titles come from the right_title_name array. Each row's cells are filled from the
        // bean in bindData.
        vhtReviewtaskContent.setHeaderListData(getResources().getStringArray(R.array.right_title_name));
        mCommonAdapter = new CommonAdapter(this, askTeskBeans, R.layout.item_layout) {
            @Override
            public void bindData(CommonViewHolder holder, Object data) {
                final AskTeskBean bean = (AskTeskBean) data;
                holder.setText(R.id.id_name, bean.getSpmc())
                        .setText(R.id.id_tv_price_spgg, bean.getSpgg())
                        .setText(R.id.id_tv_dw, bean.getDw())
                        .setText(R.id.id_tv_jlgg, bean.getJlgg())
                        .setText(R.id.id_tv_ph, bean.getPihao())
                        .setText(R.id.id_tv_shl, bean.getShl())
                        .setText(R.id.id_tv_wz, bean.getLanzi())
                        .setText(R.id.id_tv_sccj, bean.getSccj())
                        .setText(R.id.id_tv_jwh, bean.getJwh())
                        .setText(R.id.id_tv_spid, bean.getSpid())
                        .setText(R.id.id_tv_sptm, bean.getSptm())
                        .setText(R.id.id_tv_zjm, bean.getZjm())
                        .setText(R.id.id_tv_kpdh, bean.getKpdh())
                        .setText(R.id.id_tv_fhdjbh, bean.getFhdjbh())
                        .setText(R.id.id_tv_djbh, bean.getDjbh());
                LinearLayout ll = holder.getView(R.id.ll_item_review);
                // Background colour is the only review marker. "0" gets c_fed899_tra, and any
                // other fhbj value, empty included, gets c_7bceaa_trs.
                if (bean.getFhbj().equals("0")) {
                    ll.setBackgroundColor(NewFuHeActivity.this.getResources().getColor(R.color.c_fed899_tra));
                } else {
                    ll.setBackgroundColor(NewFuHeActivity.this.getResources().getColor(R.color.c_7bceaa_trs));
                }
                holder.setOnCLickListener(R.id.ll_item_review,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // mAskTeskBean must be set before setShowContext and
                                // initRuanJianPan, because the scan checks read it.
                                mAskTeskBean = bean;
                                mYuYinFuHeDialog.show();
                                mYuYinFuHeDialog.setShowContext(mAskTeskBean);
                                initRuanJianPan();
                            }
                        });
            }
        };
        vhtReviewtaskContent.setAdapter(mCommonAdapter);
    }

    private void drawRightContent() {
        // Drawer rows are bound to mLanzInfoList. Each button copies its own row's bch and weizhi
        // into the shared fields before acting, so the later request uses that row.
        mSlideAdapter = new PerfectAdapter(this, R.layout.item_right_flash_lazinfo, mLanzInfoList) {
            @Override
            public void setData(PerfectViewholder holder, Object data) {
                final AskTeskBean bean = (AskTeskBean) data;
                holder.setText(R.id.tv_weizhi, "位置：" + bean.getWeizhi());
                holder.setText(R.id.tv_bch, "波次号：" + bean.getBch());
                holder.setText(R.id.tv_isjhwc, "拣货完成：" + bean.getJhbfb());
                holder.setText(R.id.tv_isfhwc, "复核完成：" + bean.getFhbfb());
                holder.setText(R.id.tv_zhjs, "折合件数：" + bean.getZhjs());
                // et_lzh is pre-filled with the summary's basket code. btn_selectlz can replace
                // it, or it can be typed.
                holder.setText(R.id.et_lzh, bean.getLanzi());
                holder.setText(R.id.tv_dwmc, "单位名称：" + bean.getDwmc());
                holder.setText(R.id.tv_lxr, "联系电话：" + bean.getLxr());
                holder.setText(R.id.tv_dz, "地　　址：" + bean.getLxrdz());

                // Captured as final so the listeners act on this bound row's views.
                final TextView pTextView = holder.getView(R.id.tv_lzh);
                final EditText pEditText = holder.getView(R.id.et_lzh);
                final LinearLayout pll = holder.getView(R.id.ll_lanzi);
                holder.setOnCLickListener(R.id.tv_lzh,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doPostSelectLaz(bean.getBch(), bean.getWeizhi(), pTextView, pll);
                            }
                        });
                holder.setOnCLickListener(R.id.btn_print,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Print reads the EditText, but reprint reads tv_lzh, whose text
                                // comes from the dropdown. The two buttons use different basket
                                // sources.
                                mLanzi = pEditText.getText().toString().trim();
                                mBch = bean.getBch();
                                mWeizhi = bean.getWeizhi();
                                // An empty basket stops here. Otherwise the confirmation dialog's
                                // button triggers doPostPrint.
                                if (mLanzi.equals("")) {
                                    ShowUtils.showToast("请输入要绑定的篮子号");
                                } else {
                                    mDaYinDialog.show();
                                    mDaYinDialog.setButnOk("确定");
                                    mDaYinDialog.setTips("确定要打印该拼箱单吗");
                                }
                            }
                        });

                holder.setOnCLickListener(R.id.btn_bd,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the code picked in the dropdown. If none was picked,
                                // tv_lzh holds whatever text its layout gives it.
                                mLanzi = pTextView.getText().toString().trim();
                                mBch = bean.getBch();
                                mWeizhi = bean.getWeizhi();
                                if (mLanzi.equals("")) {
                                    ShowUtils.showToast("请输入要绑定的篮子号");
                                } else {
                                    mBuDaDialog.show();
                                    mBuDaDialog.setTips("确定要补打该拼箱单吗");
                                    mBuDaDialog.setButnOk("确定");
                                }
                            }
                        });

                holder.setOnCLickListener(R.id.btn_selectlz,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mBch = bean.getBch();
                                mWeizhi = bean.getWeizhi();
                                // Fills pEditText with the next basket code from the server.
                                doPostSelectLz(pEditText);
                            }
                        });
            }
        };
        rvRightContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvRightContent.setAdapter(mSlideAdapter);
        rvRightContent.setHasFixedSize(true);
        // Nested scrolling is turned off for the drawer list.
        rvRightContent.setNestedScrollingEnabled(false);
    }

    private void initView() {
        titlebarTitle.setText("复核");
        tvRight.setText("复核完成");

        // getStringExtra returns null when the extra is absent, and toString then throws. The
        // catch falls back to "".
        try {
            rwdjbh = getIntent().getStringExtra("rwdjbh").toString().trim();
        } catch (Exception e) {
            rwdjbh = "";
        }
        mErrorDialog = new ErrorDialog(this);
        mBuDaDialog = new SettingIpTipsDialog(this, R.style.MyDialog);
        // Only the confirm button (tag 1) sends the reprint request; cancel (-1) just closes.
        mBuDaDialog.setOnClicked(new SettingIpTipsDialog.onClicked() {
            @Override
            public void onClickButton(int tag) {
                if (tag == 1) doPostBuDa();
            }
        });
        mDaYinDialog = new SettingIpTipsDialog(this, R.style.MyDialog);
        mDaYinDialog.setOnClicked(new SettingIpTipsDialog.onClicked() {
            @Override
            public void onClickButton(int tag) {
                if (tag == 1) doPostPrint();
            }
        });
        mYuYinFuHeDialog = new YuYinFuHeDialog(this, R.style.MyDialog);
        // The quantity button opens XgslDialog pre-filled with the selected line's current shl.
        mYuYinFuHeDialog.setUpdateShlClick(new OnClicks() {
            @Override
            public void OnClicked() {
                mXgslDialog.show();
                mXgslDialog.setPastShl(mAskTeskBean.getShl());
            }
        });
        mYuYinFuHeDialog.setOnOkClicks(new OnClicks() {
            @Override
            public void OnClicked() {
                // The scanned basket must equal the line's lanzi with spaces removed; for example,
                // lanzi "A 01" matches a scan of "A01". Only lines with fhbj "0" are submitted. On
                // an already reviewed line the dialog stays open with no message.
                String string = mYuYinFuHeDialog.getLanzi();
                if (TextUtils.isEmpty(string)) {
                    ShowUtils.showToast("请扫描篮子号");
                } else if (!mAskTeskBean.getLanzi().replaceAll(" ", "").equals(string)) {
                    ShowUtils.showToast("扫描的篮子不正确，请重新扫描");
                } else if (mAskTeskBean.getFhbj().equals("0")) {
                    postSureFH();
                    mYuYinFuHeDialog.dismiss();
                }
            }
        });
        mYuYinFuHeDialog.setCancleOnclick(new OnClicks() {
            @Override
            public void OnClicked() {
                // Cancel always dismisses and sends the cancel request, even for a line that is
                // still unreviewed.
                mYuYinFuHeDialog.dismiss();
                postCancleFH();
            }
        });

        mXgslDialog = new XgslDialog(this, R.style.MyDialog);
        mXgslDialog.setOnClicks(new OnClicks() {
            @Override
            public void OnClicked() {
                String etnum = mXgslDialog.getNewShl();
                String odlnum = mXgslDialog.getPastShl();
                // The new quantity must be non-empty, at least 0 and no more than the old one.
                // With an old value of "10", "12" is rejected while "0" and "10" are sent.
                if (etnum.equals("")) {
                    ShowUtils.showToast("数量不能为空");
                } else if (Double.parseDouble(etnum) < 0) {
                    ShowUtils.showToast("请输入大于等于0的数量");
                } else if (Double.parseDouble(etnum) > Double.parseDouble(odlnum)) {
                    ShowUtils.showToast("修改数量不能大于起始数量噢");
                } else {
                    mXgslDialog.dismiss();
                    setUpdateNumDialog(etnum);
                }
            }
        });

        mIsFuHeDialog = new SettingIpTipsDialog(this, R.style.MyDialog);
        // The final submit confirmation, shown from the ll_right click once every line is
        // reviewed; only its confirm button (tag 1) submits.
        mIsFuHeDialog.setOnClicked(new SettingIpTipsDialog.onClicked() {
            @Override
            public void onClickButton(int tag) {
                if (tag == 1) setFHFinish();
                mIsFuHeDialog.dismiss();
            }
        });
        etScangoodTm.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // With IME_ACTION_DONE, the soft keyboard's Done key reaches the listener below.
        etScangoodTm.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etScangoodTm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles Done or Send actions, or a hardware Enter key-down; the down-only test
                // stops key-up from running the search twice. The listener always returns true,
                // consuming the event.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction()) {
                    String dtContent = etScangoodTm.getText().toString().trim();
                    if (dtContent.equals("")) {
                        ShowUtils.showToast("请输入要查询的批号或者助记码");
                    } else {
                        mTemporaryList.clear();
                        for (int i = 0; i < mDatalist.size(); i++) {
                            // A line matches on an exact sptm, or when zjm contains the text as
                            // typed or zjm lowercased contains it. Typed "abc" matches zjm "ABCD"
                            // through the lowercase form, but "Abc" does not, because the typed
                            // text is never lowercased.
                            if (dtContent.equals(mDatalist.get(i).getSptm())) {
                                mTemporaryList.add(mDatalist.get(i));
                            } else if (mDatalist.get(i).getZjm().contains(dtContent) || mDatalist.get(i).getZjm().toLowerCase().contains(dtContent)) {
                                mTemporaryList.add(mDatalist.get(i));
                            }
                        }
                        // Exactly one hit opens the review dialog directly. Several hits show them
                        // in the table. No hit empties the table and shows a toast. The filter
                        // stays until the next reload.
                        if (mTemporaryList.size() == 1) {
                            mAskTeskBean = mTemporaryList.get(0);
                            mCommonAdapter.notifyDataSetChanged();
                            mYuYinFuHeDialog.show();
                            mYuYinFuHeDialog.setShowContext(mAskTeskBean);
                            initRuanJianPan();
                        } else if (mTemporaryList.size() > 1) {
                            mCommonAdapter.notifyDataSetChanged();
                        } else {
                            mCommonAdapter.notifyDataSetChanged();
                            ShowUtils.showToast("未查询到数据");
                        }
                    }
                }
                return true;
            }
        });
        etScangoodTm.addTextChangedListener(
                new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The clear icon is visible only while the box has text.
                        if (s.toString().length() > 0) {
                            ivClearSptm.setVisibility(View.VISIBLE);
                        } else {
                            ivClearSptm.setVisibility(View.GONE);
                        }
                    }
                });
        //刷新后的回调
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads only the detail lines, not the drawer summary.
                postMXContent();
            }
        });
        // The listener only logs whether the engine started.
        textToSpeech = new TextToSpeech(this, new TTSListener());
        textToSpeech.setLanguage(Locale.CHINA);
    }

    private void initRuanJianPan() {
        // Attaches the scan-enter listener to the review dialog's EditText each time the dialog
        // opens, so it checks the currently selected line. The checks match the dialog's OK
        // button, but the text is read straight from the EditText.
        mEditText = mYuYinFuHeDialog.getEdText();
        RunJianPanListener.onEnterListener(mEditText, new RunJianPanListener.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                // Focus goes back to the basket field so the next scan lands there.
                mEditText.requestFocus();
                String string = mYuYinFuHeDialog.getEdText().getText().toString().trim();
                if (TextUtils.isEmpty(string)) {
                    ShowUtils.showToast("请扫描篮子号");
                } else if (!mAskTeskBean.getLanzi().replaceAll(" ", "").equals(string)) {
                    ShowUtils.showToast("扫描的篮子不正确，请重新扫描");
                } else if (mAskTeskBean.getFhbj().equals("0")) {
                    postSureFH();
                    mYuYinFuHeDialog.dismiss();
                }
            }
        });
    }

    @OnClick({R.id.titlebar_back, R.id.ll_right, R.id.iv_clear_sptm, R.id.btn_scangood_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                // Back just finishes this screen.
                finish();
                break;
            case R.id.ll_right:
                // Only lines still at fhbj "0" in the full list block the final submit. An empty
                // mDatalist therefore passes and shows the confirmation.
                mIsFuHeFinishList.clear();
                for (int i = 0; i < mDatalist.size(); i++) {
                    if (mDatalist.get(i).getFhbj().equals("0")) {
                        mIsFuHeFinishList.add(mDatalist.get(i));
                    }
                }
                if (mIsFuHeFinishList.size() > 0) {
                    ShowUtils.showToast("还有任务未复核完成噢");
                } else {
                    mIsFuHeDialog.show();
                    mIsFuHeDialog.setTips("现在要提交复核信息吗");
                }
                break;
            case R.id.iv_clear_sptm:
                etScangoodTm.setText("");
                break;
            case R.id.btn_scangood_select:
                // Same search as the keyboard Enter handler in initView, written with indexOf
                // instead of contains.
                String dtContent = etScangoodTm.getText().toString().trim();
                if (dtContent.equals("")) {
                    ShowUtils.showToast("请输入要查询的批号或者助记码");
                } else {
                    mTemporaryList.clear();
                    for (int i = 0; i < mDatalist.size(); i++) {
                        if (dtContent.equals(mDatalist.get(i).getSptm())) {
                            mTemporaryList.add(mDatalist.get(i));
                        } else if (mDatalist.get(i).getZjm().indexOf(dtContent) != -1
                                || mDatalist.get(i).getZjm().toLowerCase().indexOf(dtContent) != -1) {
                            mTemporaryList.add(mDatalist.get(i));
                        }
                    }
                    if (mTemporaryList.size() == 1) {
                        mAskTeskBean = mTemporaryList.get(0);
                        mCommonAdapter.notifyDataSetChanged();
                        mYuYinFuHeDialog.show();
                        mYuYinFuHeDialog.setShowContext(mAskTeskBean);
                        initRuanJianPan();
                    } else if (mTemporaryList.size() > 1) {
                        mCommonAdapter.notifyDataSetChanged();
                    } else {
                        mCommonAdapter.notifyDataSetChanged();
                        ShowUtils.showToast("未查询到数据");
                    }
                }
                break;
        }
    }

    /***
     * 复核完成
     */
    private void setFHFinish() {
        // Sends the task number rwdjbh and the stored dzyid.
        map.clear();
        map.put("proc", "APP_WMS_SXJH");
        map.put("type", "复核完成");
        map.put("rwdjbh", rwdjbh);
        map.put("dzyid", SPUtils.getInstance().getString("dzyid", ""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Msg_info");
                        if (jsonArray.length() > 0) {
                            jsonArray = jsonArray.getJSONArray(0);
                            if (jsonArray.length() > 0) {
                                String zt = jsonArray.getJSONObject(0).getString("zhuangtai").toString().trim();
                                // Only a status containing "复核完成" closes the screens: the
                                // activities reached through
                                // YiJiShiYiTuActivity.yiJiShiYiTuActivity and
                                // ErJiShiYiTuActivity.erJiShiYiTuActivity, FuHeJhActivity through
                                // ActivityManager, and then this one. Any other status is toasted
                                // as is. The map screens are null when the review was opened from
                                // the main menu while neither is open.
                                if (zt.contains("复核完成")) {
                                    ShowUtils.showToast("复核完成");
                                    if (YiJiShiYiTuActivity.yiJiShiYiTuActivity != null) YiJiShiYiTuActivity.yiJiShiYiTuActivity.finish();
                                    if (ErJiShiYiTuActivity.erJiShiYiTuActivity != null) ErJiShiYiTuActivity.erJiShiYiTuActivity.finish();
                                    ActivityManager.finishActivity(FuHeJhActivity.class);
                                    NewFuHeActivity.this.finish();
                                } else {
                                    ShowUtils.showToast(zt);
                                }
                            }
                        }

                    } else {
                        JSONArray jsonArray = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        mErrorDialog.show();
                        mErrorDialog.setError(jsonArray.getJSONObject(0).getString("error"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                }
            }
        });
    }


    @Override
    protected void onPause() {
        // Stops speech and releases the engine. onStop and onDestroy repeat the same calls on the
        // same instance.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        // Each dialog is dismissed and its field nulled. The null checks in the request callbacks'
        // finally blocks rely on this.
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
        if (mYuYinFuHeDialog != null) {
            mYuYinFuHeDialog.dismiss();
            mYuYinFuHeDialog = null;
        }
        if (mXgslDialog != null) {
            mXgslDialog.dismiss();
            mXgslDialog = null;
        }
        if (mIsFuHeDialog != null) {
            mIsFuHeDialog.dismiss();
            mIsFuHeDialog = null;
        }
    }

    /**
     * Receives the engine's start-up result and only logs success or failure.
     */
    private class TTSListener implements TextToSpeech.OnInitListener {

        @Override
        public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
                ShowUtils.showLog("onInit: TTS引擎初始化成功");
            } else {
                ShowUtils.showLog("onInit: TTS引擎初始化失败");
            }
        }
    }
}
