/*
 * Runs a conveyor-line picking screen: it requests picking rows for up to four baskets read from
 * preferences, groups them into tasks, and shows one task at a time with its basket lines. The
 * full grouped result lives in list, while listsecond holds only the task being shown and backs
 * the outer adapter. Tapping a line's button toggles its status between "0" (not yet picked) and
 * "1" (picked). finishJH then moves forward past finished tasks and calls submit after the last
 * one. A quantity edit goes through XgslDialog to the server, and the local line is changed only
 * after a success reply.
 */
package tpl.com.pbjh.activity.ConveryLine;

import android.app.Activity;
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
import tpl.com.pbjh.bean.AskTeskBean;
import tpl.com.pbjh.bean.LZInfoBean;
import tpl.com.pbjh.interfaces.OnClicks;
import tpl.com.pbjh.interfaces.OnResponseAndError;
import tpl.com.pbjh.utils.AppManager;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.dialog.ErrorDialog;
import tpl.com.pbjh.utils.dialog.SettingIpTipsDialog;
import tpl.com.pbjh.utils.dialog.XgslDialog;

public class ConveryLinePickingActivity extends BaseActivity {

    @InjectView(R.id.titlebar_back)
    LinearLayout titlebarBack;
    @InjectView(R.id.titlebar_title)
    TextView titlebarTitle;
    @InjectView(R.id.tv_past)
    TextView tvPast;
    @InjectView(R.id.tv_next)
    TextView tvNext;
    @InjectView(R.id.tv_dzyname)
    TextView tvDzyname;
    @InjectView(R.id.tv_submit)
    TextView tvSubmit;
    @InjectView(R.id.rvConveryLine)
    RecyclerView rvConveryLine;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    private PerfectAdapter mChildAdapter;
    /**
     * Set to this instance in initView, so code that has no reference to this screen can still
     * reach it.
     */
    public static Activity pickGoodsActivity;
    /**
     * Task index and line index saved when the quantity dialog opens; the dialog callback reads
     * them to find which LZInfoBean to change.
     */
    private int parentPos;
    private int childPos;
    /**
     * Text size for every item field; initView replaces it with the saved "mSize" preference, and
     * 22 is used when none is saved.
     */
    private float mSize = 22.0f;
    /**
     * Basket numbers read from preferences in initView and sent as lzbh1 to lzbh4; each stays an
     * empty string when unset.
     */
    private String lan1 = "";
    private String lan2 = "";
    private String lan3 = "";
    private String lan4 = "";
    /**
     * Index into list of the task being shown; prev, next and finishJH move it, and the "n/total"
     * counter shows mCurrent + 1.
     */
    private int mCurrent = 0;
    private PerfectAdapter mParentAdapter;
    private XgslDialog mXgslDialog;
    /**
     * All grouped tasks from the last fetch; status and quantity changes are written here.
     */
    private List<AskTeskBean> list = new ArrayList<>();
    /**
     * Holds at most the one task being shown, so the outer RecyclerView displays a single card.
     */
    private List<AskTeskBean> listsecond = new ArrayList<>();
    private SettingIpTipsDialog mSettingTipsDialog;
    //非完成状态的list
    private List<AskTeskBean> noFirstList = new ArrayList<>();
    /**
     * Scratch list rebuilt by isCurrentOver with the unpicked lines of the current task; only its
     * size is checked.
     */
    private List<LZInfoBean> noSecondList = new ArrayList<>();
	private ErrorDialog mErrorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convery_line_picking);
        ButterKnife.inject(this);
        // The tips dialog is created before getPostData, because a later submit may show it.
        mSettingTipsDialog = new SettingIpTipsDialog(this, R.style.MyDialog);
        // initView must run before initAdapter and getPostData, because it fills the basket
        // numbers and mSize and creates mErrorDialog, which the response handlers use.
        initView();
        initAdapter();
        getPostData();
    }

    /**
     * Asks for picking work for the logged-in user (dzyid) and the saved baskets, and turns a
     * success reply into tasks through setHandleData.
     */
    private void getPostData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("proc", "APP_WMS_shsxjh");
        map.put("type", "索取任务");
        map.put("lzbh1", lan1);
        map.put("lzbh2", lan2);
        map.put("lzbh3", lan3);
        map.put("lzbh4", lan4);
        map.put("dzyid", SPUtils.getInstance().getString("dzyid",""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
			@Override
			public void OnResponse(JSONObject jsonObject) {
				try {
					// Any Msg_code other than "0" is a failure: the raw reply is shown as a toast
					// and the old tasks are dropped.
					if (!jsonObject.optString("Msg_code").trim().equals("0")) {
						ShowUtils.showToast(jsonObject.toString());
						list.clear();
					}else {
						// Rows sit in the first inner array of Msg_info, and an empty outer or
						// inner array leaves list untouched.
						JSONArray pJsonArray = jsonObject.getJSONArray("Msg_info");
						if (pJsonArray.length()>0){
							pJsonArray = pJsonArray.getJSONArray(0);
							if (pJsonArray.length()>0){
								setHandleData(pJsonArray);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mErrorDialog.show();
					mErrorDialog.setError(e.getMessage());
				}finally {
					// Runs on success, failure and parse error alike, so the card always matches
					// the current listsecond.
					mParentAdapter.notifyDataSetChanged();
				}
			}
		});
    }
    /**
     * Groups rows into tasks: a row whose jwh, pihao and spid match an existing task adds one
     * LZInfoBean line to that task, and any other row starts a new task. For example, rows A, B, C
     * where B matches A give two tasks, the first with two lines and the second with one, and the
     * counter shows "1/2".
     */
    private void setHandleData(JSONArray jsonArray) {
        list.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                AskTeskBean askTeskBean = new AskTeskBean();
                askTeskBean.setJwh(jsonObject.optString("jwh").trim());
                askTeskBean.setSpid(jsonObject.optString("spid").trim());
                askTeskBean.setPihao(jsonObject.optString("pihao").trim());
                askTeskBean.setJhdh(jsonObject.optString("ddjhdjbh").trim());
                askTeskBean.setDwbh(jsonObject.optString("dwmch").trim());
                askTeskBean.setDwmc(jsonObject.optString("dwmch").trim());
                askTeskBean.setSpbh(jsonObject.optString("spmch").trim());
                askTeskBean.setSpmc(jsonObject.optString("spmch").trim());
                askTeskBean.setSpgg(jsonObject.optString("shpgg").trim());
                askTeskBean.setSccj(jsonObject.optString("shengccj").trim());
                askTeskBean.setFhtzcw(jsonObject.optString("fhtzcw").trim());
                askTeskBean.setDbz(jsonObject.optString("jlgg").trim());
                askTeskBean.setZbz(jsonObject.optString("zbz").trim());
                // "0" marks the task as unfinished; only isCurrentOver changes it.
                askTeskBean.setStatus("0");
                boolean isExit = false;
                String jwhString = jsonObject.optString("jwh").trim();
                String phString = jsonObject.optString("pihao").trim();
                String spidString = jsonObject.optString("spid").trim();
                // Linear scan over tasks built so far, so grouping costs grow with rows times
                // tasks.
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getJwh().equals(jwhString) && list.get(j).getPihao().equals(phString) && list.get(j).getSpid().equals(spidString)) {
                        LZInfoBean bean = new LZInfoBean(
                                jsonObject.optString("shl").toString().trim(),
                                jsonObject.optString("dw").trim(),
                                jsonObject.optString("pihao").trim(),
                                jsonObject.optString("lanzi").trim(),
                                jsonObject.optString("dwmch").trim(),
                                jsonObject.optString("dj_sn").trim(),
                                jsonObject.optString("djbh").trim(),
                                "0");
                        List<LZInfoBean> lzInfoBeanList = list.get(j).getLzInfoBeanList();
                        lzInfoBeanList.add(bean);
                        list.get(j).setLzInfoBeanList(lzInfoBeanList);
                        isExit = true;
                        break;
                    }
                }
                // No match was found, so this row becomes a new task whose first line is this row.
                if (!isExit) {
                    List<LZInfoBean> lzInfoBeanList = new ArrayList<>();
                    lzInfoBeanList.add(new LZInfoBean(
                            jsonObject.optString("shl").toString().trim(),
                            jsonObject.optString("dw").trim(),
                            jsonObject.optString("pihao").trim(),
                            jsonObject.optString("lanzi").trim(),
                            jsonObject.optString("dwmch").trim(),
                            jsonObject.optString("dj_sn").trim(),
                            jsonObject.optString("djbh").trim(),
                            "0"))
                    ;
                    askTeskBean.setLzInfoBeanList(lzInfoBeanList);
                    list.add(askTeskBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mErrorDialog.show();
                mErrorDialog.setError(e.getMessage());
            }
        }
        // Each task gets its 0-based position as xh, and the first task is shown; an empty result
        // leaves listsecond as it was.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setXh(i + "");
            }
            listsecond.clear();
            listsecond.add(list.get(0));
            // Saves the first task's bill number under "jhdh" so other screens can read it from
            // preferences.
            SPUtils.getInstance().save("jhdh", list.get(0).getJhdh());
        }
        // mCurrent is not reset here, so the counter uses whatever index is current.
        tvRight.setText((mCurrent + 1) + "/" + list.size());
        mParentAdapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        // The outer adapter binds one task card from listsecond. For each bind it builds a new
        // inner adapter over that task's lines, so line views always reflect the task's current
        // LZInfoBean list.
        mParentAdapter = new PerfectAdapter(this, R.layout.item_shsxjh, listsecond) {
            @Override
            public void setData(PerfectViewholder holder, Object o) {
                try {
                    final AskTeskBean askTeskBean = (AskTeskBean) o;
                    TextView tvDjbh = (TextView) holder.getView(R.id.tv_item_fhdh);
                    TextView tvXh = (TextView) holder.getView(R.id.tv_item_xh);
                    TextView tvSpmc = (TextView) holder.getView(R.id.tv_item_spmc);
                    TextView tvFhth = (TextView) holder.getView(R.id.tv_item_fht);
                    TextView tvSccj = (TextView) holder.getView(R.id.tv_item_sccj);
                    TextView tvDbz = (TextView) holder.getView(R.id.tv_item_dbz);
                    TextView tvSpgg = (TextView) holder.getView(R.id.tv_item_spgg);
                    TextView tvZbz = (TextView) holder.getView(R.id.tv_item_zbz);
                    tvDjbh.setTextSize(mSize);
                    tvXh.setTextSize(mSize);
                    tvSpmc.setTextSize(mSize);
                    tvFhth.setTextSize(mSize);
                    tvSccj.setTextSize(mSize);
                    tvDbz.setTextSize(mSize);
                    tvSpgg.setTextSize(mSize);
                    tvZbz.setTextSize(mSize);
                    tvDjbh.setText(Html.fromHtml("<font color=\"#000000\">多单拣货单据编号：</font><font color=\"#7bceaa\">" + askTeskBean.getJhdh() + "</font>"));
                    // The sequence number shown comes from mCurrent + 1, not from the task's xh.
                    tvXh.setText(Html.fromHtml("<font color=\"#000000\">序号：</font><font color=\"#f14822\">" + (mCurrent + 1) + "</font>"));
                    tvSpmc.setText(Html.fromHtml("<font color=\"#000000\">商品编号/商品名称：</font><font color=\"#2087DE\">" + askTeskBean.getSpmc() + "</font>"));
                    tvFhth.setText(Html.fromHtml("<font color=\"#000000\">复核台暂存位：</font><font color=\"#2087DE\">" + askTeskBean.getFhtzcw() + "</font>"));
                    tvSccj.setText(Html.fromHtml("<font color=\"#000000\">生产厂家：</font><font color=\"#2087DE\">" + askTeskBean.getSccj() + "</font>"));
                    tvDbz.setText(Html.fromHtml("<font color=\"#000000\">大包装：</font><font color=\"#2087DE\">" + askTeskBean.getDbz() + "</font>"));
                    tvSpgg.setText(Html.fromHtml("<font color=\"#000000\">商品规格：</font><font color=\"#2087DE\">" + askTeskBean.getSpgg() + "</font>"));
                    tvZbz.setText(Html.fromHtml("<font color=\"#000000\">中包装：</font><font color=\"#2087DE\">" + askTeskBean.getZbz() + "</font>"));
                    RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_ddjh_child_view);
                    // mChildAdapter is replaced on every outer bind, so it always refers to the
                    // adapter of the card bound most recently.
                    mChildAdapter = new PerfectAdapter(ConveryLinePickingActivity.this, R.layout.item_ddjh_child, askTeskBean.getLzInfoBeanList()) {
                        @Override
                        public void setData(final PerfectViewholder holder, Object o) {
                            final LZInfoBean lzInfoBean = (LZInfoBean) o;
                            TextView tvJwh = (TextView) holder.getView(R.id.tv_item_jwh_value);
                            TextView tvNum = (TextView) holder.getView(R.id.tv_item_num_value);
                            TextView tvPh = (TextView) holder.getView(R.id.tv_item_ph_value);
                            TextView tvKw = (TextView) holder.getView(R.id.tv_item_kw_value);
                            TextView tvDwmc = (TextView) holder.getView(R.id.tv_item_dwmc_value);
                            final TextView tvJhwc = (TextView) holder.getView(R.id.tv_item_jhwc);
                            TextView tvXgsl = (TextView) holder.getView(R.id.tv_item_update_num);
                            tvJwh.setTextSize(mSize);
                            tvNum.setTextSize(mSize);
                            tvPh.setTextSize(mSize);
                            tvKw.setTextSize(mSize);
                            tvDwmc.setTextSize(mSize);
                            tvJwh.setText(askTeskBean.getJwh());
                            tvNum.setText(lzInfoBean.getSl() + lzInfoBean.getDw());
                            tvPh.setText(lzInfoBean.getPh());
                            tvKw.setText(lzInfoBean.getJhckwz());
                            tvDwmc.setText(lzInfoBean.getDwmc());
                            // Status "0" (unpicked) shows the filled "拣货完成" button; status "1"
                            // shows the outlined "取消拣货" button that undoes the pick.
                            if (lzInfoBean.getStatus().equals("0")) {
                                tvJhwc.setText("拣货完成");
                                tvJhwc.setBackgroundResource(R.drawable.bk_shixin_shangwulan_rectangle);
                                tvJhwc.setTextColor(getResources().getColor(R.color.baise));
                            } else {
                                tvJhwc.setText("取消拣货");
                                tvJhwc.setBackgroundResource(R.drawable.bk_kongxin_lanse_yuanjiao);
                                tvJhwc.setTextColor(getResources().getColor(R.color.shangwu_lan));
                            }
                            // Opening the quantity dialog records which line is being edited; the
                            // dialog's OK callback in initView reads parentPos and childPos.
                            tvXgsl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mXgslDialog.show();
                                    mXgslDialog.setPastShl(lzInfoBean.getSl());
                                    mXgslDialog.setNewShl();
                                    parentPos = mCurrent;
                                    childPos = holder.getPosition();
                                }
                            });
                            tvJhwc.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Toggles both the button look and the status stored in list
                                    // for the same line, using the current task and this row's
                                    // adapter position.
                                    if (lzInfoBean.getStatus().equals("0")) {
                                        tvJhwc.setText("取消拣货");
                                        tvJhwc.setBackgroundResource(R.drawable.bk_kongxin_lanse_yuanjiao);
                                        tvJhwc.setTextColor(getResources().getColor(R.color.shangwu_lan));
                                        list.get(mCurrent).getLzInfoBeanList().get(holder.getPosition()).setStatus("1");
                                    } else {
                                        tvJhwc.setText("拣货完成");
                                        tvJhwc.setBackgroundResource(R.drawable.bk_shixin_shangwulan_rectangle);
                                        tvJhwc.setTextColor(getResources().getColor(R.color.baise));
                                        list.get(mCurrent).getLzInfoBeanList().get(holder.getPosition()).setStatus("0");
                                    }
                                    // Rebinds the card and then checks whether the task is done;
                                    // finishJH may move to another task or end in submit.
                                    mParentAdapter.notifyDataSetChanged();
                                    finishJH();
                                }
                            });
                        }
                    };
                    recyclerView.setLayoutManager(new LinearLayoutManager(ConveryLinePickingActivity.this, LinearLayoutManager.VERTICAL, false));
                    recyclerView.setAdapter(mChildAdapter);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setNestedScrollingEnabled(false);
                } catch (NullPointerException e) {
                    ShowUtils.showToast("空指针异常");
                }
            }
        };
        // The outer list and each inner list turn off nested scrolling, so the page scrolls as one
        // unit.
        rvConveryLine.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvConveryLine.setAdapter(mParentAdapter);
        rvConveryLine.setHasFixedSize(true);
        rvConveryLine.setNestedScrollingEnabled(false);
    }

    /**
     * Moves forward from mCurrent past every finished task, calling itself once per step. When it
     * reaches an unfinished task it shows that task; past the last task it calls submit. For
     * example, with three tasks and only task 0 done, mCurrent goes from 0 to 1 and task 1 is
     * shown. Earlier unfinished tasks are never revisited here, but submit checks them all.
     */
    private void finishJH() {
        if (isCurrentOver()) {
            if (mCurrent < list.size() - 1) {
                mCurrent++;
                finishJH();
            } else {
                submit();
            }
        } else {
            // The current task still has unpicked lines, so it is shown again.
            listsecond.clear();
            listsecond.add(list.get(mCurrent));
            mParentAdapter.notifyDataSetChanged();
        }
        // Runs on every path, including after submit, so the counter always matches mCurrent.
        tvRight.setText((mCurrent + 1) + "/" + list.size());
    }

    /**
     * Needs a non-empty list, since it indexes list.get(mCurrent). It also writes the task status:
     * "1" when every line has status "1", and "0" otherwise.
     */
    private boolean isCurrentOver() {
        boolean isOver;
        noSecondList.clear();
        for (LZInfoBean bean : list.get(mCurrent).getLzInfoBeanList()) {
            if (bean.getStatus().equals("0")) {
                noSecondList.add(bean);
            }
        }
        if (noSecondList.size() > 0) {
            isOver = false;
            list.get(mCurrent).setStatus("0");
        } else {
            isOver = true;
            list.get(mCurrent).setStatus("1");
        }
        return isOver;
    }

    /**
     * A task counts as unfinished while its status is "0". Tasks never passed through
     * isCurrentOver keep the "0" set at load, so skipping to the end with next still blocks the
     * submit.
     */
    private void submit() {
        noFirstList.clear();
        for (AskTeskBean bean : list) {
            if (bean.getStatus().equals("0")) {
                noFirstList.add(bean);
            }
        }
        // At least one task is unfinished, so a tip dialog is shown and its only button just
        // closes it.
        if (noFirstList.size() > 0) {
            mSettingTipsDialog.show();
            mSettingTipsDialog.setTips("还有明细未点击“拣货完成”，请核查！");
            mSettingTipsDialog.setButnOk("确定");
            mSettingTipsDialog.setOnClicked(new SettingIpTipsDialog.onClicked() {
                @Override
                public void onClickButton(int tag) {
                    mSettingTipsDialog.dismiss();
                }
            });
        } else {
            // Every task is finished; the next screen gets the first task's bill number, and an
            // empty task list starts nothing.
            if (list.size() > 0) {
                Intent intent = new Intent(AppManager.activity, PlayZcwActivity.class);
                intent.putExtra("ddjbh", list.get(0).getJhdh());
                startActivity(intent);
            }
        }
    }

    /**
     * Reads the operator name, text size and basket numbers from preferences, then creates the
     * error dialog and the quantity dialog used by later callbacks.
     */
    private void initView() {
        pickGoodsActivity = this;
        titlebarTitle.setText("输送线拣货");
        tvDzyname.setText(SPUtils.getInstance().getString("dzyname",""));
        mSize = SPUtils.getInstance().getFloat("mSize", 22.0f);
        lan1 = SPUtils.getInstance().getString("lan1", "");
        lan2 = SPUtils.getInstance().getString("lan2", "");
        lan3 = SPUtils.getInstance().getString("lan3", "");
        lan4 = SPUtils.getInstance().getString("lan4", "");
		mErrorDialog = new ErrorDialog(this);
		mXgslDialog = new XgslDialog(this, R.style.MyDialog);
        // Checks the new quantity before sending it: it must not be empty, not negative and not
        // above the current one. For example, with an old value of 10, 12 is refused and 8 is
        // sent. The dialog closes only when the request is sent.
        mXgslDialog.setOnClicks(new OnClicks() {

            @Override
            public void OnClicked() {
                String etnum = mXgslDialog.getNewShl().toString().trim();
                String sjsl = mXgslDialog.getPastShl().toString().trim();
                if (etnum.equals("")) {
                    ShowUtils.showToast("数量不能为空");
                } else {
                    Double oldNum = Double.parseDouble(sjsl);
                    Double newNum = Double.parseDouble(etnum);
                    if (newNum < 0) {
                        ShowUtils.showToast("请输入大于等于0的数量");
                    } else {
                        if (oldNum < newNum) {
                            ShowUtils.showToast("修改数量不能大于起始数量噢");
                        } else {
                            // Sends the spid, djbh, djsn and current quantity of the line saved
                            // when the dialog opened, with the new value and both indexes.
                            setYZUpdateSL(list.get(parentPos).getSpid(),
                                    list.get(parentPos).getLzInfoBeanList().get(childPos).getDjbh(),
                                    list.get(parentPos).getLzInfoBeanList().get(childPos).getDjsn(),
                                    list.get(parentPos).getLzInfoBeanList().get(childPos).getSl(),
                                    etnum, parentPos, childPos);
                            mXgslDialog.dismiss();
                        }
                    }
                }
            }
        });
    }

    /**
     * 修改数量
     *
     * @param spid
     * @param djbh
     * @param djsn
     * @param shl
     * @param xghshl
     */
    private void setYZUpdateSL(String spid, String djbh, String djsn, String shl, String xghshl, final int parPos, final int chilPos) {
        // The local quantity stays unchanged until the server reply succeeds.
        Map map = new HashMap();
        map.put("proc", "APP_WMS_shsxjh");
        map.put("type", "修改数量");
        map.put("spid", spid);
        map.put("djbh", djbh);
        map.put("djsn", djsn);
        map.put("shl", shl);
        map.put("xghshl", xghshl);
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    // A failure reply carries its message in the "error" field of Msg_info[0][0],
                    // which is shown in the error dialog.
                    if (!jsonObject.optString("Msg_code").toString().trim().equals("0")) {
                        JSONArray pJsonArray = jsonObject.getJSONArray("Msg_info");
                        JSONArray nJsonArray = pJsonArray.getJSONArray(0);
                        JSONObject ajsonObject = nJsonArray.getJSONObject(0);
                        String error = ajsonObject.optString("error").trim();
						mErrorDialog.show();
						mErrorDialog.setError(error);
                    } else {
                        // On success the line's quantity becomes the new value and the card of
                        // the task now shown, mCurrent, is rebuilt from list.
                        list.get(parPos).getLzInfoBeanList().get(chilPos).setSl(xghshl);
                        listsecond.clear();
                        listsecond.add(list.get(mCurrent));
                        mParentAdapter.notifyDataSetChanged();
                        ShowUtils.showToast("修改成功");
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
     * Back closes the screen, prev and next change mCurrent within 0 to list.size() - 1 and show
     * that task, and submit runs the completion check without moving.
     */
    @OnClick({R.id.titlebar_back, R.id.tv_past, R.id.tv_next, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.tv_past:
                // Earlier tasks can be revisited at will; no status is changed by browsing.
                if (mCurrent >= 1) {
                    mCurrent--;
                    listsecond.clear();
                    listsecond.add(list.get(mCurrent));
                    mParentAdapter.notifyDataSetChanged();
                    tvRight.setText((mCurrent + 1) + "/" + list.size());
                }
                break;
            case R.id.tv_next:
                if (mCurrent < list.size() - 1) {
                    mCurrent++;
                    listsecond.clear();
                    listsecond.add(list.get(mCurrent));
                    mParentAdapter.notifyDataSetChanged();
                    tvRight.setText((mCurrent + 1) + "/" + list.size());
                }
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

	/**
	 * Closes each dialog the screen opened and clears the field, so later code sees null in place
	 * of a dismissed dialog.
	 */
	@Override protected void onDestroy() {
		super.onDestroy();
		if (mErrorDialog != null){
			mErrorDialog.dismiss();
			mErrorDialog = null;
		}
		if (mXgslDialog != null){
			mXgslDialog.dismiss();
			mXgslDialog = null;
		}
		if (mSettingTipsDialog != null){
			mSettingTipsDialog.dismiss();
			mSettingTipsDialog = null;
		}
	}
}
